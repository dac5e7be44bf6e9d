/*
 * Builds a one-chart list for a home menu entry and attaches filter conditions to that chart
 * before display. load reads the menu's reference data into one PicListBean, derives the model id
 * and category, and seeds a new filterIntent. It then asks the report service for that model's
 * conditions. If the request fails, the chart is shown without conditions. Otherwise
 * applyConditions merges the server's condition templates with the user's saved conditions from
 * conditionJson, filling filterIntent's data map and fieldConditions. bindConditions then attaches
 * the conditions to each chart and calls refreshPics, which publishes the chart list as the single
 * item.
 */
package com.sylarel.enplus.ui.main.home;

import android.text.TextUtils;

import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.home.base.LimitedListMenuBase;
import com.sylarel.enplus.ui.model.bean.FilterIntent;
import com.sylarel.enplus.ui.model.bean.ModelSearchConditionBean;
import com.sylarel.enplus.ui.model.bean.PicListBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 统计图集合数据Presenter。该Presenter根据不通用户配置的筛选条件中是否有针对该统计图的特殊筛选条件或者
 * 该统计图属于条件面板中相应通用条件的覆盖关系来确定当前应用的条件。
 */
public class BoardPicListPresenter extends LimitedListMenuBase<List<PicListBean>> {

    /**
     * 条件面板配置信息
     */
    public FilterIntent filterIntent;

    /**
     * 条件面板配置信息中的条件字段模板
     */
    ArrayList<ModelSearchConditionBean> fieldConditions;

    /**
     * 当前统计图集合
     */
    public ArrayList<PicListBean> pics;

    /**
     * 统计图所属模板ID
     */
    String modelId;

    /**
     * 当前模板分类
     */
    String classOrObject;

    /**
     * 当前数据类型
     */
    String dataType;

    /**
     * 当前用户在条件面板中已经设置的条件
     */
    private String conditionJson;

    @Override
    public void load() {
        MainMenuDataBean data = getMenuData();
        // Returning here leaves the items, the data flag and the view untouched, so whatever the
        // previous load showed remains.
        if (data == null || data.getRefData() == null) return;
        pics = new ArrayList<>();
        PicListBean picBean = new PicListBean();
        picBean.setId(data.getRefDataValue("id"));
        picBean.setName(data.getRefDataValue("name"));
        String type = null;
        // The reference values may be nested under a "refData" map or sit directly in the menu's
        // reference data. The nested map wins whenever the key exists.
        if (data.getRefData().containsKey("refData")) {
            Map<String, String> refData = (Map<String, String>) data.getRefData().get("refData");
            picBean.setTemplateId(refData.get("refId"));
            picBean.setDataType(refData.get("refType"));
            type = refData.get("type");
        } else {
            picBean.setTemplateId(data.getRefDataValue("refId"));
            picBean.setDataType(data.getRefDataValue("refType"));
            type = data.getRefDataValue("type");
        }
        picBean.setType(type);
        pics.add(picBean);
        dataType = picBean.getDataType();
        modelId = picBean.getTemplateId();
        // The category is the data type itself when it is "1" or "5", and "2" for any other value,
        // including null. For example, dataType "3" gives "2".
        classOrObject = "1".equals(dataType) ? dataType : "5".equals(dataType) ? dataType : "2";
        // A fresh FilterIntent is created on each load, so data and field templates from an
        // earlier load are dropped.
        filterIntent = new FilterIntent();
        filterIntent.setModelId(modelId);
        filterIntent.setClassOrObject(classOrObject);
        requestConditions(modelId, classOrObject);
    }

    /**
     * 请求当前统计图相应的条件
     *
     * @param modelId       模板ID
     * @param classOrObject 模板分类
     */
    private void requestConditions(String modelId, String classOrObject) {
        // No loading bar is shown for this request. The view is refreshed only through handleData
        // or onError, both of which end in refreshPics.
        ApiManager.getReportService().queryConditions(modelId, classOrObject)
                .compose(new BaseDataTransformer<List<ModelSearchConditionBean>>())
                .subscribe(new Subscriber<BaseData<List<ModelSearchConditionBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    /**
                     * 处理请求对应的数据结果
                     * @param data  条件返回结果
                     */
                    private void handleData(BaseData<List<ModelSearchConditionBean>> data) {
                        // A null or unsuccessful response, or one with a null payload, shows the
                        // chart with no conditions attached.
                        if (data == null || !data.isSuccess() || data.getRspData() == null) {
                            //如果请求结果不正确直接显示统计图集合，不在应用条件面板中配置的通用条件
                            refreshPics();
                        } else {
                            //获取当前统计图通用和覆盖后的条件
                            applyConditions(data.getRspData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        //如果请求出现异常直接显示统计图集合，不在应用条件面板中配置的通用条件
                        refreshPics();
                    }

                    @Override
                    public void onNext(BaseData<List<ModelSearchConditionBean>> listBaseData) {
                        handleData(listBaseData);
                    }
                });
    }

    /**
     * 应用条件和添加相应条件
     *
     * @param conditions    条件面板属性对象集合
     */
    private void applyConditions(List<ModelSearchConditionBean> conditions) {
        // all maps each template condition that a saved user setting overrode to that template's
        // picture ids. bindConditions uses it to attach the overridden template to the listed
        // charts. Only the final branch of this method fills it.
        Map<ModelSearchConditionBean, String> all = new HashMap<>();
        if (conditions == null || conditions.isEmpty()) {
            // Null, an empty string and "[]" all count as no saved user conditions.
            if (conditionJson == null || "".equals(conditionJson) || "[]".equals(conditionJson)) {//符合通用条件的个数为0并且用户未设置过条件
                //不应用条件，直接显示统计图集合
                refreshPics();
                return;
            } else {//符合通用条件个数为0并且用户设置过条件
                fieldConditions = new ArrayList<>();

                // With no templates returned, every saved user condition becomes a field
                // condition. Its filter value is the init value text when that is non-empty,
                // otherwise the raw value.
                List<ModelSearchConditionBean> userSetting = parseConditionJson();
                for (ModelSearchConditionBean condition : userSetting) {
                    Map<String, String> filterData = filterIntent.getData();
                    String value = condition.getInitValueText();
                    if (value == null || "".equals(value)) {
                        value = condition.getValue();
                    }
                    filterData.put(condition.getFieldNameVariable(), value);
                    filterIntent.setData(filterData);

                    //把全部通用条件添加到条件集合中
                    fieldConditions.add(condition);
                }

                // all is empty here, and parseConditionJson marks every setting with isShow "1",
                // so bindConditions attaches each setting to every chart. bindConditions also
                // refreshes the view, so the field template below is set on filterIntent after
                // that refresh.
                bindConditions(all);

                //设置最终的条件字段模板
                filterIntent.setFieldTemplate(fieldConditions);
                return;
            }
        }

        fieldConditions = new ArrayList<>();
        // With templates but no saved settings, each template's init value text becomes its filter
        // value and every template is used unchanged.
        if (conditionJson == null || "".equals(conditionJson) || "[]".equals(conditionJson)) {//符合通用条件的个数大于0并且用户未设置过条件
            //把全部通用条件添加到条件集合中
            Map<String, String> filterData = filterIntent.getData();
            for (ModelSearchConditionBean condition : conditions) {
                filterData.put(condition.getFieldNameVariable(), condition.getInitValueText());
            }
            filterIntent.setData(filterData);

            fieldConditions.addAll(conditions);

            // all is empty, so templates with isShow "1" are bound to every chart, and the rest
            // only to the charts named in their picture ids.
            bindConditions(all);

            //设置最终的条件字段模板
            filterIntent.setFieldTemplate(fieldConditions);
        } else {//符合通用条件的个数大于0并且用户选择过条件
            //解析用户配置的相关条件
            List<ModelSearchConditionBean> userSetting = parseConditionJson();

            //根据userSetting条件值列表对ModelSearchConditionBean条件值列表中的数据进行填充，依据fieldNameVariable字段的值判断条件字段是否相同
            for (ModelSearchConditionBean modelSearchConditionBean : conditions) {
                // containAll stays true when no saved setting shares this template's field
                // variable, and then the template itself is kept.
                boolean containAll = true;
                for (ModelSearchConditionBean setting : userSetting) {//遍历userSetting条件值列表判断修改自模板的条件字段是否在里边
                    // On a match, the saved setting goes into fieldConditions in place of the
                    // template, and its filter value is copied into all four value fields of the
                    // template. The template is then recorded in all with its picture ids. Several
                    // settings with the same field variable each add to fieldConditions, while all
                    // keeps a single entry for the template.
                    if (modelSearchConditionBean != null && modelSearchConditionBean.getFieldNameVariable().equals(setting.getFieldNameVariable())) {
                        containAll = false;
                        Map<String, String> filterData = filterIntent.getData();
                        filterData.put(modelSearchConditionBean.getFieldNameVariable(), setting.getFilterValue());
                        filterIntent.setData(filterData);

                        fieldConditions.add(setting);
                        
                        modelSearchConditionBean.setValueText(setting.getFilterValue());
                        modelSearchConditionBean.setValue(setting.getFilterValue());
                        modelSearchConditionBean.setInitValue(setting.getFilterValue());
                        modelSearchConditionBean.setInitValueText(setting.getFilterValue());
                        all.put(modelSearchConditionBean, modelSearchConditionBean.getTotalPicId());
                    }
                }
                if (containAll) {//如果当前条件字段没有在已设置条件中找到，则不做变化添加入条件字段集合
                    fieldConditions.add(modelSearchConditionBean);
                }
            }

            //遍历userSetting中不在fieldConditions中的条件添加到集合中
            appendExtraConditions(userSetting);

            // At this point fieldConditions holds the kept templates and the matched settings,
            // plus the settings with no matching template.
            bindConditions(all);

            //设置最终的条件字段模板
            filterIntent.setFieldTemplate(fieldConditions);
        }
    }

    /**
     * 为每个统计图绑定相应的条件信息
     */
    private void bindConditions(Map<ModelSearchConditionBean, String> all) {
        // Nothing is attached when there are no charts or no conditions, but refreshPics still
        // runs at the end.
        if (pics != null && !pics.isEmpty() && fieldConditions != null && !fieldConditions.isEmpty()) {
            for (ModelSearchConditionBean conditionBean : fieldConditions) {
                // 1)如果为全局条件，直接判断统计图是否为当前所需统计图，如果是则添加条件，否则跳过；
                // 2)如果为局部条件，判断条件中的统计图ID是否在当前所需统计图ID集合中，如果是则添加条件，否则跳过；
                if (TextUtils.isEmpty(conditionBean.getValue()) && !TextUtils.isEmpty(conditionBean.getInitValue())) {
                    conditionBean.setValue(conditionBean.getInitValue());
                    conditionBean.setValueText(conditionBean.getInitValueText());
                }
                // Any isShow other than "1", including null, is treated as local. Such a condition
                // is attached only to charts whose id appears in its comma-separated picture ids.
                // For example, "a,b" attaches it to charts a and b, and a repeated id attaches it
                // again.
                if (!"1".equals(conditionBean.getIsShow())) {//局部条件
                    String[] ids = conditionBean.getTotalPicId().split(",");
                    if (ids.length > 0) {
                        //局部条件
                        for (String id : ids) {
                            for (PicListBean pic : pics) {
                                if (pic.getId().equals(id)) {
                                    List<ModelSearchConditionBean> pvalues = pic.getConditionData();
                                    // A null or empty condition list is replaced by a new one;
                                    // otherwise the condition is appended to the chart's existing
                                    // list.
                                    if (pvalues == null || pvalues.isEmpty()) {
                                        pvalues = new ArrayList<>();
                                        pvalues.add(conditionBean);
                                    } else {
                                        pvalues.add(conditionBean);
                                    }
                                    pic.setConditionData(pvalues);
                                }
                            }
                        }
                    }

                } else {//全局条件

                    // For a global condition, each chart gets the overridden template from all if
                    // the chart's id is among that template's picture ids and the field variables
                    // match; otherwise it gets the condition itself. For example, a setting for
                    // field x whose template lists "p1" binds the overridden template to chart p1
                    // and the setting to the other charts.
                    for (PicListBean pic : pics) {
                        List<ModelSearchConditionBean> values = pic.getConditionData();
                        boolean adaptAll = true;
                        for (Map.Entry<ModelSearchConditionBean, String> entry : all.entrySet()) {
                            String[] array = entry.getValue().split(",");
                            for (String one : array) {
                                if (one.equals(pic.getId()) && entry.getKey().getFieldNameVariable().equals(conditionBean.getFieldNameVariable())) {
                                    if (values == null || values.isEmpty()) {
                                        values = new ArrayList<>();
                                        values.add(entry.getKey());
                                    } else {
                                        values.add(entry.getKey());
                                    }
                                    pic.setConditionData(values);
                                    adaptAll = false;
                                }
                            }
                        }
                        if (adaptAll) {
                            if (values == null || values.isEmpty()) {
                                values = new ArrayList<>();
                                values.add(conditionBean);
                            } else {
                                values.add(conditionBean);
                            }
                            pic.setConditionData(values);
                        }
                    }
                }
            }
        }
        refreshPics();
    }

    /**
     * 解析当前用户设置的条件
     *
     * @return 用户设置的条件集合
     */
    private List<ModelSearchConditionBean> parseConditionJson() {
        // Each saved entry is read from a list of JSON maps, and only the listed keys are copied,
        // as strings. "picId" becomes the picture ids, and every result gets isShow "1", which
        // bindConditions treats as global. A null or empty parse result yields an empty list.
        List<Map> maps = JsonUtils.parseList(conditionJson, Map.class);
        List<ModelSearchConditionBean> settings = new ArrayList<>();
        if (maps != null && !maps.isEmpty()) {
            for (Map map : maps) {
                ModelSearchConditionBean one = new ModelSearchConditionBean();
                one.setFieldName(StrUtils.toStr(map.get("fieldName")));
                one.setFieldNameVariable(StrUtils.toStr(map.get("fieldNameVariable")));
                one.setArea(StrUtils.toStr(map.get("area")));
                one.setFieldType(StrUtils.toStr(map.get("fieldType")));
                one.setBaseDataType(StrUtils.toStr(map.get("baseDataType")));
                one.setBaseDataTableType(StrUtils.toStr(map.get("baseDataTableType")));
                one.setValue(StrUtils.toStr(map.get("value")));
                one.setValueText(StrUtils.toStr(map.get("valueText")));
                one.setTotalPicId(StrUtils.toStr(map.get("picId")));
                one.setIsShow("1");
                settings.add(one);
            }
        }
        return settings;
    }

    /**
     * 遍历已设置条件集合，如果不在模板条件中则将该条件添加到fieldConditions中
     *
     * @param conditions 已设置条件集合
     */
    private void appendExtraConditions(List<ModelSearchConditionBean> conditions) {
        // Settings are compared only against fieldConditions and added after the loop, so two
        // extra settings with the same field variable are both added. A setting whose field
        // variable is already present is skipped. Each added setting also writes its filter value
        // into filterIntent's data.
        List<ModelSearchConditionBean> extras = new ArrayList<>();
        for (ModelSearchConditionBean conditionBean : conditions) {
            boolean containAll = true;
            for (ModelSearchConditionBean one : fieldConditions) {
                if (conditionBean.getFieldNameVariable().equals(one.getFieldNameVariable())) {
                    containAll = false;
                }
            }
            if (containAll) {
                Map<String, String> filterData = filterIntent.getData();
                filterData.put(conditionBean.getFieldNameVariable(), conditionBean.getFilterValue());
                filterIntent.setData(filterData);

                extras.add(conditionBean);
            }
        }

        fieldConditions.addAll(extras);
    }

    /**
     * The whole chart list becomes the single list item, and the data flag follows the number of
     * charts. pics must have been set by load before this runs.
     */
    private void refreshPics() {
        items.clear();
        items.add(pics);

        setHasData(pics.size() > 0);
        refreshView();
    }

    @Override
    protected Type getListType() {
        return new TypeToken<List<List<PicListBean>>>() {
        }.getType();
    }

    @Override
    protected int getItemType(List<PicListBean> data) {
        // The one item always uses the same view type.
        return 31;
    }
}
