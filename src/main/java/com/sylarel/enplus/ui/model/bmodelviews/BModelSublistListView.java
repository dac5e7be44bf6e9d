/*
 * Renders a form's sublist field as a stack of row areas, each built from the field's sub-field
 * definitions, and gathers their values for checks and submission. Rows reach the screen in one of
 * two ways: synchronously through addItemRows, or through loadItemsAsync, which first fetches an
 * optional field-mapping rule on an IO thread and then adds each row on the main thread in list
 * order. Each added row goes into rootLayout and is registered with detailManager, which is the
 * same BModelSublistInfo object as sublistInfo once initListeners has run; before that the manager
 * calls are skipped. Lists longer than PAGE_SIZE show only the first page and keep the rest in
 * pendingItems until loadMore appends them. Rows are keyed by the string form of their
 * BModelSublistItemInfo hash code, and that key links delete taps, copy swipes and result intents
 * back to the row.
 */
package com.sylarel.enplus.ui.model.bmodelviews;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.CheckFixEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.ModelViewEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.ComEditAction;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepView;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.model.bean.BModelBean;
import com.sylarel.enplus.ui.model.bean.BModelFieldInfo;
import com.sylarel.enplus.ui.model.bean.BModelSublistInfo;
import com.sylarel.enplus.ui.model.bean.BModelSublistItemInfo;
import com.sylarel.enplus.ui.model.bean.BModelViewInfo;
import com.sylarel.enplus.ui.model.bean.BViewContainer;
import com.sylarel.enplus.ui.model.bean.CheckInfo;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.SubmitBusinessData;
import com.sylarel.enplus.ui.model.bean.UpdateSubmit;
import com.sylarel.enplus.ui.model.listener.DetailSublistView;
import com.sylarel.enplus.ui.model.listener.ModelDataProvider;
import com.sylarel.enplus.ui.model.listener.SimpleCallback;
import com.sylarel.enplus.ui.model.pub.AreaType;
import com.sylarel.enplus.ui.model.pub.ModelLineFixFieldHelper;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.model.tools.ModelLineFixFieldTools;
import com.sylarel.enplus.ui.model.tools.RelevanceViewUtils;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Implements View.OnClickListener so that setMoreState can register this view as the listener of
 * moreLayout, alongside the ButterKnife binding on onClick.
 */
public class BModelSublistListView extends BaseBModelView implements View.OnClickListener{

    /**
     * Created in initView with this view as its argument and holds the rows by key; the check,
     * submit and routing methods read it directly, so they need initView to have run first.
     */
    private BModelSublistInfo sublistInfo;
    /**
     * The same object as sublistInfo, seen through DetailSublistView and assigned in
     * initListeners. Every use is null-checked, so rows added earlier are laid out but not
     * registered.
     */
    private DetailSublistView detailManager;

    @BindView(R.id.model_area_root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.model_area_title_tv)
    TextView titleTv;
    @BindView(R.id.model_area_add_layout)
    LinearLayout detailAddLayout;
    @BindView(R.id.model_area_add_top_empty)
    View addTopEmpty;
    @BindView(R.id.model_area_add_tv)
    TextView addTv;
    @BindView(R.id.model_detail_arrow_iv)
    ImageView arrowIv;
    @BindView(R.id.model_detail_content_layout)
    LinearLayout detailContentLayout;
    @BindView(R.id.model_list_more_layout)
    RelativeLayout moreLayout;


    //是否还有更多数据可加载
    private boolean hasMoreData;

    /**
     * Rows past the first page, waiting for loadMore; pendingExtraData is the refMap that came
     * with them and is passed again when they are appended.
     */
    private List<Map<String,Object>> pendingItems;
    private Map<String,Object> pendingExtraData;

    /**
     * Number of rows shown per load. A list longer than this shows the "more" row.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Created lazily by loadMore. onDetachedFromWindow clears its callbacks so a queued page load
     * does not run after the view leaves the window.
     */
    private Handler handler2;

    public BModelSublistListView(BViewContainer container, ModelDataProvider modelContext) {
        super(container, modelContext);
    }



    @Override
    public int getResourcesId() {
        return R.layout.view_sublist_area;
    }



    @Override
    public void initView() {
        ModelFieldBean detail = container.getFieldBean();
        addTv.setText("添加"+detail.getAppFieldName());
        titleTv.setText(detail.getAppFieldName());

        sublistInfo = new BModelSublistInfo(this);

        ModelType type = container.getModelType();
        // For new forms, new sub-forms or add areas that have no data yet, the field's defaults
        // become the data object, so initListeners then renders them as rows.
        if((type == ModelType.NEW || type == ModelType.NEW_SUB || container.isAddArea()) && container.isDataObjEmpty() && detail.getDefaults() != null){
            container.setDataObj(detail.getDefaults());
        }

        // With folding on, a foldSet of "1" starts the area collapsed and any other value starts
        // it expanded. With folding off, the arrow is hidden and the content stays expanded.
        if(container.getFieldBean().isOpenFoldSet()) {
            arrowIv.setVisibility(View.VISIBLE);
            if("1".equals(container.getFieldBean().getFoldSet())){
                applyControlVisible();
            }else{
                initStarViews();
            }
        }else{
            arrowIv.setVisibility(View.GONE);
            initStarViews();
        }
    }

    @Override
    protected void initListeners() {
        // Must run after initView because it binds detailManager to the sublistInfo made there.
        // Only then does setViewValue render, so the first rows are registered with the manager.
        detailManager = sublistInfo;
        setViewValue(container.getDataObj());
    }


    @Override
    public void setViewValue(Object value) {
        List<Map<String,Object>> detailItems = null;
        // The generic cast only checks that the value is a List. Any other value throws
        // ClassCastException, which is caught, and detailItems stays null, so the value counts as
        // having no rows.
        try{
            detailItems = (List<Map<String, Object>>) value;
        }catch(Exception e){

        }

        // Sub-card style with no rows renders nothing, not even the blank row that loadSublistData
        // adds for new forms.
        if(container.getFieldBean().isSubCardStyle() && (detailItems == null || detailItems.size() <= 0)){

        }else{
            loadSublistData(detailItems,null);
        }
    }

    public void sortRulesByGroup(List<Map<String,Object>> dataList){
        // Hands the list to the manager's OcrItemSetValue. It does nothing before initListeners.
        if(detailManager != null){
            detailManager.OcrItemSetValue(dataList);
        }
    }

    public void setAutoEvaluationValue(Object _value){
        // Clears the current rows and pending page and turns off paging before the new value is
        // applied.
        onRefresh();
        hasMoreData = false;
        if(_value == null){
            return;
        }
        try{
            List<Map<String,Object>> value = (List<Map<String,Object>>) _value;
//            一下处理，防止出现其他子列表字段
            Map<String,Object> itemMap;

            // Each row is cut down in place to the parent's sub-field keys, so the caller's maps
            // change. With sub fields a and b, the row {a:1, c:2} becomes {a:1}. When getSub() is
            // null, rows are left as they are.
            for ( Map<String,Object> item : value ) {
                itemMap = new HashMap<>();
                if (container.getFieldBean().getSub() != null){
                    for (ModelFieldBean itemBean : container.getFieldBean().getSub()){
                        if (item.containsKey(itemBean.getField())){
                            itemMap.put(itemBean.getField(),item.get(itemBean.getField()));
                        }
                    }
                    item.clear();
                    item.putAll(itemMap);
                }
            }
            setViewValue(value);
        }catch (Exception e){
            e.toString();
        }
    }


    @Override
    public void onRefresh() {
        // Drops the manager's rows and the pending page. hasMoreData and moreLayout are left as
        // they are; setAutoEvaluationValue and setMoreState reset them.
        if(detailManager != null){
            detailManager.clear();
        }
        if(pendingItems != null){
            pendingItems.clear();
        }
    }


    /**
     *    显示子列表模板数据，超出一页的部分留待加载更多
     */
    public void loadSublistData(List<Map<String, Object>> detailItems,Map<String, Object> refMap) {
        // Without an area template nothing is rendered, not even the blank row for new forms.
        if(!container.getFieldBean().isHasAreaTeamplate()){
            return;
        }
        if(detailItems != null && detailItems.size() > 0){
            // The "more" state is decided from the full list before it is split.
            setMoreState(detailItems);
            if(detailItems.size() > PAGE_SIZE){
                // pendingItems is a copy of the rows past the first page, so it is not tied to the
                // caller's list. With 45 rows, 20 are shown now and 25 are left for loadMore.
                pendingItems = new ArrayList<>(detailItems.subList(PAGE_SIZE, detailItems.size()));
                pendingExtraData = refMap;
                // The first page is added synchronously with addArea false. No mapping request is
                // made on this path, and refMap is used as given.
                addItemRows(detailItems.subList(0,PAGE_SIZE),refMap,false);
            }else{
                addItemRows(detailItems,refMap,false);
            }
        }else if(container.getModelType() == ModelType.NEW || container.getModelType() == ModelType.NEW_SUB){
            List<Map<String,Object>> newList = new ArrayList<>();
            newList.add(null);
            loadItemsAsync(newList, true);
        }
    }

    private void addItemRows(List<Map<String,Object>> detailItems, Map<String,Object> refMap, boolean addArea){
        // Rows are created and appended one by one, then numbering and delete buttons are
        // refreshed once for the whole batch. A row that cannot be built (no sub fields) is
        // skipped. A null or empty list does nothing, not even the refresh.
        if(detailItems != null && detailItems.size() > 0){
            for(int i = 0; i < detailItems.size(); i++){
                BModelSublistItemInfo itemInfo = createItemView(detailItems.get(i),refMap,addArea);
                if(itemInfo != null){
                    appendItemView(itemInfo);
                }
            }
            bindFieldViews();
            registerEventListener();
        }
    }

    public void removeRootView(LinearLayout layout){
        // Used by deleteItem to take a row's area off the screen.
        if(rootLayout != null)
            rootLayout.removeView(layout);
    }

    public void setMoreState(List<Map<String, Object>> list){
        // With 20 rows the "more" row is hidden. With 21 it is shown and this view becomes its
        // click listener.
        if(list == null || list.size() <= PAGE_SIZE){
            hasMoreData = false;
            moreLayout.setVisibility(GONE);
        }else{
            hasMoreData = true;
            moreLayout.setVisibility(VISIBLE);
            moreLayout.setOnClickListener(this);
        }
    }

    public List<Map<String, Object>> getMoreData(){
        // Once loadMore has started, hasMoreData is false, so this returns null even while
        // pendingItems still holds rows.
        return hasMoreData ? pendingItems : null;
    }

    public void loadItemsAsync(List<Map<String,Object>> list, final boolean addArea){
        ModelFieldBean field = container.getFieldBean();
        // A null field bean gives an empty ruleField, which skips the mapping request for every
        // row.
        final String ruleField = field != null ? field.getDetailOpenRuleField() : "";
        // The initializing flag is captured now, so the completion event depends on the state when
        // the batch started, not when it ends.
        final boolean initializing = this.initializing;
        // concatMap subscribes to one row's fetch at a time, so rows are added in list order even
        // though each fetch runs on the IO scheduler.
        Observable.from(list).concatMap(new Func1<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> call(Map<String, Object> datMap) {
                return fetchRefData(datMap,ruleField);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                if(!initializing){
                    // One event is posted after the whole batch has been added, unless the batch
                    // began during initialization.
                    postViewEvent(new ModelViewEvent("select_is_control", "select_default_auto", "init_extrude_show"));
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object object) {
                if (object == null || !(object instanceof Map)) {
                    return;
                }
                try {
                    Map<String, Object> datamap = (Map<String, Object>) object;
                    Map<String, Object> datMap = (Map<String, Object>) datamap.get("datMap");
                    Map<String, Object> refMap = (Map<String, Object>) datamap.get("refMap");

                    // Each row goes through addItem on its own, so numbering and delete buttons
                    // are refreshed after every row, and dependent calculation fields are notified
                    // for it.
                    BModelSublistItemInfo itemInfo = addItem(datMap,refMap,addArea);
                    if(itemInfo != null){
                        itemInfo.notifactionDetailCalculationDestField();
                    }
                } catch (Exception e) {
                    e.toString();
                }
            }
        });
    }

    /**
     * Emits exactly one map per row, {datMap: the row, refMap: the mapping}, and then completes.
     * refMap is the response data of the open-rule request, or null when ruleField is empty or the
     * request fails. The same request is made once for each row in a batch.
     */
    public Observable<?> fetchRefData(final Map<String,Object> datMap, final String ruleField) {
        final Map<String,Object> temp = new HashMap<>();
        temp.put("datMap",datMap);
        // Observable.create runs subscribeRef on each subscription, and subscribeOn puts that work
        // on the IO scheduler.
        return Observable.create(new Observable.OnSubscribe<Map<String, Object>>() {

            @Override
            public void call(Subscriber subscriber1) {
                subscribeRef(subscriber1);
            }

            public void subscribeRef(final Subscriber<? super Map<String,Object>> subscriber){
                if(!"".equals(ruleField)){
                    ApiManager.getReportService().getOpenRuleData("4",container.getTemplateId(),ruleField)
                            .compose(new BaseDataTransformer<Map<String,Object>>())
                            .subscribe(new Subscriber<BaseData<Map<String, Object>>>() {
                                @Override
                                public void onCompleted() {
                                }

                                // A failed mapping request emits the row with a null refMap and
                                // completes, so concatMap goes on to the later rows in the batch.
                                @Override
                                public void onError(Throwable e) {
                                    temp.put("refMap",null);
                                    subscriber.onNext(temp);
                                    subscriber.onCompleted();
                                }

                                @Override
                                public void onNext(BaseData<Map<String, Object>> mapBaseData) {
                                    handleRefData(mapBaseData);
                                }

                                void handleRefData(BaseData<Map<String,Object>> refData){
                                    Map<String,Object> refMap = refData.getRspData();
                                    temp.put("refMap",refMap);
                                    subscriber.onNext(temp);
                                    subscriber.onCompleted();
                                }
                            });
                }else{
                    temp.put("refMap",null);
                    subscriber.onNext(temp);
                    subscriber.onCompleted();
                }
            }

        }).subscribeOn(Schedulers.io());

    }


    private BModelSublistItemInfo addItem(Map<String,Object> item, Map<String,Object> refMap,boolean addArea){
        // Works like addItemRows for a single row, but it refreshes numbering and delete buttons
        // even when the row could not be built. It returns the row, or null when the field has no
        // sub fields.
        BModelSublistItemInfo addItemInfo = createItemView(item,refMap,addArea);
        if(addItemInfo != null){
            appendItemView(addItemInfo);
        }
        bindFieldViews();
        registerEventListener();
        return addItemInfo;
    }

    private BModelSublistItemInfo createItemView(Map<String,Object> item, Map<String,Object> refMap, boolean addArea){
        List<ModelFieldBean> fieldBeanList = container.getFieldBean().getSub();
        if(fieldBeanList != null && fieldBeanList.size() > 0){
            BModelSublistItemInfo itemInfo = new BModelSublistItemInfo();
            itemInfo.setOldData(item);

            // The row area is inflated without a parent and gets attached later by insertItemView.
            LinearLayout layout = (LinearLayout) LayoutInflater.from(container.getActivity()).inflate(R.layout.view_model_detail_area,null);
            SweepView sweepView = layout.findViewById(R.id.model_detail_sweep);
            ImageView imageView = layout.findViewById(R.id.model_detail_delete_img);
            // This local rootLayout shadows the field: it holds this row's field views, while the
            // field holds the rows themselves.
            LinearLayout rootLayout = layout.findViewById(R.id.model_detail_root_layout);

            //明细复制权限-跟随主表编辑权限
            if(container.isEditRight()) {
                imageView.setTag(R.id.field_key, container.getFieldBean().getField());
                imageView.setTag(R.id.detail_index, itemInfo.hashCode() + "");
                imageView.setOnClickListener(new DeleteClickListener());

                ComEditAction action = new ComEditAction();
                // Action 10007 is the case handled by SweepCopyDelegate.operationAction, which
                // copies this row.
                action.setAction(10007);
                sweepView.addLeftAction(action);
                sweepView.setMoveDelegate(new SweepCopyDelegate(itemInfo.hashCode() + ""));
            }else{
                imageView.setVisibility(GONE);
            }

            BModelViewInfo viewInfo = modelContext.getViewInfo();
            for(int i =0; i < fieldBeanList.size(); i++){
                ModelFieldBean fieldBean = fieldBeanList.get(i);
                // A null row gives null. With a refMap, the sub field's value is read from the row
                // under the key that refMap maps it to, then run through the parent's mapping
                // rule. Without a refMap, the value is read under the field's own key. With refMap
                // {price:"unitPrice"}, the price field reads item.get("unitPrice").
                Object value = item != null ?  (refMap != null ?RelevanceViewUtils.processRelationMappingValue(fieldBean.getField(),item.get(StrUtils.objToString(refMap.get(fieldBean.getField()))),container.getFieldBean().getMappingRule()) : item.get(fieldBean.getField())) : null;
                BViewContainer cont =  new BViewContainer(container.getActivity(),container.getScrollView(),container.getModelType(),fieldBean,value);
                if(modelContext.getModelBean().isUserField(container.getFieldBean().getField(), fieldBean.getField() + "_ShowFlag")){
                    cont.setHasShowFlag(true);
                    cont.setKey_ShowFlagData(modelContext.getModelBean().getFieldData(container.getFieldBean().getField(), fieldBean.getField() + "_ShowFlag"));
                }

                if(modelContext != null){
                    BModelBean modelBean = modelContext.getModelBean();
                    // When the parent's power bean exists and isActShow holds, each sub field gets
                    // a show power created for it. Otherwise it gets its own power by key. The
                    // sub-field beans belong to the parent field bean and are shared by all rows,
                    // so these setters affect every row.
                    fieldBean.setPowerBean((container.getFieldBean().getPowerBean() != null && container.getFieldBean().getPowerBean().isActShow()) ? modelBean.createShowPower(fieldBean.getField()) : modelBean.getPowerByKey(fieldBean.getField()));
                    fieldBean.setCascadeDestFields(modelBean.getCascadeDestFieldsByKey(fieldBean.getField()));//设置级联目标字段
                    fieldBean.setCalTriggerRule(modelBean.getCalculationTriggleByKey(fieldBean.getField()));
                }

                // Every field but the last learns the type of the field after it.
                if(i < fieldBeanList.size() - 1){//设置下一个字段类型
                    fieldBean.setNextFieldTypeStr(fieldBeanList.get(i + 1).getFieldType());
                }

                cont.setTemplateId(container.getTemplateId());
                cont.setVersion(container.getVersion());
                if(fieldBean.needLineType()){
                    // The line-fix helper is built from this row's data, so each row tracks its
                    // own line values.
                    ModelLineFixFieldHelper helper = new ModelLineFixFieldHelper(fieldBean.getField(),item);
                    cont.setLineFixFieldHelper(helper);
                }
                cont.setSubFieldKey(container.getFieldBean().getField());
                // The row key on each container ties the field back to its row for results, checks
                // and deletion.
                cont.setSubIndex(itemInfo.hashCode() + "");
                cont.setAddArea(addArea);

                BModelFieldInfo fieldInfo = new BModelFieldInfo(cont,modelContext);
                itemInfo.putFieldInfo(fieldBean.getField(), fieldInfo);
                // The field view is registered under DETAIL in viewInfo. removeItemFields takes it
                // out again using the same row key.
                viewInfo.putView(fieldBean, AreaType.DETAIL, fieldInfo.getFieldView());
                rootLayout.addView(fieldInfo.getFieldView());
            }

            // dataId is set only when the row data carries one, so blank rows have none.
            if(item != null && item.containsKey("dataId")){
                itemInfo.setDataId(StrUtils.objToString(item.get("dataId")));
            }
            itemInfo.setSubIndex(itemInfo.hashCode()+"");
            itemInfo.setRootLayout(layout);
            return itemInfo;
        }else{
            return null;
        }
    }

    public void appendItemView(BModelSublistItemInfo itemInfo){
        // An index of -1 means "append at the end".
        insertItemView(itemInfo,-1);
    }

    private void insertItemView(BModelSublistItemInfo itemInfo,int index){
        if(rootLayout != null){
            // With three rows, index 1 places the new area second. An index at or past the child
            // count appends the view, but the manager still receives the original index.
            if(index != -1 && index < rootLayout.getChildCount()){
                rootLayout.addView(itemInfo.getRootLayout(),index);
            }else{
                rootLayout.addView(itemInfo.getRootLayout());
            }
        }
        if(detailManager != null){
            detailManager.addDetailItem(itemInfo,index);
        }
    }

    /**
     * 删除明细对应的字段
     */
    private void removeItemFields(BModelSublistItemInfo itemInfo){
        // Undoes createItemView's registration by deleting each of the row's field views from
        // viewInfo under the row's subIndex.
        Map<String,BModelFieldInfo> fieldInfoMap = itemInfo.getFieldInfoMap();
        BModelViewInfo viewInfo = modelContext.getViewInfo();
        if(fieldInfoMap != null && !fieldInfoMap.isEmpty()){
            for(Map.Entry<String,BModelFieldInfo> entry: fieldInfoMap.entrySet()){
                if(entry.getValue() instanceof BModelFieldInfo){
                    BModelFieldInfo fieldInfo = (BModelFieldInfo) entry.getValue();
                    viewInfo.deleteDetailView(fieldInfo.getFieldBean(),itemInfo.getSubIndex());
                }
            }
        }
    }

    public void runCalculation(String index){
        // Removes the row with this key from the manager. No calculation is run here.
        if(detailManager != null)
            detailManager.removeDetailItem(index);
    }

    public BModelSublistItemInfo getItemInfo(String index){
        // Returns null before initListeners or for an unknown key.
        return detailManager != null ? detailManager.getDetailItemInfo(index) : null;
    }

    /**
     * 切换明细删除按钮
     */
    private void registerEventListener(){
        // Asks the manager to switch the rows' delete buttons. Called after every add or removal.
        if(detailManager != null){
            detailManager.switchAreaDeleteBtn();
        }
    }

    private void bindFieldViews(){
        // Asks the manager to renumber the rows. Called after every add or removal.
        if(detailManager != null)
            detailManager.resetAreaNumber();
    }

    @Override
    public String getMainTextValue() {
        // A sublist has no single text value, so this returns null.
        return null;
    }

    @Override
    @OnClick({R.id.model_area_add_layout,R.id.model_detail_title_layout,R.id.model_list_more_layout})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.model_area_add_layout:
                // Adding a row goes through the async path, so the mapping rule applies to it and
                // it is marked as an added area.
                List<Map<String,Object>> list = new ArrayList<>();
                list.add(null);
                loadItemsAsync(list, true);
                break;
            case R.id.model_detail_title_layout:
                // The title toggles between collapsed and expanded only when folding is enabled.
                if(container.getFieldBean().isOpenFoldSet()) {
                    if (detailContentLayout.getVisibility() == VISIBLE) {
                        applyControlVisible();
                    } else {
                        initStarViews();
                    }
                }
                break;
            case R.id.model_list_more_layout:
                loadMore(null);
                break;
        }
    }


    public void loadMore(final SimpleCallback callback){
        // Acts only while hasMoreData is true. The flag is cleared before the delayed work is
        // posted, so further taps during the 100 ms do not post again.
        if(hasMoreData){
            container.getActivity().showLoadDialog(LoadDialogType.LoadingTip.LOAD);
            hasMoreData = false;
            if(handler2 == null){
                handler2 = new Handler();
            }
            handler2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Pending rows are appended when there are any. The load dialog is closed,
                    // the "more" row hidden and the callback run in either case.
                    if(pendingItems != null && pendingItems.size() > 0){
                        addItemRows(pendingItems,pendingExtraData,false);
                    }
                    container.getActivity().finishLoadDialog();
                    moreLayout.setVisibility(View.GONE);
                    if(callback != null){
                        callback.onCallback();
                    }
                }
            },100);
        }
    }

    private void initStarViews(){
        // Expanded state: content shown with the expanded arrow icon.
        arrowIv.setImageResource(R.mipmap.a00_04_xx1);
        detailContentLayout.setVisibility(VISIBLE);
    }

    private void applyControlVisible(){
        // Collapsed state: content hidden with the collapsed arrow icon.
        arrowIv.setImageResource(R.mipmap.a00_04_xyd1);
        detailContentLayout.setVisibility(GONE);
    }

    private void deleteItem(String index){
        // Order matters. Field views leave viewInfo while the row can still be looked up, the
        // manager entry goes next, then the row's view. After that, the remaining rows' delete
        // buttons and numbers are refreshed, and dependent calculation fields are notified last.
        BModelSublistItemInfo itemInfo = getItemInfo(index);
        if(itemInfo != null){
            removeItemFields(itemInfo);
            runCalculation(index);

            removeRootView(itemInfo.getRootLayout());
            registerEventListener();
            bindFieldViews();

            itemInfo.notifactionDetailCalculationDestField();
        }
    }

    @Override
    public void onModelIntentResult(int requestCode, ModelIntent intent) {
        super.onModelIntentResult(requestCode, intent);
        // Routes the result to the field named by the intent inside the row named by its detail
        // index. Nothing happens when either is unknown.
        BModelSublistItemInfo subAreaInfo = sublistInfo.getSubAreaInfo(intent.getDetailIndex());
        if(subAreaInfo != null){
            BModelFieldInfo fieldInfo = subAreaInfo.getFieldInfo(intent.getFieldKey());
            if(fieldInfo != null && fieldInfo.getFieldView() != null){
                fieldInfo.getFieldView().onModelIntentResult(requestCode, intent);
            }
        }
    }

    @Override
    public void onActivityResultData(int requestCode, Intent intent) {
        super.onActivityResultData(requestCode, intent);
        // The row comes from the "extra_sublist_index" extra and the field from the "params"
        // extra. Only BModelSublistSelectView fields receive the result.
        String sublistIndex = intent.getStringExtra("extra_sublist_index");
        BModelSublistItemInfo subAreaInfo = sublistInfo.getSubAreaInfo(sublistIndex);
        if(subAreaInfo != null){
            BModelFieldInfo fieldInfo = subAreaInfo.getFieldInfo(intent.getStringExtra("params"));
            if(fieldInfo != null && fieldInfo.getFieldView() != null
                    && fieldInfo.getFieldView() instanceof BModelSublistSelectView){
                ((BModelSublistSelectView) fieldInfo.getFieldView()).onActivityResultData(requestCode, intent);
            }
        }
    }

    /**
     * Deletes the row whose key createItemView stored in the delete image's detail_index tag.
     */
    class DeleteClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.model_detail_delete_img:
                    String index = (String)view.getTag(R.id.detail_index);
                    deleteItem(index);
                    break;
            }
        }
    }

    /**
     * One delegate per row, holding that row's key so a copy swipe knows which row to duplicate.
     */
    public class SweepCopyDelegate implements SweepMoveDelegate{

        private String itemKey;

        public SweepCopyDelegate(String itemKey) {
            this.itemKey = itemKey;
        }

        /**
         * Leaves itemKey null, in which case operationAction keeps the position it is given.
         */
        public SweepCopyDelegate(){

        }

        @Override
        public void onItemClick(int position) {
        }

        @Override
        public void onItemLong(int position) {
        }

        @Override
        public void operationAction(SlideAction action, int position) {
            switch (action.getAction()){
                case 10007:

                    if(detailManager != null && sublistInfo != null){
                        // With a key, the row's current position is looked up through sublistInfo
                        // instead of trusting the swipe position.
                        position = !TextUtils.isEmpty(itemKey) ? sublistInfo.getSecondIndexByKey(itemKey) : position;
                        BModelSublistItemInfo originalItem = getItemInfo(itemKey);
                        Map<String, Object> data = originalItem.getSubmitData();
                        // Only sub-field values from the original's submit data are copied; other
                        // keys are dropped. With sub fields a and b, {a:1, b:2, x:3} copies as
                        // {a:1, b:2}.
                        Map<String,Object> copyItemMap = new HashMap<>();
                        List<ModelFieldBean> fieldBeanList = container.getFieldBean().getSub();
                        if(fieldBeanList != null){
                            for(ModelFieldBean fieldBean : fieldBeanList){
                                if(data.containsKey(fieldBean.getField())){
                                    copyItemMap.put(fieldBean.getField(),data.get(fieldBean.getField()));
                                }
                            }
                        }

                        if(originalItem != null){
                            // The copy is built with no refMap, so values are used as they are,
                            // and it is marked as an added area.
                            BModelSublistItemInfo itemInfo = createItemView(copyItemMap,null,true);

                            if(itemInfo != null) {
                                // The copy lands right after the original: an original at position
                                // 2 gives a copy at 3. When that reaches the manager's size, it is
                                // appended instead.
                                ++position;
                                if(position >= detailManager.getSize()){
                                    appendItemView(itemInfo);
                                }else{
                                    insertItemView(itemInfo,position);
                                }
                                bindFieldViews();
                                registerEventListener();

                            }
                        }
                    }

                    break;
            }
        }

        @Override
        public boolean canTryCapture() {
            // Swiping is allowed only with edit right, matching the copy action being added only
            // then.
            return container.isEditRight();
        }
    }

    /************************************************************* 检测 **************************************************************************/

    @Override
    public boolean isDirty() {
        // The area is dirty as soon as any row reports an update. With no rows it is clean.
        Map<String,BModelSublistItemInfo> itemInfoMap = sublistInfo.getSubAreaInfoMap();
        if(itemInfoMap != null && !itemInfoMap.isEmpty()){
            for(Map.Entry<String, BModelSublistItemInfo> entry : itemInfoMap.entrySet()){
                if(entry.getValue().isUpdate()){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取检查数据
     * @return
     */
    @Override
    public CheckInfo loadCheckInfo(int submitId){
        // A required sublist with no rows fails with an "add" message. This check needs
        // detailManager to be set.
        if(detailManager != null && isNotNullRequired() && detailManager.getSize() == 0){
            return createCheckInfo("请添加" + container.getFieldBean().getAppFieldName());
        }

        Map<String,BModelSublistItemInfo> itemInfoMap = sublistInfo.getSubAreaInfoMap();
        if(itemInfoMap != null && !itemInfoMap.isEmpty()){
            for(Map.Entry<String, BModelSublistItemInfo> entry : itemInfoMap.entrySet()){
                // Returns the first row whose check reports an error.
                CheckInfo tempInfo = entry.getValue().checkViewData(submitId);
                if(tempInfo != null && tempInfo.isError()){
                    return tempInfo;
                }
            }
        }

        // When the inherited checkInfo holds an error, a CheckFixEvent keyed by the activity's
        // hash code is posted. The result is still a default CheckInfo.
        if(checkInfo != null && checkInfo.isError()){
            RxBus.getInstance().post(new CheckFixEvent(null,container.getActivity().hashCode()));
        }
        return new CheckInfo();
    }

    /**
     * 获取提交/暂存数据
     * @param submitId
     * @return
     */
    @Override
    public Map<String, Object> getValueMap(int submitId){
        // The field key is always present, holding an empty list when there are no rows. Line-fix
        // values are merged at the top level, beside the list.
        Map<String, Object> temps = new HashMap<>();
        List<Map<String,Object>> result = new ArrayList<>();
        Map<String,BModelSublistItemInfo> itemInfoMap = sublistInfo.getSubAreaInfoMap();
        if(itemInfoMap != null && !itemInfoMap.isEmpty()){
            for(Map.Entry<String, BModelSublistItemInfo> entry : itemInfoMap.entrySet()){
                result.add(entry.getValue().getSubmitData());
            }
        }
        temps.put(container.getFieldBean().getField(),result);
        if(container.hasLineMap()){
            temps.putAll(container.getLineFixFieldHelper().getLineMap());
        }
        return temps;
    }

    /**
     * 获取单据协同数据
     * @return
     */
    public Map<String, Object> getCollectSubmitData(){

        // Unlike getValueMap, the field key is left out when there are no rows.
        Map<String,Object> temps = new HashMap<>();

        List<Map<String,Object>> result = new ArrayList<>();
        Map<String,BModelSublistItemInfo> itemInfoMap = sublistInfo.getSubAreaInfoMap();
        if(itemInfoMap != null && !itemInfoMap.isEmpty()){
            for(Map.Entry<String, BModelSublistItemInfo> entry : itemInfoMap.entrySet()){
                result.add(entry.getValue().getCollectSubmitData());
            }
        }

        if(result.size() > 0){
            temps.put(container.getFieldBean().getField(),result);
        }

        return temps;
    }



    public void setValueIfNeeded(Object obj){
        // Works only with edit right. Gson's LinkedTreeMap adds a single row, and an ArrayList
        // adds several. Any other type is ignored. Both paths skip paging and the mapping request.
        if(container.isEditRight()) {
            if (obj != null) {
                if(obj instanceof LinkedTreeMap){
                    Map<String, Object> itemData = (Map<String, Object>) obj;
                    addItem(itemData,null,false);
                }else if (obj instanceof ArrayList) {
                    ArrayList<Map<String, Object>> detailItems = (ArrayList<Map<String, Object>>) obj;
                    addItemRows(detailItems,null,false);
                }
            }
        }
    }


    @Override
    public SubmitBusinessData getSubmitBusinessData() {
        // Each row's business data is merged in turn into one object.
        SubmitBusinessData businessData = new SubmitBusinessData();
        Map<String,BModelSublistItemInfo> itemInfoMap = sublistInfo.getSubAreaInfoMap();
        if(itemInfoMap != null && !itemInfoMap.isEmpty()){
            for(Map.Entry<String, BModelSublistItemInfo> entry : itemInfoMap.entrySet()){
                businessData.putAll(entry.getValue().getSubmitBusinessData());
            }
        }
        return  businessData;
    }

    @Override
    public Object getValueByKey(String dbField) {
        Object value = null;
        // Only line fields have a value here. It is read from the full value map built with
        // submitId 0. Any other field gives null.
        if(ModelLineFixFieldTools.isLineField(dbField)){
            value = ModelLineFixFieldTools.getValue(getValueMap(0),dbField);
        }
        return value;
    }

    public boolean updateStarVisibility(){
        // Returns whether the container has edit right.
        return container.isEditRight();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels a loadMore still waiting on handler2, so it cannot touch the dialog or views
        // after detach.
        if(handler2 != null){
            handler2.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean checkValid() {
        // Always valid here; row checks happen in loadCheckInfo.
        return true;
    }

    public BModelFieldInfo getFieldInfo(String key, String itemKey){
        // Returns null when either key is null or sublistInfo has not been created yet.
        if(key != null && itemKey != null && sublistInfo != null){
            return sublistInfo.getFieldInfo(key, itemKey);
        }
        return null;
    }

    public BModelSublistInfo getModelInfo(){
        return sublistInfo;
    }

    @Override
    public void initData() {
        // The add row and the space above it appear only with edit right. Numbering and delete
        // buttons are then refreshed for the rows already present.
        if(container.isEditRight()){
            detailAddLayout.setVisibility(VISIBLE);
            addTopEmpty.setVisibility(VISIBLE);
        }else{
            detailAddLayout.setVisibility(GONE);
            addTopEmpty.setVisibility(GONE);
        }
        bindFieldViews();
        registerEventListener();
    }

    public UpdateSubmit getEditSubmitMap() {
        if(sublistInfo != null){
            return sublistInfo.getEditSubmitMap();
        }else{
            return null;
        }
    }

    public void setCheckInfo(String subkey,int mainIndex,String message,boolean isError){
        // Forwards a check message for one row field to the manager, and is skipped before
        // initListeners.
        if(detailManager != null){
            detailManager.setCheckInfo(subkey,mainIndex,message,isError);
        }
    }

    public void updateVisibility(){
        // Removes every row view from the screen. This method does not call detailManager.
        if(rootLayout != null){
            rootLayout.removeAllViews();
        }
    }

    public int getItemTop(String index){
        if(detailManager != null){
            // Before initListeners this falls back to this view's own top.
            return detailManager.getDetailTop(index);
        }else{
            return this.getTop();
        }

    }

    public void reloadData(List<Map<String,Object>> list,Map<String,Object> refMap){
        // Clears the rows, renders the new list with the given mapping, then runs the inherited
        // recalculation.
        onRefresh();
        this.loadSublistData(list,refMap);
        recalculate();
    }

    public int getItemPosition(String itemIndex){
        // Returns 0 before initListeners, the same value a first row could have.
        return detailManager != null ? detailManager.getPositionByIndex(itemIndex) : 0;
    }
}
