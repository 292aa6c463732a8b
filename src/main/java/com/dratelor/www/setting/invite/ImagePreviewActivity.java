package com.dratelor.www.setting.invite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dratelor.www.R;
import com.dratelor.www.base.BaseActivity;

import java.io.File;

/**
 * Full-screen preview of a poster or QR image, given as a local file path or an http(s) URL.
 * A tap closes it.
 */
public class ImagePreviewActivity extends BaseActivity {

    private static final String KEY_IMAGE = "image";

    @BindView(R.id.preview_img)
    ImageView previewImg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        // Binding must come before initView, which uses previewImg.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        String image = getIntent().getStringExtra(KEY_IMAGE);
        // A missing extra leaves the view empty, but the tap-to-close listener is still set.
        if (image != null) {
            if (image.startsWith("http://") || image.startsWith("https://")) {
                Glide.with(this).load(image).into(previewImg);
            } else {
                Glide.with(this).load(new File(image)).into(previewImg);
            }
        }
        previewImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public static void launch(Context context, String image) {
        Intent intent = new Intent();
        intent.setClass(context, ImagePreviewActivity.class);
        intent.putExtra(KEY_IMAGE, image);
        context.startActivity(intent);
    }
}
