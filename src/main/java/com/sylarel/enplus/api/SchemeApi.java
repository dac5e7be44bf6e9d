/*
 * Retrofit declarations for schemes and for the resource, seal and confirmation screens. Each is a
 * POST whose BaseData-wrapped reply arrives through an RxJava 1 Observable when it is subscribed.
 * Paged lists wrap their items in BasePage and take int pageNo and pageSize, which are always
 * sent. The scheme and chart queries return untyped maps.
 */
package com.sylarel.enplus.api;

import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.project_center.bean.MyProjectItemBean;

import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;
import java.util.Map;

import rx.Observable;
import com.sylarel.enplus.ui.magic_key.bean.MagicConfirmBean;
import com.sylarel.enplus.ui.magic_key.bean.MagicResourceItemBean;
import com.sylarel.enplus.ui.magic_key.bean.SealBean;

/**
 * Every value here goes in the query string and there are no form bodies; Retrofit leaves out a
 * null String such as searchText or schemeId.
 */
public interface SchemeApi {

    @POST("querySchemeList.app")
    Observable<BaseData<BasePage<List<MyProjectItemBean>>>> querySchemeList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);


    /**
     * Takes the same schemeId and createTime as queryRefCorpDetail but calls a different path, and
     * both return raw row maps.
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

    /**
     * 资源列表(柜子设置 type 1 / 资源维护 type 2). The search text goes first and paging last, as in
     * MagicKeyApi.listCupboards, which reads the same list.
     */
    @POST("myQueryCupboardList.app")
    Observable<BaseData<BasePage<List<MagicResourceItemBean>>>> getResourceList(@Query("searchText") String searchText,
                                                                                 @Query("type") String type,
                                                                                 @Query("pageNo") int pageNo,
                                                                                 @Query("pageSize") int pageSize);

    /**
     * 我的电子封条(章桶)列表
     */
    @POST("myQueryDeviceList.app")
    Observable<BaseData<BasePage<List<SealBean>>>> getSealList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 待确认的取还列表
     */
    @POST("myQueryGoodsNotConfirmList.app")
    Observable<BaseData<BasePage<List<MagicConfirmBean>>>> getConfirmList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 待确认取还的详情
     */
    @POST("myQueryGoodsNotConfirmDetail.app")
    Observable<BaseData<MagicConfirmBean>> getConfirmDetail(@Query("id") String id);
}
