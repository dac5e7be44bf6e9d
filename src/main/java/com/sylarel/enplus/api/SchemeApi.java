package com.sylarel.enplus.api;

import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.project_center.bean.MyProjectItemBean;

import d.c.o;
import d.c.t;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * The page arguments here are ints, while many methods in ReportApi take them as Strings. Callers
 * must match the type each method declares.
 */
public interface SchemeApi {

    @o(a = "querySchemeList.app")
    Observable<BaseData<BasePage<List<MyProjectItemBean>>>> querySchemeList(@t(a = "pageNo") int pageNo, @t(a = "pageSize") int pageSize);


    /**
     * This has the same parameters and result type as queryRefCorpDetail; only the path differs.
     * Swapping the two calls still compiles, so it would go unnoticed.
     */
    @o(a = "queryRefCorpList.app")
    Observable<BaseData<List<Map<String, Object>>>> queryRefCorpList(@t(a = "schemeId") String schemeId, @t(a = "createTime") String createTime);

    @o(a = "queryRefCorpDetail.app")
    Observable<BaseData<List<Map<String, Object>>>> queryRefCorpDetail(@t(a = "schemeId") String schemeId, @t(a = "createTime") String createTime);

}
