/*
 * Shows styled notices at the top of the screen with TSnackbar and reports taps on an extra view
 * added to each one. The public showTopSnackBar overloads take an Activity or a View, plus text or
 * a string resource. They pick the task or event styling from the type constant and pass the
 * default colours down. Activity variants take the window's decor view and forward to the View
 * variants, which build, pad, colour, decorate and show the snackbar. Every snackbar gets an
 * inflated layout inserted into it, and a tap on that layout dismisses the snackbar and calls the
 * listener held by the shared instance from newInstance. canShowSnackbar separately decides from a
 * fragment's parent chain whether showing is appropriate.
 */
package com.veldelor.grab.utils;

import android.app.Activity;
import android.support.annotation.StringRes;
import android.support.annotation.UiThread;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidadvance.topsnackbar.TSnackbar;
import com.veldelor.grab.R;

public class SnackbarUtils {

    // top:30 ,bottom:10
    private static final int TOP_DP = 30;
    private static final int BOTTOM_DP = 10;

    /**
     * Passed as the duration argument of every TSnackbar.make call below, so it sets how long each
     * snackbar stays up rather than delaying it.
     */
    private static final int SHOW_DELAYMILLIS = 2000;
    /**
     * Selects the task style, which adds the close layout; the event style adds the join layout
     * instead, and any other value makes showTopSnackBar return null without showing anything.
     */
    public static final int SNACKBAR_TASK_TYPE = 1;
    public static final int SNACKBAR_EVENT_TYPE = 2;
    /**
     * The single shared instance created lazily by newInstance; because it also owns the listener
     * field, every caller that uses it shares one listener.
     */
    private static SnackbarUtils snackbarUtils;

    /**
     * Packed ARGB int as View.setBackgroundColor expects; its alpha byte is below 0xFF, so content
     * behind the snackbar shows through.
     */
    private static final int DEFAULT_BACKGROUNDCOLOR = 0xB3036FDA;
    private static final int DEFAULT_TEXT_COLOR = 0xFFFFFFFF;

    /**
     * Read at click time rather than at build time, so replacing it also changes what taps do on
     * snackbars that are already showing; while null, taps on the added view do nothing, not even
     * dismiss.
     */
    private OnActionClickListener onActionClickListener;

    public static SnackbarUtils newInstance() {
        if (snackbarUtils == null) {
            snackbarUtils = new SnackbarUtils();
        }
        return snackbarUtils;
    }

    /**
     * Replaces the one listener for all callers of the shared instance, so a screen that sets it
     * overrides whatever another screen set before.
     */
    public void setOnClickListener(OnActionClickListener onActionClickListener) {
        this.onActionClickListener = onActionClickListener;
    }

    @UiThread
    public TSnackbar showTopSnackBar(Activity activity, CharSequence text, int snackbarType) {
        // A null activity shows nothing and returns null. With text, an empty or null message also
        // returns null further down, so callers must handle a null result in both cases.
        if (activity == null) {
            return null;
        }
        switch (snackbarType) {
            case SNACKBAR_TASK_TYPE:
                return showTopTaskSnackBar(activity, text, DEFAULT_TEXT_COLOR, DEFAULT_BACKGROUNDCOLOR);
            case SNACKBAR_EVENT_TYPE:
                return showTopEventSnackBar(activity, text, DEFAULT_TEXT_COLOR, DEFAULT_BACKGROUNDCOLOR);
            default:
                return null;
        }
    }

    @UiThread
    public TSnackbar showTopSnackBar(Activity activity, @StringRes int resId, int snackbarType) {
        // Unlike the text overloads, the resource-id path has no empty check; the id is resolved
        // by TSnackbar.make.
        if (activity == null) {
            return null;
        }
        switch (snackbarType) {
            case SNACKBAR_TASK_TYPE:
                return showTopTaskSnackBar(activity, resId, DEFAULT_TEXT_COLOR, DEFAULT_BACKGROUNDCOLOR);
            case SNACKBAR_EVENT_TYPE:
                return showTopEventSnackBar(activity, resId, DEFAULT_TEXT_COLOR, DEFAULT_BACKGROUNDCOLOR);
            default:
                return null;
        }
    }

    @UiThread
    public TSnackbar showTopSnackBar(View parentView, CharSequence text, int snackbarType) {
        if (parentView == null) {
            return null;
        }
        switch (snackbarType) {
            case SNACKBAR_TASK_TYPE:
                return showTopTaskSnackBar(parentView, text, DEFAULT_TEXT_COLOR, DEFAULT_BACKGROUNDCOLOR);
            case SNACKBAR_EVENT_TYPE:
                return showTopEventSnackBar(parentView, text, DEFAULT_TEXT_COLOR, DEFAULT_BACKGROUNDCOLOR);
            default:
                return null;
        }
    }

    @UiThread
    public TSnackbar showTopSnackBar(View parentView, @StringRes int resId, int snackbarType) {
        if (parentView == null) {
            return null;
        }
        switch (snackbarType) {
            case SNACKBAR_TASK_TYPE:
                return showTopTaskSnackBar(parentView, resId, DEFAULT_TEXT_COLOR, DEFAULT_BACKGROUNDCOLOR);
            case SNACKBAR_EVENT_TYPE:
                return showTopEventSnackBar(parentView, resId, DEFAULT_TEXT_COLOR, DEFAULT_BACKGROUNDCOLOR);
            default:
                return null;
        }
    }


    /**
     * The window's decor view is what gets handed to TSnackbar.make as the parent, so Activity
     * callers need no view of their own.
     */
    @UiThread
    private TSnackbar showTopTaskSnackBar(Activity activity, CharSequence text,
                                          int textColor, int backgroundColor) {
        View parentView = activity.getWindow().getDecorView();
        if (parentView == null) {
            return null;
        }
        return showTopTaskSnackBar(parentView, text, textColor, backgroundColor);
    }


    @UiThread
    private TSnackbar showTopTaskSnackBar(Activity activity, @StringRes int resId,
                                          int textColor, int backgroundColor) {
        View parentView = activity.getWindow().getDecorView();
        if (parentView == null) {
            return null;
        }
        return showTopTaskSnackBar(parentView, resId, textColor, backgroundColor);
    }

    @UiThread
    private TSnackbar showTopTaskSnackBar(View parentView, CharSequence text,
                                          int textColor, int backgroundColor) {
        // Null or empty text stops here before any snackbar is made, so nothing is shown and null
        // is returned.
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        TSnackbar snackbar = TSnackbar.make(parentView, text, SHOW_DELAYMILLIS);
        View view = snackbar.getView();
        // Padding is only applied when a context is available to convert the TOP_DP and BOTTOM_DP
        // values to pixels; otherwise the library's own padding stays.
        if (parentView != null && parentView.getContext() != null) {
            view.setPadding(0,
                    ScreenSizeUtil.dp2Px(parentView.getContext(), TOP_DP), 0,
                    ScreenSizeUtil.dp2Px(parentView.getContext(), BOTTOM_DP));
        }
        view.setBackgroundColor(backgroundColor);
        // Finds the library's message and action views by these ids; the built-in action button is
        // hidden so that the added layout is the only tappable control.
        TextView tv = view.findViewById(R.id.snackbar_text);
        Button btn = view.findViewById(R.id.snackbar_action);
        tv.setTextColor(textColor);
        btn.setVisibility(View.GONE);
        // TEXT_ALIGNMENT_GRAVITY makes the gravity set on the next line control horizontal
        // alignment, so the message is centred both ways.
        tv.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
        tv.setGravity(Gravity.CENTER);
        // Index 1 puts the close layout after the first child of the snackbar layout. This must
        // run before show() so the snackbar appears already complete.
        snackbarAddView(snackbar, R.layout.close_layout, 1);
        snackbar.show();
        return snackbar;
    }

    @UiThread
    private TSnackbar showTopTaskSnackBar(View parentView, @StringRes int resId,
                                          int textColor, int backgroundColor) {
        // The resource overload builds the same task snackbar as the text overload above; only how
        // the message reaches TSnackbar.make differs.
        TSnackbar snackbar = TSnackbar.make(parentView, resId, SHOW_DELAYMILLIS);
        View view = snackbar.getView();
        if (parentView != null && parentView.getContext() != null) {
            view.setPadding(0,
                    ScreenSizeUtil.dp2Px(parentView.getContext(), TOP_DP), 0,
                    ScreenSizeUtil.dp2Px(parentView.getContext(), BOTTOM_DP));
        }
        view.setBackgroundColor(backgroundColor);
        TextView tv = view.findViewById(R.id.snackbar_text);
        Button btn = view.findViewById(R.id.snackbar_action);
        tv.setTextColor(textColor);
        btn.setVisibility(View.GONE);
        tv.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
        tv.setGravity(Gravity.CENTER);
        snackbarAddView(snackbar, R.layout.close_layout, 1);
        snackbar.show();
        return snackbar;
    }


    @UiThread
    private TSnackbar showTopEventSnackBar(Activity activity, CharSequence text,
                                           int textColor, int backgroundColor) {
        View parentView = activity.getWindow().getDecorView();
        if (parentView == null) {
            return null;
        }
        return showTopEventSnackBar(parentView, text, textColor, backgroundColor);
    }

    @UiThread
    private TSnackbar showTopEventSnackBar(Activity activity, @StringRes int resId,
                                           int textColor, int backgroundColor) {
        View parentView = activity.getWindow().getDecorView();
        if (parentView == null) {
            return null;
        }
        return showTopEventSnackBar(parentView, resId, textColor, backgroundColor);
    }

    @UiThread
    private TSnackbar showTopEventSnackBar(View parentView, CharSequence text,
                                           int textColor, int backgroundColor) {
        // Same empty-text guard as the task variant; the event variant differs only in the layout
        // it adds.
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        TSnackbar snackbar = TSnackbar.make(parentView, text, SHOW_DELAYMILLIS);
        View view = snackbar.getView();
        if (parentView != null && parentView.getContext() != null) {
            view.setPadding(0,
                    ScreenSizeUtil.dp2Px(parentView.getContext(), TOP_DP), 0,
                    ScreenSizeUtil.dp2Px(parentView.getContext(), BOTTOM_DP));
        }
        view.setBackgroundColor(backgroundColor);
        TextView tv = view.findViewById(R.id.snackbar_text);
        Button btn = view.findViewById(R.id.snackbar_action);
        tv.setTextColor(textColor);
        btn.setVisibility(View.GONE);
        tv.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
        tv.setGravity(Gravity.CENTER);
        // The event style adds promptly_join_layout at the same index where the task style adds
        // the close layout.
        snackbarAddView(snackbar, R.layout.promptly_join_layout, 1);
        snackbar.show();
        return snackbar;
    }

    @UiThread
    private TSnackbar showTopEventSnackBar(View parentView, @StringRes int resId,
                                           int textColor, int backgroundColor) {
        TSnackbar snackbar = TSnackbar.make(parentView, resId, SHOW_DELAYMILLIS);
        View view = snackbar.getView();
        if (parentView != null && parentView.getContext() != null) {
            view.setPadding(0,
                    ScreenSizeUtil.dp2Px(parentView.getContext(), TOP_DP), 0,
                    ScreenSizeUtil.dp2Px(parentView.getContext(), BOTTOM_DP));
        }
        view.setBackgroundColor(backgroundColor);
        TextView tv = view.findViewById(R.id.snackbar_text);
        Button btn = view.findViewById(R.id.snackbar_action);
        tv.setTextColor(textColor);
        btn.setVisibility(View.GONE);
        tv.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
        tv.setGravity(Gravity.CENTER);
        snackbarAddView(snackbar, R.layout.promptly_join_layout, 1);
        snackbar.show();
        return snackbar;
    }

    /**
     * 给snackbar加入自定义的View
     *
     * @param snackbar     加入view的Snackbar
     * @param layoutId     自定义view的布局id
     * @param viewIndex    自定义view在SnackbarLayout层级中的index
     */
    private void snackbarAddView(final TSnackbar snackbar, int layoutId, int viewIndex) {
        // snackbar的最外层view
        View view = snackbar.getView();
        // The cast relies on TSnackbar.getView returning its SnackbarLayout, which is what accepts
        // the added child with an index.
        TSnackbar.SnackbarLayout snackbarLayout = (TSnackbar.SnackbarLayout) view;
        // Inflating with a null root drops the layout params of the XML root, which is why
        // explicit params are built and passed to addView below.
        View addView = LayoutInflater.from(view.getContext()).inflate(layoutId, null);
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onActionClickListener != null) {
                    // The snackbar is dismissed before the listener runs, so the listener receives
                    // a snackbar that is already on its way out.
                    snackbar.dismiss();
                    onActionClickListener.onClick(snackbar);
                }
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        // A 15 dp right margin, converted per context, keeps the added view off the snackbar's
        // edge; CENTER_VERTICAL aligns it with the message.
        params.rightMargin = ScreenSizeUtil.dp2Px(view.getContext(), 15);
        snackbarLayout.addView(addView, viewIndex, params);
    }

    public interface OnActionClickListener {
        /**
         * Receives the snackbar whose added view was tapped, after it has been dismissed.
         */
        void onClick(TSnackbar snackbar);
    }

    @UiThread
    public boolean canShowSnackbar(Fragment fragment) {
        // Returns false for null and for any DialogFragment, so a dialog anywhere in the parent
        // chain blocks showing.
        if (fragment == null || fragment instanceof DialogFragment) {
            return false;
        }
        // Walks up the chain. For a child inside a top-level fragment that is attached to an
        // activity, the call recurses once on the parent, finds no further parent and a non-null
        // activity, and returns true. A top-level fragment with no activity recurses on null and
        // returns false.
        if (fragment.getParentFragment() == null && fragment.getActivity() != null) {
            return true;
        }
        return canShowSnackbar(fragment.getParentFragment());
    }

}
