/*
 * Runs the trade screen for one currency pair: the user picks buy or sell, enters a price and a
 * volume, and places an order through the REST service, with an optional capital-password round
 * trip. initView builds the order list header and calls initData, which registers the
 * "querySnapshot" socket listener, loads the pair list (cached, or through a timer callback),
 * picks the last shown contract and hands it to refreshCurencyPairsInfo to fill the UI, balances
 * and current orders. Socket snapshots feed the order book adapter after price and rate lookups
 * compute a CNY value. The text watchers, seek bar and submit handler all read the shared
 * mCurrencyPairs, mThisCurrencyBalance and mCurrentTradeStateIsBuy, so these must be set before
 * the user can act. Login and logout broadcasts reload or clear the balance state.
 */
package com.dratelor.www.trade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseFragment;
import com.dratelor.www.entrustedmanager.view.activity.EntrustedManagementActivity;
import com.dratelor.www.home.model.MyCapitalModel;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.kchart.KChartActivity;
import com.dratelor.www.market.MarketDataManager;
import com.dratelor.www.market.mode.CurrencyPairs;
import com.dratelor.www.market.mode.CurrencyPrice;
import com.dratelor.www.market.mode.CurrencyRate;
import com.dratelor.www.market.mode.ResultEntity;
import com.dratelor.www.market.onTradeItemClickListener;
import com.dratelor.www.setting.LoginActivity;
import com.dratelor.www.socket.OnResponseCallback;
import com.dratelor.www.socket.SocketServer;
import com.dratelor.www.trade.leftmenu.TradeMarketListDialog;
import com.dratelor.www.trade.mode.EntrustOrderListResult;
import com.dratelor.www.trade.mode.EntrustOrderResult;
import com.dratelor.www.trade.mode.EntrustVerifyResult;
import com.dratelor.www.trade.mode.MarketWillExchangeInfo;
import com.dratelor.www.user.MPSModifyActivity;
import com.dratelor.www.util.dialog.PasswordCheckDialog;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.veldelor.grab.api.model.ResEntity;
import com.veldelor.grab.recyclerview.adapter.BaseRecyclerAdapter;
import com.veldelor.grab.utils.LogUtils;
import com.veldelor.grab.utils.MathUtils;
import com.veldelor.grab.utils.NumberUtil;
import com.veldelor.grab.utils.ScreenSizeUtil;
import com.veldelor.grab.utils.SpUtils;
import com.veldelor.grab.utils.ToastUtils;
import com.veldelor.grab.views.ConfirmDialog;
import com.veldelor.grab.views.loadingdialog.LoadingDialog;
import com.veldelor.grab.views.smartRefreshLayout.SmartRefreshLayout;
import com.veldelor.grab.views.smartRefreshLayout.api.RefreshLayout;
import com.veldelor.grab.views.smartRefreshLayout.constant.RefreshState;
import com.veldelor.grab.views.smartRefreshLayout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class TabTradeFragment extends BaseFragment implements onTradeItemClickListener,
		BaseRecyclerAdapter.CommonItemClickListener<EntrustOrderListResult.EntrustOrderEntity>,
		TradeMarketListAdapter.OnItemClickListener, OnRefreshListener, SeekBar.OnSeekBarChangeListener {

	/**
	 * SpUtils key holding the contractId of the pair last shown; setInfoOnUI writes it and
	 * getLastContract reads it, so the screen reopens on the same pair.
	 */
	public static final String LAST_DISPLAY_CONTRACT_ID_KEY = "last_dis_contract_id";
	public static final String TRADE_DIRECTION_IS_BUY = "trade_direction_is_buy";
	private static final String TAG = TabTradeFragment.class.getSimpleName();
	/**
	 * These header views are looked up in initHeaderView rather than bound by ButterKnife, because
	 * the header is inflated into the entrust list adapter after binding; they stay null until
	 * initView has run.
	 */
	TextView mBuyIn;
	TextView mSellOut;
	TextView trade_coin_name;
	TextView available_balance;
	View left_posint;
	View right_point;
	SeekBar seekbar;
	TextView current_last_coin;
	TextView total_last_coin;
	TextView trade_num;
	Button trade_sure_bt;
	EditText trade_price_text;
	ImageView price_sub;
	ImageView price_add;
	EditText trade_volume;
	RecyclerView trade_market_list;
	TextView total_entrust_bt;
	@BindView(R.id.refresh_layout)
	SmartRefreshLayout mRefreshLayout;
	@BindView(R.id.entrust_listview)
	RecyclerView entrust_listview;
	@BindView(R.id.left_menu_bt)
	ImageView mLeftMenuBt;
	@BindView(R.id.trade_name)
	TextView mTradeName;
	@BindView(R.id.img_collect)
	ImageView mImgCollect;
	@BindView(R.id.right_kline_bt)
	ImageView mRightKlineBt;
	/**
	 * Step applied by the price minus and plus buttons; each click replaces it with the current
	 * pair's priceTick, so the default of 1 applies only while no pair is loaded.
	 */
	private double mPriceRange = 1;
	private EntrustListAdapter mEntrustListAdapter;
	private Unbinder mUnbinder;
	private TradeMarketListDialog mFragmentDialog;
	private LoadingDialog mLoadingDialog;
	private TradeMarketListAdapter mTradeMarketListAdapter;
	private CurrencyPairs mCurrencyPairs;
	/**
	 * Selects the account whose balance is spent and the formulas used: buying spends the base
	 * account and compares price × volume plus fee, selling spends the target coin and compares
	 * the volume itself.
	 */
	private boolean mCurrentTradeStateIsBuy = true;
	/**
	 * Base account is the capital model whose currencyId equals the pair's currencyId; the target
	 * account is the one whose currency name equals the symbol text before "-".
	 */
	private MyCapitalModel mBaseAcountBalance;
	private MyCapitalModel mTagetAcountBalance;
	/**
	 * Available amount of the account the current direction spends; it stays 0 when logged out or
	 * when the account is missing, which makes setTotalLastCoin and onProgressChanged do nothing.
	 */
	private double mThisCurrencyBalance = 0;
	private double mCurrentTradePrice = 0;
	private String mTargetCoinName;
	private List<MyCapitalModel> mCapitalModelList;
	private MarketDataManager.OnGetDataListCallback<CurrencyPairs> mOnGetDataListCallback;
	/**
	 * While true, the next snapshot overwrites the price field with its last price; setInfoOnUI
	 * sets it again on every pair change.
	 */
	private boolean mIsFirst = true;
	/**
	 * Non-null only while registered for "querySnapshot": onStop unregisters and nulls it so
	 * onStart can register a fresh one.
	 */
	private OnResponseCallback marketinfoCallback;
	/**
	 * Price text remembered per direction so switching tabs restores it; setInfoOnUI sets both to
	 * null, which setTradeDirection treats as "nothing saved yet for this pair".
	 */
	private String buyInPrice = "";
	private String sellOutPrice = "";
	private String buyInVolume;
	private String sellOutVolume;
	private BroadcastReceiver mLoginBroadcastReceiver;
	private BroadcastReceiver mLogoutBroadcastReceiver;
	private SpUtils mSpUtils;
	private ConfirmDialog mConfirmDialog;

	public static TabTradeFragment newInstance() {
		return new TabTradeFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here because getLastContract and setInfoOnUI read and write the last contract id
		// through it.
		mSpUtils = new SpUtils(getContext());
		System.out.println("TabTradeFragment-onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_tab_trade, container, false);
		// Binds the annotated root views and the @OnClick handler; the header views are not part
		// of this layout at bind time.
		mUnbinder = ButterKnife.bind(this, v);
		return v;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// This hint can arrive before the view and header exist, when these fields are still null.
		if (current_last_coin == null || available_balance == null) {
			return;
		}

		// When the tab becomes visible while logged out, the volume and balance labels are reset
		// to zero.
		if(isVisibleToUser) {
			if (!AccountManager.getInstance().isUserLogined()) {
				current_last_coin.setText("0");
				total_last_coin.setText("0 " + mTargetCoinName);
				available_balance.setText(R.string.available_balance_defult);
			}
		}
		// The favourites list may have changed on another screen, so the collect icon is
		// recomputed on every visibility change.
		if(mCurrencyPairs != null) {
			setCollectBtnStatus(isCollect(mCurrencyPairs.contractId));
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// On the first start initData has already registered the listener, so this only
		// re-registers after onStop cleared it.
		if(marketinfoCallback == null) {
			registerSocketEvent();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Snapshots stop arriving while the fragment is stopped; clearing the field lets onStart
		// register again.
		SocketServer.getInstance().unRigesterMessageListener("querySnapshot", marketinfoCallback);
		marketinfoCallback = null;
	}

	@Override
	protected void initView() {
		// Pull to refresh reloads balances and current orders through onRefresh; load more is
		// turned off because the list is not paged.
		mRefreshLayout.setOnRefreshListener(this);
		mRefreshLayout.setEnableLoadMore(false);
		mEntrustListAdapter = new EntrustListAdapter();
		mEntrustListAdapter.setCommonItemClickListener(this);
		mEntrustListAdapter.showEmptyLayout(R.layout.empty_defult_view);
		entrust_listview.setLayoutManager(new LinearLayoutManager(getContext()));
		entrust_listview.setAdapter(mEntrustListAdapter);
		//添加头部
		View header = mEntrustListAdapter.addHeader(R.layout.header_tab_trade_layout, entrust_listview);
		// Must run before the watchers and initData below, which all use the header fields it
		// assigns.
		initHeaderView(header);

		// The order book list lives inside the header; its row clicks reach
		// onItemClick(ExchangeInfo).
		mTradeMarketListAdapter = new TradeMarketListAdapter(getContext());
		trade_market_list.setLayoutManager(new LinearLayoutManager(getContext()));
		trade_market_list.setAdapter(mTradeMarketListAdapter);
		mTradeMarketListAdapter.setOnItemClickListener(this);

		// Initial tab styling matches the default buy direction in mCurrentTradeStateIsBuy.
		mBuyIn.setBackgroundResource(R.drawable.buy_in_bg);
		mSellOut.setBackground(null);
		// Created once and reused for every show; pairs picked in it reach
		// onItemClick(CurrencyPairs).
		mFragmentDialog = TradeMarketListDialog.newInstance();
		mFragmentDialog.setOnTradeItemClickListener(this);

		// Recomputes the order amount shown in trade_num whenever the volume changes, and warns
		// when it exceeds the spendable balance.
		trade_volume.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				if(mCurrencyPairs == null) {
					return;
				}
				// Trims the typed fraction digits according to lotSize before the text is parsed.
				NumberUtil.textFractionDigFilter(editable, mCurrencyPairs.lotSize);
				String s = null;
				// Example: price 2.5 and volume 4 give 10, shown with at most 8 fraction digits;
				// an empty or unparsable price or volume falls into the catch and shows "0.0".
				try {
					double num = Double.valueOf(editable.toString());
					double price = Double.valueOf(trade_price_text.getText().toString().trim());
					double in = MathUtils.multiply(price, num);
					s = MathUtils.getMaximumFraction(MathUtils.getNumRoundScale(in, 8), 8);
					if(mCurrentTradeStateIsBuy) {
						if(in > mThisCurrencyBalance) {
							// Only a warning: the typed volume is kept, and the submit handler
							// repeats the balance check.
							ToastUtils.showToast(getContext(), R.string.trade_balance_not_enough);
						}
					}else {
						if(num > mThisCurrencyBalance) {
							ToastUtils.showToast(getContext(), R.string.trade_balance_not_enough);
						}
					}
				}catch(NumberFormatException e) {
					s = "0.0";
				}

				trade_num.setText(s);
			}
		});
		initData();
	}


	private void initHeaderView(View header) {
		mBuyIn = header.findViewById(R.id.buy_in);
		mSellOut = header.findViewById(R.id.sell_out);
		trade_price_text = header.findViewById(R.id.trade_price_text);
		price_sub = header.findViewById(R.id.price_sub);
		price_add = header.findViewById(R.id.price_add);
		trade_volume = header.findViewById(R.id.trade_volume);
		trade_coin_name = header.findViewById(R.id.trade_coin_name);
		available_balance = header.findViewById(R.id.available_balance);
		left_posint = header.findViewById(R.id.left_point);
		right_point = header.findViewById(R.id.right_point);
		seekbar = header.findViewById(R.id.seekbar);
		current_last_coin = header.findViewById(R.id.current_last_coin);
		total_last_coin = header.findViewById(R.id.total_last_coin);
		trade_num = header.findViewById(R.id.trade_num);
		trade_sure_bt = header.findViewById(R.id.trade_sure_bt);
		trade_market_list = header.findViewById(R.id.trade_market_list);
		total_entrust_bt = header.findViewById(R.id.total_entrust_bt);

		// Disabled until the price watcher sees a non-empty price.
		price_sub.setEnabled(false);
		price_add.setEnabled(false);

		setTradePriceTextWatcher();

		// These header clicks go to the same onClick that ButterKnife uses for the root views.
		mBuyIn.setOnClickListener(this);
		mSellOut.setOnClickListener(this);
		price_sub.setOnClickListener(this);
		price_add.setOnClickListener(this);
		trade_sure_bt.setOnClickListener(this);
		total_entrust_bt.setOnClickListener(this);
		seekbar.setOnSeekBarChangeListener(this);
	}

	/**
	 * Keeps the price field within priceTick precision, toggles the step buttons, and refreshes
	 * the order amount and maximum volume whenever the price changes.
	 */
	private void setTradePriceTextWatcher() {
		trade_price_text.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				if(mCurrencyPairs == null) {
					return;
				}
				// Trims fraction digits to the pair's priceTick precision before any parsing.
				NumberUtil.textFractionDigFilter(editable, mCurrencyPairs.priceTick);
				// An empty price disables both step buttons and shows a zero amount and a zero
				// maximum volume formatted to the rawLotSize depth.
				if(editable.toString().trim().length() == 0){
					price_sub.setEnabled(false);
					price_add.setEnabled(false);
					trade_num.setText("0.0");
					total_last_coin.setText(NumberUtil.roundByScale(0, NumberUtil.getNumDepth(mCurrencyPairs.rawLotSize)) + " " + mTargetCoinName);
				}else{
					try {
						double price = Double.valueOf(editable.toString());
						price_sub.setEnabled(true);
						price_add.setEnabled(true);
						// The amount is recomputed only when a volume is present; this path uses
						// plain double multiplication, unlike the volume watcher.
						if(trade_volume.getText().toString().length() > 0) {
							double num = Double.valueOf(trade_volume.getText().toString());
							String in = MathUtils.getMaximumFraction(num * price, 8);
							trade_num.setText(in);
						}

						setTotalLastCoin(price);
					}catch(NumberFormatException e) {
						// Text that is not a number, such as a lone ".", is cleared; clearing
						// fires this watcher again and takes the empty branch.
						editable.clear();
					}
				}
			}
		});
	}

	/**
	 * Shows the largest volume the balance allows at this price. Buying: balance × (1 −
	 * takerFeeRatio) / price, for example 100 × 0.998 / 4 = 24.95; selling: the balance itself. If
	 * any precondition fails, the label keeps its previous text.
	 */
	private void setTotalLastCoin(double price) {
		if(price > 0 && mThisCurrencyBalance > 0 && mCurrencyPairs != null) {

			//买入的最大限额为还可以买入的数量的余额，所以tradeNum等于余额/成交价格(输入框里面的价格) x 交易对(1 - taker手续费率)
			double tradeNum = 0;

			if(mCurrentTradeStateIsBuy) {
				tradeNum = MathUtils.divide(MathUtils.multiply(mThisCurrencyBalance, 1 - mCurrencyPairs.takerFeeRatio), price);
			}else {
				tradeNum = mThisCurrencyBalance;
			}
			// Rounded to the fraction depth of lotSize so the figure is one the volume field would
			// accept.
			String maximumFraction = MathUtils.getMaximumFraction(tradeNum, NumberUtil.getNumDepth(mCurrencyPairs.lotSize));
			total_last_coin.setText(maximumFraction + " " + mTargetCoinName);
		}
	}

	/**
	 * Order matters: the socket listener is ready before getData selects a pair and triggers the
	 * snapshot query.
	 */
	private void initData() {
		registerSocketEvent();
		getData();

		registerBroadcast();
	}

	/**
	 * Uses the cached pair list when it is non-empty; otherwise waits on MarketDataManager's timer
	 * loop for the first non-empty list.
	 */
	private void getData() {
		List<CurrencyPairs> currencyPairs = MarketDataManager.getInstance().getCurrencyPairsList();
		if(currencyPairs != null && currencyPairs.size() > 0) {
			getLastContract(currencyPairs);

		}else {
			mOnGetDataListCallback = new MarketDataManager.OnGetDataListCallback<CurrencyPairs>() {
				@Override
				public void onGetData(List<CurrencyPairs> data) {
					if(data != null && data.size() > 0) {
						getLastContract(data);
						// Unregisters after the first hit so later timer ticks do not reset the
						// selected pair.
						MarketDataManager.getInstance().unRegisterPairsListTimerLoopCallback(mOnGetDataListCallback);
					}
				}
			};

			MarketDataManager.getInstance().registerPairsListTimerLoopCallback(mOnGetDataListCallback);
		}
	}

	/**
	 * Linear scan of the favourites list by contractId; returns false when that list is null or
	 * empty.
	 */
	private boolean isCollect(int contractId) {
		List<CurrencyPairs> collectList = MarketDataManager.getInstance().getCollectCurrencyPairsList();
		if(collectList != null && collectList.size() > 0) {
			for(CurrencyPairs pairs : collectList) {
				if(pairs.contractId == contractId) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Picks the saved contract when it is still in the list, otherwise the first element; callers
	 * pass only non-empty lists, so data.get(0) exists.
	 */
	private void getLastContract(List<CurrencyPairs> data) {
		int lastContractId = mSpUtils.getIntData(LAST_DISPLAY_CONTRACT_ID_KEY, -1);
		CurrencyPairs pairs = null;
		if(lastContractId != -1) {
			for(CurrencyPairs pair : data) {
				if(lastContractId == pair.contractId) {
					pairs = pair;
					break;
				}
			}
			if(pairs == null) {
				pairs = data.get(0);
			}
		}else {
			pairs = data.get(0);
		}
		if(pairs != null) {
			refreshCurencyPairsInfo(pairs);
		}
	}

	/**
	 * setInfoOnUI must come first because the balance and order requests read the mCurrencyPairs
	 * it assigns.
	 */
	private void refreshCurencyPairsInfo(CurrencyPairs currencyPairs) {
		setInfoOnUI(currencyPairs);
		//刷新资产
		getBalance();
		//刷新当前委托
		getCurrentEntrustList();
	}

	private void getBalance() {
		// Result is handled on the main thread and dropped with the lifecycle; an empty or null
		// result keeps the previous balances, and errors are only printed.
		getGrabMealService().getBalance("1")
				.subscribeOn(Schedulers.io())
				.compose(this.<ResEntity<List<MyCapitalModel>>>bindToLifecycle())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<ResEntity<List<MyCapitalModel>>>() {
					@Override
					public void accept(ResEntity<List<MyCapitalModel>> entity) throws Exception {
						List<MyCapitalModel> balanceList  = entity.result;
						if(balanceList != null && balanceList.size() > 0) {
							mCapitalModelList = balanceList;
							// findThisAcountBalance picks the two account models that
							// setAcountBalance then chooses between by direction.
							findThisAcountBalance();
							setAcountBalance();
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable e) throws Exception {
						System.out.println("getBalance-error: " + e.getMessage());
					}
				});
	}

	private void getCurrentEntrustList() {
		// With no pair there is nothing to load, but a running pull to refresh still has to be
		// ended.
		if(mCurrencyPairs == null) {
			stopRefresh();
			return;
		}
		getGrabMealService().currentEntrustOrderList(mCurrencyPairs.contractId)
				.subscribeOn(Schedulers.io())
				.compose(this.<EntrustOrderListResult>bindToLifecycle())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<EntrustOrderListResult>() {
					@Override
					public void accept(EntrustOrderListResult entustOrderListResult) throws Exception {
						List<EntrustOrderListResult.EntrustOrderEntity> list = entustOrderListResult.list;
						if(list != null) {
							// A null list keeps the current rows; the refresh animation is ended
							// on success and on error.
							mEntrustListAdapter.setEntrustList(mCurrencyPairs, list);
						}
						stopRefresh();
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable e) throws Exception {
						stopRefresh();
					}
				});
	}

	/**
	 * Copies the spendable balance for the current direction into mThisCurrencyBalance and the
	 * label; when the chosen model is null, both keep their previous values.
	 */
	private void setAcountBalance() {
		MyCapitalModel myCapitalModel;
		if(mCurrentTradeStateIsBuy) {
			myCapitalModel = mBaseAcountBalance;
		}else {
			myCapitalModel = mTagetAcountBalance;
		}
		if(myCapitalModel != null) {
			mThisCurrencyBalance = myCapitalModel.getAvailable();
			/**
			 * CNYT保留2位小数，其余币种保留8位
			 */
			int scale = 8;
			// Matched exactly on the currency name; any other currency gets 8 fraction digits.
			if(TextUtils.equals("CNYT", myCapitalModel.getCurrency())) {
				scale = 2;
			}
			available_balance.setText(getContextString(R.string.available_balance,
					NumberUtil.roundByScale(myCapitalModel.getAvailable(), scale),
					myCapitalModel.getCurrency()));

			//余额改变同时需要即使更新输入框的数量
			try {
				// An empty price throws here and is ignored, so the maximum volume label is not
				// updated.
				double price = Double.valueOf(trade_price_text.getText().toString());
				setTotalLastCoin(price);
			}catch(NumberFormatException e) {}
		}
	}

	//查找出对于当前交易对的目标币种
	private void findThisAcountBalance() {
		// The target coin is the symbol part before "-": "BTC-CNYT" gives "BTC". The base model is
		// matched by currencyId instead. The symbol must contain "-" or substring throws. A
		// currency not found in the list leaves its model null and the balance at 0.
		if(mCurrencyPairs == null || mCapitalModelList == null) {
			return;
		}
		String targetCoinName = mCurrencyPairs.symbol.substring(0, mCurrencyPairs.symbol.indexOf("-"));
		mBaseAcountBalance = null;
		mTagetAcountBalance = null;
		mThisCurrencyBalance = 0;
		available_balance.setText(R.string.available_balance_defult);
		for(MyCapitalModel model : mCapitalModelList ) {
			if( model.getCurrencyId() == mCurrencyPairs.currencyId) {
				mBaseAcountBalance = model;
			}
			if(model.getCurrency().equals(targetCoinName)) {
				mTagetAcountBalance = model;
			}
		}
	}

	//交易方式
	private void setTradeDirection(boolean currentTradeIsBuy) {
		// Saves the price of the side being left and restores the side being entered. Example: on
		// buy with price 10, tapping sell stores buyInPrice "10"; changing to 11 and tapping buy
		// stores sellOutPrice "11" and puts 10 back. A null saved price forces a save even when
		// the side is unchanged.
		if(currentTradeIsBuy) {
			if(!mCurrentTradeStateIsBuy || sellOutPrice == null) {
				sellOutPrice = trade_price_text.getText().toString();
				sellOutVolume = trade_volume.getText().toString();
			}
			if(buyInPrice != null && buyInPrice.length() > 0) {
				trade_price_text.setText(buyInPrice);
			}
			mBuyIn.setBackgroundResource(R.drawable.buy_in_bg);
			mSellOut.setBackground(null);
			trade_sure_bt.setBackgroundResource(R.drawable.shape_round_11bc9f);
			trade_num.setTextColor(getContextColor(R.color.color_56bdb));
			mBuyIn.setTextColor(getContextColor(R.color.color_56bdb));
			mSellOut.setTextColor(getContextColor(R.color.color_666666));
			// The button reads "log in" when logged out, a generic label when no pair is set, and
			// names the target coin otherwise.
			if(AccountManager.getInstance().isUserLogined()) {
				if(mCurrencyPairs != null) {
					String targetCoinName = mCurrencyPairs.symbol.substring(0, mCurrencyPairs.symbol.indexOf("-"));
					trade_sure_bt.setText(getContextString(R.string.buy_in_bt_tx, targetCoinName));
				}else {
					trade_sure_bt.setText(R.string.buy_in_bt_defult);
				}
			}else {
				trade_sure_bt.setText(R.string.trade_login_tx);
			}
			mCurrentTradeStateIsBuy = true;
		}else{
			if(mCurrentTradeStateIsBuy || buyInPrice == null) {
				buyInPrice = trade_price_text.getText().toString();
				buyInVolume = trade_volume.getText().toString();
			}
			if(sellOutPrice != null && sellOutPrice.length() > 0) {
				trade_price_text.setText(sellOutPrice);
			}
			mBuyIn.setBackground(null);
			mSellOut.setBackgroundResource(R.drawable.sell_out_bg);
			trade_sure_bt.setBackgroundResource(R.drawable.shape_round_e76d42);
			trade_num.setTextColor(getContextColor(R.color.color_d12c71));
			mBuyIn.setTextColor(getContextColor(R.color.color_666666));
			mSellOut.setTextColor(getContextColor(R.color.color_d12c71));
			if(AccountManager.getInstance().isUserLogined()) {
				if(mCurrencyPairs != null) {
					String targetCoinName = mCurrencyPairs.symbol.substring(0, mCurrencyPairs.symbol.indexOf("-"));
					trade_sure_bt.setText(getContextString(R.string.sell_out_bt_tx, targetCoinName));
				}else {
					trade_sure_bt.setText(R.string.sell_out_bt_defult);
				}
			}else {
				trade_sure_bt.setText(R.string.trade_login_tx);
			}
			mCurrentTradeStateIsBuy = false;
		}
		// Runs after the flag is updated so it picks the account for the new direction.
		setAcountBalance();
		// Resetting the seek bar fires onProgressChanged with 0, which may write a volume; the
		// clearing that follows runs afterwards, so the field always ends empty.
		switchSeekbarStyle(currentTradeIsBuy);

		//清空输入的数量
		trade_volume.setText("");
		trade_num.setText("0.0");
	}

	/**
	 * Handles both the ButterKnife root views listed here and the header views wired in
	 * initHeaderView.
	 */
	@Override
	@OnClick({R.id.left_menu_bt, R.id.right_kline_bt, R.id.img_collect, R.id.trade_name})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_collect:
				if(!AccountManager.getInstance().isUserLogined()){
					LoginActivity.launch(getActivity());
					return;
				}
				handleCollect();
				break;
			case R.id.left_menu_bt:
			case R.id.trade_name:
				FragmentManager fm = getFragmentManager();
				mFragmentDialog.show(fm, TradeMarketListDialog.TAG);
				break;
			case R.id.right_kline_bt:
				if(mCurrencyPairs != null) {
					KChartActivity.launch(getContext(), mCurrencyPairs);
				}
				break;
			case R.id.buy_in:
				setTradeDirection(true);
				break;
			case R.id.sell_out:
				setTradeDirection(false);
				break;
			// Steps down by priceTick and clamps at 0: a price of 0.05 with a tick of 0.1 becomes
			// 0.
			case R.id.price_sub:
				if(mCurrencyPairs != null) {
					mPriceRange = mCurrencyPairs.priceTick;
				}
				double d1 = MathUtils.sub(Double.valueOf(trade_price_text.getText().toString()), mPriceRange);
				d1 =  d1 > 0 ? d1 : 0;
				trade_price_text.setText(String.valueOf(d1));
				break;
			case R.id.price_add:
				if(mCurrencyPairs != null) {
					mPriceRange = mCurrencyPairs.priceTick;
				}
				double d2 = MathUtils.add(Double.valueOf(trade_price_text.getText().toString()), mPriceRange);
				trade_price_text.setText(String.valueOf(d2));
				break;
			case R.id.total_entrust_bt:
				if(!AccountManager.getInstance().isUserLogined()){
					LoginActivity.launch(getActivity());
					return;
				}
				EntrustedManagementActivity.launch(getActivity());
				break;
			// Checks run in a fixed order: login, capital password set, non-empty price, pair
			// loaded, price at least priceTick, non-zero volume, volume at least lotSize, then
			// balance; the first failure shows a toast and stops.
			case R.id.trade_sure_bt:
				if (!AccountManager.getInstance().isUserLogined()) {
					LoginActivity.launch(getActivity());
					return;
				}
				if (!AccountManager.getInstance().isSetMPS()) {
					//请先设置资金密码
					showSetTradPWDialog();
					return;
				}
				double price;
				double tradeNum;
				if(trade_price_text.getText().toString().trim().length() == 0) {
					ToastUtils.showToast(getContext(), R.string.input_trade_price);
					return;
				}
				if(mCurrencyPairs == null) {
					return;
				}
				price = getTradePrice();
				if(price < mCurrencyPairs.priceTick){
					ToastUtils.showToast(getContext(), getString(R.string.trade_price_islow, "" + mCurrencyPairs.priceTick));
					return;
				}
				try {
					tradeNum = Double.valueOf(trade_volume.getText().toString());
				}catch(NumberFormatException e) {
					tradeNum = 0;
				}
				if(tradeNum == 0) {
					ToastUtils.showToast(getContext(), R.string.input_trade_num);
					return;
				}
				if(tradeNum < mCurrencyPairs.lotSize){
					ToastUtils.showToast(getContext(), getString(R.string.trade_volume_islow, "" + mCurrencyPairs.lotSize));
					return;
				}
				// Buying needs price × volume × (1 + takerFeeRatio): 2 × 50 × 1.001 = 100.1
				// exceeds a balance of 100, and the toast shows 100 × 0.999 = 99.9. Selling
				// compares the volume with the coin balance and shows price × balance.
				double thisDealTotalPrice = MathUtils.multiply(price, tradeNum);
				double compareValue;
				double showBalance;
				if(mCurrentTradeStateIsBuy) {
					double contractTrailerRate = mCurrencyPairs.takerFeeRatio;
					//购买时需要总价格*（1+终端费率）
					compareValue = MathUtils.multiply(thisDealTotalPrice, 1 + mCurrencyPairs.takerFeeRatio);
					//提示余额不足时的最大委托量
					showBalance = MathUtils.multiply(mThisCurrencyBalance, (1 - contractTrailerRate));

				}else {
					compareValue = tradeNum;
					showBalance = MathUtils.multiply(price, mThisCurrencyBalance);
				}

				if(compareValue > mThisCurrencyBalance) {
					String warnInfo = null;
					if(showBalance > 0) {
						warnInfo = getString(R.string.account_balance_not_enough, NumberUtil.keepEightNum(showBalance));
					}else {
						warnInfo = getString(R.string.trade_balance_not_enough);
					}
					ToastUtils.showToast(getContext(), warnInfo);
					return;
				}
				// Side 1 places a buy order and −1 a sell order.
				if (mCurrentTradeStateIsBuy){
					entrustOrder(tradeNum, 1);
				}else {
					entrustOrder(tradeNum, -1);
				}

				break;
		}
	}

	/**
	 * Registers at most one listener; each message's "result" object is parsed as
	 * MarketWillExchangeInfo and passed to getCNYValue, and messages without it are ignored.
	 */
	private void registerSocketEvent() {
		if(marketinfoCallback != null) {
			return;
		}
		marketinfoCallback = new OnResponseCallback() {
			@Override
			public void onCallback(JSONObject message) {
				LogUtils.d(TAG, "query_snap_shot: " + message.toString());
				JSONObject result = message.optJSONObject("result");
				if(result != null) {
					MarketWillExchangeInfo marketWillExchangeInfo = new Gson().fromJson(result.toString(), MarketWillExchangeInfo.class);
					getCNYValue(marketWillExchangeInfo);
				}
			}
		};
		SocketServer.getInstance().rigesterMessageListener("querySnapshot", marketinfoCallback);
	}

	/**
	 * Chains two requests: the price list sets mCurrencyPairs.currencyPrice for the matching
	 * currencyId, then the rate list gives the first rate whose name contains "CNY", and cnyPrice
	 * = currencyPrice × rate × lastPrice (1 × 7 × 2 = 14). Errors are swallowed.
	 */
	private void getCNYValue(final MarketWillExchangeInfo marketWillExchangeInfo) {
		if(mCurrencyPairs == null) {
			return;
		}

		getGrabMealService().getCurrencyPriceList()
				.compose(this.<ResultEntity<List<CurrencyPrice>>>bindToLifecycle())
				.flatMap(new Function<ResultEntity<List<CurrencyPrice>>, ObservableSource<ResultEntity<List<CurrencyRate>>>>() {
					@Override
					public ObservableSource<ResultEntity<List<CurrencyRate>>> apply(ResultEntity<List<CurrencyPrice>> listResultEntity) throws Exception {
						List<CurrencyPrice> listResult = listResultEntity.result;
						if(listResult != null && listResult.size() > 0) {
							for (CurrencyPrice currencyPrice : listResult) {
								if(mCurrencyPairs.currencyId == currencyPrice.currencyId) {
									mCurrencyPairs.currencyPrice = currencyPrice.latest;
								}
							}
						}
						return getGrabMealService().getCurrencyRateList();
					}
				})
				.subscribeOn(Schedulers.io())
				.doAfterTerminate(new Action() {
					@Override
					public void run() throws Exception {
						// doAfterTerminate runs after success or error on a background thread, so
						// the adapter update is posted to the list's UI thread; on success
						// cnyPrice is already set by then.
						trade_market_list.post(new Runnable() {
							@Override
							public void run() {
								mTradeMarketListAdapter.setCurrencyPairs(mCurrencyPairs);
								mTradeMarketListAdapter.setMarketWillExchangeInfo(marketWillExchangeInfo);
								if(mIsFirst) {
									// Only the first snapshot after a pair change replaces the
									// typed price, so later snapshots don't overwrite user input.
									trade_price_text.setText(MathUtils.getMaximumFraction(marketWillExchangeInfo.lastPrice, 8));
									mIsFirst = false;
								}
							}
						});
					}
				})
				.subscribe(new Consumer<ResultEntity<List<CurrencyRate>>>() {
					@Override
					public void accept(ResultEntity<List<CurrencyRate>> listResultEntity) throws Exception {
						List<CurrencyRate> listResult = listResultEntity.result;
						if(listResult != null && listResult.size() > 0) {
							CurrencyRate currencyRate = null;
							for (CurrencyRate rate : listResult) {
								if(rate.name.contains("CNY")) {
									currencyRate = rate;
									break;
								}
							}

							if(currencyRate != null) {
								marketWillExchangeInfo.cnyPrice = mCurrencyPairs.currencyPrice * currencyRate.rate * marketWillExchangeInfo.lastPrice;
							}
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable e) throws Exception {

					}
				});


	}

	/**
	 * Places an order with orderType 1. Price and quantity are formatted with a dot separator
	 * without grouping and with at most 8 fraction digits. The same dialog is reused for ordering
	 * and cancelling; only its text changes.
	 */
	private void entrustOrder(double tradeNum, int side) {
		if(mLoadingDialog == null) {
			mLoadingDialog = LoadingDialog.getLoadingDialog(getContext(), getString(R.string.trade_ing), false, false);
		}else {
			mLoadingDialog.setLoadText(getString(R.string.trade_ing));
		}
		mLoadingDialog.show();
		NumberFormat instance = NumberFormat.getInstance(Locale.US);
		instance.setGroupingUsed(false);
		instance.setMaximumFractionDigits(8);
		JSONObject jsonObject = new JSONObject();
		try {
			JSONObject businessData = new JSONObject();
			businessData.put("contractId", mCurrencyPairs.contractId);
			businessData.put("orderType", 1);
			businessData.put("price", instance.format(getTradePrice()));
			businessData.put("quantity", instance.format(tradeNum));
			businessData.put("side", side);
			// businessData is sent as a JSON string inside the outer object, not as a nested
			// object.
			jsonObject.put("businessData", businessData.toString());
			jsonObject.put("businessType", "PlaceOrder");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
		getGrabMealService().entrustOrder(body)
				.compose(this.<ResEntity<EntrustOrderResult>>bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<ResEntity<EntrustOrderResult>>() {
					@Override
					public void accept(ResEntity<EntrustOrderResult> entustOrderResultResEntity) throws Exception {
						mLoadingDialog.dismiss();
						EntrustOrderResult entustOrderResult = entustOrderResultResEntity.result;
						String authType = entustOrderResult.authType;
						// "placeOrderSuccess" refreshes balances and orders, "capitalPasswordAuth"
						// asks for the password and resends with the returned token, and any other
						// authType only dismisses the dialog.
						if("placeOrderSuccess".equals(authType)) {
							afterEntrustOrderUpdate();
						}else if("capitalPasswordAuth".equals(authType)){
							showCheckPasswordDialog(entustOrderResult.token);
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable e) throws Exception {
						System.out.println("entrustOrder-error: " + e.getMessage());
						ToastUtils.showToast(getContext(), R.string.trade_deal_fail);
						mLoadingDialog.dismiss();
					}
				});
	}

	/**
	 * Shows the password dialog and forwards the entered password together with the order token to
	 * entrustOrderSecondCheck.
	 */
	private void showCheckPasswordDialog(final String token) {
		PasswordCheckDialog passwordCheckDialog = PasswordCheckDialog.newInstance();
		passwordCheckDialog.show(getFragmentManager(), PasswordCheckDialog.class.getSimpleName());
		passwordCheckDialog.setListener(new PasswordCheckDialog.OnFinishListener() {
			@Override
			public void onFinish(String password) {
				entrustOrderSecondCheck(password, token);
			}
		});
	}

	/**
	 * Sends the token with a capitalPasswordAuth body holding the password to confirm an order
	 * that needed the capital password.
	 */
	private void entrustOrderSecondCheck(String mainpsw, String token) {
		JSONObject jsonObject = new JSONObject();
		try {
			JSONObject authVerifyBody = new JSONObject();
			authVerifyBody.put("authType", "capitalPasswordAuth");
			JSONObject capitalPasswordAuthData = new JSONObject();
			capitalPasswordAuthData.put("capitalPassword", mainpsw);
			authVerifyBody.put("capitalPasswordAuthData", capitalPasswordAuthData);

			jsonObject.put("authVerifyBody", authVerifyBody);
			jsonObject.put("token", token);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
		this.getGrabMealService().entrustOrderVerify(body)
				.compose(this.<EntrustVerifyResult>bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<EntrustVerifyResult>() {
					@Override
					public void accept(EntrustVerifyResult entustVerifyResult) throws Exception {
						// Success is recognised only by a code of "200" after trimming; any other
						// code is reported as a wrong password.
						if("200".equals(entustVerifyResult.code.trim())) {
							afterEntrustOrderUpdate();
						}else {
							ToastUtils.showToast(getContext(), R.string.money_password_eror);
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable e) throws Exception {
						// For HTTP errors the error body is parsed as EntrustVerifyResult and its
						// msg is shown; other errors are silent.
						if(e instanceof HttpException) {
							Response response = ((HttpException) e).response();
							if(response != null && response.errorBody() != null) {
								Gson gson = new Gson();
								try {
									EntrustVerifyResult entustVerifyResult = gson.fromJson(response.errorBody().string(), EntrustVerifyResult.class);
									ToastUtils.showToast(getContext(), entustVerifyResult.msg);
								} catch (JsonParseException ex) {
									ex.printStackTrace();
								}
							}
						}
					}
				});
	}

	/**
	 * Shared by direct success and password-verified success.
	 */
	private void afterEntrustOrderUpdate() {
		ToastUtils.showToast(getContext(), R.string.deal_success);
		//刷新资产
		getBalance();
		//刷新当前委托
		getCurrentEntrustList();
		// Clearing the volume fires the volume watcher, which sets the amount back to "0.0".
		trade_volume.getText().clear();
	}

	/**
	 * Adds one contract to the favourites; the Retrofit response is moved onto the main thread and
	 * tied to the lifecycle before it touches views.
	 */
	private void addCollectCurrencyPairs(int contractId) {
		JSONArray jsonArray = new JSONArray();

		try {
			final JSONObject jsonObject = new JSONObject();
			jsonObject.put("contractId", contractId);
			jsonArray.put(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonArray.toString());
		getGrabMealService().addCollectCurrencyPairs(body).enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				if(response != null) {
					// A 200 updates the icon and refreshes MarketDataManager's favourites; other
					// codes show the error body's msg, or the HTTP message when that body cannot
					// be parsed.
					Observable.just(response).compose( TabTradeFragment.this.<Response<ResponseBody>>bindToLifecycle() )
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(new Consumer<Response<ResponseBody>>() {
								@Override
								public void accept(Response<ResponseBody> responseBody) throws Exception {
									if (responseBody.code() == 200) {
										ToastUtils.showToast(getContext(), R.string.collect_success);
										setCollectBtnStatus(true);
										MarketDataManager.getInstance().requestCollectCurrencyPairsList();
									}else {
										ResponseBody body = responseBody.errorBody();
										if(body != null) {
											Gson gson = new Gson();
											EntrustVerifyResult entustVerifyResult = null;
											try {
												entustVerifyResult = gson.fromJson(body.string(), EntrustVerifyResult.class);
											} catch (Exception e) {
												e.printStackTrace();
											}
											if(entustVerifyResult != null) {
												ToastUtils.showToast(getContext(), entustVerifyResult.msg);
											}else {
												ToastUtils.showToast(getContext(), responseBody.message());
											}
										}
									}
									// handleCollect disabled the icon before the request; every
									// response path turns it back on.
									mImgCollect.setEnabled(true);
								}
							});
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				if (t.getMessage() != null) {
					ToastUtils.showToast(getContext(), t.getMessage());
				}
				if(t instanceof HttpException) {
					Response response = ((HttpException) t).response();
					if (response != null && response.errorBody() != null) {
						Observable.just(response.errorBody())
								.compose(TabTradeFragment.this.<ResponseBody>bindToLifecycle())
								.observeOn(AndroidSchedulers.mainThread())
								.subscribe(new Consumer<ResponseBody>() {
									@Override
									public void accept(ResponseBody responseBody) throws Exception {
										Gson gson = new Gson();
										EntrustVerifyResult entustVerifyResult = gson.fromJson(responseBody.string(), EntrustVerifyResult.class);
										ToastUtils.showToast(getContext(), entustVerifyResult.msg);
									}
								});
					}
				}
				mImgCollect.setEnabled(true);
			}
		});

	}

	/**
	 * Builds one {"contractId": id} object per argument into a single array, so several favourites
	 * can be removed in one request.
	 */
	private void deleteCollectCurrencyPairs(int... contractIds) {
		JSONArray jsonArray = new JSONArray();

		for (int contractId : contractIds) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("contractId", contractId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			jsonArray.put(jsonObject);
		}
		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonArray.toString());

		getGrabMealService().deleteCollectCurrencyPairs(body).enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				if (response != null) {
					Observable.just(response).compose( TabTradeFragment.this.<Response<ResponseBody>>bindToLifecycle() )
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(new Consumer<Response<ResponseBody>>() {
								@Override
								public void accept(Response<ResponseBody> responseBody) throws Exception {
									if (responseBody.code() == 200) {
										ToastUtils.showToast(getContext(), R.string.cancle_success);
										setCollectBtnStatus(false);
										MarketDataManager.getInstance().requestCollectCurrencyPairsList();
									} else{
										ResponseBody body = responseBody.errorBody();
										if(body != null) {
											Gson gson = new Gson();
											EntrustVerifyResult entustVerifyResult = null;
											try {
												entustVerifyResult = gson.fromJson(body.string(), EntrustVerifyResult.class);
											} catch (Exception e) {
												e.printStackTrace();
											}
											if(entustVerifyResult != null) {
												ToastUtils.showToast(getContext(), entustVerifyResult.msg);
											}else {
												ToastUtils.showToast(getContext(), responseBody.message());
											}
										}
									}
									mImgCollect.setEnabled(true);
								}
							});
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				if (t.getMessage() != null) {
					ToastUtils.showToast(getContext(), t.getMessage());
				}
				// The button is turned back on, so the user can try again.
				mImgCollect.setEnabled(true);
			}
		});

	}

	/**
	 * Reuses the same loading dialog as order placement with cancel text; a 200 response reloads
	 * balances and current orders, anything else shows a failure toast.
	 */
	private void repealOrder(String orderId, int currencyPairId) {
		if(mLoadingDialog == null) {
			mLoadingDialog = LoadingDialog.getLoadingDialog(getContext(), getString(R.string.cancel_entrust_order_ing), false, false);
		}else {
			mLoadingDialog.setLoadText(getString(R.string.cancel_entrust_order_ing));
		}
		mLoadingDialog.show();
		getGrabMealService().repealOrder(orderId, currencyPairId).enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				if(response != null) {
					Observable.just(response)
							.compose(TabTradeFragment.this.<Response<ResponseBody>>bindToLifecycle())
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(new Consumer<Response<ResponseBody>>() {
								@Override
								public void accept(Response<ResponseBody> response) throws Exception {
									mLoadingDialog.dismiss();
									if(response.code() == 200) {
										ToastUtils.showToast(getContext(), R.string.trade_repeal_order_suc);
										getBalance();
										getCurrentEntrustList();
									}else {
										ToastUtils.showToast(getContext(), R.string.trade_repeal_order_fail);
									}
								}
							});
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				mLoadingDialog.dismiss();
			}
		});
	}

	/**
	 * A pair chosen in the market list dialog reloads the whole screen for that pair.
	 */
	@Override
	public void onItemClick(CurrencyPairs pairs) {
		if(pairs != null) {
			refreshCurencyPairsInfo(pairs);
		}
	}

	//当前委托点击Item
	@Override
	public void onItemClick(View v, EntrustOrderListResult.EntrustOrderEntity entustOrderEntity, int position) {
		// Tapping any current order row sends a cancel request for it straight away.
		repealOrder( entustOrderEntity.orderId, entustOrderEntity.contractId);
	}

	//盘口点击
	@Override
	public void onItemClick(MarketWillExchangeInfo.ExchangeInfo exchangeInfo) {
		// Tapping an order book row copies its price into the price field, which fires the price
		// watcher.
		trade_price_text.setText(MathUtils.getMaximumFraction(exchangeInfo.price, 8));
	}

	/**
	 * The direction is stored at once; when the tab is visible and initialised, getData reloads
	 * the pair and setInfoOnUI applies the direction, otherwise the next setInfoOnUI call applies
	 * it.
	 */
	public void setSkipData(int id, boolean flag) {
		mCurrentTradeStateIsBuy = flag;
		if(!getUserVisibleHint()) {
			//如果当前交易界面没有获取焦点，则预先设置好交易方向
			return;
		}
		if(mEntrustListAdapter == null) {
			//如果交易界面还没加载出来，也不需要跳转刷新交易对内容
			return;
		}
		getData();
	}

	/**
	 * Decides whether to add or remove the current pair from favourites, then disables the icon
	 * until the request answers.
	 */
	private void handleCollect() {
		if(mCurrencyPairs == null) {
			return;
		}
		// The tag set by setCollectBtnStatus is preferred; the favourites list is scanned only
		// when no tag has been set yet.
		Boolean tag = (Boolean) mImgCollect.getTag();
		boolean contain = false;
		if(tag != null) {
			contain = tag.booleanValue();
		}else {
			contain = isCollect(mCurrencyPairs.contractId);
		}

		if (contain) {
			deleteCollectCurrencyPairs(mCurrencyPairs.contractId);
		} else {
			addCollectCurrencyPairs( mCurrencyPairs.contractId);
		}
		mImgCollect.setEnabled(false);
	}

	/**
	 * Stores the state in the view tag as well as the icon, so handleCollect can read it back
	 * without a list scan.
	 */
	private void setCollectBtnStatus(boolean b) {
		if(mImgCollect == null) {
			return;
		}
		mImgCollect.setImageResource(b ? R.drawable.trade_collect_cheked : R.drawable.trade_collect_uncheked);
		mImgCollect.setTag(b);
	}

	/**
	 * Resubscribes the socket order book for the pair with a depth taken from priceTick, saves the
	 * contract id, resets the labels and saved prices, then reapplies the current direction and
	 * collect state.
	 */
	private void setInfoOnUI(CurrencyPairs pairs) {
		//重新订阅盘口信息
		int priceDepth = NumberUtil.getNumDepth(pairs.priceTick);
		SocketServer.getInstance().querySingleTradeInfo(pairs.contractId, priceDepth, 20);
		this.mCurrencyPairs = pairs;
		mIsFirst = true;
		if(mCurrencyPairs == null) {
			mCurrencyPairs = new CurrencyPairs();
		}
		//存储当前显示的交易对信息
		mSpUtils.putData(LAST_DISPLAY_CONTRACT_ID_KEY, pairs.contractId);

		mTradeName.setText(pairs.symbol.replace("-", "/"));
		// Setting the price fires the price watcher, which refreshes the amount and maximum volume
		// for the new pair.
		trade_price_text.setText(MathUtils.getMaximumFraction(pairs.lastPrice, 8));
		mCurrentTradePrice = pairs.lastPrice;
		mTargetCoinName = pairs.symbol.substring(0, pairs.symbol.indexOf("-"));
		trade_coin_name.setText(mTargetCoinName);
		current_last_coin.setText("0");
		total_last_coin.setText(NumberUtil.roundByScale(0, NumberUtil.getNumDepth(mCurrencyPairs.rawLotSize)) + " " + mTargetCoinName);
		available_balance.setText(R.string.available_balance_defult);

		//每次直接需要将缓存的其他交易对买入/卖出价格变为空
		sellOutPrice = null;
		buyInPrice = null;

		// Reapplies the direction so button text, colours and balance match the new pair; it also
		// clears the volume field.
		setTradeDirection(mCurrentTradeStateIsBuy);
		setCollectBtnStatus(isCollect(mCurrencyPairs.contractId));
	}

	private void countPriceRange(String priceString) {
		if(priceString != null ) {
			int i = 0;
			try {
				i = priceString.substring(priceString.indexOf(".") + 1).length();
				if(i > 0) {
					try {
						if(Integer.valueOf(priceString.substring(priceString.indexOf(".") + 1)) == 0) {
							i = 0;
						}
					}catch(StringIndexOutOfBoundsException | NumberFormatException ex) {

					}
				}
			} catch (StringIndexOutOfBoundsException | NumberFormatException e) {
			}
			mPriceRange = Math.pow(0.1, i);
		}
	}


	/**
	 * Swaps the thumb and progress drawables for the direction; the per-layer height of 2dp and
	 * vertical centring need API 23, so older versions keep the drawable's own layout.
	 */
	private void switchSeekbarStyle(boolean currentTradeIsBuy) {
		LayerDrawable drawable;
		if(currentTradeIsBuy) {
			left_posint.setBackgroundResource(R.drawable.trade_shape_thumb_buy);
			seekbar.setThumb(getContextDrawable(R.drawable.trade_shape_thumb_buy));
			drawable = (LayerDrawable) getContextDrawable(R.drawable.trade_progress_drawable_buy);
		}else {
			left_posint.setBackgroundResource(R.drawable.trade_shape_thumb_sell);
			seekbar.setThumb(getContextDrawable(R.drawable.trade_shape_thumb_sell));
			drawable = (LayerDrawable) getContextDrawable(R.drawable.trade_progress_drawable_sellout);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int numbers = drawable.getNumberOfLayers();
			for (int j = 0; j < numbers; j++) {
				drawable.setLayerHeight(j, ScreenSizeUtil.dp2Px(getContext(), 2));
				drawable.setLayerGravity(j, Gravity.CENTER_VERTICAL);
			}
		}
		// The progress is reset before the drawable swap, which also fires onProgressChanged with
		// 0.
		seekbar.setProgress(0);
		seekbar.setProgressDrawable(drawable);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		//不管有没有注册都进行反注册
		MarketDataManager.getInstance().unRegisterPairsListTimerLoopCallback(mOnGetDataListCallback);
		// Receivers were registered on the activity in registerBroadcast, so they are unregistered
		// there too.
		if(getActivity()  != null) {
			getActivity().unregisterReceiver(mLoginBroadcastReceiver);
			getActivity().unregisterReceiver(mLogoutBroadcastReceiver);
		}
	}

	/**
	 * Returns 0 when the header is not built or the field is empty; a non-numeric text throws
	 * NumberFormatException to the caller.
	 */
	private double getTradePrice() {
		if(trade_price_text == null) {
			return 0;
		}
		String s = trade_price_text.getText().toString().trim();
		double price = 0;
		if(s != null && s.length() > 0) {
			price = Double.valueOf(s);
		}
		return price;
	}

	/**
	 * Login reloads the current pair, or the pair list when none is set, only when the tab is
	 * visible and the adapter exists; logout clears the cached balances.
	 */
	private void registerBroadcast() {
		mLoginBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if(getUserVisibleHint() && mEntrustListAdapter != null) {
					if(mCurrencyPairs != null) {
						refreshCurencyPairsInfo(mCurrencyPairs);
					}else {
						getData();
					}
				}
			}
		};
		IntentFilter loginFilter = new IntentFilter();
		loginFilter.addAction("com.veldelor.grab.LOGIN.SUCCESS");
		if(getActivity() != null) {
			getActivity().registerReceiver(mLoginBroadcastReceiver, loginFilter);
		}

		mLogoutBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Only the cached values are cleared here; the labels are reset by
				// setUserVisibleHint when the tab is next shown.
				mBaseAcountBalance = null;
				mTagetAcountBalance = null;
				mThisCurrencyBalance = 0;
			}
		};
		IntentFilter logoutFilter = new IntentFilter();
		logoutFilter.addAction("com.veldelor.grab.LOGOUT.SUCCESS");
		if(getActivity() != null) {
			getActivity().registerReceiver(mLogoutBroadcastReceiver, logoutFilter);
		}
	}

	@Override
	public void onRefresh(@NonNull RefreshLayout refreshLayout) {
		getBalance();
		//刷新当前委托
		getCurrentEntrustList();
	}

	/**
	 * Finishes only an active pull to refresh, so loads started elsewhere don't touch the refresh
	 * layout.
	 */
	private void stopRefresh() {
		if(mRefreshLayout.getState() == RefreshState.Refreshing) {
			mRefreshLayout.finishRefresh();
		}
	}


	/**
	 * Sets the volume to a percentage of the maximum volume, using the same formula as
	 * setTotalLastCoin; it also runs for programmatic progress changes because the fromUser flag
	 * is ignored.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
		double tradePrice = getTradePrice();
		if(tradePrice > 0 && mThisCurrencyBalance > 0 && mCurrencyPairs != null) {
			//买入的最大限额为还可以买入的数量的余额，所以tradeNum等于余额/成交价格(输入框里面的价格) x 交易对(1 - taker手续费率)
			double tradeNum = 0;

			if(mCurrentTradeStateIsBuy) {
				tradeNum = MathUtils.divide(MathUtils.multiply(mThisCurrencyBalance, 1 - mCurrencyPairs.takerFeeRatio), tradePrice);
			}else {
				tradeNum = mThisCurrencyBalance;
			}
			// Example: a maximum of 24.95 at progress 50 gives 12.475, then rounded to the lotSize
			// depth.
			tradeNum = MathUtils.multiply(tradeNum, i / 100.0);
			if(mTargetCoinName == null) {
				mTargetCoinName = mCurrencyPairs.symbol.substring(0, mCurrencyPairs.symbol.indexOf("-"));
			}
			String maximumFraction = MathUtils.getMaximumFraction(tradeNum, NumberUtil.getNumDepth(mCurrencyPairs.lotSize));
			current_last_coin.setText("0");
			// Writing the volume fires the volume watcher, which recomputes the amount; the cursor
			// is then moved to the end.
			trade_volume.setText(maximumFraction);
			trade_volume.setSelection(maximumFraction.length());
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * The dialog is created once and reused; confirming opens the capital password setup screen.
	 */
	private void showSetTradPWDialog() {
		if (mConfirmDialog == null) {
			mConfirmDialog = new ConfirmDialog(getContext(),
					getString(R.string.trade_warn_title),
					getString(R.string.trade_warn_content),
					getString(R.string.trade_warn_sure),
					getString(R.string.trade_warn_cancel), true);
		}
		// The listener is set again on every show; each button dismisses the dialog itself.
		mConfirmDialog.setClickListener(new ConfirmDialog.IClickInterface() {
			@Override
			public void doConfirm() {
				mConfirmDialog.dismiss();
				MPSModifyActivity.launch(getContext(), getString(R.string.currency_mps));
			}

			@Override
			public void doCancel() {
				mConfirmDialog.dismiss();
			}
		});
		mConfirmDialog.show();
	}
}
