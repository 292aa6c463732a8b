/*
 * Runs the identity-certification flow by stacking step fragments in content_layout. On a fresh
 * start, initUI adds CommCertifiFirstFragment as the first back-stack entry. Step fragments then
 * call changeFragment through ActivityChangeFragmentListener to push the next step.
 * onAttachFragment reconnects that listener on re-attached steps. The title back arrow and the
 * system back key share one rule: pop one step, or finish when only the first step remains.
 */
package com.dratelor.www.user.certificate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseActivity;
import com.dratelor.www.base.BaseFragment;

/**
 * 开通实名 Activity：
 * 操作说明：利用FrameLayout + {@link FragmentManager} + 多个 Fragment 实现交互
 */

public class CommonCertificateActivity extends BaseActivity implements ActivityChangeFragmentListener {

    @BindView(R.id.left_action_bt)
    ImageView left_action_bt;
    @BindView(R.id.title_tx)
    TextView title_tx;
    @BindView(R.id.content_layout)
    FrameLayout content_layout;

    /**
     * Set in initUI before any navigation, and used by both back handlers and changeFragment.
     */
    private FragmentManager mFragmentManager;

    public static final int FRAGMENT_TYPE_FIRST = 1;
    public static final int FRAGMENT_TYPE_CHINA = 2;
    public static final int FRAGMENT_TYPE_TAIWAN = 3;
    public static final int FRAGMENT_TYPE_OTHER_COUNTRY = 4;

    public static void launch(@NonNull Context context) {
        Intent intent = new Intent(context, CommonCertificateActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_certificate);
        ButterKnife.bind(this);
        initUI();
    }

    private void initUI() {
        title_tx.setText(R.string.id_authenticate);
        left_action_bt.setImageResource(R.drawable.title_back);

        mFragmentManager = getSupportFragmentManager();
        // A restored manager already holds the stack, so adding the first step again would put a
        // second copy on top.
        if (mFragmentManager.getBackStackEntryCount() > 0) {
            // Pages were restored with the activity; keep them as they are.
            return;
        }

        CommCertifiFirstFragment commCertifiFirstFragment = CommCertifiFirstFragment.newInstance();
        commCertifiFirstFragment.setOnChangeFragmentListener(this);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.content_layout, commCertifiFirstFragment);
        // Each back-stack entry is named after its fragment's simple class name, as in
        // changeFragment.
        transaction.addToBackStack(CommCertifiFirstFragment.class.getSimpleName());
        transaction.commit();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Fragments re-created by the system skip the setter calls made in initUI and
        // changeFragment, so the listener is set again here for the two step types that push
        // further steps.
        if (fragment instanceof CommCertifiFirstFragment) {
            ((CommCertifiFirstFragment) fragment).setOnChangeFragmentListener(this);
        } else if (fragment instanceof CommonCertificateChinaFragment) {
            ((CommonCertificateChinaFragment) fragment).setOnChangeFragmentListener(this);
        }
    }

    @OnClick({R.id.left_action_bt})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_action_bt:
                // More than one entry means a later step is showing, so that step is popped. With
                // only the first step left, popping would empty the container, so the activity
                // finishes instead.
                if (mFragmentManager.getBackStackEntryCount() > 1) {
                    mFragmentManager.popBackStack();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as the title back arrow, so both routes go back exactly one step.
        if (mFragmentManager.getBackStackEntryCount() > 1) {
            mFragmentManager.popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public void changeFragment(@NonNull BaseFragment fragment) {
        // The step is added, not replaced, so earlier steps stay in the container beneath it, and
        // each push gets its own back-stack entry.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.content_layout, fragment);
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commit();
    }

}
