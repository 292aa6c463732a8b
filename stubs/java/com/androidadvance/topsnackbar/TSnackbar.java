/*
 * Attaches a bar built in code to the parent found from the given view; show reschedules and
 * dismiss cancels one shared hide runnable.
 */
package com.androidadvance.topsnackbar;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldelor.grab.R;

/**
 * Stand-in for the TSnackbar library (not served by any registry): a short message bar shown
 * over the top of the nearest enclosing FrameLayout (for an activity, its decor view), removed
 * again after the given number of milliseconds. Its view is a horizontal SnackbarLayout holding
 * the message (R.id.snackbar_text) and an action button (R.id.snackbar_action).
 */
public class TSnackbar {

    private final ViewGroup parent;
    private final SnackbarLayout view;
    private final int duration;
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    private TSnackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        Context context = parent.getContext();
        view = new SnackbarLayout(context);
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setBackgroundColor(0xFF323232);

        TextView message = new TextView(context);
        message.setId(R.id.snackbar_text);
        message.setText(text);
        message.setTextColor(0xFFFFFFFF);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        message.setPadding(padding, padding, padding, padding);
        view.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        Button action = new Button(context);
        action.setId(R.id.snackbar_action);
        action.setVisibility(View.GONE);
        view.addView(action, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public static TSnackbar make(View parent, CharSequence text, int duration) {
        return new TSnackbar(findParent(parent), text, duration);
    }

    public static TSnackbar make(View parent, @StringRes int resId, int duration) {
        return make(parent, parent.getResources().getText(resId), duration);
    }

    private static ViewGroup findParent(View view) {
        View current = view;
        ViewGroup fallback = null;
        while (current != null) {
            if (current instanceof FrameLayout) {
                return (ViewGroup) current;
            }
            if (current instanceof ViewGroup) {
                fallback = (ViewGroup) current;
            }
            current = current.getParent() instanceof View ? (View) current.getParent() : null;
        }
        if (fallback == null) {
            throw new IllegalArgumentException("No parent view group to show the snackbar in");
        }
        return fallback;
    }

    public View getView() {
        return view;
    }

    public void show() {
        if (view.getParent() == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
            parent.addView(view, params);
        }
        view.removeCallbacks(hide);
        // In this stub only a positive duration counts, as a delay in milliseconds, and any other
        // value leaves the bar shown until dismiss; in the library, the LENGTH_SHORT (-1) and
        // LENGTH_LONG (0) codes time out.
        if (duration > 0) {
            view.postDelayed(hide, duration);
        }
    }

    public void dismiss() {
        view.removeCallbacks(hide);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * The snackbar's root view, a horizontal LinearLayout.
     */
    public static class SnackbarLayout extends LinearLayout {

        public SnackbarLayout(Context context) {
            super(context);
        }
    }
}
