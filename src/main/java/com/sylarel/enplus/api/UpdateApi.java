package com.sylarel.enplus.api;

import com.sylarel.enplus.ui.main.bean.PgyerResult;

import d.c.o;
import d.c.t;

import rx.Observable;

/**
 * Method parameters map one-to-one onto the names in the annotations, so renaming a Java parameter
 * leaves the sent name unchanged. buildBuildVersion is an Integer rather than an int, so callers
 * can pass null.
 */
public interface UpdateApi {

    // 查询应用最新版本
    @o(a = "apiv2/app/check")
    Observable<PgyerResult> checkAppVersion(@t(a = "_api_key") String apiKey,
                                            @t(a = "appKey") String appKey,
                                            @t(a = "buildVersion") String buildVersion,
                                            @t(a = "buildBuildVersion") Integer buildBuildVersion);
}
