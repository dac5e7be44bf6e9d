/*
 * Renders one repeating child-row group ("subset") inside a model form: a title bar with an
 * optional fold arrow, a column of rows built from the field's sub field beans, an add bar, and a
 * button that opens a record picker. Initial data flows bindManager → setViewValue → applyValues →
 * createSubItem, and each row is then placed both in rootLayout and in the SubListView manager
 * through insertSubItemView. Rows are keyed everywhere by the string form of their
 * ModelSubsetItemInfo hash code: in view tags, the swipe delegate, child containers and manager
 * lookups. initView must run first so that activityEdit is set before any add, delete or copy
 * control is shown, and bindManager must supply the manager before rows are added, or rows are
 * only drawn and never registered. The fields dataManager, activityEdit, relationFilter and the
 * inherited initialized flag are shared by all these paths.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.ComEditAction;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepView;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.activity.RelevanceFilterActivity;
import com.sylarel.enplus.ui.model.activity.datasource.DetailRefDsMainActivity;
import com.sylarel.enplus.ui.model.bean.CheckInfo;
import com.sylarel.enplus.ui.model.bean.CollectDataBean;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ModelBean;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ModelFieldInfo;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.ModelPowerBean;
import com.sylarel.enplus.ui.model.bean.ModelSubsetItemInfo;
import com.sylarel.enplus.ui.model.bean.ModelViewInfo;
import com.sylarel.enplus.ui.model.bean.SubmitBusinessData;
import com.sylarel.enplus.ui.model.bean.ViewContainer;
import com.sylarel.enplus.ui.model.listener.GlobalModelProvider;
import com.sylarel.enplus.ui.model.listener.SubListView;
import com.sylarel.enplus.ui.model.pub.AreaType;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.sylarel.enplus.ui.model.pub.ModelLineFixFieldHelper;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.model.pub.RelevanceDataHelper;
import com.sylarel.enplus.ui.model.tools.ModelLineFixFieldTools;
import com.sylarel.enplus.ui.model.tools.RelevanceViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * Acts as its own click listener for the title bar and the add-all icon, and as relevance listener
 * for every field view it creates inside its rows.
 */
public class ModelSubsetView extends BaseModelView implements View.OnClickListener, BaseModelView.RelevanceListener {

    /**
     * These views are bound by ButterKnife from the layout returned by getResourcesId; titleLayout
     * toggles folding, rootLayout holds the row views, and subsetAddLayout is the add-row bar.
     */
    @BindView(R.id.model_subset_title_layout)
    LinearLayout titleLayout;
    @BindView(R.id.model_subset_arrow_iv)
    ImageView arrowIv;
    @BindView(R.id.model_subset_title_tv)
    TextView titleTv;
    @BindView(R.id.model_subset_root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.model_subset_add_layout)
    LinearLayout subsetAddLayout;
    @BindView(R.id.model_subset_add_tv)
    TextView addTv;
    /**
     * Shown and wired only by refreshEditState; otherwise it is hidden and has no listener.
     */
    @BindView(R.id.model_subset_add_all_iv)
    ImageView addAllIv;
    @BindView(R.id.model_subset_bottom_line)
    View bottomLine;

    //明细容器
    private SubListView dataManager;
    /** Conditions from the relation filter screen for the next picker, or null. */
    private String relationFilter;
    //是否编辑态
    private boolean activityEdit;


    public ModelSubsetView(ViewContainer container, GlobalModelProvider globalModelProvider) {
        super(container, globalModelProvider);
    }

    @Override
    protected void initData() {

    }

    /**
     * Title and add label both come from the field's app name, so a field named "Items" yields the
     * label "添加Items".
     */
    @Override
    public void initView() {
        titleTv.setText(container.getFieldBean().getAppFieldName());
        titleLayout.setOnClickListener(this);
        addTv.setText("添加" + container.getFieldBean().getAppFieldName());
        // activityEdit has to be read before applyStarVisibility, whose checks go through
        // refreshSelectNotNull; without a model context it stays false and the rows remain
        // read-only.
        if(modelContext != null){
            activityEdit = (boolean) modelContext.getParamsByType("activityEdit");//当前为编辑态
        }
        applyStarVisibility();
    }

    /**
     * The add bar needs edit power, edit state and the allow-add flag; fold settings then decide
     * between the collapsed state (fold set to "1") and the expanded state.
     */
    protected void applyStarVisibility() {
        if(refreshSelectVisible()){
            subsetAddLayout.setTag(R.id.field_key,container.getFieldKey());
            subsetAddLayout.setOnClickListener(new RowClickListener());
            subsetAddLayout.setVisibility(View.VISIBLE);
        }else{
            subsetAddLayout.setVisibility(View.GONE);
        }

        // With folding off the arrow is hidden and the subset is always shown expanded.
        if(container.getFieldBean().isOpenFoldSet()){
            arrowIv.setVisibility(View.VISIBLE);
            if("1".equals(container.getFieldBean().getFoldSet())){//默认收缩
                applyDefaultAuto();
            }else{
                refreshTargetMilePo();
            }
        }else{
            arrowIv.setVisibility(View.GONE);
            refreshTargetMilePo();
        }
    }

    /**
     * initialized is true only while the bound data is being applied, so createSubItem marks every
     * field bean with setInitValue and setSetOld for these first rows; rows added later by the
     * user are built with it false.
     */
    public void bindManager(SubListView manager) {
        initialized = true;
        this.dataManager = manager;
        Object dataObj = container.getDataObj();
        setViewValue(dataObj);
        initialized = false;
    }

    /**
     * A List is used as is and a single Map is wrapped into a one-element list, so {a=1} becomes
     * [{a=1}]; any other type, including null, leaves the list null and applyValues treats it as
     * empty.
     */
    @Override
    public void setViewValue(Object obj) {
        List<Map<String,Object>> list = null;
        try {
            if (obj instanceof List) {
                list = (List<Map<String, Object>>) obj;
            } else if (obj instanceof Map) {
                list = new ArrayList<>();
                list.add((Map<String,Object>)obj);
            }
        }catch (Exception e){
            e.toString();
        }
        applyValues(list,null);
    }

    /**
     * Nothing happens unless the field has an area template. With rows present, they are all
     * appended without running formulas. With no rows, new records get one blank row, which waits
     * for the open-rule fetch when a rule field is set. Other model types hide the whole view.
     */
    public void applyValues(List<Map<String,Object>> list,Map<String,Object> systemData){
        if(container.getFieldBean().isHasAreaTeamplate()){
            if(list != null && list.size() > 0) {
                addSubItemsFromList(list,systemData,false);
            }else{
                if(container.getModelType() == ModelType.NEW || container.getModelType() == ModelType.NEW_SUB) {
                    String value = container.getFieldBean().getDetailOpenRuleField();
                    if (!"".equals(value)) {
                        fetchRefDataAndAdd(null,null,null,value,true);
                    } else {
                        addItemAtIndex(null,null,null,true);
                    }
                }else{
                    setVisibility(GONE);
                }
            }
            // Brings delete-button visibility into line with the current permissions once the rows
            // exist.
            findViews();
        }
    }

    /**
     * 创建一个明细的子项item
     * @param map
     * @param systemData
     */
    private ModelSubsetItemInfo createSubItem(Map<String,Object> map,Map<String,Object> systemData,boolean isAddArea){
        // Without a model context no row is built, and every caller skips insertion when it gets
        // null back.
        if(modelContext == null){
            return null;
        }
        ModelViewInfo globalModelView = modelContext.getGlobalModelView();
        ModelSubsetItemInfo subsetItemInfo = new ModelSubsetItemInfo();
        // The incoming row map is kept as the row's old data, even when it is null for a blank
        // row.
        subsetItemInfo.setOldData(map);
        // The row layout is inflated without a parent; insertSubItemView attaches it to rootLayout
        // later.
        LinearLayout itemView = (LinearLayout) LayoutInflater.from(container.getActivity()).inflate(R.layout.view_model_subset_item,null);
        SweepView sweepView = itemView.findViewById(R.id.model_subset_sweep);
        ImageView deleteImg = itemView.findViewById(R.id.model_detail_delete_img);
        LinearLayout relevanceLayout = itemView.findViewById(R.id.model_detail_relevance_layout);//关联区域
        ImageView relevanceIv = itemView.findViewById(R.id.model_detail_relevance_iv);
        TextView relevanceTv = itemView.findViewById(R.id.model_detail_relevance_tv);
        TextView relevanceNameTv = itemView.findViewById(R.id.model_detail_relevance_name_tv);
        View view = itemView.findViewById(R.id.model_detail_relevance_line);
        LinearLayout indexLayout = itemView.findViewById(R.id.model_sub_index_ll);
        LinearLayout detailRootLayout = itemView.findViewById(R.id.model_detail_root_layout);

        relevanceNameTv.setText("关联"+container.getFieldBean().getRelationTempName());
        // Without edit rights the index strip is hidden, and the row takes a background style that
        // differs from the one used when the strip is visible.
        if(!container.isEditRight()){
            indexLayout.setVisibility(View.GONE);
            detailRootLayout.setBackgroundResource(R.drawable.skin_shape_c55_5_bg);
        }else{
            indexLayout.setVisibility(View.VISIBLE);
            detailRootLayout.setBackgroundResource(R.drawable.skin_shape_c55_bottom_5_bg);
        }

        ModelBean modelBean = modelContext.getGlobalModelBean();
        //设置模板关联相关属性
        if(container.getFieldBean().hasRelationTemplate() && !container.getFieldBean().isRelationChoose()){
            // A row is linked to a record only when its map carries "refData". Its "id" becomes
            // the relevance id, and the "echoFieldVal" of the ref data becomes the visible label;
            // a missing, empty or non-Map value shows the alternate icon.
            if(map!=null && map.containsKey("refData")){
                subsetItemInfo.setRelevanceId(StrUtils.toStr(map.get("id")));
                //refData不是Map时会抛出异常
                try{
                    Map<String, Object> refDataMap = (Map<String, Object>)map.get("refData");
                    if(refDataMap != null && !refDataMap.isEmpty()){
                        subsetItemInfo.setRefData(refDataMap);
                        relevanceIv.setImageResource(R.mipmap.a06_l_glsjx);
                        relevanceTv.setText(StrUtils.toStr(refDataMap.get("echoFieldVal")));
                    }else{
                        relevanceIv.setImageResource(R.mipmap.a06_l_glsjx1);
                    }
                }catch (Exception e){
                    relevanceIv.setImageResource(R.mipmap.a06_l_glsjx1);
                }
            }else{
                relevanceIv.setImageResource(R.mipmap.a06_l_glsjx1);
            }

            // The hash-code key tagged here is the same one later set as the subset index, so a
            // click can find the row again through getContainerList.
            relevanceLayout.setTag(R.id.detail_index,"" + subsetItemInfo.hashCode());
            // In edit state a click on the relevance area opens a picker to link a record ("add");
            // otherwise it opens the linked record ("detail").
            if(refreshSelectNotNull()){
                relevanceLayout.setTag(R.id.click_type,"add");
                relevanceIv.setVisibility(View.VISIBLE);
            }else{
                relevanceLayout.setTag(R.id.click_type,"detail");
                relevanceIv.setVisibility(View.GONE);
            }
            relevanceLayout.setOnClickListener(new RowClickListener());

        }

        // Delete and swipe-copy exist only in edit state; action code 10007 is the one
        // SubsetMoveDelegate.operationAction reacts to.
        if(refreshSelectNotNull()){
            //有删除按钮
            deleteImg.setTag(R.id.detail_index,"" + subsetItemInfo.hashCode());
            deleteImg.setOnClickListener(new RowClickListener());
            if(refreshSelectNotNull()){
                ComEditAction comEditAction = new ComEditAction();
                comEditAction.setAction(10007);
                sweepView.addLeftAction(comEditAction);
                sweepView.setMoveDelegate(new SubsetMoveDelegate("" + subsetItemInfo.hashCode()));
            }
        }else{
            deleteImg.setVisibility(View.GONE);
        }
        // The same ModelFieldBean objects are reused for every row, so the setters below overwrite
        // whatever the previous row set, including its area ref data. Each row's ViewContainer is
        // built right after, from the values set for that row.
        List<ModelFieldBean> modelFieldBeanList = container.getFieldBean().getSub();
        for(int i = 0 ; i < modelFieldBeanList.size() ; i ++){
            ModelFieldBean modelFieldBean = modelFieldBeanList.get(i);
            String appFieldName = modelFieldBean.getAppFieldName();
            if(modelBean != null){
                modelFieldBean.setPowerBean(modelBean.getPowerByKey(modelFieldBean.getField()));

                modelFieldBean.setDestFields(modelBean.getDestFieldsByKey(modelFieldBean.getField()));
                // The "#"-prefixed key fetches a second set of destination fields for the same
                // field.
                modelFieldBean.setOtherDestFields(modelBean.getDestFieldsByKey("#" + modelFieldBean.getField()));
                modelFieldBean.setGatherFields(modelBean.getGatherFieldsByKey(modelFieldBean.getField()));

                modelFieldBean.setRelationSets(modelBean.getRelationListByKey(modelFieldBean.getField()));//设置关联计算条件

                modelFieldBean.setFenjieDestFields(modelBean.getFenjieDestFieldsByKey(modelFieldBean.getField()));//设置拆分字段目标字段

                modelFieldBean.setPenetrateField(container.getFieldBean().getPenetrateField());

                modelFieldBean.setAreaRefData(subsetItemInfo.getRefData());//设置子项关联的业务数据

                modelFieldBean.setInitValue(initialized);
                modelFieldBean.setSetOld(initialized);
            }
            // Each field except the last learns the next field's type, and the last one is
            // flagged; with three sub fields, the first two get a next type and the third is
            // marked last.
            if(i < modelFieldBeanList.size() - 1){
                ModelFieldBean modelFieldBean1 = modelFieldBeanList.get(i + 1);
                modelFieldBean.setNextFieldTypeStr(modelFieldBean1.getFieldType());
            }else if(i == modelFieldBeanList.size() - 1){
                modelFieldBean.setLastDetailField(true);
            }
            Object dataObj;
            // With systemData, each field's value is read from the row map under the key
            // systemData maps it to, and the subset's mapping rule is then applied. For example,
            // systemData {qty="amount"} and map {amount=5} give 5 for qty. Without systemData the
            // field key is used directly.
            if(map != null){
                if(systemData != null){
                    String oldValue = StrUtils.toStr(systemData.get(modelFieldBean.getField()));
                    dataObj = map.get(oldValue);
                    dataObj = RelevanceViewUtils.processRelationMappingValue(modelFieldBean.getField(),dataObj,container.getFieldBean().getMappingRule());
                }else{
                    dataObj = map.get(modelFieldBean.getField());
                }
            }else{
                dataObj = null;
            }
            // The child container inherits the tab and detail coordinates of this subset and adds
            // its own key and row index, so field views can find their way back to this row.
            ViewContainer viewContainer = new ViewContainer(container.getActivity(),container.getModelType(),modelFieldBean,dataObj);
            viewContainer.setTabParentKey(container.getTabParentKey());
            viewContainer.setTabItemPosition(container.getTabItemPosition());
            //明细标记
            viewContainer.setDetailFieldKey(container.getDetailFieldKey());//明细的fieldKey
            viewContainer.setDetailIndex(container.getDetailIndex());//明细索引

            viewContainer.setSubsetFieldKey(container.getFieldKey());//明细子项的key
            viewContainer.setSubsetIndex(""+subsetItemInfo.hashCode());//明细子项的索引
            //在模板添加字段属性
            viewContainer.setAddArea(isAddArea);
            // The subset's own power, template id and version are attached only when a global
            // model bean exists.
            if(modelBean != null){
                viewContainer.setSubsetPower(modelBean.getPowerByKey(container.getFieldKey()));
                // Template id and version are taken from the global model bean when it is present.
                viewContainer.setTemplateId(modelBean.getMdInfo().getTemplateId());
                viewContainer.setVersion(modelBean.getMdInfo().getVersion());
            }
            // Line-type fields get a helper built over this row's map.
            if(modelFieldBean.needLineType()){
                viewContainer.setLineFixFieldHelper(new ModelLineFixFieldHelper(modelFieldBean.getField(),map));
            }
            ModelFieldInfo modelFieldInfo = new ModelFieldInfo(viewContainer,modelContext);
            // A field whose ModelFieldInfo produces no view is left out of the row completely: it
            // is not registered, indexed or displayed.
            if(modelFieldInfo.getFieldView() != null){
                BaseModelView modelView = modelFieldInfo.getFieldView();
                modelView.setRelevanceListener(this);
                // Rows already linked to a record make text, select and date views re-run their
                // display checks once the relevance id is known.
                if(subsetItemInfo != null && !TextUtils.isEmpty(subsetItemInfo.getRelevanceId())){
                    if(modelView instanceof ModelTextView){
                        ((ModelTextView)modelView).applyStarVisibility();
                    }else if(modelView instanceof ModelSelectView){
                        ((ModelSelectView)modelView).applyStarVisibility();
                    }else if(modelView instanceof ModelDateView){
                        ((ModelDateView)modelView).findViews();
                    }
                }

                // The view is registered three times: in the row by field key, in the global model
                // view as a SUB area, and in the row layout.
                subsetItemInfo.putFieldInfo(modelFieldBean.getField(),modelFieldInfo);
                globalModelView.putView(modelFieldBean, AreaType.SUB,modelFieldInfo.getFieldView());
                detailRootLayout.addView(modelFieldInfo.getFieldView());
            }
        }
        // The subset index is set at the end, and removeFieldViews later reads it to unregister
        // this row's views.
        subsetItemInfo.setSubsetIndex("" + subsetItemInfo.hashCode());
        subsetItemInfo.setRootLayout(itemView);
        subsetItemInfo.setRelevanceLayout(relevanceLayout);
        return subsetItemInfo;
    }

    @Override
    public void onRelevanceChanged(String type,String index) {
        if("add".equals(type)){//添加子项关联
            openRelevanceSelect(index,true);
        }else {
            //跳转明细
            ModelSubsetItemInfo subsetItemInfo = getContainerList(index);
            if(subsetItemInfo != null){
                Map<String,Object> refData = subsetItemInfo.getRefData();
                if(refData != null){
                    ModelActIntent modelActIntent = new ModelActIntent.Builder()
                            .setDataId(StrUtils.toStr(refData.get("id")))
                            .setModelType(ModelType.DETAIL)
                            .setSkipLook(true)
                            .build();
                    BusinessModelActivity.start(container.getActivity(),modelActIntent);
                }
            }
        }
    }

    /**
     * 添加一行，并且初始化一些数据
     */
    public void addRow(Map<String,Object> map,Map<String,Object> systemData,boolean isAddArea){
        // The position key is read from the add bar's detail_index tag, and getSecondIndex turns
        // it into a row position.
        String detailIndex = (String)subsetAddLayout.getTag(R.id.detail_index);
        String value = container.getFieldBean().getDetailOpenRuleField();
        // With an open-rule field set, the row is added only after the remote reply arrives;
        // otherwise it is inserted at once.
        if (!"".equals(value)) {
            fetchRefDataAndAdd(map,systemData,detailIndex,value,isAddArea);
        } else {
            // After insertion, gather and destination formulas are recalculated so totals include
            // the new row.
            ModelSubsetItemInfo item = addItemAtIndex(map,systemData,detailIndex,isAddArea);
            item.notificationCalculationGatherField();
            item.calculationdestFieldDataChange();
        }
    }

    /**
     * Null map and systemData give every sub field a null starting value.
     */
    public void addEmptyRow(boolean isAddArea){
        addRow((Map<String,Object>)null,(Map<String,Object>)null,isAddArea);
    }

    /**
     * The key is turned into a position by the manager; insertSubItemView appends when the
     * position is -1 or past the last child. Rows are renumbered and delete buttons refreshed even
     * when no row was built.
     */
    private ModelSubsetItemInfo addItemAtIndex( Map<String,Object> map,Map<String,Object> systemData,String detailIndex,boolean isAddArea) {
        ModelSubsetItemInfo subsetItemInfo = createSubItem(map,systemData,isAddArea);
        if(subsetItemInfo != null){
            int index = getSecondIndex(detailIndex);
            insertSubItemView(subsetItemInfo,index);
        }
        initStarViews();
        findViews();
        return subsetItemInfo;
    }

    /**
     * Rows are appended in list order, and numbering and delete buttons are refreshed once at the
     * end rather than per row; unlike addRow, no formulas are recalculated.
     */
    private void addSubItemsFromList(List<Map<String,Object>> list,Map<String,Object> systemData,boolean isAddArea) {
        if(list!=null && list.size()>0){
            for(Map<String,Object> map : list){
                ModelSubsetItemInfo subsetItemInfo = createSubItem(map,systemData,isAddArea);
                if(subsetItemInfo != null){
                    addSubItemView(subsetItemInfo);
                }
            }
            initStarViews();
            findViews();
        }
    }

    /**
     * The reply is only checked for non-null. A failed request adds no row and shows a short
     * notice.
     */
    private void fetchRefDataAndAdd(Map<String,Object> map,Map<String,Object> systemData,String detailIndex,String value,boolean isAddArea) {
        // The request sends "2", the template id and the rule field value. The row is built from
        // the map passed in, and the reply only decides whether it is added at all.
        ApiManager.getReportService().getOpenRuleData("2", container.getTemplateId(), value)
                .compose(new BaseDataTransformer<>())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show("获取数据失败");
                    }

                    @Override
                    public void onNext(Object o) {
                        // After BaseDataTransformer each emitted item is cast to BaseData.
                        BaseData data = (BaseData) o;
                        if (data != null) {
                            ModelSubsetItemInfo info = addItemAtIndex(map,systemData,detailIndex,isAddArea);
                            //拆分字段的计算
                            info.notificationCalculationGatherField();
                            info.calculationdestFieldDataChange();
                        }
                    }
                });
    }

    /**
     * 根据item包含的view容器移除view
     * @param itemInfo
     */
    private void removeFieldViews(ModelSubsetItemInfo itemInfo){
        // This only unregisters the row's field views from the global model view by its subset
        // index. Callers must separately remove the row from the manager and from rootLayout.
        Map<String,ModelFieldInfo> map = itemInfo.getFieldInfoMap();
        ModelViewInfo globalModelView = modelContext.getGlobalModelView();
        if(map != null && !map.isEmpty()){
            for(Map.Entry<String,ModelFieldInfo> entry : map.entrySet()){
                globalModelView.deleteSubView(entry.getValue().getFieldBean(),itemInfo.getSubsetIndex());
            }
        }
    }

    /**
     * This removes every row view from the layout but leaves the manager's records untouched.
     */
    public void applyVisibility() {
        if(rootLayout != null){
            rootLayout.removeAllViews();
        }
    }

    @Override
    public String getMainTextValue() {
        return null;
    }

    @Override
    public void updateView() {

    }

    @Override
    public void onClick(View v) {
        // A title tap toggles folding only when folding is enabled. The add-all icon opens the
        // filter screen when relation-choose is set, and otherwise a multi-select picker for the
        // whole subset under index "1".
        switch (v.getId()) {
            case R.id.model_subset_title_layout:
                if(container.getFieldBean().isOpenFoldSet()){
                    if(rootLayout.getVisibility() == View.VISIBLE){
                        applyDefaultAuto();
                        subsetAddLayout.setVisibility(View.GONE);
                    }else{
                        refreshTargetMilePo();
                        if(refreshSelectVisible()){
                            subsetAddLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case R.id.model_subset_add_all_iv:
                if (container.getFieldBean().isRelationChoose()) {
                    RelevanceFilterActivity.open(container.getActivity(),container.getFieldBean().getShowContent(),container.getTemplateId(),
                            container.getFieldBean(),container.getDetailFieldKey(),container.getDetailIndex(),container.getFieldKey(),
                            6027);
                } else {
                    openRelevanceSelect("1",false);
                }
                break;
        }
    }

    /**
     * 恢复明细展开态
     */
    private void refreshTargetMilePo() {
        // The add bar is shown again only when adding is allowed, and the bottom divider is hidden
        // while the rows are visible.
        arrowIv.setImageResource(R.mipmap.a00_04_xx1);
        rootLayout.setVisibility(View.VISIBLE);
        if(refreshSelectVisible()){
            subsetAddLayout.setVisibility(View.VISIBLE);
        }
        bottomLine.setVisibility(View.GONE);
    }

    /**
     * 恢复明细收起态
     */
    private void applyDefaultAuto() {
        // Collapsing hides the add bar whatever the permissions are, and shows the bottom divider
        // in place of the rows.
        arrowIv.setImageResource(R.mipmap.a00_04_xyd1);
        rootLayout.setVisibility(View.GONE);
        subsetAddLayout.setVisibility(View.GONE);
        bottomLine.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the record picker for the whole subset with the conditions chosen on the relation
     * filter screen as its data filter.
     */
    public void refreshByFilter(String filterJson) {
        // The filter is kept only for the picker opened here; openRelevanceSelect clears it, so
        // later pickers fall back to the field's own data filtration.
        relationFilter = filterJson;
        openRelevanceSelect("1", false);
    }

    private void openRelevanceSelect(String index,boolean isSingleSelect) {
        // Area type "4" is sent as "1". Type "2" passes the area field, type "3" passes both the
        // parent field and the sub field, and other types pass no area field.
        ModelFieldBean fieldBean = container.getFieldBean();
        ModelIntent mIntent = getBaseIntent();
        String areaType = fieldBean.getSelAreaType();
        if("4".equals(areaType)){
            areaType = "1";
        }
        mIntent.putItemMap(ModelKey.FIELD_KEY, fieldBean.getField());
        mIntent.putItemMap(ModelKey.TEMPLATE_ID, modelContext.getGlobalModelBean().getMdInfo().getTemplateId());
        mIntent.putItemMap(ModelKey.TEMPLATE_VERSION, modelContext.getGlobalModelBean().getMdInfo().getVersion());
        mIntent.putItemMap(ModelKey.DETAIL_REF_AREA_TYPE, areaType);
        if("2".equals(areaType)){
            mIntent.putItemMap(ModelKey.DETAIL_REF_AREA_FIELD, fieldBean.getSelAreaField());
        }else if("3".equals(areaType)){
            mIntent.putItemMap(ModelKey.DETAIL_REF_AREA_FIELD, fieldBean.getSelAreaParentField());
            mIntent.putItemMap(ModelKey.DETAIL_REF_AREA_SUB_FILED, fieldBean.getSelAreaField());
        }
        // The intent carries the detail and subset coordinates plus the row index, so the picker's
        // result can be routed back to this row or subset.
        mIntent.setDetailFieldKey(container.getDetailFieldKey());
        mIntent.setDetailIndex(container.getDetailIndex());
        mIntent.setSubsetFieldKey(container.getFieldKey());
        mIntent.setSubsetIndex(index);

        mIntent.putItemMap(ModelKey.DETAIL_REF_AREA_TYPE, fieldBean.getSelAreaType());
        mIntent.putItemMap(ModelKey.DETAIL_REF_AREA_MAIN_NAME, fieldBean.getRelationTempName());
        mIntent.putItemMap(ModelKey.DETAIL_REF_RELATIONDATA, fieldBean.getRelationData());
        mIntent.putItemMap(ModelKey.DETAIL_REF_RELATIONTYPE, fieldBean.getRelationType());
        mIntent.putItemMap(ModelKey.DETAIL_REF_TEMPLATEID, fieldBean.getTemplateDataId());
        mIntent.putItemMap(ModelKey.DETAIL_REF_SHOW_CONTENT, fieldBean.getMainAreaShowContent());
        mIntent.putItemMap(ModelKey.DETAIL_REF_RELATION_RANGE, fieldBean.getRelationRange());
        mIntent.putItemMap(ModelKey.DETAIL_REF_DATA_FILTRATION, relationFilter != null ? relationFilter : fieldBean.getDataFiltrationJsonStr());
        relationFilter = null;
        mIntent.putItemMap(ModelKey.DETAIL_REF_SHOW_LIST_STYLE, fieldBean.getShowListStyle());

        mIntent.putItemMap(ModelKey.DETAIL_REF_SINGLE_SELECT, isSingleSelect);

        // When a manager is bound, the picker is told whether rows already hold data, which record
        // ids are already linked, and any ref object data.
        if (dataManager != null) {
            mIntent.putItemMap("is_relevance_dialog", dataManager.hasDataMap());
            mIntent.putItemMap("ids", dataManager.getRelevanceIds());
            if (dataManager.getRefData() != null) {
                mIntent.putItemMap(ModelKey.REF_OBJECT_DATA, dataManager.getRefData());
            }
        }

        Map<String, Object> map = null;
        //添加关联计算条件
        List<Map<String, Object>> relations = fieldBean.getRelationCondition();
        // Relation-set values are added only when the conditions include a source condition and
        // getRelationSet succeeds; otherwise params are built from a null map and are added only
        // if they are non-empty.
        if (RelevanceViewUtils.isSourceCondition(relations)//判断是否有源数据条件
                && RelevanceViewUtils.getRelationSet(container, modelContext, relations)) {
            map = RelevanceViewUtils.getRelationSetMap();
        }
        String params = RelevanceViewUtils.getCommParams(map, fieldBean.getField(), container.getTemplateId(), container.getVersion(), null, null);
        if (!"".equals(params)) {
            mIntent.putItemMap(ModelKey.DETAIL_REF_COMMONSET, params);
        }

        // Single selection starts the picker with 6003; multi selection starts it with 6002 and
        // also passes the group field when one is set.
        if(isSingleSelect){//单选
            DetailRefDsMainActivity.start(container.getActivity(),mIntent,6003);
        }else{
            if(!TextUtils.isEmpty(fieldBean.getGroupField())){
                mIntent.putItemMap(ModelKey.DETAIL_REF_GROUP, fieldBean.getGroupField());
            }
            DetailRefDsMainActivity.start(container.getActivity(),mIntent,6002);
        }
    }

    /**
     * 处理关联数据选择，结果交给明细子项管理
     * @param relevanceFieldId
     */
    public void calculateRules(String relevanceFieldId) {
        // With a source condition whose relation set fails, a hint is shown and nothing is
        // requested. Otherwise the helper loads the chosen relevance data and hands the resulting
        // list to the manager's relevanceInTheNew, which needs dataManager to be bound by the time
        // the callback fires.
        Map<String,Object> map = null;
        List<Map<String, Object>> relevanceCondition = container.getFieldBean().getRelationCondition();
        if(RelevanceViewUtils.isSourceCondition(relevanceCondition)){//判断是否有源数据条件
            boolean success = RelevanceViewUtils.getRelationSet(container,modelContext,relevanceCondition);
            if(!success){
                ToastUtils.show(RelevanceViewUtils.getNullDataHint());
                return;
            }else{
                map = RelevanceViewUtils.getRelationSetMap();
            }
        }
        String params = RelevanceViewUtils.getCommParams(map, container.getFieldBean().getField(), container.getTemplateId(),
                container.getVersion(), null, null);
        final RelevanceDataHelper relevanceDataHelper = new RelevanceDataHelper(container.getActivity());
        relevanceDataHelper.setDelegate(new DataCallback() {
            @Override
            public void onResult(Object data) {
                dataManager.relevanceInTheNew((List) data);
            }
        });
        relevanceDataHelper.processRelevanceChoose(container.getFieldBean().getField(), modelContext.getGlobalModelBean().getMdInfo().getTemplateId(),
                modelContext.getGlobalModelBean().getMdInfo().getVersion(), container.getFieldBean().getTemplateDataId(), container.getFieldBean().getShowListStyle(), relevanceFieldId,
                params, container.getFieldBean().getRelationType(),
                container.getFieldBean().getRelationData(), container.getFieldBean().getRelationDataType(),
                container.getFieldBean().getRelationRange());
    }

    @Override
    public boolean isValueEmpty() {
        // Emptiness is delegated to the manager's isUpdate; with no manager the subset never
        // counts as empty.
        if(dataManager != null){
            return dataManager.isUpdate();
        }
        return false;
    }

    @Override
    public CheckInfo validate(int page) {
        // Without a manager an empty CheckInfo is returned; the manager validates every row for
        // the given page.
        if(dataManager != null){
            return dataManager.checkViewData(page);
        }
        return new CheckInfo();
    }

    @Override
    public Object getFieldValue(String fieldKey) {
        Object result = null;
        // Only line-fixed field keys return a value, read from the page-0 value map; all other
        // keys give null.
        if(ModelLineFixFieldTools.isLineField(fieldKey)){
            Map<String,Object> map = getValueMap(0);
            result = ModelLineFixFieldTools.getValue(map,fieldKey);
        }
        return result;
    }

    @Override
    public Map<String, Object> getValueMap(int page) {
        // Manager submit data goes in first and the line map second, so a key present in both,
        // such as a total, takes the line map's value.
        Map<String,Object> valueMap = new HashMap<>();
        if(dataManager != null){
            valueMap.putAll(dataManager.getSubmitData());
        }
        if(container.hasLineMap()){
            ModelLineFixFieldHelper lineFixFieldHelper = container.getLineFixFieldHelper();
            valueMap.putAll(lineFixFieldHelper.getLineMap());
        }
        return valueMap;
    }

    @Override
    public CollectDataBean getCollectSubmitData() {
        // The collect bean is marked as not supported for this field's control.
        CollectDataBean collectDataBean = getBaseCollectBean();
        collectDataBean.setCollectInstructions("字段设置的控件不支持");
        return collectDataBean;
    }

    @Override
    public SubmitBusinessData getSubmitBusinessData() {
        // Null is returned when no manager is bound.
        return dataManager != null?dataManager.getSubmitBusinessData():null;
    }

    @Override
    public int getResourcesId() {
        return R.layout.view_model_subset;
    }

    /**
     * 添加一条子项明细，不计算公式
     * @param subsetItemInfo
     */
    public void addSubItemView(ModelSubsetItemInfo subsetItemInfo){
        // Index -1 always appends.
        insertSubItemView(subsetItemInfo,-1);
    }

    /**
     * The layout falls back to appending for -1 or any index at or past its child count, but the
     * manager receives the index unchanged. For example, with 3 children and index 5, the view is
     * appended and the manager is given 5.
     */
    public void insertSubItemView(ModelSubsetItemInfo subsetItemInfo,int index){
        if(rootLayout != null){
            if(index != -1 && index < rootLayout.getChildCount()){
                rootLayout.addView(subsetItemInfo.getRootLayout(),index);
            }else{
                rootLayout.addView(subsetItemInfo.getRootLayout());
            }
        }
        //添加子项
        if(dataManager != null){
            dataManager.addSubItem(subsetItemInfo,index);
        }
    }

    /**
     * Lookup by the row's hash-code key; null without a manager or for an unknown key.
     */
    public ModelSubsetItemInfo getContainerList(String index){
        return dataManager != null?dataManager.getSubItemInfo(index):null;
    }

    /**
     * This removes only the manager's record; the row view and its registrations are handled by
     * the callers.
     */
    public void removeSubItem(String index){
        if(dataManager != null){
            dataManager.removeSubItem(index);
        }
    }

    /**
     * 明细信息改变，删除按钮是否显示
     */
    public void findViews() {
        // Delete buttons appear only in edit state when both the detail's power and this subset's
        // power exist and allow editing; a missing power hides them.
        if(dataManager != null && modelContext != null){
            ModelBean modelBean = modelContext.getGlobalModelBean();
            //明细的权限
            ModelPowerBean detailPower = modelBean.getPowerByKey(container.getDetailFieldKey());
            //明细子项的权限
            ModelPowerBean subsetPower = modelBean.getPowerByKey(container.getFieldKey());
            dataManager.switchSubDeleteBtn(detailPower != null && activityEdit && detailPower.isEdit()
                    && subsetPower != null && subsetPower.isEdit());
        }
    }

    /**
     * 重置子项序号
     */
    public void initStarViews(){
        // The manager renumbers the visible row indices after any insert, delete or copy.
        if(dataManager != null){
            dataManager.resetSubNumber();
        }
    }

    /**
     * 判断子项明细是否显示添加按钮
     * @return
     */
    private boolean refreshSelectVisible() {

        // refreshSelectNotNull gates delete, copy and linking; this adds the allow-add flag needed
        // for the add bar.
        return refreshSelectNotNull() && container.getFieldBean().isAllowAddFlag();
    }

    private boolean refreshSelectNotNull(){
        return container.getEditPower() && activityEdit && subsetAddLayout != null;
    }

    public int getSecondIndex(String index){
        // Returns -1 when no manager is bound, which makes insertion append.
        return dataManager != null ? dataManager.getSecondIndexByKey(index):-1;
    }

    /**
     * 根据编辑态，获取可编辑态的附件控件
     * @return
     */
    public ModelAttachmentView getImageViewByEdit(){
        // Delegates to the manager and gives null when none is bound.
        return dataManager != null ? dataManager.getImageViewByEdit():null;
    }

    /**
     * 按排序后的数据重新生成子项
     * @param sortData 需要排布的数据
     */
    public void sortRules(List<Map<String,Object>> sortData){
        //先逐个删除，再按新顺序重新插入
        Map<String, ModelSubsetItemInfo> map = dataManager.getSubItemInfo();
        // Each existing row is unregistered from the global view, removed from the manager and
        // detached from the layout; this needs a bound manager.
        if(map != null && !map.isEmpty()){
            for(Map.Entry<String,ModelSubsetItemInfo> entry : map.entrySet()){
                ModelSubsetItemInfo itemInfo = entry.getValue();
                if(itemInfo != null){
                    removeFieldViews(itemInfo);
                    removeSubItem(itemInfo.getSubsetIndex());
                    rootLayout.removeView(itemInfo.getRootLayout());
                }
            }
        }

        // Rows are rebuilt from the sorted maps with field keys read directly and no formula
        // recalculation; an empty or null list leaves the subset with no rows.
        if(sortData != null && sortData.size() > 0){
            addSubItemsFromList(sortData,null,false);
        }
    }

    @Override
    public void onDataLoaded() {
        // This clears the manager's records only; row views stay in rootLayout.
        if(dataManager != null){
            dataManager.clear();
        }
    }

    @Override
    public void refreshEditState() {
        // The add-all icon needs edit rights, a relation template and a related-plan flag of "0";
        // its image depends on relation-choose, and its listener is removed whenever it is hidden.
        if (container.isEditRight()&& container.getFieldBean().hasRelationTemplate() && "0".equals(container.getFieldBean().getRelatedPlanFlag()) ) {
            if (container.getFieldBean().isRelationChoose()) {
                addAllIv.setImageResource(R.mipmap.mxq_xuazetiajia);
            }else{
                addAllIv.setImageResource(R.mipmap.a06_l_mingxzj);
            }
            addAllIv.setVisibility(View.VISIBLE);
            addAllIv.setOnClickListener(this);
        } else {
            addAllIv.setVisibility(View.GONE);
            addAllIv.setOnClickListener(null);
        }
        // Delete buttons and the add bar are recomputed after the edit state changes.
        findViews();
        refreshSelectEdit();
    }

    private void refreshSelectEdit() {
        // A collapsed subset keeps the add bar hidden even when adding is allowed.
        if(refreshSelectVisible() && rootLayout.getVisibility() == View.VISIBLE){
            subsetAddLayout.setVisibility(View.VISIBLE);
        }else{
            subsetAddLayout.setVisibility(View.GONE);
        }
    }

    /**
     * One listener serves the delete icon, the relevance area and the add bar, and tells them
     * apart by view id.
     */
    class RowClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.model_detail_delete_img:
                    // The row is unregistered, removed from the manager and detached, then gather
                    // formulas run through the removed item so totals drop its values, and finally
                    // delete buttons and numbering are refreshed.
                    String index = (String) v.getTag(R.id.detail_index);
                    ModelSubsetItemInfo subsetItemInfo = getContainerList(index);
                    if(subsetItemInfo != null){
                        removeFieldViews(subsetItemInfo);
                        removeSubItem(index);
                        rootLayout.removeView(subsetItemInfo.getRootLayout());
                        //每次删除后，重新执行明细的公式规则
                        subsetItemInfo.notificationCalculationGatherField();//重新计算公式
                        findViews();
                        initStarViews();
                    }
                    break;
                case R.id.model_detail_relevance_layout:
                    String type = (String) v.getTag(R.id.click_type);
                    String detailIndex = (String) v.getTag(R.id.detail_index);
                    // The detail path here opens the linked record without skip-look, unlike
                    // onRelevanceChanged.
                    if("add".equals(type)){
                        openRelevanceSelect(detailIndex,true);
                    }else{
                        ModelSubsetItemInfo subsetItemInfo1 = getContainerList(detailIndex);
                        if(subsetItemInfo1 != null){
                            Map<String,Object> refData = subsetItemInfo1.getRefData();
                            if(refData != null){
                                ModelActIntent modelActIntent = new ModelActIntent.Builder()
                                        .setDataId(StrUtils.toStr(refData.get("id")))
                                        .setModelType(ModelType.DETAIL)
                                        .build();
                                BusinessModelActivity.start(container.getActivity(),modelActIntent);
                            }
                        }
                    }
                    break;
                case R.id.model_subset_add_layout:
                    // Rows added from the bar are built with isAddArea true and an empty map.
                    addEmptyRow(true);
                    break;
            }
        }
    }

    /**
     * Handles swipe actions for one row, identified by its hash-code key, and copies that row
     * below itself.
     */
    public class SubsetMoveDelegate implements SweepMoveDelegate{

        private String subsetIndex;

        /**
         * With no key, operationAction keeps the position it is given and finds no row to copy.
         */
        public SubsetMoveDelegate() {
        }

        /**
         *
         * @param index 明细子项的索引
         */
        public SubsetMoveDelegate(String index) {
            this.subsetIndex = index;
        }

        @Override
        public void operationAction(SlideAction action, int position) {
            //复制当前子项，插入到其下方
            if(action.getAction() == 10007 && dataManager != null){
                if(!TextUtils.isEmpty(subsetIndex)){
                    // The swipe position is replaced by the row's current position in the manager.
                    int index = dataManager.getSecondIndexByKey(subsetIndex);
                    position = index;
                }
                ModelSubsetItemInfo subsetItemInfo = getContainerList(subsetIndex);
                // Only values of declared sub fields, plus cardIconUrl, are copied.
                Map<String ,Object> map = subsetItemInfo != null ? subsetItemInfo.getSubmitData() : new HashMap<String,Object>();
                Map<String,Object> value = new HashMap<>();
                if(container.getFieldBean().getSub() != null){
                    for(ModelFieldBean modelFieldBean : container.getFieldBean().getSub()){
                        if(map.containsKey(modelFieldBean.getField())){
                            value.put(modelFieldBean.getField(),map.get(modelFieldBean.getField()));
                        }
                    }
                    if(map.containsKey("cardIconUrl")){
                        value.put("cardIconUrl",map.get("cardIconUrl"));
                    }
                }

                if(subsetItemInfo != null){
                    // The copy is built as an added row with no systemData, so values are read
                    // directly by field key.
                    ModelSubsetItemInfo newItemInfo = createSubItem(value,null,true);
                    // The copy is appended when no row follows; with 3 rows, copying position 2
                    // gives 3 >= 3 and appends, while copying position 0 inserts at 1.
                    if(position + 1 >= dataManager.getSize()){
                        addSubItemView(newItemInfo);
                    }else{
                        insertSubItemView(newItemInfo,position + 1);
                    }
                    initStarViews();
                    findViews();
                }
            }
        }

        @Override
        public void onItemClick(int position) {

        }

        @Override
        public void onItemLong(int position) {

        }

        @Override
        public boolean canTryCapture() {
            // Swiping is allowed only with edit rights.
            return container.isEditRight();
        }

    }

}
