/*
 * Shows and edits one line of a form's detail area, one view per sub-field, and returns the edited
 * line to the screen that started it. initView reads the DetailIntent extra and the current model
 * info, model bean, view info and bus from UserSession, so these must be set before the screen
 * starts. loadAreaTemplate then either requests a key mapping from the report service or calls
 * bindDetailItem directly. bindDetailItem builds the views into rootLayout and registers them in
 * detailItemInfo and viewInfo. A NEW line is attached to the parent detail info straight away and
 * detached again on back, while confirm validates it and hands its submit data back through
 * setResult. onActivityResult sends picker and sub-screen results to the matching field, and
 * onDestroy clears the session values.
 */
package com.sylarel.enplus.ui.model.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.event.ModelViewEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.model.activity.datasource.DetailRefDsMainActivity;
import com.sylarel.enplus.ui.model.bean.CheckInfo;
import com.sylarel.enplus.ui.model.bean.DetailIntent;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ModelBaseInfo;
import com.sylarel.enplus.ui.model.bean.ModelBean;
import com.sylarel.enplus.ui.model.bean.ModelDetailInfo;
import com.sylarel.enplus.ui.model.bean.ModelDetailItemInfo;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ModelFieldInfo;
import com.sylarel.enplus.ui.model.bean.ModelInfo;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.ModelPowerBean;
import com.sylarel.enplus.ui.model.bean.ModelSubsetInfo;
import com.sylarel.enplus.ui.model.bean.ModelViewInfo;
import com.sylarel.enplus.ui.model.bean.ViewContainer;
import com.sylarel.enplus.ui.model.listener.GlobalModelProvider;
import com.sylarel.enplus.ui.model.modelviews.BaseModelView;
import com.sylarel.enplus.ui.model.modelviews.ModelAttachmentView;
import com.sylarel.enplus.ui.model.modelviews.ModelImageView;
import com.sylarel.enplus.ui.model.pub.AreaType;
import com.sylarel.enplus.ui.model.pub.DetailModelType;
import com.sylarel.enplus.ui.model.pub.FieldType;
import com.sylarel.enplus.ui.model.pub.MapingRuleHelper;
import com.sylarel.enplus.ui.model.pub.ModelBus;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.sylarel.enplus.ui.model.pub.ModelLineFixFieldHelper;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.model.tools.RelevanceViewUtils;
import com.sylarel.enplus.ui.model.tools.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;

/**
 * 明细区
 */

public class ModelDetailAreaActivity extends BaseActivity implements View.OnClickListener , View.OnFocusChangeListener{


    /**
     * The DetailIntent travels under "extra_detail_intent", which initView reads back. On confirm,
     * the caller receives a "model_intent" extra with the given request code.
     */
    public static void start(BaseActivity act,DetailIntent detailIntent,int requadeCode){
        Intent intent = new Intent(act,ModelDetailAreaActivity.class);
        intent.putExtra("extra_detail_intent",detailIntent);
        act.startActivityForResult(intent,requadeCode);
    }

    private ModelFieldBean detailFieldBean;
    private DetailModelType detailModelType;
    /**
     * Identifies this line among the parent's lines. It may arrive empty, in which case
     * getDetailIndex fills it in once detailItemInfo exists.
     */
    private String detailIndex;
    private ModelType modelType;
    private ModelInfo modelInfo;
    private ModelBean modelBean;
    /**
     * Holds the field infos built by bindDetailItem. It stays null when the field has no area
     * template, and then confirm, back and most result handling do nothing.
     */
    private ModelDetailItemInfo detailItemInfo;
    private ModelViewInfo viewInfo;
    private ModelBus modelBus;
    private DetailIntent detailIntent;
    private String templateId, templateVersion;
    /**
     * Kept so that onDestroy can unsubscribe a mapping request that is still pending.
     */
    private Subscription mappingSubscription;


    /**
     * Created at the end of initView even when no DetailIntent was passed. startMappingRule uses
     * it.
     */
    private MapingRuleHelper mapingRuleHelper;

    @BindView(R.id.model_detail_relevance_tv)
    TextView relevanceTv;
    @BindView(R.id.model_detail_relevance_iv)
    ImageView relevanceIv;
    @BindView(R.id.model_detail_relevance_layout)
    LinearLayout relevanceLayout;
    @BindView(R.id.model_detail_relevance_line)
    View relevanceLine;
    @BindView(R.id.model_detail_root_layout)
    LinearLayout rootLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_model_detail_card);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("明细区");
        titlebar.setBackClickListener(new BackClickListener());
        // Without this extra, no views are bound and the screen stays empty.
        detailIntent = (DetailIntent) getIntent().getSerializableExtra("extra_detail_intent");
        if(detailIntent!=null){
            modelType = detailIntent.getModelType();
            detailModelType = detailIntent.getDetailType();
            modelInfo = UserSession.getCurrentModelInfo();
            modelBean = UserSession.getCurrentModelBean();
            viewInfo= UserSession.getCurrentModelViewInfo();
            modelBus = UserSession.getModelBus();
            detailFieldBean = detailIntent.getDetailFieldBean();
            detailIndex =StrUtils.toStr(detailIntent.getParamsValue(ModelKey.DETAIL_INDEX));
            templateId =StrUtils.toStr(detailIntent.getParamsValue(ModelKey.TEMPLATE_ID));
            templateVersion = StrUtils.toStr(detailIntent.getParamsValue(ModelKey.TEMPLATE_VERSION));
            // Replaces the generic title set above with the detail field's own name.
            titlebar.setMainTitle(detailFieldBean.getAppFieldName());
            // The confirm action is added for every mode except DETAIL and is routed to onClick
            // through this. The user preference only chooses between a titled button and an
            // icon-only button.
            if(detailModelType!=DetailModelType.DETAIL){
                if(UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)){
                    titlebar.setAction1WithTitle("a00_01_yc_qd", "确认", this);
                }else {
                    titlebar.setAction1("a00_01_yc_qd", this);
                }
            }

            loadAreaTemplate();
        }
        mapingRuleHelper = new MapingRuleHelper(this);
    }

    /**
     * Binding happens only when the field has an area template. For a NEW line with a non-empty
     * open-rule field, binding waits for the mapping response in loadRefData. Every other case
     * binds the intent data at once with no key mapping.
     */
    private void loadAreaTemplate(){
        if(detailFieldBean.isHasAreaTeamplate()){
            DetailIntent refDetailIntent = detailIntent;
            if(detailModelType==DetailModelType.NEW){
                String detailNewRuleField = detailFieldBean.getDetailOpenRuleField();
                if(!"".equals(detailNewRuleField)){
                    loadRefData(detailNewRuleField);
                }else {
                    bindDetailItem(refDetailIntent.getData(),null);
                }
            }else {
                bindDetailItem(refDetailIntent.getData(),null);
            }
        }
    }

    private void loadRefData(String recordId){
        // The open-rule field value is sent as the record id. The response map becomes the
        // lineSetMap that renames keys in bindDetailItem.
        mappingSubscription = ApiManager.getReportService().getFieldMapping("2", templateId, recordId).compose(new BaseDataTransformer<Map<String, Object>>()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                handleData((BaseData<Map<String, Object>>)o);
            }

            public void handleData(BaseData<Map<String,Object>> data){
                // A null response leaves the screen unbound.
                if(data!=null) {
                    bindDetailItem(detailIntent.getData(), data.getRspData());
                }
            }
        });
    }

    /**
     * lineSetMap, when given, maps each sub-field key to the key in lineData that holds its value.
     * For example, with {"qty":"amount"} the qty view gets lineData.get("amount"). When it is
     * null, keys are looked up directly.
     */
    private void bindDetailItem(Map<String,Object> lineData,Map<String,Object> lineSetMap){
        if(detailFieldBean!=null){
            detailItemInfo = new ModelDetailItemInfo();
            detailItemInfo.setOldData(lineData);
            // The relevance row is set up only for a relation template that is not in choose mode.
            // A non-empty "refData" map shows the filled icon and the echo text. A missing or
            // empty map, or one that fails the cast, shows the other icon.
            if(detailFieldBean.hasRelationTemplate()){//关联模板
                if(!detailFieldBean.isRelationChoose()){
                    if(lineData!=null&&lineData.containsKey("refData")){
                        detailItemInfo.setRelevanceId(StrUtils.toStr(lineData.get("id")));
                        try {
                            Map<String ,Object> refDataMap = (Map) lineData.get("refData");
                            if(refDataMap!=null&& !refDataMap.isEmpty()){
                                detailItemInfo.setRefData(refDataMap);
                                relevanceIv.setImageResource(R.mipmap.a06_l_glsjx);
                                if(refDataMap.containsKey("echoFieldVal")){
                                    relevanceTv.setText(StringUtils.convertRelevanceValue(refDataMap.get("echoFieldVal")));
                                }
                            }else {
                                relevanceIv.setImageResource(R.mipmap.a06_l_glsjx1);
                            }

                        }catch (Exception e){
                            relevanceIv.setImageResource(R.mipmap.a06_l_glsjx1);
                        }
                    }else {
                        relevanceIv.setImageResource(R.mipmap.a06_l_glsjx1);
                    }
                    // RelevanceClickListener reads this tag back and passes it on to
                    // openRefActivity as the detail index.
                    relevanceLayout.setTag(R.id.detail_index,""+detailItemInfo.hashCode());

                    ModelPowerBean powerBean = detailFieldBean.getPowerBean();

                    // "add" opens the picker only when both edit and activity-edit are allowed.
                    // Otherwise the click opens the referenced record, and the icon is hidden.
                    if(powerBean!=null&&powerBean.isEdit()&&powerBean.isActEdit()){//新增数据
                        relevanceLayout.setTag(R.id.click_type,"add");
                        relevanceIv.setVisibility(View.VISIBLE);
                    }else {
                        relevanceLayout.setTag(R.id.click_type,"detail");
                        relevanceIv.setVisibility(View.GONE);
                    }
                    relevanceLayout.setOnClickListener(new RelevanceClickListener());

                }
            }
            // Each sub-field gets its rules copied from modelBean, keyed by its field name. The
            // "#" prefix selects a separate set of destination fields for the same key.
            List<ModelFieldBean> filedBeanList = detailFieldBean.getSub();
            for(int i=0;i<filedBeanList.size();i++){
                ModelFieldBean fieldBean = filedBeanList.get(i);
                fieldBean.setdFunction(detailFieldBean.getdFunction());//明细计算用
                fieldBean.setPowerBean(modelBean.getPowerByKey(fieldBean.getField()));
                fieldBean.setDestFields(modelBean.getDestFieldsByKey(fieldBean.getField()));
                fieldBean.setOtherDestFields(modelBean.getDestFieldsByKey("#"+fieldBean.getField()));
                fieldBean.setConditionFields(modelBean.getConditionFieldsByKey(fieldBean.getField()));
                fieldBean.setGatherFields(modelBean.getGatherFieldsByKey(fieldBean.getField()));
                fieldBean.setRelationSets(modelBean.getRelationListByKey(fieldBean.getField()));
                fieldBean.setCalTriggerRule(modelBean.getCalculationTriggerByKey(fieldBean.getField()));
                fieldBean.setFenjieDestFields(modelBean.getFenjieDestFieldsByKey(fieldBean.getField()));
                fieldBean.setAreaRefData(detailItemInfo.getRefData());
                fieldBean.setInitValue(false);
                fieldBean.setSetOld(false);
                // Every field except the last learns the type of the field after it, and the last
                // one is flagged instead. With three fields, index 0 gets the type of field 1,
                // index 1 gets the type of field 2, and index 2 is marked as last.
                if(i<filedBeanList.size()-1){
                    fieldBean.setNextFieldTypeStr(filedBeanList.get(i+1).getFieldType());
                }else if(i==filedBeanList.size()-1){
                    fieldBean.setLastDetailField(true);
                }
                Object fieldValue = null;
                if(lineData!=null){
                    if(lineSetMap!=null){
                        fieldValue = lineData.get(StrUtils.toStr(lineSetMap.get(fieldBean.getField())));
                    }else {
                        fieldValue = lineData.get(fieldBean.getField());
                    }

                }

                ViewContainer viewContainer = new ViewContainer(this,modelType,fieldBean,fieldValue);
                viewContainer.setDetailFieldKey(detailFieldBean.getField());
                // If detailIndex is empty, this already falls back to detailItemInfo's hashCode.
                // That is the same value used for the relevance tag above, so both refer to the
                // same line.
                viewContainer.setDetailIndex(getDetailIndex());
                viewContainer.setTemplateId(templateId);
                viewContainer.setVersion(templateVersion);
                if(fieldBean.needLineType()){
                    viewContainer.setLineFixFieldHelper(new ModelLineFixFieldHelper(fieldBean.getField(),lineData));
                }

                // A "<field>_ShowFlag" user field under this detail field switches on show-flag
                // handling and passes its data to the container.
                if(modelBean.isUserField(detailFieldBean.getField(),fieldBean.getField()+"_ShowFlag")){
                    viewContainer.setHasShowFlag(true);
                    viewContainer.setKey_ShowFlagData(modelBean.getFieldData(detailFieldBean.getField(),fieldBean.getField()+"_ShowFlag"));
                }

                // A subset field always gets a view. A plain field whose container yields no view
                // is skipped entirely: it is not registered, not put in viewInfo and not added to
                // the layout.
                if(fieldBean.getFiledType()== FieldType.SUBSET){
                    ModelSubsetInfo subsetInfo = new ModelSubsetInfo(viewContainer,new DetailDataProvider());
                    detailItemInfo.putFieldInfo(fieldBean.getField(),subsetInfo);
                    viewInfo.putView(fieldBean,AreaType.DETAIL,subsetInfo.getFieldView());
                    rootLayout.addView(subsetInfo.getFieldView());
                }else {
                    ModelFieldInfo fieldInfo = new ModelFieldInfo(viewContainer,new DetailDataProvider());
                    if(fieldInfo.getFieldView()==null){
                        continue;
                    }
                    detailItemInfo.putFieldInfo(fieldBean.getField(),fieldInfo);
                    viewInfo.putView(fieldBean,AreaType.DETAIL,fieldInfo.getFieldView());
                    rootLayout.addView(fieldInfo.getFieldView());
                }
            }

            // This is set after the loop, so the line's index matches the index every container
            // received.
            detailItemInfo.setDetailIndex(getDetailIndex());
            detailItemInfo.setRelevanceLayout(relevanceLayout);
            // A NEW line joins the parent detail info here, passed with position -1, before
            // confirm. discardDetailItem undoes this on back. Any exception, such as a failed
            // cast, is caught so that binding still finishes.
            try {
            if(detailModelType==DetailModelType.NEW){

                    ModelDetailInfo detailFieldInfo = (ModelDetailInfo) modelInfo.getFieldInfo(detailFieldBean.getField());
                    detailFieldInfo.addDetailItem(detailItemInfo,-1);

            }
            }catch (Exception e){

            }
            // Once the new line is in place, its calculation destination fields are notified.
            if(detailModelType==DetailModelType.NEW){
                if(detailItemInfo!=null){
                    detailItemInfo.notifactionDetailCalculationDestField();
                }
            }

            // This event is posted only after every view has been added, so its listeners see the
            // complete line.
            if(modelBus!=null){
                modelBus.post(ModelViewEvent.class.getName(),new ModelViewEvent("select_is_control","select_default_auto","init_extrude_show"));
            }
        }


    }
    /**
     * Confirm runs checkViewData(4) and stays on the screen with a toast on error. On success it
     * returns the detail field key, the line index, the submit data and the position, parsed to a
     * number from the intent params. Nothing happens if no line was bound.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_title_action_layout1: {//确认
                if (detailItemInfo != null) {
                    CheckInfo checkInfo = detailItemInfo.checkViewData(4);
                    if(checkInfo.isError()){
                        showToast(checkInfo.getErrorMsg());
                        return;
                    }
                }
                if (detailItemInfo == null) {
                    return;
                }
                Map<String,Object> submitData = detailItemInfo.getSubmitData();
                ModelIntent itemIntent = new ModelIntent();
                itemIntent.setDetailFieldKey(detailFieldBean.getField());
                itemIntent.setDetailIndex(getDetailIndex());
                itemIntent.setItemObj(submitData);
                itemIntent.putItemMap(ModelKey.DETAIL_POSITION,NumberUtils.toNumber(StrUtils.toStr(detailIntent.getParamsValue(ModelKey.DETAIL_POSITION))));
                Intent intent = new Intent();
                intent.putExtra("model_intent",itemIntent);
                setResult(RESULT_OK,intent);
                finish();

            }
            break;
        }
    }

    /**
     * The value is computed once and cached. If it is empty and a line exists, it becomes the
     * line's own index, or, when that is empty, its hashCode as text (for example "12345"). Before
     * binding, it returns the empty value.
     */
    public String getDetailIndex(){
        if("".equals(detailIndex)){
            if(detailItemInfo!=null){
                detailIndex = TextUtils.isEmpty(detailItemInfo.getDetailIndex())?""+detailItemInfo.hashCode():detailItemInfo.getDetailIndex();
            }

        }
        return detailIndex;
    }

    /**
     * The title-bar back button discards a NEW line in the same way as the hardware back key.
     */
    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            discardDetailItem();
            finish();
        }
    }


    /**
     * Uses the click-type and index tags set in bindDetailItem. "add" opens the single-select
     * picker, and anything else opens the referenced record by its "id" in DETAIL mode, if ref
     * data exists.
     */
    class RelevanceClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            String clickType = (String) (view.getTag(R.id.click_type));
            String detailIndex = (String) view.getTag(R.id.detail_index);
            if("add".equals(clickType)){
                openRefActivity(detailIndex,true);
            }else {

                Map<String,Object> refDataMap = detailItemInfo.getRefData();
                if(refDataMap!=null){
                    ModelActIntent actIntent = new ModelActIntent.Builder()
                            .setDataId(StrUtils.toStr(refDataMap.get("id")))
                            .setModelType(ModelType.DETAIL)
                            .build();
                    BusinessModelActivity.start(ModelDetailAreaActivity.this,actIntent);
                }
            }

        }

    }
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only logs the focus change.
        Log.e("==========","=======是否失去焦点==="+hasFocus);
    }


    /**
     * Collects the picker parameters into a ModelIntent. A selection area type of "4" is sent as
     * "1". Type "2" sends one area field, and type "3" sends a parent field and a sub-field. The
     * picker is opened with 6003 for single select and 6002 otherwise, and only 6003 is handled as
     * the relevance return in onActivityResult.
     */
    private void openRefActivity(String detailIndex ,boolean isSigleSelect){//关联主模板
        ModelIntent item = new ModelIntent();
        item.setDetailFieldKey(detailFieldBean.getField());
        item.setDetailIndex(detailIndex);
        String selAreaType = detailFieldBean.getSelAreaType();
        if("4".equals(selAreaType)){
            selAreaType = "1";
        }

        item.putItemMap(ModelKey.FIELD_KEY,detailFieldBean.getField());
        if(modelBean!=null&&modelBean.getMdInfo()!=null) {
            item.putItemMap(ModelKey.TEMPLATE_ID, modelBean.getMdInfo().getTemplateId());
            item.putItemMap(ModelKey.TEMPLATE_VERSION, modelBean.getMdInfo().getVersion());
        }
        item.putItemMap(ModelKey.DETAIL_REF_AREA_TYPE,selAreaType);
        if("2".equals(selAreaType)){
            item.putItemMap(ModelKey.DETAIL_REF_AREA_FIELD,detailFieldBean.getSelAreaField());
        }else if("3".equals(selAreaType)){
            item.putItemMap(ModelKey.DETAIL_REF_AREA_FIELD,detailFieldBean.getSelAreaParentField());
            item.putItemMap(ModelKey.DETAIL_REF_AREA_SUB_FILED,detailFieldBean.getSelAreaField());
        }
        item.putItemMap(ModelKey.DETAIL_REF_AREA_MAIN_NAME,detailFieldBean.getRelationTempName());
        item.putItemMap(ModelKey.DETAIL_REF_RELATIONDATA,detailFieldBean.getRelationData());//关联模板字段
        item.putItemMap(ModelKey.DETAIL_REF_RELATIONTYPE,detailFieldBean.getRelationType());
        item.putItemMap(ModelKey.DETAIL_REF_TEMPLATEID,detailFieldBean.getTemplateDataId());
        item.putItemMap(ModelKey.DETAIL_REF_SHOW_CONTENT,detailFieldBean.getShowContent());
        item.putItemMap(ModelKey.DETAIL_REF_SHOW_LIST_STYLE,detailFieldBean.getShowListStyle());
        item.putItemMap(ModelKey.DETAIL_REF_RELATION_RANGE,detailFieldBean.getRelationRange());
        item.putItemMap(ModelKey.DETAIL_REF_DATA_FILTRATION,detailFieldBean.getDataFiltrationJsonStr());
        item.putItemMap(ModelKey.DETAIL_REF_SINGLE_SELECT,isSigleSelect);

        Map<String, Object> relationDataMap = null;
        // When the relation condition draws on other fields, their values are gathered through a
        // container for the detail field itself. If nothing is found, a hint is shown and the
        // picker is not opened.
        if(RelevanceViewUtils.isSourceCondition(detailFieldBean.getRelationCondition())){
            ViewContainer viewContainer = new ViewContainer(this,modelType,detailFieldBean,null);
            viewContainer.setDetailFieldKey(detailFieldBean.getField());
            viewContainer.setDetailIndex(getDetailIndex());
            viewContainer.setTemplateId(templateId);
            viewContainer.setVersion(templateVersion);
            if(!RelevanceViewUtils.getRelationSet(viewContainer,new DetailDataProvider(),detailFieldBean.getRelationCondition())){
                ToastUtils.show(RelevanceViewUtils.getNullDataHint());
                return ;
            }
            relationDataMap = RelevanceViewUtils.getRelationSetMap();

        }

        String commonsetStr = RelevanceViewUtils.getCommParams(relationDataMap,detailFieldBean.getField(),templateId,templateVersion,null,null);
        // The common-set parameter is only added when getCommParams returns a non-empty string.
        if(!"".equals(commonsetStr)){
            item.putItemMap(ModelKey.DETAIL_REF_COMMONSET, commonsetStr);
        }


        int requestCode;
        if(isSigleSelect){
            requestCode = 6003;
        }else {
            requestCode = 6002;
        }

        DetailRefDsMainActivity.start(this, item, requestCode);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored before any routing.
        if (RESULT_OK != resultCode) {
            return;
        }
        //选人控件返回数据
        if(data != null && data.hasExtra("extra_select_person")){
            ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        }

        //其它控件返回数据
        if(data != null && data.hasExtra("model_intent")){

            ModelIntent intent = (ModelIntent) data.getSerializableExtra("model_intent");
            if(requestCode==6003){//关联模板返回
                List<Map<String,Object>> refData = (List<Map<String, Object>>) intent.getItemObj();
                if(refData!=null&&refData.size()>0){
                    if("2".equals(detailFieldBean.getMappingType())){//配置映射规则

                        startMappingRule((List<Map<String, Object>>) intent.getItemObj(),detailItemInfo);
                        return;
                    }
                    detailItemInfo.replaceRefItemData(refData.get(0),buildMappingValues(),detailFieldBean.getMappingRule());

                    return;
                }
            }else if(intent.isSubsetArea()){
                String fieldKey = intent.getSubsetFieldKey();//重复明细区

                ModelBaseInfo baseInfo = detailItemInfo.getFieldInfo(fieldKey);
                if(baseInfo!=null){
                    ((ModelSubsetInfo)baseInfo).onActivitySubSetResult(requestCode,intent);
                }
            }else {
                String fieldKey = intent.getFieldKey();//明细区
                ModelBaseInfo baseInfo = detailItemInfo.getFieldInfo(fieldKey);
                if(baseInfo!=null){
                    baseInfo.getFieldView().onModelResult(requestCode,intent);
                }
            }

        }else if(data!=null&&data.hasExtra("extra_sublist_key")){//增加明细返回data
            String subListKey = data.getStringExtra("params");
            String detailIndex = data.getStringExtra("extra_sublist_index");
            if(viewInfo==null){
                return ;
            }
            BaseModelView modelView = viewInfo.getViewByDetailIndex(detailIndex,subListKey);
            if(modelView!=null){
                modelView.onActivityResult(requestCode,data);
            }
        }else {
            // Any other result goes to the attachment view currently being edited, if there is
            // one.
            ModelAttachmentView attachmentView = detailItemInfo.getImageViewByEdit();
            if (attachmentView != null) {
                if(attachmentView instanceof ModelAttachmentView){
                    ((ModelAttachmentView)attachmentView).onActivityResult2(requestCode,data);
                }else if((Object)attachmentView instanceof ModelImageView){
                    ((ModelImageView)(Object)attachmentView).onActivityResult3(requestCode,data);
                }

            }
        }
    }

    /**
     * The delegate is set before the valuation call because the helper reports its result through
     * it. The first picked row is then merged using the map the helper returns.
     */
    private void startMappingRule(List<Map<String,Object>> refData , ModelDetailItemInfo item){
        mapingRuleHelper.setDelegate(new  DataCallback(){

            @Override
            public void onResult(Object data) {
                if(item!=null){
                    item.replaceRefItemData(refData.get(0),(Map<String, Object>) data,detailFieldBean.getMappingRule());
                }
            }
        });
        mapingRuleHelper.mdMapingRuleValuation(refData,detailFieldBean.getMappingId(),detailFieldBean.getField(),null);
    }
    /**
     * Builds a target-to-source map from the mapping rules. For example, the rule
     * {targetField:"name", sourceField:"title"} gives {"name":"title"}. If two rules share a
     * target, the later one wins, and null or empty rules give an empty map.
     */
    private Map<String,Object> buildMappingValues(){
        Map<String,Object> map = new HashMap<>();
        List<Map<String,Object>> mappingRule = detailFieldBean.getMappingRule();
        if(mappingRule!=null&&mappingRule.size()>0){
            for(Map<String,Object> rule : mappingRule){
                map.put(StrUtils.toStr(rule.get("targetField")),StrUtils.toStr(rule.get("sourceField")));
            }
        }
        return map;
    }

    /**
     * Gives field views access to this screen's state. Model data here means only the intent's
     * line data, not the whole form.
     */
    class DetailDataProvider implements GlobalModelProvider{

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
            return detailIntent.getData();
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
         * "dataId" returns the data id as a string. "activityEdit" returns the power bean's
         * activity-edit flag, or false when there is none. Null and any other type return "".
         */
        @Override
        public Object getParamsByType(String type) {
            if(type!=null){
                switch (type){
                    case "dataId":
                        return StrUtils.toStr(detailIntent.getParamsValue(ModelKey.DATA_ID));
                    case "activityEdit":
                        ModelPowerBean powerBean = detailFieldBean.getPowerBean();
                        if(powerBean!=null){
                            return powerBean.isActEdit();
                        }
                        return false;
                    default:
                        break;
                }
            }
            return "";
        }
    }

    @Override
    public void onBackPressed() {
        // The line is discarded before the activity finishes, so the parent never keeps an
        // unconfirmed NEW line.
        discardDetailItem();
        super.onBackPressed();
    }

    /**
     * This applies only to NEW lines and only after a line was bound and attached to a
     * ModelDetailInfo. It removes the line by its index, removes its views from viewInfo, and then
     * recalculates the destination fields without it.
     */
    private void discardDetailItem(){
        if(detailModelType==DetailModelType.NEW){
            ModelBaseInfo detailFieldInfo = modelInfo.getFieldInfo(detailFieldBean.getField());

            if(detailItemInfo!=null&&detailFieldInfo!=null&&detailFieldInfo instanceof ModelDetailInfo){
                ModelDetailInfo detailInfo = (ModelDetailInfo) detailFieldInfo;
                detailInfo.removeDetailItem(detailItemInfo.getDetailIndex());
                detailInfo.deleteViewInfoData(viewInfo,detailItemInfo);
                detailItemInfo.notifactionDetailCalculationDestField();

            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops a late mapping response from binding into a destroyed screen.
        if(mappingSubscription!=null){
            mappingSubscription.unsubscribe();
        }
        // Clears the four session values that initView read, whichever way the screen closed.
        UserSession.setCurrentModelInfo(null);
        UserSession.setCurrentModelBean(null);
        UserSession.setCurrentModelViewInfo(null);
        UserSession.setModelBus(null);
    }
}
