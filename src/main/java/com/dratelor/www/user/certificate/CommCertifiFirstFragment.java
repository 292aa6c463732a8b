/*
 * First step of the certificate flow: the user picks the issuing country, which starts as China,
 * and presses next to move on. initView creates a CountrySearchSelectDialog with this fragment as
 * its listener. The dialog reports the pick through onSelect, which updates both the shown label
 * and mCertifiCountry. On next, the abbr of the chosen country selects one of three follow-up
 * fragments. The host swaps that fragment in through the listener given to
 * setOnChangeFragmentListener, and without that listener the button does nothing past the country
 * check.
 */
package com.dratelor.www.user.certificate;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseFragment;
import com.dratelor.www.user.certificate.mode.CertifiCountry;
import com.veldelor.grab.utils.ToastUtils;

public class CommCertifiFirstFragment extends BaseFragment implements
        CountrySearchSelectDialog.OnCountrySelectListener{

    @BindView(R.id.country_select_layout)
    RelativeLayout country_select_layout;

    @BindView(R.id.country_name)
    TextView country_name;

    @BindView(R.id.next_btn)
    Button next_btn;

    /**
     * Country handed to the next step; set to China in initView and replaced on each selection.
     */
    private CertifiCountry mCertifiCountry;
    private CountrySearchSelectDialog mSearchSelectDialog;
    /**
     * Set by the host; while it is null, pressing next shows no new fragment.
     */
    private ActivityChangeFragmentListener mChangeFragmentListener;



    public static CommCertifiFirstFragment newInstance() {
        CommCertifiFirstFragment authenticateFirstFragment = new CommCertifiFirstFragment();
        return authenticateFirstFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_certificate_first_layout,container,false);
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    protected void initView() {
        // This writes to country_name before the dialog exists, so the views must already be bound
        // by onCreateView.
        setDefaultChina();
        mSearchSelectDialog = new CountrySearchSelectDialog();
        mSearchSelectDialog.setOnCountrySelectListener(this);
    }


    private void setDefaultChina() {
        //默认中国
        mCertifiCountry = new CertifiCountry();
        mCertifiCountry.ename = "China";
        mCertifiCountry.cname = "中国";
        mCertifiCountry.abbr = "CN";
        mCertifiCountry.phonecode = "86";
        // The label reads cname, then ename in brackets, e.g. "中国 (China)" for the default.
        country_name.setText(String.format("%s (%s)",mCertifiCountry.cname,mCertifiCountry.ename));
    }


    @Override
    @OnClick({R.id.next_btn,
              R.id.country_select_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.country_select_layout:
                mSearchSelectDialog.show(getFragmentManager(), CommCertifiFirstFragment.class.getSimpleName());

                break;

            case R.id.next_btn://to next fragment

                if(mCertifiCountry == null){//未选择国家
                    ToastUtils.showToast(getContext(), R.string.kyc_toast_select_country);
                    return;
                }

                if (mChangeFragmentListener != null) {
                    BaseFragment baseFragment = null;
                    // Routing by abbr: "CN" goes to the China form, "TW" to the TW form, and any
                    // other value to the other-country form. Only the China form is also handed
                    // the listener, so that it can change fragments itself.
                    if ("CN".equals(mCertifiCountry.abbr)) {
                        baseFragment = CommonCertificateChinaFragment.newInstance(mCertifiCountry);
                        ((CommonCertificateChinaFragment)baseFragment).setOnChangeFragmentListener(mChangeFragmentListener);
                    } else if ("TW".equals(mCertifiCountry.abbr)) {

                        baseFragment = CommonCertifiTWFragment.newInstance(mCertifiCountry);
                    } else {

                        baseFragment = CommonCertifiOtherCountryFragment.newInstance(mCertifiCountry);
                    }

                    mChangeFragmentListener.changeFragment(baseFragment);
                }
                break;
        }

    }

    @Override
    public void onSelect(CertifiCountry certifiCountry) {
        country_name.setText(String.format("%s (%s)",certifiCountry.cname,certifiCountry.ename));
        this.mCertifiCountry = certifiCountry;
        // The fragment closes the dialog itself once the label and mCertifiCountry hold the new
        // choice.
        if (mSearchSelectDialog != null){
            mSearchSelectDialog.dismiss();
        }

    }

    public void setOnChangeFragmentListener(ActivityChangeFragmentListener listener) {
        mChangeFragmentListener = listener;
    }
}
