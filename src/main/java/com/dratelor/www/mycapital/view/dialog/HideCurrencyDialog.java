/*
 * Shows a fixed informational dialog from dialog_hide_currency_layout that closes when the know
 * view is tapped. It holds no state beyond the unbinder. initView does nothing because the layout
 * needs no setup.
 */
package com.dratelor.www.mycapital.view.dialog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseDialogFragment;

public class HideCurrencyDialog extends BaseDialogFragment {


    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = super.onCreateView(R.layout.dialog_hide_currency_layout, inflater, container, savedInstanceState);
        // Binding wires the know view to onBtnClick. The unbinder is released in onDestroyView so
        // the listener does not outlive the view.
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    protected void initView() {

    }

    @OnClick(R.id.know)
    public void onBtnClick(View view) {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public int getContextColor(int resId) {
        return 0;
    }

    @Override
    public Drawable getContextDrawable(int resId) {
        return null;
    }

    @Override
    public CharSequence getContextString(int resId) {
        return null;
    }
}
