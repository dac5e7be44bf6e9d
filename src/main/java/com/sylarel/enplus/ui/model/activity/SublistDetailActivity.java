/*
 * Shows one row of a sub-table as a form of field views, lets the user edit it and hands the row
 * back to the caller. initView reads the SublistIntent extra and either builds the views at once
 * or first fetches row data by the field's open rule. buildFieldViews creates one view per sub
 * field and registers it both in modelInfo and in the BModelViewInfo held by UserSession. The
 * confirm action validates, records edits, writes the collected values into the intent and returns
 * it with RESULT_OK, while onDestroy clears the view info and model bus kept in UserSession.
 */
package com.sylarel.enplus.ui.model.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.event.ModelViewEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.ui.bill.customview.BillSlideScrollView;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.model.bean.BModelBean;
import com.sylarel.enplus.ui.model.bean.BModelClassifyBean;
import com.sylarel.enplus.ui.model.bean.BModelFieldInfo;
import com.sylarel.enplus.ui.model.bean.BModelInfo;
import com.sylarel.enplus.ui.model.bean.BModelViewInfo;
import com.sylarel.enplus.ui.model.bean.BViewContainer;
import com.sylarel.enplus.ui.model.bean.CheckInfo;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.SublistIntent;
import com.sylarel.enplus.ui.model.bmodelviews.BModelDateView;
import com.sylarel.enplus.ui.model.bmodelviews.BModelSelectView;
import com.sylarel.enplus.ui.model.bmodelviews.BModelSublistSelectView;
import com.sylarel.enplus.ui.model.bmodelviews.BaseBModelView;
import com.sylarel.enplus.ui.model.listener.ModelDataProvider;
import com.sylarel.enplus.ui.model.pub.AreaType;
import com.sylarel.enplus.ui.model.pub.ModelBus;
import com.sylarel.enplus.ui.model.pub.ModelLineFixFieldHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * 描述:子表字段明细填写界面
 */

public class SublistDetailActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Assigned by SublistDetailActivity_ViewBinding, which writes these fields directly, so they
     * cannot be private.
     */
    @BindView(R.id.model_root_layout)
    protected LinearLayout rootLayout;
    @BindView(R.id.model_scroll)
    BillSlideScrollView scrollView;
    @BindView(R.id.base_title_root_layout)//这里主要是用来隐藏titleview
            LinearLayout titleLayout;


    /**
     * Stays null until buildFieldViews runs, and each call to that method replaces it; onClick
     * does nothing while it is null.
     */
    protected BModelInfo modelInfo;        // 子表明细界面主要数据
    protected SublistIntent sublistIntent; // intent数据
    private ModelBus modelBus;             // 视图间通信工具
    /**
     * Taken from UserSession in initView; every field view is registered in it under
     * AreaType.DETAIL, and onDestroy clears the session copy.
     */
    private BModelViewInfo viewInfo;
    /**
     * Kept so onDestroy can cancel the open-rule request if the screen closes before it answers.
     */
    private Subscription openRuleSubscription;

    /**
     * The extra key must match the one read in initView and written back in onClick, where the
     * edited intent returns under the same key.
     */
    public static void start(BaseActivity activity, SublistIntent intent, int requestCode){
        Intent startIntent = new Intent(activity, SublistDetailActivity.class);
        startIntent.putExtra("sublist_intent", intent);
        activity.startActivityForResult(startIntent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_model);

    }

    @Override
    public void initView() {
        // Without the extra the method returns at once, nothing is built and modelInfo stays null.
        sublistIntent = (SublistIntent) getIntent().getSerializableExtra("sublist_intent");
        if(sublistIntent == null)return;

        titlebar.setMainTitle(sublistIntent.getSubFieldBean().getAppFieldName());

        // The confirm action is only added when the row may be edited, so a read-only row has no
        // way to reach the submit branch of onClick.
        if(sublistIntent.isEditRight()) {
            // This preference only chooses between a labelled action and an icon-only one; both
            // use this activity as the listener.
            if (UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)) {
                titlebar.setAction1WithTitle("a00_01_yc_qd", "确认", this);
            } else {
                titlebar.setAction1("a00_01_yc_qd", this);
            }
        }

        titleLayout.setVisibility(View.GONE);

        // Read before any view is built, because the data provider hands these same objects to
        // every field view.
        viewInfo = UserSession.getCurrentBModelViewInfo();
        modelBus = UserSession.getModelBus();

        // A row that already has data is built straight away; otherwise an empty rule field builds
        // from the current data, and any other value, null included since only "" matches, fetches
        // the data first.
        if(sublistIntent.isHasData()){
            buildFieldViews();
        }else{
            String openRule = sublistIntent.getSubFieldBean().getDetailOpenRuleField();
            if("".equals(openRule)){
                buildFieldViews();
            }else{
                loadDetailByRule(openRule);
            }
        }

    }

    /**
     * Builds one container and field view per sub field, in list order, and appends each to
     * rootLayout. With a null or empty field list it returns early, leaving modelInfo empty and
     * posting no bus event, so validation passes and only a dataId can be returned.
     */
    protected void buildFieldViews(){

        modelInfo = new BModelInfo();

        sublistIntent.getModelBean();
        List<ModelFieldBean> fieldList = sublistIntent.getSubFieldBean().getSub();

        if(fieldList == null || fieldList.size() <= 0)return;

        for (int i = 0 ; i < fieldList.size() ; i++){

            ModelFieldBean fieldBean = fieldList.get(i);
            // The initial value is looked up in the row data by the field key.
            Object fieldValue = sublistIntent.getFieldData(fieldBean.getField());
            // isActShow 时新建字段权限，否则按字段取权限
            fieldBean.setPowerBean(sublistIntent.isActShow() ? sublistIntent.createPowerBean(fieldBean.getField()) : sublistIntent.getPowerByKey(fieldBean.getField()));
            // Every field but the last is told the type of the one after it; with fields A, B, C,
            // A gets B's type and B gets C's.
            if( i < fieldList.size()-1){
                fieldBean.setNextFieldTypeStr(fieldList.get(i+1).getFieldType());
            }
            BViewContainer container = new BViewContainer(this,scrollView, sublistIntent.getModelType(), fieldBean,fieldValue);

            container.setTemplateId(sublistIntent.getTemplateId());
            container.setVersion(sublistIntent.getVersion());
            // 行固定字段处理,为视图初始化行固定字段帮助类
            if(fieldBean.needLineType()){
                // The helper receives the field key together with the whole row data.
                container.setLineFixFieldHelper(new ModelLineFixFieldHelper(fieldBean.getField(),sublistIntent.getData()));
            }
            // Tip：在详情中，主子表需要设置 hash code
            container.setSubFieldKey(sublistIntent.getSubFieldBean().getField());
            // The activity's hashCode as a string, so all containers built on this screen share
            // one sub index.
            container.setSubIndex(hashCode()+"");

            // 在创建视图之前设置行位置
            container.setTempPosition(sublistIntent.getPosition());

            // 设置是否有显示字段(区别于私有数据)
            if(sublistIntent.isUserField(fieldBean.getField() + "_ShowFlag")){
                container.setHasShowFlag(true);
                container.setKey_ShowFlagData(sublistIntent.getFieldData(fieldBean.getField()+"_ShowFlag"));
            }

            // Each field gets its own SublistDataProvider, but all of them read the same live
            // activity fields.
            BModelFieldInfo fieldInfo = new BModelFieldInfo(container, new SublistDataProvider());
            // Registered in both places: the shared view info by bean, the local modelInfo by
            // field key, which validation and result handling look up.
            viewInfo.putView(fieldBean, AreaType.DETAIL, fieldInfo.getFieldView());
            modelInfo.putFieldInfo(fieldBean.getField(), fieldInfo);

            rootLayout.addView(fieldInfo.getFieldView());
        }
        if(modelBus != null){
            // Posted once, after every view exists, so listening views can react to the complete
            // set; skipped when the session has no bus.
            modelBus.post(ModelViewEvent.class.getName(), new ModelViewEvent("select_is_control", "select_default_auto" , "init_extrude_show"));
        }

    }

    /**
     * On error nothing is built and a message is shown; a null response likewise builds
     * nothing.
     */
    private void loadDetailByRule(String ruleField){
        // Asks the report service for the row data by template id and rule field.
        Observable<BaseData<Map<String,Object>>> observeable = ApiManager.getReportService().getOpenRuleData("4", sublistIntent.getTemplateId(), ruleField);
        // The subscription is stored so onDestroy can cancel it.
        openRuleSubscription = observeable.compose(new BaseDataTransformer<Map<String,Object>>())
                .subscribe(new Subscriber<BaseData<Map<String,Object>>>(){

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("加载失败");
                    }

                    @Override
                    public void onNext(BaseData<Map<String, Object>> mapBaseData) {
                        handleResult(mapBaseData);
                    }

                    public void handleResult(BaseData<Map<String, Object>> response){
                        if(response != null){
                            // The fetched map replaces the row data before building, so
                            // getFieldData reads the fetched values.
                            sublistIntent.setData(response.getRspData());
                            buildFieldViews();
                        }

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == RESULT_OK){
            String fieldKey;
            if(data!=null && data.hasExtra("model_intent")){
                ModelIntent intent =  (ModelIntent) data.getSerializableExtra("model_intent");
                if(intent != null){
                    fieldKey  = intent.getFieldKey();
                    BModelFieldInfo fieldInfo =  modelInfo.getFieldInfo(fieldKey);
                    if(fieldInfo != null && fieldInfo.getFieldView() != null){
                        fieldInfo.getFieldView().onModelIntentResult(requestCode,intent);
                    }
                }
            }else if(data != null){
                fieldKey = data.getStringExtra("params");
                BModelFieldInfo fieldInfo = modelInfo.getFieldInfo(fieldKey);
                if(fieldInfo != null && fieldInfo.getFieldView()!= null && (fieldInfo.getFieldView() instanceof BModelSublistSelectView)){
                    ((BModelSublistSelectView)fieldInfo.getFieldView()).onActivityResultData(requestCode,data);
                }
            }

        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.base_title_action_layout1:
                // modelInfo is null while the open-rule request is pending or after it failed, so
                // the tap is ignored.
                if(modelInfo == null)break;
                // On the first failing field its message is shown and the screen stays open.
                CheckInfo checkInfo = validateFields(4);
                if(checkInfo.isError()){
                    showToast(checkInfo.getErrorMsg());
                }else {

                    // Edits are recorded before the data is replaced, then the intent is returned
                    // and the screen closes.
                    collectEdits();

                    sublistIntent.setData(collectFieldData());

                    Intent intent = new Intent();
                    intent.putExtra("sublist_intent", sublistIntent);
                    setResult(RESULT_OK,intent);

                    finish();
                }
                break;
        }
    }

    /**
     * Walks the field views in the map's iteration order and returns the first CheckInfo that
     * reports an error; views without a CheckInfo are skipped, and with no fields or no errors a
     * fresh CheckInfo is returned.
     */
    private CheckInfo validateFields(int checkType){
        Map<String,BModelFieldInfo> fieldInfoMap = modelInfo.getFieldInfoMap();
        if(fieldInfoMap ==null||fieldInfoMap.isEmpty())
            return  new CheckInfo();

        CheckInfo checkInfo ;
        for (Map.Entry<String, BModelFieldInfo> entry : fieldInfoMap.entrySet()) {
            BaseBModelView fieldView = entry.getValue().getFieldView();
            if(fieldView == null)continue;
            checkInfo = fieldView.getCheckInfo(checkType);
            if(checkInfo!=null && checkInfo.isError()){
                return  checkInfo;
            }
        }

        return  new CheckInfo();
    }

    /**
     * Records only dirty views that have a field bean: a date view adds its whole submit map, any
     * other view adds its key mapped to the field's app name.
     */
    private void collectEdits(){
        Map<String,BModelFieldInfo> fieldInfoMap = modelInfo.getFieldInfoMap();
        if(fieldInfoMap ==null||fieldInfoMap.isEmpty())
            return ;

        for (Map.Entry<String, BModelFieldInfo> entry : fieldInfoMap.entrySet()) {
            BaseBModelView fieldView = entry.getValue().getFieldView();
            if(fieldView!=null && entry.getValue().getFieldBean()!=null && fieldView.isDirty()){
                if(fieldView instanceof BModelDateView){
                    sublistIntent.putEditMapAll(((BModelDateView)fieldView).getEditSubmitStr());
                } else {
                    sublistIntent.putEditMap(entry.getKey(), entry.getValue().getFieldBean().getAppFieldName());
                }
            }
        }
    }

    /**
     * Merges every view's getValueMap(0) into one map, so a key produced by two views keeps the
     * value of the later one in iteration order. A select view that has a card icon URL writes it
     * under "cardIconUrl", and the last such view wins. dataId is added only when the intent has
     * one; with no fields and no id the map is empty.
     */
    private Map<String,Object> collectFieldData(){
        Map<String,Object> data = new HashMap<>();
        Map<String,BModelFieldInfo> fieldInfoMap = modelInfo.getFieldInfoMap();
        if(fieldInfoMap !=null && !fieldInfoMap.isEmpty()) {

            for (Map.Entry<String, BModelFieldInfo> entry : fieldInfoMap.entrySet()) {
                BaseBModelView fieldView = entry.getValue().getFieldView();
                if(fieldView == null)continue;

                Map<String,Object> map = fieldView.getValueMap(0);
                if(map!=null && !map.isEmpty()){
                    data.putAll(map);
                }
                //choose card 对象需要单独处理
                if(fieldView instanceof BModelSelectView){
                    String cardIconUrl = ((BModelSelectView) fieldView).getDetailCardIconUrl();
                    if(cardIconUrl != null){
                        data.put("cardIconUrl", cardIconUrl);
                    }
                }
            }
        }
        if(sublistIntent.hasDataId()){
            data.put("dataId",sublistIntent.getDataId());
        }
        return  data;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserSession.setCurrentBModelViewInfo(null);
        UserSession.setModelBus(null);
        if(openRuleSubscription != null){
            openRuleSubscription.unsubscribe();
        }
    }

    /**
     * An inner class, so every call reads the activity's current fields; getParamValue and
     * getClassifyList always return null.
     */
    class SublistDataProvider implements ModelDataProvider {

        @Override
        public List<ModelFieldBean> getFieldList() {
            return sublistIntent.getSubFieldBean().getSub();
        }

        @Override
        public BModelInfo getModelInfo() {
            return modelInfo;
        }

        @Override
        public Object getParamValue(String paramKey) {
            return null;
        }

        @Override
        public Map<String, Object> getDataMap() {
            return sublistIntent.getData();
        }

        @Override
        public BModelBean getModelBean() {
            return sublistIntent.getModelBean();
        }

        @Override
        public BModelViewInfo getViewInfo() {
            return viewInfo;
        }

        @Override
        public List<BModelClassifyBean> getClassifyList() {
            return null;
        }

        @Override
        public ModelBus getModelBus() {
            return modelBus;
        }
    }
}
