/*
 * Shows four radio buttons for choosing the app language and pre-checks the one matching the saved
 * code. Checking a button applies the new locale, saves the code, finishes the activities that
 * ActivityManager tracks, and starts MainActivity with a fresh copy of this screen on top, so
 * every visible screen is rebuilt in the new language. The back button in the title bar only
 * finishes this screen.
 */
package com.dratelor.www.user.languageselect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dratelor.www.MainActivity;
import com.dratelor.www.R;
import com.dratelor.www.base.ActivityManager;
import com.dratelor.www.base.BaseActivity;
import com.dratelor.www.base.BaseApplication;
import com.dratelor.www.config.SharePreferenceSetting;

public class LanguageSelectActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    ImageView left_action_bt;
    TextView title_tx;
    RadioButton china_select_bt;
    RadioButton taiwan_select_bt;
    RadioButton english_select_bt;
    RadioButton kokr_select_bt;

    public static void launch(Context context) {
        Intent intent = new Intent(context, LanguageSelectActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_select);
        left_action_bt= findViewById(R.id.left_action_bt);
        title_tx= findViewById(R.id.title_tx);
        china_select_bt= findViewById(R.id.china_select_bt);
        taiwan_select_bt= findViewById(R.id.taiwan_select_bt);
        english_select_bt= findViewById(R.id.english_select_bt);
        kokr_select_bt= findViewById(R.id.kokr_select_bt);

        // A code other than 1, 2 or 4, including an unknown one, checks English here, although
        // ChangeLanguageHelper maps unknown codes to Simplified Chinese.
        int language = SharePreferenceSetting.getSelectLanguage();
        if(language == ChangeLanguageHelper.CHANGE_LANGUAGE_CHINA){
            china_select_bt.setChecked(true);
        } else if (language == ChangeLanguageHelper.CHANGE_LANGUAGE_TAIWAN){
            taiwan_select_bt.setChecked(true);
        } else if(language == ChangeLanguageHelper.CHANGE_LANGUAGE_KOREA){
            kokr_select_bt.setChecked(true);
        } else {
            english_select_bt.setChecked(true);
        }

        // Listeners are attached only after the initial setChecked; otherwise that call would run
        // setLocalLanguage and restart the activities while onCreate is still running.
        china_select_bt.setOnCheckedChangeListener(this);
        taiwan_select_bt.setOnCheckedChangeListener(this);
        english_select_bt.setOnCheckedChangeListener(this);
        kokr_select_bt.setOnCheckedChangeListener(this);

        left_action_bt.setOnClickListener(this);
        left_action_bt.setImageResource(R.drawable.title_back);
        title_tx.setText(R.string.switch_language_title);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.left_action_bt) {
            finish();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // A button that becomes unchecked also reports here; only the isChecked notification acts,
        // so one switch applies the language once.
        switch (buttonView.getId()) {
            case R.id.china_select_bt:
                if(isChecked){
                    setLocalLanguage(ChangeLanguageHelper.CHANGE_LANGUAGE_CHINA);
                }
                break;
            case R.id.taiwan_select_bt:
                if(isChecked){
                    setLocalLanguage(ChangeLanguageHelper.CHANGE_LANGUAGE_TAIWAN);
                }
                break;
            case R.id.english_select_bt:
                if(isChecked){
                    setLocalLanguage(ChangeLanguageHelper.CHANGE_LANGUAGE_ENGLISH);
                }
                break;
            case R.id.kokr_select_bt:
                if(isChecked){
                    setLocalLanguage(ChangeLanguageHelper.CHANGE_LANGUAGE_KOREA);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The locale is applied before any activity is started so that the new MainActivity and this
     * screen inflate with it. The code is saved next, then the tracked activities are finished.
     * MainActivity is started with FLAG_ACTIVITY_CLEAR_TOP, and this screen is started above it
     * with transitions set to 0, 0, so the user appears to stay on the language screen.
     */
    private void setLocalLanguage(int language){
        ChangeLanguageHelper.changeLanguage(this, language);
        SharePreferenceSetting.setSelectLanguage(language);
        ActivityManager.getInstance().finishAllActivity();
        Intent intent = new Intent(BaseApplication.getApplication(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        Intent selectLanguageIntent = new Intent(BaseApplication.getApplication(), LanguageSelectActivity.class);
        startActivity(selectLanguageIntent);
        overridePendingTransition(0, 0);
    }
}
