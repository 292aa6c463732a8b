/*
 * Shows the invite commission history as a paged list that grows when the host activity reports a
 * scroll to the bottom. initView loads page 1 with a page size of 10, and onScrollBottom requests
 * the nextPage recorded from the last response. isLoading is set when a request starts and cleared
 * by showCommissionList or loadDataFailed, so at most one page request is pending at a time.
 * hasMore, also taken from the last response, stops further requests once the last page has
 * arrived.
 */
package com.dratelor.www.setting.invite.commission;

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
import com.dratelor.www.setting.invite.model.InviteCommissionModel;
import com.dratelor.www.setting.invite.model.PageListBean;
import com.dratelor.www.user.languageselect.ChangeLanguageHelper;

/**
 * A simple {@link BaseFragment} subclass.
 * Use the {@link InviteCommissionFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class InviteCommissionFragment extends BaseFragment implements InviteCommissionContract.View, InviteActivity.ScrollBottomListener {
    private static final String ARG_PARAM1 = "param1";

    /**
     * Read from the arguments in onCreate but not used anywhere else in this class.
     */
    private String mParam1;
    private InviteCommissionContract.Presenter presenter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    Unbinder unbinder;
    private InviteCommissionAdapter adapter;
    /**
     * Used only for the first request, so it stays 1.
     */
    private int currentPage = 1;
    private int nextPage = 1;
    private boolean hasMore;
    @BindView(R.id.no_content)
    View noContent;
    @BindView(R.id.footer_loading_view)
    FooterLoadingView footerLoadingView;
    private boolean isLoading = false;

    public InviteCommissionFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment InviteCommissionFragment.
     */
    public static InviteCommissionFragment newInstance(String param1) {
        InviteCommissionFragment fragment = new InviteCommissionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_invite_commission, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        noContent.setVisibility(View.GONE);
        presenter = new InviteCommissionPresenter(this);
        adapter = new InviteCommissionAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The orientation argument 1 is the VERTICAL constant, matching the vertical
        // LinearLayoutManager set above.
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), 1);
        decoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_line));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
        presenter.loadCommission(sendObservable(getGrabMealService().getCommissionAwards(ChangeLanguageHelper.getAppLocalLanguage(), currentPage, 10)), false);
        // Setting the flag after the call still works because the result is delivered on the main
        // thread, which is busy running this method until it returns.
        isLoading = true;
    }

    @Override
    public void showCommissionList(PageListBean<InviteCommissionModel> listBean, boolean isLoadMore) {
        isLoading = false;
        if (listBean == null) {
            return;
        }
        nextPage = listBean.getNextPage();
        // Passes true for a first-page load and false for a load-more, so the adapter can tell a
        // fresh list from an added page.
        adapter.bindData(!isLoadMore, listBean.getList());
        hasMore = listBean.isHasNextPage();
        footerLoadingView.hasMoreData(hasMore);
    }

    @Override
    public void showNoContent() {
        // The footer is hidden along with showing the empty state, so no loading indicator appears
        // below it.
        noContent.setVisibility(View.VISIBLE);
        footerLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void stopLoadMore() {
        footerLoadingView.hasMoreData(false);
    }

    @Override
    public void loadDataFailed() {
        // Only the flag is cleared, so the next bottom scroll retries the same nextPage; the
        // footer's loading state is not reset here.
        isLoading = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onScrollBottom() {
        // Skips the request while one is still pending, or after a response has reported no next
        // page.
        if (hasMore && isLoading == false) {
            presenter.loadCommission(sendObservable(getGrabMealService().getCommissionAwards(ChangeLanguageHelper.getAppLocalLanguage(), nextPage, 10)), true);
            isLoading = true;
            footerLoadingView.setDataLoading(true);
        }
    }
}
