/*
 * Static explanation screen that inflates its layout, binds its title bar and four text views with
 * ButterKnife and sets the title string; it has no click handling of its own.
 */
package com.dratelor.www.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseActivity;

/**
 * Static page explaining the photos asked for by the senior (ID photo) verification.
 */
public class AuthExplainActivity extends BaseActivity {

    @BindView(R.id.titleBack)
    ImageView titleBack;
    @BindView(R.id.titleContent)
    TextView titleContent;
    @BindView(R.id.titleView)
    AppBarLayout titleView;
    @BindView(R.id.centent_one_tv)
    TextView cententOneTv;
    @BindView(R.id.centent_two_tv)
    TextView cententTwoTv;
    @BindView(R.id.centent_three_tv)
    TextView cententThreeTv;
    @BindView(R.id.centent_four_tv)
    TextView cententFourTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_explain);
        // ButterKnife.bind needs the content view already set, so it follows setContentView and
        // precedes initView.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.app_screen_auth_explain_title);
    }

    /**
     * Started with an explicit intent carrying no extras, so the screen has no input to read.
     */
    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AuthExplainActivity.class);
        context.startActivity(intent);
    }
}
