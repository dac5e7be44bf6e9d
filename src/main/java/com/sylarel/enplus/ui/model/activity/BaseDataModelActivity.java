/*
 * Loads and displays one business-modeling base data record. `start` opens the screen, for a
 * result when a request code is supplied. `loadData` picks the service call and `subscribeModel`
 * runs it behind a loading dialog. On success the record is stored in the inherited `modelBean`
 * and `initSwipeNavigation` builds the page. That method settles the effective `modelType`, merges
 * extra data, creates the `BModelViewHolder` and configures the title action buttons. When an
 * operation ends, `onOperationFinished` sets the activity result, and for admin base data it
 * passes the edited name back to the caller.
 */
package com.sylarel.enplus.ui.model.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaProcessBtn;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.sylarel.enplus.ui.model.bean.BModelBean;
import com.sylarel.enplus.ui.model.bean.BModelClassifyBean;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ModelPowerBean;
import com.sylarel.enplus.ui.model.pub.BModelViewHolder;
import com.sylarel.enplus.ui.model.pub.BaseModelViewHolder;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.model.pub.TycLetterControl;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 业务建模：基础数据详情页面
 *
 */

public class BaseDataModelActivity extends ModelActivity
{

    private BModelViewHolder viewHolder;

    /**
     * The request code is looked up first in the launch item map and then in the params. Only when
     * one is found is the context cast to Activity and started for a result.
     */
    public static void start(Context mConext, ModelActIntent actIntent)
    {
        Intent intent = new Intent(mConext, BaseDataModelActivity.class);

        intent.putExtra("extra_act_intent", actIntent);
        Object requestCode = actIntent.getmIntent().getItemMapValue(ModelKey.REQUEST_CODE);
        if(requestCode == null){
            requestCode = actIntent.getParamsKey(ModelKey.REQUEST_CODE);
        }
        if(requestCode != null){
            // This needs the context to be an Activity and the value to be an Integer. Any
            // exception from the cast or unboxing is caught, and in that case nothing is started.
            try {
                ((Activity) mConext).startActivityForResult(intent, (int) requestCode);
            }catch (Exception e){}
        } else {
            mConext.startActivity(intent);
        }
    }

    @Override
    protected void initPage() {
        baseTitleTxt.setText("业务建模");
        businessType = "2";
    }

    @Override
    protected void loadData() {
        Observable observable = null;
        // Admins read base data through queryBaseDataInfo; everyone else goes through
        // searchBaseDataInfo with template and data ids plus the optional copyId, mailId and btnId
        // params.
        if(actIntent.isAdminBaseData()){
            //管理员可查看基础数据详情
            if(StrUtils.isEmpty(objectTypeId) && StrUtils.isEmpty(objectType)) {
                observable = ApiManager.getReportService().queryBaseDataInfo(dataId, null, "006");
            }else {
                observable = ApiManager.getReportService().queryBaseDataInfo(dataId,objectTypeId,objectType);
            }
        }else {
            observable = ApiManager.getReportService().searchBaseDataInfo(templateId, dataId, actIntent.getParamsKeyStr("copyId"), actIntent.getParamsKeyStr("mailId"),actIntent.getParamsKeyStr("btnId"));
        }
        subscribeModel(observable);
    }

    private void subscribeModel(Observable observable){

        // `bindModel` closes this dialog on the success path. The failure callbacks only hide the
        // content views.
        showLoadDialog(LoadingTip.LOAD);
        observable.compose(new BaseDataTransformer<BModelBean>())
                .subscribe(getSubscriber(new ApiCallback<BModelBean>() {
                    @Override
                    public void onSuccess(BModelBean model)
                    {
                        bindModel(model);
                    }

                    @Override
                    public void onFailed(int code, String msg)
                    {
                        // Hiding both the operation bar and the scroll content keeps a half-built
                        // form off screen after a failed request.
                        operaView.setVisibility(View.GONE);
                        scrollView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        operaView.setVisibility(View.GONE);
                        scrollView.setVisibility(View.GONE);
                    }

                    public void bindModel(BModelBean model) {
                        closeLoadDialog();
                        if (model != null) {
                            dataErrorView.hide();
                            operaView.setVisibility(View.VISIBLE);
                            scrollView.setVisibility(View.VISIBLE);
                            // `getMdInfo()` is dereferenced without a check, so a non-null model
                            // is expected to carry its info block.
                            setNextTenantId(model.getMdInfo().getTenantId());
                            modelBean = model;

                            // For a NEW record, the values supplied at launch in `dataMap` are
                            // merged into the fetched model data.
                            if(actIntent.getType() == ModelType.NEW && dataMap != null){
                                modelBean.putAllMdData(dataMap);
                            }
                            initSwipeNavigation();
                        }else {
                            // A null model shows the retry warning with code 1006 instead of an
                            // empty form.
                            dataErrorView.setRetryWarn(1006);
                            operaView.setVisibility(View.GONE);
                            scrollView.setVisibility(View.GONE);
                        }
                    }
                },2));

    }

    @Override
    public void refreshData() {
        // `initSwipeNavigation` builds a new view holder into `rootLayout`, so the old views are
        // cleared first to avoid stacking two forms.
        rootLayout.removeAllViews();
        loadData();
    }


    /**
     * The model type must be final before the view holder is created, because `setData` receives
     * `modelType`.
     */
    private void initSwipeNavigation() {
        baseTitleTxt.setText(modelBean.getMdInfo().getTemplateName());
        modelType = actIntent.getType();
        if(actIntent.isAdminBaseData()){
            // Admin viewers get a generated power list in which every field is hidden, read-only
            // and not downloadable.
            modelBean.setPowerList(showChatPopup());
        }
        // The draft flag overrides the launch type. It is also written back to `actIntent`, so
        // later `getType()` calls such as the one passed to `TycLetterControl` see DRAFT.
        if(((BModelBean)modelBean).isDfeft()){
            modelType = ModelType.DRAFT;
            actIntent.setType(modelType);
        }
        else  if (modelType == ModelType.DETAIL && (modelBean.getMdInfo().isInFlowing())) {
            modelType = ModelType.DETAIL_EDIT;
        }

        viewHolder = new BModelViewHolder(BaseDataModelActivity.this, rootLayout,scrollView);
        // Extra data must be merged into `modelBean` before `setData`, so that the view holder
        // sees it.
        registerRxEvents();

        // For this one template id, detail-like types other than DETAIL_EDIT switch on act
        // display, and every non-detail type switches on magic mode.
        if("142354345348863344".equals(templateId)) {

            if(modelType == ModelType.DETAIL || modelType == ModelType.DETAIL_EDIT || modelType == ModelType.DETAIL_SUB){
                if (modelType != ModelType.DETAIL_EDIT) {
                    viewHolder.setActShow(true);
                }
            }else {
                viewHolder.setMagicMode(true);
            }
        }

        viewHolder.setData((BModelBean) modelBean, dataId, modelType, actIntent);
        // When an approve button exists, its configured name becomes the agree label.
        OperaBtnBean operaBean = modelBean.getMdInfo().getOperaBtnByKey(OperaProcessBtn.APPROVE.getKey());
        if(operaBean!=null) {
            viewHolder.setAgreeStr(operaBean.getBtnName());
        }
        viewHolder.loadView();
        TycLetterControl.getInstance(getApplicationContext()).setBaseModelViewHolder(getViewHolder(), dataId, actIntent.getType(),modelBean.getMdInfo().getTemplateId(),modelBean.getMdInfo().getVersion());
        initOperaView();
        initTitleOperaAction();

        // The title action is picked by the first match. Edit types get submit, this template's
        // detail types get a log button in slot 4, and sub-models get confirm. Any other case
        // disables the title button.
        if(actIntent.isModelEditType()){

            // A non-admin edit without any submit, submit-start or draft button returns here and
            // leaves the title button in its existing state.
            if(!actIntent.isAdminBaseData() && !modelBean.getMdInfo().isHasOperaBtn(OperaProcessBtn.SUBMIT.getKey()) && !modelBean.getMdInfo().isHasOperaBtn(OperaProcessBtn.SUBMITSTART.getKey()) && !modelBean.getMdInfo().isHasOperaBtn(OperaProcessBtn.DRAFT.getKey())){
                return;
            }
            // The text label appears only when the user's preference asks for it. The icon is set
            // in both branches.
            if(UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)){
                baseTitleImg.setText("提交");
                baseTitleImg.setCompoundDrawables(ResourceUtils.getDrawable(this, R.mipmap.a00_01_yc_tijiao), null, null, null);
            }else{
                baseTitleImg.setCompoundDrawables(ResourceUtils.getDrawable(this, R.mipmap.a00_01_yc_tijiao), null, null, null);
            }
            baseTitleImg.setTextColor(ResourceUtils.getColor(this, R.color.Z1));
            baseTitleLayout.setVisibility(View.VISIBLE);

        }else if("142354345348863344".equals(templateId) && (modelType == ModelType.DETAIL || modelType == ModelType.DETAIL_EDIT || modelType == ModelType.DETAIL_SUB)) {
                if(UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)){
                    actionImg4.setText("日志");
                    actionImg4.setCompoundDrawables(ResourceUtils.getDrawable(this, R.mipmap.a00_01_yc_jil ), null, null, null);
                }else{
                    actionImg4.setCompoundDrawables(ResourceUtils.getDrawable(this, R.mipmap.a00_01_yc_jil ), null, null, null);
                }
                actionImg4.setTextColor(ResourceUtils.getColor(this, R.color.Z1));
                actionLayout4.setVisibility(View.VISIBLE);
                // The tag `MAGIC_MANAGE_LOG` marks slot 4 as the log action for whatever handles
                // its clicks.
                actionLayout4.setTag(R.id.model_btn, ModelKey.MAGIC_MANAGE_LOG);
        }else if(actIntent.isSubModel()){
            if(UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)){
                baseTitleImg.setText("确认");
                baseTitleImg.setCompoundDrawables(ResourceUtils.getDrawable(this, R.mipmap.a00_01_yc_qd), null, null, null);
            }else{
                baseTitleImg.setCompoundDrawables(ResourceUtils.getDrawable(this, R.mipmap.a00_01_yc_qd), null, null, null);
            }
            baseTitleImg.setTextColor(ResourceUtils.getColor(this, R.color.Z1));
            baseTitleLayout.setVisibility(View.VISIBLE);
        }else {
            // The button is disabled rather than hidden.
            baseTitleLayout.setEnabled(false);
        }
    }

    private void registerRxEvents() {
        // The merge happens only when `addDataMap` has entries. Equal keys take the value from
        // `addDataMap`, and a missing data map is replaced by `addDataMap` itself.
        if(addDataMap != null && addDataMap.size()>0 && modelBean!=null){
            if(modelBean.getMdData()!=null){
                modelBean.getMdData().putAll(addDataMap);
            }else {
                modelBean.setMdData(addDataMap);
            }
        }
    }

    @Override
    public BaseModelViewHolder getViewHolder() {
        return viewHolder;
    }

    /**
     * 置空所有字段
     * @return
     */
    private List<ModelPowerBean> showChatPopup(){
        List<ModelPowerBean> retList = new ArrayList<>();
       for(BModelClassifyBean field:(((BModelBean)modelBean).getFieldAttr())){
           List<ModelFieldBean> sub = field.getFields();
           if(sub != null && sub.size()>0){
               for(ModelFieldBean field1 : sub){
                   ModelPowerBean bean1 = new ModelPowerBean();
                   bean1.setField(field1.getField());
                   bean1.setIsShow("0");
                   bean1.setIsEdit("0");
                   bean1.setIsDownload("0");
                   retList.add(bean1);
                   if(field1.isHasAreaTeamplate()){
                       for(ModelFieldBean subField : field1.getSub()){
                           ModelPowerBean bean = new ModelPowerBean();
                           bean.setField(subField.getField());
                           bean.setIsShow("0");
                           bean.setIsEdit("0");
                           bean.setIsDownload("0");
                           retList.add(bean);
                       }
                   }
               }
           }
       }
        return retList;
    }

    @Override
    protected void onOperationFinished(boolean isSuccess, LoadingTip loadingTip, String result) {
        // For admin base data, the current value of the "name" view is stored under
        // `ADMIN_BASEDATA_NAME` and returned in the result intent. The result is set before the
        // super call so the caller receives it when the screen closes.
        if (actIntent.isAdminBaseData()) {
            Intent intent = new Intent();
            actIntent.putParamsValue(ModelKey.ADMIN_BASEDATA_NAME, ((BModelViewHolder) getViewHolder()).getViewValue("name", 1));
            intent.putExtra("extra_act_intent",actIntent);
            setResult(RESULT_OK,intent);
        }else {
            setResult(RESULT_OK);
        }
        super.onOperationFinished(isSuccess, loadingTip, result);

    }
}
