/*
 * Opens the related-data view for a relevance field, starting from either a ViewContainer with a
 * GlobalModelProvider or a BViewContainer with a ModelDataProvider. Each relationShow overload
 * stores its container, provider, template id and version in fields. It then builds the shared
 * comm_params string and stops if the relation condition cannot be filled. processData either
 * opens the manager list at once when the field has show-content permissions, or sends a count
 * query whose result leads to a toast, a jump to the single record, or the list screen chosen by
 * relevanceType. Every launched screen gets its ids from one DataIdHelper that is built on first
 * use.
 */
package com.sylarel.enplus.ui.model.pub;

import android.content.Intent;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.CommBasePage;
import com.sylarel.enplus.ui.common.helper.BaseHelper;
import com.sylarel.enplus.ui.model.activity.datasource.ModeRelevanceManagerListActivity;
import com.sylarel.enplus.ui.model.activity.datasource.ModeRelevanceModeListActivity;
import com.sylarel.enplus.ui.model.activity.datasource.ModeRelevanceOtherListActivity;
import com.sylarel.enplus.ui.model.activity.datasource.ModelBaseDataActivity;
import com.sylarel.enplus.ui.model.activity.datasource.ModelBillActivity;
import com.sylarel.enplus.ui.model.activity.datasource.ModelMatchActivity;
import com.sylarel.enplus.ui.model.bean.BViewContainer;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.ViewContainer;
import com.sylarel.enplus.ui.model.listener.GlobalModelProvider;
import com.sylarel.enplus.ui.model.listener.ModelDataProvider;
import com.sylarel.enplus.ui.model.tools.RelevanceViewUtils;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 关联查看助手
 */

public class RelationShowHelper extends BaseHelper {

    /**
     * The field being viewed. Either relationShow overload sets it, and processData, the count
     * callback and relationCountAction all read it.
     */
    private ModelFieldBean fieldBean;
    /**
     * Only the ViewContainer overload sets this. getDataIdHelper uses it together with
     * dataDelegate when both are non-null.
     */
    private ViewContainer container;
    private GlobalModelProvider dataDelegate;
    /**
     * Only the BViewContainer overload sets this. getDataIdHelper falls back to this pair.
     */
    private BViewContainer bContainer;
    private ModelDataProvider bDataDelegate;
    private DataIdHelper dataIdHelper;
    /**
     * The intent passed in by the caller. The count path fills it and forwards it to the list
     * screen, while the show-content path builds a new one.
     */
    private ModelIntent mIntent;
    private String templateId;
    private String version;
    /**
     * Becomes true once a new-hand-work container is seen and is never reset to false, so it
     * carries over to later calls on the same helper.
     */
    private boolean isNewHandWork;

    public RelationShowHelper(BaseActivity activity) {
        super(activity);
    }

    /**
     * commParams is computed before the hand-work setup. If the relation condition fails, the
     * method returns before RelevanceHandWorkHelper is initialised or any screen opens.
     */
    public void relationShow(BViewContainer container, ModelDataProvider provider, ModelIntent modelIntent){
        mIntent = modelIntent;
        this.fieldBean = container.getFieldBean();
        this.bContainer = container;
        this.bDataDelegate = provider;
        this.templateId = bContainer.getTemplateId();
        this.version = bContainer.getVersion();
        String commParams = getCommParams(container, provider);
        if(commParams==null) return;

        if(this.bContainer.isNewHandWork()){
            this.isNewHandWork = true;
            // Loads this container into the shared singleton so that a later hand-work add uses
            // it.
            RelevanceHandWorkHelper.get().initBaseParam(bContainer, bDataDelegate);
        }

        processData(commParams);
    }

    /**
     * Same flow as the other overload, but for a ViewContainer. It does not clear bContainer;
     * getDataIdHelper still picks this container because container and dataDelegate are checked
     * first.
     */
    public void relationShow(ViewContainer container, GlobalModelProvider provider, ModelIntent modelIntent){
        mIntent = modelIntent;
        this.fieldBean = container.getFieldBean();
        this.container = container;
        this.dataDelegate = provider;
        this.templateId = container.getTemplateId();
        this.version = container.getVersion();
        String commParams = getCommParams(container, provider);
        if(commParams==null) return;

        if(container.isNewHandWork()){
            this.isNewHandWork = true;
            RelevanceHandWorkHelper.get().initModelParam(container, dataDelegate);
        }

        processData(commParams);
    }


    /**
     * A non-empty showContent list in the field's power bean opens the manager list directly with
     * load_type api; otherwise a count request is made first. An empty commParams means there is
     * no relation filter, so comm_params is left out of the intent.
     */
    private void processData(String commParams) {
        if(this.fieldBean.getPowerBean()!=null&&this.fieldBean.getPowerBean().getShowContent()!=null&&this.fieldBean.getPowerBean().getShowContent().size()>0){
            ModelIntent intent = new ModelIntent();
            intent.setItemObj(fieldBean);
            intent.putItemMap("templateId",fieldBean.getRelationData());
            intent.putItemMap("isMult",false);
            intent.putItemMap("canSelect",false);
            intent.putItemMap("title","关联查看");
            intent.putItemMap("load_type", "api");
            Intent intent2 = new Intent();
            // Only MANAGEMODEL gets a target class here; any other relevance type opens nothing.
            if(fieldBean.getRelevanceType() == ModelRelevanceType.MANAGEMODEL){
                intent2.setClass(mActivity, ModeRelevanceManagerListActivity.class);
            }
            if(!"".equals(commParams)){
                intent.putItemMap("comm_params", commParams);
            }
            intent2.putExtra("mainId",getDataIdHelper().getMainId());
            intent2.putExtra("detailId",getDataIdHelper().getDetailId());
            intent2.putExtra("subId",getDataIdHelper().getSubId());
            intent2.putExtra("intent", intent);
            if(intent2.getComponent()!=null){
                mActivity.startActivity(intent2);
            }
        }else{
            // 获取关联数据量
            mIntent.setItemObj(fieldBean);
            mIntent.putItemMap("isMult",false);
            mIntent.putItemMap("canSelect",false);
            mIntent.putItemMap("title","关联查看");
            if(!"".equals(commParams)){
                mIntent.putItemMap("comm_params", commParams);
            }
            getRelationLookCount(fieldBean, commParams, mIntent);
        }
    }

    /**
     * Sends one request and lets its answer decide the next screen. Example: with allowAddFlag
     * "1", a non-RELEVANCE field and a page holding one record, that record opens directly through
     * ModelRelevanceDetailManager instead of a list.
     */
    public void getRelationLookCount(final ModelFieldBean relationField, final String commParams, final ModelIntent modelIntent) {
        Observable observable = null;
        // Types "2" and "5", or a basic-mode detail, use the relevance or basic list APIs; type
        // "4" uses the choose API; any other type leaves observable null, so no request is made
        // and no dialog is shown.
        if("2".equals(relationField.getRelationType()) || "5".equals(relationField.getRelationType())
                || ModelRelevanceDetailManager.get().isBasic()){
            // A RELEVANCE field that is not in relation-add mode queries by the current record's
            // data id from ModelRelevanceDetailManager. Every other case queries by relationData
            // and commParams.
            if(!relationField.isRelationAdd()&&FieldType.RELEVANCE.getmCode().equals(relationField.getFieldType())){
                observable = ApiManager.getReportService().queryRelationData(templateId, relationField.getField(), ModelRelevanceDetailManager.get().getDataId(), "1", "2");
            }else{
                observable = ApiManager.getReportService().queryNewRelationDataList("[]", null,commParams,null,relationField.getRelationType(),"1",relationField.getRelationData(),"1", "2");
            }
        }else if("4".equals(relationField.getRelationType())){
            // The area value sent with the query: the configured field for selAreaType "2", the
            // parent field for "3", and null otherwise.
            String selAreaValue = null;
            if("2".equals(relationField.getSelAreaType())){ //选取区域配置
                selAreaValue = relationField.getSelAreaField();
            }else if("3".equals(relationField.getSelAreaType())){ //选取父区域
                selAreaValue = relationField.getSelAreaParentField();
            }
            // Only this choose path hands the list screen the controlling template id and version.
            modelIntent.putItemMap("controlTempId", templateId);
            modelIntent.putItemMap("controlVersion", version);

            observable = ApiManager.getReportService().querySubDataListByArea("1", selAreaValue, null, null, relationField.getField(), templateId, version, null, null, commParams, "1", "2");
        }
        // The loading dialog appears only when a request is actually sent.
        if(observable!=null){
            showDialog();
            observable.compose(new BaseDataTransformer()).subscribe(getSubscriber(new ApiCallback<CommBasePage<List<Map<String, Object>>>>() {
                @Override
                public void onSuccess(CommBasePage<List<Map<String, Object>>> page) {
                    // RELEVANCE fields always go to the list. For other fields, allowAddFlag "0"
                    // or a null page also go to the list. Only then does the record count matter:
                    // zero records shows a toast, exactly one opens that record, and more open the
                    // list.
                    if(FieldType.RELEVANCE.getmCode().equals(relationField.getFieldType())){
                        relationCountAction(modelIntent);
                    }else if(relationField==null||"0".equals(relationField.getAllowAddFlag())||page==null){
                        relationCountAction(modelIntent);
                    }else {
                        List<Map<String, Object>> records = page.getRecords();
                        if (records == null || records.size() <= 0) {
                            ToastUtils.showMessage("无数据");
                        } else if (records.size() == 1) {
                            ModelRelevanceDetailManager.get().skipModelActivity(records.get(0));
                        } else {
                            relationCountAction(modelIntent);
                        }
                    }
                }

                @Override
                public void onFailed(int code, String msg) {

                }

                @Override
                public void onError(int code, Throwable e) {

                }
            }, 1, true));
        }
    }


    /**
     * Completes the count path. It marks the intent for input loading, passes the hand-work flag,
     * picks the target screen from relevanceType and attaches the ids from getDataIdHelper.
     * hasFilter is set to false for every field type except RELEVANCE.
     */
    private void relationCountAction(ModelIntent intent){
        if(!FieldType.RELEVANCE.getmCode().equals(fieldBean.getFieldType())){
            intent.putItemMap("hasFilter", false);
        }
        intent.putItemMap("load_type","input");
        intent.putItemMap(ModelKey.IS_NEW_HAND_WORK, isNewHandWork);
        Intent intent2 = new Intent();
        if(fieldBean.getRelevanceType() == ModelRelevanceType.BASEDATA){
            intent2.setClass(mActivity, ModelBaseDataActivity.class);
        }else if(fieldBean.getRelevanceType() == ModelRelevanceType.BILL){
            intent2.setClass(mActivity, ModelBillActivity.class);
        }else if(fieldBean.getRelevanceType() == ModelRelevanceType.MODEL){
            intent2.setClass(mActivity, ModeRelevanceModeListActivity.class);
        }else if(fieldBean.getRelevanceType() == ModelRelevanceType.MANAGEOBJECT){
            intent2.setClass(mActivity, ModelMatchActivity.class);
        }else if(fieldBean.getRelevanceType() == ModelRelevanceType.MANAGEMODEL){
            intent2.setClass(mActivity, ModeRelevanceManagerListActivity.class);
        }else if(fieldBean.getRelevanceType() == ModelRelevanceType.CLOCKING_IN){//其它类型跳转
            intent2.setClass(mActivity, ModeRelevanceOtherListActivity.class);
        }

        intent2.putExtra("mainId",getDataIdHelper().getMainId());
        intent2.putExtra("detailId",getDataIdHelper().getDetailId());
        intent2.putExtra("subId",getDataIdHelper().getSubId());
        intent2.putExtra("intent", intent);
        mActivity.startActivity(intent2);
    }

    /**
     * Built once per helper on first use and then cached, so the ids reflect whichever container
     * pair was set at that moment. The ViewContainer pair is used when both container and
     * dataDelegate are set; otherwise the BViewContainer pair is used.
     */
    public DataIdHelper getDataIdHelper() {
        if(dataIdHelper==null){
            dataIdHelper = new DataIdHelper(mActivity);
            if(container!=null&&dataDelegate!=null){
                dataIdHelper.process(container, dataDelegate);
            }else{
                dataIdHelper.process(bContainer, bDataDelegate);
            }
        }
        return dataIdHelper;
    }


    /**
     * If a source condition cannot be filled from the container, this shows the null-data hint and
     * returns null; otherwise it returns the string from RelevanceViewUtils, where an empty value
     * means no filter. getRelationSet must run before getRelationSetMap, which reads the set it
     * produced. Without a source condition, the relation set stays null.
     */
    private String getCommParams(ViewContainer container, GlobalModelProvider provider){
        Map<String, Object> relationSet = null;
        if(RelevanceViewUtils.isSourceCondition(fieldBean.getRelationCondition())){
            boolean success = RelevanceViewUtils.getRelationSet(container, provider, fieldBean.getRelationCondition());
            if(!success){
                ToastUtils.showHint(RelevanceViewUtils.getNullDataHint());
                return null;
            }
            relationSet = RelevanceViewUtils.getRelationSetMap();
        }
        String commParams = RelevanceViewUtils.getCommParams(relationSet, fieldBean.getField(),
                container.getTemplateId(), container.getVersion(), null, null);
        return commParams;
    }

    /**
     * Same logic as the ViewContainer version, but it reads the relation set from a BViewContainer
     * and a ModelDataProvider.
     */
    private String getCommParams(BViewContainer container, ModelDataProvider provider){
        Map<String, Object> relationSet = null;
        if(RelevanceViewUtils.isSourceCondition(fieldBean.getRelationCondition())){
            boolean success = RelevanceViewUtils.getRelationSet(container, provider, fieldBean.getRelationCondition());
            if(!success){
                ToastUtils.showHint(RelevanceViewUtils.getNullDataHint());
                return null;
            }
            relationSet = RelevanceViewUtils.getRelationSetMap();
        }
        String commParams = RelevanceViewUtils.getCommParams(relationSet, fieldBean.getField(),
                container.getTemplateId(), container.getVersion(), null, null);
        return commParams;
    }
}
