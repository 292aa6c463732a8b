/*
 * Keeps a checked flag, adds state_checked to its own drawable state when set, and pushes each
 * change into its subtree. After inflation, non-Checkable descendants are set to duplicate parent
 * state so they mirror this layout; Checkable ones are skipped and instead receive setChecked
 * directly on every change. Non-Checkable children added after inflation do not mirror the state.
 */
package com.veldelor.grab.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * A LinearLayout with a checked state. Checkable children follow it; every other child takes on
 * this layout's drawable state, so state_checked selectors in the children show the state.
 */
public class CheckableLayout extends LinearLayout implements Checkable {

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean mChecked;

    public CheckableLayout(Context context) {
        super(context);
    }

    public CheckableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        shareStateWithChildren(this);
    }

    private static void shareStateWithChildren(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // A Checkable child keeps its own state, so neither it nor its descendants duplicate
            // this layout's state.
            if (child instanceof Checkable) {
                continue;
            }
            child.setDuplicateParentStateEnabled(true);
            if (child instanceof ViewGroup) {
                shareStateWithChildren((ViewGroup) child);
            }
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // Returning early when nothing changes skips redundant drawable refreshes and child
        // updates.
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        refreshDrawableState();
        updateChildren(this, checked);
    }

    private static void updateChildren(ViewGroup group, boolean checked) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(checked);
            } else {
                // Refreshing makes the child re-read the parent state it duplicates; recursion
                // then reaches nested non-Checkable views.
                child.refreshDrawableState();
                if (child instanceof ViewGroup) {
                    updateChildren((ViewGroup) child, checked);
                }
            }
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so mergeDrawableStates has room to add state_checked.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (mChecked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }
}
