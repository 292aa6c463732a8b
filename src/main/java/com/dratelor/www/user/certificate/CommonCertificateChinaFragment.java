/*
 * Collects a real name and identity number for China identity verification and submits them to the
 * server. newInstance stores the chosen country in the argument bundle, onCreateView binds the
 * views and reads that country back, and initView fills the type spinner and limits what the name
 * field accepts. A commit-button click runs doCommit, which checks the input, builds a JSON body,
 * sends the authentication request and then fetches fresh user info. On success the user is stored
 * in AccountManager and the listener set through setOnChangeFragmentListener swaps in the success
 * fragment. onDestroyView disposes any request still in flight and hides the loading dialog.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseFragment;
import com.dratelor.www.entity.CommonEntity;
import com.dratelor.www.entity.UserEntity;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.user.certificate.mode.CertifiCountry;
import com.dratelor.www.util.filter.UserNameFilter;
import com.veldelor.grab.api.api.RequestUtils;
import com.veldelor.grab.utils.StringUtils;
import com.veldelor.grab.utils.ToastUtils;
import com.veldelor.grab.views.loadingdialog.LoadingDialog;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 中华人民共和国身份认证
 */
public class CommonCertificateChinaFragment extends BaseFragment implements AdapterView.OnItemSelectedListener {

    /**
     * Argument key used by newInstance to store the country and by onCreateView to read it back.
     */
    public static final String COUNTRY_KEY = "country_key";
    /**
     * These fields are assigned by the generated binding when ButterKnife.bind runs in
     * onCreateView, and unbinding sets them back to null.
     */
    @BindView(R.id.certifi_type_list)
    Spinner certifi_type_list;
    @BindView(R.id.edit_certifi_name)
    EditText edit_certifi_name;
    @BindView(R.id.edit_certifi_num)
    EditText edit_certifi_num;
    @BindView(R.id.commit_btn)
    Button commit_btn;

    /**
     * Labels from a string-array resource that back the spinner; Arrays.asList gives a fixed-size
     * list.
     */
    private List<String> mCertifiTypeList;
    private ArrayAdapter<String> certificateListAdapter;
    /**
     * Receives the success fragment. The success callback calls it with no null check, so the host
     * must set it before a commit can succeed.
     */
    private ActivityChangeFragmentListener mChangeFragmentListener;
    /**
     * Country passed to newInstance; its abbr is sent as the "country" field of the request.
     */
    private CertifiCountry mCertifiCountry;
    /**
     * Created on the first commit and reused for later ones.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Handle to the authenticate-then-fetch chain, kept so onDestroyView can cancel it.
     */
    private Disposable mCommitDisposable;

    /**
     * The country goes into the argument bundle rather than a field, so it survives when the
     * system recreates the fragment through its no-arg constructor.
     */
    public static CommonCertificateChinaFragment newInstance(CertifiCountry certifiCountry) {
        CommonCertificateChinaFragment fragment = new CommonCertificateChinaFragment();
        Bundle args = new Bundle();
        args.putSerializable(COUNTRY_KEY, certifiCountry);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_comm_certificate_china, container, false);
        ButterKnife.bind(this,root);
        // Arguments are null when the fragment is built without newInstance, and then
        // mCertifiCountry stays null.
        if(getArguments() != null){
            mCertifiCountry = (CertifiCountry) getArguments().getSerializable(COUNTRY_KEY);
        }
        return root;
    }

    @Override
    protected void initView() {
        mCertifiTypeList = Arrays.asList(getResources().getStringArray(R.array.china_certifi_types));
        certificateListAdapter = new ArrayAdapter<>(getContext(),R.layout.certificate_type_item,R.id.type_name,mCertifiTypeList);
        certifi_type_list.setAdapter(certificateListAdapter);
        certifi_type_list.setOnItemSelectedListener(this);
        certifi_type_list.setPromptId(R.string.kyc_identity_card);

        // setFilters replaces all existing filters on the field, including any length limit
        // declared in the layout.
        InputFilter emojiFilter = new UserNameFilter(getString(R.string.not_input_emoji_and_other_char));
        edit_certifi_name.setFilters(new InputFilter[]{emojiFilter});
    }

    @OnClick({R.id.commit_btn})
    public void onClick(View v){
        // Only the commit button is routed here.
        if(v.getId() == R.id.commit_btn){
            doCommit();
        }
    }

    private void doCommit() {
        // Trimming makes a name of only spaces count as empty.
        String certifiName = edit_certifi_name.getText().toString().trim();
        String certifiNum = edit_certifi_num.getText().toString().trim();

        // Checks run in order (name first, then number), and only the first failure shows a toast.
        // Nothing is sent unless both checks pass.
        if(StringUtils.isEmpty(certifiName)){
            ToastUtils.showToast(getContext(),R.string.please_input_name);
        }else if(!StringUtils.checkIdentityNumRight(certifiNum)){
            ToastUtils.showToast(getContext(),R.string.kyc_toast_identity_num_err);
        }else{
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("realName", certifiName);
                jsonObject.put("country",mCertifiCountry.abbr);
                // The spinner selection is not read here; the type is the constant 1.
                jsonObject.put("idType",1);
                jsonObject.put("idCard", certifiNum);
                // The helper's result is parsed as yyyyMMdd and sent as yyyy-MM-dd. For example,
                // "19900115" becomes "1990-01-15". If parsing fails, the raw string is sent
                // instead.
                String birthday = StringUtils.getBirthdayByIdentityNum(certifiNum);
                try {
                    // SimpleDateFormat is lenient by default, so an out-of-range value such as
                    // month 13 rolls into the next year instead of throwing.
                    Date date = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).parse(birthday);
                    jsonObject.put("birthday",new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA).format(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                    jsonObject.put("birthday",birthday);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if(mLoadingDialog == null){
                mLoadingDialog = LoadingDialog.getLoadingDialog(getContext(),getString(R.string.kyc_commit_ing),false,false);
            }
            mLoadingDialog.show();
            RequestBody body = RequestUtils.createJsonBody(jsonObject.toString());
            // The authentication response is not used; its emission only triggers the user-info
            // request. Both requests run on the io scheduler, and the results arrive on the main
            // thread.
            mCommitDisposable = sendObservableSimpleBean(getGrabMealService().commonAuthenticate(body))
                    .flatMap(new Function<CommonEntity, ObservableSource<UserEntity>>() {
                        @Override
                        public ObservableSource<UserEntity> apply(CommonEntity realNameEntity) throws Exception {
                            return getGrabMealService().getUserInfo();
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<UserEntity>() {
                        @Override
                        public void accept(UserEntity userEntity) throws Exception {
                            // The refreshed user is stored before the fragment switch, so the
                            // success screen and later screens see the verified account.
                            ToastUtils.showToast(getContext(),R.string.common_authenticate_success);
                            AccountManager.getInstance().setUserEntity(userEntity);
                            mChangeFragmentListener.changeFragment(CommonCertificateSuccFragment.newInstance());
                            mLoadingDialog.dismiss();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // An error from either request ends up here, with the fail string
                            // passed to the base-class handler.
                            processThrowable(throwable, R.string.common_authenticate_fail);
                            mLoadingDialog.dismiss();
                        }
                    });
        }
    }

    @Override
    public void onDestroyView() {
        // Disposing stops the callbacks from touching the listener and views after the view is
        // gone. Clearing the field avoids disposing twice.
        if(mCommitDisposable != null){
            mCommitDisposable.dispose();
            mCommitDisposable = null;
        }
        // Dismissing keeps the dialog window from outliving the fragment's view.
        if(mLoadingDialog != null){
            mLoadingDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Both selection callbacks are empty, so picking an item does not change what doCommit sends.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * The host activity must call this before a commit can succeed.
     */
    public void setOnChangeFragmentListener(ActivityChangeFragmentListener listener) {
        mChangeFragmentListener = listener;
    }
}
