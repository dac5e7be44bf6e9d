/*
 * Builds and drives one form screen from a ModelBean template. setData prepares the model state,
 * and loadView then creates a view for each displayable template field in the root layout,
 * followed by the free-approver, notice, approval-comment and comment sections. Each field's view
 * is registered in ModelViewInfo and its info object in ModelInfo under the field key. Most later
 * methods (validation, update checks, submit maps, collect data, error hints and activity results)
 * walk ModelInfo's field-info map and branch on whether an entry is a ModelDetailInfo or a
 * ModelFieldInfo. Field views reach back into the holder's shared state (model bean, both info
 * objects, the ModelBus and intent parameters) through OnModelFieldDataDelegate, so setData must
 * run before loadView.
 */
package com.sylarel.enplus.ui.model.pub;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;

import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.ModelScrollEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.ModelTimeShaftGuiEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.ModelViewEvent;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.PreferenceUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.bill.customview.BillSlideScrollView;
import com.sylarel.enplus.ui.chat.ui.pub.ChatKey;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.PersonBean;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.main.bean.VoiceResult;
import com.sylarel.enplus.ui.main.voice.VoiceCommands;
import com.sylarel.enplus.ui.model.bean.CheckInfo;
import com.sylarel.enplus.ui.model.bean.CollectDataBean;
import com.sylarel.enplus.ui.model.bean.IValidityHintListener;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ModelBaseInfo;
import com.sylarel.enplus.ui.model.bean.ModelBean;
import com.sylarel.enplus.ui.model.bean.ModelDetailInfo;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ModelFieldInfo;
import com.sylarel.enplus.ui.model.bean.ModelInfo;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.ModelViewBean;
import com.sylarel.enplus.ui.model.bean.ModelViewInfo;
import com.sylarel.enplus.ui.model.bean.SubmitBusinessData;
import com.sylarel.enplus.ui.model.bean.UpdateSubmit;
import com.sylarel.enplus.ui.model.bean.ViewContainer;
import com.sylarel.enplus.ui.model.customview.ModelNoticeView;
import com.sylarel.enplus.ui.model.listener.GlobalModelProvider;
import com.sylarel.enplus.ui.model.modelviews.BaseModelView;
import com.sylarel.enplus.ui.model.modelviews.CommentsModelView;
import com.sylarel.enplus.ui.model.modelviews.ModelAddressView;
import com.sylarel.enplus.ui.model.modelviews.ModelApproveView;
import com.sylarel.enplus.ui.model.modelviews.ModelAttachmentView;
import com.sylarel.enplus.ui.model.modelviews.ModelAttrRelevanceView;
import com.sylarel.enplus.ui.model.modelviews.ModelCompoundView;
import com.sylarel.enplus.ui.model.modelviews.ModelDateView;
import com.sylarel.enplus.ui.model.modelviews.ModelDetailView;
import com.sylarel.enplus.ui.model.modelviews.ModelFreeApproveView;
import com.sylarel.enplus.ui.model.modelviews.ModelImageView;
import com.sylarel.enplus.ui.model.modelviews.ModelSelectView;
import com.sylarel.enplus.ui.model.modelviews.ModelSubsetView;
import com.sylarel.enplus.ui.model.modelviews.ModelTabsSelectView;
import com.sylarel.enplus.ui.model.modelviews.ModelTextView;
import com.sylarel.enplus.ui.model.modelviews.ModelTimerShaftView;
import com.sylarel.enplus.ui.model.tools.ModelScrollUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * One holder serves one form load; setData replaces all per-form state, including the bus, so it
 * has to be called again before each loadView.
 */
public class ModelViewHolder extends BaseModelViewHolder{
    private ModelBean modelBean;
    private ModelInfo modelInfo;
    private ModelViewInfo viewInfo;
    private ModelActIntent actIntent;
    /**
     * Consulted by loadView only for NEW forms; other form types read attRecordId from the model's
     * field data instead, so for a new form it must be set before loadView.
     */
    private String attRecordId;
    private String agreeStr;
    /**
     * Fallback values keyed by field key, used by loadTeamplateView only for NEW forms and only
     * when the model holds no data for that field.
     */
    private Map<String,Object> defaultDataMap;
    /**
     * Id of the record being shown; it is passed to the comments view and the time-overlap check,
     * and field views can read it through the delegate as "dataId".
     */
    private String dataId;
    private Map<String, Object> oldMdData;     //原始数据

    private ModelApproveView modelApproveView;  //审批意见
    private ModelNoticeView modelNoticeView;    //抄送人
    private ModelFreeApproveView freeApproveView;
    private CommentsModelView mCommentsModelView;
    protected boolean isMagicModel =false;//是否魔表模式
    private boolean isActShow;//活动页面单独显示判断
    /**
     * Shared with every field view through the delegate; loadTeamplateView posts its start-up
     * events on it only after all views exist, so the views can react to each other's initial
     * state.
     */
    private ModelBus modelBus;
    private CheckTimeOverlapHelper checkTimeOverlapHelper;      // 时间重叠检测


    public ModelViewHolder(BaseActivity mActivity, LinearLayout mRootLayout, BillSlideScrollView mScrollView) {
        super(mActivity, mRootLayout, mScrollView);
    }

    /**
     * The order of these steps matters: the model type must be stored in modelInfo before initData
     * runs, because isActivityEditRight reads it from modelInfo.
     */
    public void setData(ModelBean modelBean,ModelType modelType,String dataId,Map<String,Object> defaultDataMap,ModelActIntent actIntent) {
        modelBus = new ModelBus();
        this.modelBean = modelBean;
        this.dataId = dataId;
        this.defaultDataMap = defaultDataMap;

        this.modelInfo = new ModelInfo();
        this.viewInfo = new ModelViewInfo();
        modelInfo.setModelType(modelType);
        // actIntent is read here through the parameter, because the field itself is only assigned
        // a few lines below.
        this.modelBean.processOperaBtn(modelType,actIntent.isMagicNewing());
        this.modelBean.initData(modelType,isActivityEditRight());

        this.actIntent = actIntent;

        // Resets the base-class item maps, so a repeated setData starts with no tracked additions
        // or deletions.
        this.deleteItemMap = new HashMap<>();
        this.addItemMap = new HashMap<>();
        // Keeps a baseline of the model data as it was at load time; field views can ask for it
        // through the delegate as "oldMdData".
        this.oldMdData = MapUtils.copyMap(modelBean.getMdData());
        // Registers the template's top-level field list with the view info at position 0, before
        // any view is built.
        this.viewInfo.putModelTiledMap(0, null, modelBean.getFieldAttr());
    }

    public void setAttRecordId(String attRecordId) {
        this.attRecordId = attRecordId;
    }

    /**
     * 初始化view
     */
    public void loadView() {
        // For a NEW form the id comes from setAttRecordId; for all other types it comes from the
        // model's "attRecordId" field, converted with StrUtils.toText.
        String attrd = ModelType.NEW == modelInfo.getModelType() ? attRecordId : StrUtils.toText(modelBean.getFieldData("attRecordId"));
        // A null or empty id means no related-approval view, so the form starts directly with the
        // template fields.
        if (attrd != null && !"".equals(attrd)) {
            loadAttrIdView(attrd);
        }
        // Child order in the root layout follows the order of addView calls: the related-approval
        // view first, then the template fields, then the approval sections, then comments.
        loadTeamplateView();
        // Free approvers, notice and approval comment are built only for editable form types,
        // which means every type except DETAIL and DETAIL_SUB.
        if (isActivityEditRight()) {   //是否是审批外的类型
            if (modelBean.getMdInfo().isDisplayFreeApprove()) {  //是否显示自由审批人
                // The free-approver view can be edited only when both the form type and the
                // template's edit switch allow it.
                freeApproveView = new ModelFreeApproveView(mActivity,modelBean.getMdInfo().getCustomList(),isActivityEditRight() && modelBean.getMdInfo().isFreeApproveEdit());
                mRootLayout.addView(freeApproveView);
            }
            if (modelBean.getMdInfo().isDisplayNotify()) {  //是否显示抄送人
                // Existing records show the stored notice users; NEW and NEW_SUB forms start with
                // an empty list.
                if (ModelType.NEW != modelInfo.getModelType() && ModelType.NEW_SUB != modelInfo.getModelType()) {
                    modelNoticeView = new ModelNoticeView(mActivity,modelBean.getMdInfo().getNotice().getUserList());
                } else {
                    modelNoticeView = new ModelNoticeView(mActivity,new ArrayList<>());
                }
                mRootLayout.addView(modelNoticeView);
            }

            // 审批意见
            if(modelBean.getMdInfo().isDisplayApproveComment() ){ // 模板开关
                modelApproveView = new ModelApproveView(mActivity);
                mRootLayout.addView(modelApproveView);

                // An existing approval comment is filled in only when it is non-empty, so a blank
                // template value leaves the view in its default state.
                if (!TextUtils.isEmpty(modelBean.getMdInfo().getApprovalComment())) {
                    modelApproveView.setApproveMemoData(modelBean.getMdInfo().getApprovalComment());
                }

            }
        }
        // Comments and likes appear only for DETAIL, DETAIL_EDIT and EDIT forms, and only when at
        // least one of the two template switches is on.
        if (isCommetnEditRight() && (modelBean.getMdInfo().isDisplayComment() || modelBean.getMdInfo().isDisplayGiveLike())) {
            mCommentsModelView = new CommentsModelView(mActivity,dataId,modelBean.getMdInfo().getTemplateId());
            mCommentsModelView.setLikeState(modelBean.getMdInfo().isDisplayComment(),modelBean.getMdInfo().isDisplayGiveLike());
            mRootLayout.addView(mCommentsModelView);
        }

        // Runs after all views exist, because the guide handler looks up a time-shaft view through
        // viewInfo.
        initGuiEvent();
    }


    public void initGuiEvent(){
        // 时间轴引导
         if(modelInfo.getModelType() ==  ModelType.NEW
                 || ModelType.NEW_SUB == modelInfo.getModelType()
                    && !PreferenceUtils.getBoolean("model_timeshaft_guide")
            ){
             // Each ModelTimeShaftGuiEvent on the global RxBus makes the first visible time-shaft
             // view apply its star visibility; nothing happens if there is no such view.
             RxBus.getInstance().toObservable(ModelTimeShaftGuiEvent.class).subscribe(new Action1() {
                 @Override
                 public void call(Object o) {
                    handleTimeShaftGuide((ModelTimeShaftGuiEvent)o);
                 }
                 public void handleTimeShaftGuide(ModelTimeShaftGuiEvent event){
                     ModelTimerShaftView view = getGuiModelTimerShaftView();
                     if(view != null){
                         view.applyStarVisibility();
                     }
                 }
             });
         }

    }


    /**
     * 关联审批加载
     * @param relevanceAttrId
     */
    public void loadAttrIdView(String relevanceAttrId) {
        // The view is added straight to the root layout, so it sits in front of whatever loadView
        // adds after it.
        ModelAttrRelevanceView modelAttrRelevanceView = new ModelAttrRelevanceView(mActivity,relevanceAttrId);
        mRootLayout.addView(modelAttrRelevanceView);
    }

    public void setAgreeStr(String str) {
        this.agreeStr = str;
    }

    @Override
    public void loadTeamplateView() {
        // With no template, nothing is built and no start-up events are posted.
        if (modelBean!=null && modelBean.isHasTeamplate()) { /*-------------------遍历加载有表单模板显示-------------------*/
            List<ModelFieldBean> fieldBeanList = modelBean.getFieldAttr();
            for (int i = 0; i < fieldBeanList.size(); i++) {
                ModelFieldBean modelFieldBean = fieldBeanList.get(i);
                String fieldKey = modelFieldBean.getField();
                Object fieldData = modelBean.getFieldData(fieldKey);
                // In magic mode, power comes from the model's per-key power. Otherwise an
                // activity-only display builds a show-only power, and all other cases use the
                // per-key power.
                if (isMagicModel) {
                    modelFieldBean.setPowerBean(modelBean.getPowerByKey(fieldKey));//设置组件的显示权限
                    modelFieldBean.setMagicModel(true);
                }else {
                    //设置组件的显示权限
                    modelFieldBean.setPowerBean(isActShow ? modelBean.createShowPower(modelFieldBean.getField()) : modelBean.getPowerByKey(fieldKey));
                }

                // Non-detail fields become ModelFieldInfo entries; detail fields take the else
                // branch and become ModelDetailInfo.
                if (!modelFieldBean.isDetailType()) {
                    // Sub-process fields are left out of NEW_SUB forms, so they get no view and no
                    // field-info entry.
                    if(ModelType.NEW_SUB == modelInfo.getModelType() && FieldType.SUB == modelFieldBean.getFiledType()){  //去掉子流程字段
                        continue;
                    }
                    // FLAG fields marked as target fields are skipped in the same way.
                    if(FieldType.FLAG == modelFieldBean.getFiledType() && modelFieldBean.isTargetField()){  //过滤目的字段
                        continue;
                    }

                    // These lookups run before the tab check below, so tab child fields are also
                    // wired to their relations even though no view is built for them in this loop.
                    modelFieldBean.setConditionFields(modelBean.getConditionFieldsByKey(fieldKey));
                    modelFieldBean.setDestFields(modelBean.getDestFieldsByKey(fieldKey));
                    // Other destination fields are looked up under the field key prefixed with
                    // "#", for example "#amt" for field "amt".
                    modelFieldBean.setOtherDestFields(modelBean.getDestFieldsByKey("#" + fieldKey));
                    modelFieldBean.setGatherFields(modelBean.getGatherFieldsByKey(fieldKey));
                    modelFieldBean.setRelationSets(modelBean.getRelationListByKey(fieldKey));
                    // Cascade destinations and the tab parent are looked up by the field's uuid
                    // rather than its field key.
                    modelFieldBean.setCascadeDestFields(modelBean.getCascadeDestFieldsByKey(modelFieldBean.getUuid()));
                    modelFieldBean.setCalTriggerRule(modelBean.getCalculationTriggerByKey(fieldKey));
                    modelFieldBean.setFenjieDestFields(modelBean.getFenjieDestFieldsByKey(fieldKey));
                    modelFieldBean.setTabParentFieldChildKey(modelBean.getTabParentField(modelFieldBean.getUuid()));

                    // A default applies only to a NEW form with no stored value, so existing data
                    // always takes precedence over defaultDataMap.
                    if(ModelType.NEW == modelInfo.getModelType() && fieldData == null && defaultDataMap != null && defaultDataMap.containsKey(fieldKey)){
                        fieldData = defaultDataMap.get(modelFieldBean.getField());
                    }

                    // The last field gets no next-field type. For a compound field, the loop skips
                    // forward over fields whose parent type is compound. Example: at i=0 with
                    // fields [A compound, B parent compound, C parent text], tempI moves to 1 and
                    // then 2, and A gets C's field type. If all the remaining fields are compound
                    // children, no next type is set.
                    if (i < fieldBeanList.size() - 1) {
                        if (FieldType.COMPOUND.getmCode().equals(modelFieldBean.getFieldType())){
                            String tempType = FieldType.COMPOUND.getmCode();
                            int tempI = i;
                            while (FieldType.COMPOUND.getmCode().equals(tempType) && tempI < fieldBeanList.size() - 1) {
                                tempType = fieldBeanList.get(++tempI).getParentType();
                            }
                            if(!FieldType.COMPOUND.getmCode().equals(tempType)){
                                modelFieldBean.setNextFieldTypeStr(fieldBeanList.get(tempI).getFieldType());
                            }
                        }else{
                            modelFieldBean.setNextFieldTypeStr(fieldBeanList.get(i + 1).getFieldType());
                        }
                    }

                    // Fields that have both a tab field and a tab uuid get no view here and are
                    // not added to ModelInfo.
                    if(!TextUtils.isEmpty(modelFieldBean.getTabField()) && !TextUtils.isEmpty(modelFieldBean.getTabUuid())){
                        continue;
                    }

                    ViewContainer container = new ViewContainer(mActivity,modelInfo.getModelType(), modelFieldBean, fieldData);
                    container.setTemplateId(modelBean.getMdInfo().getTemplateId());
                    container.setVersion(modelBean.getMdInfo().getVersion());
                    // Fields that need a line type get a helper built from the field key and the
                    // live model data.
                    if(modelFieldBean.needLineType()){
                        container.setLineFixFieldHelper(new ModelLineFixFieldHelper(fieldKey,modelBean.getMdData()));
                    }
                    // When the template defines a companion "<key>_ShowFlag" field, its value is
                    // handed to the container, for example "amt_ShowFlag" for field "amt".
                    if(modelBean.isUserField(fieldKey + "_ShowFlag")){
                        container.setHasShowFlag(true);
                        container.setKey_ShowFlagData(modelBean.getFieldData( fieldKey + "_ShowFlag"));
                    }

                    ModelFieldInfo modelFieldInfo = new ModelFieldInfo(container, new OnModelFieldDataDelegate());
                    // A field is registered and laid out only when its info object produced a
                    // view; otherwise it has no entry in viewInfo or modelInfo.
                    if(modelFieldInfo.getFieldView() != null){  //有界面返回
                        viewInfo.putView(modelFieldBean,AreaType.MAIN,modelFieldInfo.getFieldView());
                        modelInfo.putFieldInfo(fieldKey, modelFieldInfo);

                        // A field for which isComPoundParent is true is nested inside the view of
                        // the field named by getParentField, when that field already has an info
                        // entry. Otherwise it falls back to the root layout.
                        if(modelFieldBean.isComPoundParent()) {
                            ModelFieldInfo compoundInfo = (ModelFieldInfo) modelInfo.getFieldInfo(modelFieldBean.getParentField());
                            if (compoundInfo != null) {
                                ((ModelCompoundView)compoundInfo.getFieldView()).addFieldInfo(modelFieldInfo);
                            } else {
                                mRootLayout.addView(modelFieldInfo.getFieldView());
                            }
                            // Skips the root addView below, so a nested field is not added a
                            // second time.
                            continue;
                        }
                        mRootLayout.addView(modelFieldInfo.getFieldView());
                    }
                } else {

                    // Detail fields take the next field's type directly, without the compound skip
                    // used above.
                    if(i < fieldBeanList.size() - 1) {
                        modelFieldBean.setNextFieldTypeStr(fieldBeanList.get(i + 1).getFieldType());
                    }

                    if(!TextUtils.isEmpty(modelFieldBean.getTabField()) && !TextUtils.isEmpty(modelFieldBean.getTabUuid())){
                        continue;
                    }

                    ViewContainer container = new ViewContainer(mActivity,modelInfo.getModelType(), modelFieldBean, fieldData);
                    container.setTemplateId(modelBean.getMdInfo().getTemplateId());
                    container.setVersion(modelBean.getMdInfo().getVersion());
                    if(modelFieldBean.needLineType()){
                        container.setLineFixFieldHelper(new ModelLineFixFieldHelper(fieldKey,modelBean.getMdData()));
                    }
                    if(modelBean.isUserField(fieldKey + "_ShowFlag")){
                        container.setHasShowFlag(true);
                        container.setKey_ShowFlagData(modelBean.getFieldData( fieldKey + "_ShowFlag"));
                    }

                    // Detail views are always registered and added, with no null-view check.
                    ModelDetailInfo modelDetailInfo = new ModelDetailInfo(container, new OnModelFieldDataDelegate());
                    viewInfo.putView(modelFieldBean, AreaType.MAIN,modelDetailInfo.getFieldView());
                    modelInfo.putFieldInfo(fieldKey,modelDetailInfo);
                    mRootLayout.addView(modelDetailInfo.getFieldView());
                }
            }/*-------------------遍历加载有表单模板显示-------------------*/
            // The first event asks views to run their control checks and attendance limit. NEW and
            // NEW_SUB forms also ask for automatic default selection and relation-set processing.
            if(modelBus != null){
                ModelViewEvent event = new ModelViewEvent();
                event.addObject("select_is_control");    //检查控制
                event.addObject("attendance_data_limit");
                if(ModelType.NEW == modelInfo.getModelType() || ModelType.NEW_SUB == modelInfo.getModelType()){
                    event.addObject("select_default_auto");
                    event.addObject("relation_Set_Process");
                }
                modelBus.post(ModelViewEvent.class.getName(),event);
            }
            // 初始化滚动条位置
            initScrollLocation();

            // The second event refreshes milestone fields and initialises related and squeeze
            // fields, after the first event's checks have run.
            ModelViewEvent event = new ModelViewEvent();
            event.addObject("milepost_refresh"); // 刷新里程碑字段
            event.addObject("init_relation_look"); // 初始化关联字段数据
            event.addObject("init_extrude_show");  // 初始化挤占字段数据
            modelBus.post(ModelViewEvent.class.getName(),event);
        }
    }

    /**
     * 初始化滚动条位置
     */
    private void initScrollLocation(){
        // ModelScrollUtils holds at most one pending scroll target; nothing happens unless one was
        // recorded.
        if(ModelScrollUtils.get().hasScroll()){
            final ViewContainer container = ModelScrollUtils.get().getViewContainer();
            final  BaseModelView sameAreaView = viewInfo.getSameAreaView(container,container.getFieldKey());
            if(sameAreaView != null){
                // Posting to the view delays the measurement until it has been laid out, so
                // getViewTop and getHeight return real values.
                sameAreaView.post(new Runnable() {
                    @Override
                    public void run() {
                        String tabParentKey = container.getTabParentKey();
                        int tabItemPositin = container.getTabItemPosition();
                        int top = sameAreaView.getViewTop();
                        // The event carries the bottom edge of the target view. For example, top
                        // 120 and height 80 give bottom 200, together with the tab parent key and
                        // tab position.
                        int bottom = top + sameAreaView.getHeight();
                        ModelScrollEvent event = new ModelScrollEvent(tabParentKey,tabItemPositin,bottom);
                        RxBus.getInstance().post(event);
                    }
                });
            }
            // The pending target is cleared whether or not a matching view was found, so each
            // recorded scroll is used at most once.
            ModelScrollUtils.get().clean();
        }
    }

    /**
     * activity的onActivity的回调
     * @param requestCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, ModelIntent data) {
        // Logs the request code and the JSON of the intent at error level on every call.
        Log.e("==========","=====onActivityResult===="+"requestCode=" + requestCode);
        Log.e("==========","=====onActivityResult==ModelIntent=="+"data=" + JsonUtils.toJson(data));
        if(data != null) {   //所有字段封装
            // Request code 6029 goes to the relation-add helper of the view found by detail key,
            // detail index, subset key, subset index and field key; other codes go to the area
            // branches below.
            if(requestCode == 6029){
                BaseModelView modelBaseView = viewInfo.getViewByKeyIndex(data.getDetailFieldKey(),data.getDetailIndex(),data.getSubsetFieldKey(),data.getSubsetIndex(),data.getFieldKey());
                if(modelBaseView != null){  //如果view为空，则不用回调处理
                    modelBaseView.getRelationAddHelper().processData(data.getItemObj());
                }
            }else {
                // In a detail area, the detail info always handles the result first. The field
                // view named by the plain field key is told as well only when the result also
                // comes from a subset area.
                if (data.isDetailArea()) {  //明细区域
                    ModelBaseInfo detailInfo = modelInfo.getFieldInfo(data.getDetailFieldKey());
                    if (detailInfo != null && detailInfo instanceof ModelDetailInfo) {   //明细
                        ((ModelDetailInfo) detailInfo).onActivityResult(requestCode, data);
                    }
                    // Non-subset detail results end here, so the top-level field with the same key
                    // is not called.
                    if (!data.isSubsetArea()) {
                        return;
                    }
                    ModelFieldInfo fieldInfo = (ModelFieldInfo) modelInfo.getFieldInfo(data.getFieldKey());
                    if (fieldInfo != null && fieldInfo.getFieldView() != null) {
                        fieldInfo.getFieldView().onModelResult(requestCode, data);
                    }
                } else {  //最外一层的数据
                    // Results from the main area go only to the field view registered under data's
                    // field key.
                    ModelFieldInfo modelFieldInfo = (ModelFieldInfo) modelInfo.getFieldInfo(data.getFieldKey());
                    if (modelFieldInfo != null && modelFieldInfo.getFieldView() != null) {
                        modelFieldInfo.getFieldView().onModelResult(requestCode, data);
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, Intent data) {
        Log.e("==========","=====onActivityResult===="+"requestCode=" + requestCode);
        Log.e("==========","=====onActivityResult===Intent="+"data=" + data);
        // 6027 refreshes a list by filter. A non-empty subset key targets the subset view in that
        // detail row; otherwise a non-empty detail key targets the detail view. If neither is set,
        // nothing happens.
        if(requestCode == 6027){
            if(data != null){
                String detailFieldKey = data.getStringExtra("detail_field_key");
                String detailIndex = data.getStringExtra("detail_index");
                String subsetFieldKey = data.getStringExtra("subset_field_Key");
                String modelFilter = data.getStringExtra("model_filter");
                if(viewInfo != null){
                    if(!TextUtils.isEmpty(subsetFieldKey)){
                        BaseModelView baseModelView = viewInfo.getViewByDetailIndex(detailFieldKey, detailIndex, subsetFieldKey);
                        if(baseModelView != null && baseModelView instanceof ModelSubsetView){
                            ((ModelSubsetView) baseModelView).refreshByFilter(modelFilter);
                        }
                    }else if(!TextUtils.isEmpty(detailFieldKey)){
                        BaseModelView baseModelView = viewInfo.getOnlyView(detailFieldKey);
                        if(baseModelView != null && baseModelView instanceof ModelDetailView){
                            ((ModelDetailView)baseModelView).refreshByFilter(modelFilter);
                        }
                    }
                }
            }
        }else if(data != null && data.hasExtra("extra_sublist_key")){
            // The detail index is read from the "params" extra and the detail key from
            // "extra_sublist_index".
            String detailIndex = data.getStringExtra("params");
            String detailKey = data.getStringExtra("extra_sublist_index");
            if(viewInfo != null){
                BaseModelView baseModelView = viewInfo.getViewByDetailIndex(detailKey, detailIndex);
                if(baseModelView != null){
                    baseModelView.onActivityResult(requestCode,data);
                }
            }
        }else {
            // Any other result goes to the attachment or image view that modelInfo reports as
            // being edited; other view types ignore it.
            BaseModelView attachmentView = modelInfo.getAttachmentViewByEdit();
            if(attachmentView != null){
                if(attachmentView instanceof ModelAttachmentView){
                    ((ModelAttachmentView)attachmentView).onActivityResult2(requestCode,data);
                }else if(attachmentView instanceof ModelImageView){
                    ((ModelImageView)attachmentView).onActivityResult3(requestCode,data);
                }
            }
        }
    }

    /**
     * 模块类型是否有编辑权限
     * @return
     */
    @Override
    public boolean isActivityEditRight() {
        // Every form type except DETAIL and DETAIL_SUB counts as editable.
        return modelInfo.getModelType() != ModelType.DETAIL && modelInfo.getModelType() != ModelType.DETAIL_SUB;
    }

    public boolean isCommetnEditRight() {
        // True only for DETAIL, DETAIL_EDIT and EDIT, which are the types that show the comments
        // section.
        return modelInfo.getModelType() == ModelType.DETAIL || modelInfo.getModelType() == ModelType.DETAIL_EDIT || modelInfo.getModelType() == ModelType.EDIT;
    }

    @Override
    public CheckInfo checkViewData(int type) {
        // Returns the first error in the order the field-info map yields entries; detail infos
        // check their own rows, and field entries without a view are skipped.
        Map<String, ModelBaseInfo> fieldInfoMap = modelInfo.getFieldInfoMap();
        if (fieldInfoMap != null && !fieldInfoMap.isEmpty()) {
            for (Map.Entry<String, ModelBaseInfo> entry : fieldInfoMap.entrySet()) {
                CheckInfo checkInfo = null;
                if(entry.getValue() instanceof ModelDetailInfo){
                    checkInfo = ((ModelDetailInfo)entry.getValue()).checkViewData(type);
                }else if(entry.getValue() instanceof  ModelFieldInfo){
                    BaseModelView modelView = ((ModelFieldInfo)entry.getValue()).getFieldView();
                    if(modelView != null){
                        checkInfo = modelView.getCheckInfo(type);
                    }
                }
                if(checkInfo != null && checkInfo.isError()){
                    return checkInfo;
                }
            }
        }
        // With no error, or no fields at all, a new CheckInfo is returned.
        return new CheckInfo();
    }

    @Override
    public boolean isUpdate() {
        // Returns true as soon as any detail info reports isUpdate, or any field view returns true
        // from isValueEmpty; otherwise false.
        Map<String, ModelBaseInfo> fieldInfoMap = modelInfo.getFieldInfoMap();
        if (fieldInfoMap != null && !fieldInfoMap.isEmpty()) {
            for (Map.Entry<String, ModelBaseInfo> entry : fieldInfoMap.entrySet()) {
                if(entry.getValue() instanceof ModelDetailInfo){
                    if(((ModelDetailInfo)entry.getValue()).isUpdate()){
                        return  true;
                    }
                }else if(entry.getValue() instanceof  ModelFieldInfo){
                    BaseModelView modelView = ((ModelFieldInfo)entry.getValue()).getFieldView();
                    if(modelView != null && modelView.isValueEmpty()){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public String getEditSubmitStr() {
        // Collects edit data per field. Detail infos contribute only when isUpdate is true, and
        // field views only when isValueEmpty is true.
        Map<String, Object> mapResult = new HashMap<>();
        Map<String, ModelBaseInfo> fieldInfoMap = modelInfo.getFieldInfoMap();
        if (fieldInfoMap != null && !fieldInfoMap.isEmpty()) {
            for (Map.Entry<String, ModelBaseInfo> entry : fieldInfoMap.entrySet()) {
                if (entry.getValue() instanceof ModelDetailInfo) {   //明细信息提交
                    ModelDetailInfo modelDetailInfo = (ModelDetailInfo) entry.getValue();
                    if(modelDetailInfo.isUpdate()) {
                        UpdateSubmit updateSubmit = modelDetailInfo.getUpdateData();
                        if (updateSubmit != null) {
                            // Tree data is kept as a list under the detail's key, and only when it
                            // is non-empty.
                            if (updateSubmit.getTreeData()!=null && updateSubmit.getTreeData() instanceof List) {
                                List<Map<String, Object>> treeDetailList = (List<Map<String, Object>>) updateSubmit.getTreeData();
                                if (treeDetailList.size() > 0) {
                                    mapResult.put(entry.getKey(), treeDetailList);
                                }
                            }

                            // Tile data is merged flat into the result, so its keys sit beside the
                            // top-level field keys and can overwrite them.
                            if (updateSubmit.getTileData() != null && updateSubmit.getTileData() instanceof Map) {
                                Map<String, Object> tileDetailMap = (Map<String, Object>) updateSubmit.getTileData();
                                if (tileDetailMap.size() > 0) {
                                    mapResult.putAll(tileDetailMap);
                                }
                            }
                        }
                    }
                } else if (entry.getValue() instanceof ModelFieldInfo) {
                    ModelFieldInfo fieldInfo = (ModelFieldInfo) entry.getValue();
                    BaseModelView modelView = fieldInfo.getFieldView();
                    // Date views contribute their own map; any other view puts the field's app
                    // field name under the field key.
                    if (modelView != null && modelView.isValueEmpty()){
                        if (modelView instanceof ModelDateView) {
                            mapResult.putAll(((ModelDateView) modelView).getEditSubmitStr());
                        }else {
                            mapResult.put(entry.getKey(),fieldInfo.getFieldBean().getAppFieldName());
                        }
                    }
                }
            }
        }
        return JsonUtils.toJsonString(mapResult);
    }

    @Override
    public void quoteCollectData(Map<String,Object> mapData){
        Map<String, ModelBaseInfo> fieldInfoMap = modelInfo.getFieldInfoMap();
        if (fieldInfoMap != null && !fieldInfoMap.isEmpty()) {
            for (Map.Entry<String, ModelBaseInfo> entry : fieldInfoMap.entrySet()) {
                if (mapData.containsKey(entry.getKey())) {
                    if (entry.getValue() instanceof ModelFieldInfo) {
                        BaseModelView modelView = ((ModelFieldInfo) entry.getValue()).getFieldView();
                        if (modelView instanceof ModelTextView) {
                            ((ModelTextView)modelView).setValueIfNeeded(mapData.get(entry.getKey()));
                        }else if (modelView instanceof ModelSelectView) {
                            ((ModelSelectView)modelView).setValueIfNeeded(mapData.get(entry.getKey()));
                        }else if (modelView instanceof ModelDateView) {
                            ((ModelDateView)modelView).setValueIfNeeded(mapData.get(entry.getKey()));
                        }else if (modelView instanceof ModelAddressView) {
                            ((ModelAddressView)modelView).setValueIfNeeded(mapData.get(entry.getKey()));
                        }
                    }else if (entry.getValue() instanceof ModelDetailInfo) {
                        ((ModelDetailInfo)entry.getValue()).quoteCollectData(mapData.get(entry.getKey()));
                    }
                }
            }
        }
    }

    /**
     * A detail appears in the list only when it has collected sub items, which are attached to the
     * detail view's own entry. A plain field appears only when its view exists and isShowRight is
     * true.
     */
    public List<CollectDataBean> getCollectSubmitData() {
        List<CollectDataBean> list = new ArrayList<>();
        Map<String, ModelBaseInfo> fieldInfoMap = modelInfo.getFieldInfoMap();
        if (fieldInfoMap != null && !fieldInfoMap.isEmpty()) {
            for (Map.Entry<String, ModelBaseInfo> entry : fieldInfoMap.entrySet()) {
                if (entry.getValue() instanceof ModelDetailInfo) {
                    ModelDetailInfo modelDetailInfo = (ModelDetailInfo) entry.getValue();
                    // The detail's own entry is built before the sub list is checked, even when it
                    // ends up not being added.
                    CollectDataBean dataBean = modelDetailInfo.getFieldView().getCollectSubmitData();
                    List<CollectDataBean> listDatas = modelDetailInfo.getCollectSubmitData();
                    if (listDatas != null && listDatas.size() > 0) {
                        dataBean.setSub(listDatas);
                        list.add(dataBean);
                    }
                }else if(entry.getValue() instanceof  ModelFieldInfo){
                    BaseModelView modelView = ((ModelFieldInfo)entry.getValue()).getFieldView();
                    if (modelView != null && modelView.isShowRight()) {
                        list.add(modelView.getCollectSubmitData());
                    }
                }
            }
        }
        return list;
    }

    @Override
    public String getSubmitDataStr() {
        // Both submit strings serialise the same getSubmitMap result, using different JsonUtils
        // methods, and each call rebuilds the map and writes into the model data.
        return JsonUtils.toJsonString(getSubmitMap());
    }
    @Override
    public String getSubSubmitData() {
        return JsonUtils.toJson(getSubmitMap());
    }
    @Override
    public String getSelectionFields(){  //需要处理返回字段
        // Returns null when the view info has no bean map; otherwise the JSON of the selection
        // settings of every select view, which can be an empty list.
        String selectedStr = null;
        Map<String, ModelViewBean> mapresult = viewInfo.getViewBeanMap();
        if (mapresult != null) {
            List<Map<String,Object>> listConfigData = new ArrayList<>();
            for (Map.Entry<String, ModelViewBean> entry : mapresult.entrySet()) {
                List<BaseModelView> list = entry.getValue().getViews();
                if(list != null && list.size() > 0){
                    for(BaseModelView modelBaseView : list){
                        if(modelBaseView instanceof ModelSelectView){
                            List<Map<String,Object>> listSetData = ((ModelSelectView)modelBaseView).getSelectionFields();
                            if(listSetData != null && listSetData.size() > 0){
                                listConfigData.addAll(listSetData);
                            }
                        }
                    }
                }
            }
            selectedStr = JsonUtils.toJson(listConfigData);
        }
        return selectedStr;
    }

    /**
     * 获取attrId参数
     * @return
     */
    private String getAttrId() {
        // Returns an empty string when there is no intent; otherwise whatever getParamsKeyStr
        // returns for "attrId".
        String attrId = "";
        if (actIntent!=null) {
            attrId = actIntent.getParamsKeyStr("attrId");
        }
        return attrId;
    }

    /**
     * 获取提交数据
     * @return
     */
    public Map<String,Object> getSubmitMap() {
        // Writes into the map returned by getMdData, so the model's data map receives these keys.
        // A new HashMap is used only when that map is null.
        Map<String,Object> mapData = modelBean.getMdData();
        if (mapData == null) {
            mapData = new HashMap<>();
        }
        mapData.put("templateId", modelBean.getMdInfo().getTemplateId());
        mapData.put("version", modelBean.getMdInfo().getVersion());

        // All intent parameters are merged in only when the intent carries a task-session source
        // or a "tripId"; they can overwrite stored field values.
        if(actIntent.isHasParamsKey(ChatKey.TASK_SESSION_SOURCE) || actIntent.isHasParamsKey("tripId")){
            mapData.putAll(actIntent.getParams());
        }

        // A non-empty attrId from the intent is stored as "attRecordId".
        String attrId = getAttrId();
        if (attrId!=null && !"".equals(attrId)) {
            mapData.put("attRecordId",attrId);
        }
        // View values are merged last, so the current on-screen values take precedence over stored
        // data, templateId, version and intent parameters that have the same key.
        Map<String, Object> mapViewData = getModelViewDataMap(mapData);
        if (mapViewData!=null && mapViewData.size() > 0) {
            mapData.putAll(mapViewData);
        }
        // Hidden options and _ShowFlag keys are pruned from the whole merged map, with 0 as the
        // top-level index.
        return (Map<String, Object>) mapRemoveGoneField(0,mapData);
    }

    /**
     * 获取表单参数
     * @param mapData  原始数据
     * @return
     */
    private Map<String,Object> getModelViewDataMap(Map<String,Object> mapData) {
        // A LinkedHashMap keeps view values in the order the field-info map is iterated.
        Map<String, Object> mapDatas = new LinkedHashMap<>();
        Map<String, ModelBaseInfo> fieldInfoMap = modelInfo.getFieldInfoMap();
        if (fieldInfoMap != null && !fieldInfoMap.isEmpty()) {
            for (Map.Entry<String, ModelBaseInfo> entry : fieldInfoMap.entrySet()) {
                if(entry.getValue() instanceof ModelDetailInfo){
                    ModelDetailInfo detailInfo = (ModelDetailInfo)entry.getValue();
                    // The detail's submit list is fetched before the size check; a detail with no
                    // rows is removed from both the result and the passed-in model map instead.
                    List listSubmit = detailInfo.getSubmitData(true);
                    if(detailInfo != null && detailInfo.getSize() > 0){
                        mapDatas.put(entry.getKey(),listSubmit);
                    }else{
                        mapDatas.remove(entry.getKey());
                        if(mapData != null && mapData.containsKey(entry.getKey())){
                            mapData.remove(entry.getKey());
                        }
                    }
                }else if(entry.getValue() instanceof  ModelFieldInfo){
                    BaseModelView modelView = ((ModelFieldInfo)entry.getValue()).getFieldView();
                    if(modelView != null){
                        // Field views supply a map at index 0 that can hold several keys for one
                        // field.
                        Map<String,Object> temMap = modelView.getValueMap(0);
                        // When the view's map lacks the field's own key, that key is removed from
                        // both the result and the model map, so a stale stored value is not
                        // submitted. The view's map is merged either way.
                        if(temMap != null && temMap.containsKey(entry.getKey())){

                        }else{
                            mapDatas.remove(entry.getKey());
                            if(mapData != null && mapData.containsKey(entry.getKey())){
                                mapData.remove(entry.getKey());
                            }
                        }
                        if(temMap != null && !temMap.isEmpty()){
                            mapDatas.putAll(temMap);
                        }
                    }
                }
            }
        }
        return mapDatas;
    }

    @Override
    public String getModelViewData(){
        // Passing null means only view values are returned and the model data is not modified.
        return JsonUtils.toJson(mapRemoveGoneField(0,getModelViewDataMap(null)));
    }



    /**
     * Removes entries in place and returns the same map. The index picks which registered view of
     * a key is used for the option-hidden lookup: 0 at the top level, and the row position for
     * rows of a list.
     */
    private Map<String,Object> mapRemoveGoneField(int index, Map<String,Object> map){
        Iterator<Map.Entry<String,Object>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry<String, Object> entry = iterator.next();
            // Entries whose value is null are kept and skip every check below.
            if(entry.getValue() != null){
                // A nested map is pruned recursively, but the entry holding it is never removed
                // itself, because continue skips the checks below.
                if(entry.getValue() instanceof  Map){  //拿到map继续递归处理
                    mapRemoveGoneField(index,(Map<String,Object>)entry.getValue());
                    continue;
                }else if(entry.getValue() != null && entry.getValue() instanceof  List){   //数据小包，拿到viewBean的明细集合，根据索引判断
                    // Only lists whose key maps to a single view of list type are walked; each map
                    // row is pruned with its row position as the index.
                    BaseModelView modelBaseView  = viewInfo.getOnlyView(entry.getKey());
                    if(modelBaseView != null && modelBaseView.getContainer() != null && modelBaseView.getContainer().getFieldBean() != null &&
                            modelBaseView.getContainer().getFieldBean().isListType()){
                        List listData = (List) entry.getValue();
                        if(listData != null && listData.size() >= 0){
                            for(int i = 0; i < listData.size(); i++){
                                Object object = listData.get(i);
                                if(object != null && object instanceof Map){
                                    Map<String,Object> mapData = (Map<String,Object>) object;
                                    mapRemoveGoneField(i,mapData);
                                }
                            }
                        }
                    }
                }

                // The view list for the key and the current index give the detail context for the
                // option key. When there is no view at that index, paramsKey stays null and only
                // the plain key is checked.
                List<BaseModelView> list = viewInfo.getView(entry.getKey());
                String paramsKey = null;
                if(list != null && list.size() > index){
                    BaseModelView modelBaseView = list.get(index);
                    if(modelBaseView != null){
                        // The options key is the detail field key, then the detail index, then the
                        // field key, joined with no separator. For example, detail key "mx", index
                        // 2 and field "amt" give "mx2amt". A null part becomes whatever
                        // StrUtils.toText returns for it.
                        paramsKey = StrUtils.toText(modelBaseView.getContainer().getDetailFieldKey()) + StrUtils.toText(modelBaseView.getContainer().getDetailIndex()) + entry.getKey();
                    }
                }
                if(modelBean != null && (modelBean.isOptionGone(entry.getKey()) || modelBean.isOptionGone(paramsKey))){
                    iterator.remove();
                    continue;
                }
                // The removal goes through the iterator, so entries are dropped while iterating
                // without a ConcurrentModificationException. An entry already removed by the
                // option check above does not reach this check.
                if(entry.getKey() != null && entry.getKey().contains("_ShowFlag")){  //字段隐藏，去掉_showFlag的字段
                    iterator.remove();
                }
            }
        }
        return map;
    }

    @Override
    public void updateFreeApprove(List<PersonBean> listDatas) {
        // Does nothing when the free-approver view was not built, as happens for read-only types
        // or when the template switch is off.
        if(freeApproveView != null){
            freeApproveView.addApprovers(listDatas);
        }
    }
    /**
     * 动态刷新抄送人
     * @param listDatas
     */
    @Override
    public void updateNotice(List<PersonBean> listDatas) {
        // Does nothing when the notice view was not built.
        if(modelNoticeView != null){
            modelNoticeView.addPersons(listDatas);
        }
    }

    /**
     * 加载签名图片
     * @param strURL
     */
    @Override
    public void showApproveSignPic(String strURL){
        // The signature image is shown only when the approval-comment view exists.
        if(modelApproveView != null){
            modelApproveView.showSignPic(strURL);
        }
    }
    @Override
    public String getCustomListStr() {
        // Free-approver and notice getters return null when their view is absent, while the
        // approval getters below return an empty string.
        return freeApproveView != null ? freeApproveView.getCustomListJsonStr() : null;
    }

    /**
     * 获取抄送列表
     * @return
     */
    @Override
    public String getNoticeDatas() {
        return modelNoticeView != null ? modelNoticeView.getUploadData() : null;
    }

    /**
     * 获取审批意见
     * @param category 类别
     * @return
     */
    @Override
    public String getApproveMemoStr(String category) {
        return modelApproveView != null ? modelApproveView.getMemoValue(category) : "";
    }

    /**
     * 获取审批的文本
     * @return
     */
    @Override
    public String getApproveText() {
        return modelApproveView != null ? modelApproveView.getApproveText() : "";
    }

    @Override
    public String getSubmitBusinessDataStr(){
        // Both strings wrap the custom item list under "customItemList", serialised with different
        // JsonUtils methods.
        return JsonUtils.toJsonString(getSubmitBusinessMap());
    }
    @Override
    public String getSubmitBusinessData(){
        return JsonUtils.toJson(getSubmitBusinessMap());
    }

    @Override
    public void processValidityHint(Map<String, Object> messageMap, IValidityHintListener listener) {
        // The top-level "detailNum" and "subNum" values are parsed; row positions are then taken
        // from the "num" entries of detailNumList and subNumList.
        String controlMessage = StrUtils.toText(messageMap.get("controlMessage"));            //错误信息
        String controlField = StrUtils.toText(messageMap.get("controlField"));            //错误字段
        int detailNum = NumberUtils.parseInt(StrUtils.toText(messageMap.get("detailNum")));    //错误下标
        int subNum = NumberUtils.parseInt(StrUtils.toText(messageMap.get("subNum")));    //错误下标
        List<Map<String,Object>> detailNumList = null;
        // Without a non-null "detailNumList", a dotted control field marks nothing.
        if(messageMap.containsKey("detailNumList") && messageMap.get("detailNumList") != null){ //错误下标集合
             detailNumList = (List<Map<String,Object>>)messageMap.get("detailNumList");
        }

        // A field name without a dot is a main-area field: the listener gets the message first,
        // then the main-area view is marked as the focused error.
        if(!controlField.contains(".")){        //主区域字段
            if(listener != null){
                listener.firstControlMessage(controlMessage);
            }
            BaseModelView baseModelView = viewInfo.getMainAreaView(controlField);
            if(baseModelView != null){
                baseModelView.setCheckError(controlMessage,true);
            }
        }else{
            // A dotted name addresses detail content. For example, "mx.amt" splits into
            // ["mx","amt"], a field in the rows of detail "mx", while "mx.sub.amt" splits into
            // three parts, a field of subset "sub" inside those rows.
            String[] detailStrings = controlField.split("\\.",-1);
            ModelBaseInfo baseModelInfo = modelInfo.getFieldInfo(detailStrings[0]);
            if(baseModelInfo != null && baseModelInfo instanceof ModelDetailInfo && detailNumList != null){
                boolean firstDetail;
               for(Map<String,Object> map : detailNumList){
                   // Only the first row entry counts as the first error, so the listener receives
                   // only that entry's message.
                   if(detailNumList.indexOf(map) == 0){
                       firstDetail = true;
                   }else{
                       firstDetail = false;
                   }

                   int num = NumberUtils.parseInt(StrUtils.toText(map.get("num")));
                   String message = StrUtils.toText(map.get("controlMessage"));

                   if(listener != null ){
                       if (firstDetail){
                           listener.firstControlMessage(message);
                       }
                   }

                   // Two-part names mark row errors: card-style details mark the detail view as a
                   // whole, and other details mark field detailStrings[1] in row num.
                   if(detailStrings.length == 2){
                       if(baseModelInfo.getFieldBean().isSubCardStyle()){
                           baseModelInfo.getFieldView().setCheckError(message,firstDetail);
                       } else{
                           ((ModelDetailInfo)baseModelInfo).setCheckInfo(detailStrings[1],num,null,0,message,firstDetail);
                       }
                   }

                    // Subset errors are processed for each row entry that carries a non-null
                    // "subNumList".
                    if(map.containsKey("subNumList") && map.get("subNumList") != null){
                        List<Map<String,Object>> subList = (List<Map<String,Object>>)map.get("subNumList");
                        if(subList != null){
                            for(Map<String,Object> subMap : subList){
                                boolean firstSub;
                                // A subset error counts as first only when it is the first item of
                                // the first row, so the listener is told at most once at this
                                // level.
                                if(firstDetail && subList.indexOf(subMap) == 0){
                                     firstSub = true;
                                }else{
                                     firstSub = false;
                                }

                                int subInteger = NumberUtils.parseInt(StrUtils.toText(subMap.get("num")));
                                String subMessage = StrUtils.toText(subMap.get("controlMessage"));


                                if(listener != null ){
                                    if (firstSub){
                                        listener.firstControlMessage(subMessage);
                                    }
                                }
                                // Only three-part names mark subset errors. Card-style details
                                // mark the detail view and skip the rest; otherwise field
                                // detailStrings[2] is marked at detail row num, inside subset
                                // detailStrings[1] at sub row subInteger.
                                if(detailStrings.length == 3){
                                    if(baseModelInfo.getFieldBean().isSubCardStyle()){

                                        baseModelInfo.getFieldView().setCheckError(subMessage,firstSub);

                                        continue;
                                    }
                                    ((ModelDetailInfo)baseModelInfo).setCheckInfo(detailStrings[2],num,detailStrings[1],subInteger,subMessage,firstSub);
                                }
                            }
                        }
                    }
               }
            }
        }
    }

    @Override
    public boolean isValueUpdate(){
        // Returns false when there is no view info yet; otherwise it defers to the view info's
        // edit-power check.
        return viewInfo != null ? viewInfo.isEditPowerView() : false;
    }

    /**
     * 获取引导类型的时间轴view
     * @return timeshaft view
     */
    private ModelTimerShaftView getGuiModelTimerShaftView(){
        if(viewInfo != null){
            ModelTimerShaftView view = viewInfo.getFirstVisibleTimeShaftView();
            if(view != null){
                return view;
            }
        }
        return null;
    }


    /**
     * 获取自定义业务字段集合
     * @return
     */
    private Map<String,Object> getSubmitBusinessMap(){
        // Gathers the custom items of every detail and field view that reports custom data into
        // one list; the list is stored even when empty.
        Map<String,Object> mapData = new HashMap<>();
        List<Map<String,Object>> list = new ArrayList<>();
        Map<String, ModelBaseInfo> fieldInfoMap = modelInfo.getFieldInfoMap();
        if (fieldInfoMap != null && !fieldInfoMap.isEmpty()) {
            for (Map.Entry<String, ModelBaseInfo> entry : fieldInfoMap.entrySet()) {
                if(entry.getValue() instanceof ModelDetailInfo){   //明细
                    SubmitBusinessData businessData = ((ModelDetailInfo)entry.getValue()).getSubmitBusinessData();
                    if(businessData != null && businessData.isHasCustomData()){
                        list.addAll(businessData.getCustomMap());
                    }
                }else if(entry.getValue() instanceof ModelFieldInfo){   //大包类型
                    BaseModelView modelBaseView = ((ModelFieldInfo)entry.getValue()).getFieldView();
                    if(modelBaseView != null){
                        SubmitBusinessData businessData = modelBaseView.getSubmitBusinessData();
                        if(businessData != null && businessData.isHasCustomData()){
                            list.addAll(businessData.getCustomMap());
                        }
                    }
                }
            }
        }
        mapData.put("customItemList",list);
        return mapData;
    }

    /**
     * 获取字段的界面展示
     * @param fieldKey
     * @param index
     * @return
     */
    @Override
    public String getViewValue(String fieldKey,int index){
         BaseModelView baseModelView = null;
         // Index 1 reads the main-area view; any other index reads the first view registered under
         // the key. Returns an empty string when no view is found.
         if(1 == index){
              baseModelView = viewInfo.getMainAreaView(fieldKey);
         }else{
             List<BaseModelView> list = viewInfo.getView(fieldKey);
             if(list != null && list.size() > 0){
                 baseModelView = list.get(0);
             }
         }
         if(baseModelView != null){
            return baseModelView.getMainTextValue();
         }
         return "";
    }

    @Override
    public ModelFieldBean getModelFieldByKey(String fieldKey){
        return modelBean != null ? modelBean.getFieldBeanByKey(fieldKey) : null;
    }

    public String getFieldName(String fieldKey){
        // Only text and select views supply a name; any other view type, or a key with no view,
        // gives an empty string.
        List<BaseModelView> list = viewInfo.getView(fieldKey);
        if(list != null && list.size() > 0){
            BaseModelView baseModelView = list.get(0);
            if(baseModelView instanceof ModelTextView){
                return ((ModelTextView)baseModelView).getFieldName();
            }else if(baseModelView instanceof ModelSelectView){
                return ((ModelSelectView)baseModelView).getFieldName();
            }
        }
        return "";
    }

    /**
     * Must be set before loadView, because loadTeamplateView reads it while assigning field
     * powers.
     */
    public void setMagicMode(boolean isMagic){
        this.isMagicModel = isMagic;
    }
    /**
     * Like magic mode, this is read while the template views are built, so it must be set before
     * loadView.
     */
    public void setActShow(boolean isActShow) {
        this.isActShow = isActShow;
    }

    @Override
    public void voiceAction(VoiceResult voiceResult) {
        // Voice results are matched against the registered views in viewInfo, so they only take
        // effect after loadView.
        VoiceCommands.fillModelFields(voiceResult, viewInfo);
    }

    @Override
    public void changeTabParent(String tabParentKey, int pos) {
        // After the base-class handling, the tab view registered under the parent key is switched
        // to the given position, if it is a ModelTabsSelectView.
        super.changeTabParent(tabParentKey,pos);
        BaseModelView baseModelView =  viewInfo.getOnlyView(tabParentKey);
        if(baseModelView != null && baseModelView instanceof ModelTabsSelectView){
            ModelTabsSelectView modelTabsSelectView = (ModelTabsSelectView)baseModelView;
            modelTabsSelectView.selectTab(pos);
        }
    }



    /**
     * The helper is created on the first call and keeps the callback from that call; each call
     * reruns the check with freshly built submit data, which also writes into the model data.
     */
    public void checkTimeOverlapHelper(DataCallback<Boolean> callback){
        if(checkTimeOverlapHelper == null){
            checkTimeOverlapHelper = new CheckTimeOverlapHelper(mActivity);
            checkTimeOverlapHelper.setDelegate(callback);
        }
        checkTimeOverlapHelper.checkOverlap(dataId,modelBean.getMdInfo().getTemplateId(),getSubSubmitData(),viewInfo);
    }

    /**
     * Inner class, so each instance reads the holder's current fields on every call; one instance
     * is created per field info, but all of them see the same shared state.
     */
    public class OnModelFieldDataDelegate implements GlobalModelProvider{
        @Override
        public List<ModelFieldBean> getGlobalfieldAttr() {
            return modelBean.getFieldAttr();
        }

        @Override
        public ModelBean getGlobalModelBean() {
            return modelBean;
        }

        @Override
        public ModelInfo getGlobalModelInfo() {
            return modelInfo;
        }

        @Override
        public Map<String, Object> getGlobalModelData() {
            return modelBean.getMdData();
        }

        @Override
        public ModelViewInfo getGlobalModelView() {
            return viewInfo;
        }

        @Override
        public ModelBus getModelBus() {
            return modelBus;
        }

        /**
         * Answers named lookups from field views. A null or unknown type gives null, and
         * "submitDataStr" rebuilds the full submit string on each call.
         */
        @Override
        public Object getParamsByType(String type) {
            if (type == null) {
                return null;
            }
            switch (type){
                case "activityEdit" :
                    return isActivityEditRight();
                case "oldMdData" :
                    return oldMdData;
                case "createTaskByMsgId":
                    return actIntent.getParamsKey(ChatKey.TASK_SESSION_ID);
                case "createTaskByMemberCount":
                    return actIntent.getParamsKey(ChatKey.TEAM_MEMBER_COUNT);
                case "dataId":
                    return dataId;
                case "actIntent":
                    return actIntent;
                case "submitDataStr":
                    return getSubmitDataStr();
            }
            return null;
        }
    }
}
