/*
 * Shows a market chart screen for one currency pair, which arrives in the launch intent, and
 * switches between a polled K-line chart and a minute chart that loads once. onCreate reads the
 * pair, builds the views, starts K-line polling for the selected period, and loads the minute data
 * and the pair's snapshot. onResume registers three socket listeners that feed the tab pages and
 * the price header, and onPause removes them. The fields range, currentSelect and isFirst are
 * shared state: a period pick sets them and then restarts polling through updateKChartLine.
 * Rotations are handled in place by hiding or showing the non-chart views, and a collect button
 * adds the pair to, or removes it from, the user's list.
 */
package com.dratelor.www.kchart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.dratelor.www.R;
import com.dratelor.www.base.BaseActivity;
import com.dratelor.www.entity.KChartDataEntity;
import com.dratelor.www.entity.TradeEntity;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.kchart.adapter.KChartViewAdapter;
import com.dratelor.www.kchart.chart.KChartAdapter;
import com.dratelor.www.kchart.chart.KLineEntity;
import com.dratelor.www.kchart.chart.MinuteLineEntity;
import com.dratelor.www.kchart.iinterface.IMarketWillExchangeInfo;
import com.dratelor.www.kchart.view.KChartCurrentValueView;
import com.dratelor.www.kchart.view.MorePopupWindow;
import com.dratelor.www.kchart.view.TypePopupWindow;
import com.dratelor.www.kchart.view.VerticalScrollView;
import com.dratelor.www.market.MarketDataManager;
import com.dratelor.www.market.mode.CurrencyPairs;
import com.dratelor.www.market.mode.CurrencyPrice;
import com.dratelor.www.market.mode.ResultEntity;
import com.dratelor.www.market.mode.SnapCurrencyPairs;
import com.dratelor.www.rxmsg.EventEntity;
import com.dratelor.www.rxmsg.RxMsgBus;
import com.dratelor.www.setting.LoginActivity;
import com.dratelor.www.socket.OnResponseCallback;
import com.dratelor.www.socket.SocketServer;
import com.dratelor.www.trade.mode.EntrustVerifyResult;
import com.dratelor.www.trade.mode.MarketWillExchangeInfo;
import com.dratelor.www.trade.mode.SnapShotListInfo;
import com.github.tifezh.kchartlib.chart.BaseKChartView;
import com.github.tifezh.kchartlib.chart.KChartView;
import com.github.tifezh.kchartlib.chart.MinuteChartView;
import com.github.tifezh.kchartlib.chart.formatter.DateFormatter;
import com.github.tifezh.kchartlib.chart.formatter.TimeFormatter;
import com.google.gson.Gson;
import com.veldelor.grab.api.api.RequestUtils;
import com.veldelor.grab.utils.LogUtils;
import com.veldelor.grab.utils.NumberUtil;
import com.veldelor.grab.utils.ToastUtils;
import com.veldelor.grab.views.loadingdialog.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The network service, response wrappers, error handling and lifecycle binding used below come
 * from helpers inherited from BaseActivity and are not defined in this class.
 */
public class KChartActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = KChartActivity.class.getSimpleName();
    /**
     * Intent extra key under which launch stores the serialized pair and onCreate reads it back.
     */
    private static final String CURRENCY_PAIRS_KEY = "currency_pairs";

    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.root_scroll_view)
    VerticalScrollView rootScrollView;
    @BindView(R.id.current_pairs_name)
    TextView currentPairsName;
    @BindView(R.id.kchart_view)
    KChartView mKChartView;
    @BindView(R.id.current_data_area)
    KChartCurrentValueView kChartCurrentValueView;
    @BindView(R.id.time_share)
    CheckedTextView timeShareTextView;
    @BindView(R.id.fifteen)
    CheckedTextView fifteenTextView;
    @BindView(R.id.one_hour_text)
    CheckedTextView oneHourTextView;
    @BindView(R.id.four_hour_text)
    CheckedTextView fourHourTextView;
    @BindView(R.id.one_day_text)
    CheckedTextView oneDayTextView;
    @BindView(R.id.more_text)
    CheckedTextView moreText;
    @BindView(R.id.type_text)
    CheckedTextView typeText;
    @BindView(R.id.minuteChartView)
    MinuteChartView mMinuteChartView;
    @BindView(R.id.kchart_tab_layout)
    XTabLayout tabLayout;
    @BindView(R.id.kchart_view_pager)
    NoScrollViewPager viewPager;
    @BindView(R.id.add_selected)
    RelativeLayout addSelectedRlt;
    @BindView(R.id.bottom_bar)
    LinearLayout bottomBar;
    @BindView(R.id.add_select_text)
    TextView addSelectText;
    @BindView(R.id.add_img)
    ImageView addSelectImg;
    @BindView(R.id.title_expand)
    ImageView titleExpand;


    /**
     * Period selection flags. MorePopupWindow receives currentSelect and hands one of these values
     * back. setSelectedColor gives flags 0, 3, 5, 6 and 7 their own buttons and sends every other
     * value to the more button.
     */
    private final int TIME_SHARE_SELECTED_FLAG = 0;
    private final int ONE_MINUTE_SELECTED_FLAG = 1;
    private final int FIVE_MINUTE_SELECTED_FLAG = 2;
    private final int FIFTEEN_MINUTE_SELECTED_FLAG = 3;
    private final int THIRTY_MINUTE_SELECTED_FLAG = 4;
    private final int ONE_HOUR_SELECTED_FLAG = 5;
    private final int FOUR_HOUR_SELECTED_FLAG = 6;
    private final int ONE_DAY_SELECTED_FLAG = 7;
    private final int SEVEN_DAY_SELECTED_FLAG = 8;

    /**
     * Starts on the 15-minute flag so that it matches the initial range.
     */
    private int currentSelect = FIFTEEN_MINUTE_SELECTED_FLAG;
    /**
     * Index of the sub-chart drawn under the K-line. The value 0 matches setChildDraw(0) in
     * initKChartView, and the value is passed to the type popup to mark the current choice.
     */
    private int currentTypeSelect = 0;
    private final int SIXTY_SECOND = 60 * 1000;

    /**
     * Period lengths in milliseconds. range holds one of them, and it serves both as the K-line
     * period sent to getKLineData and as the polling interval; for example, FIFTEEN_MINUTE is
     * 900,000 ms. The largest, SEVEN_DAY, is 604,800,000 and still fits in an int.
     */
    private final int ONE_MINUTE = 60 * 1000;
    private final int FIVE_MINUTE = 5 * 60 * 1000;
    private final int FIFTEEN_MINUTE = 15 * 60 * 1000;
    private final int THIRTY_MINUTE = 30 * 60 * 1000;
    private final int ONE_HOUR = 60 * 60 * 1000;
    private final int FOUR_HOUR = 4 * 60 * 60 * 1000;
    private final int ONE_DAY = 24 * 60 * 60 * 1000;
    private final int SEVEN_DAY = 7 * 24 * 60 * 60 * 1000;

    private LoadingDialog mLoadingDialog;

    private int range = FIFTEEN_MINUTE; // 初始化为15分钟  并且请求这个种类的k线数据
    /**
     * True when the next K-line response should replace the chart's whole data set instead of
     * merging its newest bars. Every period change sets it, and it is cleared only after a
     * non-empty response has been applied.
     */
    private boolean isFirst = true;

    /**
     * Holds the latest converted responses; each poll or minute load rebuilds them.
     */
    private List<KLineEntity> kLineEntities;
    private List<MinuteLineEntity> minuteLineEntities;

    private KChartAdapter mAdapter;

    /**
     * registerSocketEvent creates new socket listeners each time it runs. They are kept in fields
     * so that onPause removes the same objects that were registered.
     */
    private OnResponseCallback marketInfoCallback;
    private OnResponseCallback snapShotListInfoCallback;
    private OnResponseCallback tickTradeListInfoCallback;

    private KChartViewAdapter kChartViewAdapter;

    /**
     * The pair this screen shows, read from the launch intent. Many methods read contractId from
     * it with no null check, which is why launch refuses a null pair.
     */
    private CurrencyPairs currencyPairs;

    // 定期更新定时器
    TimeCountDownTimer timeCountDownTimer = new TimeCountDownTimer(60 * 1000, 60 * 1000);

    /**
     * Handle to the running K-line polling chain. It is disposed before each restart and in
     * onDestroy, so only one chain polls at a time.
     */
    Disposable getKchartDataDisposable;
    /**
     * First index of the minute data that is shown; it is never more than TIME_SHARE_MAX_TIME
     * points before the end.
     */
    private int startIndex = 0;
    // 分时图最多显示的点数
    private final int TIME_SHARE_MAX_TIME = 300;

    /**
     * The order matters. Views must be bound before initView touches them, and currencyPairs must
     * be read before initView, initKChartView and initListView, which all use it. updateKChartLine
     * then marks the 15-minute button and starts polling. getTimeShareData fills the minute chart,
     * even though showKChart has just hidden it until the time-share button is pressed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which follows here; otherwise
        // the window rejects the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_kchart);
        ButterKnife.bind(this);
        currencyPairs = (CurrencyPairs) getIntent().getSerializableExtra(CURRENCY_PAIRS_KEY);
        initView();
        initKChartView();
        initListView();
        updateKChartLine();
        getTimeShareData();
        timeCountDownTimer.start();
        getSnapCurrencyPairsList();
    }

    /**
     * Fills the header from the pair, marks the collect button if the pair is already collected,
     * applies the orientation present at creation, and sets up the collect touch handling.
     */
    @Override
    protected void initView() {
        super.initView();
        if (currencyPairs != null) {
            // Symbols use '-' between the two currencies, and the title shows '/' instead; for
            // example, "AAA-BBB" becomes "AAA/BBB".
            String currencyPair = currencyPairs.symbol.replace('-', '/');
            currentPairsName.setText(currencyPair);
        }

        // 根据收藏列表更新ui
        if (MarketDataManager.getInstance().checkIsCurrencyPairsIsCollected(currencyPairs.contractId)) {
            updateUIAfterSelected();
        }

        // The activity may be created in landscape, so the first layout is matched to the current
        // orientation here. Later rotations go through onConfigurationChanged.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            kChartCurrentValueView.onConfiguration(Configuration.ORIENTATION_LANDSCAPE);
            titleLayout.setVisibility(View.GONE);
        } else {
            kChartCurrentValueView.onConfiguration(Configuration.ORIENTATION_PORTRAIT);
            titleLayout.setVisibility(View.VISIBLE);
        }
        titleExpand.setFocusable(true);
        titleExpand.setFocusableInTouchMode(true);
        titleExpand.requestFocus();

        // Acts only on ACTION_UP and consumes every event, so one tap toggles the collection once.
        // Users who are not logged in are sent to the login screen instead, and no dialog is
        // shown.
        addSelectedRlt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return true;
                }
                if (AccountManager.getInstance().isUserLogined()) {
                    showLoadingDialog();
                    if (!MarketDataManager.getInstance().checkIsCurrencyPairsIsCollected(currencyPairs.contractId)) {
                        addSelected();
                    } else {
                        // The local list shadows the field, so the pair is taken through
                        // KChartActivity.this.
                        List<CurrencyPairs> currencyPairs = new ArrayList<>();
                        currencyPairs.add(KChartActivity.this.currencyPairs);
                        deleteCollectCurrencyPairs(currencyPairs);
                    }
                } else {
                    LoginActivity.launch(getActivity());
                }
                return true;
            }
        });
    }

    /**
     * Shows the collected state on the collect button (icon, text and colour).
     * updateUIAfterDeleteSelected restores the uncollected state.
     */
    private void updateUIAfterSelected() {
        addSelectImg.setImageResource(R.drawable.add_optional_checked);
        addSelectText.setText(R.string.has_added_select);
        addSelectText.setTextColor(getResources().getColor(R.color.color_7dc8ff));
    }

    private void updateUIAfterDeleteSelected() {
        addSelectImg.setImageResource(R.drawable.add_optional_unchecked);
        addSelectText.setText(R.string.add_select);
        addSelectText.setTextColor(getResources().getColor(R.color.black9));
    }

    /**
     * Wires the K-line view to its adapter, with time labels and a 4 by 4 grid. convertToSdkEntity
     * later swaps the formatter to dates for the day periods.
     */
    protected void initKChartView() {
        mAdapter = new KChartAdapter();
        mKChartView.setAdapter(mAdapter);
        mKChartView.setDateTimeFormatter(new TimeFormatter());
        mKChartView.setGridRows(4);  //网格y轴线数量
        mKChartView.setGridColumns(4);  //网格x轴线数量
        mKChartView.setOnSelectedChangedListener(new BaseKChartView.OnSelectedChangedListener() {
            @Override
            public void onSelectedChanged(BaseKChartView view, Object point, int index) {
                KLineEntity point1 = (KLineEntity) point;
            }
        });
        // Child draw 0 matches the initial value of currentTypeSelect.
        mKChartView.setChildDraw(0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            kChartCurrentValueView.onConfiguration(Configuration.ORIENTATION_LANDSCAPE);
            bottomBar.setVisibility(View.GONE);
            mKChartView.setGridRows(3);  //网格y轴线数量
            mKChartView.setGridColumns(8);  //网格x轴线数量
            titleLayout.setVisibility(View.GONE);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            titleExpand.setImageResource(R.drawable.hengping);
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            kChartCurrentValueView.onConfiguration(Configuration.ORIENTATION_PORTRAIT);
            bottomBar.setVisibility(View.VISIBLE);
            mKChartView.setGridRows(4);  //网格y轴线数量
            mKChartView.setGridColumns(4);  //网格x轴线数量
            titleLayout.setVisibility(View.VISIBLE);
        }

        // Posted so that the scroll to the top runs after the layout pass caused by the visibility
        // changes above.
        rootScrollView.post(new Runnable() {
            @Override
            public void run() {
                rootScrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    /**
     * Toggles orientation by request: portrait goes to fixed landscape, and anything else goes to
     * sensor portrait. The result arrives through onConfigurationChanged.
     */
    public void changeScreen() {
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (isPortrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Socket listeners exist only while the screen is in the foreground; onPause removes them.
        registerSocketEvent();
    }

    /**
     * Checks exactly one of the six period buttons. The 1, 5 and 30 minute and 7 day flags have no
     * button of their own and fall to the default, which checks the more button; the popup has
     * already set its label.
     */
    private void setSelectedColor() {
        switch (currentSelect) {
            case TIME_SHARE_SELECTED_FLAG:
                timeShareTextView.setChecked(true);
                fifteenTextView.setChecked(false);
                oneHourTextView.setChecked(false);
                fourHourTextView.setChecked(false);
                oneDayTextView.setChecked(false);
                moreText.setChecked(false);
                break;
            case FIFTEEN_MINUTE_SELECTED_FLAG:
                timeShareTextView.setChecked(false);
                fifteenTextView.setChecked(true);
                oneHourTextView.setChecked(false);
                fourHourTextView.setChecked(false);
                oneDayTextView.setChecked(false);
                moreText.setChecked(false);
                break;
            case ONE_HOUR_SELECTED_FLAG:
                timeShareTextView.setChecked(false);
                fifteenTextView.setChecked(false);
                oneHourTextView.setChecked(true);
                fourHourTextView.setChecked(false);
                oneDayTextView.setChecked(false);
                moreText.setChecked(false);
                break;
            case FOUR_HOUR_SELECTED_FLAG:
                timeShareTextView.setChecked(false);
                fifteenTextView.setChecked(false);
                oneHourTextView.setChecked(false);
                fourHourTextView.setChecked(true);
                oneDayTextView.setChecked(false);
                moreText.setChecked(false);
                break;
            case ONE_DAY_SELECTED_FLAG:
                timeShareTextView.setChecked(false);
                fifteenTextView.setChecked(false);
                oneHourTextView.setChecked(false);
                fourHourTextView.setChecked(false);
                oneDayTextView.setChecked(true);
                moreText.setChecked(false);
                break;
            default:
                timeShareTextView.setChecked(false);
                fifteenTextView.setChecked(false);
                oneHourTextView.setChecked(false);
                fourHourTextView.setChecked(false);
                oneDayTextView.setChecked(false);
                moreText.setChecked(true);
                break;
        }
    }

    /**
     * Marks the current period and restarts K-line polling for range. Callers set range and
     * currentSelect before calling this.
     */
    private void updateKChartLine() {
        setSelectedColor();
        showKChart();
    }

    /**
     * Creates the dialog once and reuses it afterwards. dismissLoadingDialog does nothing before
     * the first show.
     */
    private void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.getLoadingDialog(getContext(), "", false, false);
        }
        mLoadingDialog.show();
    }

    private void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @OnClick({R.id.title_back, R.id.buy, R.id.sale, R.id.title_expand,
            R.id.time_share, R.id.fifteen, R.id.one_hour_text, R.id.four_hour_text,
            R.id.one_day_text, R.id.more_text, R.id.type_text, R.id.add_selected,
            R.id.current_pairs_name})
    @Override
    public void onClick(View v) {
        // Period buttons set currentSelect and range together. The time-share button only switches
        // charts and leaves range as it is.
        switch (v.getId()) {
            case R.id.time_share:
                currentSelect = TIME_SHARE_SELECTED_FLAG;
                showTimeShare();
                setSelectedColor();
                break;
            case R.id.fifteen:
                currentSelect = FIFTEEN_MINUTE_SELECTED_FLAG;
                range = FIFTEEN_MINUTE;
                updateKChartLine();
                // isFirst is set after updateKChartLine but still applies to the first response,
                // because the main-thread scheduler delivers that response only after this handler
                // returns.
                isFirst = true;
                break;
            case R.id.one_hour_text:
                currentSelect = ONE_HOUR_SELECTED_FLAG;
                range = ONE_HOUR;
                updateKChartLine();
                isFirst = true;
                break;
            case R.id.four_hour_text:
                currentSelect = FOUR_HOUR_SELECTED_FLAG;
                range = FOUR_HOUR;
                updateKChartLine();
                isFirst = true;
                break;
            case R.id.one_day_text:
                currentSelect = ONE_DAY_SELECTED_FLAG;
                range = ONE_DAY;
                updateKChartLine();
                isFirst = true;
                break;
            case R.id.more_text:
                showMorePopupWindow();
                break;
            case R.id.type_text:
                showTypePopupWindow();
                break;
            // Buy and sell each post a trade event on the app's message bus, carrying the contract
            // and the direction. This screen stays open.
            case R.id.buy:
                EventEntity buyEntity = new EventEntity();
                buyEntity.setBuy(true);
                buyEntity.setContractId(currencyPairs.contractId);
                RxMsgBus.getInstance().postEvent("jump_trade_fragment", buyEntity);
                break;
            case R.id.sale:
                EventEntity saleEntity = new EventEntity();
                saleEntity.setBuy(false);
                saleEntity.setContractId(currencyPairs.contractId);
                RxMsgBus.getInstance().postEvent("jump_trade_fragment", saleEntity);
                break;
            // Tapping the pair name also closes the screen.
            case R.id.title_back:
            case R.id.current_pairs_name:
                finish();
                break;
            case R.id.title_expand:
                changeScreen();
                break;
            case R.id.add_selected:
            // Runs the same collect toggle as the touch listener in initView.
            case R.id.add_img:
                if (AccountManager.getInstance().isUserLogined()) {
                    showLoadingDialog();
                    if (!MarketDataManager.getInstance().checkIsCurrencyPairsIsCollected(currencyPairs.contractId)) {
                        addSelected();
                    } else {
                        List<CurrencyPairs> currencyPairs = new ArrayList<>();
                        currencyPairs.add(this.currencyPairs);
                        deleteCollectCurrencyPairs(currencyPairs);
                    }
                } else {
                    LoginActivity.launch(getActivity());
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }


    /**
     * Builds the body for the add request: a JSON array holding one object with this pair's
     * contractId, for example [{"contractId":7}].
     */
    private RequestBody getCCSRequestBody() {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonObject.put("contractId", currencyPairs.contractId);
            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestUtils.createJsonBody(jsonArray.toString());
    }

    @SuppressLint("CheckResult")
    private void deleteCollectCurrencyPairs(List<CurrencyPairs> dataBeanList) {
        JSONArray jsonArray = new JSONArray();
        for (CurrencyPairs data : dataBeanList) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("contractId", data.contractId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonArray.toString());
        getGrabMealService().deleteCollectCurrencyPairs(requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                if (response != null) {
                    Observable.just(response).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Response<ResponseBody>>() {
                        @Override
                        public void accept(Response<ResponseBody> responseBodyResponse) throws Exception {
                            dismissLoadingDialog();
                            // Only HTTP 200 counts as a removal. On success the shared collection
                            // list is reloaded so that other screens see the change, and the
                            // button returns to the uncollected state.
                            if (response.code() == 200) {
                                ToastUtils.showToast(getContext(), R.string.cancle_success);
                                MarketDataManager.getInstance().requestCollectCurrencyPairsList();
                                updateUIAfterDeleteSelected();
                            } else {
                                // Other status codes carry a JSON error body, which is read once
                                // with string(). Its msg field is shown, or the HTTP message if
                                // the body parses to null.
                                ResponseBody responseBody = response.errorBody();
                                if (responseBody != null) {
                                    EntrustVerifyResult entrustVerifyResult = new Gson().fromJson(responseBody.string(), EntrustVerifyResult.class);
                                    if (entrustVerifyResult != null) {
                                        ToastUtils.showToast(getContext(), entrustVerifyResult.msg);
                                    } else {
                                        ToastUtils.showToast(getContext(), response.message());
                                    }
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            ToastUtils.showToast(getContext(), response.message());
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure the dialog is closed, and the button keeps its previous
                // state.
                dismissLoadingDialog();
                // Some throwables carry no message, and in that case no toast is shown.
                if (t.getMessage() != null) {
                    ToastUtils.showToast(getContext(), t.getMessage());
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    private void addSelected() {
        RequestBody requestBody = getCCSRequestBody();
        sendObservableSimpleBean(getGrabMealService().addSelectCurrencyPairs(requestBody))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody body) {
                        dismissLoadingDialog();
                        ToastUtils.showToast(getContext(), R.string.collect_success);
                        updateUIAfterSelected();
                        MarketDataManager.getInstance().requestCollectCurrencyPairsList();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissLoadingDialog();
                        processThrowable(throwable, R.string.collect_fail);
                    }
                });
    }

    /**
     * Opens the extra-period popup at full width and 15% of the screen height, for example 288 px
     * on a 1920 px tall display. currentSelect marks the current choice.
     */
    private void showMorePopupWindow() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int screenHeight = wm.getDefaultDisplay().getHeight();
        int height = (int) (0.15 * screenHeight);
        int width = WindowManager.LayoutParams.MATCH_PARENT;
        MorePopupWindow morePopupWindow = new MorePopupWindow(this, width,
                height, currentSelect);
        morePopupWindow.setListener(new MorePopupWindow.OnPopupWindowClickListener() {
            @Override
            public void onClick(int flag, String type) {
                // Flags with no case here leave range unchanged, so only the four extra periods
                // change it.
                currentSelect = flag;
                switch (flag) {
                    case ONE_MINUTE_SELECTED_FLAG:
                        range = ONE_MINUTE;
                        break;
                    case FIVE_MINUTE_SELECTED_FLAG:
                        range = FIVE_MINUTE;
                        break;
                    case THIRTY_MINUTE_SELECTED_FLAG:
                        range = THIRTY_MINUTE;
                        break;
                    case SEVEN_DAY_SELECTED_FLAG:
                        range = SEVEN_DAY;
                        break;
                }
                // isFirst is set before updateKChartLine, so the restart both shows the loading
                // view and replaces the data.
                isFirst = true;
                // The more button takes the label of the picked period from the popup.
                moreText.setText(type);
                moreText.setChecked(true);
                updateKChartLine();
                morePopupWindow.dismiss();
            }
        });
        morePopupWindow.show(moreText);
    }

    /**
     * Opens the sub-chart popup with the same size rule as the more popup, anchored under the more
     * button. A pick only redraws the chart with another child draw index; no data is reloaded.
     */
    private void showTypePopupWindow() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int screenHeight = wm.getDefaultDisplay().getHeight();
        int height = (int) (0.15 * screenHeight);
        int width = WindowManager.LayoutParams.MATCH_PARENT;
        TypePopupWindow typePopupWindow = new TypePopupWindow(this, width, height,
                currentTypeSelect);
        typePopupWindow.setListener(new TypePopupWindow.OnPopupWindowClickListener() {
            @Override
            public void onClick(int flag, String type) {
                currentTypeSelect = flag;
                typeText.setText(type);
                typeText.setChecked(true);
                mKChartView.setChildDraw(currentTypeSelect);
                typePopupWindow.dismiss();
            }
        });
        typePopupWindow.show(moreText);
    }

    /**
     * Shows the K-line chart and starts a fresh polling chain for it.
     */
    private void showKChart() {
        mKChartView.setVisibility(View.VISIBLE);
        mMinuteChartView.setVisibility(View.GONE);
        getKChartData();
    }

    /**
     * Shows the minute chart and reloads its data once. K-line polling that was started earlier is
     * not stopped here.
     */
    private void showTimeShare() {
        mKChartView.setVisibility(View.GONE);
        mMinuteChartView.setVisibility(View.VISIBLE);
        getTimeShareData();
    }

    @SuppressLint("CheckResult")
    private void getKChartData() {
        if (isFirst) mKChartView.showLoading();
        // Disposing the previous chain first keeps a single poller running; without it, each
        // period change would add another request stream.
        if (getKchartDataDisposable != null) {
            getKchartDataDisposable.dispose();
        }
        /**
         * 每次重新拉取数据 走DIFF更新界面
         */
        getKchartDataDisposable = Observable.interval(0, range, TimeUnit.MILLISECONDS)
                .flatMap(new Function<Long, ObservableSource<KChartDataEntity>>() {
                    @Override
                    public ObservableSource<KChartDataEntity> apply(Long aLong) throws Exception {
                        return sendObservableSimpleBean(getGrabMealService()
                                .getKLineData(currencyPairs.contractId, range));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<KChartDataEntity>() {
                    @Override
                    public void accept(KChartDataEntity data) throws Exception {
                        // An unsuccessful payload only shows a toast, and polling continues.
                        if (!data.isSuccess()) {
                            ToastUtils.showToast(getContext(), R.string.get_kchart_data_error);
                            return;
                        }

                        kLineEntities = convertToSdkEntity(data);
                        if (kLineEntities != null && kLineEntities.size() != 0) {
                            DataHelper.calculate(kLineEntities);
                            // On the first response the adapter gets the full list; later polls
                            // merge only the newest bars.
                            if (isFirst) {
                                mAdapter.updateData(kLineEntities);
                            } else {
                                // 倒数第2个是最接口的完整数据 倒数第一个是维护数据的数据
                                KLineEntity dataHeader = kLineEntities.get(kLineEntities.size() - 1);
                                // dataHeader is the last, still-forming bar and dataTail is the
                                // one before it, so this branch needs at least two bars in the
                                // response. If the chart's last bar has dataTail's date but a
                                // different volume, that bar is removed and dataTail goes into the
                                // list. dataHeader is always added, and the list goes to
                                // addHeaderData. Example: the chart ends with 10:15 at volume 40
                                // and the response ends with 10:15 at 55, then 10:30. The old
                                // 10:15 bar is removed and [10:15, 10:30] is passed on.
                                KLineEntity dataTail = kLineEntities.get(kLineEntities.size() - 2);
                                KLineEntity currentData = (KLineEntity) mAdapter.getItem(mAdapter.getCount() - 1);
                                List<KLineEntity> list = new ArrayList<>();
                                if (currentData.Date.equals(dataTail.Date) && currentData.Volume != dataTail.Volume) {
                                    // 对比volume 相同 不需要进行结构更新
                                    list.add(dataTail);
                                    mAdapter.getDataList().remove(mAdapter.getCount() - 1);
                                }
                                list.add(dataHeader);
                                mAdapter.addHeaderData(list);
                            }
                            // These steps run only after a non-empty conversion, so an empty
                            // response leaves the next poll in full-replace mode.
                            mKChartView.startAnimation();
                            mKChartView.refreshEnd();
                            isFirst = false;
                        } else {
                            ToastUtils.showToast(getContext(), R.string.get_kchart_data_error);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        processThrowable(throwable, R.string.get_kchart_data_error);
                    }
                });
    }

    private List<KLineEntity> convertToSdkEntity(KChartDataEntity data) {
        boolean isDateTime = false;
        // range is compared against the period constants. Any other value leaves the formatter as
        // it was and drops the time part.
        switch (range) {
            case ONE_MINUTE:
            case FIVE_MINUTE:
            case FIFTEEN_MINUTE:
            case THIRTY_MINUTE:
            case ONE_HOUR:
            case FOUR_HOUR:
                mKChartView.setDateTimeFormatter(new TimeFormatter());
                isDateTime = true;
                break;
            case ONE_DAY:
            case SEVEN_DAY:
                mKChartView.setDateTimeFormatter(new DateFormatter());
                break;
        }

        List<KLineEntity> list = new ArrayList<>();
        List<List<String>> lines = data.getData().getLines();
        int size = lines.size();
        // lastTime starts at 0, so the first line is kept unless its timestamp is 0.
        long lastTime = 0;
        for (int i = 0; i < size; i++) {
            KLineEntity kLineEntity = new KLineEntity();
            Calendar calendar = Calendar.getInstance();
            long timestamp = Long.valueOf(lines.get(i).get(0));
            // Only a bar whose timestamp equals that of the line just before it is dropped. Equal
            // timestamps that are further apart are both kept.
            if (timestamp == lastTime) {
                // 时间与上一根相同 跳过重复的k线
                continue;
            } else {
                lastTime = timestamp;
            }
            calendar.setTimeInMillis(timestamp);
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, hence the +1. The fields come from the device's
            // default time zone and are not zero-padded; for example, hour 9, minute 5, second 0
            // adds "/9/5/0". The merge in getKChartData compares these strings.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            String date = year + "/" + month + "/" + day;
            if (isDateTime) {
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                int second = calendar.get(Calendar.SECOND);
                date += ("/" + hour + "/" + minute + "/" + second);
            }
            kLineEntity.Date = date;
            // Float.valueOf throws on a non-numeric field. Inside the subscriber, that ends the
            // polling chain through its error consumer.
            kLineEntity.Open = Float.valueOf(lines.get(i).get(1));
            kLineEntity.High = Float.valueOf(lines.get(i).get(2));
            kLineEntity.Low = Float.valueOf(lines.get(i).get(3));
            kLineEntity.Close = Float.valueOf(lines.get(i).get(4));
            kLineEntity.Volume = Float.valueOf(lines.get(i).get(5));
            LogUtils.d(TAG, " date: " + date + " open: " + kLineEntity.Open + " close: " + kLineEntity.Close
                            + " low: " + kLineEntity.Low + " high: " + kLineEntity.High + " volume:" + kLineEntity.Volume
            );
            list.add(kLineEntity);
        }

        return list;
    }

    @SuppressLint("CheckResult")
    private void getTimeShareData() {
        getGrabMealService().getKLineData(currencyPairs.contractId, ONE_MINUTE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<KChartDataEntity>() {
                    @Override
                    public void accept(KChartDataEntity data) throws Exception {
                        if (!data.isSuccess()) {
                            return;
                        }
                        minuteLineEntities = convertTimeShareData(data);
                        if (minuteLineEntities != null && minuteLineEntities.size() != 0) {
                            // Only the last TIME_SHARE_MAX_TIME points are shown; with 450 points,
                            // startIndex becomes 150. subList's end index is exclusive, so the
                            // list that is passed stops one point before the final one, while the
                            // final point's time is still given as the end time.
                            startIndex = 0;
                            if (minuteLineEntities.size() > TIME_SHARE_MAX_TIME) {
                                startIndex = minuteLineEntities.size() - TIME_SHARE_MAX_TIME;
                            }
                            // 以起始点的价格作为参考价格
                            mMinuteChartView.initData(minuteLineEntities.subList(startIndex, minuteLineEntities.size() - 1),
                                    minuteLineEntities.get(startIndex).time,
                                    minuteLineEntities.get(minuteLineEntities.size() - 1).time,
                                    null,
                                    null,
                                    minuteLineEntities.get(startIndex).price);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        processThrowable(throwable, "");
                    }
                });


    }

    /**
     * Builds minute points from the same line format as convertToSdkEntity, using the close price,
     * the volume and the timestamp. avg is the running mean of the closes; for example, closes of
     * 10, 12 and 14 give averages of 10, 11 and 12. Duplicate timestamps are kept here.
     */
    private List<MinuteLineEntity> convertTimeShareData(KChartDataEntity data) {
        List<MinuteLineEntity> list = new ArrayList<>();
        List<List<String>> lines = data.getData().getLines();
        float totalPrice = 0;
        for (int i = 0; i < lines.size(); i++) {
            MinuteLineEntity entity = new MinuteLineEntity();
            entity.price = Float.valueOf(lines.get(i).get(4));
            totalPrice += entity.price;
            entity.avg = 1.0f * totalPrice / (i + 1);  // 求出到当前点为止的平均价
            entity.volume = Float.valueOf(lines.get(i).get(5));
            entity.time = new Date(Long.valueOf(lines.get(i).get(0)));
            LogUtils.d(TAG, " price: " + entity.price + " avg: " + entity.avg + "volume: " + entity.volume);
            list.add(entity);
        }
        return list;
    }

    /**
     * Builds the tab pages for this pair. The same adapter also exposes the receivers that the
     * socket listeners feed. An offscreen limit of 3 keeps up to three pages on each side of the
     * current one created.
     */
    private void initListView() {
        kChartViewAdapter = new KChartViewAdapter(this, getSupportFragmentManager(), currencyPairs.contractId,
                currencyPairs.symbol,
                viewPager,
                currencyPairs);
        viewPager.setAdapter(kChartViewAdapter);
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(pageChangeListener);

        //首次加载时按第一页重置高度
        viewPager.setCurrentItem(0);
        viewPager.resetHeight(0);
    }

    /**
     * Calls resetHeight with each newly selected page index, as initListView does for page 0.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            viewPager.resetHeight(i);
            switch (i) {
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Finds this pair in the snapshot list by contractId and pushes its high, low, last price,
     * volume and change ratio to the header view. The price-list request is only built and wrapped
     * with compose here; nothing subscribes to it in this method.
     */
    private void updateCurrencyUi(List<SnapCurrencyPairs> dataList) {
        for (SnapCurrencyPairs data : dataList) {
            if (data.contractId == currencyPairs.contractId) {
                Observable<ResultEntity<List<CurrencyPrice>>> source = getGrabMealService().getCurrencyPriceList()
                        .compose(bindToLifecycle());
                kChartCurrentValueView.updateValueUi(data.priceHigh, data.priceLow, data.lastPrice,
                        data.totalVolume, data.priceChangeRadio, currencyPairs, source);
            }
        }
    }


    @SuppressLint("CheckResult")
    private void getSnapCurrencyPairsList() {
        // Fetches the snapshots of all pairs once at start. Later header updates come from the
        // snapshotList socket listener.
        sendObservableSimpleList(getGrabMealService().getSnapCurrencyPairsList())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<SnapCurrencyPairs>>() {
                    @Override
                    public void accept(List<SnapCurrencyPairs> dataList) throws Exception {
                        updateCurrencyUi(dataList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        processThrowable(throwable, "");
                    }
                });
    }


    /**
     * Asks the socket for this pair's trade info, passing a depth derived from priceTick and 20 as
     * the last argument, then registers three listeners keyed by message name. Each resume creates
     * new callback objects and stores them in the fields that onPause unregisters.
     */
    private void registerSocketEvent() {
        //初始化先去拿一次数据
        SocketServer.getInstance().querySingleTradeInfo(currencyPairs.contractId, NumberUtil.getNumDepth(currencyPairs.priceTick),
                20);

        //订单匹配SOCKET
        marketInfoCallback = new OnResponseCallback() {
            @Override
            public void onCallback(JSONObject msg) {
                // Only messages with a result object are used. The parsed data goes to the
                // adapter's receiver, and that step is skipped when the adapter returns null.
                JSONObject result = msg.optJSONObject("result");
                if (result != null) {
                    MarketWillExchangeInfo marketWillExchangeInfo = new Gson().fromJson(result.toString(),
                            MarketWillExchangeInfo.class);
                    IMarketWillExchangeInfo marketInfo = kChartViewAdapter.getMarketWillExchangeInfo();
                    if (marketInfo != null) {
                        marketInfo.onReceived(marketWillExchangeInfo);
                    }
                }
            }
        };

        SocketServer.getInstance().rigesterMessageListener("querySnapshot", marketInfoCallback);

        snapShotListInfoCallback = new OnResponseCallback() {
            @Override
            public void onCallback(JSONObject msg) {
                // Every snapshot in the list is checked, and only the ones for this pair reach the
                // header. updateValueUi moves the work to the main thread.
                SnapShotListInfo snapShotListInfo = new Gson().fromJson(msg.toString(), SnapShotListInfo.class);
                if (snapShotListInfo != null) {
                    List<SnapShotListInfo.DataBean> snapshotList = snapShotListInfo.getSnapshotList();
                    for (SnapShotListInfo.DataBean dataBean : snapshotList) {
                        if (dataBean.getContractId() == currencyPairs.contractId) {
                            updateValueUi(dataBean);
                        }
                    }
                }

            }
        };

        SocketServer.getInstance().rigesterMessageListener("snapshotList", snapShotListInfoCallback);

        //最新成交
        tickTradeListInfoCallback = new OnResponseCallback() {
            @Override
            public void onCallback(JSONObject msg) {
                // The whole message is parsed as one trade record and handed to the adapter's tick
                // receiver.
                TradeEntity.DataBean dataBean = new Gson().fromJson(msg.toString(), TradeEntity.DataBean.class);
                kChartViewAdapter.getTickTradeInfo().onReceived(dataBean);
            }
        };

        SocketServer.getInstance().rigesterMessageListener("queryTickTradeList", tickTradeListInfoCallback);
    }

    /**
     * runOnUiThread runs the work at once when already on the main thread and posts it otherwise,
     * so socket callbacks can call this from any thread. The header update itself matches
     * updateCurrencyUi.
     */
    private void updateValueUi(final SnapShotListInfo.DataBean dataBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Observable<ResultEntity<List<CurrencyPrice>>> source = getGrabMealService().getCurrencyPriceList()
                        .compose(bindToLifecycle());
                kChartCurrentValueView.updateValueUi(dataBean.getPriceHigh(), dataBean.getPriceLow(), dataBean.getLastPrice(),
                        dataBean.getTotalVolume(), dataBean.getPriceChangeRadio(), currencyPairs, source);
            }
        });
    }

    @Override
    public void onBackPressed() {
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (!isPortrait) {
            changeScreen();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SocketServer.getInstance().unRigesterMessageListener("querySnapshot", marketInfoCallback);
        SocketServer.getInstance().unRigesterMessageListener("snapshotList", snapShotListInfoCallback);
        SocketServer.getInstance().unRigesterMessageListener("queryTickTradeList", tickTradeListInfoCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timeCountDownTimer.cancel();
        if (getKchartDataDisposable != null) {
            getKchartDataDisposable.dispose();
        }
    }

    /**
     * A 60-second countdown whose onFinish starts it again, so it repeats in 60-second rounds
     * until onDestroy cancels it.
     */
    private class TimeCountDownTimer extends CountDownTimer {

        public TimeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
        }

        @Override
        public void onFinish() {
            // 计时结束后重新开始下一轮
            timeCountDownTimer.start();
        }
    }

    /**
     * 更新行情指标
     */
    public interface IViewUpdate {
        /**
         * Contract for a view that shows the header figures: high, low, current price, amount and
         * change ratio, plus the pair and a price-list request that the callers in this class pass
         * without subscribing to it.
         */
        void updateValueUi(double highValue, double lowValue, double currency, double amount,
                           double upAndDown, CurrencyPairs currencyPairs,
                           Observable<ResultEntity<List<CurrencyPrice>>> source);
    }

    /**
     * Starts this screen for a pair; a null pair starts nothing. The pair goes into the intent as
     * a Serializable extra under CURRENCY_PAIRS_KEY, which onCreate reads back.
     */
    public static void launch(Context context, @NonNull CurrencyPairs currencyPairs) {
        if (currencyPairs == null) {
            return;
        }
        Intent intent = new Intent(context, KChartActivity.class);
        if (currencyPairs != null) {
            intent.putExtra(CURRENCY_PAIRS_KEY, currencyPairs);
        }
        context.startActivity(intent);
    }
}
