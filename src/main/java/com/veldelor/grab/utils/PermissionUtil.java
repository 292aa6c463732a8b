package com.veldelor.grab.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.veldelor.grab.R;

/**
 * Permission checks for screens that ask through their own flow.
 */
public class PermissionUtil {

    public static boolean checkHasPermission(Context c, String permission) {
        return ContextCompat.checkSelfPermission(c, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when a runtime request cannot be made from c: before API 23 a missing permission can
     * only be granted in the system settings, and a request needs an Activity. The caller then
     * shows showPermissionDialog instead.
     */
    public static boolean checkIfShowDialog(Context c) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !(c instanceof Activity);
    }

    /**
     * Explains message and offers to open this app's system settings page. listener, when not
     * null, is told after the settings button was tapped.
     */
    public static void showPermissionDialog(final Context c, String message,
                                            final DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(c)
                .setTitle(R.string.permission_title_rationale)
                .setMessage(message)
                .setPositiveButton(R.string.grab_go_to_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", c.getPackageName(), null));
                        if (!(c instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        c.startActivity(intent);
                        if (listener != null) {
                            listener.onClick(dialog, which);
                        }
                    }
                })
                .setNegativeButton(R.string.label_cancel, null)
                .show();
    }
}
