/*
 * Every call goes through runOnMain into show, which cancels the toast kept in sToast before
 * showing the new one, so rapid calls replace each other instead of queueing. Text toasts and
 * custom-view toasts share that one slot, and sToast is read and written only on the main thread.
 */
package com.veldelor.grab.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * Short toasts on the application context. A new toast replaces the one still showing, and calls
 * from a background thread are moved to the main thread.
 */
public class ToastUtils {

    /**
     * Bound to the main looper so posted runnables run on the UI thread, where the toasts are
     * created and shown.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * The toast most recently shown, cancelled by the next call to show.
     */
    private static Toast sToast;

    public static void showToast(Context context, @StringRes int resId) {
        if (context == null) {
            return;
        }
        showToast(context, SystemUtils.getString(context, resId));
    }

    /**
     * Null or empty text shows nothing.
     */
    public static void showToast(Context context, final CharSequence text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // The application context keeps the toast from holding the calling activity; when it is
        // null the given context is used instead.
        final Context appContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                show(Toast.makeText(appContext, text, Toast.LENGTH_SHORT));
            }
        });
    }

    /**
     * Shows view as the toast's content, centred on screen.
     */
    public static void showToastView(Context context, final View view) {
        if (context == null || view == null) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast toast = new Toast(appContext);
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                show(toast);
            }
        });
    }

    /**
     * Cancelling first means a toast still on screen disappears at once rather than finishing its
     * duration before the new one.
     */
    private static void show(Toast toast) {
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = toast;
        toast.show();
    }

    private static void runOnMain(Runnable runnable) {
        // On the main thread the toast is shown at once; from any other thread it is posted and
        // appears on a later main-loop pass.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }
}
