/*
 * Identity form for a country routed to the other-country step: it collects name, ID type, ID
 * number, birthday, residence country and address, then submits them. The issuing country arrives
 * in the arguments under "country_key" and is read in onCreateView. initView displays that country
 * and copies it as the default residence, so it depends on onCreateView having run first. Clicks
 * open a calendar dialog for the birthday or a country search dialog for the residence, and the
 * search dialog's onSelect replaces mLiveCountry. On next, doCommonCertifi validates the fields,
 * sends them as JSON, then fetches fresh user info and moves on to IDSeniorAuthActivity.
 */
package com.dratelor.www.user.certificate;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseFragment;
import com.dratelor.www.entity.CommonEntity;
import com.dratelor.www.entity.UserEntity;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.user.IDSeniorAuthActivity;
import com.dratelor.www.user.caclendar.CalendarDialog;
import com.dratelor.www.user.certificate.mode.CertifiCountry;
import com.dratelor.www.util.filter.UserNameFilter;
import com.veldelor.grab.api.api.RequestUtils;
import com.veldelor.grab.utils.StringUtils;
import com.veldelor.grab.utils.ToastUtils;
import com.veldelor.grab.views.loadingdialog.LoadingDialog;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonCertifiOtherCountryFragment extends BaseFragment implements
        AdapterView.OnItemSelectedListener, CountrySearchSelectDialog.OnCountrySelectListener {

    @BindView(R.id.country_name)
    TextView country_name;

    @BindView(R.id.edit_certifi_name)
    EditText edit_certifi_name;

    @BindView(R.id.edit_certifi_num)
    EditText edit_certifi_num;

    @BindView(R.id.edit_birthday)
    TextView edit_birthday;

    @BindView(R.id.edit_address_text)
    EditText edit_address_text;

    @BindView(R.id.certifi_type_list)
    Spinner certifi_type_list;

    @BindView(R.id.live_country_address_list)
    TextView live_country_address_list;

    @BindView(R.id.next_btn)
    Button next_btn;


    private List<String> mCertifiTypeList;
    private ArrayAdapter<String> certificateListAdapter;


    private CountrySearchSelectDialog mSearchSelectDialog;

    //居住国
    private CertifiCountry mLiveCountry;
    //证件类型
    private int mCertifiType = 2;

    private CertifiCountry mCertifiCountry;

    /**
     * Date string exactly as CalendarDialog reports it; it stays null until a date is picked, and
     * doCommonCertifi rejects that.
     */
    private String mBirthdayTime;

    /**
     * Created on the first submit and reused for any later ones.
     */
    private LoadingDialog mLoadingDialog;

    public static CommonCertifiOtherCountryFragment newInstance(CertifiCountry certifiCountry) {
        CommonCertifiOtherCountryFragment fragment = new CommonCertifiOtherCountryFragment();
        Bundle bundle = new Bundle();
        // The country travels in the arguments, so CertifiCountry must be Serializable, and
        // onCreateView reads it back under the same key.
        bundle.putSerializable("country_key",certifiCountry);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_comm_certificate_other_country,container,false);
        ButterKnife.bind(this,rootView);
        // Without arguments mCertifiCountry stays null, yet initView reads its names, so the
        // fragment depends on the arguments set by newInstance.
        if (getArguments() != null){
            mCertifiCountry = (CertifiCountry) getArguments().getSerializable("country_key");
        }

        return rootView;

    }

    @Override
    protected void initView() {
        // The result of isChinaWithoutTW picks the name: cname when it returns true, ename
        // otherwise. The residence label uses the same rule.
        country_name.setText(AccountManager.getInstance().isChinaWithoutTW() ? mCertifiCountry.cname : mCertifiCountry.ename);
        //默认居住国 = 证件国
        mLiveCountry = mCertifiCountry;
        live_country_address_list.setText(AccountManager.getInstance().isChinaWithoutTW() ? mLiveCountry.cname : mLiveCountry.ename);

        // The spinner options come from a string array resource, and their positions map to ID
        // type codes in onItemSelected.
        mCertifiTypeList = Arrays.asList(getResources().
                getStringArray(R.array.kyc_other_country_identity_type));
        certificateListAdapter = new ArrayAdapter<>(getContext(), R.layout.certificate_type_item, R.id.type_name, mCertifiTypeList);
        certifi_type_list.setAdapter(certificateListAdapter);
        //默认选中第二种证件类型
        certifi_type_list.setSelection(1);
        certifi_type_list.setOnItemSelectedListener(this);
        // Typed names pass through UserNameFilter, which is built with the
        // not_input_emoji_and_other_char message.
        edit_certifi_name.setFilters(new InputFilter[]{new UserNameFilter(getString(R.string.not_input_emoji_and_other_char))});//过滤转换姓名
    }


    @OnClick({R.id.edit_birthday,
              R.id.live_country_address_list,
              R.id.next_btn
        })
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.edit_birthday:
                selectBirthday();
                break;

            case R.id.live_country_address_list:

                // The dialog and its listener are set up only on the first tap, so later taps
                // reuse the same instance.
                if (mSearchSelectDialog == null){
                    mSearchSelectDialog = new CountrySearchSelectDialog();
                    mSearchSelectDialog.setOnCountrySelectListener(this);
                }
                mSearchSelectDialog.show(getFragmentManager(), CommonCertifiOtherCountryFragment.class.getSimpleName());

                break;

            case R.id.next_btn://to next fragment

                doCommonCertifi();

                break;
        }

    }


    private void selectBirthday() {
        CalendarDialog dialog = CalendarDialog.newInstance();
        dialog.setListener(new CalendarDialog.IDateSelectedListener() {
            @Override
            public void onDateSelected(String date) {
                // Each pick overwrites the stored date and the label together, so the submitted
                // value matches what is shown.
                mBirthdayTime = date;
                edit_birthday.setText(date);

            }
        });
        dialog.show(getFragmentManager(), CalendarDialog.class.getSimpleName());
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        switch (parent.getId()){
            case R.id.certifi_type_list:
                // Positions start at 0 and type codes at 1, e.g. the second option, at position 1,
                // sends idType 2.
                mCertifiType = position + 1;
                break;

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Checks run in the order name, number, birthday, address. The first failure shows its toast
     * and returns before anything is sent.
     */
    private void doCommonCertifi() {

        //证件姓名
        String account_name = edit_certifi_name.getText().toString().trim();
        if (StringUtils.isEmpty(account_name)) {
            ToastUtils.showToast(getContext(), R.string.please_input_name);
            return;
        }
        //证件号码
        String certifi_num = edit_certifi_num.getText().toString().trim();
        // An empty number and a number that fails checkOtherCountryIdentityNumRight get the same
        // error toast.
        if (StringUtils.isEmpty(certifi_num) || !StringUtils.checkOtherCountryIdentityNumRight(certifi_num)) {
            ToastUtils.showToast(getContext(), R.string.kyc_toast_identity_num_err);
            return;
        }
        //生日
        if (StringUtils.isEmpty(mBirthdayTime)) {
            ToastUtils.showToast(getContext(), R.string.please_input_birthday);
            return;
        }

        //居住国地址
        String address_text = edit_address_text.getText().toString().trim();
        if (StringUtils.isEmpty(address_text)) {
            ToastUtils.showToast(getContext(), R.string.kyc_toast_live_address);
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // country comes from the issuing country passed in, while fcountryresidence below
            // comes from the residence choice, which may differ.
            jsonObject.put("country", mCertifiCountry.abbr);  //国家代码
            jsonObject.put("idType", mCertifiType);  //证件类型
            jsonObject.put("idCard", certifi_num);    //证件号码
            jsonObject.put("birthday", mBirthdayTime);    //生日
            jsonObject.put("realName", account_name);       //证件姓名
            jsonObject.put("fcountryresidence", mLiveCountry.abbr);  //居住国
            jsonObject.put("address", address_text);    //居住国地址
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (mLoadingDialog == null){
            mLoadingDialog = LoadingDialog.getLoadingDialog(getContext(),getString(R.string.kyc_commit_ing),false,false);
        }
        mLoadingDialog.show();
        RequestBody requestBody = RequestUtils.createJsonBody(jsonObject.toString());
        // The user info request is made only after commonAuthenticate emits. Both calls run on the
        // io scheduler, and their results are handled on the main thread.
        sendObservableSimpleBean(getGrabMealService().commonAuthenticate(requestBody))
                .flatMap(new Function<CommonEntity, ObservableSource<UserEntity>>() {
                    @Override
                    public ObservableSource<UserEntity> apply(CommonEntity commonEntity) throws Exception {
                        return getGrabMealService().getUserInfo();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserEntity>() {
                    @Override
                    public void accept(UserEntity userEntity) throws Exception {
                        ToastUtils.showToast(getContext(),R.string.common_authenticate_success);
                        // The refreshed user entity is stored in AccountManager before
                        // IDSeniorAuthActivity is launched and the host activity is finished.
                        AccountManager.getInstance().setUserEntity(userEntity);
                        // With no activity attached, navigation is skipped, but the loading dialog
                        // is still dismissed.
                        if (getActivity() != null){
                            IDSeniorAuthActivity.launch(getContext());
                            getActivity().finish();
                        }
                        mLoadingDialog.dismiss();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure in either request arrives here, so one failure message covers
                        // both calls.
                        processThrowable(throwable,R.string.common_authenticate_fail);
                        mLoadingDialog.dismiss();
                    }
                });

    }

    @Override
    public void onSelect(CertifiCountry certifiCountry) {
        // 选择居住国
        mLiveCountry = certifiCountry;
        live_country_address_list.setText(AccountManager.getInstance().isChinaWithoutTW() ? mLiveCountry.cname : mLiveCountry.ename);
        if (mSearchSelectDialog != null){
            mSearchSelectDialog.dismiss();
        }

    }
}
