/*
 * Shows the user's account tab. After ButterKnife binds the avatar, UID and account views,
 * initView fills the UID and a masked account when someone is logged in, and a broadcast receiver
 * refreshes those two labels on login and logout broadcasts. Each bound row goes to onClick, which
 * sends logged-out users to the login screen for protected entries and otherwise opens the
 * matching screen. Charging money and binding a bank card must first pass identity checks and an
 * MPS check, and each failed check opens a confirm dialog that leads to the missing step. The
 * receiver is registered in onViewCreated and unregistered in onDestroy, and onDestroyView
 * releases the view binding.
 */
package com.dratelor.www.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseFragment;
import com.dratelor.www.entrustedmanager.view.activity.EntrustedManagementActivity;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.mycapital.view.activity.MyCapitalActivity;
import com.dratelor.www.setting.AboutUsActivity;
import com.dratelor.www.setting.ChargeMoneyAddressActivity;
import com.dratelor.www.setting.LoginActivity;
import com.dratelor.www.setting.invite.InviteActivity;
import com.dratelor.www.setting.mission.MissionsActivity;
import com.dratelor.www.user.certificate.CommonCertificateActivity;
import com.dratelor.www.user.languageselect.LanguageSelectActivity;
import com.dratelor.www.user.usercenter.UserCenterActivity;
import com.veldelor.grab.utils.StringUtils;
import com.veldelor.grab.views.ConfirmDialog;

public class TabMineFragment extends BaseFragment {

    @BindView(R.id.avatar) ImageView avatarImg;
    @BindView(R.id.uid) TextView uidTextView;
    @BindView(R.id.account) TextView accountTextView;

    /**
     * The singleton is queried on each click, so every check sees the account state at that moment
     * and not the state from when the fragment was built.
     */
    private AccountManager accountManager = AccountManager.getInstance();

    private Unbinder unbinder;
    /**
     * Created with the fragment so the same instance is registered in initReceiver and later
     * passed to unregisterReceiver in onDestroy.
     */
    private UserLoginOutReceiver receiver = new UserLoginOutReceiver();

    @Override
    protected void initView() {
        if (accountManager.isUserLogined()) {
            uidTextView.setText("UID:" + accountManager.getUid());
            String account = accountManager.getLoginAccount();
            // getHideAccount masks part of the account before display, so the raw value is not
            // written to this label.
            accountTextView.setText(StringUtils.getHideAccount(account));
        }
    }

    @Nullable
    @Override public View onCreateView(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // The Unbinder is kept so onDestroyView can clear the fields and listeners bound to this
        // view hierarchy.
        unbinder = ButterKnife.bind(TabMineFragment.this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The receiver is registered only once the view exists, because it writes directly into
        // the bound TextViews.
        initReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initReceiver() {
        // One filter carries both the login-success and logout-success actions; onReceive tells
        // them apart by action string.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.veldelor.grab.LOGIN.SUCCESS");
        filter.addAction("com.veldelor.grab.LOGOUT.SUCCESS");
        getContext().registerReceiver(receiver, filter);
    }

    /**
     * ButterKnife attaches this method to every listed id, and the switch dispatches on the
     * clicked view's id.
     */
    @OnClick({R.id.about_more_layout, R.id.mission_center_layout, R.id.avatar,
        R.id.my_asset_layout, R.id.mandatory_administration_layout,
        R.id.account_safety_layout, R.id.money_charge_layout,R.id.language_select_layout,
        R.id.layout_text_info, R.id.related_bank_card_layout, R.id.my_invitation_layout, R.id.setting})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar:
                // The avatar opens the user center when logged in and the login screen otherwise.
                if (!accountManager.isUserLogined()) {
                    LoginActivity.launch(getActivity());
                } else {
                    UserCenterActivity.launch(getActivity());
                }
                break;
            // Language selection, the mission center and the about screen open without a login
            // check.
            case R.id.language_select_layout:
                LanguageSelectActivity.launch(getContext());
                break;
            case R.id.layout_text_info:
                // This row acts only for logged-out users; a tap while logged in does nothing.
                if (!accountManager.isUserLogined()) {
                    LoginActivity.launch(getActivity());
                }

                break;
            case R.id.mission_center_layout:
                MissionsActivity.launch(getContext());
                break;
            case R.id.my_asset_layout:
                if (!accountManager.isUserLogined()) {
                    LoginActivity.launch(getActivity());
                } else {
                    MyCapitalActivity.launch(getContext(), 0);
                }
                break;
            case R.id.mandatory_administration_layout:
                if (!accountManager.isUserLogined()) {
                    LoginActivity.launch(getActivity());
                } else {
                    EntrustedManagementActivity.launch(getActivity());
                }
                break;
            case R.id.account_safety_layout:
                if (!accountManager.isUserLogined()) {
                    LoginActivity.launch(getActivity());
                } else {
                    AccountSafetyActivity.launch(getActivity());
                }
                break;
            case R.id.money_charge_layout:
                // For a logged-in user the checks run in order and stop at the first failure.
                // Inside the isChinaWithoutTW region both common and senior authentication are
                // required; outside it only senior authentication is checked; MPS is checked last.
                // Example: a user outside that region with senior authentication done but no MPS
                // skips the first three branches and gets the set-MPS dialog.
                if (!accountManager.isUserLogined()) {
                    LoginActivity.launch(getActivity());
                } else {
                    // 充值前依次检查：实名认证、高级认证、是否已设置mps
                    if (!accountManager.isCommonAuthenticated() && AccountManager.getInstance().isChinaWithoutTW()) {
                        // Each notify method only shows a dialog; no screen opens until the user
                        // confirms.
                        notifyToCommonAuthenticate(getString(R.string.please_finish_dentity_manager_charge_money));
                    }
                    else if (!AccountManager.getInstance().isSeniorAuthenticated() && AccountManager.getInstance().isChinaWithoutTW()) {
                        notifyToSeniorAuthenticate(getString(R.string.please_ing_advance_manager_charge_money));
                    } else if (!AccountManager.getInstance().isChinaWithoutTW() && !AccountManager.getInstance().isSeniorAuthenticated()){
                        // Outside that region, missing senior authentication gets the generic
                        // identity dialog instead of the senior one.
                        notifyToNoChinaAuthenticate();
                    } else {
                        // Reached only when every authentication required for the user's region is
                        // done.
                        if (!accountManager.isSetMPS()) {
                            notifyToSetMps();
                        } else {
                            ChargeMoneyAddressActivity.launch(getContext());
                        }
                    }
                }

                break;
            case R.id.my_invitation_layout:
                if (!accountManager.isUserLogined()) {
                    LoginActivity.launch(getActivity());
                } else {
                    InviteActivity.launch(getContext());
                }

                break;

            case R.id.setting:
                break;

            case R.id.about_more_layout:
                AboutUsActivity.launch(getActivity());
                break;

            case R.id.related_bank_card_layout:
                // Same gate as charging money, with different prompt texts. Outside the
                // isChinaWithoutTW region, a user whose senior authentication is still in progress
                // is also stopped, even if isSeniorAuthenticated returns true; the charge path
                // does not check that.
                if (!AccountManager.getInstance().isUserLogined()) {
                    LoginActivity.launch(getActivity());
                } else {
                    // 绑定银行卡前依次检查：实名认证、高级认证、是否已设置mps
                    if (!AccountManager.getInstance().isCommonAuthenticated() && accountManager.isChinaWithoutTW()) {
                        notifyToCommonAuthenticate(getString(R.string.please_finish_common_identity));
                    } else if (!AccountManager.getInstance().isSeniorAuthenticated() && accountManager.isChinaWithoutTW()) {
                        notifyToSeniorAuthenticate(getString(R.string.please_finish_high_dentity_bind_bank));
                    } else if (!AccountManager.getInstance().isChinaWithoutTW() && (AccountManager.getInstance().isSeniorAuthenticating() || !AccountManager.getInstance().isSeniorAuthenticated())){
                        // On confirm, that dialog sends an in-progress user to the user center and
                        // others to common certification.
                        notifyToNoChinaAuthenticate();
                    } else {
                        if (!AccountManager.getInstance().isSetMPS()) {
                            notifyToSetMps();
                        } else {
                            AddBankIDActivity.launch(getActivity());
                        }
                    }
                }
                break;
                // Ids not matched above fall through to BaseFragment's onClick.
                default:
                    super.onClick(v);
        }
    }

    /**
     * Shows the caller's message in a confirm dialog; confirm opens common certification and then
     * dismisses, while cancel only dismisses.
     */
    private void notifyToCommonAuthenticate(String titleName) {
        String message = titleName;
        String doConfirmText = getString(R.string.first_go_to_validate);
        String doCancelText = getString(R.string.no_go_to_validate);
        final ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), getString(R.string.kindly_notice), message,
                doConfirmText, doCancelText, false);
        confirmDialog.setClickListener(new ConfirmDialog.IClickInterface() {
            @Override
            public void doConfirm() {
                CommonCertificateActivity.launch(getContext());
                confirmDialog.dismiss();
            }

            @Override
            public void doCancel() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * 1、提示高级认证
     * 2、正在高级认证--进入会员中心
     * 3、未认证--进入高级认证界面
     * @param titleName 提示内容
     */

    private void notifyToSeniorAuthenticate(String titleName) {
        String message = titleName;
        String doConfirmText = getString(R.string.first_go_to_validate);
        String doCancelText = getString(R.string.no_go_to_validate);
        final ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), getString(R.string.kindly_notice), message,
                doConfirmText, doCancelText, false);
        confirmDialog.setClickListener(new ConfirmDialog.IClickInterface() {
            @Override
            public void doConfirm() {
                // Authentication state is read again at confirm time, so a senior authentication
                // started after the dialog opened sends the user to the user center instead of
                // IDSeniorAuthActivity.
                confirmDialog.dismiss();
                if (AccountManager.getInstance().isSeniorAuthenticating()){
                    UserCenterActivity.launch(getActivity());
                } else {
                    IDSeniorAuthActivity.launch(getActivity());
                }
            }

            @Override
            public void doCancel() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();

    }

    /**
     * 未认证跳转到对应的身份认证
     * 1、正在高级认证--进入会员中心
     * 2、未认证--进入实名认证
     */
    private void notifyToNoChinaAuthenticate() {
        // The message is fixed here, unlike the two dialogs above, which take it from the caller.
        String message = getString(R.string.please_finish_autonym_identity);
        String doConfirmText = getString(R.string.first_go_to_validate);
        String doCancelText = getString(R.string.no_go_to_validate);
        final ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), getString(R.string.kindly_notice), message,
                doConfirmText, doCancelText, false);
        confirmDialog.setClickListener(new ConfirmDialog.IClickInterface() {
            @Override
            public void doConfirm() {
                confirmDialog.dismiss();
                if (AccountManager.getInstance().isSeniorAuthenticating()){
                    UserCenterActivity.launch(getActivity());
                } else {
                    CommonCertificateActivity.launch(getContext());
                }
            }

            @Override
            public void doCancel() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * Confirm dismisses and opens MPSModifyActivity with the currency_mps string as its argument;
     * cancel only dismisses.
     */
    private void notifyToSetMps() {
        String message = getString(R.string.please_first_set_mps);
        String doConfirmText = getString(R.string.setting);
        String doCancelText = getString(R.string.cancel);
        final ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), getString(R.string.kindly_notice), message,
                doConfirmText, doCancelText, false);
        confirmDialog.setClickListener(new ConfirmDialog.IClickInterface() {
            @Override
            public void doConfirm() {
                confirmDialog.dismiss();
                MPSModifyActivity.launch(getActivity(), getString(R.string.currency_mps));
            }
            @Override
            public void doCancel() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }


    /**
     * 语言选择对话框，可跳转到系统设置。
     */
    private void showLanguageSelectDialog() {
        // Confirm opens the system settings, and cancel, which is labelled with the
        // language_select_ok string, only dismisses.
        final ConfirmDialog dialog = new ConfirmDialog(getActivity(),
                getResources().getString(R.string.language_select_dialog_title),
                getResources().getString(R.string.language_select_desc),
                getResources().getString(R.string.language_select_setting),
                getResources().getString(R.string.language_select_ok),
                true);

        dialog.setClickListener(new ConfirmDialog.IClickInterface() {
            @Override public void doConfirm() {
                // ACTION_SETTINGS opens the device's main Settings screen.
                startActivity(new Intent(Settings.ACTION_SETTINGS));
                dialog.dismiss();
            }

            @Override public void doCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Updates the same two labels as initView: login shows the UID and the masked account, and
     * logout restores the please_login and welcome texts.
     */
    private class UserLoginOutReceiver extends BroadcastReceiver {
        @Override public void onReceive(Context context, Intent intent) {
            // The registered filter ensures the action is one of the two added in initReceiver.
            if (intent.getAction().equals("com.veldelor.grab.LOGIN.SUCCESS")) {
                uidTextView.setText("UID:" + accountManager.getUid());
                String account = accountManager.getLoginAccount();
                accountTextView.setText(StringUtils.getHideAccount(account));

            }

            if (intent.getAction().equals("com.veldelor.grab.LOGOUT.SUCCESS")) {
                accountTextView.setText(getText(R.string.please_login));
                uidTextView.setText(R.string.welcome);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound views and click listeners; the null check covers a fragment
        // whose onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The instance passed here must be the same one registered in initReceiver.
        getContext().unregisterReceiver(receiver);
    }

    /**
     * Plain factory; it sets no arguments bundle.
     */
    public static TabMineFragment newInstance() {

        return new TabMineFragment();
    }
}
