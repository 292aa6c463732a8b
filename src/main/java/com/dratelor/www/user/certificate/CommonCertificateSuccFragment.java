/*
 * Success screen shown after verification, whose single link opens the charge screen and closes
 * the hosting activity.
 */
package com.dratelor.www.user.certificate;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseFragment;
import com.dratelor.www.legalcurrency.view.activity.LegalMoneyChargeActivity;

public class CommonCertificateSuccFragment extends BaseFragment {

    @BindView(R.id.certifi_succ_go_charge)
    TextView certifi_succ_go_charge;

    /**
     * No arguments are needed, so the fragment can be rebuilt by its default constructor.
     */
    public static CommonCertificateSuccFragment newInstance(){
        return new CommonCertificateSuccFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_certificate_success, container, false);
        // Binds the link field and its click handler; the generated binding throws if the id is
        // missing from the layout.
        ButterKnife.bind(this,root);
        return root;
    }

    @Override
    protected void initView() {

    }

    @OnClick({R.id.certifi_succ_go_charge})
    public void onClick(View v){
        if(v.getId() == R.id.certifi_succ_go_charge){
            LegalMoneyChargeActivity.launch(getContext());
            // Finishing after the launch removes the verification activity, so going back from the
            // charge screen does not return here.
            getActivity().finish();
        }
    }
}
