/*
 * Shows the currency pairs for one CurrencyMode passed in at creation. Mode -1 is the favorites
 * list, taken from MarketDataManager and shown only to a logged-in user, with login and logout
 * broadcasts refreshing it. Any other mode filters the full list handed to setCurrencyPairsList
 * down to pairs with the same currencyId. Data that arrives before the views exist is cached and
 * replayed in initView. A row tap either opens the chart and records the pair as recently viewed
 * on an IO thread, or posts the pair as a selection, depending on setIntentType.
 */
package com.dratelor.www.market;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseFragment;
import com.dratelor.www.database.DataBaseDao;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.kchart.KChartActivity;
import com.dratelor.www.market.mode.CurrencyMode;
import com.dratelor.www.market.mode.CurrencyPairs;
import com.dratelor.www.market.mode.CurrencyPairsComparator;
import com.dratelor.www.market.search.MarketSearchActivity;
import com.dratelor.www.rxmsg.RxMsgBus;
import com.dratelor.www.setting.LoginActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MarketContentListFragment extends BaseFragment implements onTradeItemClickListener{

	/**
	 * Bundle key under which newInstance stores the mode and onCreateView reads it back.
	 */
	private static final String CURRENCY_MODE = "currency_mode";
	@BindView(R.id.content_listview)
	RecyclerView mContentListView;
	@BindView(R.id.add_custom_tv)
	TextView mAddCustomTv;
	@BindView(R.id.empty_layout)
	LinearLayout mEmptyLayout;
	@BindView(R.id.unlogin_tx)
	TextView unloginText;

	private CurrencyMode mCurrentCurrencyMode;
	private MarketContentListAdapter mListAdapter;
	//交易列表的数据
	private List<CurrencyPairs> mAllCurrencyPairsList;
	//交易列表过滤之后的数据
	private List<CurrencyPairs> mCurrencyPairsList;

	private Unbinder mUnbinder;
	/**
	 * Held so the favorites callback is registered with MarketDataManager at most once per view
	 * and can be unregistered in onDestroyView.
	 */
	private MarketDataManager.OnGetDataListCallback mOnCollectListCallback;
	private int mCurrentIntentType = 0; // 0 表示 正常跳转详情  1 表示 选择交易对
	private CurrencyPairsComparator mCurrencyPairsComparator;

	private BroadcastReceiver mLoginBroadcastReceiver;
	private BroadcastReceiver mLogoutBroadcastReceiver;

	public enum ContentType implements Serializable{
		CUSTOM,
		CNYT,
		BTC,
		ETH,
		USDT
	}

	/**
	 * Passing the mode through arguments rather than a field lets it survive the system recreating
	 * the fragment.
	 */
	public static MarketContentListFragment newInstance(CurrencyMode currencyMode) {
		MarketContentListFragment contentListFragment = new MarketContentListFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable(CURRENCY_MODE, currencyMode);
		contentListFragment.setArguments(bundle);
		return contentListFragment;
	}

	/**
	 * Any value other than 0 or 1 makes onItemClick do nothing.
	 */
	public void setIntentType(int intentType) {
		mCurrentIntentType = intentType;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		if (mCurrentCurrencyMode != null) {
			if (mCurrentCurrencyMode.currencyId == -1) {
				System.out.println("MarketContentListFragment-onStart");
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (mCurrentCurrencyMode != null) {
			if (mCurrentCurrencyMode.currencyId == -1) {
				System.out.println("MarketContentListFragment-onStop");
			}
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Binding must happen before any @BindView field is used; the mode is read only after
		// this.
		View contentView = super.onCreateView(R.layout.fragment_contentlist_market, inflater, container, savedInstanceState);
		mUnbinder = ButterKnife.bind(this, contentView);

		if (getArguments() != null) {
			mCurrentCurrencyMode = (CurrencyMode) getArguments().getSerializable(CURRENCY_MODE);
		}

		// Starts empty so the filtering branch of setCurrencyPairsList can clear and refill the
		// same instance.
		mCurrencyPairsList = new ArrayList<>();
		return contentView;
	}

	@Override
	protected void initView() {
		mContentListView.setLayoutManager(new LinearLayoutManager(getContext()));
		mListAdapter = new MarketContentListAdapter();
		mListAdapter.setOnTradeItemClickListener(this);
		mContentListView.setAdapter(mListAdapter);

		//刷新列表
		if (mAllCurrencyPairsList != null){
			// Replays pairs that arrived while there was no view, now that the adapter exists.
			setCurrencyPairsList(mAllCurrencyPairsList);
		}

		// Registered on every initView and unregistered in onDestroyView, so each view lifetime
		// holds one pair of receivers.
		registerLoginBroadcast();
	}

	@OnClick({R.id.add_custom_tv, R.id.empty_layout})
	public void onClickView(View view) {
		switch (view.getId()) {
			case R.id.add_custom_tv:
			case R.id.empty_layout:
				// Both targets lead to the search screen, but a user who is not logged in is sent
				// to login first.
				if (!AccountManager.getInstance().isUserLogined()) {
					LoginActivity.launch(getActivity());
				}else {
					MarketSearchActivity.launch(getContext());
				}
				break;

			default:

				break;
		}
	}

	/**
	 * Null or empty input is ignored and the previous data stays. Non-empty input is cached even
	 * when the mode or the view is not there (not yet created, or destroyed off screen), so
	 * initView can replay it later.
	 */
	public void setCurrencyPairsList(List<CurrencyPairs> currencyPairsList){
		if (currencyPairsList != null && currencyPairsList.size() > 0){
			mAllCurrencyPairsList = currencyPairsList;
		}else {
			return ;
		}

		// Stops before touching any view; the list cached above stays for initView to replay.
		if (mCurrentCurrencyMode == null || mContentListView == null)
			return;

		// In favorites mode the rows come from MarketDataManager, not from the list passed in,
		// which here only triggers the refresh.
		if (mCurrentCurrencyMode != null && mCurrentCurrencyMode.currencyId == -1) {//我的收藏
			mCurrencyPairsList = MarketDataManager.getInstance().getCollectCurrencyPairsList();
			setCollectUIList(mCurrencyPairsList);

			// If no favorites are loaded yet, a callback is registered once so later data from
			// MarketDataManager refreshes the view; the null check prevents a second registration.
			if ((mCurrencyPairsList == null || mCurrencyPairsList.size() == 0) && mOnCollectListCallback == null) {
				mOnCollectListCallback = new MarketDataManager.OnGetDataListCallback<CurrencyPairs>() {
					@Override
					public void onGetData(List<CurrencyPairs> currencyPairsList) {
						mCurrencyPairsList = currencyPairsList;
						setCollectUIList(mCurrencyPairsList);
					}
				};

				MarketDataManager.getInstance().registerCollectCPListener(mOnCollectListCallback);
			}
		} else  {
			unloginText.setVisibility(View.GONE);
			// Reuses the same list object; after the first update the adapter holds this instance
			// too, so clearing it also empties the adapter's data.
			if (mCurrencyPairsList == null){
				mCurrencyPairsList = new ArrayList<>();
			}else {
				if (mCurrencyPairsList.size() > 0){
					mCurrencyPairsList.clear();
				}
			}
			// For example, a mode with currencyId 2 keeps only pairs whose currencyId is 2.
			for (CurrencyPairs cp : mAllCurrencyPairsList){
				if (cp.currencyId == mCurrentCurrencyMode.currencyId){
					mCurrencyPairsList.add(cp);
				}
			}
		}

		// The adapter is told only when the filtered list has rows; an empty result sends no
		// notify.
		if (mContentListView != null && mCurrencyPairsList != null && mCurrencyPairsList.size() > 0){
			mListAdapter.setCurrencyPairsList(mCurrencyPairsList);
		}
	}

	/**
	 * Logged in with no favorites shows the empty layout with the empty-favorites text, logged in
	 * with favorites shows the list, and logged out shows the empty layout with the login text.
	 * The adapter always receives the field mCurrencyPairsList rather than the argument.
	 */
	private void setCollectUIList(List<CurrencyPairs> collectCurrencyPairsList) {
		if (AccountManager.getInstance().isUserLogined()) {
			if (collectCurrencyPairsList == null || collectCurrencyPairsList.size() == 0) {
				mEmptyLayout.setVisibility(View.VISIBLE);
				mContentListView.setVisibility(View.GONE);
				unloginText.setText(R.string.market_collect_empty);
			} else {
				mContentListView.setVisibility(View.VISIBLE);
				mEmptyLayout.setVisibility(View.GONE);
			}
		} else {
			mEmptyLayout.setVisibility(View.VISIBLE);
			mContentListView.setVisibility(View.GONE);
			unloginText.setText(R.string.market_unlogin_txt);
			// Clearing in place also empties the list the adapter holds, so no favorites stay
			// visible after logout.
			if (mCurrencyPairsList != null) {
				mCurrencyPairsList.clear();
			}
		}

		if (mContentListView != null) {
			mListAdapter.setCurrencyPairsList(mCurrencyPairsList);
		}
	}

	private void sortCurrencyPairsByType(List<CurrencyPairs> currencyPairsList, int sortType) {
		if (mCurrencyPairsComparator == null) {
			mCurrencyPairsComparator = new CurrencyPairsComparator();
		}

		mCurrencyPairsComparator.setSortType(sortType);
		Collections.sort(currencyPairsList, mCurrencyPairsComparator);
	}

	@Override
	public void onItemClick(CurrencyPairs currencyPairs) {
		// Mode 0 opens the chart for the pair; mode 1 only posts the pair under select_trade_item
		// for another screen to pick up.
		if (mCurrentIntentType == 0) {
			KChartActivity.launch(getContext(), currencyPairs);
			//添加交易对到最近查看table
			addOrUpdateRecentlyViewCP(currencyPairs);
		} else if(mCurrentIntentType == 1){
			RxMsgBus.getInstance().postEvent("select_trade_item", currencyPairs);
		}
	}

	private void addOrUpdateRecentlyViewCP(final CurrencyPairs currencyPairs) {
		// The database check and write run on an IO thread to keep them off the main thread; the
		// emitted flag is not used by the subscriber.
		Observable.create(new ObservableOnSubscribe<Boolean>() {
			@Override
			public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
				// An existing contractId only gets its time refreshed, so viewing the same pair
				// twice does not insert it again.
				boolean isExistInDb = DataBaseDao.getInstance().isExistInRVTable(currencyPairs.contractId);
				if (isExistInDb){
					DataBaseDao.getInstance().updateRecentlyViewCPTime(currencyPairs.contractId);
				}else {
					DataBaseDao.getInstance().insertRecentlyViewCP(currencyPairs);
				}
				emitter.onNext(isExistInDb);
				emitter.onComplete();
			}
		}).compose(bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Boolean>() {
					@Override
					public void accept(Boolean isExistInDb) throws Exception {

					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
					}
				});
	}

	private void registerLoginBroadcast() {
		mLoginBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Only the favorites mode reacts to login: it reloads the list, and if that is
				// still empty it either asks MarketDataManager to fetch again through the existing
				// callback or registers a new one.
				if (mCurrentCurrencyMode != null) {
					if (mCurrentCurrencyMode.currencyId == -1) {
						mCurrencyPairsList = MarketDataManager.getInstance().getCollectCurrencyPairsList();
						setCollectUIList(mCurrencyPairsList);

						if (mCurrencyPairsList == null || mCurrencyPairsList.size() == 0) {
							if (mOnCollectListCallback != null) {
								MarketDataManager.getInstance().requestCollectCurrencyPairsList();
							} else {
								mOnCollectListCallback = new MarketDataManager.OnGetDataListCallback<CurrencyPairs>() {
									@Override
									public void onGetData(List<CurrencyPairs> currencyPairsList) {
										mCurrencyPairsList = currencyPairsList;
										setCollectUIList(mCurrencyPairsList);
									}
								};

								MarketDataManager.getInstance().registerCollectCPListener(mOnCollectListCallback);
							}
						}
					}
				}
			}
		};
		IntentFilter loginFilter = new IntentFilter();
		loginFilter.addAction("com.veldelor.grab.LOGIN.SUCCESS");
		// Both receivers are registered on the activity, so they must be unregistered on that same
		// activity in onDestroyView.
		if (getActivity() != null) {
			getActivity().registerReceiver(mLoginBroadcastReceiver, loginFilter);
		}

		mLogoutBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (mCurrentCurrencyMode != null) {
					if (mCurrentCurrencyMode.currencyId == -1) {
						// Passing null shows the logged-out state and clears the shared list.
						setCollectUIList(null);
					}
				}
			}
		};

		IntentFilter logoutFilter = new IntentFilter();
		logoutFilter.addAction("com.veldelor.grab.LOGOUT.SUCCESS");
		if (getActivity() != null) {
			getActivity().registerReceiver(mLogoutBroadcastReceiver, logoutFilter);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		if (mUnbinder != null) {
			// Unbinding nulls the bound view fields, so later callbacks that reach the views must
			// check them first.
			mUnbinder.unbind();
		}

		if(mOnCollectListCallback != null) {
			MarketDataManager.getInstance().unRegisterCollectCPListener(mOnCollectListCallback);
			// Nulled so the next view registers a fresh callback instead of skipping registration.
			mOnCollectListCallback = null;
		}

		// Removes both receivers, matching the registration done in initView.
		if (mLoginBroadcastReceiver != null && getActivity() != null){
			getActivity().unregisterReceiver(mLoginBroadcastReceiver);
		}

		if (mLogoutBroadcastReceiver != null && getActivity() != null) {
			getActivity().unregisterReceiver(mLogoutBroadcastReceiver);
		}
	}
}
