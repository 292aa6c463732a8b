package com.dratelor.www.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratelor.www.R;

/**
 * Footer under a paged list: a spinner with "loading" while a page is requested, "no more data"
 * once the last page has arrived, empty otherwise.
 */
public class FooterLoadingView extends LinearLayout {

    private ProgressBar progressBar;
    private TextView textView;

    public FooterLoadingView(Context context) {
        this(context, null);
    }

    public FooterLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(GONE);
        addView(progressBar);
        textView = new TextView(context);
        textView.setPadding(padding / 2, 0, 0, 0);
        addView(textView);
    }

    public void hasMoreData(boolean hasMore) {
        progressBar.setVisibility(GONE);
        textView.setText(hasMore ? "" : getResources().getString(R.string.footer_no_more_data));
    }

    public void setDataLoading(boolean loading) {
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        textView.setText(loading ? getResources().getString(R.string.loading_statu_text) : "");
    }
}
