/*
 * Fetches one shared configuration model (currencies, trading pairs, index quotes and fiat rates)
 * from the remote service and caches it in the singleton's configModel field, so later lookups can
 * skip the network. Each getConfig method first checks the cache through a private accessor. On a
 * hit it answers the listener at once on the caller's thread. On a miss it calls requestConfig and
 * answers from the freshly fetched model. requestConfig runs the call on an IO thread and delivers
 * success and failure on the Android main thread, overwriting the cache with whatever result the
 * response carries.
 */
package com.dratelor.www.http;

import com.dratelor.www.model.ConfigCurrency;
import com.dratelor.www.model.ConfigMap;
import com.dratelor.www.model.ConfigModel;
import com.dratelor.www.model.ConfigPair;
import com.dratelor.www.trade.mode.EntrustVerifyResult;
import com.dratelor.www.util.HttpExceptionUtil;
import com.veldelor.grab.api.model.ResEntity;
import com.veldelor.grab.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class BaseConfigManager {

    /**
     * Last result stored by requestConfig; null until the first successful response and replaced
     * on every later one, even by null if the response has no result.
     */
    private ConfigModel configModel;

    /**
     * Each listener pairs a typed success callback with onRequestFailed(code, errMsg); both
     * failure arguments may be null when no error details could be extracted.
     */
    public interface OnRequestBaseConfigResultListener {
        void onRequestSuccess(ConfigModel configModel);
        void onRequestFailed(String code, String errMsg);
    }

    public interface OnRequestCurrenciesResultListener {
        void onRequestSuccess(List<ConfigCurrency> configCurrency);
        void onRequestFailed(String code, String errMsg);
    }

    public interface OnRequestPairsResultListener {
        void onRequestSuccess(List<ConfigPair> configPairs);
        void onRequestFailed(String code, String errMsg);
    }

    public interface OnRequestMapResultListener {
        void onRequestSuccess(Map<String, Double> map);
        void onRequestFailed(String code, String errMsg);
    }

    /**
     * Single instance created lazily by getInstance.
     */
    private static BaseConfigManager manager;

    private BaseConfigManager() {

    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static BaseConfigManager getInstance() {
        if (manager == null) {
            synchronized (BaseConfigManager.class) {
                manager = new BaseConfigManager();
            }
        }
        return manager;
    }

    /**
     * 获取市场汇率，各交易所行情指数
     */
    public void getConfigIndexs(OnRequestMapResultListener onRequestMapResultListener) {
        // A cache hit answers synchronously; a miss answers only after the network reply, on the
        // main thread.
        if (getIndexs() != null) {
            if (onRequestMapResultListener != null) {
                onRequestMapResultListener.onRequestSuccess(getIndexs());
            }
        } else {
            requestConfig(new OnRequestBaseConfigResultListener() {
                @Override
                public void onRequestSuccess(ConfigModel configModel) {
                    if (onRequestMapResultListener != null) {
                        // A missing model or an empty index list is reported as
                        // onRequestFailed(null, null), the same signal used for an error with no
                        // message.
                        if (configModel == null || configModel.getIndexs() == null || configModel.getIndexs().isEmpty()) {
                            onRequestMapResultListener.onRequestFailed(null, null);
                        } else {
                            // Only the quotes of the first index entry are used; with two entries,
                            // the map of element 0 is returned and element 1 is ignored.
                            onRequestMapResultListener.onRequestSuccess(configModel.getIndexs().get(0).getQuotes());
                        }
                    }
                }

                @Override
                public void onRequestFailed(String code, String errMsg) {
                    if (onRequestMapResultListener != null) {
                        onRequestMapResultListener.onRequestFailed(code, errMsg);
                    }
                }
            });
        }
    }

    /**
     * 获取法币汇率，各法币汇率
     */
    public void getConfigRates(OnRequestMapResultListener onRequestMapResultListener) {
        // The cache test only checks the derived map for null, so an empty but present rate map
        // still counts as cached.
        if (getRates() != null) {
            if (onRequestMapResultListener != null) {
                onRequestMapResultListener.onRequestSuccess(getRates());
            }
        } else {
            requestConfig(new OnRequestBaseConfigResultListener() {
                @Override
                public void onRequestSuccess(ConfigModel configModel) {
                    if (onRequestMapResultListener != null) {
                        // A missing model or an empty rate list is reported as a failure with null
                        // code and message.
                        if (configModel == null || configModel.getRates() == null || configModel.getRates().isEmpty()) {
                            onRequestMapResultListener.onRequestFailed(null, null);
                        } else {
                            onRequestMapResultListener.onRequestSuccess(configModel.getRates().get(0).getQuotes());
                        }
                    }
                }

                @Override
                public void onRequestFailed(String code, String errMsg) {
                    if (onRequestMapResultListener != null) {
                        onRequestMapResultListener.onRequestFailed(code, errMsg);
                    }
                }
            });
        }
    }

    /**
     * 获取交易对配置
     */
    public void getConfigPairs(OnRequestPairsResultListener onRequestPairsResultListener) {
        // Unlike the index and rate maps, an empty cached pair list counts as a miss and triggers
        // a new fetch.
        if (getParis() != null && getParis().size() > 0) {
            if (onRequestPairsResultListener != null) {
                onRequestPairsResultListener.onRequestSuccess(getParis());
            }
        } else {
            requestConfig(new OnRequestBaseConfigResultListener() {
                @Override
                public void onRequestSuccess(ConfigModel configModel) {
                    if (onRequestPairsResultListener != null) {
                        // Only a null model counts as failure here; a model whose pair list is
                        // null or empty is passed on as a success unchanged.
                        if (configModel == null) {
                            onRequestPairsResultListener.onRequestFailed(null, null);
                        } else {
                            onRequestPairsResultListener.onRequestSuccess(configModel.getParis());
                        }
                    }
                }

                @Override
                public void onRequestFailed(String code, String errMsg) {
                    if (onRequestPairsResultListener != null) {
                        onRequestPairsResultListener.onRequestFailed(code, errMsg);
                    }
                }
            });
        }
    }

    /**
     * 获取币种配置
     */
    public void getConfigCurrency(OnRequestCurrenciesResultListener onRequestCurrenciesResultListener) {
        // An empty cached currency list counts as a miss, so each call refetches until the server
        // returns at least one currency.
        if (getCurrency() != null && getCurrency().size() > 0) {
            if (onRequestCurrenciesResultListener != null) {
                onRequestCurrenciesResultListener.onRequestSuccess(getCurrency());
            }
        } else {
            requestConfig(new OnRequestBaseConfigResultListener() {
                @Override
                public void onRequestSuccess(ConfigModel configModel) {
                    if (onRequestCurrenciesResultListener != null) {
                        // A model with a null or empty currency list is still reported as a
                        // success with that list.
                        if (configModel == null) {
                            onRequestCurrenciesResultListener.onRequestFailed(null, null);
                        } else {
                            onRequestCurrenciesResultListener.onRequestSuccess(configModel.getCurrencys());
                        }
                    }
                }

                @Override
                public void onRequestFailed(String code, String errMsg) {
                    if (onRequestCurrenciesResultListener != null) {
                        onRequestCurrenciesResultListener.onRequestFailed(code, errMsg);
                    }
                }
            });
        }
    }

    /**
     * 请求基本配置信息，分别为币种信息、交易对信息
     */
    public void requestConfig(OnRequestBaseConfigResultListener onRequestBaseConfigResultListener) {
        // Every call issues a fresh request; calls made at the same time are not merged, and each
        // response overwrites configModel.
        RetrofitServiceFactory.getGrabMealService().getCommonConfigs()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResEntity<ConfigModel>>() {
                    @Override
                    public void accept(ResEntity<ConfigModel> baseResult) throws Exception {
                        // The cache is written before the listener runs, so any getConfig call
                        // made from inside the listener already sees the new model.
                        configModel = baseResult.result;
                        if (onRequestBaseConfigResultListener != null) {
                            onRequestBaseConfigResultListener.onRequestSuccess(configModel);
                        }
                        // Logging runs only when all four parts are present and non-empty, so the
                        // get(0) calls below cannot hit an empty list; the keyed quote lookups may
                        // still log "null".
                        if (getIndexs() != null && getRates() != null
                                && getCurrency() != null && !getCurrency().isEmpty()
                                && getParis() != null && !getParis().isEmpty()) {
                            LogUtils.i("" + configModel.getIndexs().get(0).getQuotes().get("CNYT"));
                            LogUtils.i(configModel.getCurrencys().get(0).getSymbol());
                            LogUtils.i(configModel.getParis().get(0).getSymbol());
                            LogUtils.i("" + configModel.getRates().get(0).getQuotes().get("TWD"));
                        }
                    }}, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (onRequestBaseConfigResultListener != null) {
                            // HttpExceptionUtil converts the error. Code and message are forwarded
                            // only when a message was found; otherwise both are null. The cached
                            // model is left untouched on failure.
                            EntrustVerifyResult entrustVerifyResult = HttpExceptionUtil.getEntrustVerifyResult(throwable);
                            if (entrustVerifyResult != null && entrustVerifyResult.msg != null) {
                                onRequestBaseConfigResultListener.onRequestFailed(entrustVerifyResult.code, entrustVerifyResult.msg);
                            } else {
                                onRequestBaseConfigResultListener.onRequestFailed(null, null);
                            }
                        }
                    }});
    }

    /**
     * Returns the cached currency list, or null before any fetch; the list itself may also be null
     * or empty.
     */
    private List<ConfigCurrency> getCurrency() {
        if (configModel != null) {
            return configModel.getCurrencys();
        }
        return null;
    }

    /**
     * Returns the cached pair list, or null before any fetch.
     */
    private List<ConfigPair> getParis() {
        if (configModel != null) {
            return configModel.getParis();
        }
        return null;
    }

    /**
     * Returns the quote map of the first index entry, or null when the model or its index list is
     * missing or empty.
     */
    private Map<String, Double> getIndexs() {
        if (configModel != null
                && configModel.getIndexs() != null
                && !configModel.getIndexs().isEmpty()) {
            return configModel.getIndexs().get(0).getQuotes();
        }
        return null;
    }

    /**
     * Returns the quote map of the first rate entry, or null when the model or its rate list is
     * missing or empty.
     */
    private Map<String, Double> getRates() {
        if (configModel != null
                && configModel.getRates() != null
                && !configModel.getRates().isEmpty()) {
            return configModel.getRates().get(0).getQuotes();
        }
        return null;
    }

}
