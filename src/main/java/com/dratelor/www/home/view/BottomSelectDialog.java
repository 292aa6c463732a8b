/*
 * A dialog fragment pinned to the bottom of the screen that shows a vertical list of choices built
 * from the list given to setData. Tapping a row hands that row's item to the registered
 * OnItemClickListener and then dismisses the dialog, while the cancel and sure_text buttons only
 * dismiss it. The setters return the dialog so callers can chain them. Views are bound with
 * ButterKnife in onCreateView and released in onDestroyView, and onStart restyles the window to a
 * white, full-width, content-high sheet at the bottom.
 */
package com.dratelor.www.home.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseDialogFragment;
import com.dratelor.www.mycapital.view.adapter.BottomListAdapter;
import com.veldelor.grab.recyclerview.adapter.BaseRecyclerAdapter;
import com.veldelor.grab.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class BottomSelectDialog extends BaseDialogFragment {
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.sure_text)
    TextView sure_text;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.list)
    RecyclerView list;

    /**
     * Created on the first initView call and kept afterwards, so the highlight flag is set only
     * once.
     */
    private BottomListAdapter adapter;


    /**
     * Untyped list handed straight to the adapter in initView. Rows only reflect it if it is set
     * before that call, because nothing rebinds the adapter later.
     */
    private List mData;
    private OnItemClickListener mOnItemClickListener;

    private Unbinder unbinder;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The base class does the inflation of the given layout. The returned view is the root
        // that ButterKnife binds against next.
        View view = super.onCreateView(R.layout.dialog_select_layout, inflater, container,savedInstanceState);
        // The Unbinder is kept so onDestroyView can clear the bound fields and click listeners.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        if (adapter == null) {
            adapter = new BottomListAdapter();
            adapter.setIsHighShow(true);
        }
        // Passes whatever mData holds at this moment. A later setData call does not refresh the
        // list by itself.
        adapter.bindData(false, mData);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        list.addItemDecoration(divider);
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(new com.veldelor.grab.recyclerview.adapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, BaseViewHolder holder,
                                    View view, int position) {
                // The listener is optional. With no listener the tap still closes the dialog, so a
                // row tap always ends the dialog.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(adapter.getItem(position));
                }
                dismiss();
            }
        });
    }

    @OnClick({R.id.cancel, R.id.sure_text})
    public void onBtnClick(View view) {
        // Both ids end in dismiss() with no item reported. A selection reaches the caller only
        // through a row tap.
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.sure_text:
                dismiss();
                break;
        }
    }


    /**
     * Returns this so the listener and data can be set in one chained expression before the dialog
     * is shown.
     */
    public BottomSelectDialog setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
        return this;
    }

    public BottomSelectDialog setData(List mData) {
        this.mData = mData;
        return this;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife bindings after the view is gone, so the fields are null until the
        // next onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart because the dialog and its window exist by this point in the fragment
        // lifecycle.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        // Bottom gravity plus MATCH_PARENT width and WRAP_CONTENT height make the window a
        // full-width strip whose height follows the list.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    @NonNull
    public int getContextColor(int resId) {
        return getResources().getColor(resId);
    }

    @Override
    @NonNull
    public Drawable getContextDrawable(int resId) {
        return getResources().getDrawable(resId);
    }

    @Override
    @NonNull
    public CharSequence getContextString(int resId) {
        return getString(resId);
    }


    /**
     * Receives the raw list element for the tapped row, typed as Object because mData is an
     * untyped List.
     */
    public interface OnItemClickListener {
        void onItemClick(Object object);
    }


}
