/*
 * Binds one commission record per row: the creation date, the amount above the coin name, and the
 * user name above a localized label for the record's type.
 */
package com.dratelor.www.setting.invite.commission;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.dratelor.www.R;
import com.dratelor.www.http.CoinManager;
import com.dratelor.www.setting.invite.model.InviteCommissionModel;
import com.veldelor.grab.recyclerview.adapter.BaseRecyclerAdapter;
import com.veldelor.grab.recyclerview.adapter.BaseViewHolder;
import com.veldelor.grab.utils.DateUtils;

import java.math.BigDecimal;

public class InviteCommissionAdapter extends BaseRecyclerAdapter<InviteCommissionModel> {

    @Override
    public void onBindHolder(BaseViewHolder holder, @Nullable InviteCommissionModel item, int position) {
        TextView time = holder.obtainView(R.id.time_tv);
        TextView mission = holder.obtainView(R.id.mission_tv);
        TextView award = holder.obtainView(R.id.award_tv);
        time.setText(DateUtils.getFormatDate(item.getCreateTime(), "yyyy-MM-dd"));
        // Building the BigDecimal from the string form and printing with toPlainString avoids
        // exponent notation: a value whose string is 1.0E-5 is shown as 0.000010.
        BigDecimal b = new BigDecimal(String.valueOf(item.getAmount()));
        String coinNameById = CoinManager.getInstance().getCoinNameById(item.getCoinId());
        award.setText(b.toPlainString() + "\n" + coinNameById);
        String missionName = "";
        // Only the four listed type codes get a label; any other code leaves missionName empty, so
        // the row shows the user name and an empty second line.
        switch (item.getType()) {
            case "MISSION_REWARDS":
                missionName = getContext().getString(R.string.mission_desc_rewards);
                break;
            case "REFER_MISSION_REWARDS":
                missionName = getContext().getString(R.string.mission_desc_refer_mission_rewards);
                break;
            case "TRANSACTION_COMMISSION":
                missionName = getContext().getString(R.string.mission_desc_transcation_commission);
                break;
            case "REFER_TRANSACTION_COMMISSION":
                missionName = getContext().getString(R.string.mission_desc_refer_transcation_commission);
                break;
            default:
                break;
        }
        mission.setText(item.getUserName() + "\n" + missionName);
    }

    @Override
    public int bindView(int viewType) {
        // Every view type uses this one row layout, which must contain time_tv, mission_tv and
        // award_tv.
        return R.layout.adapter_invite_commission_layout;
    }

}
