/*
 * Fills each invited-friend row with the friend's user name, full name and reward progress. It
 * also registers the remind button as a child click target, so its clicks reach the adapter's
 * item-child listener.
 */
package com.dratelor.www.setting.invite.award;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.dratelor.www.R;
import com.dratelor.www.http.CoinManager;
import com.dratelor.www.setting.invite.model.InviteFriendModel;
import com.veldelor.grab.recyclerview.adapter.BaseRecyclerAdapter;
import com.veldelor.grab.recyclerview.adapter.BaseViewHolder;
import com.veldelor.grab.utils.NumberUtil;

public class InviteAwardAdapter extends BaseRecyclerAdapter<InviteFriendModel> {
  @Override
  public void onBindHolder(BaseViewHolder holder, @Nullable InviteFriendModel localBean, int position) {
    TextView phoneNumTv = holder.obtainView(R.id.invitee_phone_tv);
    TextView fullNameTv = holder.obtainView(R.id.invitee_name_tv);
    TextView rewardTv = holder.obtainView(R.id.award_tv);

    phoneNumTv.setText(localBean.getUserName());
    fullNameTv.setText(localBean.getFullName());
    // The text reads "completed/expected coin". Both amounts go through keepTwoNum, and the coin
    // name is looked up from the row's coin id through CoinManager.
    rewardTv.setText(new StringBuffer()
        .append(NumberUtil.keepTwoNum(localBean.getCompletedReward()))
        .append("/")
        .append(NumberUtil.keepTwoNum(localBean.getExpectedReward()))
        .append(" ")
        .append(CoinManager.getInstance().getCoinNameById(localBean.getCoinId()))
        .toString());


    // Needed for each bound row, because the remind button click otherwise never reaches the
    // OnItemChildClickListener.
    holder.bindChildClick(R.id.remind_btn);
  }

  @Override
  public int bindView(int viewType) {
    // Every row uses the same layout, whatever the view type.
    return R.layout.adapter_invite_award_layout;
  }
}
