/*
 * Fetches a short page of related records for one model field and hands it to a DataCallback, and
 * turns statistics into multi-line "name：value" text. initParam must run first, because both
 * request paths and getStatisticsValue read the stored field bean and ids. getRelationListData
 * picks the basic or the advanced query from the relevance type. The inherited listener then
 * receives the page, or null on failure or error. The statistics text comes either from the page's
 * server-side statistics list or from rules in the field bean, applied locally to a list of rows.
 */
package com.sylarel.enplus.ui.model.pub;

import android.text.TextUtils;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.CommBasePage;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.common.helper.BaseHelper;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;

/**
 * 显示关联数据辅助
 */
public class ModelViewRelationShowHelper extends BaseHelper{

    private String templateId;
    private String dataId;
    private String version;
    private String commonSet;//业务集合id
    /**
     * When true, forces the basic query path whatever the field's relevance type is.
     */
    private boolean isBasic;
    /**
     * Read by both request paths and by getStatisticsValue, so a null bean makes those calls throw
     * NullPointerException.
     */
    private ModelFieldBean fieldBean;

    public ModelViewRelationShowHelper(BaseActivity activity) {
        super(activity);
    }


    /**
     * Only stores the values without checking them. Later calls read them as they are, so null ids
     * are passed straight into the request parameters.
     */
    public void initParam(ModelFieldBean fieldBean,String commonSet,String templateId,String dataId,String version,boolean isBasic){
        this.commonSet = commonSet;
        this.fieldBean = fieldBean;
        this.templateId = templateId;
        this.dataId = dataId;
        this.version = version;
        this.isBasic = isBasic;
    }

    public void getRelationListData(DataCallback callback){ //获取关联数据，依据基础和高级
        this.listener = callback;

        // Relevance types other than BASEDATA, CLOCKING_IN and MODEL (with isBasic false) issue no
        // request, so the callback is never called.
        if(ModelRelevanceType.BASEDATA == fieldBean.getRelevanceType() || ModelRelevanceType.CLOCKING_IN == fieldBean.getRelevanceType() || isBasic){//基础
            getBasicRefData();
        }else if(ModelRelevanceType.MODEL == fieldBean.getRelevanceType()){//高级
            getRefData();
        }
    }

    /***************************************************************************
     * 基础引用
     **********************************************************************************/

    private void getBasicRefData() {
        (!fieldBean.isRelationAdd() && ModelRelevanceType.CLOCKING_IN != fieldBean.getRelevanceType()? //关联新增打开非新增列表，关联更新、关联详情打开列表
                (!fieldBean.isRelationAdd() && FieldType.RELEVANCE.getmCode().equals(fieldBean.getFieldType())? ApiManager.getReportService().queryRelationDataPage(templateId,fieldBean.getField(),dataId,"1","3"):ApiManager.getReportService().queryNewRelationDataSimple("[]",null,commonSet,null,fieldBean.getRelationType(),"1",fieldBean.getRelationData(),"1","3"))
                :ApiManager.getReportService().queryNewRelationDataSimple("[]",null,commonSet,null,fieldBean.getRelationType(),"1",fieldBean.getRelationData(),"1","3"))
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {

                    // The request above uses queryRelationDataPage only when the field is not a
                    // relation-add field, is not CLOCKING_IN and has type RELEVANCE. Every other
                    // combination uses queryNewRelationDataSimple with commonSet, relationType and
                    // relationData.
                    @Override
                    public void onSuccess(Object data) {
                        dispatchPage((CommBasePage) data);
                    }

                    public void dispatchPage(CommBasePage<List<Map<String, Object>>> result) {
                        if (listener != null) {
                            listener.onResult(result);
                        }
                    }

                    // Failure and error both deliver null, so callers must treat null as "no
                    // page".
                    @Override
                    public void onFailed(int code, String msg) {
                        if (listener != null) {
                            listener.onResult(null);
                        }
                    }

                    @Override
                    public void onError(int code, Throwable throwable) {
                        if (listener != null) {
                            listener.onResult(null);
                        }
                    }
                },0,true));
    }

    /***************************************************************************
     * 高级引用
     **********************************************************************************/
    private void getRefData() {
        String areaFilter = null;
        String selAreaField = null;
        // selAreaType "2" filters by the field's own area field and "3" by its parent field. Any
        // other value leaves selAreaField null; areaFilter is always null here.
        if ("2".equals(fieldBean.getSelAreaType())){
            selAreaField = fieldBean.getSelAreaField();
        }else if ("3".equals(fieldBean.getSelAreaType())){
            selAreaField = fieldBean.getSelAreaParentField();
        }
        // The advanced query is keyed by field, templateId and version rather than dataId.
        ApiManager.getReportService().querySubDataListByArea("1",selAreaField,null,null,fieldBean.getField(),templateId,version,null,areaFilter,commonSet,"1","3")
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {

                    @Override
                    public void onSuccess(Object data) {
                        dispatchPage((CommBasePage) data);
                    }

                    public void dispatchPage(CommBasePage<List<Map<String, Object>>> result) {
                        if (listener != null) {
                            listener.onResult(result);
                        }
                    }

                    // As on the basic path, callers get null on failure or error.
                    @Override
                    public void onFailed(int code, String msg) {
                        if (listener != null) {
                            listener.onResult(null);
                        }
                    }

                    @Override
                    public void onError(int code, Throwable throwable) {
                        if (listener != null) {
                            listener.onResult(null);
                        }
                    }
                },0,true));
    }

    /**
     * 获取统计后展示结果的拼装
     *
     * @param pageBean 接口解析出的数据
     * @return 拼装好的结果
     */
    public String getStatisticsContent(CommBasePage<List<Map<String, Object>>> pageBean) {
        // Returns null when the page has no statistics list or the list is empty. pageBean itself
        // must not be null.
        String result = null;
        List<Map<String, Object>> staticsList = pageBean.getStatistics();
        if(staticsList != null && staticsList.size() > 0){
            StringBuffer sb = new StringBuffer();
            for (Map<String, Object> visualis : staticsList) {
                sb.append(getShowContent(visualis));
                sb.append("\n");
            }
            // Drops the trailing newline. For example, two entries give "Count：3\nSum：10" rather
            // than ending with a line break.
            if(sb.length() > 0)
                sb.deleteCharAt(sb.length() - 1);
            result = sb.toString();
        }
        return result;
    }

    /**
     * 将结果拼装为统计：+值的格式
     *
     * @param visualis 统计结果的map
     * @return 统计 + 值的 拼装结果
     */
    private String getShowContent(Map<String, Object> visualis) {
        return MapUtils.getString(visualis, "statisticsShow") + "：" + MapUtils.getString(visualis, "value");
    }

    /**
     * 获取统计后展示结果的拼装
     *
     * @param pageBean 接口解析出的数据
     * @return 拼装好的结果
     */
    public String getStatisticsContent(List<Map<String, Object>> pageBean) {
        // Also returns null when no rule produced a line, because an empty map leaves the buffer
        // empty.
        String result = null;
        Map<String, String> staticsList = getStatisticsValue(pageBean);
        if(staticsList != null){
            StringBuffer sb = new StringBuffer();
            // valueMap is a LinkedHashMap, so lines come out in the order of the field's
            // statistics settings.
            Set<Map.Entry<String,String>> set=staticsList.entrySet();
            Iterator itsite=set.iterator();

            while(itsite.hasNext()){
                Map.Entry<String,String> ent=(Map.Entry<String,String>)itsite.next();
                sb.append(ent.getValue());
                sb.append("\n");
            }

            if(sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
                result = sb.toString();
            }
        }
        return result;
    }

    /**
     * 获取概要设置的统计值的展示结果
     *
     * @return 统计数据
     */
    private Map<String, String> getStatisticsValue(List<Map<String, Object>> pageBean) {
        // Keys are "field_id". Two settings on the same field with different ids both appear,
        // while a repeated field and id pair keeps only the last value.
        Map<String, String> valueMap = new LinkedHashMap<>();
        List<Map<String,Object>> statisticList = fieldBean.getFieldStatistics();//获取统计设置
        // pageBean must not be null, since its size is read for every setting.
        if(statisticList != null && statisticList.size() > 0) {//如果不存在统计设置，则直接返回null

            for (Map<String, Object> map : statisticList) {//遍历
                String id = MapUtils.getString(map, "id");//获取统计id
                String statisStr = MapUtils.getString(map, "statisticsRules");//获取统计规则
                String field = MapUtils.getString(map, "setField");//获取字段
                String fieldType = MapUtils.getString(map, "setFieldType");
                String show = MapUtils.getString(map, "statisticsShow");//获取展示名

                String scope = MapUtils.getString(map, "statisticsScope");//获取统计范围 1 前三条，其他 全部

                List<Map<String, Object>> statisList = pageBean;//需要统计的数据
                // Scope "1" limits the statistic to the first three rows; for example, with 5
                // rows, count gives 3. subList is a view, so pageBean is not copied or changed.
                if("1".equals(scope) && statisList.size() > 3){
                    statisList = statisList.subList(0, 3);
                }

                // Settings without a field or rule are skipped. Rules other than "1" to "4" also
                // add nothing.
                if (TextUtils.isEmpty(field) || TextUtils.isEmpty(statisStr)) {
                    continue;
                }
                if ("1".equals(statisStr)) {//计数
                    valueMap.put(field + "_" + id, show + "：" + statisList.size());
                } else if ("2".equals(statisStr)) {//去重计数
                    valueMap.put(field + "_" + id, show + "：" + getDistnctValue(field, statisList));
                } else if ("3".equals(statisStr)) {//求和
                    // Money fields are formatted with formatStringWithScale and other fields with
                    // formatOptionalScale, both with scale "2".
                    String sumValue = getSumValue(field, statisList);
                    if (FieldType.MONEY.getmCode().equals(fieldType)){
                        sumValue = DecimalUtils.formatStringWithScale(sumValue,"2");
                    }else {
                        sumValue = DecimalUtils.formatOptionalScale(sumValue,"2");
                    }
                    valueMap.put(field + "_" + id, show + "：" + sumValue);
                } else if ("4".equals(statisStr)) {//求平均
                    // The size check avoids dividing by zero, and empty data shows "0". For
                    // example, a sum of 9 over 3 rows becomes 3.00 after HALF_UP rounding to two
                    // places.
                    if (statisList.size() > 0) {
                        BigDecimal sumValue = DecimalUtils.divideDecimal(getSumValue(field, statisList), statisList.size() + "");
                        sumValue = sumValue.setScale(2,BigDecimal.ROUND_HALF_UP);
                        valueMap.put(field + "_" + id, show + "：" + sumValue.toPlainString());
                    } else {
                        valueMap.put(field + "_" + id, show + "：" + "0");
                    }
                }
            }
        }else {
            valueMap = null;
        }
        return valueMap;
    }

    /**
     * Counts distinct values with List.contains, which compares by equals. For example, values A,
     * B, A give "2". Returns "" only when the list is null.
     */
    private String getDistnctValue(String field, List<Map<String, Object>> statisList) {
        String result = "";
        if (statisList != null) {
            List<String> statisValueCounts = new ArrayList<>();
            String statisValueCount = "";
            for (Map<String, Object> map : statisList) {
                statisValueCount = MapUtils.getString(map, field);
                if (!statisValueCounts.contains(statisValueCount)) {
                    statisValueCounts.add(statisValueCount);
                }
            }

            result = statisValueCounts.size() + "";
        }

        return result;
    }

    /**
     * Converts each row's value with NumberUtils.toBigDecimal and adds them, so "1.5" and "2" give
     * "3.5". toPlainString keeps the result out of exponent notation.
     */
    private String getSumValue(String field, List<Map<String, Object>> statisList) {
        String result = "";
        if (statisList != null) {
            BigDecimal sumStatisValue = NumberUtils.toBigDecimal("0");
            for (Map<String, Object> map : statisList) {
                sumStatisValue = sumStatisValue.add(NumberUtils.toBigDecimal(MapUtils.getString(map, field)));
            }

            result = sumStatisValue.toPlainString();
        }

        return result;
    }
}
