/*
 * Declares the single event-report endpoint, a GET for report.gif that carries all its data in the
 * query string.
 */
package com.dratelor.www.http;

import com.veldelor.grab.api.model.ResEntity;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UpLogService {

    /**
     * All fourteen values are Strings; Retrofit leaves out any passed as null and URL-encodes the
     * rest.
     */
    @GET("report.gif")
    Observable<ResEntity<String>> reportEvent(@Query("logver") String logver, @Query("utime") String utime,
                                              @Query("host") String host, @Query("localid") String localid,
                                              @Query("uid") String uid, @Query("fromitem") String fromitem,
                                              @Query("fromitemid") String fromitemid, @Query("itemtype") String itemtype,
                                              @Query("itemid") String itemid, @Query("behavior") String behavior,
                                              @Query("productversion") String productversion, @Query("network") String network,
                                              @Query("channel") String channel, @Query("otherinfo") String otherinfo);
}
