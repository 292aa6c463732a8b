/*
 * Builds a dialog from four strings and hides each part whose text is empty. Both button taps go
 * to one callback object that is set after construction. The buttons share this dialog as their
 * click listener and are told apart by view id.
 */
package com.veldelor.grab.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.veldelor.grab.R;

/**
 * Title, content and up to two buttons. A null or empty title or button text hides that part.
 * The dialog does not dismiss itself on a button; the callbacks decide.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private final TextView mContentTv;
    /**
     * May stay null, and then button taps do nothing. Since the dialog never dismisses itself on a
     * button, it stays open.
     */
    private IClickInterface mClickListener;

    /**
     * cancelable governs both the back key and taps outside the dialog.
     */
    public ConfirmDialog(Context context, String title, String content, String confirmText,
                         String cancelText, boolean cancelable) {
        super(context);
        // Must come before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.grab_confirm_dialog);
        TextView titleTv = findViewById(R.id.grab_dialog_title);
        mContentTv = findViewById(R.id.grab_dialog_content);
        TextView confirmTv = findViewById(R.id.grab_dialog_confirm);
        TextView cancelTv = findViewById(R.id.grab_dialog_cancel);
        showText(titleTv, title);
        showText(mContentTv, content);
        showText(confirmTv, confirmText);
        showText(cancelTv, cancelText);
        boolean hasConfirm = !TextUtils.isEmpty(confirmText);
        boolean hasCancel = !TextUtils.isEmpty(cancelText);
        // The button row shows if either button has text, and the divider only when both do. With
        // only a confirm text, for example, the row holds one button and no divider.
        findViewById(R.id.grab_dialog_buttons).setVisibility(hasConfirm || hasCancel ? View.VISIBLE : View.GONE);
        findViewById(R.id.grab_dialog_button_divider).setVisibility(hasConfirm && hasCancel ? View.VISIBLE : View.GONE);
        confirmTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    /**
     * Shared by the constructor and setContent, so passing an empty content later hides the
     * content view instead of leaving a blank line.
     */
    private static void showText(TextView textView, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    public void setClickListener(IClickInterface clickListener) {
        mClickListener = clickListener;
    }

    /**
     * Replaces the content text, also while the dialog is showing.
     */
    public void setContent(CharSequence content) {
        showText(mContentTv, content);
    }

    @Override
    public void onClick(View v) {
        if (mClickListener == null) {
            return;
        }
        if (v.getId() == R.id.grab_dialog_confirm) {
            mClickListener.doConfirm();
        } else if (v.getId() == R.id.grab_dialog_cancel) {
            mClickListener.doCancel();
        }
    }

    public interface IClickInterface {
        void doConfirm();

        void doCancel();
    }
}
