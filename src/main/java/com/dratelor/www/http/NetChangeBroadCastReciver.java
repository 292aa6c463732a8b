package com.dratelor.www.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.dratelor.www.R;
import com.veldelor.grab.utils.SystemUtils;
import com.veldelor.grab.utils.ToastUtils;

/**
 * Registered by MainActivity for CONNECTIVITY_ACTION: tells the user when the network is lost.
 * The socket reconnects by itself when it comes back.
 */
public class NetChangeBroadCastReciver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())
                && !SystemUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(context, R.string.net_work_exception);
        }
    }
}
