/*
 * Hands out one cached Retrofit implementation per service interface, built by GrabMealClient from
 * the application context and the matching base URL. The cache is keyed only by interface class,
 * so the URL used at first creation stays in effect until setEnvironment clears the map.
 */
package com.dratelor.www.http;

import com.dratelor.www.base.BaseApplication;
import com.dratelor.www.config.ApiConfig;

import java.util.concurrent.ConcurrentHashMap;

public class RetrofitServiceFactory {


    private static String upLogUrl = "http://log.example/";

    private static String apiUrl = ApiConfig.SERVER_HOST_URL;

    private static final ConcurrentHashMap<Class, Object> ApiServiceMap = new ConcurrentHashMap<>();

    private static final GrabMealClient getClient(String apiUrl) {
        return GrabMealClient.getInstance(BaseApplication.getApplication(), apiUrl);
    }

    @SuppressWarnings("unchecked")
    private static final <T> T getApiService(String apiurl, Class<T> tClass) {
        // The service is created only when none is stored; later calls return the stored one
        // whatever apiurl is passed.
        if (ApiServiceMap.get(tClass) == null) {
            Object object = getClient(apiurl).createService(tClass);
            ApiServiceMap.put(tClass, object);
        }
        return (T) ApiServiceMap.get(tClass);
    }

    public static final GrabMealService getGrabMealService() {
        return getApiService(apiUrl, GrabMealService.class);
    }

    public static final UpLogService getUpLogService() {
        return getApiService(upLogUrl, UpLogService.class);
    }

    public static final BannerService getBannerService() {
        return getApiService(ApiConfig.BANNER_HOST_URL, BannerService.class);
    }

    /**
     * Clearing first forces each getter to rebuild against the freshly read ApiConfig hosts.
     */
    public static void setEnvironment() {
        ApiServiceMap.clear();
        apiUrl = ApiConfig.SERVER_HOST_URL;
        upLogUrl = ApiConfig.UPLOG_HOST_URL;
    }


}
