/*
 * Text field that shows a clear icon at its right end only while it has focus and holds text, and
 * empties itself when the icon is tapped. The icon state is recomputed on each text change and
 * focus change. One extra watcher set from outside gets every callback, and in onTextChanged it
 * runs after the icon update.
 */
package com.veldelor.grab.views;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.veldelor.grab.R;

/**
 * An edit text with a clear icon at its right end, shown while it has focus and text. Tapping the
 * icon empties the field.
 */
public class ClearEditText extends AppCompatEditText {

    /**
     * Loaded once with its intrinsic size as bounds, because setCompoundDrawables needs bounds set
     * and the touch check reads their width.
     */
    private Drawable mClearDrawable;
    private TextWatcher mTextureListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClearDrawable = ContextCompat.getDrawable(context, R.drawable.grab_clear_icon);
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (mTextureListener != null) {
                    mTextureListener.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
                if (mTextureListener != null) {
                    mTextureListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mTextureListener != null) {
                    mTextureListener.afterTextChanged(s);
                }
            }
        });
        // Catches up on any text that was set while the drawable was still null.
        updateClearIcon();
    }

    /**
     * A further watcher called after the clear icon is updated; a later call replaces it.
     */
    public void setTextureListener(TextWatcher watcher) {
        mTextureListener = watcher;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    private void updateClearIcon() {
        // The constructor of the super class may set text before this class is set up.
        if (mClearDrawable == null) {
            return;
        }
        boolean show = hasFocus() && length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // Keeps the left, top and bottom drawables and swaps only the right one, so other compound
        // drawables set on the view survive.
        setCompoundDrawables(drawables[0], drawables[1], show ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap counts only on release, while the icon is showing, and at or right of the icon's
        // left edge. For example, a 400 px wide view with 20 px right padding and a 48 px icon
        // takes x from 332 up. Clearing the text fires the watcher, which hides the icon.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == mClearDrawable
                && event.getX() >= getWidth() - getPaddingRight() - mClearDrawable.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
