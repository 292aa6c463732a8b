package com.veldelor.grab.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A full-width sheet at the bottom of the screen showing the given layout. A tap on any view
 * registered with getView(id, true) dismisses the sheet and is then passed to the click listener.
 */
public class BottomDialog extends Dialog implements View.OnClickListener {

    private final View mContentView;
    private View.OnClickListener mClickListener;

    public BottomDialog(Context context, @LayoutRes int layoutId) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContentView = LayoutInflater.from(context).inflate(layoutId, null);
        setContentView(mContentView);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Finds a view of the layout; with clickable true its taps go through this dialog.
     */
    public View getView(@IdRes int id, boolean clickable) {
        View view = mContentView.findViewById(id);
        if (clickable && view != null) {
            view.setOnClickListener(this);
        }
        return view;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (mClickListener != null) {
            mClickListener.onClick(v);
        }
    }
}
