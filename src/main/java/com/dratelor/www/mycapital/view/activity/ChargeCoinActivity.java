/*
 * Shows the deposit address for one currency as text and as a QR code, with actions to copy it and
 * to save the screen. launch passes the currency id and name as extras. initView reads the name,
 * looks up the currency's config to choose whether the memo tip shows, and creates the presenter.
 * onStart asks the presenter to load the address for the id, and the presenter hands the result to
 * showAddress. For small type SINGLE_ACCOUNT_SERIES, the account is the address and fadderess is
 * shown as the memo; otherwise fadderess is the address and the memo row is hidden.
 */
package com.dratelor.www.mycapital.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseActivity;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.http.CoinManager;
import com.dratelor.www.model.ConfigCurrency;
import com.dratelor.www.mycapital.model.ChargeCoinModel;
import com.dratelor.www.mycapital.presenter.ChargeCoinContract;
import com.dratelor.www.mycapital.presenter.ChargeCoinPresenter;
import com.veldelor.grab.utils.QRCodeUtil;
import com.veldelor.grab.utils.SystemUtils;
import com.veldelor.grab.utils.ToastUtils;

public class ChargeCoinActivity extends BaseActivity implements ChargeCoinContract.View {
    /**
     * Created in initView, which onCreate runs before onStart uses the presenter.
     */
    private ChargeCoinContract.Presenter presenter;

    @BindView(R.id.chargeNotice)
    TextView chargeNotice;
    @BindView(R.id.QR)
    ImageView QR;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.memo_tv)
    TextView memoTv;
    @BindView(R.id.memo_layout)
    LinearLayout memoLayout;
    @BindView(R.id.gxc_recharge_tip_layout)
    LinearLayout gxcRechargeTipLayout;
    @BindView(R.id.memo_tip_tv)
    TextView memoTipTv;

    /**
     * Read once from the intent in initView and reused by showAddress to look up the same currency
     * config again.
     */
    private String currencyName;

    /**
     * These extra keys must match the ones initView and onStart read back. If currencyId is
     * missing, onStart reads it as 0.
     */
    public static void launch(Context context, String currencyName, int currencyId) {
        Intent intent = new Intent(context, ChargeCoinActivity.class);
        intent.putExtra("currencyId", currencyId);
        intent.putExtra("currencyName", currencyName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_coin_layout);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        currencyName = getIntent().getStringExtra("currencyName");
        // A name that CoinManager does not know gives null, which skips both branches and leaves
        // the tip layout's visibility as the layout file sets it.
        ConfigCurrency configCurrency = CoinManager.getInstance().getCoinObjectlByName(currencyName);
        if (configCurrency != null) {
            if ("SINGLE_ACCOUNT_SERIES".equals(configCurrency.getSmallType())) {
                gxcRechargeTipLayout.setVisibility(View.VISIBLE);
                memoTipTv.setText(getString(R.string.gxc_recharge_tip, currencyName));
            } else {
                gxcRechargeTipLayout.setVisibility(View.GONE);
            }
        }

        presenter = new ChargeCoinPresenter(this);
        // The title is the currency name followed directly by the charge string, with no separator
        // added.
        setTitle(currencyName + getString(R.string.charge));
        setTitleActionTextViewVisiable(View.INVISIBLE);
        chargeNotice.setText(Html.fromHtml(getString(R.string.charge_coin_notice)));
        // Permission is requested up front because saveQR writes into the public pictures
        // directory.
        if (!checkAcessFilePermission()) requestAcessFilePermission();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every onStart, so the address is requested again each time the screen comes
        // back to the foreground.
        int coinId = getIntent().getIntExtra("currencyId", 0);

        // The request for this coin id is passed to the presenter, and the result comes back
        // through showAddress.
        presenter.loadChargeAddress(sendObservable(getGrabMealService().getChargeAddress(coinId)));
    }

    @Override
    public void showAddress(ChargeCoinModel model) {
        // If the config is null, the address, memo and QR all keep their layout defaults.
        ConfigCurrency configCurrency = CoinManager.getInstance().getCoinObjectlByName(currencyName);
        if (configCurrency != null) {
            if ("SINGLE_ACCOUNT_SERIES".equals(configCurrency.getSmallType())) {
                address.setText(model.getAccount());
                memoTv.setText(model.getFadderess());
                memoLayout.setVisibility(View.VISIBLE);
                // The QR bitmap is drawn at the ImageView's current width and height.
                Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(model.getAccount(), QR.getWidth(), QR.getHeight());
                QR.setImageBitmap(bitmap);
            } else {
                address.setText(model.getFadderess());
                memoLayout.setVisibility(View.GONE);
                Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(model.getFadderess(), QR.getWidth(), QR.getHeight());
                QR.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * All three buttons share this handler and are told apart by id. The login check comes first
     * and stops all three actions when the user is not logged in.
     */
    @OnClick({R.id.saveQR, R.id.copy_recharge_address_iv, R.id.copy_memo_iv})
    public void onBtnClick(View v) {
        if (!AccountManager.getInstance().isUserLogined()) {
            ToastUtils.showToast(getContext(), R.string.user_login_status_is_not_valid);
            return;
        }
        switch (v.getId()) {
            case R.id.saveQR:
                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
                // The file is named from the current time in milliseconds, so saves made in
                // different milliseconds do not overwrite each other.
                String fileName = System.currentTimeMillis() + ".png";
                // takeScreenShot captures the whole window's decor view, not only the QR image.
                // The success toast shows the full path.
                boolean isSuccess = SystemUtils.takeScreenShot(getWindow().getDecorView(), path + "/" + fileName);
                if (isSuccess) {
                    ToastUtils.showToast(getContext(), getString(R.string.save_success,path + "/" + fileName));
                } else {
                    ToastUtils.showToast(getContext(), R.string.save_fail);
                }
                break;
            case R.id.copy_recharge_address_iv:
                // Copies the text currently shown, so before showAddress has run it copies
                // whatever the layout initially holds.
                SystemUtils.copyToClipboard(this, "address", address.getText());
                ToastUtils.showToast(getContext(), R.string.copy_success);
                break;
            case R.id.copy_memo_iv:
                SystemUtils.copyToClipboard(this, "memo", memoTv.getText());
                ToastUtils.showToast(getContext(), R.string.copy_success);
                break;
        }
    }
}
