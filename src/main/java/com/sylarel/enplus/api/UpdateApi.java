/*
 * Declares one POST that sends the API key, app key and both build numbers as query parameters and
 * returns PgyerResult directly, with no BaseData wrapper; a null buildBuildVersion is omitted.
 */
package com.sylarel.enplus.api;

import com.sylarel.enplus.ui.main.bean.PgyerResult;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface UpdateApi {

    // 查询应用最新版本
    @POST("apiv2/app/check")
    Observable<PgyerResult> checkAppVersion(@Query("_api_key") String apiKey,
                                            @Query("appKey") String appKey,
                                            @Query("buildVersion") String buildVersion,
                                            @Query("buildBuildVersion") Integer buildBuildVersion);
}
