/*
 * Hosts the identity verification screen: it sets the title, hides the title action image, and
 * places a single UserCenterChinaFragment in content_layout. A receiver for the logout broadcast
 * action is registered in onCreate and unregistered in onDestroy; the receiver field is what ties
 * these two calls together.
 */
package com.dratelor.www.user.usercenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseActivity;
import com.dratelor.www.http.AccountManager;

public class UserCenterActivity extends BaseActivity {

    UserLogOutReceiver receiver;

    @BindView(R.id.content_layout)
    FrameLayout content_layout;

    private boolean mIsChinaWithoutTW;

    public static void launch(Context activity) {
        Intent intent = new Intent();
        intent.setClass(activity, UserCenterActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        ButterKnife.bind(this);
        mIsChinaWithoutTW = AccountManager.getInstance().isChinaWithoutTW();
        initView();
        initReceiver();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.id_authenticate);
        getTitleActionImage().setVisibility(View.INVISIBLE);

        FragmentManager fragmentManager = this.getSupportFragmentManager();
        // On recreation, for example after rotation, the FragmentManager restores the earlier
        // fragment into content_layout, so adding one only when none is found avoids stacking a
        // second copy.
        if (fragmentManager.findFragmentById(R.id.content_layout) == null) {
            UserCenterChinaFragment fragment = UserCenterChinaFragment.newInstance();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.content_layout, fragment);
            transaction.commit();
        }
    }

    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // This action string must match the one the sender broadcasts and the one compared in
        // onReceive.
        intentFilter.addAction("com.veldelor.grab.LOGOUT.SUCCESS");
        receiver = new UserLogOutReceiver();
        registerReceiver(receiver, intentFilter);
    }

    private class UserLogOutReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.veldelor.grab.LOGOUT.SUCCESS")) {
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initReceiver; without it the registered receiver would
        // outlive the activity.
        unregisterReceiver(receiver);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
