/*
 * Screen showing the app's version name and a row that hands the version check to AppUpdateManager
 * when tapped; clicks on any other view go to the base class's handling.
 */
package com.dratelor.www.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.dratelor.www.BuildConfig;
import com.dratelor.www.R;
import com.dratelor.www.base.BaseActivity;
import com.dratelor.www.setting.library.AppUpdateManager;

/**
 * "About us": app name and version, and a row that checks the server for a newer version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // initView runs after setContentView so that the findViewById call in it finds the
        // layout's views.
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.app_screen_about_us);
        TextView versionText = findViewById(R.id.version_text);
        // VERSION_NAME is filled into the app_screen_version format string, so the shown text
        // follows that resource's wording.
        versionText.setText(getString(R.string.app_screen_version, BuildConfig.VERSION_NAME));
        registerClick(R.id.check_update_layout);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.check_update_layout) {
            AppUpdateManager.checkUpdateVersion(this);
        } else {
            super.onClick(v);
        }
    }

    /**
     * Started with an explicit intent that carries no extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AboutUsActivity.class);
        context.startActivity(intent);
    }
}
