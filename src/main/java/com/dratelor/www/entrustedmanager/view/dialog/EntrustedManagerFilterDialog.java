/*
 * A dialog fragment whose layout is inflated through BaseDialogFragment.onCreateView and whose
 * title views are then bound with ButterKnife. initView puts the order-management title text and a
 * record icon into those views. The Unbinder kept from onCreateView is released in onDestroyView,
 * so onCreateView must have run before the view is destroyed.
 */
package com.dratelor.www.entrustedmanager.view.dialog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseDialogFragment;

public class EntrustedManagerFilterDialog extends  BaseDialogFragment{

    @BindView(R.id.titleContent)
    TextView titleContent;
    @BindView(R.id.titleAction)
    ImageView titleAction;

    /**
     * Set in onCreateView and released in onDestroyView. Calling unbind a second time on the same
     * binding throws IllegalStateException.
     */
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(R.layout.dialog_entrusted_manager_filter_layout, inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        titleContent.setText(R.string.mandatory_administration);
        titleAction.setImageResource(R.drawable.entrusted_manager_record_icon);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Each of these three overrides returns a fixed value, null or 0, whatever id is passed.
     */
    @NonNull
    @Override
    public CharSequence getContextString(int id) {
        return null;
    }

    @NonNull
    @Override
    public int getContextColor(int id) {
        return 0;
    }

    @NonNull
    @Override
    public Drawable getContextDrawable(int id) {
        return null;
    }
}
