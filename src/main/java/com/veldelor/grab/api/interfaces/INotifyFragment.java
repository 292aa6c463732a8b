package com.veldelor.grab.api.interfaces;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Lets fragments pass data to each other by request code.
 */
public interface INotifyFragment {

    void notifyFragmentUpdate(Fragment targetFragment, int requestCode, Bundle data);

    Bundle getFragmentData(int requestCode, Bundle data);
}
