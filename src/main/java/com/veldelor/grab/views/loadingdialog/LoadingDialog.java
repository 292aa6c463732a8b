package com.veldelor.grab.views.loadingdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.veldelor.grab.R;

/**
 * A spinner with an optional line of text under it, shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    private final TextView mLoadTextTv;

    private LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.grab_loading_dialog);
        // The layout draws its own dark box, so the window itself stays see-through.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mLoadTextTv = findViewById(R.id.grab_loading_text);
    }

    public static LoadingDialog getLoadingDialog(Context context, String message, boolean cancelable,
                                                 boolean cancelOnTouchOutside) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setLoadText(message);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        return dialog;
    }

    /**
     * An empty text hides the text line and leaves the spinner alone.
     */
    public void setLoadText(String text) {
        mLoadTextTv.setText(text);
        mLoadTextTv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
