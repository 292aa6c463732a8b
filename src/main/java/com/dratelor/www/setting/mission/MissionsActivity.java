/*
 * Shows the missions screen: reward and withdrawal totals, hot and daily mission lists, and one
 * button that sends the user to log in, through identity checks, or on to a transfer. Views are
 * bound after the layout is set, and initView then creates the presenter so that onResume can use
 * it. Each resume reloads the missions, and also the activity account when the user is logged in;
 * results come back through the MissionContract.View methods that fill the screen. The last
 * account result is kept for the detail link, and the two prompt dialogs share one dialog field.
 */
package com.dratelor.www.setting.mission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseActivity;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.setting.LoginActivity;
import com.dratelor.www.setting.mission.activityAccountDetail.ActivityAccountDetailFragment;
import com.dratelor.www.setting.mission.model.ActivityAccountModel;
import com.dratelor.www.setting.mission.model.MissionModel;
import com.dratelor.www.setting.mission.transfer.ActiveAccountTransferActivity;
import com.dratelor.www.user.IDSeniorAuthActivity;
import com.dratelor.www.user.certificate.CommonCertificateActivity;
import com.dratelor.www.user.languageselect.ChangeLanguageHelper;
import com.dratelor.www.user.usercenter.UserCenterActivity;
import com.veldelor.grab.utils.LogUtils;
import com.veldelor.grab.utils.NumberUtil;
import com.veldelor.grab.utils.ScreenSizeUtil;
import com.veldelor.grab.views.ConfirmDialog;

import java.util.List;

public class MissionsActivity extends BaseActivity implements MissionContract.View {


    @BindView(R.id.mission_total_award_tv)
    TextView missionTotalAwardTv;
    @BindView(R.id.mission_withdraw_amount_tv)
    TextView missionWithdrawTv;
    @BindView(R.id.total_award_tv)
    TextView totalAwardTv;
    @BindView(R.id.total_withdraw_tv)
    TextView totalWithdrawTv;
    @BindView(R.id.total_award_currency_sign_tv)
    TextView totalAwardCurrencyTv;
    @BindView(R.id.total_withdraw_currency_sign_tv)
    TextView totalWithdrawCurrencyTv;
    @BindView(R.id.withdraw_now_btn)
    Button withdrawNowBtn;
    @BindView(R.id.hot_mission_container)
    LinearLayout hotMissionContainer;
    @BindView(R.id.hot_mission_layout)
    LinearLayout hotMissionLayout;
    @BindView(R.id.daily_mission_container)
    LinearLayout dailyMissionContainer;
    @BindView(R.id.daily_mission_layout)
    LinearLayout dailyMissionLayout;
    @BindView(R.id.account_detail_tv)
    TextView accountDetailTv;


    /**
     * Created in initView; onResume depends on it being set, which holds because onCreate calls
     * initView before the first resume.
     */
    private MissionContract.Presenter presenter;
    /**
     * Holds the most recently built prompt; each prompt method overwrites it, and the listeners
     * dismiss through this field.
     */
    private ConfirmDialog confirmDialog;
    /**
     * Stays null until the first account result arrives, so a tap on the detail link before then
     * does nothing.
     */
    private ActivityAccountModel activityAccountModel;

    public static void launch(Context context) {
        Intent intent = new Intent(context, MissionsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_missions);
        // Must follow setContentView, because binding looks up required views in the inflated
        // layout and fails if they are not there yet.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        presenter = new MissionPresent(this);
        setTitle(R.string.missions_center);
        setTitleActionTextViewVisiable(View.INVISIBLE);
        // The currency for the local language is inserted into the label's format string; the same
        // is done for the withdraw label below.
        missionTotalAwardTv.setText(getString(R.string.mission_total_award, ChangeLanguageHelper.getCurrencyByLocalLanguage()));
        missionWithdrawTv.setText(getString(R.string.mission_withdraw_amount, ChangeLanguageHelper.getCurrencyByLocalLanguage()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume rather than once, so coming back from the login screen switches
        // the button text and shows the detail link.
        if (!AccountManager.getInstance().isUserLogined()){
            withdrawNowBtn.setText(R.string.login);
            accountDetailTv.setVisibility(View.GONE);
        }else {
            withdrawNowBtn.setText(R.string.sell_immediately);
            accountDetailTv.setVisibility(View.VISIBLE);
            // The account is requested only for a logged-in user; otherwise the stored model keeps
            // its earlier value, which is null on a first start.
            presenter.loadActivityAccount(sendObservable(getGrabMealService().getActivityAccounts(ChangeLanguageHelper.getAppLocalLanguage())));
        }
        LogUtils.i("getActivityMisssions");
        // Missions load whether or not the user is logged in.
        presenter.loadMissions(sendObservableList(getGrabMealService().getActivityMisssions(ChangeLanguageHelper.getAppLocalLanguage())));
    }

    @Override
    public void showActivityAccountAmount(ActivityAccountModel accountAmount) {
        // Kept so the detail-link click can open the account list later.
        activityAccountModel = accountAmount;
        totalAwardTv.setText(NumberUtil.keepTwoNum(accountAmount.getTotalAmount()));
        totalWithdrawTv.setText(NumberUtil.keepTwoNum(accountAmount.getWithDrawAmount()));
        totalAwardCurrencyTv.setText(ChangeLanguageHelper.getCurrencySymbolByLocalLanguage());
        totalWithdrawCurrencyTv.setText(ChangeLanguageHelper.getCurrencySymbolByLocalLanguage());
    }

    @Override
    public void showHotMissions(List<MissionModel> missionList) {
        // A null or empty list hides the whole section; old rows are not removed, only hidden.
        if (missionList==null||missionList.size()<1){
            hotMissionLayout.setVisibility(View.GONE);
        }else {
            hotMissionLayout.setVisibility(View.VISIBLE);
            // Each resume rebuilds the list, so the old rows must be cleared or they would pile
            // up.
            hotMissionContainer.removeAllViews();
            for (int i=0;i<missionList.size();i++){
                MissionItem item = new MissionItem(this);
                item.setMissionData(missionList.get(i));
                hotMissionContainer.addView(item);
                // Separators go only between rows: three missions give row, line, row, line, row,
                // which is five children.
                if (i<missionList.size()-1){
                    View line = new View(this);
                    // Each separator is full width and 0.5dp high, converted to pixels.
                    line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenSizeUtil.dp2Px(this,(float)0.5)));
                    line.setBackgroundColor(ContextCompat.getColor(this,R.color.grey));
                    hotMissionContainer.addView(line);
                }
            }
        }
    }

    @Override
    public void showDailyMission(List<MissionModel> missionList) {
        // Same layout rules as the hot list, applied to the daily section.
        if (missionList==null||missionList.size()<1){
            dailyMissionLayout.setVisibility(View.GONE);
        }else {
            dailyMissionLayout.setVisibility(View.VISIBLE);
            dailyMissionContainer.removeAllViews();
            for (int i=0;i<missionList.size();i++){
                MissionItem item = new MissionItem(this);
                item.setMissionData(missionList.get(i));
                dailyMissionContainer.addView(item);
                if (i<missionList.size()-1){
                    View line = new View(this);
                    line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenSizeUtil.dp2Px(this,(float)0.5)));
                    line.setBackgroundColor(ContextCompat.getColor(this,R.color.grey));
                    dailyMissionContainer.addView(line);
                }
            }
        }
    }

    @OnClick({R.id.account_detail_tv, R.id.withdraw_now_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.account_detail_tv:
                // Does nothing if the account has not loaded yet or carries no accounts.
                if (activityAccountModel!=null&&activityAccountModel.getAccounts()!=null){
                    ActivityAccountDetailFragment.newInstance(activityAccountModel.getAccounts())
                            .show(getSupportFragmentManager(),"ActivityAccountDetailFragment");

                }
                break;
            case R.id.withdraw_now_btn:
                if (!AccountManager.getInstance().isUserLogined()) {
                    LoginActivity.launch(getContext());
                } else  {
                    // Checks run in order: basic verification first, with a different prompt for
                    // mainland users than for others, then senior verification, and the transfer
                    // opens only when both have passed.
                    if (AccountManager.getInstance().isChinaWithoutTW()&&!AccountManager.getInstance().isCommonAuthenticated()) {
                        notifyToCommonAuthenticate();
                    }else if (!AccountManager.getInstance().isChinaWithoutTW()&&!AccountManager.getInstance().isCommonAuthenticated()){
                        //除中国大陆区要求证件类型认证
                        notifyToNoChinaAuthenticate();
                    } else if (!AccountManager.getInstance().isSeniorAuthenticated()) {
                        //如果已经完善基本资料，提示完善高级资料
                        IDSeniorAuthActivity.launch(getContext());
                    }else {
                        ActiveAccountTransferActivity.launch(getContext(), 0);
                    }
                }

                break;
        }
    }


    private void notifyToCommonAuthenticate() {
        String content = getContext().getString(R.string.please_finish_common_identity);
        String name = getContext().getString(R.string.first_go_to_validate);
        String identity_cancel = getContext().getString(R.string.no_go_to_validate);
        // Overwrites the shared field before the listener is attached, so dismiss in the callbacks
        // closes this dialog.
        confirmDialog = new ConfirmDialog(getContext(), getContext().getString(R.string.kindly_notice), content, name, identity_cancel, false);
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

    private void notifyToNoChinaAuthenticate() {
        String content = getContext().getString(R.string.please_finish_autonym_identity);
        String name = getContext().getString(R.string.first_go_to_validate);
        String identity_cancel = getContext().getString(R.string.no_go_to_validate);
        confirmDialog = new ConfirmDialog(getContext(), getContext().getString(R.string.kindly_notice), content, name, identity_cancel, false);
        confirmDialog.setClickListener(new ConfirmDialog.IClickInterface() {
            @Override
            public void doConfirm() {
                // Dismisses before choosing a target: the user center while senior verification is
                // in progress, the certificate screen otherwise.
                confirmDialog.dismiss();
                if (AccountManager.getInstance().isSeniorAuthenticating()){
                    //去查看认证状态
                    UserCenterActivity.launch(getContext());
                }else {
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
}
