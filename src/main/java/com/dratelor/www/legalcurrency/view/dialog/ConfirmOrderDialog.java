/*
 * Displays dialog_confirm_order_layout as a dialog fragment whose cancel and confirm buttons both
 * just dismiss it. Binding happens in onCreateView and is undone in onDestroyView, so those two
 * calls must run in that order.
 */
package com.dratelor.www.legalcurrency.view.dialog;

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

public class ConfirmOrderDialog extends BaseDialogFragment {
    private Unbinder unbinder;

    /**
     * Creates an instance with no arguments bundle; nothing is set up before it is shown.
     */
    public static ConfirmOrderDialog newInstance(){
        return new ConfirmOrderDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(R.layout.dialog_confirm_order_layout, inflater, container, savedInstanceState);
        // Kept for onDestroyView; if onCreateView never ran, unbinder stays null.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {

    }

    @OnClick({R.id.cancel, R.id.confirm})
    public void onBtnClick(View view){
        switch (view.getId()){
            case R.id.cancel:
                dismiss();
                break;
            case R.id.confirm:
                dismiss();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super, so the base teardown happens first and the button listeners are
        // removed after it.
        unbinder.unbind();
    }

    @NonNull
    @Override
    public CharSequence getContextString(int resId) {
        // These resource lookups ignore resId and return null or 0.
        return null;
    }

    @NonNull
    @Override
    public Drawable getContextDrawable(int resId) {
        return null;
    }

    @NonNull
    @Override
    public int getContextColor(int resId) {
        return 0;
    }
}
