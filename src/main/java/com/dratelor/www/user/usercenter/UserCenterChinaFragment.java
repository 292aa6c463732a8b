/*
 * Shows the logged-in user's account, uid and verification state (common and senior) and sends
 * taps to the verification, capital and logout flows. initView fills in the account and uid, then
 * fetches user info on an IO thread; the result is stored in AccountManager and, on the main
 * thread, both update methods redraw from it. onResume redraws from the cached AccountManager
 * state after reading the flag again. mIsChinaWithoutTW chooses the layout: when true, the common
 * and senior sections are shown separately; when false, the common section is reused to show
 * senior status, and updateSeniorValidateView returns at once.
 */
package com.dratelor.www.user.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratelor.www.MainActivity;
import com.dratelor.www.R;
import com.dratelor.www.base.BaseFragment;
import com.dratelor.www.entity.UserEntity;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.mycapital.view.activity.MyCapitalActivity;
import com.dratelor.www.user.IDSeniorAuthActivity;
import com.dratelor.www.user.certificate.CommonCertificateActivity;
import com.veldelor.grab.utils.StringUtils;
import com.veldelor.grab.utils.ToastUtils;
import com.veldelor.grab.views.ConfirmDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class UserCenterChinaFragment extends BaseFragment {

    @BindView(R.id.account)
    TextView accountTextView;

    @BindView(R.id.uid_user)
    TextView uidTextView;

    @BindView(R.id.name_layout)
    RelativeLayout nameLayout;

    @BindView(R.id.name_text)
    TextView nameTextView;

    @BindView(R.id.id_number_layout)
    RelativeLayout idNumberLayout;

    @BindView(R.id.id_number_text)
    TextView idNumberTextView;

    @BindView(R.id.address_layout)
    RelativeLayout addressLayout;

    @BindView(R.id.address_text)
    TextView addressTextView;

    @BindView(R.id.common_benefit_layout)
    RelativeLayout commonBenefitLayout;

    @BindView(R.id.common_validate_status_text)
    TextView commonStatusTextView;

    @BindView(R.id.common_validate_layout)
    LinearLayout commonValidateLayout;

    @BindView(R.id.common_title)
    TextView common_title;
    @BindView(R.id.common_validate_btn)
    TextView common_validate_btn;
    @BindView(R.id.senior_validate_layout)
    LinearLayout senior_validate_layout;
    @BindView(R.id.senior_validate_status_text)
    TextView seniorStatusTextView;

    @BindView(R.id.senior_validate_btn)
    TextView seniorValidateBtn;

    @BindView(R.id.senior_validate_after_common_view)
    TextView seniorAfterCommontLayout;

    @BindView(R.id.senior_validate_verifying_layout)
    LinearLayout senior_verifying_layout;

    @BindView(R.id.senior_validate_benefit_layout)
    RelativeLayout seniorValidateBenefitLayout;
    @BindView(R.id.senor_validate_ok_layout)
    RelativeLayout seniorValidateOkLayout;
    @BindView(R.id.btn_trade)
    Button btnWithdraw;

    private ConfirmDialog confirmDialog;

    private AccountManager accountManager = AccountManager.getInstance();
    /**
     * Read in onCreateView and read again on every resume while logged in; every branch in both
     * update methods depends on it.
     */
    private boolean mIsChinaWithoutTW;

    public static UserCenterChinaFragment newInstance() {
        UserCenterChinaFragment fragment = new UserCenterChinaFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_usercenter_china, container, false);
        ButterKnife.bind(this, view);
        mIsChinaWithoutTW = AccountManager.getInstance().isChinaWithoutTW();
        return view;
    }

    @Override
    protected void initView() {
        // The account is shown after passing through StringUtils.getHideAccount; the uid is shown
        // as its decimal string.
        accountTextView.setText(StringUtils.getHideAccount(accountManager.getLoginAccount()));
        uidTextView.setText(String.valueOf(accountManager.getUid()));

        initData();
    }

    private void initData() {
        // The request runs on Schedulers.io and its result is delivered on the main thread,
        // because the consumers touch views. Supplying an error consumer keeps RxJava from sending
        // a failure to its global error handler; after a failure the views stay as onResume last
        // drew them.
        getGrabMealService().getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserEntity>() {
                    @Override
                    public void accept(UserEntity userEntity) throws Exception {
                        // Stored before the login check so that both update methods, which read
                        // only from AccountManager, see the fresh data.
                        AccountManager.getInstance().setUserEntity(userEntity);
                        if (accountManager.isUserLogined()) {
                            // Order matters: the fallback branch of updateCommonValidateView hides
                            // seniorValidateOkLayout and senior_verifying_layout, and
                            // updateSeniorValidateView, when the flag is true, then sets them to
                            // match the real senior state.
                            updateCommonValidateView();
                            updateSeniorValidateView();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @OnClick({R.id.senior_validate_btn, R.id.common_validate_btn,
            R.id.user_logout, R.id.btn_trade})
    @Override
    public void onClick(View view) {
        // This guard covers every bound button, logout included, so nothing runs while
        // AccountManager reports no logged-in user.
        if (!accountManager.isUserLogined()) {
            ToastUtils.showToast(getContext(), R.string.user_login_status_is_not_valid);
            return;
        }
        switch (view.getId()) {
            case R.id.user_logout:
                notifyToLogout();
                break;
            case R.id.common_validate_btn:
                // Does nothing once common verification is done.
                if (!accountManager.isCommonAuthenticated()) {
                    CommonCertificateActivity.launch(getContext());
                }
                break;
            case R.id.senior_validate_btn:
                // Senior verification needs common verification first; when senior is already
                // done, the tap does nothing.
                if (!accountManager.isCommonAuthenticated()) {
                    ToastUtils.showToast(getContext(), R.string.please_do_common_validate_before_senior_validate);
                } else if (!accountManager.isSeniorAuthenticated()) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), IDSeniorAuthActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.btn_trade:
                MyCapitalActivity.launch(getContext(), 1);
                break;
            default:
                super.onClick(view);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Verification screens return here, so the flag and both sections are refreshed from
        // AccountManager each time the fragment resumes.
        if (accountManager.isUserLogined()) {
            mIsChinaWithoutTW = AccountManager.getInstance().isChinaWithoutTW();
            updateCommonValidateView();
            updateSeniorValidateView();
        }
    }

    /**
     * Branches are tested in order. Flag true and common done shows the identity rows and opens
     * the senior section. Flag false and senior in progress retitles the common card to senior
     * validation and shows verifying. Flag false and senior done shows it as validated. Everything
     * else, including flag true without common verification, shows the not-validated or failed
     * state and hides the identity rows. Example: flag false, senior done makes the second test
     * false and the third true.
     */
    private void updateCommonValidateView() {
        if (mIsChinaWithoutTW && accountManager.isCommonAuthenticated()) {
            nameTextView.setText(accountManager.getUserName());
            nameLayout.setVisibility(View.VISIBLE);
            accountTextView.setText(StringUtils.getHideAccount(accountManager.getLoginAccount()));
            String idNumberStr = StringUtils.getHideIDNumber(accountManager.getUserID());
            idNumberTextView.setText(idNumberStr);
            idNumberLayout.setVisibility(View.VISIBLE);
            addressTextView.setText(accountManager.getUserAddress());
            // The address text is filled in, but its row stays hidden in every branch.
            addressLayout.setVisibility(View.GONE);

            commonBenefitLayout.setVisibility(View.GONE);
            commonStatusTextView.setText(getResources().getString(R.string.has_validated));
            commonStatusTextView.setTextColor(getResources().getColor(R.color.black9));
            seniorValidateBtn.setVisibility(View.VISIBLE);
            senior_validate_layout.setVisibility(View.VISIBLE);
        } else if(!mIsChinaWithoutTW && AccountManager.getInstance().isSeniorAuthenticating()){
            common_title.setText(R.string.senior_validate);
            commonStatusTextView.setText(getResources().getString(R.string.verifying));
            senior_validate_layout.setVisibility(View.GONE);
            nameTextView.setText(accountManager.getUserName());
            nameLayout.setVisibility(View.VISIBLE);
            accountTextView.setText(StringUtils.getHideAccount(accountManager.getLoginAccount()));
            String idNumberStr = StringUtils.getHideIDNumber(accountManager.getUserID());
            idNumberTextView.setText(idNumberStr);
            idNumberLayout.setVisibility(View.VISIBLE);
            addressTextView.setText(accountManager.getUserAddress());
            addressLayout.setVisibility(View.GONE);
            commonBenefitLayout.setVisibility(View.GONE);
            seniorValidateBtn.setVisibility(View.GONE);
        } else if (!mIsChinaWithoutTW && AccountManager.getInstance().isSeniorAuthenticated()) {
            senior_validate_layout.setVisibility(View.GONE);
            common_title.setText(R.string.senior_validate);
            commonStatusTextView.setText(getResources().getString(R.string.has_validated));
            commonStatusTextView.setTextColor(getResources().getColor(R.color.black9));
            nameTextView.setText(accountManager.getUserName());
            nameLayout.setVisibility(View.VISIBLE);
            commonBenefitLayout.setVisibility(View.GONE);
            accountTextView.setText(StringUtils.getHideAccount(accountManager.getLoginAccount()));
            String idNumberStr = StringUtils.getHideIDNumber(accountManager.getUserID());
            idNumberTextView.setText(idNumberStr);
            idNumberLayout.setVisibility(View.VISIBLE);
            addressTextView.setText(accountManager.getUserAddress());
            addressLayout.setVisibility(View.GONE);
        }
        else {
            // A failed senior attempt is shown in both status texts, because with the flag false
            // the common card stands for the senior state.
            if(AccountManager.getInstance().seniorAuthenticateFail()){
                commonStatusTextView.setText(getResources().getString(R.string.kyc2_verify_fail));
                seniorStatusTextView.setText(getResources().getString(R.string.kyc2_verify_fail));
            } else {
                commonStatusTextView.setText(getResources().getString(R.string.no_validate));
                seniorStatusTextView.setText(getResources().getString(R.string.no_validate));
            }
            common_title.setText(R.string.id_authenticate);
            common_validate_btn.setEnabled(true);
            common_validate_btn.setText(R.string.go_to_validate);

            nameLayout.setVisibility(View.GONE);
            idNumberLayout.setVisibility(View.GONE);
            addressLayout.setVisibility(View.GONE);
            commonBenefitLayout.setVisibility(View.VISIBLE);
            seniorValidateBtn.setVisibility(View.GONE);

            senior_validate_layout.setVisibility(View.VISIBLE);
            seniorValidateOkLayout.setVisibility(View.GONE);
            senior_verifying_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only when the flag is true. Done hides the prompt and benefit layouts and shows the OK
     * layout; in progress shows the verifying layout. Otherwise the prompt and benefits are shown,
     * with failure in red and not validated in black9.
     */
    private void updateSeniorValidateView(){
        if(!mIsChinaWithoutTW){
            return;
        }
        if(accountManager.isSeniorAuthenticated()){
            seniorAfterCommontLayout.setVisibility(View.GONE);
            seniorValidateBenefitLayout.setVisibility(View.GONE);
            seniorValidateOkLayout.setVisibility(View.VISIBLE);
            seniorStatusTextView.setText(getResources().getString(R.string.has_validated));
            seniorStatusTextView.setTextColor(getResources().getColor(R.color.black9));
            senior_verifying_layout.setVisibility(View.GONE);
        } else if (accountManager.isSeniorAuthenticating()){
            seniorAfterCommontLayout.setVisibility(View.GONE);
            seniorValidateBenefitLayout.setVisibility(View.GONE);
            seniorValidateOkLayout.setVisibility(View.GONE);
            seniorStatusTextView.setText(getResources().getString(R.string.verifying));
            seniorStatusTextView.setTextColor(getResources().getColor(R.color.black9));
            senior_verifying_layout.setVisibility(View.VISIBLE);
        } else {
            if(accountManager.seniorAuthenticateFail()){
                seniorStatusTextView.setText(getResources().getString(R.string.kyc2_verify_fail));
                seniorStatusTextView.setTextColor(getResources().getColor(R.color.red));
            } else {
                seniorStatusTextView.setText(getResources().getString(R.string.no_validate));
                seniorStatusTextView.setTextColor(getResources().getColor(R.color.black9));
            }
            seniorAfterCommontLayout.setVisibility(View.VISIBLE);
            seniorValidateBenefitLayout.setVisibility(View.VISIBLE);
            seniorValidateOkLayout.setVisibility(View.GONE);
            senior_verifying_layout.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog is kept in a field so both callbacks can dismiss it; confirm starts logout before
     * dismissing, and cancel only dismisses.
     */
    private void notifyToLogout() {
        String title = getResources().getString(R.string.you_sure_logout);
        String confirmTitle = getResources().getString(R.string.logout_txt);
        String cancelTitle = getResources().getString(R.string.cancel);
        confirmDialog = new ConfirmDialog(getContext(), null, title, confirmTitle, cancelTitle, false);
        confirmDialog.setClickListener(new ConfirmDialog.IClickInterface() {
            @Override
            public void doConfirm() {
                doLogout();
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
     * onError checks getActivity() for null, since the fragment may have been detached, and posts
     * the toast with runOnUiThread so it is shown from the main thread whichever thread calls
     * onError.
     */
    private void doLogout() {
        AccountManager.getInstance().logout(new AccountManager.ICommonListener() {
            @Override
            public void onError(int code, String msg) {
                if(getActivity() != null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getContext(), R.string.logout_fail);
                        }
                    });
                }
            }

            @Override
            public void onSuccess() {
                // Opens MainActivity and then finishes the hosting activity, so the user center is
                // not left in the back stack after logout.
                MainActivity.launch(getActivity());
                if(getActivity() != null){
                    getActivity().finish();
                }
            }
        });
    }
}
