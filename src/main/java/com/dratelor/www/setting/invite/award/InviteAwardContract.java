/*
 * Pairs the invited-friends list presenter with its view. The presenter loads one page of friends,
 * flagged as a first load or an appended page, and loads the information used to remind a friend.
 * The view receives the page with that flag, or is told the list is empty, paging has stopped, or
 * loading failed. It also receives the remind information.
 */
package com.dratelor.www.setting.invite.award;

import com.dratelor.www.setting.invite.model.InviteFriendModel;
import com.dratelor.www.setting.invite.model.PageListBean;
import com.dratelor.www.setting.invite.model.RemindFriendInfo;
import com.dratelor.www.util.BaseView;

import io.reactivex.Observable;

public class InviteAwardContract {
  public interface Presenter {
    void loadAward(Observable<PageListBean<InviteFriendModel>> observable, boolean isLoadMore);

    void loadRemindFriendInfo(Observable<RemindFriendInfo> observable);
  }

  public interface View extends BaseView {
    void showAwardList(PageListBean<InviteFriendModel> friendModelPageListBean, boolean isLoadMore);

    void showNoContent();

    void stopLoadMore();

    void loadDataFailed();

    void setRemindFriendInfo(RemindFriendInfo removeFriendInfo);
  }
}
