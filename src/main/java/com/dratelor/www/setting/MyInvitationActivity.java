/*
 * Shows the user's invitation code and invited count, loaded from a service call, and lets the
 * user copy the code or open a share sheet. The loaded code is kept in mInvCode, which starts
 * empty; copy and share return early until a response has filled it. The share sheet is built once
 * and reused. Its two link-sharing entries send a page link built from the language, the code and
 * a form of the login account.
 */
package com.dratelor.www.setting;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseActivity;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.http.RetrofitServiceFactory;
import com.dratelor.www.setting.model.InvitationModel;
import com.dratelor.www.share.ShareManager;
import com.dratelor.www.user.languageselect.ChangeLanguageHelper;
import com.veldelor.grab.utils.StringUtils;
import com.veldelor.grab.utils.ToastUtils;
import com.veldelor.grab.views.BottomDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MyInvitationActivity extends BaseActivity implements View.OnClickListener {

  @BindView(R.id.txt_code)
  protected TextView mTxtCode;
  @BindView(R.id.txt_num)
  protected TextView mTxtNum;

  /**
   * Stays empty until a non-null response arrives, and both copy and share check it before acting.
   */
  private String mInvCode = "";
  /**
   * Built on the first share and reused for every later share.
   */
  private BottomDialog bottomDlg;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_invitation);
    ButterKnife.bind(this);
    initTitle();

    // Requested once per creation; if the request fails, the code stays empty and copy and share
    // stay inert.
    getInvitationData();
  }

  private void initTitle() {
    initView();
    setTitle(R.string.my_invitation);
    setTitleActionTextViewVisiable(View.INVISIBLE);
  }

  private void getInvitationData() {
    RetrofitServiceFactory.getGrabMealService()
        .getInvitationInfo()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<InvitationModel>() {
          @Override
          public void accept(InvitationModel model) throws Exception {
            // A null model is ignored, leaving the screen and mInvCode unchanged.
            if (model != null) {
              mInvCode = model.getRecommendcode();
              mTxtCode.setText(mInvCode);
              // The count from the response is inserted into the localized invited-count text.
              mTxtNum.setText(String.format(getResources().getString(R.string.invite_had_invited),
                  model.getCount()));
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {

          }
        });
  }

  @OnClick({R.id.txt_copy, R.id.txt_invite})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.txt_copy:
        copyCodeToClipboard();
        break;
      case R.id.txt_invite:
        showShareDialog();
        break;
      default:
        super.onClick(view);
        break;
    }
  }

  private void showShareDialog() {
    if (StringUtils.isEmpty(mInvCode)) {
      return;
    }

    if (bottomDlg == null) {
      bottomDlg = new BottomDialog(this, R.layout.layout_bottom_share_dialog);
      bottomDlg.getView(R.id.txt_wx, true);
      bottomDlg.getView(R.id.txt_wm, true);
      bottomDlg.getView(R.id.txt_twitter, true);
      bottomDlg.getView(R.id.txt_facebook, true);
      bottomDlg.getView(R.id.txt_telegram, true);
      bottomDlg.getView(R.id.txt_cancel, true);
    }
    // The same listener instance is set on every show.
    bottomDlg.setOnClickListener(onClickListener);
    bottomDlg.show();
  }

  private final View.OnClickListener onClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      switch (view.getId()) {
        case R.id.txt_wx:
          // Both link-sharing entries send the same link, title, image and description; only the
          // share method called differs.
          ShareManager.getInstance().shareToWeiXin(getActivity(), getH5Url(), getString(R.string.invitation_share_title), "https://cdn.app.example/activity/logo.png", getString(R.string.invitation_share_desc));
          break;
        case R.id.txt_wm:
          ShareManager.getInstance().shareToWeiXinPYQ(getActivity(), getH5Url(), getString(R.string.invitation_share_title), "https://cdn.app.example/activity/logo.png", getString(R.string.invitation_share_desc));
          break;
        case R.id.txt_twitter:
          ToastUtils.showToast(MyInvitationActivity.this, "click twitter");
          break;
        case R.id.txt_facebook:
          ToastUtils.showToast(MyInvitationActivity.this, "click facebook");
          break;
        case R.id.txt_telegram:
          ToastUtils.showToast(MyInvitationActivity.this, "click telegram");
          break;
      }
    }
  };

  /**
   * Fills the link with the language as argument 1, the code as argument 2 and the account passed
   * through StringUtils.getHideAccount as argument 3.
   */
  private String getH5Url() {
    String account = AccountManager.getInstance().getLoginAccount();
    String tel = StringUtils.getHideAccount(account);
    String language = ChangeLanguageHelper.getH5LocalLanguage();
    String url = String.format("https://static.app.example/h5/invite.html?lang=%1$s&invitecode=%2$s&invitephone=%3$s", language, mInvCode, tel);
    return url;
  }

  private void copyCodeToClipboard() {
    if (StringUtils.isEmpty(mInvCode)) {
      return;
    }

    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    // The copy text format receives the code twice, as its first and second arguments.
    clipboardManager.setText(getString(R.string.invite_copy_value, mInvCode, mInvCode));
    ToastUtils.showToast(this, getResources().getString(R.string.invite_had_copy));
  }

  /**
   * Takes an Activity rather than any Context and starts the screen without extra intent flags.
   */
  public static void launch(Activity activity) {
    Intent i = new Intent();
    i.setClass(activity, MyInvitationActivity.class);
    activity.startActivity(i);
  }

  /**
   * Overridden with an empty body, so tapping the title action does nothing on this screen.
   */
  @Override
  protected void titleActionClicked() {
  }

}
