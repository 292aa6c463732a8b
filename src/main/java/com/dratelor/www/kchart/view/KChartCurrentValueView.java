/*
 * Shows the selected trading pair's name, latest price, change rate and 24-hour high, low and
 * volume in two parallel layouts, one for portrait and one for landscape. updateValueUi fills both
 * layouts on every call, so onConfiguration only has to swap their visibility. It then hands the
 * supplied price observable to getCnyValue, which chains a rate request on an io thread and posts
 * the estimated CNY price back to the view. The landscape close button calls changeScreen on the
 * hosting KChartActivity.
 */
package com.dratelor.www.kchart.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratelor.www.R;
import com.dratelor.www.http.RetrofitServiceFactory;
import com.dratelor.www.kchart.KChartActivity;
import com.dratelor.www.market.mode.CurrencyPairs;
import com.dratelor.www.market.mode.CurrencyPrice;
import com.dratelor.www.market.mode.CurrencyRate;
import com.dratelor.www.market.mode.ResultEntity;
import com.dratelor.www.trade.mode.EntrustVerifyResult;
import com.dratelor.www.util.HttpExceptionUtil;
import com.veldelor.grab.utils.MathUtils;
import com.veldelor.grab.utils.NumberUtil;
import com.veldelor.grab.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.List;

/* KChart中的当前数据*/
public class KChartCurrentValueView extends RelativeLayout implements View.OnClickListener, KChartActivity.IViewUpdate {

    /**
     * Portrait and landscape fields form matching sets, and updateValueUi writes both, so
     * whichever layout is visible already holds the latest values.
     */
    private TextView currentPairName;//当前币种名称
    private TextView portraitCurrentPrice;//当前币种最新成交价
    private TextView portraitCurrentCNYPrice;//当前币种按当前汇率得到的人民币价格
    private TextView portraitCurrentChangeRate;//当前币种涨跌幅
    private TextView portraitCurrentHighValue;//24小时最高价
    private TextView portraitCurrentLowValue;//24小时最低价
    private TextView portraitCurrentTwentyForuVolue;//24小时交易量

    private TextView landscapeCurrentPrice;//当前币种最新成交价
    private TextView landscapeCurrentCNYPrice;//当前币种按当前汇率得到的人民币价格
    private TextView landscapeCurrentChangeRate;//当前币种涨跌幅
    private TextView landscapeCurrentHighValue;//24小时最高价
    private TextView landscapeCurrentLowValue;//24小时最低价
    private TextView landscapeCurrentTwentyForuVolue;//24小时交易量

    private LinearLayout portraitLayout;
    private LinearLayout landscapeLayout;

    /**
     * Every constructor ends in init, so instances created in code and instances inflated from XML
     * get the same child views.
     */
    public KChartCurrentValueView(Context context) {
        super(context);
        init();
    }


    public KChartCurrentValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KChartCurrentValueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    private void init(){
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Inflating with a null parent drops the root element's layout_* attributes, and addView
        // then attaches it with default layout parameters. The findViewById calls below only work
        // after this addView, because the ids live in the inflated child.
        View view = layoutInflater.inflate(R.layout.view_kchart_value, null, false);
        addView(view);
        currentPairName = findViewById(R.id.current_pair_name);
        portraitCurrentPrice = findViewById(R.id.portrait_current_price);
        portraitCurrentCNYPrice = findViewById(R.id.portrait_current_cny_price);
        portraitCurrentChangeRate = findViewById(R.id.portrait_current_change_rate);
        portraitCurrentHighValue = findViewById(R.id.portrait_high_value);
        portraitCurrentLowValue = findViewById(R.id.portrait_low_value);
        portraitCurrentTwentyForuVolue = findViewById(R.id.portrait_twenty_four_volume);

        landscapeCurrentPrice = findViewById(R.id.landscape_current_price);
        landscapeCurrentCNYPrice = findViewById(R.id.landscape_current_cny_price);
        landscapeCurrentChangeRate = findViewById(R.id.landscape_current_change_rate);
        landscapeCurrentHighValue = findViewById(R.id.landscape_high_value);
        landscapeCurrentLowValue = findViewById(R.id.landscape_low_value);
        landscapeCurrentTwentyForuVolue = findViewById(R.id.landscape_twenty_four_volume);

        portraitLayout = findViewById(R.id.portrait_current_data_area);
        landscapeLayout = findViewById(R.id.landscape_current_data_area);
        // Only the landscape close button gets a click listener here.
        findViewById(R.id.landscape_close).setOnClickListener(this);
    }

    public void onConfiguration(int screenOrientation){
        // Any value other than landscape, including undefined, shows the portrait layout.
        if(screenOrientation == Configuration.ORIENTATION_LANDSCAPE){
            landscapeLayout.setVisibility(View.VISIBLE);
            portraitLayout.setVisibility(View.GONE);
        }else{
            landscapeLayout.setVisibility(View.GONE);
            portraitLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The context is cast to KChartActivity, so this view must be hosted by that activity
            // or the click throws ClassCastException. Other ids fall through unhandled.
            case R.id.landscape_close:
                ((KChartActivity)portraitLayout.getContext()).changeScreen();
                break;
        }
    }

    @Override
    public void updateValueUi(double max24Price, double min24Price, double latest, double count24Volume, double changeRate, CurrencyPairs currencyPairs, Observable<ResultEntity<List<CurrencyPrice>>> obseverable) {
        // A symbol such as AAA-BBB is shown as AAA/BBB, and every dash is replaced.
        String currentPairNameStr = currencyPairs.symbol;
        if(currencyPairs.symbol.contains("-")){
            currentPairNameStr = currencyPairs.symbol.replace('-','/');
        }
        currentPairName.setText(currentPairNameStr);//币种名称

        //竖屏
        portraitCurrentHighValue.setText(NumberUtil.roundByScale(max24Price,NumberUtil.getNumDepth(currencyPairs.rawPriceTick)));//24小时最高价
        portraitCurrentLowValue.setText(NumberUtil.roundByScale(min24Price,NumberUtil.getNumDepth(currencyPairs.rawPriceTick)));//24小时最低价
        // Math.round rounds half up to a long before the int cast, so a volume of 12.5 becomes 13.
        // That number is then abbreviated by NumberUtil.numberToKM with 2 as its second argument.
        int twentyForuVolume = (int) Math.round(count24Volume);
        portraitCurrentTwentyForuVolue.setText(NumberUtil.numberToKM(twentyForuVolume,2));//24小时交易量
        // The price uses the scale from rawPriceTick, the same as high and low above.
        String current = NumberUtil.roundByScale(latest,NumberUtil.getNumDepth(currencyPairs.rawPriceTick));
        portraitCurrentPrice.setText(current);//当前成交价

        // A zero rate counts as a rise and gets the plus sign and the color_56bd8b color, while
        // negative rates carry their own minus sign. The rate is a fraction scaled by 100, so
        // 0.0123 reaches keepTwoNum as about 1.23. Reusing current is harmless because the price
        // text was already set.
        if (changeRate >= 0.0) {
            current = "+" + NumberUtil.keepTwoNum(changeRate * 100) + "%";
            portraitCurrentChangeRate.setTextColor(getResources().getColor(R.color.color_56bd8b));
            portraitCurrentPrice.setTextColor(getResources().getColor(R.color.color_56bd8b));
        } else {
            current = NumberUtil.keepTwoNum(changeRate * 100) + "%";
            portraitCurrentChangeRate.setTextColor(getResources().getColor(R.color.color_d12c71));
            portraitCurrentPrice.setTextColor(getResources().getColor(R.color.color_d12c71));
        }
        portraitCurrentChangeRate.setText(current);//24小时涨跌幅

        //横屏
        landscapeCurrentHighValue.setText(String.valueOf(max24Price));//24小时最高价
        // Landscape fields skip the rawPriceTick scale and numberToKM. High, low and latest use
        // Double.toString, and volume uses the rounded integer, so 0.5 shows as 0.5 and a volume
        // of 12345.6 shows as 12346.
        landscapeCurrentLowValue.setText(String.valueOf(min24Price));//24小时最低价
        int twentyForuVolume2 = (int) Math.round(count24Volume);
        landscapeCurrentTwentyForuVolue.setText(String.valueOf(twentyForuVolume2));//24小时交易量
        landscapeCurrentPrice.setText(String.valueOf(latest));//当前成交价
        if (changeRate >= 0.0){
            current = "+" + NumberUtil.keepTwoNum(changeRate * 100) + "%";
            landscapeCurrentChangeRate.setTextColor(getResources().getColor(R.color.color_56bd8b));
            landscapeCurrentPrice.setTextColor(getResources().getColor(R.color.color_56bd8b));
        }else{
            current = NumberUtil.keepTwoNum(changeRate * 100) + "%";
            landscapeCurrentChangeRate.setTextColor(getResources().getColor(R.color.color_d12c71));
            landscapeCurrentPrice.setTextColor(getResources().getColor(R.color.color_d12c71));
        }
        landscapeCurrentChangeRate.setText(current);//24小时涨跌幅

        //换算人民币价格
        getCnyValue(obseverable, currencyPairs, latest);
    }

    /**
     * The chain has no observeOn, so the subscriber and error callbacks run on a background
     * scheduler thread. The returned Disposable is discarded, which is why the CheckResult lint is
     * suppressed, and nothing here cancels the chain.
     */
    @SuppressLint("CheckResult")
    private void getCnyValue(Observable<ResultEntity<List<CurrencyPrice>>> obseverable, final CurrencyPairs currencyPairs, final double latest){
        // subscribeOn puts the price request, and the flatMap that reacts to it, on the io
        // scheduler.
        obseverable.subscribeOn(Schedulers.io())
                .flatMap(new Function<ResultEntity<List<CurrencyPrice>>, ObservableSource<ResultEntity<List<CurrencyRate>>>>() {
                    @Override
                    public ObservableSource<ResultEntity<List<CurrencyRate>>> apply(ResultEntity<List<CurrencyPrice>> listResultEntity) throws Exception {
                        // The matching price is written into the shared CurrencyPairs object
                        // through MathUtils.getSixDecimal. The loop has no break, so the last
                        // entry with the same currencyId wins. With no match or an empty list,
                        // currencyPrice keeps its earlier value.
                        List<CurrencyPrice> result = listResultEntity.result;
                        if (result != null && result.size() > 0) {
                            for (CurrencyPrice currencyPrice : result) {
                                if (currencyPairs.currencyId == currencyPrice.currencyId) {
                                    currencyPairs.currencyPrice = MathUtils.getSixDecimal(currencyPrice.latest);
                                }
                            }
                        }
                        // The rate list is requested whatever the price response held.
                        return RetrofitServiceFactory.getGrabMealService().getCurrencyRateList();
                    }
                })
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .subscribe(new Consumer<ResultEntity<List<CurrencyRate>>>() {
                    @Override
                    public void accept(ResultEntity<List<CurrencyRate>> listResultEntity) throws Exception {
                        // A null or empty rate list ends quietly and leaves the CNY text
                        // unchanged.
                        List<CurrencyRate> result = listResultEntity.result;
                        if (result == null || result.size() <= 0) {
                            return;
                        }
                        CurrencyRate currencyRate = null;
                        // The first rate whose name contains CNY is used, and without one nothing
                        // is shown.
                        for (CurrencyRate currencyRateTemp : result) {
                            if(currencyRateTemp.name.contains("CNY")){
                                currencyRate = currencyRateTemp;
                                break;
                            }
                        }
                        if(currencyRate != null){
                            // The CNY estimate is the pair's price times the rate times latest,
                            // for example 2 × 6.5 × 0.1 = 1.3.
                            double currentPrice = currencyPairs.currencyPrice * currencyRate.rate * latest;
                            // Going through BigDecimal turns exponent text like 1.0E-5 into
                            // 0.000010 before MathUtils.getDecimal formats it with argument 2.
                            final String plainPrice = new BigDecimal(String.valueOf(currentPrice)).toPlainString();
                            final String cnyPrice = currencyPairs.symbol.toUpperCase().contains("BTC")?MathUtils.getDecimal(plainPrice, 2):MathUtils.getDecimal(plainPrice, 2);
                            // Posting through portraitLayout moves both text updates onto the UI
                            // thread, which the background subscriber cannot touch directly.
                            portraitLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    portraitCurrentCNYPrice.setText("≈" + cnyPrice + "CNY");
                                    landscapeCurrentCNYPrice.setText("≈" + cnyPrice + "CNY");
                                }
                            });
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // HttpExceptionUtil maps the failure to an EntrustVerifyResult. A null
                        // result means no toast; otherwise its msg is shown.
                        EntrustVerifyResult result = HttpExceptionUtil.getEntrustVerifyResult(throwable);
                        if (result == null) {
                            return;
                        }
                        ToastUtils.showToast(getContext(), result.msg);
                    }
                });
    }
}
