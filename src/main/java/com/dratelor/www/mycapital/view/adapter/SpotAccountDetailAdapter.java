/*
 * Supplies the spot account detail row layout for SpotAccountDetailModel items.
 */
package com.dratelor.www.mycapital.view.adapter;

import android.support.annotation.Nullable;

import com.dratelor.www.R;
import com.dratelor.www.mycapital.model.SpotAccountDetailModel;
import com.veldelor.grab.recyclerview.adapter.BaseRecyclerAdapter;
import com.veldelor.grab.recyclerview.adapter.BaseViewHolder;

public class SpotAccountDetailAdapter extends BaseRecyclerAdapter<SpotAccountDetailModel> {
    @Override
    public int bindView(int viewType) {
        // viewType is ignored, so every row uses this one layout.
        return R.layout.adapter_spot_account_detail_layout;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, @Nullable SpotAccountDetailModel spotAccountDetailModel, int position) {

    }
}
