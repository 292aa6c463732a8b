/*
 * Collects identity details for one country and submits them for verification. newInstance puts
 * the CertifiCountry into the arguments, and onCreateView inflates the layout, binds the views and
 * reads the country back. initView fills three spinners from string arrays. Spinner callbacks and
 * calendar dialogs then update the mGet… and mBirthdayTime fields. The next button runs
 * doCommonCertifi, which validates the input, posts a JSON body to commonAuthenticate and then
 * fetches the user info. It stores the returned user in AccountManager, opens IDSeniorAuthActivity
 * and finishes the host activity.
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

public class CommonCertifiTWFragment extends BaseFragment implements AdapterView.OnItemSelectedListener {

    @BindView(R.id.edit_certifi_name)
    EditText edit_certifi_name;
    @BindView(R.id.birthday_text)
    TextView birthday_text;
    @BindView(R.id.certifi_type_list)
    Spinner certifi_type_list;
    @BindView(R.id.edit_certifi_num)
    EditText edit_certifi_num;
    @BindView(R.id.get_type_list)
    Spinner get_type_list;
    @BindView(R.id.edit_get_certifi_time)
    TextView edit_get_certifi_time;
    @BindView(R.id.get_certifi_address_list)
    Spinner get_certifi_address_list;
    @BindView(R.id.next_btn)
    Button next_btn;
    /**
     * Read from the arguments in onCreateView; its abbr becomes the "country" value, so it must be
     * set before the next button is pressed.
     */
    private CertifiCountry mCertifiCountry;

    private List<String> mCertifiTypeList;
    private List<String> mGetCertifiWayList;
    private List<String> mGetCertifiAddressList;

    /**
     * Set only by the birthday calendar callback and null until the user picks a date, a case
     * doCommonCertifi rejects.
     */
    private String mBirthdayTime;
    /**
     * Seeded in initView with the first address entry, so a value is sent even if the user never
     * changes that spinner.
     */
    private String mGetIdentityAddress;
    /**
     * One-based number of the chosen issuing method, spinner position plus one; the initial 1
     * matches position 0.
     */
    private int mGetIdentityType = 1;
    /**
     * Set only by the issue-date calendar callback; doCommonCertifi refuses to submit while it is
     * empty.
     */
    private String mGetIdentityCardTime;

    private ArrayAdapter<String> certificateListAdapter;
    private ArrayAdapter<String> certificateWayListAdapter;
    private ArrayAdapter<String> certificateAddressListAdapter;

    /**
     * Created on the first submission and reused on later ones, so repeated taps on next share one
     * dialog.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * The country goes into the arguments Bundle as a Serializable, so it is available again when
     * the fragment is re-created from its arguments.
     */
    public static CommonCertifiTWFragment newInstance(@NonNull CertifiCountry country) {
        CommonCertifiTWFragment fragment = new CommonCertifiTWFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("country_key", country);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_comm_certificate_tw, container, false);

        ButterKnife.bind(this, view);

        // Without arguments, as when the fragment is built without newInstance, mCertifiCountry
        // stays null.
        if (null != getArguments()) {
            mCertifiCountry = (CertifiCountry) getArguments().getSerializable("country_key");
        }

        return view;
    }

    @Override
    protected void initView() {

        //实名类型
        mCertifiTypeList = Arrays.asList(getResources().getStringArray(R.array.china_certifi_types));

        // Each row uses the certificate_type_item layout and writes its text into that layout's
        // type_name TextView; the other two spinners use the same row layout.
        certificateListAdapter = new ArrayAdapter<String>(getContext(), R.layout.certificate_type_item, R.id.type_name, mCertifiTypeList);

        certifi_type_list.setAdapter(certificateListAdapter);

        // The prompt is the title Android shows when the spinner opens in dialog mode.
        certifi_type_list.setPromptId(R.string.kyc_identity_card);

        //证件获取方式
        mGetCertifiWayList = Arrays.asList(getResources().getStringArray(R.array.get_certifi_way));

        certificateWayListAdapter = new ArrayAdapter<String>(getContext(), R.layout.certificate_type_item, R.id.type_name, mGetCertifiWayList);

        get_type_list.setAdapter(certificateWayListAdapter);

        // This fragment listens to both the method and the address spinner; onItemSelected tells
        // them apart by the parent's id.
        get_type_list.setOnItemSelectedListener(this);


        //签发实名地址
        mGetCertifiAddressList = Arrays.asList(getResources().getStringArray(R.array.issue_cetifi_address));

        certificateAddressListAdapter = new ArrayAdapter<String>(getContext(), R.layout.certificate_type_item, R.id.type_name, mGetCertifiAddressList);

        get_certifi_address_list.setAdapter(certificateAddressListAdapter);
        // Taken directly from the list because it holds the same text the spinner shows at
        // position 0.
        mGetIdentityAddress = mGetCertifiAddressList.get(0);
        get_certifi_address_list.setOnItemSelectedListener(this);

        //过滤名字不能包含非法字符(表情)
        edit_certifi_name.setFilters(new InputFilter[]{new UserNameFilter(getString(R.string.not_input_emoji_and_other_char))});
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // For example, picking the third issuing method (position 2) stores 3, and picking address
        // position 4 stores the fifth array entry; selections from any other spinner are ignored.
        switch (parent.getId()) {
            case R.id.get_type_list:
                mGetIdentityType = position + 1;
                break;
            case R.id.get_certifi_address_list:
                mGetIdentityAddress = mGetCertifiAddressList.get(position);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @OnClick({R.id.birthday_text, R.id.edit_get_certifi_time, R.id.next_btn})
    @Override
    public void onClick(View v) {
        // The binding class routes clicks on these three ids here, and each id starts one action.
        switch (v.getId()) {
            case R.id.birthday_text:
                selectBirthday();
                break;
            case R.id.edit_get_certifi_time:
                selectGetIdentityCardTime();
                break;
            case R.id.next_btn:
                doCommonCertifi();
                break;
        }
    }

    private void selectGetIdentityCardTime() {
        // Each tap opens a fresh dialog; the chosen date string is stored and shown exactly as the
        // dialog formats it.
        CalendarDialog calendarDialog = CalendarDialog.newInstance();
        calendarDialog.setListener(new CalendarDialog.IDateSelectedListener() {
            @Override
            public void onDateSelected(String date) {
                mGetIdentityCardTime = date;
                edit_get_certifi_time.setText(date);
            }
        });
        calendarDialog.show(getFragmentManager(), CalendarDialog.class.getSimpleName());
    }

    private void selectBirthday() {
        // Same pattern as the issue-date picker, but it fills mBirthdayTime and birthday_text.
        CalendarDialog calendarDialog = CalendarDialog.newInstance();
        calendarDialog.setListener(new CalendarDialog.IDateSelectedListener() {
            @Override
            public void onDateSelected(String date) {
                mBirthdayTime = date;
                birthday_text.setText(date);
            }
        });
        calendarDialog.show(getFragmentManager(), CalendarDialog.class.getSimpleName());

    }

    /**
     * Checks run in order: name, ID number, issue date, then birthday. The first failure shows its
     * toast and returns before any dialog or request is started.
     */
    private void doCommonCertifi() {
        //实名名字
        String realName = edit_certifi_name.getText().toString().trim();
        if (StringUtils.isEmpty(realName)) {
            ToastUtils.showToast(getContext(), R.string.please_input_name);
            return;
        }

        //实名证件号码
        String identityNum = edit_certifi_num.getText().toString().trim();
        // An empty number and one rejected by the format check both produce the same error toast.
        if (StringUtils.isEmpty(identityNum)
                || !StringUtils.checkOtherCountryIdentityNumRight(identityNum)) {
            ToastUtils.showToast(getContext(), R.string.kyc_toast_identity_num_err);
            return;
        }

        if (StringUtils.isEmpty(mGetIdentityCardTime)) {
            ToastUtils.showToast(getContext(), R.string.kyc_toast_select_issue_time);
            return;
        }

        //检查生日
        if (StringUtils.isEmpty(mBirthdayTime)) {
            ToastUtils.showToast(getContext(), R.string.please_input_birthday);
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("country", mCertifiCountry.abbr);
            // The ID type is always sent as 1, whatever is chosen in certifi_type_list.
            jsonObject.put("idType", 1);
            jsonObject.put("idCard", identityNum);
            jsonObject.put("birthday", mBirthdayTime);
            jsonObject.put("realName", realName);
            // The issuing method goes out as its one-based number, and the issuing place as the
            // display text of the chosen array entry.
            jsonObject.put("collarreplacementtype", mGetIdentityType);

            jsonObject.put("certificationtime", mGetIdentityCardTime);
            jsonObject.put("fplaceevidence", mGetIdentityAddress);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (null == mLoadingDialog) {
            mLoadingDialog = LoadingDialog.getLoadingDialog(getContext(), getString(R.string.kyc_commit_ing), false, false);
        }
        mLoadingDialog.show();

        RequestBody jsonBody = RequestUtils.createJsonBody(jsonObject.toString());
        // flatMap requests the user info only after the authenticate call emits, and the
        // authenticate result itself is discarded. Both calls run on the IO scheduler, and the
        // callbacks run on the main thread.
        sendObservableSimpleBean(getGrabMealService().commonAuthenticate(jsonBody))
                .flatMap(new Function<CommonEntity, ObservableSource<UserEntity>>() {
                    @Override
                    public ObservableSource<UserEntity> apply(@NonNull CommonEntity commonEntity) throws Exception {
                        return getGrabMealService().getUserInfo();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserEntity>() {
                    @Override
                    public void accept(UserEntity userEntity) throws Exception {
                        ToastUtils.showToast(getContext(), R.string.common_authenticate_success);
                        AccountManager.getInstance().setUserEntity(userEntity);

                        // The fragment may have been detached while the requests ran; the check
                        // avoids launching and finishing through a missing activity.
                        if (null != getActivity()) {
                            IDSeniorAuthActivity.launch(getContext());
                            getActivity().finish();
                        }

                        // Both the success and the error consumer close the dialog, so it does not
                        // stay on screen after either outcome.
                        mLoadingDialog.dismiss();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        processThrowable(throwable, R.string.common_authenticate_fail);
                        mLoadingDialog.dismiss();
                    }
                });
    }
}
