package com.sylarel.enplus.api;

import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.project_center.bean.MyProjectItemBean;

import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * The page arguments here are ints, while many methods in ReportApi take them as Strings. Callers
 * must match the type each method declares.
 */
public interface SchemeApi {

    @POST("querySchemeList.app")
    Observable<BaseData<BasePage<List<MyProjectItemBean>>>> querySchemeList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);


    /**
     * This has the same parameters and result type as queryRefCorpDetail; only the path differs.
     * Swapping the two calls still compiles, so it would go unnoticed.
     */
    @POST("queryRefCorpList.app")
    Observable<BaseData<List<Map<String, Object>>>> queryRefCorpList(@Query("schemeId") String schemeId, @Query("createTime") String createTime);

    @POST("queryRefCorpDetail.app")
    Observable<BaseData<List<Map<String, Object>>>> queryRefCorpDetail(@Query("schemeId") String schemeId, @Query("createTime") String createTime);

}
