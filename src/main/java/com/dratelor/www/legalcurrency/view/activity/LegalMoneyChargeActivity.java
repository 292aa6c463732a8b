/*
 * Hosts the legal money charge screen as two tabs, buy and sell, each backed by a fragment created
 * on first use and kept in fragmentSparseArray under its TYPE_FRAGMENT_ constant. initView selects
 * the buy tab, and later taps go through onTabClick, which needs a logged-in account before
 * checkedTab updates the checked text, the underline and the shown fragment. Selecting sell also
 * depends on the account's region and authentication state; when a check fails, one of three
 * ConfirmDialogs opens and the tabs stay as they were. The title action opens OrderRecordActivity,
 * and the back button finishes the screen after an analytics event.
 */
package com.dratelor.www.legalcurrency.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseActivity;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.legalcurrency.view.fragment.LegalMoneyChargeBuyFragment;
import com.dratelor.www.legalcurrency.view.fragment.LegalMoneyChargeSellFragment;
import com.dratelor.www.user.IDSeniorAuthActivity;
import com.dratelor.www.user.certificate.CommonCertificateActivity;
import com.dratelor.www.user.usercenter.UserCenterActivity;
import com.dratelor.www.util.MobclickAgentUtils;
import com.veldelor.grab.utils.ToastUtils;
import com.veldelor.grab.views.ConfirmDialog;

public class LegalMoneyChargeActivity extends BaseActivity {


    /**
     * These are the keys of fragmentSparseArray and the fragmentType values passed to
     * checkFragment and getTabFragment; only these two values build a fragment.
     */
    public static final int TYPE_FRAGMENT_BUY = 0;   // 买法币fragment
    public static final int TYPE_FRAGMENT_SELL = 1;  // 卖法币fragment

    @BindView(R.id.buyText)
    CheckedTextView buyText;
    @BindView(R.id.buyUnderline)
    View buyUnderline;
    @BindView(R.id.sellText)
    CheckedTextView sellText;
    @BindView(R.id.sellUnderline)
    View sellUnderline;
    /**
     * Each notify method replaces this field, so the dialog callbacks dismiss whichever dialog was
     * built last.
     */
    private ConfirmDialog confirmDialog;
    /**
     * Stays null until the first checkFragment call, then holds the fragment returned for the
     * latest tab switch.
     */
    private Fragment currentFragment ;
    /**
     * Holds each tab's fragment after its first creation, so switching back reuses that instance
     * instead of building a new one.
     */
    final SparseArray<Fragment> fragmentSparseArray = new SparseArray<Fragment>();


    /**
     * Returns without doing anything when the context is null.
     */
    public static void launch(Context content) {
        if (content == null) return;
        Intent intent = new Intent(content, LegalMoneyChargeActivity.class);
        content.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legal_money_charge_layout);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.home_tab_legal_money_charge);
        setTitleActionTextView(R.string.order);
        // The screen opens on the buy tab without the login check that onTabClick applies to taps.
        checkedTab(R.id.buy, TYPE_FRAGMENT_BUY);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBack:
                MobclickAgentUtils.clickAgent(getContext(), "legalcoin_back_btn");
                finish();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @OnClick({R.id.buy, R.id.sell})
    public void onTabClick(View view) {
        // The login check comes before either tab. A logged-out user gets a toast, and neither the
        // tab state nor the analytics events change.
        if (!AccountManager.getInstance().isUserLogined()) {
            ToastUtils.showToast(getContext(), R.string.user_login_status_is_not_valid);
            return;
        }
        switch (view.getId()) {
            case R.id.buy:  //买
                MobclickAgentUtils.clickAgent(getContext(), "legalcoin_buy_btn");
                checkedTab(R.id.buy, TYPE_FRAGMENT_BUY);
                break;
            case R.id.sell:  //卖
                MobclickAgentUtils.clickAgent(getContext(), "legalcoin_sell_btn");
                checkedTab(R.id.sell, TYPE_FRAGMENT_SELL);
                break;
            default:
                break;
        }
    }

    /**
     * which picks the branch and fragmentType picks the fragment, so callers pass matching pairs
     * (buy with TYPE_FRAGMENT_BUY, sell with TYPE_FRAGMENT_SELL); an id other than buy or sell
     * does nothing.
     */
    private void checkedTab(@IdRes int which, int fragmentType) {
        switch (which) {
            case R.id.buy:
                buyText.setChecked(true);
                sellText.setChecked(false);
                buyUnderline.setVisibility(View.VISIBLE);
                sellUnderline.setVisibility(View.INVISIBLE);
                checkFragment(fragmentType);
                break;
            case R.id.sell:
                // The checks run in order and the first match wins. For example, a mainland
                // account (isChinaWithoutTW true) that has common authentication but not senior
                // authentication fails the first test, matches the second and gets the senior
                // prompt. Other accounts need only senior authentication. The tab views and
                // fragment change only when no check matches.
                if (AccountManager.getInstance().isChinaWithoutTW() && !AccountManager.getInstance().isCommonAuthenticated()) {
                    notifyToCommonAuthenticate();
                } else if (AccountManager.getInstance().isChinaWithoutTW() && !AccountManager.getInstance().isSeniorAuthenticated()) {
                    notifyToSeniorAuthenticate();
                } else if (!AccountManager.getInstance().isChinaWithoutTW() && !AccountManager.getInstance().isSeniorAuthenticated()) {
                    notifyToNoChinaAuthenticate();
                } else {
                    buyText.setChecked(false);
                    sellText.setChecked(true);
                    buyUnderline.setVisibility(View.INVISIBLE);
                    sellUnderline.setVisibility(View.VISIBLE);
                    checkFragment(fragmentType);
                }
                break;
        }
    }

    private void notifyToSeniorAuthenticate() {
        String content = getString(R.string.please_ing_advance_identity);
        String confirm = getString(R.string.first_go_to_validate);
        String cancel = getString(R.string.no_go_to_validate);
        confirmDialog = new ConfirmDialog(this, getString(R.string.kindly_notice), content, confirm, cancel, false);
        confirmDialog.setClickListener(new ConfirmDialog.IClickInterface() {
            @Override
            public void doConfirm() {
                confirmDialog.dismiss();
                // If a senior review is already in progress, the confirm button opens the user
                // center rather than IDSeniorAuthActivity.
                if (AccountManager.getInstance().isSeniorAuthenticating()) {
                    UserCenterActivity.launch(getActivity());

                } else
                    IDSeniorAuthActivity.launch(LegalMoneyChargeActivity.this);
            }
            @Override
            public void doCancel() {
                confirmDialog.dismiss();
            }

        });
        confirmDialog.show();
    }

    private void notifyToCommonAuthenticate() {
        String content = getString(R.string.please_finish_dentity);
        String confirm = getString(R.string.first_go_to_validate);
        String cancel = getString(R.string.no_go_to_validate);
        confirmDialog = new ConfirmDialog(this, getString(R.string.kindly_notice), content, confirm, cancel, false);
        confirmDialog.setClickListener(new ConfirmDialog.IClickInterface() {
            @Override
            public void doConfirm() {
                // This prompt has no in-progress check: confirm always opens the common
                // certificate screen and then dismisses the dialog.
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
        String content = getString(R.string.please_finish_autonym_identity);
        String confirm = getString(R.string.first_go_to_validate);
        String cancel = getString(R.string.no_go_to_validate);
        confirmDialog = new ConfirmDialog(this, getString(R.string.kindly_notice), content, confirm, cancel, false);
        confirmDialog.setClickListener(new ConfirmDialog.IClickInterface() {
            @Override
            public void doConfirm() {
                confirmDialog.dismiss();
                // A non-mainland account without senior authentication goes to the common
                // certificate screen, or to the user center while a senior review is in progress.
                if (AccountManager.getInstance().isSeniorAuthenticating()) {
                    UserCenterActivity.launch(getActivity());
                } else
                    CommonCertificateActivity.launch(getContext());
            }

            @Override
            public void doCancel() {
                confirmDialog.dismiss();
            }

        });
        confirmDialog.show();
    }


    @Override
    protected void titleActionClicked() {
        MobclickAgentUtils.clickAgent(getContext(), "legalcoin_order_btn");
        OrderRecordActivity.launch(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is kept, so a recreated screen adds its tabs afresh instead of over restored ones.
        outState.clear();
    }

    /**
     * Passes the target tab's fragment and the one shown now to addOrShowFragment for the content
     * container, keeps the returned fragment as currentFragment, then marks it visible to the
     * user.
     */
    private void checkFragment(int fragmentType) {
        currentFragment = addOrShowFragment(getTabFragment(fragmentType), currentFragment, R.id.content, null);
        currentFragment.setUserVisibleHint(true);
    }

    /**
     * Returns the cached fragment for fragmentType, or builds one with the matching factory on
     * first use; an unknown type leaves targetFragment null.
     */
    private Fragment getTabFragment(int fragmentType) {
        Fragment targetFragment = fragmentSparseArray.get(fragmentType);
        if (targetFragment == null) {
            switch (fragmentType) {
                case TYPE_FRAGMENT_BUY:
                    targetFragment = LegalMoneyChargeBuyFragment.newInstatnce();
                    break;
                case TYPE_FRAGMENT_SELL:
                    targetFragment = LegalMoneyChargeSellFragment.newInstance();
                    break;
                default:
                    break;
            }
        }
        // Writes on every call, so a cached entry is overwritten with itself.
        putTabFragment(fragmentType, targetFragment);
        return targetFragment;
    }

    private void putTabFragment(@IdRes int fragmentType, Fragment fragment) {
        fragmentSparseArray.put(fragmentType, fragment);
    }
}
