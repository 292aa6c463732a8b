/*
 * Runs the invite-friends screen. On creation it binds views and creates an InvitePresenter; if a
 * user is logged in, it asks the presenter for invite statistics, and showInviteBaseInfo fills in
 * the code, link, count and totals. Two tab fragments, award and commission, are kept by index in
 * a SparseArray, and the radio buttons switch between them through checkedFragment. When the
 * visible tab implements ScrollBottomListener, it is told when the scroll view reaches its end.
 * The share button requests a poster, and sharePosterURL opens a bottom dialog whose entries share
 * or preview the image file at posterPath.
 */
package com.dratelor.www.setting.invite;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseActivity;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.setting.invite.award.InviteAwardFragment;
import com.dratelor.www.setting.invite.commission.InviteCommissionFragment;
import com.dratelor.www.setting.invite.model.InviteBaseInfoModel;
import com.dratelor.www.share.ShareManager;
import com.dratelor.www.user.languageselect.ChangeLanguageHelper;
import com.veldelor.grab.utils.FileUtils;
import com.veldelor.grab.utils.NumberUtil;
import com.veldelor.grab.utils.SystemUtils;
import com.veldelor.grab.utils.ToastUtils;
import com.veldelor.grab.views.BottomDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class InviteActivity extends BaseActivity implements InviteContract.View {

    /**
     * Static, and first computed when the class is initialized, from whichever account is logged
     * in then. initView replaces it with a per-language path,
     * root/account/language/share_poster.jpg, when a user is logged in.
     */
    public static String posterPath = FileUtils.THUMB_IMAGE_ROOT_PATH + "/" + AccountManager.getInstance().getLoginAccount() + "/" + "share_poster.jpg";

    @BindView(R.id.commission_rbt)
    RadioButton commissionRbt;
    @BindView(R.id.award_rbt)
    RadioButton awardRbt;
    @BindView(R.id.tab_rg)
    RadioGroup tabRg;
    @BindView(R.id.invite_fragment_container)
    FrameLayout inviteFragmentContainer;
    @BindView(R.id.invite_code_tv)
    TextView inviteCodeTv;
    @BindView(R.id.invite_address_tv)
    TextView inviteAddressTv;
    @BindView(R.id.share_invite_link_img)
    ImageView shareInviteLinkImg;
    @BindView(R.id.copy_invite_link_img)
    ImageView copyInviteLinkImg;
    @BindView(R.id.total_reward_tv)
    TextView totalRewardTv;
    @BindView(R.id.total_commission_tv)
    TextView totalCommissionTv;
    @BindView(R.id.invite_number_tv)
    TextView inviteNumberTv;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    /**
     * The tab fragment now shown; passed back to addOrShowFragment as the one being switched away
     * from.
     */
    Fragment currentFragment;
    /**
     * Tab fragments by index, 0 for award and 1 for commission. initFragment fills it and the
     * entries are reused, so switching tabs keeps each fragment instance.
     */
    final SparseArray<Fragment> fragmentSparseArray = new SparseArray<Fragment>();
    InviteContract.Presenter presenter;
    @BindView(R.id.invite_step3_tv)
    TextView inviteStep3Tv;
    @BindView(R.id.total_reward_currency_tv)
    TextView totalRewardCurrencyTv;
    @BindView(R.id.total_commission_currency_tv)
    TextView totalCommissionCurrencyTv;

    /**
     * Created on the first share and reused afterwards; its click listener is set again each time
     * the dialog is shown.
     */
    private BottomDialog bottomDlg;

    /**
     * Receives the scroll-to-bottom notice. checkedFragment sets it to the current tab when that
     * tab implements ScrollBottomListener and otherwise leaves it unchanged.
     */
    private ScrollBottomListener scrollBottomListener;

    public static void launch(Context context) {
        // The intent carries no extras; the screen fetches its data after it starts.
        context.startActivity(new Intent(context, InviteActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        // Binding must follow setContentView so the ids exist, and must come before initView,
        // which uses nestedScrollView at once.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fires only when scrollY exactly equals the content height minus the viewport
                // height, the largest possible offset. With content 2000 px tall in an 800 px
                // view, it fires at scrollY 1200. Only the first child is measured, since a
                // NestedScrollView holds a single direct child.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    //底部了
                    if (scrollBottomListener != null){
                        scrollBottomListener.onScrollBottom();
                    }
                }
            }
        });
        presenter = new InvitePresenter(this);
        setTitle(R.string.title_invite_friend);
        setTitleActionTextView(R.string.activity_rule);
        // Without a logged-in user, no info request is made and posterPath keeps its
        // class-initialization value, but the tabs are still set up.
        if (AccountManager.getInstance().isUserLogined()) {
            posterPath = FileUtils.THUMB_IMAGE_ROOT_PATH + "/" + AccountManager.getInstance().getLoginAccount() + "/" + ChangeLanguageHelper.getAppLocalLanguage() + "/" +"share_poster.jpg";
            presenter.loadInviteBaseInfo(sendObservable(getGrabMealService().getInviteBaseInfo(ChangeLanguageHelper.getAppLocalLanguage())));
        }
        // The array is filled before checkedFragment(0), so the award tab is found there instead
        // of being created again.
        initFragment();
        checkedFragment(0);
    }

    @Override
    protected void titleActionClicked() {
        super.titleActionClicked();
        // Passes an empty proportion when no info has arrived or the last one was null.
        InviteRuleDialogFragment.newInstance(inviteBaseInfoModel != null ? inviteBaseInfoModel.getCommissionProportion() : "").show(getSupportFragmentManager(), "InviteRuleDialogFragment");
    }

    /**
     * Last info received, possibly null; titleActionClicked reads it for the rule dialog.
     */
    private InviteBaseInfoModel inviteBaseInfoModel;

    @Override
    public void showInviteBaseInfo(InviteBaseInfoModel inviteBaseInfoModel) {
        // Stored before the null check, so a null result also replaces earlier info for
        // titleActionClicked.
        this.inviteBaseInfoModel = inviteBaseInfoModel;
        if (inviteBaseInfoModel == null) {
            return;
        }

        String inviteStep3Text = getString(R.string.invite_step3, inviteBaseInfoModel.getCommissionProportion());
        SpannableString spannableString = new SpannableString(inviteStep3Text);
        // The color span covers the first occurrence of the proportion in the formatted text. If
        // the text reads "Earn 20% of fees" and the proportion is "20%", startIndex is 5 and
        // endIndex is 8.
        int startIndex = inviteStep3Text.indexOf(inviteBaseInfoModel.getCommissionProportion());
        int endIndex = startIndex + inviteBaseInfoModel.getCommissionProportion().length();
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#fdcc02")), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        inviteStep3Tv.setText(spannableString);
        inviteNumberTv.setText(inviteBaseInfoModel.getTotalRefered());
        // Both totals use the currency symbol chosen from the app's language, not anything in the
        // received info.
        String currencySymbol = ChangeLanguageHelper.getCurrencySymbolByLocalLanguage();
        totalRewardCurrencyTv.setText(currencySymbol);
        totalCommissionCurrencyTv.setText(currencySymbol);
        //assets_award 奖励
        //commission 佣金
        totalCommissionTv.setText(NumberUtil.threeSeparateNum(inviteBaseInfoModel.getCommissionAwardTotal()));
        totalRewardTv.setText(NumberUtil.threeSeparateNum(inviteBaseInfoModel.getInvitationAwardTotal()));
        inviteCodeTv.setText(inviteBaseInfoModel.getReferralCode());
        inviteAddressTv.setText(inviteBaseInfoModel.getReferralLink());
    }

    @Override
    public void sharePosterURL(String url) {
        // The url argument is not read. The dialog works from the file at posterPath, and nothing
        // opens if that file is absent.
        showShareDialog();
    }

    @Override
    public void sharePoster(Bitmap bitmap) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is kept, so a recreated screen adds its tabs afresh instead of over restored ones.
        outState.clear();
    }

    public void checkedFragment(int index) {
        // addOrShowFragment, inherited from BaseActivity, receives the tab to show, the tab
        // currently shown, the container and the tab's tag; its result becomes currentFragment.
        currentFragment = addOrShowFragment(getTabFragment(index), currentFragment, R.id.invite_fragment_container, getFragmentTag(index));
        // Marks the shown tab as visible to the user on every switch.
        currentFragment.setUserVisibleHint(true);

        // A tab that does not implement the listener leaves the previous tab's listener in place.
        if (currentFragment instanceof ScrollBottomListener){
            setScrollBottomListener((ScrollBottomListener) currentFragment);
        }
    }

    private void initFragment() {
        // Indexes 0 and 1 match the tab indexes that onViewClicked passes to checkedFragment.
        fragmentSparseArray.append(0, InviteAwardFragment.newInstance(""));
        fragmentSparseArray.append(1, InviteCommissionFragment.newInstance(""));
    }

    /**
     * Returns the stored fragment for the index, or creates and stores one for 0 or 1 if absent,
     * so repeated calls return the same instance.
     */
    private Fragment getTabFragment(int index) {
        Fragment fragment = fragmentSparseArray.get(index);
        if (fragment == null) {
            switch (index) {
                case 0:
                    fragment = InviteAwardFragment.newInstance("");
                    break;
                case 1:
                    fragment = InviteCommissionFragment.newInstance("");
                    break;
            }
            putTabFragment(index, fragment);
        }
        return fragment;
    }

    private void putTabFragment(@IdRes int index, Fragment fragment) {
        fragmentSparseArray.put(index, fragment);
    }

    /**
     * Tags are the fragment classes' simple names, giving each tab a fixed, distinct tag; any
     * other index yields null.
     */
    private String getFragmentTag(int index) {
        String tag = null;
        switch (index) {
            case 0:
                tag = InviteAwardFragment.class.getSimpleName();
                break;
            case 1:
                tag = InviteCommissionFragment.class.getSimpleName();
                break;
        }
        return tag;
    }


    @OnClick({R.id.share_invite_link_img, R.id.copy_invite_link_img, R.id.copy_invite_code_img, R.id.award_rbt, R.id.commission_rbt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.award_rbt:
                checkedFragment(0);
                break;
            case R.id.commission_rbt:
                checkedFragment(1);
                break;
            case R.id.copy_invite_code_img: {
                // Copies whatever the text view shows at that moment, so before the info loads it
                // copies the layout's initial text.
                SystemUtils.copyToClipboard(this, "inviteCode", inviteCodeTv.getText());
                ToastUtils.showToast(getContext(), R.string.copy_success);
            }
            break;
            case R.id.copy_invite_link_img: {
                SystemUtils.copyToClipboard(this, "inviteLink", inviteAddressTv.getText());
                ToastUtils.showToast(getContext(), R.string.copy_success);
            }
            break;
            case R.id.share_invite_link_img: {
                getPoster();
            }
            break;
        }
    }

    /**
     * Asks the presenter for the poster in the app's current language.
     */
    private void getPoster() {
        File file = new File(posterPath);
        Map<String, Object> request = new HashMap<>();
        request.put("language", ChangeLanguageHelper.getAppLocalLanguage());
        presenter.getSharePoster(sendObservableSimpleBean(getGrabMealService().getSharePoster(request)));
    }

    private void showShareDialog() {
        // With no poster file at posterPath, the method returns without showing the dialog or any
        // message.
        if (!new File(posterPath).exists()) {
            return;
        }
        // Built once with its seven entries; only the QR code entry is explicitly made visible.
        if (bottomDlg == null) {
            bottomDlg = new BottomDialog(getContext(), R.layout.layout_bottom_share_dialog);
            bottomDlg.getView(R.id.txt_wx, true);
            bottomDlg.getView(R.id.txt_wm, true);
            bottomDlg.getView(R.id.txt_qrcode, true).setVisibility(View.VISIBLE);
            bottomDlg.getView(R.id.txt_twitter, true);
            bottomDlg.getView(R.id.txt_facebook, true);
            bottomDlg.getView(R.id.txt_telegram, true);
            bottomDlg.getView(R.id.txt_cancel, true);
        }
        bottomDlg.setOnClickListener(onClickListener);
        // Showing is skipped while the activity is finishing, so no dialog is attached to a
        // closing window.
        if (getContext() != null && !getContext().isFinishing()) {
            bottomDlg.show();
        }
    }

    /**
     * Handles the share dialog's entries. txt_wx and txt_wm pass posterPath to two ShareManager
     * share methods, and txt_qrcode opens ImagePreviewActivity on the same file. txt_telegram,
     * txt_twitter and txt_facebook show a toast, and any other id, such as txt_cancel, does
     * nothing in this listener.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.txt_wx:
                    ShareManager.getInstance().shareLocalImageToWeiXin(getActivity(), posterPath);
                    break;
                case R.id.txt_wm:
                    ShareManager.getInstance().shareLocalImageToWeiXinPYQ(getActivity(), posterPath);
                    break;
                case R.id.txt_qrcode:
                    ImagePreviewActivity.launch(getContext(), posterPath);
                    break;
                case R.id.txt_telegram:
                    ToastUtils.showToast(getContext(),"click telegram");
                    break;
                case R.id.txt_twitter:
                    ToastUtils.showToast(getContext(),"click twitter");
                    break;
                case R.id.txt_facebook:
                    ToastUtils.showToast(getContext(),"click facebook");
                    break;
            }
        }
    };

    public  void setScrollBottomListener(ScrollBottomListener scrollBottomListener) {
        this.scrollBottomListener = scrollBottomListener;
    }

    /**
     * A tab fragment implements this to learn when the scroll view reaches its end;
     * checkedFragment registers the tab when it is shown.
     */
    public interface ScrollBottomListener {
        void onScrollBottom();
    }

}
