/*
 * Gives screens camera and storage permission handling. The request methods go through
 * reqPermission, which may first show a rationale dialog. The system's answer comes back to
 * onRequestPermissionsResult, which shows a toast on denial for this class's two codes. The
 * rationale dialog is held in a field so onStop can dismiss it.
 */
package com.veldelor.grab.api.base;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.veldelor.grab.R;
import com.veldelor.grab.utils.SystemUtils;
import com.veldelor.grab.utils.ToastUtils;

/**
 * Activity base with lifecycle binding (bindToLifecycle from RxAppCompatActivity) and runtime
 * permission helpers. Request codes 60001 (camera) and 60002 (storage) are answered here with a
 * toast on denial; other codes go to super, so subclasses handle their own after calling super.
 */
public abstract class BasePermisionActivity extends RxAppCompatActivity implements View.OnClickListener, IEntPermission {

    private static final int REQUEST_CODE_CAMERA = 60001;
    private static final int REQUEST_CODE_STORAGE = 60002;

    private AlertDialog mPermissionAlertDialog;

    protected boolean isDestroyOrFinishing() {
        return SystemUtils.isDestroyOrFinishing(this);
    }

    /**
     * True only when the permission is already granted; this never prompts the user.
     */
    protected boolean checkPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The result arrives later through onRequestPermissionsResult with the same requestCode.
     */
    protected void reqPermissions(String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    /**
     * When the system asks for a rationale, the request waits until the user taps OK; cancel
     * requests nothing.
     */
    protected void reqPermission(final String permission, @StringRes int rationale, final int requestCode) {
        // This is true after the user has denied the permission once without choosing never again.
        // The system returns false both on the first ask and after a permanent denial, so in those
        // cases the request goes straight through.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            // The dialog is kept so onStop can dismiss it; a later call replaces the reference.
            mPermissionAlertDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.permission_title_rationale)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.label_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // permission and requestCode are final so this listener can capture
                            // them.
                            reqPermissions(new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.label_cancel, null)
                    .show();
        } else {
            reqPermissions(new String[]{permission}, requestCode);
        }
    }

    @Override
    public boolean checkCameraPermission() {
        return checkPermission(Manifest.permission.CAMERA);
    }

    @Override
    public boolean checkAcessFilePermission() {
        // Only the write permission is checked for file access.
        return checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void requestCameraPermission() {
        reqPermission(Manifest.permission.CAMERA, R.string.permission_rationale_camera, REQUEST_CODE_CAMERA);
    }

    @Override
    public void requestAcessFilePermission() {
        reqPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                R.string.permission_rationale_storage, REQUEST_CODE_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only the first result is read, since each request here asks for one permission. An empty
        // array, as when a request is interrupted, counts as not denied, so no toast shows.
        boolean denied = grantResults != null && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_DENIED;
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                if (denied) {
                    ToastUtils.showToast(this, R.string.permission_denied_camera);
                }
                break;
            case REQUEST_CODE_STORAGE:
                if (denied) {
                    ToastUtils.showToast(this, R.string.permission_denied_storage);
                }
                break;
            default:
                // Any other code goes to the superclass, which passes it on to fragments.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The rationale dialog belongs to this screen and is not left showing on its own.
        if (mPermissionAlertDialog != null && mPermissionAlertDialog.isShowing()) {
            mPermissionAlertDialog.dismiss();
        }
    }
}
