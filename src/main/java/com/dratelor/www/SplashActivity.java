/*
 * Shows a splash screen for about two seconds. It then opens either the main screen or the
 * first-launch guide, depending on whether the account manager reports that the app has been
 * opened before. If the phone-state permission is missing, it first asks for the phone-state,
 * camera and storage permissions, and the timer starts only in the permission callback. The back
 * key is swallowed so the countdown cannot be skipped, and onDestroy cancels the timer so no
 * launch happens after the screen is gone.
 */
package com.dratelor.www;

import android.Manifest;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import com.dratelor.www.base.BaseActivity;
import com.dratelor.www.http.AccountManager;

public class SplashActivity extends BaseActivity {

    /**
     * All three permissions are requested together, but only READ_PHONE_STATE is checked to decide
     * whether to ask.
     */
    private static final String[] permissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final int REQUESTCODE = 60003;

    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        if (!checkPermission(Manifest.permission.READ_PHONE_STATE)) {
            // The timer is not started on this path; onRequestPermissionsResult starts it once the
            // dialog returns.
            this.reqPermissions(permissions, REQUESTCODE);
        } else {
            initCountDownTimer();
        }
    }

    private void launchMainActivity() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AccountManager.getInstance().isAppHasOpened()) {
                    MainActivity.launch(SplashActivity.this);
                } else {
                    FirstLaunchNavigateActivity.launch(SplashActivity.this);
                }
                // Finishing the splash removes it from the back stack, so Back from the next
                // screen does not return here.
                SplashActivity.this.finish();
            }
        });
    }

    private void initCountDownTimer() {
        int totalCount = 2;
        // 2 × 1000 = 2000 ms in total with a 1000 ms tick, so onFinish fires about two seconds
        // after start().
        countDownTimer = new CountDownTimer(totalCount * 1000, 1000) {
            /**
             * 此方法在调用start()开始计时，每隔1秒调用一次
             * @param l 距离onFinish()还剩的时间
             */
            @Override
            public void onTick(long l) {
                updateCountDownUi();
            }

            /**
             * 倒计时结束的时候调用
             */
            @Override
            public void onFinish() {
                launchMainActivity();
            }
        }.start();
    }

    private void updateCountDownUi() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUESTCODE:
                // The grant results are not inspected, so the splash continues whether or not the
                // user allowed the permissions.
                initCountDownTimer();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the permission request is still pending. Cancelling stops a late onFinish from
        // starting another activity after this one is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//监控/拦截/屏蔽返回键
            // Returning true consumes Back, so the user cannot leave during the countdown.
            return true;
        } else {

            return super.onKeyDown(keyCode, event);
        }
    }
}
