/*
 * Fragment that inflates the fragment_usercenter_othercountry layout and has ButterKnife fill its
 * @BindView fields from it through UserCenterOtherCountryFragment_ViewBinding.
 */
package com.dratelor.www.user.usercenter;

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

import com.dratelor.www.R;
import com.dratelor.www.base.BaseFragment;

public class UserCenterOtherCountryFragment extends BaseFragment {

    /**
     * Sets no arguments Bundle on the new instance.
     */
    public static UserCenterOtherCountryFragment newInstance() {
        return new UserCenterOtherCountryFragment();
    }

    /**
     * Fields are package-private so the binding class in this package can assign them. Each id
     * must exist in the inflated layout with a compatible type, or bind throws.
     */
    @BindView(R.id.senior_validate_status_text) TextView seniorStatusTextView;
    @BindView(R.id.name_text) TextView nameTextView;
    @BindView(R.id.account) TextView accountTextView;
    @BindView(R.id.id_number_text) TextView idNumberTextView;
    @BindView(R.id.address_text) TextView addressTextView;
    @BindView(R.id.senior_validate_after_common_view) TextView seniorAfterCommontLayout;
    @BindView(R.id.senior_validate_benefit_layout) RelativeLayout seniorValidateBenefitLayout;
    @BindView(R.id.btn_trade) Button btnWithdraw;
    @BindView(R.id.senor_validate_ok_layout) RelativeLayout seniorValidateOkLayout;
    @BindView(R.id.senior_validate_verifying_layout) LinearLayout senior_verifying_layout;
    @BindView(R.id.address_layout) RelativeLayout addressLayout;
    @BindView(R.id.name_layout) RelativeLayout nameLayout;
    @BindView(R.id.id_number_layout) RelativeLayout idNumberLayout;
    @BindView(R.id.uid_user) TextView uidTextView;
    @BindView(R.id.senior_validate_btn) TextView seniorValidateBtn;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to
        // container, not this method.
        View view = inflater.inflate(R.layout.fragment_usercenter_othercountry, container, false);
        // Fills the @BindView fields from the new view; the fields stay null until this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({})
    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    protected void initView() {

    }
}
