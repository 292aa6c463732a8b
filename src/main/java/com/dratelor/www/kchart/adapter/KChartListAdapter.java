/*
 * Leaves onBindHolder empty and returns 0 as its layout id, so this adapter sets no row content of
 * its own.
 */
package com.dratelor.www.kchart.adapter;

import android.support.annotation.Nullable;

import com.dratelor.www.entity.UserEntity;
import com.veldelor.grab.recyclerview.adapter.BaseRecyclerAdapter;
import com.veldelor.grab.recyclerview.adapter.BaseViewHolder;

public class KChartListAdapter extends BaseRecyclerAdapter<UserEntity> {
    @Override
    public void onBindHolder(BaseViewHolder holder, @Nullable UserEntity user, int position) {

    }

    @Override
    public int bindView(int viewType) {
        return 0;
    }
}
