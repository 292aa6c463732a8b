/*
 * Shows a list of items in a dialog pinned to the bottom of the screen and reports the tapped item
 * to a caller-supplied callback. Callers chain setData and setOnItemClickListener before showing
 * it. initView then binds that data into a vertical RecyclerView with dividers. Tapping an item or
 * the cancel view dismisses the dialog. onStart stretches the window to fill the screen and gives
 * it a transparent background.
 */
package com.dratelor.www.mycapital.view.dialog;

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

public class BottomListDialog extends BaseDialogFragment {
    /**
     * Set in onCreateView and released in onDestroyView. Unbinding clears the list and cancel
     * fields and removes the cancel click listener.
     */
    private Unbinder unbinder;


    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.cancel)
    TextView cancel;

    private BottomListAdapter adapter;
    /**
     * Raw list handed to the adapter in initView. setData only stores it, so changing it after the
     * view is built does not rebind the adapter.
     */
    private List data;
    private OnItemClickListener listener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(R.layout.dialog_filter_financial_record_layout, inflater, container, savedInstanceState);
        // Binding fills list and cancel from the inflated view and wires cancel to onBtnClick.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        // The adapter is kept across view recreations, so only the first initView creates it.
        // Later calls rebind the current data into the existing adapter.
        if (adapter == null) {
            adapter = new BottomListAdapter();
        }
        adapter.bindData(false, data);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        list.addItemDecoration(itemDecoration);
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(new com.veldelor.grab.recyclerview.adapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, BaseViewHolder holder, View view, int position) {
                // The item is passed as a plain Object, so the receiver must cast it to the
                // element type it supplied through setData. The dialog dismisses whether or not a
                // listener is set.
                if (listener != null) {
                    listener.onItemClick(adapter.getItem(position));
                }
                dismiss();
            }
        });
    }

    @OnClick(R.id.cancel)
    public void onBtnClick(View view) {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        //去掉系统布局
        window.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        // Bottom gravity with match-parent width and height lets the layout position its own
        // content. The transparent background set above keeps the default dialog frame from
        // showing around it.
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    /**
     * Returns this so it can be chained with setData before show. The click handler reads the
     * field at tap time, so replacing the listener later takes effect on the next tap.
     */
    public BottomListDialog setOnItemClickListener(BottomListDialog.OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public BottomListDialog setData(List data) {
        this.data = data;
        return this;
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

    public interface OnItemClickListener {
        void onItemClick(Object object);
    }
}
