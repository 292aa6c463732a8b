/*
 * Retrofit GET on "activity_json" that emits one BannerShareInfo.
 */
package com.dratelor.www.http;

import com.dratelor.www.entity.BannerShareInfo;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface BannerService {
    @GET("activity_json")
    Observable<BannerShareInfo> getBannerInfo();
}
