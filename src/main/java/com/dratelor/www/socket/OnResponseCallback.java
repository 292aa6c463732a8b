/*
 * Receives the JSON payload of a socket event dispatched by SocketServer.
 */
package com.dratelor.www.socket;

import org.json.JSONObject;

public interface OnResponseCallback {
    void onCallback(JSONObject jsonObject);
}
