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

    /**
     * 销售与趋势图表数据：各方案每天的数量（schemeId, schemeName, createTime, totals）
     *
     * @param dateRange 时间区间 "start,end"
     */
    @POST("querySellChartData.app")
    Observable<BaseData<List<Map<String, Object>>>> getSellChartData(@Query("schemeId") String schemeId, @Query("dateRange") String dateRange);

    /**
     * 销售与趋势表格数据：各方案在区间内的合计数量（schemeId, schemeName, totals）
     *
     * @param dateRange 时间区间 "start,end"
     */
    @POST("querySellTableData.app")
    Observable<BaseData<List<Map<String, Object>>>> getSellTableData(@Query("schemeId") String schemeId, @Query("dateRange") String dateRange);
}
