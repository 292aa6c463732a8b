/*
 * Lists the user's invited friends page by page and lets the user remind one of them through a
 * share sheet. initView requests page 1 with ten rows. onScrollBottom, from
 * InviteActivity.ScrollBottomListener, requests nextPage while the last page reported more and no
 * request is in flight. isLoading is the in-flight guard, and showAwardList and loadDataFailed
 * clear it. Tapping a row's remind button loads remind information, which opens a bottom share
 * dialog.
 */
package com.dratelor.www.setting.invite.award;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseFragment;
import com.dratelor.www.common.view.FooterLoadingView;
import com.dratelor.www.setting.invite.InviteActivity;
import com.dratelor.www.setting.invite.model.InviteFriendModel;
import com.dratelor.www.setting.invite.model.PageListBean;
import com.dratelor.www.setting.invite.model.RemindFriendInfo;
import com.dratelor.www.share.ShareManager;
import com.dratelor.www.user.languageselect.ChangeLanguageHelper;
import com.veldelor.grab.recyclerview.adapter.BaseRecyclerAdapter;
import com.veldelor.grab.recyclerview.adapter.BaseViewHolder;
import com.veldelor.grab.recyclerview.adapter.OnItemChildClickListener;
import com.veldelor.grab.utils.ToastUtils;
import com.veldelor.grab.views.BottomDialog;

/**
 * Lists invited friends with their rewards and lets the user remind them.
 */
public class InviteAwardFragment extends BaseFragment implements InviteAwardContract.View, InviteActivity.ScrollBottomListener, OnItemChildClickListener {
  // the fragment initialization parameter
  private static final String ARG_PARAM1 = "param1";
  /**
   * Set by ButterKnife.bind in onCreateView and used in onDestroyView to release the bound view
   * fields.
   */
  Unbinder unbinder;

  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;
  @BindView(R.id.no_content)
  View noContent;

  @BindView(R.id.footer_loading_view)
  FooterLoadingView footerLoadingView;
  private InviteAwardAdapter adapter;
  private InviteAwardContract.Presenter presenter;
  /**
   * Used only by the first request; later pages come from nextPage.
   */
  private int currentPage = 1;
  /**
   * Copied from the last page's isHasNextPage. It is false until a page arrives, so scrolling to
   * the bottom does nothing before the first load.
   */
  private boolean hasMore;
  /**
   * True from sending a request until showAwardList or loadDataFailed runs. This stops
   * onScrollBottom from requesting the same page twice.
   */
  private boolean isLoading = false;
  /**
   * Page number the server returned with the last page, requested on the next scroll to the
   * bottom.
   */
  private int nextPage;
  /**
   * Latest remind data, read by the share dialog's click handler when an entry is tapped.
   */
  private RemindFriendInfo remindFriendInfo;
  /**
   * Created on the first reminder and reused for later ones.
   */
  private BottomDialog bottomDlg;

  public InviteAwardFragment() {
    // Required empty public constructor
  }

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @param param1 Parameter 1.
   * @return A new instance of fragment InviteAwardFragment.
   */
  public static InviteAwardFragment newInstance(String param1) {
    InviteAwardFragment fragment = new InviteAwardFragment();
    Bundle args = new Bundle();
    args.putString(ARG_PARAM1, param1);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_invite_award, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  protected void initView() {
    recyclerView.setHasFixedSize(true);
    // With nested scrolling disabled, paging depends on onScrollBottom rather than on this list's
    // own scrolling.
    recyclerView.setNestedScrollingEnabled(false);
    noContent.setVisibility(View.GONE);
    presenter = new InviteAwardPresenter(this);

    adapter = new InviteAwardAdapter();
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
    decoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_line));
    recyclerView.addItemDecoration(decoration);
    adapter.setOnItemChildClickListener(this);
    recyclerView.setAdapter(adapter);

    // The first request is sent with isLoadMore false, so its page is bound as a fresh list rather
    // than appended.
    presenter.loadAward(sendObservable(getGrabMealService()
      .getInviteFriends(ChangeLanguageHelper.getAppLocalLanguage(), currentPage, 10)), false);
    isLoading = true;


  }

  @Override
  public void showAwardList(PageListBean<InviteFriendModel> friendModelPageListBean, boolean isLoadMore) {
    // Cleared before the null check, so a null page still lets a later scroll send another
    // request.
    isLoading = false;

    if (friendModelPageListBean == null) {
      return;
    }


    nextPage = friendModelPageListBean.getNextPage();
    // The first argument is true only for a non-load-more page. nextPage is taken from this
    // response, so the next request continues where the server says.
    adapter.bindData(!isLoadMore, friendModelPageListBean.getList());

    hasMore = friendModelPageListBean.isHasNextPage();

    footerLoadingView.hasMoreData(hasMore);
  }

  @Override
  public void showNoContent() {
    noContent.setVisibility(View.VISIBLE);
    footerLoadingView.setVisibility(View.GONE);
  }

  @Override
  public void stopLoadMore() {
    footerLoadingView.hasMoreData(false);
  }

  @Override
  public void loadDataFailed() {
    isLoading = false;
  }

  @Override
  public void setRemindFriendInfo(RemindFriendInfo remindFriendInfo) {
    this.remindFriendInfo = remindFriendInfo;
    // Each arrival of remind info opens the share dialog straight away.
    showShareDialog();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releases the bound views once the view hierarchy is destroyed.
    unbinder.unbind();
  }

  @Override
  public void onScrollBottom() {
    // For example, page 1 returns hasNextPage true and nextPage 2. The first bottom scroll then
    // requests page 2 and sets isLoading. Further scrolls are ignored until that response or
    // failure clears it.
    if (hasMore && !isLoading) {
      presenter.loadAward(sendObservable(getGrabMealService()
        .getInviteFriends(ChangeLanguageHelper.getAppLocalLanguage(), nextPage, 10)), true);
      isLoading = true;
      footerLoadingView.setDataLoading(true);
    }
  }

  @Override
  public void onItemChildClick(BaseRecyclerAdapter adapter, BaseViewHolder holder, View view, int position) {
    // The item is looked up by position and skipped when null, so no request is sent for a
    // position without data.
    InviteFriendModel model = (InviteFriendModel) adapter.getItem(position);
    if (model != null) {
      presenter.loadRemindFriendInfo(sendObservable(getGrabMealService().getRemindFriendInfo(ChangeLanguageHelper.getAppLocalLanguage(), model.getUserId())));
    }

  }

  private void showShareDialog() {
    // Nothing is shared until remind info has arrived.
    if (remindFriendInfo == null) {
      return;
    }

    if (bottomDlg == null) {
      bottomDlg = new BottomDialog(getContext(), R.layout.layout_bottom_share_dialog);

      bottomDlg.getView(R.id.txt_wx, true);
      bottomDlg.getView(R.id.txt_wm, true);
      bottomDlg.getView(R.id.txt_twitter, true);
      bottomDlg.getView(R.id.txt_facebook, true);
      bottomDlg.getView(R.id.txt_telegram, true);
      bottomDlg.getView(R.id.txt_cancel, true);

    }
    // The same listener is set on every show. It reads remindFriendInfo at click time, so it
    // always uses the most recent info.
    bottomDlg.setOnClickListener(onClickListener);
    bottomDlg.show();
  }

  private final View.OnClickListener onClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // txt_wx and txt_wm pass the recall link, title, thumbnail link and subtitle to
      // ShareManager. Twitter, Facebook and Telegram show a toast. txt_cancel and any other id
      // fall to default and do nothing here.
      switch (v.getId()) {
        case R.id.txt_wx:
          ShareManager.getInstance().shareToWeiXin(getActivity(),
            getH5Url(), remindFriendInfo.getTitle(), remindFriendInfo.getThumbnailLink(), remindFriendInfo.getSubtitle());
          break;
        case R.id.txt_wm:
          ShareManager.getInstance().shareToWeiXinPYQ(getActivity(),
            getH5Url(), remindFriendInfo.getTitle(), remindFriendInfo.getThumbnailLink(), remindFriendInfo.getSubtitle());
          break;
        case R.id.txt_twitter:
          ToastUtils.showToast(getContext(), "click twitter");
          break;
        case R.id.txt_facebook:
          ToastUtils.showToast(getContext(), "click facebook");
          break;

        case R.id.txt_telegram:
          ToastUtils.showToast(getContext(), "click telegram");
          break;
        default:
          break;
      }
    }
  };

  /**
   * Returns an empty string when no remind info is set.
   */
  private String getH5Url() {
    if (remindFriendInfo != null) {
      return remindFriendInfo.getRecallLink();
    }
    return "";
  }
}
