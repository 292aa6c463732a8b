/*
 * Looks up views by resource id inside a source view, stores them in fields of a TabHomeFragment,
 * and wires thirteen clickable views to that fragment's onViewClicked. The constructor does every
 * lookup and every listener in one pass, so it must run once the source view holds the full
 * layout. Each lookup raises an error naming the field when its view is missing or has another
 * type. unbind is the reverse step and may run only once. It clears each field it set on the
 * fragment and removes each listener it attached, using the view fields kept for that purpose.
 */
package com.dratelor.www.home.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;
import com.dratelor.www.home.view.HomeRecommentView;
import com.youth.banner.Banner;

public class TabHomeFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private TabHomeFragment target;

    /**
     * This field and the twelve below each keep one view that got a click listener, so unbind can
     * detach it. For the two views with no fragment field, these are the only references.
     */
    private View view2131297033;
    private View view2131296655;
    private View view2131296658;
    private View view2131296653;
    private View view2131296659;
    private View view2131296650;
    private View view2131296654;
    private View view2131296689;
    private View view2131296591;
    private View view2131296624;
    private View view2131296877;
    private View view2131296807;
    private View view2131296657;

    /**
     * Marked for the UI thread. Every listener below captures the target parameter rather than
     * this.target, so the views keep the fragment reachable until unbind removes the listeners.
     */
    @UiThread
    public TabHomeFragment_ViewBinding(final TabHomeFragment target, View source) {
        // Stored so unbind later clears the fields of this same fragment.
        this.target = target;

        // Views with no click handling are looked up and cast in one call. The quoted text only
        // names the field in the error raised when the lookup or cast fails.
        target.bannerCn = Utils.findRequiredViewAsType(source, R.id.banner_cn, "field 'bannerCn'", Banner.class);
        target.bannerEn = Utils.findRequiredViewAsType(source, R.id.banner_en, "field 'bannerEn'", Banner.class);
        target.increaseList = Utils.findRequiredViewAsType(source, R.id.increaseList, "field 'increaseList'", RecyclerView.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'nestedScrollView'", NestedScrollView.class);
        target.home_asset_login_layout = Utils.findRequiredViewAsType(source, R.id.home_asset_login_layout, "field 'home_asset_login_layout'", RelativeLayout.class);
        target.home_asset_unlogin_layout = Utils.findRequiredViewAsType(source, R.id.home_asset_unlogin_layout, "field 'home_asset_unlogin_layout'", RelativeLayout.class);
        // Reused for each clickable view: it is found first without a type, then cast for the
        // fragment field, then stored and given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.search_layout, "field 'search_layout' and method 'onViewClicked'");
        // castView checks that the view already found is a LinearLayout before it is stored in
        // search_layout.
        target.search_layout = Utils.castView(view, R.id.search_layout, "field 'search_layout'", LinearLayout.class);
        view2131297033 = view;
        // DebouncingOnClickListener filters rapid repeated clicks. Every one of these listeners
        // forwards to the same onViewClicked, so the clicked view p0 is what tells the thirteen
        // sources apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recomment_list = Utils.findRequiredViewAsType(source, R.id.recomment_list, "field 'recomment_list'", HomeRecommentView.class);
        view = Utils.findRequiredView(source, R.id.home_help_layout, "field 'home_help_layout' and method 'onViewClicked'");
        target.home_help_layout = Utils.castView(view, R.id.home_help_layout, "field 'home_help_layout'", LinearLayout.class);
        view2131296655 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_select_layout, "field 'home_select_layout' and method 'onViewClicked'");
        target.home_select_layout = Utils.castView(view, R.id.home_select_layout, "field 'home_select_layout'", LinearLayout.class);
        view2131296658 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_charge_layout, "field 'home_charge_layout' and method 'onViewClicked'");
        target.home_charge_layout = Utils.castView(view, R.id.home_charge_layout, "field 'home_charge_layout'", LinearLayout.class);
        view2131296653 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_withdraw_layout, "field 'home_withdraw_layout' and method 'onViewClicked'");
        target.home_withdraw_layout = Utils.castView(view, R.id.home_withdraw_layout, "field 'home_withdraw_layout'", LinearLayout.class);
        view2131296659 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // An ImageView also gets a click handler; the class given to castView has to fit the
        // fragment field it is assigned to.
        view = Utils.findRequiredView(source, R.id.home_asset_show_control, "field 'home_asset_show_control' and method 'onViewClicked'");
        target.home_asset_show_control = Utils.castView(view, R.id.home_asset_show_control, "field 'home_asset_show_control'", ImageView.class);
        view2131296650 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.asset_total_num = Utils.findRequiredViewAsType(source, R.id.asset_total_num, "field 'asset_total_num'", TextView.class);
        view = Utils.findRequiredView(source, R.id.home_coin_select, "field 'home_coin_select' and method 'onViewClicked'");
        target.home_coin_select = Utils.castView(view, R.id.home_coin_select, "field 'home_coin_select'", TextView.class);
        view2131296654 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rank_listview = Utils.findRequiredViewAsType(source, R.id.rank_listview, "field 'rank_listview'", RecyclerView.class);
        // The rise and fall tab headers are clickable layouts; their text, arrow and indicator
        // children are bound as plain fields without listeners.
        view = Utils.findRequiredView(source, R.id.increase_tab_layout, "field 'increase_tab_layout' and method 'onViewClicked'");
        target.increase_tab_layout = Utils.castView(view, R.id.increase_tab_layout, "field 'increase_tab_layout'", RelativeLayout.class);
        view2131296689 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.increase_tab_txt = Utils.findRequiredViewAsType(source, R.id.increase_tab_txt, "field 'increase_tab_txt'", TextView.class);
        target.increase_arrow_view = Utils.findRequiredViewAsType(source, R.id.increase_arrow_view, "field 'increase_arrow_view'", ImageView.class);
        // Looked up with no cast, so any View type at this id is accepted; fall_tab_indicator
        // below is bound the same way.
        target.increase_tab_indicator = Utils.findRequiredView(source, R.id.increase_tab_indicator, "field 'increase_tab_indicator'");
        view = Utils.findRequiredView(source, R.id.fall_tab_layout, "field 'fall_tab_layout' and method 'onViewClicked'");
        target.fall_tab_layout = Utils.castView(view, R.id.fall_tab_layout, "field 'fall_tab_layout'", RelativeLayout.class);
        view2131296591 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.fall_tab_txt = Utils.findRequiredViewAsType(source, R.id.fall_tab_txt, "field 'fall_tab_txt'", TextView.class);
        target.fall_arrow_view = Utils.findRequiredViewAsType(source, R.id.fall_arrow_view, "field 'fall_arrow_view'", ImageView.class);
        target.fall_tab_indicator = Utils.findRequiredView(source, R.id.fall_tab_indicator, "field 'fall_tab_indicator'");
        view = Utils.findRequiredView(source, R.id.get_more_layout, "field 'get_more_layout' and method 'onViewClicked'");
        target.get_more_layout = Utils.castView(view, R.id.get_more_layout, "field 'get_more_layout'", RelativeLayout.class);
        view2131296624 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // notice_text is a TextView that both fills a field and handles clicks.
        view = Utils.findRequiredView(source, R.id.notice_text, "field 'notice_text' and method 'onViewClicked'");
        target.notice_text = Utils.castView(view, R.id.notice_text, "field 'notice_text'", TextView.class);
        view2131296877 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.title_bar_layout = Utils.findRequiredViewAsType(source, R.id.title_bar_layout, "field 'title_bar_layout'", LinearLayout.class);
        // login and, below, home_rank_title_layout get only a listener. The fragment has no field
        // for them, so only view2131296807 and view2131296657 keep them.
        view = Utils.findRequiredView(source, R.id.login, "method 'onViewClicked'");
        view2131296807 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_rank_title_layout, "method 'onViewClicked'");
        view2131296657 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Overrides must call this method. Afterwards the fragment holds no bound views, and none of
     * the thirteen views calls back into it.
     */
    @Override
    @CallSuper
    public void unbind() {
        TabHomeFragment target = this.target;
        // A second call finds target null and throws, because the fields and listeners are already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each fragment field the constructor set, so the fragment no longer holds views of
        // the old layout.
        target.bannerCn = null;
        target.bannerEn = null;
        target.increaseList = null;
        target.nestedScrollView = null;
        target.home_asset_login_layout = null;
        target.home_asset_unlogin_layout = null;
        target.search_layout = null;
        target.recomment_list = null;
        target.home_help_layout = null;
        target.home_select_layout = null;
        target.home_charge_layout = null;
        target.home_withdraw_layout = null;
        target.home_asset_show_control = null;
        target.asset_total_num = null;
        target.home_coin_select = null;
        target.rank_listview = null;
        target.increase_tab_layout = null;
        target.increase_tab_txt = null;
        target.increase_arrow_view = null;
        target.increase_tab_indicator = null;
        target.fall_tab_layout = null;
        target.fall_tab_txt = null;
        target.fall_arrow_view = null;
        target.fall_tab_indicator = null;
        target.get_more_layout = null;
        target.notice_text = null;
        target.title_bar_layout = null;

        // Removing each listener drops the reference from the view back to the fragment; the order
        // matches the constructor's.
        view2131297033.setOnClickListener(null);
        view2131297033 = null;
        view2131296655.setOnClickListener(null);
        view2131296655 = null;
        view2131296658.setOnClickListener(null);
        view2131296658 = null;
        view2131296653.setOnClickListener(null);
        view2131296653 = null;
        view2131296659.setOnClickListener(null);
        view2131296659 = null;
        view2131296650.setOnClickListener(null);
        view2131296650 = null;
        view2131296654.setOnClickListener(null);
        view2131296654 = null;
        view2131296689.setOnClickListener(null);
        view2131296689 = null;
        view2131296591.setOnClickListener(null);
        view2131296591 = null;
        view2131296624.setOnClickListener(null);
        view2131296624 = null;
        view2131296877.setOnClickListener(null);
        view2131296877 = null;
        view2131296807.setOnClickListener(null);
        view2131296807 = null;
        // Last of the thirteen; every kept view is now detached and forgotten.
        view2131296657.setOnClickListener(null);
        view2131296657 = null;
    }
}
