/*
 * Shows one business-model record: it reads the launch parameters, fetches the model from one of
 * two report-service endpoints, then builds the form through a ModelViewHolder and sets up the
 * title, action and share controls around it. Control runs initPage, then loadData, then
 * subscribeData; on success, handleModelBean stores modelBean and calls initSwipeNavigation, which
 * does all view setup. The holder, modelBean, modelType and the parent-name label are shared state
 * that later callbacks (onSubFlowDone, onSelectOpera, the delayed title sizing) rely on. finish
 * announces itself on RxBus so other pages can react.
 */
package com.sylarel.enplus.ui.model.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.PageFinishEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.chat.ui.pub.ChatKey;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaProcessBtn;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.sylarel.enplus.ui.model.bean.CheckInfo;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ModelBean;
import com.sylarel.enplus.ui.model.bean.ModelInfoBean;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.modelviews.ModelApproveView;
import com.sylarel.enplus.ui.model.modelviews.ModelTripTopView;
import com.sylarel.enplus.ui.model.pub.BaseModelViewHolder;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.model.pub.ModelViewHolder;
import com.sylarel.enplus.ui.model.pub.TycLetterControl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

@SuppressWarnings("unchecked")
public class BusinessModelActivity extends ModelActivity implements View.OnClickListener{

    /**
     * Picks the launch mode from a request code, looked up first in the intent's item map and then
     * in the params. With a code, the page starts for a result; without one, it starts normally.
     * The context is cast to Activity inside the try, so a non-Activity context throws there, the
     * exception is caught, and no page opens.
     */
    public static void start(Context context, ModelActIntent actIntent) {
        Intent intent = new Intent(context, BusinessModelActivity.class);
        intent.putExtra("extra_act_intent", actIntent);
        Object obj = actIntent.getmIntent().getItemMapValue(ModelKey.REQUEST_CODE);
        if (obj == null) {
            obj = actIntent.getParamsKey(ModelKey.REQUEST_CODE);
        }
        try {
            Activity act = (Activity) context;
            if (obj != null) {
                // The stored request code must be an Integer; any other type fails the cast and
                // falls into the same catch.
                act.startActivityForResult(intent, (Integer) obj);
            } else {
                act.startActivity(intent);
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Built in initSwipeNavigation only after a model loads with permission, so it stays null
     * until then.
     */
    private ModelViewHolder viewHolder;
    /**
     * Created only when the model info asks for an editable approval comment.
     */
    private ModelApproveView approveView;		// 审批意见
    /**
     * Passed to ModelBean.subShowViewAction to choose which fields are shown.
     */
    private List<Map<String, Object>> showContent;
    private String parentName;
    /**
     * Caller-supplied form values, used as initial data only for new or sub records that have no
     * dataId yet.
     */
    private Map<String, Object> formData;

    /**
     *  准备页面所需的数据
     */
    @Override
    protected void initPage(){
        baseTitleTxt.setText("业务建模");
        // businessType is fixed at "1" for this page before any request is made.
        businessType = "1";
        ModelIntent intent = actIntent.getmIntent();
        formData = (Map<String, Object>) intent.getItemObj();
        attendanceId = actIntent.getParamsKeyStr("attrId");
        parentName = StrUtils.toSafeString(intent.getItemMapValue("parentName"));
        showContent = (List<Map<String, Object>>) intent.getItemMapValue("showContent");
        // Only a non-empty parent name shows the clickable parent label; initSwipeNavigation may
        // later reset that label from server data.
        if (!"".equals(parentName)) {
            parentNameTv.setText(parentName);
            parentNameTv.setVisibility(View.VISIBLE);
            parentNameTv.setOnClickListener(this);
        }
    }

    /**
     *  加载建模数据
     */
    @Override
    protected void loadData() {
        Observable obsv;
        // Business-type intents use the full search with invoice, copy, relation, mail, button,
        // charge-against and version params. Other intents use the object search, which takes only
        // template, data, mail and button ids.
        if(actIntent.isBusinessType()){
            obsv = ApiManager.getReportService().searchDataInfo(templateId, dataId, tripId, tripType, actIntent.getParamsKeyStr("invoiceIds"), actIntent.getParamsKeyStr("copyId"), actIntent.getParamsKeyStr("relationId"), actIntent.getParamsKeyStr("mailId"), actIntent.getParamsKeyStr("btnId"), actIntent.getParamsKeyStr("isChargeAgainst"), actIntent.getParamsKeyStr("model_version"));
        }else{
            obsv = ApiManager.getReportService().searchObjectDataInfo(templateId, dataId, actIntent.getParamsKeyStr("mailId"), actIntent.getParamsKeyStr("btnId"));
        }
        subscribeData(obsv);
    }


    public Observable requestObservable;



    /**
     * A null observable does nothing, so no dialog appears. Otherwise the observable is kept in
     * requestObservable, the loading dialog opens, and needRefresh is cleared so the next load
     * starts fresh.
     */
    private void subscribeData(Observable event) {
        if (event != null) {
            requestObservable = event;
            showLoadDialog(LoadingTip.LOAD);
            if (needRefresh) {
                needRefresh = false;
                showLoadDialog(LoadingTip.LOAD);
            }
            // Every callback path ends with closeLoadDialog, so the dialog opened above is always
            // paired with a close.
            event.compose(new BaseDataTransformer<ModelBean>()).subscribe(getSubscriber(new ApiCallback<ModelBean>() {
                @Override
                public void onSuccess(ModelBean menuBean) {
                    handleModelBean(menuBean);
                }

                public void handleModelBean(ModelBean result) {
                    if(result!=null){
                        dataErrorView.hide();
                        operaView.setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.VISIBLE);
                        setNextTenantId(result.getMdInfo().getTenantId());
                        // Display filtering runs on the result before it is stored, so modelBean
                        // only ever holds the already-filtered view.
                        result.subShowViewAction(actIntent.getType(), showContent);
                        modelBean = result;
                        // Form data replaces the server data only when the record is new (NEW,
                        // NEW_SUB or EDIT_SUB with an empty dataId) and the caller passed a form
                        // map.
                        if ((actIntent.getType() == ModelType.NEW || actIntent.getType() == ModelType.NEW_SUB
                                || actIntent.getType() == ModelType.EDIT_SUB) && "".equals(dataId) && formData != null ) {
                            modelBean.setMdData(formData);
                        }
                        // dataMap is merged after formData, so for a NEW record its keys override
                        // the form values with the same key.
                        if (actIntent.getType() == ModelType.NEW && dataMap != null) {
                            modelBean.putAllMdData(dataMap);
                        }
                        initSwipeNavigation();
                    }else{
                        // A null result with no error shows the retry view and hides the form and
                        // the operation bar.
                        dataErrorView.setRetryWarn(1006);
                        operaView.setVisibility(View.GONE);
                        scrollView.setVisibility(View.GONE);
                    }
                    closeLoadDialog();
                }

                @Override
                public void onFailed(int code, String errorMsg) {
                    // A business failure shows the server message as a no-data state rather than a
                    // retry prompt.
                    dataErrorView.setNoData(errorMsg);
                    operaView.setVisibility(View.GONE);
                    scrollView.setVisibility(View.GONE);
                    closeLoadDialog();
                }

                @Override
                public void onError(int error, Throwable throwable) {
                    dataErrorView.setRetryWarn(error);
                    operaView.setVisibility(View.GONE);
                    scrollView.setVisibility(View.GONE);
                    closeLoadDialog();
                }
            }, 2, false));
        }
    }


    @Override
    public void refreshData() {
        // Existing model views are removed first, so the reload's loadView and header inserts
        // don't stack on the old ones.
        rootLayout.removeAllViews();
        loadData();
    }



    @Override
    public BaseModelViewHolder getViewHolder() {
        return viewHolder;
    }

    /**
     * Finds the effective mode first. A draft record becomes DRAFT (written back to actIntent)
     * unless it is a draft sub-record. A DETAIL record that is still in flow becomes DETAIL_EDIT
     * locally only.
     */
    private void initSwipeNavigation(){
        modelType = actIntent.getType();
        if(((ModelBean)modelBean).isDfeft() && modelType != ModelType.DREFT_SUB){
            modelType = ModelType.DRAFT;
            actIntent.setType(modelType);
        }else if(modelType == ModelType.DETAIL && modelBean.getMdInfo().isInFlowing()){
            modelType = ModelType.DETAIL_EDIT;
        }
        // A NEW page without the server's SUBMITSTART button shows a no-permission message and
        // returns before any views are built, so viewHolder is left unset.
        if(modelType==ModelType.NEW && !modelBean.getMdInfo().isHasOperaBtnByServerBtn(OperaProcessBtn.SUBMITSTART.getKey())){
            dataErrorView.setNoData("没有访问权限，请联系管理员");
            operaView.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE); return;
        }
        viewHolder=new ModelViewHolder(this,rootLayout,scrollView);
        // Extra data is merged into the model before setData, so the holder builds its fields with
        // those values included.
        showChatPopup();
        viewHolder.setData((ModelBean)modelBean,modelType,dataId, startChat(), actIntent);
        // One hard-coded template id switches the holder into magic mode; the same id enables the
        // log button further down.
        if("142356142656356334".equals(templateId)){
            viewHolder.setMagicMode(true);
        }
        viewHolder.setAttRecordId(attendanceId);
        // When an APPROVE button exists, its server label becomes the holder's agree text.
        OperaBtnBean operaBtnBean = modelBean.getMdInfo().getOperaBtnByKey(OperaProcessBtn.APPROVE.getKey());
        if(operaBtnBean != null){
            viewHolder.setAgreeStr(operaBtnBean.getBtnName());
        }
        viewHolder.loadView();
        // Registered after loadView, so the letter control gets a holder whose views already
        // exist.
        TycLetterControl.getInstance(getApplicationContext())
                .setBaseModelViewHolder(getViewHolder(), dataId, actIntent.getType(),
                        modelBean.getMdInfo().getTemplateId(), modelBean.getMdInfo().getVersion());
        initOperaView();
        // In edit types, the title submit action is disabled unless SUBMIT, SUBMITSTART or DRAFT
        // exists. If one does, text is added only when the user prefers labels; the icon is always
        // set.
        if(actIntent.isModelEditType()){
            if(!modelBean.getMdInfo().isHasOperaBtn(OperaProcessBtn.SUBMIT.getKey()) && !modelBean.getMdInfo().isHasOperaBtn(OperaProcessBtn.SUBMITSTART.getKey()) && !modelBean.getMdInfo().isHasOperaBtn(OperaProcessBtn.DRAFT.getKey())){
                baseTitleLayout.setEnabled(false);
            }else{
                if(UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)){
                    baseTitleImg.setText("提交");
                    baseTitleImg.setCompoundDrawables(ResourceUtils.getBoundsDrawable(this, R.mipmap.a00_01_yc_tijiao), null, null, null);
                }else{
                    baseTitleImg.setCompoundDrawables(ResourceUtils.getBoundsDrawable(this, R.mipmap.a00_01_yc_tijiao), null, null, null);
                }
                baseTitleImg.setTextColor(ResourceUtils.getColor(this,R.color.Z1));
                // A plain EDIT record without an "edit" button hides the submit area even though a
                // submit-type button exists.
                if(modelType == ModelType.EDIT && !modelBean.getMdInfo().isHasOperaBtn("edit")){
                    baseTitleLayout.setVisibility(View.GONE);
                }else{
                    baseTitleLayout.setVisibility(View.VISIBLE);
                }
            }
        }else{
            // The log button sets its icon and text on actionImg4, and is
            // exposed through actionLayout4 tagged with MAGIC_APPLY_LOG.
            if("142356142656356334".equals(modelBean.getMdInfo().getTemplateId()) && ((ModelBean)modelBean).showMagicLogBtn()){
                if(UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)){
                    actionImg4.setText("日志");
                    actionImg4.setCompoundDrawables(ResourceUtils.getBoundsDrawable(this, R.mipmap.a00_01_yc_jil), null, null, null);
                }else{
                    actionImg4.setCompoundDrawables(ResourceUtils.getBoundsDrawable(this, R.mipmap.a00_01_yc_jil), null, null, null);
                }
                actionImg4.setTextColor(ResourceUtils.getColor(this,R.color.Z1));
                actionLayout4.setVisibility(View.VISIBLE);
                actionLayout4.setTag(R.id.model_btn, ModelKey.MAGIC_APPLY_LOG);
            }else if (!actIntent.isSubModel()){
                baseTitleLayout.setEnabled(false);
            }else{
                // 子表：在原提交的位置显示确认
                if(UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)){
                    baseTitleImg.setText("确认");
                    baseTitleImg.setCompoundDrawables(ResourceUtils.getBoundsDrawable(this, R.mipmap.a00_01_yc_qd), null, null, null);
                }else{
                    baseTitleImg.setCompoundDrawables(ResourceUtils.getBoundsDrawable(this, R.mipmap.a00_01_yc_qd), null, null, null);
                }
                baseTitleImg.setTextColor(ResourceUtils.getColor(this,R.color.Z1));
                baseTitleLayout.setVisibility(View.VISIBLE);
            }
        }
        // The share label is always set, visible with the name or gone, so a reload can't leave
        // stale text.
        ModelInfoBean modelInfo = modelBean.getMdInfo();
        if(modelInfo.hasSharePerson()){
            shareNameTv.setVisibility(View.VISIBLE);
            shareNameTv.setText(modelInfo.getSharepersonName());
        }else{
            shareNameTv.setVisibility(View.GONE);
        }
        initTitleOperaAction();
        if(modelInfo.isTaskType()){
            // For task records, session source "2" shows a chat action and "3" a business action;
            // any other value disables the title operation.
            if("2".equals(modelBean.getValueByData(ChatKey.TASK_SESSION_SOURCE))){
                if(UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)){
                    titleOperaIv.setText("沟通");
                    titleOperaIv.setCompoundDrawables(ResourceUtils.getBoundsDrawable(this, R.mipmap.a00_01_yc_fqxx), null, null, null);
                }else{
                    titleOperaIv.setCompoundDrawables(ResourceUtils.getBoundsDrawable(this, R.mipmap.a00_01_yc_fqxx), null, null, null);
                }
                titleOperaIv.setTextColor(ResourceUtils.getColor(this, R.color.Z1));
                titleActionLayout.setVisibility(View.VISIBLE);
            }else if("3".equals(modelBean.getValueByData(ChatKey.TASK_SESSION_SOURCE))){
                if(UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)){
                    titleOperaIv.setText("业务");
                    titleOperaIv.setCompoundDrawables(ResourceUtils.getBoundsDrawable(this, R.mipmap.a02_02_01_yewcl1), null, null, null);
                }else{
                    titleOperaIv.setCompoundDrawables(ResourceUtils.getBoundsDrawable(this, R.mipmap.a02_02_01_yewcl1), null, null, null);
                }
                titleOperaIv.setTextColor(ResourceUtils.getColor(this, R.color.Z1));
                titleActionLayout.setVisibility(View.VISIBLE);
            }else{
                titleOperaIv.setEnabled(false);
            }
        }
        // A server-side sub record always shows "上级：" plus its parent name. Otherwise the label
        // stays only for NEW_SUB with a passed parent name.
        if(modelInfo.isSub()){
            parentNameTv.setText("上级："+modelInfo.getParentName());
            parentNameTv.setVisibility(View.VISIBLE);
            parentNameTv.setOnClickListener(this);
        }else{
            if(actIntent.getType() == ModelType.NEW_SUB && parentName != null && !"".equals(parentName)){
                parentNameTv.setVisibility(View.VISIBLE);
            }else{
                parentNameTv.setVisibility(View.GONE);
            }
        }
        // A trip header is inserted at index 0 so it sits above the form. The intent's tripId
        // wins, and the record's own tripId is the fallback.
        if(!TextUtils.isEmpty(tripId)||!TextUtils.isEmpty(modelBean.getValueByData("tripId"))){
            ModelTripTopView tripModelTopView = new ModelTripTopView(this, TextUtils.isEmpty(tripId)?modelBean.getValueByData("tripId"):tripId);
            rootLayout.addView(tripModelTopView, 0);
        }
        // The approval input is appended after the form, so it appears at the bottom.
        if(modelInfo.isShowEditComment()){											// 显示审批意见输入框
            approveView = new ModelApproveView(this);
            approveView.setHintApproveMemoEdit(getResources().getString(R.string.please_input_approve_advice));
            rootLayout.addView(approveView);
        }

        // Deferred 500 ms so rightLayout has been measured. With no width yet, the title is left
        // unchanged.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // 标题文字过宽时，按右侧按钮的宽度限制标题宽度
                if(rightLayout != null && rightLayout.getMeasuredWidth() > 0){
                    // Allowed title width is twice the space between the screen centre and the
                    // right buttons, minus a 15 px margin. For example, a 1080 px screen with a
                    // 200 px right layout gives (540 − 200 − 15) × 2 = 650 px.
                    int length = (ScreenUtils.getScreenWidth()/2 - rightLayout.getMeasuredWidth() - 15)*2;
                    int textLen = registerRxEvents();
                    if(textLen > length){
                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(length, LinearLayout.LayoutParams.WRAP_CONTENT);
                        baseTitleTxt.setLayoutParams(param);
                    }
                    baseTitleTxt.setText(modelBean.getMdInfo().getTemplateName());
                }
            }
        }, 500);
    }

    /**
     * Returns the pixel width of the template name as drawn with the title's paint, taken from its
     * text bounds. This is the value compared with the allowed width above.
     */
    private int registerRxEvents(){
        Rect minTextBounds = new Rect();
        baseTitleTxt.getPaint().getTextBounds(modelBean.getMdInfo().getTemplateName(), 0, modelBean.getMdInfo().getTemplateName().length(), minTextBounds);
        return minTextBounds.width();
    }

    private void showChatPopup(){
        // Runs only when there are extra values and a model. The values are added to existing
        // data, or become the data map when there is none, so these keys override matching loaded
        // values.
        if(addDataMap != null && addDataMap.size() > 0 && modelBean != null){
            if(modelBean.getMdData() != null){
                modelBean.getMdData().putAll(addDataMap);
            }else{
                modelBean.setMdData(addDataMap);
            }
        }
    }


    /**
     * 子表完成后的方法
     */
    @Override
    public void onSubFlowDone(){
        // Validates the sub-form first; any error is shown as a toast and the page stays open. On
        // success, the sub-record JSON replaces the item object in the original ModelIntent, which
        // goes back as RESULT_OK.
        CheckInfo checkInfo = viewHolder.checkViewData(4);
        if(checkInfo.isError()){
            showToast(checkInfo.getErrorMsg());
            return;
        }
        String jsonStr = viewHolder.getSubSubmitData();
        ModelIntent modelIntent = actIntent.getmIntent();
        modelIntent.setItemObj(jsonStr);
        Intent intent = new Intent();
        intent.putExtra("model_intent", modelIntent);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     *  有传入参数时，返回任务名称和描述
     */
    private Map<String, Object> startChat() {
        // Returns null when the intent has no params. Otherwise it returns a map with "name" and
        // "description" only for the task keys present, so the map may be empty.
        Map<String, Object> extras = null;
        if(actIntent.isHasParams()){
            extras = new HashMap<>();
            if(actIntent.isHasParamsKey(ModelActIntent.PARAM_TASK_NAME)){
                extras.put("name", actIntent.getParamsKey(ModelActIntent.PARAM_TASK_NAME));
            }
            if(actIntent.isHasParamsKey(ModelActIntent.PARAM_TASK_DESC)){
                extras.put("description", actIntent.getParamsKey(ModelActIntent.PARAM_TASK_DESC));
            }
        }
        return extras;
    }

    @Override
    public void finish() {
        // The event carrying this class's simple name is posted before super.finish, so listeners
        // see it on every finish path, including onSubFlowDone.
        RxBus.getInstance().post(new PageFinishEvent(BusinessModelActivity.class.getSimpleName()));
        super.finish();
    }

    @Override
    public void onSelectOpera(OperaBtnBean operaBtnBean) {
        // The shared handling in the parent runs first; only then does this page add its own
        // cases.
        super.onSelectOpera(operaBtnBean);
        // 走完公共方法后，再处理本页面新增的操作
        switch (operaBtnBean.getProcessBtn()){
            case ADDIDEA:
                // ADDIDEA reads the approval memo from approveView and uses approveUrl for that
                // call.
                approveView.getMemoValue(approveUrl);
                break;
            case NOKNOW:
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }
}
