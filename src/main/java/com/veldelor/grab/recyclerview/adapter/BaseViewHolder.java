package com.veldelor.grab.recyclerview.adapter;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Row holder that caches the views it finds and forwards child clicks to its adapter.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    @SuppressWarnings("rawtypes")
    private final BaseRecyclerAdapter adapter;

    @SuppressWarnings("rawtypes")
    BaseViewHolder(BaseRecyclerAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }

    /**
     * The view with id inside this row, or null when the row has none.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V obtainView(@IdRes int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            if (view != null) {
                views.put(id, view);
            }
        }
        return (V) view;
    }

    /**
     * Taps on the child id go to the adapter's OnItemChildClickListener.
     */
    public void bindChildClick(@IdRes int id) {
        View view = obtainView(id);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.dispatchChildClick(BaseViewHolder.this, v);
                }
            });
        }
    }
}
