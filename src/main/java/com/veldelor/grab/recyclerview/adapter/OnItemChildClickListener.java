package com.veldelor.grab.recyclerview.adapter;

import android.view.View;

/**
 * A tap on a row's child registered with BaseViewHolder.bindChildClick. position is the index in
 * the adapter's data, not counting the header.
 */
public interface OnItemChildClickListener {

    @SuppressWarnings("rawtypes")
    void onItemChildClick(BaseRecyclerAdapter adapter, BaseViewHolder holder, View view, int position);
}
