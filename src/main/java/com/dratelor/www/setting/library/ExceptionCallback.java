/*
 * Lets Country.getAll callers react separately to asset read failures and JSON parse failures.
 */
package com.dratelor.www.setting.library;

import java.io.IOException;

import org.json.JSONException;

public abstract class ExceptionCallback {
    public abstract void onIOException(IOException ioException);

    public abstract void onJSONException(JSONException jsonException);
}
