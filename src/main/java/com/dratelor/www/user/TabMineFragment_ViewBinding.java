/*
 * Binds a TabMineFragment to its inflated view with ButterKnife. The constructor places the
 * avatar, UID and account views into the fragment's fields and attaches a debouncing listener to
 * each of twelve clickable ids; every listener forwards to the fragment's onClick. The avatar is
 * both a field and a click target, so it is looked up once and reused. Each clickable view is kept
 * in its own field so unbind can detach its listener. unbind clears the fragment's fields and all
 * listeners, and it throws if called a second time.
 */
package com.dratelor.www.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;

public class TabMineFragment_ViewBinding implements Unbinder {
    private TabMineFragment target;

    /**
     * One field per clickable view; these are not exposed to the fragment and serve only unbind.
     */
    private View avatarClickView;
    private View layoutTextInfoClickView;
    private View settingClickView;
    private View missionCenterClickView;
    private View myAssetClickView;
    private View mandatoryAdministrationClickView;
    private View accountSafetyClickView;
    private View relatedBankCardClickView;
    private View myInvitationClickView;
    private View moneyChargeClickView;
    private View languageSelectClickView;
    private View aboutMoreClickView;

    @UiThread
    public TabMineFragment_ViewBinding(TabMineFragment target, View source) {
        // source is the root view passed to ButterKnife.bind in onCreateView; each lookup below
        // throws if its id is missing from that tree.
        this.target = target;

        View view;
        // The message names both the field and the method, so a missing avatar id reports both
        // bindings in one error.
        view = Utils.findRequiredView(source, R.id.avatar, "field 'avatarImg' and method 'onClick'");
        target.avatarImg = Utils.castView(view, R.id.avatar, "field 'avatarImg'", ImageView.class);
        avatarClickView = view;
        // The debouncing listener ignores repeat clicks until the main thread re-enables it, so a
        // rapid double tap opens one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // uid and account are display-only, so each gets a field and no listener.
        target.uidTextView = Utils.findRequiredViewAsType(source, R.id.uid, "field 'uidTextView'", TextView.class);
        target.accountTextView = Utils.findRequiredViewAsType(source, R.id.account, "field 'accountTextView'", TextView.class);
        // From here on each id is only a click target: looked up as a plain View, stored for
        // unbind, and given a listener that calls onClick.
        view = Utils.findRequiredView(source, R.id.layout_text_info, "method 'onClick'");
        layoutTextInfoClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting, "method 'onClick'");
        settingClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mission_center_layout, "method 'onClick'");
        missionCenterClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_asset_layout, "method 'onClick'");
        myAssetClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mandatory_administration_layout, "method 'onClick'");
        mandatoryAdministrationClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.account_safety_layout, "method 'onClick'");
        accountSafetyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.related_bank_card_layout, "method 'onClick'");
        relatedBankCardClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_invitation_layout, "method 'onClick'");
        myInvitationClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.money_charge_layout, "method 'onClick'");
        moneyChargeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.language_select_layout, "method 'onClick'");
        languageSelectClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.about_more_layout, "method 'onClick'");
        aboutMoreClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TabMineFragment target = this.target;
        // target also acts as the bound flag, so a repeated unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the fragment's view fields so it holds no views after its view is destroyed.
        target.avatarImg = null;
        target.uidTextView = null;
        target.accountTextView = null;

        // Each listener is removed before its field is nulled, since every anonymous listener
        // captures the fragment.
        avatarClickView.setOnClickListener(null);
        avatarClickView = null;
        layoutTextInfoClickView.setOnClickListener(null);
        layoutTextInfoClickView = null;
        settingClickView.setOnClickListener(null);
        settingClickView = null;
        missionCenterClickView.setOnClickListener(null);
        missionCenterClickView = null;
        myAssetClickView.setOnClickListener(null);
        myAssetClickView = null;
        mandatoryAdministrationClickView.setOnClickListener(null);
        mandatoryAdministrationClickView = null;
        accountSafetyClickView.setOnClickListener(null);
        accountSafetyClickView = null;
        relatedBankCardClickView.setOnClickListener(null);
        relatedBankCardClickView = null;
        myInvitationClickView.setOnClickListener(null);
        myInvitationClickView = null;
        moneyChargeClickView.setOnClickListener(null);
        moneyChargeClickView = null;
        languageSelectClickView.setOnClickListener(null);
        languageSelectClickView = null;
        aboutMoreClickView.setOnClickListener(null);
        aboutMoreClickView = null;
    }
}
