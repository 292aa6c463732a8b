/*
 * Shows a verification result: launch puts a title, type and name into an Intent, and onCreate
 * binds two TextViews, copies the type and name extras into them and sets the title bar from the
 * title extra.
 */
package com.dratelor.www.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseActivity;

public class VerifiedActivity extends BaseActivity
{
    @BindView(R.id.verified_type)
    TextView verifiedType;
    @BindView(R.id.verified_name)
    TextView verifiedName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verified);
        // Binding must follow setContentView because the lookups search the window's views.
        ButterKnife.bind(this);
        String verifiedTypeStr = getIntent().getStringExtra("verifiedType");
        verifiedType.setText(verifiedTypeStr);

        String verifiedNameStr = getIntent().getStringExtra("verifiedName");
        verifiedName.setText(verifiedNameStr);

        String title = getIntent().getStringExtra("title");
        initTitle(title);
    }
    private void initTitle(String title)
    {
        // Hides the title bar's action image, then sets the title text and runs the base initView.
        getTitleActionImage().setVisibility(View.INVISIBLE);
        setTitle(title);
        initView();

    }

    /**
     * The extra keys written here must match the ones read in onCreate.
     */
    public static void launch(Activity activity, @NonNull String title, @NonNull String verifingType, @NonNull String verifingName){
        Intent intent = new Intent();
        intent.setClass(activity, VerifiedActivity.class);
        intent.putExtra("verifiedType", verifingType);
        intent.putExtra("verifiedName", verifingName);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }
}
