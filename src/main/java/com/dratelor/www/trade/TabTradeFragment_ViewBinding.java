/*
 * Wires TabTradeFragment's views to its fields and its click handler in the ButterKnife style. The
 * constructor looks up each required view in the source layout and casts it into the matching
 * fragment field. For four clickable views it also installs a DebouncingOnClickListener that
 * forwards to target.onClick. Those four views are kept here so that unbind can detach their
 * listeners. unbind nulls every bound field and listener and works only once per binding.
 */
package com.dratelor.www.trade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;
import com.veldelor.grab.views.smartRefreshLayout.SmartRefreshLayout;

public class TabTradeFragment_ViewBinding implements Unbinder {
    private TabTradeFragment target;

    /**
     * Kept only so that unbind can remove the click listeners set in the constructor.
     */
    private View leftMenuBtView;
    private View tradeNameView;
    private View rightKlineBtView;
    private View imgCollectView;

    @UiThread
    public TabTradeFragment_ViewBinding(final TabTradeFragment target, View source) {
        this.target = target;

        // findRequiredView fails when the id is missing from the layout; the description string
        // names the field and method for that failure message.
        View leftMenuBt = Utils.findRequiredView(source, R.id.left_menu_bt, "field 'mLeftMenuBt' and method 'onClick'");
        target.mLeftMenuBt = Utils.castView(leftMenuBt, R.id.left_menu_bt, "field 'mLeftMenuBt'", ImageView.class);
        leftMenuBtView = leftMenuBt;
        // Debouncing drops rapid repeated taps before they reach the fragment. All four views
        // share target.onClick, which must tell them apart by the view passed in.
        leftMenuBt.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View tradeName = Utils.findRequiredView(source, R.id.trade_name, "field 'mTradeName' and method 'onClick'");
        target.mTradeName = Utils.castView(tradeName, R.id.trade_name, "field 'mTradeName'", TextView.class);
        tradeNameView = tradeName;
        tradeName.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View rightKlineBt = Utils.findRequiredView(source, R.id.right_kline_bt, "field 'mRightKlineBt' and method 'onClick'");
        target.mRightKlineBt = Utils.castView(rightKlineBt, R.id.right_kline_bt, "field 'mRightKlineBt'", ImageView.class);
        rightKlineBtView = rightKlineBt;
        rightKlineBt.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View imgCollect = Utils.findRequiredView(source, R.id.img_collect, "field 'mImgCollect' and method 'onClick'");
        target.mImgCollect = Utils.castView(imgCollect, R.id.img_collect, "field 'mImgCollect'", ImageView.class);
        imgCollectView = imgCollect;
        imgCollect.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These two views get no click handler, so they are bound by type only and are not stored
        // for unbind.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.entrust_listview = Utils.findRequiredViewAsType(source, R.id.entrust_listview, "field 'entrust_listview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TabTradeFragment target = this.target;
        // A second unbind throws because target is already null. Clearing target first means the
        // guard still holds if a later step fails.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLeftMenuBt = null;
        target.mTradeName = null;
        target.mRightKlineBt = null;
        target.mImgCollect = null;
        target.mRefreshLayout = null;
        target.entrust_listview = null;

        // Removing each listener drops the reference it holds to the fragment.
        leftMenuBtView.setOnClickListener(null);
        leftMenuBtView = null;
        tradeNameView.setOnClickListener(null);
        tradeNameView = null;
        rightKlineBtView.setOnClickListener(null);
        rightKlineBtView = null;
        imgCollectView.setOnClickListener(null);
        imgCollectView = null;
    }
}
