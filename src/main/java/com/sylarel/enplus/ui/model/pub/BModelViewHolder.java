/*
 * Builds and drives a form screen from a BModelBean template. setData must run first: it creates
 * the model bus, the field-info registry (modelInfo) and the view registry (viewInfo). loadView
 * then adds one classify section for each category that has fields. Each field is wrapped in a
 * BViewContainer, registered in both registries and added to its section, and the bus then gets
 * the initial linkage events. Later calls walk the same registries to answer dirty checks,
 * validation and activity results, and to build submit JSON with gone-option and _ShowFlag keys
 * removed. The inner ModelDataProvider lets every field view reach the shared bean, registries and
 * bus.
 */
package com.sylarel.enplus.ui.model.pub;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.sylarel.enplus.frame.rx.rxBus.event.ModelViewEvent;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.bill.bean.BillNoticeBean;
import com.sylarel.enplus.ui.bill.customview.BillSlideScrollView;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.PersonBean;
import com.sylarel.enplus.ui.main.bean.VoiceResult;
import com.sylarel.enplus.ui.model.bean.BModelBean;
import com.sylarel.enplus.ui.model.bean.BModelClassifyBean;
import com.sylarel.enplus.ui.model.bean.BModelFieldInfo;
import com.sylarel.enplus.ui.model.bean.BModelInfo;
import com.sylarel.enplus.ui.model.bean.BModelViewBean;
import com.sylarel.enplus.ui.model.bean.BModelViewInfo;
import com.sylarel.enplus.ui.model.bean.BViewContainer;
import com.sylarel.enplus.ui.model.bean.CheckInfo;
import com.sylarel.enplus.ui.model.bean.IValidityHintListener;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.SublistIntent;
import com.sylarel.enplus.ui.model.bean.SubmitBusinessData;
import com.sylarel.enplus.ui.model.bean.UpdateSubmit;
import com.sylarel.enplus.ui.model.bmodelviews.BModelAttachmentView;
import com.sylarel.enplus.ui.model.bmodelviews.BModelClassifyView;
import com.sylarel.enplus.ui.model.bmodelviews.BModelDateView;
import com.sylarel.enplus.ui.model.bmodelviews.BModelSelectView;
import com.sylarel.enplus.ui.model.bmodelviews.BModelSublistCardView;
import com.sylarel.enplus.ui.model.bmodelviews.BModelSublistListView;
import com.sylarel.enplus.ui.model.bmodelviews.BModelTextView;
import com.sylarel.enplus.ui.model.bmodelviews.BaseBModelView;
import com.sylarel.enplus.ui.model.customview.ModelNoticeView;
import com.sylarel.enplus.ui.model.modelviews.CommentsModelView;
import com.sylarel.enplus.ui.model.modelviews.ModelApproveView;
import com.sylarel.enplus.ui.model.modelviews.ModelFreeApproveView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance serves one form; setData replaces the bean, the registries, the bus and the id, but
 * not the per-section visibility map.
 */
public class BModelViewHolder extends BaseModelViewHolder {

    /**
     * Holds the ModelType and the field-key to BModelFieldInfo map; it stays null until setData,
     * so any mode check such as isActivityEditRight needs setData to have run.
     */
    private BModelInfo modelInfo ;

    /**
     * View registry that is searched by field key, by main area or by key plus row index; setData
     * seeds it with the template's field beans at index 0 before any view exists.
     */
    private BModelViewInfo viewInfo;

    private BModelBean modelBean;

    /**
     * Passed to the comments panel and returned by the provider for the "id" parameter.
     */
    private String dataid; //id

    /**
     * Created fresh in every setData call and handed to field views through the provider;
     * loadTeamplateView posts its init event only when this is non-null.
     */
    private ModelBus modelBus;

    /**
     * When true, and magic mode is off, fields get show-only powers from createShowPower instead
     * of the per-key powers.
     */
    private boolean isActShow = false;//是否节点

    /**
     * Checked before isActShow in createClassifyView, so magic mode wins when both are set.
     */
    private boolean isMagicModel = false;//是否为magic模式

    /**
     * Cleared before each classify section is built and then filled with that section's field
     * keys, each mapped to false, before bindData receives it.
     */
    private Map<String, Boolean> classifySubVisibleMap = new HashMap<>(); //分类子层是否可见

    //自定义
    private ModelFreeApproveView freeApproveView;

    //通知
    private ModelNoticeView modelNoticeView;

    private String agreeStr;

    private CommentsModelView mCommentsModelView; //详情、编辑、详情添加才显示

    //意见
    private ModelApproveView modelApproveView;

    private LayoutInflater inflater;


    /**
     * The root layout receives every classify section and extra panel; the scroll view is passed
     * on to each field's BViewContainer.
     */
    public BModelViewHolder(BaseActivity context, LinearLayout mRootLayout, BillSlideScrollView mScrollView) {
        super(context, mRootLayout, mScrollView);
        inflater = context.getLayoutInflater();
    }

    public void setActShow(boolean actShow) {
        isActShow = actShow;
    }

    /**
     * Both setActShow and this flag are read only while field views are built, so they must be set
     * before loadView to have any effect.
     */
    public void setMagicMode(boolean magicModel) {
        isMagicModel = magicModel;
    }

    /**
     * Builds the template sections first, so the optional panels always sit below them, in the
     * order free approval, notice, approval comment, then comments. Unlike loadTeamplateView,
     * these checks read modelBean without a null guard, so setData must have been called.
     */
    public void loadView(){
        loadTeamplateView();
        //自定义加签
        if (isActivityEditRight() && modelBean.getMdInfo().isDisplayFreeApprove()){
            // Shown only in editable modes; the panel itself is editable only when the template
            // also allows free-approval editing.
            freeApproveView = new ModelFreeApproveView(mActivity, modelBean.getMdInfo().getCustomList(), isActivityEditRight() && modelBean.getMdInfo().isFreeApproveEdit());
            mRootLayout.addView(freeApproveView);
        }

        //通知
        if (isActivityEditRight() && modelBean.getMdInfo().isDisplayNotify()){
            // Seeded with the notice user list from the template; updateNotice later merges more
            // people into this same view.
            modelNoticeView = new ModelNoticeView(mActivity, modelBean.getMdInfo().getNotice().getUserList());
            mRootLayout.addView(modelNoticeView);
        }

        //审批意见
        if (isActivityEditRight() && modelBean.getMdInfo().isDisplayApproveComment()) {
            modelApproveView = new ModelApproveView(mActivity);
            mRootLayout.addView(modelApproveView);
            // Pre-fills the memo only when the template carries a non-empty approval comment;
            // otherwise the panel starts blank.
            if (!TextUtils.isEmpty(modelBean.getMdInfo().getApprovalComment())) {
                modelApproveView.setApproveMemoData(modelBean.getMdInfo().getApprovalComment());
            }
        }

        //评论点赞
        if (isCommetnEditRight() && (modelBean.getMdInfo().isDisplayComment() || modelBean.getMdInfo().isDisplayGiveLike())){
            // Added only in DETAIL, DETAIL_EDIT or EDIT mode and only when comments or likes are
            // enabled; setLikeState receives both flags so it can show either one alone.
            mCommentsModelView = new CommentsModelView(mActivity,dataid,modelBean.getMdInfo().getTemplateId());
            mCommentsModelView.setLikeState(modelBean.getMdInfo().isDisplayComment(),modelBean.getMdInfo().isDisplayGiveLike());
            mRootLayout.addView(mCommentsModelView);
        }
    }

    /**
     * Order matters here: modelInfo must exist and have its type set before initData, because
     * isActivityEditRight reads that type; intent must be non-null for processOperaBtn.
     */
    public void setData(BModelBean modelBean, String dataid, ModelType actType, ModelActIntent intent) {
        modelBus = new ModelBus();

        this.modelBean = modelBean;

        this.modelInfo = new BModelInfo();
        modelInfo.setModelType(actType);

        viewInfo = new BModelViewInfo();

        this.dataid = dataid;

        // The operation buttons depend on the mode and on whether the intent is a magic "new"
        // entry.
        this.modelBean.processOperaBtn(modelInfo.getModelType(), intent.isMagicNewing());
        // initData receives the editable flag worked out from actType, e.g. false for DETAIL and
        // true for EDIT.
        this.modelBean.initData(actType, isActivityEditRight());

        // Fresh maps on each setData call, so items tracked for an earlier data set do not carry
        // over.
        deleteItemMap = new HashMap<>();
        addItemMap = new HashMap<>();

        // Seeds the mapping at index 0 with the top-level field beans; views are attached later
        // through putView in createClassifyView.
        viewInfo.putModelTiledMap(0, null, this.modelBean.getFieldBeans()); //初始化映射关系
    }

    /**
     * 创建模板视图
     */
    @Override
    public void loadTeamplateView(){
        // With no bean nothing is built and no events are posted.
        if (modelBean != null) {
            if(modelBean.isHasTeamplate()){
                // Categories without fields are skipped, so they produce no empty section.
                for (BModelClassifyBean classify : modelBean.getFieldAttr()) {
                    if(classify.getFields() != null && classify.getFields().size() > 0){ //判断是否有分类字段
                        // Reset so that each section's visibility map holds only its own fields.
                        classifySubVisibleMap.clear();
                        BModelClassifyView classifyView = new BModelClassifyView(mActivity);
                        // Fields are created before bindData so the map already lists this
                        // section's keys when the classify view binds it.
                        createClassifyView(classifyView.getClassifyRootView(), classify.getFields());
                        classifyView.bindData(classify, classifySubVisibleMap);
                        mRootLayout.addView(classifyView.getClassifyLayout());
                    }
                }
                // Posted only after every section is registered, so bus listeners can find any
                // view. EDIT mode sends three markers; NEW and NEW_SUB also send
                // "select_default_auto", four in all.
                if (modelBus != null){
                    ModelViewEvent event = new ModelViewEvent();
                    event.addObject("select_is_control");
                    if (modelInfo.getModelType() == ModelType.NEW || modelInfo.getModelType() == ModelType.NEW_SUB){
                        event.addObject("select_default_auto");
                    }
                    event.addObject("init_relation_look");
                    event.addObject("init_extrude_show"); //绑定联动字段，控制其他组件，设置初始提交状态
                    modelBus.post(ModelViewEvent.class.getName(), event);
                }
            }
        }
    }

    /**
     * Prepares each field bean with its power, cascade targets, formula and next field type, then
     * builds its container and view and registers them, all in list order.
     */
    private void createClassifyView(LinearLayout classifyRoot, List<ModelFieldBean> fieldAttrs){
        if (fieldAttrs != null && fieldAttrs.size() > 0) {
            for (int j = 0; j < fieldAttrs.size(); j++) {
                ModelFieldBean fieldBean = fieldAttrs.get(j);
                // The raw value comes from the bean by field key and goes to the container
                // unchanged.
                Object data = modelBean.getFieldData(fieldBean.getField()); //视图对应的数据
                if (isMagicModel) {
                    // In magic mode every field gets a magic power for the current mode, and the
                    // "location" field gets choice rule "0".
                    fieldBean.setPowerBean(modelBean.createMagicPower(fieldBean.getField(), modelInfo.getModelType())); //魔术出口控制精细到最内层
                    if ("location".equals(fieldBean.getField())) {
                        fieldBean.setChoiceRule("0");//魔术出口的自动定位无条件显示
                    }
                    fieldBean.setMagicModel(true);
                } else {
                    // Outside magic mode, node display uses createShowPower; otherwise the power
                    // is looked up by field key.
                    fieldBean.setPowerBean(isActShow ? modelBean.createShowPower(fieldBean.getField()) : modelBean.getPowerByKey(fieldBean.getField())); //节点模式只赋值控制属性(关联关系)
                }
                // Cascade targets are looked up by the field's uuid, while formulas below are
                // looked up by field key.
                fieldBean.setCascadeDestFields(modelBean.getCascadeDestFieldsByKey(fieldBean.getUuid()));//初始化选项控制集合
                fieldBean.setCalTriggerRule(modelBean.getCalculationTriggleByKey(fieldBean.getField()));//初始化公式

                // Only formula triggers are set on sub-fields; their powers and cascade targets
                // are left as they are.
                if (fieldBean.getSub() != null && fieldBean.getSub().size() > 0) {
                    for (ModelFieldBean fieldBean1 : fieldBean.getSub()) {
                        fieldBean1.setCalTriggerRule(modelBean.getCalculationTriggleByKey(fieldBean1.getField()));
                    }
                }

                // Each field learns the type of the field after it; with three fields, the first
                // two are set and the last keeps its default.
                if (j < fieldAttrs.size()-1){
                    fieldBean.setNextFieldTypeStr(fieldAttrs.get(j+1).getFieldType());
                }
                BViewContainer container = new BViewContainer(mActivity, mScrollView, modelInfo.getModelType(), fieldBean, data);
                container.setTemplateId(modelBean.getMdInfo().getTemplateId());
                container.setVersion(modelBean.getMdInfo().getVersion());

                boolean needLineType = fieldBean.needLineType();
                if (needLineType) {
                    // The helper gets the field key and the whole data map from the bean.
                    container.setLineFixFieldHelper(new ModelLineFixFieldHelper(fieldBean.getField(), modelBean.getMdData()));
                }
                // A companion key field+"_ShowFlag" (e.g. "amount_ShowFlag") marks a user field
                // whose flag data goes to the container; mapRemoveGoneField strips these keys
                // before submit.
                boolean isUserField = modelBean.isUserField(fieldBean.getField()+ "_ShowFlag");
                if(isUserField){
                    container.setHasShowFlag(true);
                    container.setKey_ShowFlagData(modelBean.getFieldData(fieldBean.getField() + "_ShowFlag"));
                }

                // Each field gets its own provider instance, but every provider reads the same
                // holder state.
                BModelFieldInfo fieldInfo = new BModelFieldInfo(container, new ModelDataProvider());
                viewInfo.putView(fieldBean, AreaType.MAIN, fieldInfo.getFieldView()); //映射关系
                // Registered even when no view was produced, so lookups by key still find the
                // field info.
                modelInfo.putFieldInfo(fieldBean.getField(), fieldInfo);

                // Every field starts hidden in the section's visibility map.
                classifySubVisibleMap.put(fieldBean.getField(), false);
                if (fieldInfo.getFieldView() != null) { //header & main areaType
                    classifyRoot.addView(fieldInfo.getFieldView());
                }
            }
        }
    }

    /**
     * 选项卡字段页面结果
     * @param intent
     */
    @Override
    public void onActivityResult(int requestCode, ModelIntent intent) {
        // Request 6029 goes to one exact view, found by detail field key, detail row index and
        // field key, whose relation-add helper takes the returned item.
        if (6029 == requestCode){
            BaseBModelView view = viewInfo.getViewByKeyIndex(intent.getDetailFieldKey(), intent.getDetailIndex(), intent.getFieldKey());
            if (view != null){
                view.getRelationAddHelper().processData(intent.getItemObj());
            }
        }else{
            // Detail-area results go to the owning detail field; all other results go to the field
            // named in the intent.
            BModelFieldInfo fieldInfo = intent!=null && intent.isDetailArea() ? modelInfo.getFieldInfo(intent.getDetailFieldKey()) : modelInfo.getFieldInfo(intent.getFieldKey());
            if (fieldInfo != null){
                if (fieldInfo.getFieldView() != null)
                    fieldInfo.getFieldView().onModelIntentResult(requestCode, intent);
            }
        }
    }

    /**
     * 选项卡的子项（明细，附件，关联）页面结果
     * @param requestCode
     * @param intent
     */
    @Override
    public void onActivityResult(int requestCode, Intent intent) {
        // Dispatch order: a serialized SublistIntent goes to its sub field, an "extra_sublist_key"
        // string goes to that field, and anything else, including a null intent, goes to the
        // attachment view that is in edit state.
        if(intent != null && intent.hasExtra("sublist_intent")){
            SublistIntent sublistIntent = (SublistIntent) intent.getSerializableExtra("sublist_intent");
            if(sublistIntent == null){
                return;
            }
            BModelFieldInfo fieldInfo = modelInfo.getFieldInfo(sublistIntent.getSubFieldBean().getField());
            if(fieldInfo != null && fieldInfo.getFieldView() != null){
                fieldInfo.getFieldView().onActivityResultData(requestCode, intent);
            }
        }else if(intent != null && intent.hasExtra("extra_sublist_key")){
            String key = intent.getStringExtra("extra_sublist_key"); //明细对应的field
            BModelFieldInfo fieldInfo = modelInfo.getFieldInfo(key);
            if(fieldInfo != null && fieldInfo.getFieldView() != null){
                fieldInfo.getFieldView().onActivityResultData(requestCode, intent);
            }
        }else{
            //附件-新增，编辑状态
            BModelAttachmentView attachmentView = modelInfo.getAttachmentViewByEdit();
            if (attachmentView != null){
                attachmentView.handleActivityResult(requestCode, intent);
            }
        }
    }

    /**
     * With power true this equals isActivityEditRight; the provider uses it that way for
     * "activityRight".
     */
    private boolean isEditRight(boolean power) {
        return isActivityEditRight() && power;
    }

    @Override
    public boolean isActivityEditRight() {
        // Editable in every mode except DETAIL and DETAIL_SUB, e.g. true for NEW and EDIT.
        return modelInfo.getModelType() != ModelType.DETAIL && modelInfo.getModelType() != ModelType.DETAIL_SUB;
    }

    public boolean isCommetnEditRight() {
        // Note that DETAIL is not editable but still allows comments; DETAIL_SUB does not.
        return (modelInfo.getModelType() == ModelType.DETAIL || modelInfo.getModelType() == ModelType.DETAIL_EDIT || modelInfo.getModelType() == ModelType.EDIT);
    }

    public void setAgreeStr(String agreeStr) {
        this.agreeStr = agreeStr;
    }

    @Override
    public boolean isUpdate() {
        // Stops at the first dirty view that also has a field bean; views with no bean are never
        // counted as changes.
        Map<String, BModelFieldInfo> infoMap = modelInfo.getFieldInfoMap();
        if(infoMap != null && !infoMap.isEmpty()){
            for (Map.Entry<String, BModelFieldInfo> entry : infoMap.entrySet()) {
                BaseBModelView view = entry.getValue().getFieldView();
                if(view != null && entry.getValue().getFieldBean() != null){
                    if(view.isDirty()){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 遍历所有视图数据,报错则返回
     * @return
     */
    @Override
    public CheckInfo checkViewData(int subIndex) {
        // subIndex is passed to each view; the first error found is returned, and an empty
        // CheckInfo means everything passed.
        Map<String, BModelFieldInfo> infoMap = modelInfo.getFieldInfoMap();
        if(infoMap != null && !infoMap.isEmpty()){
            for (Map.Entry<String, BModelFieldInfo> entry : infoMap.entrySet()) {
                BaseBModelView view = entry.getValue().getFieldView();
                if(view != null){
                    CheckInfo checkInfo = view.getCheckInfo(subIndex);
                    if(checkInfo != null && checkInfo.isError()){
                        return checkInfo;
                    }
                }
            }
        }
        return new CheckInfo();//正常返回
    }

    /*******************************************************************************************
     ****************************** 遍历所有视图数据-处理具体内容 *****************************************
     *******************************************************************************************/

    /**
     * 遍历所有视图数据-编辑提交
     * @return
     */
    @Override
    public String getEditSubmitStr(){
        // Only dirty views contribute. Sublist views put a non-empty tree list under their own key
        // and merge tile data into the top level; date views merge their own map.
        Map<String, Object> map = new HashMap<>();
        Map<String, BModelFieldInfo> infoMap = modelInfo.getFieldInfoMap();
        if(infoMap != null && !infoMap.isEmpty()){
            for (Map.Entry<String, BModelFieldInfo> entry : infoMap.entrySet()) {
                BaseBModelView view = entry.getValue().getFieldView();
                if(view == null || entry.getValue().getFieldBean() == null){
                    continue;
                }
                if(view.isDirty()){ //字段有改动才提交
                   if(view instanceof BModelSublistCardView || view instanceof BModelSublistListView){
                       UpdateSubmit updateSubmit = null;
                        if(view instanceof BModelSublistCardView){
                           updateSubmit = ((BModelSublistCardView) view).getEditSubmitMap();
                        }else if(view instanceof BModelSublistListView) {
                           updateSubmit = ((BModelSublistListView) view).getEditSubmitMap();
                       }
                       if(updateSubmit != null){
                           // Tree data is used only when it is a List and tile data only when it
                           // is a Map; an empty list or map adds nothing.
                           if(updateSubmit.getTreeData() != null && updateSubmit.getTreeData() instanceof List){ //明细树数据
                               List<Map<String, Object>> list = (List<Map<String, Object>>) updateSubmit.getTreeData();
                               if(list != null && list.size() > 0){
                                   map.put(entry.getKey(), list);
                               }
                           }
                           if(updateSubmit.getTileData() != null && updateSubmit.getTileData() instanceof Map){ //平铺数据
                               Map<String, Object> tileData = (Map<String, Object>) updateSubmit.getTileData();
                               if(tileData != null && tileData.size() > 0){
                                   map.putAll(tileData);
                               }
                           }
                       }
                    }else  if(view instanceof BModelDateView){
                       Map<String, Object> dataMap = ((BModelDateView) view).getEditSubmitStr();
                       map.putAll(dataMap);
                    }else{
                       map.put(entry.getKey(), entry.getValue().getFieldBean().getAppFieldName());
                   }
                }
            }
        }
        return JsonUtils.toJson(map);
    }

    /**
     * Walks every view in every view bean, main fields and detail rows alike, and gathers the
     * selection fields of select views. It returns null only when the registry has no view-bean
     * map, otherwise a list that may be empty.
     */
    private List<Map<String, Object>> getSelectDetailRelationList(){
        Map<String, BModelViewBean> viewBeanMap = viewInfo.getViewBeanMap();
        if(viewBeanMap != null){
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, BModelViewBean> entry : viewBeanMap.entrySet()) {
                List<BaseBModelView> views = entry.getValue().getViews();
                if(views != null && views.size() > 0){
                    for (BaseBModelView view : views) {
                        if(view instanceof BModelSelectView){
                            List<Map<String, Object>> noRepeatList = ((BModelSelectView) view).getSelectionFields();
                            if(noRepeatList != null && noRepeatList.size() > 0){
                                list.addAll(noRepeatList);
                            }
                        }
                    }
                }
            }
            return list;
        }
        return null;
    }

    /**
     * 获取选项卡中map的json串
     * @return
     */
    @Override
    public String getSelectionFields(){
        // A null list gives a null string rather than an empty JSON array.
        List<Map<String, Object>> list = getSelectDetailRelationList();
        if(list == null){
            return null;
        }
        return JsonUtils.toJsonString(list);
    }

   @Override
    public void quoteCollectData(Map<String, Object> noticeQuote) {
        // A null quote map is ignored.
        if(noticeQuote != null){
            modelInfo.quoteCollectData(noticeQuote);
        }
    }

    /**
     * 遍历所有视图数据-新增，复制提交
     * @return
     */
    @Override
    public String getSubmitDataStr() {
        // Also reached through the provider's "submitDataStr" parameter, so each such call
        // rebuilds the whole submit map.
        return JsonUtils.toJson(getSubmitMap());
    }

    @Override
    public String getSubSubmitData() {
        Map<String, Object> map = getSubmitMap();
        return JsonUtils.toJsonString(map);
    }

    /**
     * templateId and version go in first, so a view value with the same key overwrites them. Gone
     * fields are then removed, starting at row index 0.
     */
    public Map<String, Object> getSubmitMap() {
        Map<String, Object> submitMap = new HashMap<>();
        submitMap.put("templateId", modelBean.getMdInfo().getTemplateId());
        submitMap.put("version", modelBean.getMdInfo().getVersion());

        Map<String, Object> modelDataMap = getModelViewDataMap();
        if(modelDataMap != null && modelDataMap.size() > 0){
            submitMap.putAll(modelDataMap);
        }
        return mapRemoveGoneField(0, submitMap);
    }

    @Override
    public String getModelViewData() {
        // Same view data as getSubmitMap but without templateId and version.
        Map<String, Object> modelDataMap = getModelViewDataMap();
        Map<String, Object> resultMap = mapRemoveGoneField(0, modelDataMap);
        return JsonUtils.toJsonString(resultMap);
    }

    /**
     * Each view reports its values for row 0. LinkedHashMap keeps merge order, and a later view
     * overwrites an earlier one on a duplicate key.
     */
    private Map<String, Object> getModelViewDataMap() {
        Map<String, Object> dataMap = new LinkedHashMap<>();
        Map<String, BModelFieldInfo> infoMap = modelInfo.getFieldInfoMap();
        if(infoMap != null && !infoMap.isEmpty()){
            for (Map.Entry<String, BModelFieldInfo> entry : infoMap.entrySet()) {
                BaseBModelView view = entry.getValue().getFieldView();
                if(view != null){
                    Map<String, Object> map = view.getValueMap(0);
                    if(map != null && !map.isEmpty()){
                        dataMap.putAll(map);
                    }
                }
            }
        }
        return dataMap;
    }

    /**
     * 去除隐藏字段
     * @param fieldMap
     * @return
     */
    private Map<String, Object> mapRemoveGoneField(int subIndex,Map<String, Object> fieldMap) {
        // Changes fieldMap in place and returns it. Null values are kept. Nested maps are searched
        // with the same row index, and list-type fields have each row map searched with its own
        // row position as index.
        Iterator<Map.Entry<String, Object>> it = fieldMap.entrySet().iterator();
        while(it.hasNext()){
            Map.Entry<String, Object> itEntry = it.next();
            if(itEntry.getValue() == null){
                continue;
            }
            if(itEntry.getValue() instanceof Map){
                // The entry that holds a nested map is not itself checked for removal; only the
                // keys inside it are.
                mapRemoveGoneField(subIndex,(Map<String, Object>) itEntry.getValue());
            }else{
                if(itEntry.getValue() != null && itEntry.getValue() instanceof List){ //树形结构
                    BaseBModelView view = viewInfo.getOnlyView(itEntry.getKey());
                    if(view != null && view.getContainer() != null && view.getContainer().getFieldBean() != null
                            && view.getContainer().getFieldBean().isListType()){
                        List<Map<String, Object>> treeList = (List<Map<String, Object>>) itEntry.getValue();//明细卡片
                        // Row i of a detail list is processed with subIndex i, so row-specific
                        // hiding applies to the right row.
                        if(treeList != null && treeList.size() >= 0){//明细卡片
                            for (int i = 0; i < treeList.size(); i++) {
                                Object tileTreeObj = treeList.get(i);
                                if(tileTreeObj != null && tileTreeObj instanceof Map){
                                    mapRemoveGoneField(i,(Map<String, Object>) tileTreeObj);
                                }
                            }
                        }
                    }
                }
                // The row key joins the view container's field, its sub index and the entry key,
                // so the same key can be hidden in one row and kept in another.
                List<BaseBModelView> baseViews = viewInfo.getView(itEntry.getKey());
                BaseBModelView baseModelView = null;
                String detailRelationStr = null;
                // When the key has no view at this row index, only the plain key is checked.
                if(baseViews != null && baseViews.size() > subIndex){
                    baseModelView = baseViews.get(subIndex);
                    if(baseModelView != null) {
                        detailRelationStr = StrUtils.toStr(baseModelView.getContainer().getFieldBean().getField())
                                + StrUtils.toStr(baseModelView.getContainer().getSubIndex()) + itEntry.getKey(); //视图对应唯一字段值
                    }
                }
                // Removing through the iterator avoids a ConcurrentModificationException while the
                // map is being walked; any key that contains "_ShowFlag" is dropped as well.
                if(modelBean != null && (modelBean.isOptionGone(itEntry.getKey()) || modelBean.isOptionGone(detailRelationStr))){
                    it.remove();
                }else if(itEntry.getKey() != null && itEntry.getKey().contains("_ShowFlag")){
                    it.remove();
                }
            }
        }
        return fieldMap;
    }

    /**
     * 更新自定义流程顺序
     * @param list
     */
    @Override
    public void updateFreeApprove(List<PersonBean> list) {
        // Does nothing when the free-approval panel was not created.
        if(freeApproveView != null){
            freeApproveView.addApprovers(list);
        }
    }

    /**
     * 更新通知信息
     * @param list
     */
    @Override
    public void updateNotice(List<PersonBean> list) {
        // Each person becomes a notice bean carrying the same id, name and logo, and the list is
        // merged into the existing notices.
        if(modelNoticeView != null){
            List<BillNoticeBean> noticeList = new ArrayList<>();
            for (PersonBean personBean : list) {
                BillNoticeBean noticeBean = new BillNoticeBean("file");
                noticeBean.setId(personBean.getId());
                noticeBean.setName(personBean.getName());
                noticeBean.setUserLogo(personBean.getUserLogo());
                noticeList.add(noticeBean);
            }
            modelNoticeView.mergeNotices(noticeList);
        }
    }

    @Override
    public void showApproveSignPic(String signPicUrl) {
        if (modelApproveView != null){
            modelApproveView.showSignPic(signPicUrl);
        }
    }

    @Override
    public String getCustomListStr() {
        // Returns null without the panel, whereas the memo and text getters below return "".
        String s = freeApproveView != null ? freeApproveView.getCustomListJsonStr() : null;
        return s;
    }

    @Override
    public String getNoticeDatas() {
        return modelNoticeView != null ? modelNoticeView.getUploadData() : null;
    }

    @Override
    public String getApproveMemoStr(String modelId) {
        if (modelApproveView != null){
            return modelApproveView.getMemoValue(modelId);
        }
        return "";
    }

    @Override
    public String getApproveText() {
        if (modelApproveView != null){
            return modelApproveView.getApproveText();
        }
        return "";
    }

    @Override
    public String getSubmitBusinessDataStr() {
        return JsonUtils.toJson(getSubmitBusinessMap());
    }

    @Override
    public String getSubmitBusinessData() {
        return JsonUtils.toJsonString(getSubmitBusinessMap());
    }

    /**
     * 处理提交校验
     */
    @Override
    public void processValidityHint(Map<String, Object> hintMap, IValidityHintListener validityHintListener) {
        // A plain controlField such as "amount" marks a main-area field, and its message goes to
        // the listener once. A dotted one such as "detail.price" targets detail rows listed in
        // detailNumList.
        String controlMessage = StrUtils.toStr(hintMap.get("controlMessage"));
        String controlField = StrUtils.toStr(hintMap.get("controlField")); // subIndex.field 字段
        int detailNum = NumberUtils.toInt(StrUtils.toStr(hintMap.get("detailNum")));
        List<Map<String, Object>> detailNumList = hintMap.containsKey("detailNumList") &&  hintMap.get("detailNumList") != null ?
                (List<Map<String, Object>>) hintMap.get("detailNumList") : null;//明细行的行号
        if (!controlField.contains(".")) {
            if(validityHintListener != null){
                validityHintListener.firstControlMessage(controlMessage);
            }
            BaseBModelView view = viewInfo.getMainAreaView(controlField);
            if (view != null) {
                view.refreshCheckInfo(controlMessage, true);
            }
        }else{
            // The -1 limit keeps trailing empty parts, so "detail." splits into two parts and
            // "a.b.c" into three; only two-part keys are handled.
            String keyMap[] = controlField.split("\\.", -1);
            BModelFieldInfo modelFieldInfo = modelInfo.getFieldInfo(keyMap[0]);
            if (keyMap.length == 2 && modelFieldInfo != null && detailNumList != null) {
                for (Map<String, Object> stringStringMap : detailNumList) {
                    // Only the row at position 0 sends its message to the listener and is flagged
                    // as the first to highlight.
                    boolean isFirst = detailNumList.indexOf(stringStringMap) == 0 ? true : false;
                    int detailNum2 = NumberUtils.toInt(StrUtils.toStr(stringStringMap.get("num")));//明细行的行号
                    String controlMsg = StrUtils.toStr(stringStringMap.get("controlMessage"));
                    if(validityHintListener != null && isFirst){
                        validityHintListener.firstControlMessage(controlMsg);
                    }
                    // Card views receive only the message; list views also receive the column key
                    // and the row number parsed from "num".
                    if (modelFieldInfo.getFieldView() instanceof BModelSublistCardView) {
                        ((BModelSublistCardView) modelFieldInfo.getFieldView()).refreshCheckInfo(controlMsg, isFirst);
                    }else if(modelFieldInfo.getFieldView() instanceof BModelSublistListView){
                        ((BModelSublistListView) modelFieldInfo.getFieldView()).setCheckInfo(keyMap[1], detailNum2, controlMsg, isFirst);
                    }
                }
            }
        }
    }

    @Override
    public boolean isValueUpdate() {
        // Before setData the registry is null, so this reports false.
        return viewInfo != null ? viewInfo.isEditPowerView() : false;
    }

    /**
     * The result always holds "customItemList", empty when no view has custom data; each view must
     * return a non-null SubmitBusinessData.
     */
    private Map<String, Object> getSubmitBusinessMap() {
        Map<String, Object> businessMap = new HashMap<>();
        List<Map<String, Object>> customItemList = new ArrayList<>();//自定义
        Map<String, BModelFieldInfo> infoMap = modelInfo.getFieldInfoMap();
        if(infoMap != null && !infoMap.isEmpty()){
            for (Map.Entry<String, BModelFieldInfo> entry : infoMap.entrySet()) {
                BaseBModelView view = entry.getValue().getFieldView();
                if(view != null){
                    SubmitBusinessData businessData = view.getSubmitBusinessData();
                    if(businessData.isHasCustomData()){
                        customItemList.addAll(businessData.getCustomMap());
                    }
                }
            }
        }
        businessMap.put("customItemList", customItemList);
        return businessMap;
    }
    /*******************************************************************************************
     ****************************** 遍历所有视图数据-处理具体内容 End ******************************
     *******************************************************************************************/

    /**
     * 遍历控件数据
     * @param modelType
     * @param fieldType
     * @return
     */
    @Override
    public String getViewValue(String modelType, int fieldType) {
        // fieldType 1 looks the key up in the main area only; any other value takes the first view
        // registered under the key. No match gives "".
        BaseBModelView fieldView = null;
        if(1 == fieldType){
            fieldView = viewInfo.getMainAreaView(modelType);
        }else{
            List<BaseBModelView> views = viewInfo.getView(modelType);
            if(views != null && views.size() > 0){
                fieldView = views.get(0);
            }
        }
        if(fieldView != null){
            return fieldView.getMainTextValue();
        }else {
            return "";
        }
    }

    @Override
    public ModelFieldBean getModelFieldByKey(String key){
        // Null when no bean has been set.
        if(modelBean != null){
            return modelBean.getFieldBeanByKey(key);
        }
        return null;
    }

    /**
     * 获取名称
     * @param fieldType
     * @return
     */
    public String getFieldName(String fieldType) {
        // Only text and select views expose a name; for any other view, or no view, the result is
        // "".
        List<BaseBModelView> views = viewInfo.getView(fieldType);
        if(views != null && views.size() > 0){
            BaseBModelView fieldView = views.get(0);
            if(fieldView instanceof  BModelTextView){
                return ((BModelTextView)fieldView).getFieldName();
            }else if(fieldView instanceof BModelSelectView){
                return ((BModelSelectView)fieldView).getFieldName();
            }
        }
        return "";
    }

    public BModelFieldInfo getFieldInfo(String fieldType) {
        // A null key or a missing registry gives null instead of a lookup.
        if(modelInfo != null && fieldType != null){
            return modelInfo.getFieldInfo(fieldType);
        }
        return null;
    }
    @Override
    public void voiceAction(VoiceResult voiceResult) {
        if (voiceResult == null){
            return;
        }
        switch (voiceResult.getVoiceMenu()){
            case ADD_ACT:
                break;
        }
    }

    /**
     * A non-static inner class, so each call reads the holder's current fields; after a new
     * setData the providers already handed out see the new bean, registries and bus.
     */
    class ModelDataProvider implements com.sylarel.enplus.ui.model.listener.ModelDataProvider {

        @Override
        public Map<String, Object> getDataMap() {
            return modelBean.getMdData();
        }

        @Override
        public List<ModelFieldBean> getFieldList() {
            return null;
        }

        @Override
        public List<BModelClassifyBean> getClassifyList() {
            return modelBean.getFieldAttr();
        }

        @Override
        public BModelInfo getModelInfo() {
            return modelInfo;
        }

        @Override
        public Object getParamValue(String key) {
            // Handles three keys: "activityRight" gives a Boolean, "id" gives dataid and
            // "submitDataStr" builds the full submit JSON. A null or any other key gives null.
            Object obj = null;
            if (key == null) {
                return null;
            }
            switch (key){
                case "activityRight":{
                    obj = isEditRight(true);
                    break;
                }
                case "id":{
                    obj = dataid;
                    break;
                }
                case "submitDataStr":{
                    obj = getSubmitDataStr();
                    break;
                }
            }
            return obj;
        }

        @Override
        public BModelBean getModelBean() {
            return modelBean;
        }

        @Override
        public BModelViewInfo getViewInfo() {
            return viewInfo;
        }

        @Override
        public ModelBus getModelBus() {
            return modelBus;
        }
    }

}
