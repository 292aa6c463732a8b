/*
 * Shows one currency's wallet: its balances, a paged list of its trade records, and buttons to
 * charge, withdraw, transfer or open legal-currency charging. launch puts the currency name and id
 * into the Intent, onCreate binds the views, and initView reads those extras, picks which action
 * bar to show and sets up load-more. Each onResume asks the presenter for the wallet info and for
 * page 1 of the records, and the presenter answers through showCurrencyInfo, showCoinRecord,
 * showNoContent and stopLoadMore. nextPage and isLastPage are shared by the load-more listener and
 * showCoinRecord, which overwrites them from each response, and every button first checks login
 * and verification state in AccountManager.
 */
package com.dratelor.www.mycapital.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseActivity;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.http.CoinManager;
import com.dratelor.www.legalcurrency.view.activity.LegalMoneyChargeActivity;
import com.dratelor.www.mycapital.model.CoinTradeRecordModel;
import com.dratelor.www.mycapital.model.MyWalletFinancialRecordModel;
import com.dratelor.www.mycapital.model.SingleWalletInfoModel;
import com.dratelor.www.mycapital.presenter.MyWalletDetailContract;
import com.dratelor.www.mycapital.presenter.MyWalletDetailPresenter;
import com.dratelor.www.mycapital.view.adapter.MyWalletFinancialRecordAdapter;
import com.dratelor.www.user.EmailVerifyActivity;
import com.dratelor.www.user.IDSeniorAuthActivity;
import com.dratelor.www.user.certificate.CommonCertificateActivity;
import com.dratelor.www.user.usercenter.UserCenterActivity;
import com.dratelor.www.util.MobclickAgentUtils;
import com.veldelor.grab.utils.DateUtils;
import com.veldelor.grab.utils.NumberUtil;
import com.veldelor.grab.utils.ToastUtils;
import com.veldelor.grab.views.ConfirmDialog;
import com.veldelor.grab.views.smartRefreshLayout.SmartRefreshLayout;
import com.veldelor.grab.views.smartRefreshLayout.api.RefreshLayout;
import com.veldelor.grab.views.smartRefreshLayout.listener.OnLoadMoreListener;

public class MyWalletDetailActivity extends BaseActivity implements MyWalletDetailContract.View {

  @BindView(R.id.financialRecordList) RecyclerView financialRecordList;

  @BindView(R.id.title) TextView title;
  @BindView(R.id.availableBalance) TextView availableBalance;
  @BindView(R.id.frozenBalance) TextView frozenBalance;
  @BindView(R.id.cny) TextView cny;
  @BindView(R.id.action) LinearLayout action;
  @BindView(R.id.legalCurrencyAction) LinearLayout legalCurrencyAction;
  @BindView(R.id.infoArea) LinearLayout infoArea;
  @BindView(R.id.no_content) View noContent;
  @BindView(R.id.load_more_layout) SmartRefreshLayout loadMoreLayout;

  @BindView(R.id.charge) LinearLayout charge;
  @BindView(R.id.withDraw) LinearLayout withDraw;

  @BindView(R.id.charge_img) ImageView charge_img;
  @BindView(R.id.charge_text) TextView charge_text;
  @BindView(R.id.with_draw_img)ImageView with_draw_img;
  @BindView(R.id.with_draw_text)TextView with_draw_text;

  private MyWalletFinancialRecordAdapter adapter;

  private ConfirmDialog confirmDialog;

  private MyWalletDetailContract.Presenter presenter;
  private String currencyName;
  private int currencyId;
  /**
   * Read once in initView; when true, currency id 7 also gets the legal-currency bar, not only id
   * 1.
   */
  private boolean mIsTW;

  /**
   * Page index for the next record request: reset to 1 in onResume, then replaced by
   * model.nextPage from each response.
   */
  private int nextPage = 1;
  /**
   * Set from each response; while it is true, load-more shows a toast instead of sending a
   * request.
   */
  private boolean isLastPage;

  /**
   * The extra keys "currencyName" and "currencyId" must match the ones initView reads; if
   * currencyId is missing there, it defaults to 0.
   */
  public static void launch(Context context, String currencyName, int currencyId) {
    Intent intent = new Intent(context, MyWalletDetailActivity.class);
    intent.putExtra("currencyName", currencyName);
    intent.putExtra("currencyId", currencyId);
    context.startActivity(intent);
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_wallet_detail_layout);
    // Binding has to happen before initView, which reads and changes bound views such as action
    // and infoArea.
    ButterKnife.bind(this);

    initView();
  }

  @Override protected void initView() {
    super.initView();
    currencyName = getIntent().getStringExtra("currencyName");
    // A missing id gives 0, which matches none of the ids tested below, so the ordinary action bar
    // is shown.
    currencyId = getIntent().getIntExtra("currencyId", 0);

    setTitle(currencyName + getString(R.string.detail_info));
    setTitleActionTextViewVisiable(View.INVISIBLE);
    // The presenter is created here so it exists before onResume first calls it.
    presenter = new MyWalletDetailPresenter(this);

    mIsTW = AccountManager.getInstance().isTW();

    // The legal-currency bar is chosen for id 1 always and for id 7 only when mIsTW. For example,
    // with mIsTW false and id 7, the else branch runs, which shows the ordinary bar with charge
    // and withdraw disabled.
    if (((mIsTW && (currencyId == 1 || currencyId == 7)) || (!mIsTW && currencyId == 1))){
      action.setVisibility(View.GONE);
      legalCurrencyAction.setVisibility(View.VISIBLE);
      // infoArea is anchored above whichever bar is visible so the bar does not cover it; addRule
      // changes the existing params, and setting them back applies the change.
      RelativeLayout.LayoutParams layoutParams =
          (RelativeLayout.LayoutParams) infoArea.getLayoutParams();
      layoutParams.addRule(RelativeLayout.ABOVE, legalCurrencyAction.getId());
      infoArea.setLayoutParams(layoutParams);

    } else {
      if (currencyId == 7){
        charge.setEnabled(false);
        withDraw.setEnabled(false);

        // The icons and labels are dimmed to 0.4 so the disabled buttons look disabled as well as
        // being disabled.
        charge_img.setAlpha(0.4F);
        charge_text.setAlpha(0.4F);
        with_draw_img.setAlpha(0.4F);
        with_draw_text.setAlpha(0.4F);

      }

      action.setVisibility(View.VISIBLE);
      legalCurrencyAction.setVisibility(View.GONE);
      RelativeLayout.LayoutParams layoutParams =
        (RelativeLayout.LayoutParams) infoArea.getLayoutParams();
      layoutParams.addRule(RelativeLayout.ABOVE, action.getId());
      infoArea.setLayoutParams(layoutParams);
    }

    loadMoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for page nextPage with 10 rows, covering the span from the fixed start timestamp to
        // the current time; true tells showCoinRecord this is an appended page.
        if (!isLastPage){
          presenter.loadCoinRecord(sendObservableSimpleBean(getGrabMealService()
            .getCoinTradeRecord(currencyId, DateUtils.millis(),
              DateUtils.dateTimeToTimeStamp("2017-01-01 00:00:00"), DateUtils.millis(),
              nextPage, 10)), true);
        }else {
          // On the last page, no request is made, so the load-more spinner has to be finished
          // here.
          ToastUtils.showToast(getContext(), R.string.has_no_data);
          stopLoadMore();
        }
      }
    });
    // Pull-to-refresh is turned off; fresh data comes from onResume and older rows from load-more.
    loadMoreLayout.setEnableRefresh(false);

  }

  @Override public void onResume() {
    super.onResume();
    // This runs each time the screen comes back to the front, so the balances reflect any charge,
    // withdrawal or transfer done in a screen launched from here.
    presenter.loadSingleWalletInfo(sendObservableSimpleBean(getGrabMealService()
      .getSingleWalletInfo(currencyId)), currencyId);

    // The page is reset before the first-page request; false tells showCoinRecord this is a fresh
    // load that should show the list again.
    nextPage = 1;
    presenter.loadCoinRecord(sendObservableSimpleBean(getGrabMealService()
      .getCoinTradeRecord(currencyId, DateUtils.millis(),
        DateUtils.dateTimeToTimeStamp("2017-01-01 00:00:00"), DateUtils.millis(),
        nextPage, 10)), false);
  }

  @OnClick({ R.id.charge, R.id.withDraw, R.id.transfer, R.id.allRecord,
    R.id.legalCurrencyTransfer, R.id.legalCurrencyChargeAndWithdraw})
  public void onBtnClick(View view) {

    // This login check guards all six buttons bound to this method.
    if (!AccountManager.getInstance().isUserLogined()) {
      ToastUtils.showToast(getContext(), R.string.user_login_status_is_not_valid);
      return ;
    }

    switch (view.getId()) {
      case R.id.charge:
        ChargeCoinActivity.launch(this, currencyName, currencyId);
        rechargeUMengClickAgent();
        break;
      case R.id.withDraw:
        // In the China-without-TW case, missing common or senior verification both lead to the
        // senior prompt; otherwise missing senior verification leads to the non-China prompt. The
        // click event at the end is reported whether or not the withdraw screen opened.
        if (AccountManager.getInstance().isChinaWithoutTW() && !AccountManager.getInstance()
          .isCommonAuthenticated()) {//国内

          notifyToSeniorAuthenticate();
        } else if (AccountManager.getInstance().isChinaWithoutTW() && !AccountManager.getInstance()
          .isSeniorAuthenticated()) {//国内
          notifyToSeniorAuthenticate();
        } else if (!AccountManager.getInstance().isChinaWithoutTW() && !AccountManager.getInstance()
          .isSeniorAuthenticated()) {//国外
          notifyToNoChinaAuthenticate();
        } else {
          WithdrawCoinActivity.launch(this, currencyName, currencyId);
        }
        withDrawUMengClickAgent();
        break;
      case R.id.allRecord:
        FinancialRecordActivity.launch(this);
        break;
      case R.id.transfer:
        TransferActivity.launch(this, currencyId,TransferActivity.FROM_MY_WALLET_ACCOUNT);
        transferUMengClickAgent();
        break;
      // Same action as transfer, for the button on the legal-currency bar.
      case R.id.legalCurrencyTransfer:
        TransferActivity.launch(this, currencyId,TransferActivity.FROM_MY_WALLET_ACCOUNT);
        transferUMengClickAgent();
        break;
      case R.id.legalCurrencyChargeAndWithdraw:
        // The China-without-TW case needs only common verification; other users need senior
        // verification. After that, TW users also need a bound email, otherwise the bind-email
        // dialog is shown.
        if (AccountManager.getInstance().isChinaWithoutTW() &&
          !AccountManager.getInstance().isCommonAuthenticated()){//国内
          notifyToCommonAuthenticate();
        }else if (!AccountManager.getInstance().isChinaWithoutTW() &&
          !AccountManager.getInstance().isSeniorAuthenticated()){//国外
          notifyToNoChinaAuthenticate();
        }else {
          if (!AccountManager.getInstance().isTW() || AccountManager.getInstance().isEmailBind()){
            LegalMoneyChargeActivity.launch(this);
          }else {
            showBindEmailDialog();
          }
        }
        break;
    }
  }

  /**
   * The dialog is a final local so its listener can dismiss it; confirming opens email
   * verification before dismissing.
   */
  private void showBindEmailDialog(){
    final ConfirmDialog dialog = new ConfirmDialog(getContext(),
        getString(R.string.kindly_notice),
        getString(R.string.twd_bind_email_hint_txt),
        getString(R.string.first_go_to_bind),
        getString(R.string.no_go_to_bind),
        true);
    dialog.setClickListener(new ConfirmDialog.IClickInterface() {
      @Override public void doConfirm() {
        EmailVerifyActivity.launch(getActivity());
        dialog.dismiss();
      }

      @Override public void doCancel() {
        dialog.dismiss();
      }
    });
    dialog.show();
  }

  /**
   * Only the four listed currency names report an event; any other name, or null, reports nothing,
   * because TextUtils.equals handles null.
   */
  private void rechargeUMengClickAgent() {
    if (TextUtils.equals(currencyName, "CNYT")) {
      MobclickAgentUtils.clickAgent(getContext(), "dgc_wallet_cnyt_recharge_btn");
    } else if (TextUtils.equals(currencyName, "BTC")) {
      MobclickAgentUtils.clickAgent(getContext(), "dgc_wallet_btc_recharge_btn");
    } else if (TextUtils.equals(currencyName, "ETH")) {
      MobclickAgentUtils.clickAgent(getContext(), "dgc_wallet_eth_recharge_btn");
    } else if (TextUtils.equals(currencyName, "USDT")) {
      MobclickAgentUtils.clickAgent(getContext(), "dgc_wallet_usdt_recharge_btn");
    }
  }

  /**
   * Same name-to-event mapping as the recharge report, using the withdraw event keys.
   */
  private void withDrawUMengClickAgent() {
    if (TextUtils.equals(currencyName, "CNYT")) {
      MobclickAgentUtils.clickAgent(getContext(), "dgc_wallet_cnyt_draw_btn");
    } else if (TextUtils.equals(currencyName, "BTC")) {
      MobclickAgentUtils.clickAgent(getContext(), "dgc_wallet_btc_draw_btn");
    } else if (TextUtils.equals(currencyName, "ETH")) {
      MobclickAgentUtils.clickAgent(getContext(), "dgc_wallet_eth_draw_btn");
    } else if (TextUtils.equals(currencyName, "USDT")) {
      MobclickAgentUtils.clickAgent(getContext(), "dgc_wallet_usdt_draw_btn");
    }
  }

  /**
   * Same name-to-event mapping, using the transfer event keys.
   */
  private void transferUMengClickAgent() {
    if (TextUtils.equals(currencyName, "CNYT")) {
      MobclickAgentUtils.clickAgent(getContext(), "dgc_wallet_cnyt_transfer_btn");
    } else if (TextUtils.equals(currencyName, "BTC")) {
      MobclickAgentUtils.clickAgent(getContext(), "dgc_wallet_btc_transfer_btn");
    } else if (TextUtils.equals(currencyName, "ETH")) {
      MobclickAgentUtils.clickAgent(getContext(), "dgc_wallet_eth_transfer_btn");
    } else if (TextUtils.equals(currencyName, "USDT")) {
      MobclickAgentUtils.clickAgent(getContext(), "dgc_wallet_usdt_transfer_btn");
    }
  }

  /**
   * confirmDialog is replaced on each call, and the listener reads the field, so it dismisses the
   * latest dialog. On confirm, the target screen is chosen from the current state: user center if
   * senior verification is pending, common certificate if China-without-TW lacks common
   * verification, senior verification if it lacks senior. In any other state, the dialog only
   * closes.
   */
  private void notifyToSeniorAuthenticate() {
    String txt1 = getString(R.string.please_ing_advance_identity);
    String txt2 = getString(R.string.first_go_to_validate);
    String txt3 = getString(R.string.no_go_to_validate);
    confirmDialog =
        new ConfirmDialog(MyWalletDetailActivity.this, getString(R.string.kindly_notice), txt1, txt2,
            txt3, false);
    confirmDialog.setClickListener(new ConfirmDialog.IClickInterface() {
      @Override public void doConfirm() {
        confirmDialog.dismiss();
        if(AccountManager.getInstance().isSeniorAuthenticating()){
          UserCenterActivity.launch(getActivity());
        }else if (AccountManager.getInstance().isChinaWithoutTW() &&
            !AccountManager.getInstance().isCommonAuthenticated()){
          CommonCertificateActivity.launch(getContext());
        }else if (AccountManager.getInstance().isChinaWithoutTW() &&
            !AccountManager.getInstance().isSeniorAuthenticated()){
          IDSeniorAuthActivity.launch(MyWalletDetailActivity.this);
        }
      }

      @Override public void doCancel() {
        confirmDialog.dismiss();
      }
    });
    confirmDialog.show();
  }

  /**
   * Confirming always opens the common certificate screen, whatever the current verification
   * state.
   */
  private void notifyToCommonAuthenticate() {
    String txt1 = getString(R.string.please_finish_dentity);
    String txt2 = getString(R.string.first_go_to_validate);
    String txt3 = getString(R.string.no_go_to_validate);
    confirmDialog =
        new ConfirmDialog(MyWalletDetailActivity.this, getString(R.string.kindly_notice), txt1, txt2,
            txt3, false);
    confirmDialog.setClickListener(new ConfirmDialog.IClickInterface() {
      @Override public void doConfirm() {
        CommonCertificateActivity.launch(getContext());
        confirmDialog.dismiss();
      }

      @Override public void doCancel() {
        confirmDialog.dismiss();
      }
    });
    confirmDialog.show();
  }

  /**
   * Confirming opens the user center while senior verification is pending, and the common
   * certificate screen otherwise.
   */
  private void notifyToNoChinaAuthenticate() {
    String txt1 = getString(R.string.please_finish_autonym_identity);
    String txt2 = getString(R.string.first_go_to_validate);
    String txt3 = getString(R.string.no_go_to_validate);
    confirmDialog =
      new ConfirmDialog(MyWalletDetailActivity.this, getString(R.string.kindly_notice), txt1, txt2,
        txt3, false);
    confirmDialog.setClickListener(new ConfirmDialog.IClickInterface() {
      @Override public void doConfirm() {
        confirmDialog.dismiss();
        if(AccountManager.getInstance().isSeniorAuthenticating()){
          UserCenterActivity.launch(getActivity());
        }else {
          CommonCertificateActivity.launch(getContext());
        }
      }

      @Override public void doCancel() {
        confirmDialog.dismiss();
      }
    });
    confirmDialog.show();
  }

  /**
   * The CNY value is formatted by NumberUtil.threeSeparateNumWithtwo, and both balances are
   * formatted per currency by CoinManager using currencyId.
   */
  @Override public void showCurrencyInfo(SingleWalletInfoModel model) {

    title.setText(currencyName);
    cny.setText(NumberUtil.threeSeparateNumWithtwo(model.getCny()));
    availableBalance.setText(CoinManager.getInstance()
      .getCoinValueById(currencyId, model.getAvailableBalance()));
    frozenBalance.setText(CoinManager.getInstance()
      .getCoinValueById(currencyId, model.getFrozenAmount()));

  }

  /**
   * Fills the record list from a presenter response and stores the paging state that the load-more
   * listener reads next.
   */
  @Override public void showCoinRecord(CoinTradeRecordModel model, boolean isLoadMore) {
    // A fresh load shows the list again, because showNoContent may have hidden it on an earlier
    // empty result.
    if (!isLoadMore) {
      loadMoreLayout.setVisibility(View.VISIBLE);
      noContent.setVisibility(View.GONE);
    }

    nextPage = model.nextPage;
    isLastPage = model.isLastPage;

    // The adapter, layout manager and divider are created on the first response only, so later
    // responses just rebind data and do not stack extra dividers.
    if (adapter == null){
      adapter = new MyWalletFinancialRecordAdapter(this);
      adapter.setCoinId(currencyId);
      adapter.bindData(isLoadMore, model.list);

      financialRecordList.setLayoutManager(new LinearLayoutManager(getContext()));
      DividerItemDecoration decoration =
          new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
      financialRecordList.addItemDecoration(decoration);
      financialRecordList.setAdapter(adapter);
    } else {
      adapter.bindData(!isLoadMore, model.list);
    }

    // The spinner is finished for both fresh and appended loads.
    stopLoadMore();

  }

  /**
   * Hides the list in favour of the empty view; the next showCoinRecord with isLoadMore false
   * reverses this.
   */
  @Override public void showNoContent() {
    loadMoreLayout.setVisibility(View.GONE);
    noContent.setVisibility(View.VISIBLE);
  }

  @Override public void showRecord(MyWalletFinancialRecordModel model, boolean isLoadMore) {

  }

  /**
   * loadMoreLayout is set to null by the binding's unbind, so a callback that arrives after that
   * does nothing.
   */
  @Override public void stopLoadMore() {
    if (loadMoreLayout != null){
      loadMoreLayout.finishLoadMore();
    }
  }
}
