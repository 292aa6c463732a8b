/*
 * Collects identity details (name, ID or passport number, birthday, country, address) and submits
 * them for verification. A text watcher strips emoji and punctuation from the name field as it is
 * typed. The country picker sets isChina and idType together, and these two fields choose the ID
 * hint, the checks applied and the idType sent. On commit, checkUserInput must pass before
 * doCommit posts the JSON body. doCommit then fetches the user info again, stores it in
 * AccountManager and finishes with RESULT_OK.
 */
package com.dratelor.www.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseActivity;
import com.dratelor.www.entity.CommonEntity;
import com.dratelor.www.entity.UserEntity;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.setting.library.Country;
import com.dratelor.www.setting.library.CountryPicker;
import com.dratelor.www.setting.library.OnPick;
import com.dratelor.www.user.caclendar.CalendarDialog;
import com.veldelor.grab.api.api.RequestUtils;
import com.veldelor.grab.utils.LogUtils;
import com.veldelor.grab.utils.StringUtils;
import com.veldelor.grab.utils.ToastUtils;
import com.veldelor.grab.views.ClearEditText;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class IDCommonAutActivity extends BaseActivity {

    private final String TAG = IDCommonAutActivity.class.getSimpleName();
    @BindView(R.id.name_edit)
    ClearEditText nameEditText;
    @BindView(R.id.id_edit)
    ClearEditText idEditText;
    @BindView(R.id.birthday_text)
    TextView birthdayText;
    @BindView(R.id.address_edit)
    ClearEditText addressEditText;
    @BindView(R.id.year_edit)
    ClearEditText yearEditText;
    @BindView(R.id.month_edit)
    ClearEditText monthEditText;
    @BindView(R.id.day_edit)
    ClearEditText dayEditText;
    @BindView(R.id.country_text)
    TextView countryText;

    private AccountManager accountManager = AccountManager.getInstance();

    /**
     * Starts as the mainland ID case. selectCountry changes it together with idType: true and 1
     * when the picked name matches R.string.china, false and 2 for any other country.
     */
    private boolean isChina = true;
    private int idType = 1;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_common_authenticate);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.id_authenticate);
        getTitleActionImage().setVisibility(View.INVISIBLE);
        nameEditText.addTextChangedListener(textWatcher);
    }

    /**
     * Length of the last accepted name text. A rejected edit has its inserted characters removed.
     */
    private int previousLen; //记录之前输入框字数
    /**
     * Checks the whole current text, not only the inserted part, so any edit that leaves a
     * rejected character in the field is undone.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (containsEmoji(s.toString()) || isExpecialChar(s.toString())) {//输入的是Emoji表情或者特殊字符
                // Drops the count characters inserted at start. For example, typing "#" after
                // "Ann" gives s = "Ann#", start 3 and count 1, so kept is "Ann". setText runs this
                // watcher again on the kept text, and that pass records previousLen.
                CharSequence kept = TextUtils.concat(s.subSequence(0, start), s.subSequence(start + count, s.length()));
                nameEditText.setText(kept);
                // The cursor is moved to where the removed text began only when the kept text is
                // non-empty.
                if(kept.length()>0) {
                    nameEditText.setSelection(start);
                }
            } else {//获取当前输入框字数
                previousLen = s.length();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    /**
     * 检测是否有emoji表情
     *
     * @param source
     * @return
     */
    public static boolean containsEmoji(String source) {
        // Returns true at the first char that fails isEmojiCharacter and false for an empty
        // string. An emoji outside the basic plane arrives as two surrogate chars, and those fail
        // the test.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    /**
     * 判断字符是否为普通字符（非Emoji）
     * @param codePoint
     * @return
     */
    private static boolean isEmojiCharacter(char codePoint) {
        // Accepts NUL, tab, LF, CR, 0x20–0xD7FF and 0xE000–0xFFFD. A char is at most 0xFFFF, so
        // the last range never matches. Other control chars, surrogates (0xD800–0xDFFF), 0xFFFE
        // and 0xFFFF return false.
        return (codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }


    /**
     * 判断是否包含特殊字符
     * @return true为包含，false为不包含
     */
    private boolean isExpecialChar(String str) {
        // Inside the character class each symbol is literal, including "." and the escaped
        // brackets. find() succeeds if any one of them appears anywhere. So "A.B" returns true,
        // while "Li Ming" returns false because a space is not in the class.
        String regEx = "[`~!@#$￥%^&*()+=|{}':;',\\[\\].<>/?~！@……&*—_（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.find();
    }

    @OnClick({R.id.commit_btn, R.id.select_birthday_layout, R.id.btn_select_country})
    @Override
    public void onClick(View v) {
        // The commit request is only sent when every input check passes. Clicks on other ids fall
        // through to the base class.
        switch (v.getId()) {
            case R.id.commit_btn:
                if(checkUserInput()) {
                    doCommit();
                }
                break;
            case R.id.select_birthday_layout:
                selectBirthday();
                break;
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.btn_select_country:
                selectCountry();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    private void selectBirthday() {
        CalendarDialog dialog = CalendarDialog.newInstance();
        dialog.setListener(new CalendarDialog.IDateSelectedListener() {
            @Override
            public void onDateSelected(String time) {
                // The picked text is shown as is. checkUserInput later splits it on "-", and
                // getRequestBody sends it unchanged.
                birthdayText.setText(time);
            }
        });

        dialog.show(getSupportFragmentManager(), CalendarDialog.class.getSimpleName());
    }

    private void selectCountry() {
        CountryPicker picker = CountryPicker.newInstance(null, new OnPick() {
            @Override
            public void onPick(Country selection) {
                // A null pick leaves the country text, hint, isChina and idType as they were.
                if (selection == null){
                    return;
                }
                countryText.setText(selection.cnName);
                // Compares the picked Chinese name with the R.string.china text, so the choice
                // depends on that string matching cnName exactly.
                if (!TextUtils.equals(getResources().getString(R.string.china), selection.cnName)) {
                    idEditText.setHint(R.string.please_input_passport);
                    isChina = false;
                    idType = 2;
                } else {
                    idEditText.setHint(R.string.please_input_id);
                    isChina = true;
                    idType = 1;
                }
            }
        });
        picker.show(getSupportFragmentManager(), "country");
    }

    private long getBritydayTime() {

        // Reads the birthday text with the pattern yyyy-MM-dd and converts it to epoch
        // milliseconds in the device's default time zone. A parse exception is swallowed.
        String birthdayStr = birthdayText.getText().toString();
        Date date = null;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            date = simpleDateFormat.parse(birthdayStr);
        } catch (Exception e) {
        }

        return date.getTime();
    }

    private RequestBody getRequestBody() {
        // The birthday is sent as displayed, without the zero padding that checkUserInput applies
        // for its own check. idType is 1 or 2 as set by selectCountry.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("realName", nameEditText.getText().toString());
            jsonObject.put("country", countryText.getText().toString());
            jsonObject.put("idType", idType);
            jsonObject.put("idCard", idEditText.getText().toString());
            jsonObject.put("birthday", birthdayText.getText().toString());
            jsonObject.put("address", addressEditText.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();

        }
        return RequestUtils.createJsonBody(jsonObject.toString());
    }

    private boolean checkUserInput() {
        String name = nameEditText.getText().toString();
        String id = idEditText.getText().toString();
        String birthday = birthdayText.getText().toString();
        String address = addressEditText.getText().toString();
        countryText.getText().toString();

        // Checks run in a fixed order: name, ID, birthday, ID against birthday, then address. The
        // first failure shows its toast and returns false.
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showToast(getContext(), R.string.please_input_name);
            return false;
        }
        if (StringUtils.isEmpty(id)) {
            if(isChina) {
                ToastUtils.showToast(getContext(), R.string.please_input_id);
            } else {
                ToastUtils.showToast(getContext(), R.string.please_input_passport);
            }
            return false;
        }
        // Text equal to the R.string.please_select placeholder counts as no birthday chosen.
        if (StringUtils.isEmpty(birthday) || birthday.equals(getResources().getString(R.string.please_select))) {
            ToastUtils.showToast(getContext(), R.string.please_input_birthday);
            return false;
        }

        if(isChina) {
            // Builds a compact yyyyMMdd date for comparison with the ID. For example, "1990-3-7"
            // splits into 1990, 3 and 7 and becomes "19900307", while "1990-03-07" gives the same
            // result unchanged. At least three dash-separated parts are needed.
            String[] strs = birthday.split("-");
            String month = strs[1].length() == 2 ? strs[1] : "0" + strs[1];
            String day = strs[2].length() == 2 ? strs[2] : "0" + strs[2];
            birthday = strs[0] + month + day;

            // StringUtils.isBirthdayRight receives the compact date and the ID text; a false
            // result blocks the commit.
            if (!StringUtils.isBirthdayRight(birthday, id)) {
                ToastUtils.showToast(getContext(), R.string.birthday_is_not_the_same_with_id);
                return false;
            }
        } else {
            if(!StringUtils.isValidPassport(id) ) {
                ToastUtils.showToast(getContext(), R.string.please_input_right_passport);
                return false;
            }
        }

        if (StringUtils.isEmpty(address)) {
            ToastUtils.showToast(getContext(), R.string.please_input_address);
            return false;
        }

        return true;

    }

    @SuppressLint("CheckResult")
    private void doCommit() {
        // The authentication result is only logged. Whatever it returns, the chain goes on to
        // getUserInfo, and an error from either request reaches processThrowable with the failure
        // message.
        RequestBody requestBody = getRequestBody();
        sendObservableSimpleBean(getGrabMealService().commonAuthenticate(requestBody))
                .flatMap(new Function<CommonEntity, ObservableSource<UserEntity>>() {
                    @Override
                    public ObservableSource<UserEntity> apply(CommonEntity commonEntity) throws Exception {
                        LogUtils.d(TAG, commonEntity.code + " " + commonEntity.msg);
                        return getGrabMealService().getUserInfo();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserEntity>() {
                    @Override
                    public void accept(UserEntity userEntity) throws Exception {
                        ToastUtils.showToast(getContext(), R.string.common_authenticate_success);
                        // The fresh user info replaces the stored entity before the screen closes,
                        // so the next screen sees the verified state.
                        accountManager.setUserEntity(userEntity);
                        setResult(RESULT_OK);
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        processThrowable(throwable, R.string.common_authenticate_fail);
                    }
                });
    }


    public static void launch(Activity activity) {
        // Opens this screen with an explicit intent through startActivity.
        Intent intent = new Intent();
        intent.setClass(activity, IDCommonAutActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

}
