package com.veldelor.grab.recyclerview.adapter;

import android.view.View;

/**
 * A tap on a data row. position is the index in the adapter's data, not counting the header.
 */
public interface OnItemClickListener {

    @SuppressWarnings("rawtypes")
    void onItemClick(BaseRecyclerAdapter adapter, BaseViewHolder holder, View view, int position);
}
