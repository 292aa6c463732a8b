/*
 * A dialog fragment for the history filter, built like the other filter dialog. Its layout comes
 * from BaseDialogFragment.onCreateView, ButterKnife binds the title views, and initView sets the
 * history title. onDestroyView releases the binding after the base teardown.
 */
package com.dratelor.www.entrustedmanager.view.dialog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseDialogFragment;

public class EntrustedManagerHistoryFilterDialog extends  BaseDialogFragment{
    @BindView(R.id.titleContent)
    TextView titleContent;
    /**
     * Bound here as a TextView, while the other filter dialog binds the same id as an ImageView.
     */
    @BindView(R.id.titleAction)
    TextView titleAction;

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(R.layout.dialog_entrusted_manager_history_filter_layout, inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        titleContent.setText(R.string.history_record);
        // INVISIBLE hides the action but keeps its space in the title layout, unlike GONE.
        titleAction.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * These overrides return null or 0 for every id.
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
