/*
 * Drives one home-screen card that previews a report template. It waits for the shared
 * ReportTypeLoader, picks a template according to the menu event type, then fetches that
 * template's data and shapes it into the HomeReportControlBean held in data. buildItemNode
 * dispatches on the template's report type to one of four request chains: detail, group summary,
 * attendance or custom. Each chain ends in table rows or chart data, plus setLoaded, hideLoading
 * and notifyDataChanged. currentItem and topItems are shared by all chains; topItems is reset for
 * each template and indexed by chart position, and openReport later uses the same currentItem to
 * launch the full report screen.
 */
package com.sylarel.enplus.ui.main.home;

import android.content.Intent;
import android.text.TextUtils;

import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.main.bean.HomeReportControlBean;
import com.sylarel.enplus.ui.main.bean.UserConfigBean;
import com.sylarel.enplus.ui.main.home.base.SingleItemMenuBase;
import com.sylarel.enplus.ui.main.pub.dialog.ReportTypeLoader;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.sylarel.enplus.ui.report_form.activity.AttendanceReportActivity;
import com.sylarel.enplus.ui.report_form.activity.CustomActivity1;
import com.sylarel.enplus.ui.report_form.activity.DetailReportActivity;
import com.sylarel.enplus.ui.report_form.activity.NewCustomActivity;
import com.sylarel.enplus.ui.report_form.activity.NewSummaryReportActivity;
import com.sylarel.enplus.ui.report_form.activity.ReportFilterActivity;
import com.sylarel.enplus.ui.report_form.been.AttendanceDeptBean;
import com.sylarel.enplus.ui.report_form.been.CustomPicDataBean;
import com.sylarel.enplus.ui.report_form.been.CustomPicDataFieldBean;
import com.sylarel.enplus.ui.report_form.been.CustomTableDataValueBean;
import com.sylarel.enplus.ui.report_form.been.DetailReportBean;
import com.sylarel.enplus.ui.report_form.been.NewCustomBean;
import com.sylarel.enplus.ui.report_form.been.PicTypeDataBean;
import com.sylarel.enplus.ui.report_form.been.ReportConfigBean;
import com.sylarel.enplus.ui.report_form.been.ReportFilterItemBean;
import com.sylarel.enplus.ui.report_form.been.ReportGroupFieldBean;
import com.sylarel.enplus.ui.report_form.been.ReportQueryRequest;
import com.sylarel.enplus.ui.report_form.been.ReportType;
import com.sylarel.enplus.ui.report_form.been.ReportTypeBean;
import com.sylarel.enplus.ui.report_form.been.ReportTypeItemBean;
import com.sylarel.enplus.ui.report_form.been.TopItemBean;
import com.sylarel.enplus.ui.report_form.been.TotalBean;
import com.sylarel.enplus.ui.report_form.been.TotalChartInfo;
import com.sylarel.enplus.ui.report_form.hodler.AttendanceReportHelper;
import com.sylarel.enplus.ui.report_form.hodler.ReportTableBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Card delegate whose single item is a HomeReportControlBean; the callbacks cast the inherited
 * data field to that type to store either table rows or chart data for the chosen template.
 */
public class HomeReportDelegate extends SingleItemMenuBase<HomeReportControlBean> {

    /**
     * Template shown on the card, set by applyReportTypes and read by every request chain and by
     * openReport. It is not cleared between loads, so a selection branch that finds no match keeps
     * the template from the previous load.
     */
    public ReportTypeItemBean currentItem;              // 当前选择的首页模板
    /**
     * There is one entry per chart, in the same order as the chart list. The list is built lazily
     * and cleared before each load.
     */
    private List<TopItemBean> topItems;                 // 排序数据集合
    /**
     * Templates of the matched report type. Only the REPORT_CLASSIFY branch fills it, and
     * getTemplateItems exposes it; the REPORT_FORM and REPORT_TEMPLATE branches clear it and set
     * it to null.
     */
    public List<ReportTypeItemBean> templateItems;      // 模板集合
    /**
     * Value sent with the attendance query. It starts at "0" and is replaced only by a non-empty
     * value from the user config, so it keeps the last loaded value across later loads.
     */
    private String attendanceCountType = "0";           // 考勤统计方式

    /**
     * Field initializers run before this body, so currentItem, topItems and templateItems are
     * still null when refreshAll is called.
     */
    public HomeReportDelegate() {
        refreshAll();
    }

    public List<ReportTypeItemBean> getTemplateItems() {
        return templateItems;
    }

    @Override
    public void load() {
        resetLoadState();

        // Data arrives through a listener on the shared ReportTypeLoader. On success a fresh
        // HomeReportControlBean replaces the card data before a template is chosen, so chart or
        // table data from an earlier template does not carry over.
        ReportTypeLoader.getInstance().addListener(new ReportTypeLoader.ReportTypeListener() {
            @Override
            public void onSuccess(List<ReportTypeBean> data) {
                HomeReportDelegate.this.data = new HomeReportControlBean();
                applyReportTypes(data);
            }

            @Override
            public void onFailure() {
                // Without report types the card calls hideLoading and is marked not loaded;
                // currentItem keeps its old value.
                hideLoading();
                setLoaded(false);
            }
        });
    }


    /**
     * Repeats the load sequence: it resets the load state and registers a listener whose success
     * path rebuilds the card data and runs template selection again.
     */
    private void buildHeadNode() {
        resetLoadState();
        ReportTypeLoader.getInstance().addListener(new ReportTypeLoader.ReportTypeListener() {
            @Override
            public void onSuccess(List<ReportTypeBean> data) {
                HomeReportDelegate.this.data = new HomeReportControlBean();
                applyReportTypes(data);
            }

            @Override
            public void onFailure() {
                hideLoading();
                setLoaded(false);
            }
        });
    }

    /**
     * Chooses currentItem from the report types by menu event type, then starts the matching
     * request chain. Null or empty data skips selection and falls to the last step. That step ends
     * in the not-loaded state unless an earlier load already set currentItem.
     */
    private void applyReportTypes(List<ReportTypeBean> data) {
        // 报表类的需要根据当前选择的模板类型和模板id过滤
        if (data != null && !data.isEmpty()) {
            if (getMenuEventData() == HomeMenuType.REPORT_FORM) {
                // 显示默认的首页模板
                if (templateItems != null) {
                    templateItems.clear();
                    templateItems = null;
                }
                ReportTypeItemBean typeItem = null;
                // Looks for a common template in every type that has templates. The break ends
                // only the inner loop, so when several types hold one, the match from the last
                // such type is kept. Example: types A and B each with a common template give B's.
                for (ReportTypeBean bean : data) {
                    if (bean.isHasTemplate()) {
                        for (ReportTypeItemBean item : bean.getTemplateList()) {
                            // The argument here is always true, since this branch runs only for
                            // REPORT_FORM.
                            if (item.isCommonType(getMenuEventData() == HomeMenuType.REPORT_FORM)) {
                                typeItem = item;
                                break;
                            }
                        }
                    }
                }
                // Without a common template, the first template of the first type is used when
                // that list is non-empty; otherwise currentItem keeps its earlier value.
                if (typeItem == null) {
                    if (data != null && !data.isEmpty() && data.get(0).getTemplateList() != null && data.get(0).getTemplateList().size() > 0) {
                        currentItem = data.get(0).getTemplateList().get(0);
                    }
                } else {
                    currentItem = typeItem;
                }
            } else if (getMenuEventData() == HomeMenuType.REPORT_CLASSIFY) {
                // 报表类型：所有模板且可共用模板
                ReportTypeItemBean typeItem = null;
                for (ReportTypeBean bean : data) {
                    // Only the type whose id equals the menu's refId is used, so getRefId must not
                    // return null here. That type's whole template list is exposed through
                    // templateItems.
                    if (bean.isHasTemplate() && getMenuData().getRefId().equals(bean.getId())) {
                        for (ReportTypeItemBean item : bean.getTemplateList()) {
                            // This branch runs only for REPORT_CLASSIFY, so isCommonType always
                            // receives false here.
                            if (item.isCommonType(getMenuEventData() == HomeMenuType.REPORT_FORM)) {
                                templateItems = bean.getTemplateList();
                                typeItem = item;
                                break;
                            }
                        }

                        // Without a common template, the first template of the type is shown. This
                        // calls get(0), so the matched type's list must not be empty.
                        if (typeItem == null) {
                            templateItems = bean.getTemplateList();
                            currentItem = bean.getTemplateList().get(0);
                        } else {
                            currentItem = typeItem;
                        }
                    }
                }
            } else if (getMenuEventData() == HomeMenuType.REPORT_TEMPLATE) {
                // 报表模板：选中的模板
                if (templateItems != null) {
                    templateItems.clear();
                    templateItems = null;
                }

                // Picks the template whose own id equals the menu's refId. The break leaves only
                // the inner loop, and when no id matches, currentItem stays as it was.
                for (ReportTypeBean bean : data) {
                    if (bean.isHasTemplate()) {
                        for (ReportTypeItemBean item : bean.getTemplateList()) {
                            if (getMenuData().getRefId().equals(item.getId())) {
                                currentItem = item;
                                break;
                            }
                        }
                    }
                }
            }
        }

        // 更新节点数据
        if (currentItem != null) {
            // A template from this selection, or one left from an earlier load, starts its data
            // request.
            buildItemNode();
        } else if (data != null && !data.isEmpty() && data.get(0).getTemplateList() != null && data.get(0).getTemplateList().size() > 0) {
            // Last fallback is the first template of the first type, reached only when no branch
            // and no earlier load set currentItem.
            currentItem = data.get(0).getTemplateList().get(0);
            buildItemNode();
        } else {
            // No template could be found, so the card calls hideLoading and is marked not loaded.
            hideLoading();
            setLoaded(false);
        }
    }

    /**
     * Marks the card loaded up front, so each chain must call setLoaded(false) when its data turns
     * out empty. topItems is set to null so the chart sort items are rebuilt from the new
     * template's charts. Report types other than the four handled end in the not-loaded state
     * without any request.
     */
    private void buildItemNode() {
        setLoaded(true);
        topItems = null;

        // Name and report type are written before any request, so they are in place even when the
        // data call fails.
        data.setName(currentItem.getName());
        data.setType(currentItem.getReportTypeValue());

        if (currentItem.getReportTypeValue() == ReportType.CUSTOM_DETAIL) {
            // 自定义明细表
            loadCustomDetail(currentItem.getId());
        } else if (currentItem.getReportTypeValue() == ReportType.CUSTOM_TOTAL) {
            // 自定义分组汇总表
            loadGroupReport(currentItem.getId());
        } else if (currentItem.getReportTypeValue() == ReportType.CUSTOM_TOTAL_ATTENDANCE) {
            // 考勤汇总表
            loadTodayAttendance();
        } else if (currentItem.getReportTypeValue() == ReportType.CUSTOM) {
            loadCustomReport(currentItem.getId());
        } else {
            hideLoading();
            setLoaded(false);
        }
    }

    // 加载显示字段
    private void loadCustomTable(String templateId) {
        // Runs the config query and the detail query together and combines them only after both
        // arrive. The combiner returns null on any failed response or empty field list, and the
        // filter below drops that null, so onNext never receives it. The condition argument here
        // is an empty string, where loadDetailWithFilters passes its JSON conditions.
        Observable.zip(ApiManager.getCompanyService().queryReportConfig(templateId),
                ApiManager.getCompanyService().queryDetailReportResult(templateId, "", "", "1", "5"),
                new Func2<BaseData<ReportConfigBean>, BaseData<DetailReportBean>, List<CustomTableDataValueBean>>() {
                    @Override
                    public List<CustomTableDataValueBean> call(BaseData<ReportConfigBean> config, BaseData<DetailReportBean> detail) {
                        if (config.isSuccess() && detail.isSuccess()) {
                            List<CustomTableDataValueBean> dataValueBeans = new ArrayList<>();
                            ReportConfigBean reportConfigBean = config.getRspData();
                            if (reportConfigBean.getFields() != null && reportConfigBean.getFields().size() > 0) {
                                // Header cells are built from the home fields, and row values from
                                // the full field list and the home record. The header is added
                                // first, so it precedes the rows in the list.
                                dataValueBeans.addAll(ReportTableBuilder.buildLimitedHeader(reportConfigBean.getHomeFields(), reportConfigBean.getDataType(), reportConfigBean.getRefTemplate(), ReportType.CUSTOM_DETAIL));
                                // 构建内容，获取首页字段对应的值
                                DetailReportBean detailReportBean = detail.getRspData();
                                dataValueBeans.addAll(ReportTableBuilder.buildTableRows(null, reportConfigBean.getFields(), reportConfigBean.getDataType(), reportConfigBean.getRefTemplate(), detailReportBean.getHomeRecord(), ReportType.CUSTOM_DETAIL, 0, true, false));
                                return dataValueBeans;
                            } else {
                                setLoaded(false);
                            }
                        } else {
                            setLoaded(false);
                        }
                        return null;
                    }
                }).filter(new Func1<List, Boolean>() {
                    @Override
                    public Boolean call(List configBeen) {
                        return configBeen != null;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<CustomTableDataValueBean>>() {
                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        setLoaded(false);
                    }

                    @Override
                    public void onNext(List<CustomTableDataValueBean> o) {
                        ((HomeReportControlBean) data).setTableData(o);
                        notifyDataChanged();
                    }
                });
    }

    // 自定义明细表
    private void loadCustomDetail(String templateId) {
        // First step of a two-step chain: this call fetches the template config, then
        // loadDetailWithFilters fetches rows using its conditions. onCompleted is empty because
        // the second request calls hideLoading.
        BaseDataTransformer<ReportConfigBean> transformer = new BaseDataTransformer<ReportConfigBean>();
        ApiManager.getCompanyService()
                .queryReportConfig(templateId)
                .compose(transformer)
                .subscribe(new Subscriber<BaseData<ReportConfigBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        setLoaded(false);
                    }

                    @Override
                    public void onNext(BaseData<ReportConfigBean> o) {
                        BaseData<ReportConfigBean> config = o;
                        if (config.getRspData() != null) {
                            List<ReportFilterItemBean> filterItemBeans = config.getRspData().getConditions();
                            // A template with no filter conditions is not previewed: the card is
                            // marked not loaded and refreshed without a second request.
                            if (filterItemBeans == null || filterItemBeans.isEmpty()) {
                                // 没有筛选条件时不加载
                                setLoaded(false);
                                hideLoading();
                                notifyDataChanged();
                            } else {
                                // 转换时间类型数据
                                for (ReportFilterItemBean bean : filterItemBeans) {
                                    // Filters of type "7" take their date value as value and get a
                                    // default time format when none is set; other filters copy
                                    // value into reValue. Empty values are left as they are. The
                                    // beans are changed in place and are later serialized by
                                    // loadDetailWithFilters.
                                    if ("7".equals(bean.getType())) {
                                        String dateRange = bean.getDateValue();
                                        if (!TextUtils.isEmpty(dateRange)) {
                                            bean.setValue(dateRange);
                                        }
                                        if (TextUtils.isEmpty(bean.getTimeFormat())) {
                                            bean.setTimeFormat();
                                        }
                                    } else {
                                        // 转换为后台数据格式
                                        String reValue = bean.getValue();
                                        if (!TextUtils.isEmpty(reValue)) {
                                            bean.setReValue(reValue);
                                        }
                                    }
                                }
                                // 直接加载表格数据
                                loadDetailWithFilters(templateId, config.getRspData(), filterItemBeans);
                            }
                        } else {
                            setLoaded(false);
                            hideLoading();
                            notifyDataChanged();
                            return;
                        }
                    }
                });
    }

    /**
     * Sends the prepared conditions as JSON with the detail query. The local variable data shadows
     * the card field, which is why the result is written through HomeReportDelegate.this.data.
     */
    private void loadDetailWithFilters(String templateId, ReportConfigBean config, List<ReportFilterItemBean> conditions) {
        BaseDataTransformer<DetailReportBean> transformer = new BaseDataTransformer<DetailReportBean>();

        ApiManager.getCompanyService()
                .queryDetailReportResult(templateId, JsonUtils.toJson(conditions), "", "1", "5")
                .compose(transformer)
                .subscribe(new Subscriber<BaseData<DetailReportBean>>() {
                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        setLoaded(false);
                    }

                    @Override
                    public void onNext(BaseData<DetailReportBean> response) {
                        BaseData<DetailReportBean> data = response;
                        // An empty field list or an empty detail result ends the chain as not
                        // loaded; onCompleted still calls hideLoading.
                        if (config.getFields() == null || config.getFields().size() <= 0 || data.getRspData() == null || data.getRspData().isEmpty()) {
                            setLoaded(false);
                            notifyDataChanged();
                            return;
                        }

                        List<CustomTableDataValueBean> dataValueBeans = new ArrayList<>();
                        // Builds the same table shape as loadCustomTable: a limited header from
                        // the home fields, then rows from the home record.
                        dataValueBeans.addAll(ReportTableBuilder.buildLimitedHeader(config.getHomeFields(), config.getDataType(), config.getRefTemplate(), ReportType.CUSTOM_DETAIL));
                        // 构建内容，获取首页字段对应的值
                        DetailReportBean detailReportBean = data.getRspData();
                        dataValueBeans.addAll(ReportTableBuilder.buildTableRows(null, config.getFields(), config.getDataType(), config.getRefTemplate(), detailReportBean.getHomeRecord(), ReportType.CUSTOM_DETAIL, 0, true, false));
                        ((HomeReportControlBean) HomeReportDelegate.this.data).setTableData(dataValueBeans);
                        notifyDataChanged();
                    }
                });
    }

    /**
     * Loads a custom report and turns it into chart data when the report shows a chart, otherwise
     * into a table preview limited to 5 rows and 3 columns. An unsuccessful response changes
     * nothing in onNext, and onCompleted then only calls hideLoading. The local variable data
     * shadows the card field.
     */
    private void loadCustomReport(String templateId) {
        BaseDataTransformer<NewCustomBean> transformer = new BaseDataTransformer<NewCustomBean>();
        ApiManager.getCompanyService().queryCustomReportDataNew(templateId, "")
                .compose(transformer)
                .subscribe(new Subscriber<BaseData<NewCustomBean>>() {
                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        setLoaded(false);
                    }

                    @Override
                    public void onNext(BaseData<NewCustomBean> response) {
                        if (response.isSuccess()) {
                            NewCustomBean data = response.getRspData();
                            if (data == null || data.isEmpty()) {
                                setLoaded(false);
                                notifyDataChanged();
                                return;
                            }

                            // The chart branch below can still set this back to false when no
                            // chart info is built.
                            setLoaded(true);

                            // 生成图表数据
                            if (data.isShowChart()) {

                                // The list is built only while it is null, and it is cleared
                                // before each load. Index 0 must exist for the chart path below.
                                if (topItems == null) {
                                    topItems = new ArrayList<>();
                                    // Builds one sort item per chart, in chart order, all sharing
                                    // the report's top settings. The sort comes from the chart's
                                    // custom type only when that is "000" or "001". Otherwise
                                    // "001" is used if isShowTop holds, and the sort is left unset
                                    // if it does not.
                                    for (CustomPicDataBean item : data.getTotalPicData()) {
                                        TopItemBean top = new TopItemBean();
                                        top.setIsTop(data.getIsTop());
                                        top.setTopNumOption(data.getTopNumOption());
                                        top.setTopNum(data.getTopNum());

                                        String sortItemStr = item.getCustomType();
                                        if (!TextUtils.isEmpty(sortItemStr) && ("000".equals(sortItemStr) || "001".equals(sortItemStr))) {
                                            top.setSort(sortItemStr);
                                        } else {
                                            if (top.isShowTop()) {
                                                top.setSort("001");
                                            }
                                        }
                                        topItems.add(top);
                                    }
                                }

                                // Only the first chart, at index 0, is previewed with its own sort
                                // item and chart type, while the type codes for all charts are
                                // still stored for the card.
                                int type = 0;

                                List<TotalChartInfo> chartInfoList = data.getChartList(type, topItems.get(type));

                                if (chartInfoList == null || chartInfoList.isEmpty()) {
                                    setLoaded(false);
                                } else {
                                    ((HomeReportControlBean)HomeReportDelegate.this.data).setChartData(chartInfoList);
                                    ((HomeReportControlBean)HomeReportDelegate.this.data).setChart_type(data.getTotalPicData().get(type).getCurrentChartType());
                                    ((HomeReportControlBean)HomeReportDelegate.this.data).setTotal_chart_type(buildChartTypes(data.getTotalPicData()));
                                    ((HomeReportControlBean)HomeReportDelegate.this.data).setTotal_chart(data.getTotalPicData());
                                    ((HomeReportControlBean)HomeReportDelegate.this.data).setCustom_source_data(data);
                                    ((HomeReportControlBean)HomeReportDelegate.this.data).setTop_list(topItems);
                                }

                            } else {
                                // 生成报表数据
                                if (NumberUtils.toInt(data.getTotalRows()) > 5) {
                                    data.setTotalRows("5");
                                }

                                int colCellWidth;
                                int numCols = NumberUtils.toInt(data.getTotalCols());
                                // At most 3 columns share the width left after 35dp. Example: on a
                                // 1080px screen at density 3, 35dp is 105px. Five columns are
                                // capped to 3, giving (1080 - 105) / 3 = 325, and getTableList
                                // receives 325 + 3 = 328.
                                if (numCols > 3) {
                                    numCols = 3;
                                }
                                int screenWidth = ScreenUtils.getScreenWidth();
                                colCellWidth = (screenWidth - ScreenUtils.dpToPx(35.0F)) / numCols;

                                List<CustomTableDataValueBean> customTableDataValueBeans = data.getTableList(colCellWidth + numCols, numCols, true);

                                ((HomeReportControlBean)HomeReportDelegate.this.data).setTableData(customTableDataValueBeans);
                            }

                            notifyDataChanged();
                        }
                    }
                });
    }

    /**
     * Gives one code per chart, in the same order: 1 when the z field has data, else 2 when
     * hasMultipleData finds more than one entry on the chosen axis, else 3. The z check comes
     * first, so a chart with z data and many x entries gets 1. Null or empty input yields an empty
     * list.
     */
    private List<Integer> buildChartTypes(List<CustomPicDataBean> list) {
        List<Integer> mList = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            return mList;
        }

        // 1：有z轴数据，2：有多条数据，3：其它
        for (CustomPicDataBean bean : list) {
            if (bean.getzField() != null && bean.getzField().getDataCount() > 0) {
                mList.add(1);
            }
            else if (hasMultipleData(bean)) {
                mList.add(2);
            }
            else {
                mList.add(3);
            }
        }

        return mList;
    }

    /**
     * Applies the same 1, 2 or 3 coding as buildChartTypes to the group summary's chart beans, one
     * code per chart in order.
     */
    private List<Integer> buildPicChartTypes(List<PicTypeDataBean> list) {
        List<Integer> mList = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            return mList;
        }

        // 1：有z轴数据，2：有多条数据，3：其它
        for (PicTypeDataBean bean : list) {
            if (bean.getzField() != null && bean.getzField().getDataCount() > 0) {
                mList.add(1);
            }
            else if (hasMultipleData(bean)) {
                mList.add(2);
            }
            else {
                mList.add(3);
            }
        }

        return mList;
    }

    /**
     * Accepts either chart bean type; null or any other object gives false. For types 2, 15 and 16
     * the x field is checked, for other types the y field, and more than one data entry gives
     * true. Example: type "15" with an x field of 3 entries gives true, while type "1" checks the
     * y field instead.
     */
    private boolean hasMultipleData(Object item) {
        if (item == null)
            return false;

        if (item instanceof CustomPicDataBean) {
            CustomPicDataBean bean = (CustomPicDataBean) item;
            CustomPicDataFieldBean xBean;
            // 类型 2、15、16 取x轴字段，其它取y轴字段
            if ((NumberUtils.toInt(bean.getType()) == 2
                    || NumberUtils.toInt(bean.getType()) == 15
                    || NumberUtils.toInt(bean.getType()) == 16)) {
                xBean = bean.getxField();
            }
            else {
                xBean = bean.getyField();
            }

            if (xBean != null && xBean.getDataCount() > 1) {
                return true;
            }
        } else if (item instanceof PicTypeDataBean) {
            PicTypeDataBean bean = (PicTypeDataBean) item;
            CustomPicDataFieldBean xBean;
            // 类型 2、15、16 取x轴字段，其它取y轴字段
            if ((NumberUtils.toInt(bean.getType()) == 2
                    || NumberUtils.toInt(bean.getType()) == 15
                    || NumberUtils.toInt(bean.getType()) == 16)) {
                xBean = bean.getxField();
            }
            else {
                xBean = bean.getyField();
            }

            if (xBean != null && xBean.getDataCount() > 1) {
                return true;
            }
        }

        return false;
    }

    /**
     * First step of the group summary chain: it fetches the grouping config, then hands it to
     * loadPicReport with an empty group id. The local variable data shadows the card field.
     */
    private void loadGroupReport(String templateId) {
        BaseDataTransformer<ReportGroupFieldBean> transformer = new BaseDataTransformer<ReportGroupFieldBean>();
        ApiManager.getCompanyService().queryReportTotalConfig(templateId, "1")
                .compose(transformer)
                .subscribe(new Subscriber<BaseData<ReportGroupFieldBean>>() {
                    // Nothing is done here because loading is hidden once the follow-up request in
                    // loadPicReport completes. An unsuccessful response marks the card not loaded.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        setLoaded(false);

                    }

                    @Override
                    public void onNext(BaseData<ReportGroupFieldBean> response) {
                        BaseData<ReportGroupFieldBean> data = response;
                        if (data.isSuccess()) {
                            ReportGroupFieldBean bean = data.getRspData();
                            if (bean == null) {
                                setLoaded(false);
                                hideLoading();
                                notifyDataChanged();
                                return;
                            }
                            loadPicReport(templateId, bean, "");
                        } else {
                            setLoaded(false);
                            hideLoading();
                            notifyDataChanged();
                        }
                    }
                });
    }

    /**
     * Formats today's date as yyyy-MM-dd and passes that same date on both sides of a comma as the
     * date argument.
     */
    private void loadTodayAttendance() {
        String today = DateUtils.formatNow("yyyy-MM-dd");
        loadAttendanceConfig(today + "," + today);
    }

    // 加载统计方式
    public void loadAttendanceConfig(String date) {
        BaseDataTransformer<UserConfigBean> transformer = new BaseDataTransformer<UserConfigBean>();
        ApiManager.getUserService().loadUserConfig("attendanceReportCountType")
                .compose(transformer)
                .subscribe(new Subscriber<BaseData<UserConfigBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        loadAttendanceChart(date);
                    }

                    @Override
                    public void onNext(BaseData<UserConfigBean> data) {
                        // Only a non-empty value replaces the current count type.
                        if (data != null && data.getRspData() != null && !TextUtils.isEmpty(data.getRspData().getAttendanceValue())) {
                            attendanceCountType = data.getRspData().getAttendanceValue();
                        }
                        loadAttendanceChart(date);
                    }
                });
    }

    // 加载考勤数据
    private void loadAttendanceChart(String date) {
        // Queries per-department attendance for the date, the current template id and the count
        // type, so currentItem must be set. A non-empty list becomes summary chart data plus the
        // queried date string; an empty or missing list marks the card not loaded.
        BaseDataTransformer<List<AttendanceDeptBean>> transformer = new BaseDataTransformer<List<AttendanceDeptBean>>();
        ApiManager.getCompanyService().queryReportAttDept(date, null, "", "", currentItem.getId(), attendanceCountType)
                .compose(transformer)
                .subscribe(new Subscriber<BaseData<List<AttendanceDeptBean>>>() {
                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        setLoaded(false);
                    }

                    @Override
                    public void onNext(BaseData<List<AttendanceDeptBean>> response) {
                        BaseData<List<AttendanceDeptBean>> result = response;
                        if (result != null && result.getRspData() != null && result.getRspData().size() > 0) {
                            setLoaded(true);
                            List<TotalChartInfo> infos = AttendanceReportHelper.getInstance().buildTotalSummary(result.getRspData());
                            ((HomeReportControlBean) data).setChartData(infos);
                            ((HomeReportControlBean) data).setAtt_time(date);
                        } else {
                            setLoaded(false);
                        }
                        notifyDataChanged();
                    }
                });
    }


    // 转换时间筛选数据
    private List<ReportFilterItemBean> normalizeFilters(List<ReportFilterItemBean> conditions) {
        for (ReportFilterItemBean filterItemBean : conditions) {
            // 转换为后台数据格式
            String reValue = filterItemBean.getValue();
            if (!TextUtils.isEmpty(reValue)) {
                filterItemBean.setReValue(reValue);
                filterItemBean.setValue("");
            }

            if ("7".equals(filterItemBean.getType())) {
                if (!"".equals(filterItemBean.getValue())) {
                    filterItemBean.setDataRange(filterItemBean.getValue());
                }
                if (!"".equals(filterItemBean.getDateValue())) {
                    filterItemBean.setReValue(filterItemBean.getDateValue());
                    filterItemBean.setValue(filterItemBean.getOldDataValue());
                }
                filterItemBean.setTimeFormat();
            }
        }
        return conditions;
    }

    // 加载图表数据
    private void loadPicReport(String templateId, ReportGroupFieldBean groupBean, String groupId) {
        // 条件
        String condition = "";
        if (groupBean.getConditions() != null && !groupBean.getConditions().isEmpty()) {
            condition = JsonUtils.toJsonString(normalizeFilters(groupBean.getConditions()));
        }

        // 是否排序
        String isTop = groupBean.getIsTop();
        // topN
        String topNum = groupBean.getTopNum();
        // 排序值
        String topOption = "";
        // 配置
        String queryConfigStr = "";

        if (groupBean.getTotalPicData() == null || groupBean.getTotalPicData().isEmpty()) {

        } else {
            // Builds one sort item per chart in chart order. topOption is declared outside the
            // loop, so a chart without a valid sortType, when isTop is not "0", inherits the
            // previous chart's value. Example: chart A with sortType "000", chart B with no config
            // and isTop "1" both get "000". When topItems already exists, the loop is skipped and
            // topOption stays "".
            if (topItems == null) {
                topItems = new ArrayList<>();
                for (PicTypeDataBean itemBean : groupBean.getTotalPicData()) {
                    Map<String, Object> sortConfig = itemBean.getSortConfig();
                    TopItemBean top = new TopItemBean();
                    top.setIsTop(groupBean.getIsTop());
                    top.setTopNumOption(groupBean.getTopNumOption());
                    top.setTopNum(groupBean.getTopNum());

                    if (sortConfig == null || sortConfig.isEmpty()) {
                        if ("0".equals(isTop)) {
                            topOption = "001";
                        }
                    } else {
                        String sortTypeStr = StrUtils.valueOf(sortConfig.get("sortType"));
                        if (!TextUtils.isEmpty(sortTypeStr) && ("000".equals(sortTypeStr) || "001".equals(sortTypeStr))) {
                            topOption = sortTypeStr;
                        } else {
                            if ("0".equals(isTop)) {
                                topOption = "001";
                            }
                        }
                    }
                    top.setSort(topOption);
                    topItems.add(top);
                }
            }
            // This writes the last computed topOption into the sortConfig of chart 0 only. When
            // that chart has no sortConfig, queryConfigStr stays empty.
            Map<String, Object> firstSortConfig = groupBean.getTotalPicData().get(0).getSortConfig();
            if (firstSortConfig != null) {
                firstSortConfig.put("sortType", topOption);
                queryConfigStr = JsonUtils.toJsonString(firstSortConfig);
            }
        }

        BaseDataTransformer<TotalBean> transformerType = new BaseDataTransformer<TotalBean>();
        ApiManager.getCompanyService().queryReportTotal(templateId, condition, groupId, isTop, queryConfigStr, topNum, null, null)
                .compose(transformerType)
                .subscribe(new Subscriber<BaseData<TotalBean>>() {
                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        setLoaded(false);
                    }

                    @Override
                    public void onNext(BaseData<TotalBean> response) {
                        BaseData<TotalBean> data = response;

                        // Only a successful response with non-empty report data is shown. An
                        // unsuccessful response does nothing here, and onCompleted then calls
                        // hideLoading.
                        if (data.isSuccess()) {
                            TotalBean totalBean = data.getRspData();
                            if (totalBean != null && totalBean.getTotalData() != null && totalBean.getTotalData().getReportBean() != null && !totalBean.getTotalData().getReportBean().isEmpty()) {

                                // With no charts in the group config, the result is shown as a
                                // table capped to 5 rows and 3 columns by rewriting the report
                                // bean before getTableList. The early return skips the chart code.
                                if (groupBean.getTotalPicData() == null || groupBean.getTotalPicData().isEmpty()) {
                                    // 生成表格数据
                                    setLoaded(true);

                                    if (totalBean.getTotalData().getReportBean().getTotalRows() > 5) {
                                        totalBean.getTotalData().getReportBean().setTotalRows(5);
                                    }
                                    if (totalBean.getTotalData().getReportBean().getTotalCols() > 3) {
                                        totalBean.getTotalData().getReportBean().setTotalCols(3);
                                    }

                                    List<CustomTableDataValueBean> customTableDataValueBeans = totalBean.getTotalData().getReportBean().getTableList(totalBean, groupBean.getEnableRef(), true);

                                    ((HomeReportControlBean)HomeReportDelegate.this.data).setTableData(customTableDataValueBeans);

                                    notifyDataChanged();
                                    return;
                                }


                                int type = 0;

                                // Chart 0 of the response's pic type data is paired with the first
                                // sort item. The chart type and the per-chart codes are read from
                                // groupBean's charts, not from the response's.
                                List<TotalChartInfo> chartInfo = totalBean.getPicTypeData().get(type).getChartList(totalBean.getTotalData().getReportBean().getReportDataSourceBeanList(), topItems.get(type));

                                // 图表
                                if (chartInfo == null || chartInfo.isEmpty()) {
                                    setLoaded(false);
                                } else {
                                    setLoaded(true);
                                    int typeChart = groupBean.getTotalPicData().get(type).getCurrentChartType();
                                    ((HomeReportControlBean)HomeReportDelegate.this.data).setChartData(chartInfo);
                                    ((HomeReportControlBean)HomeReportDelegate.this.data).setChart_type(typeChart);
                                    ((HomeReportControlBean)HomeReportDelegate.this.data).setTotal_chart_type(buildPicChartTypes(groupBean.getTotalPicData()));
                                    ((HomeReportControlBean)HomeReportDelegate.this.data).setPic_total_chart(groupBean.getTotalPicData());
                                    ((HomeReportControlBean)HomeReportDelegate.this.data).setTotal_source_data(totalBean);
                                    ((HomeReportControlBean)HomeReportDelegate.this.data).setTop_list(topItems);
                                }

                                notifyDataChanged();
                            } else {
                                setLoaded(false);

                                notifyDataChanged();
                                return;
                            }
                        }
                    }
                });
    }


    /**
     * Opens the full report for currentItem from the top activity in ActivityStack, choosing the
     * screen by report type; nothing happens when no template is set. Custom reports go to
     * NewCustomActivity when isNewFlag is "1", else to CustomActivity1. Any type not listed goes
     * to ReportFilterActivity along with its type value.
     */
    public void openReport() {
        if (currentItem == null) {
            return;
        }

        // 自定义明细表
        if (currentItem.getReportTypeValue() == ReportType.CUSTOM_DETAIL) {

            openDetailReport();
        }
        // 自定义分组汇总表
        else if (currentItem.getReportTypeValue() == ReportType.CUSTOM_TOTAL) {
            NewSummaryReportActivity.start(ActivityStack.getInstance().getTopActivity(),
                    currentItem.getId(), currentItem.getDataType(), currentItem.getName());
        }
        // 考勤汇总表
        else if (currentItem.getReportTypeValue() == ReportType.CUSTOM_TOTAL_ATTENDANCE) {
            AttendanceReportActivity.start(ActivityStack.getInstance().getTopActivity(), currentItem.getName(), currentItem.getId());
        }
        // 自定义报表
        else if (currentItem.getReportTypeValue() == ReportType.CUSTOM) {
            if ("1".equals(currentItem.getIsNewFlag())) {
                NewCustomActivity.start(ActivityStack.getInstance().getTopActivity(), currentItem.getId(), currentItem.getName());
            } else {
                CustomActivity1.start(ActivityStack.getInstance().getTopActivity(), currentItem.getId(), currentItem.getName());
            }
        }
        // 其它报表
        else {
            ReportFilterActivity.start(ActivityStack.getInstance().getTopActivity(), currentItem.getReportTypeValue(), currentItem.getId(), currentItem.getName());
        }
    }

    /**
     * Starts DetailReportActivity with a ReportQueryRequest under the "request" extra, carrying
     * the template id, report type and name.
     */
    private void openDetailReport() {
        if (currentItem != null) {
            Intent intent = new Intent(ActivityStack.getInstance().getTopActivity(), DetailReportActivity.class);
            ReportQueryRequest reportQueryRequest = new ReportQueryRequest();
            reportQueryRequest.setTemplateId(currentItem.getId());
            reportQueryRequest.setReportType(currentItem.getReportTypeValue());
            reportQueryRequest.setTitle(currentItem.getName());
            intent.putExtra("request", reportQueryRequest);
            ActivityStack.getInstance().getTopActivity().startActivity(intent);
        }
    }

    @Override
    protected Type getListType() {
        // Returns the type of a single HomeReportControlBean, not a list; the anonymous TypeToken
        // subclass keeps the generic type available at runtime for Gson.
        return new com.google.gson.reflect.TypeToken<HomeReportControlBean>() {}.getType();
    }

    @Override
    protected int getItemType(HomeReportControlBean bean) {
        // Every bean maps to the same item type, whatever its content.
        return 14;
    }

    @Override
    public int getMaxNodes() {
        return 35;
    }
}
