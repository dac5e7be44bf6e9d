/*
 * Opens the screens reached from a relation field: the list of related records and a related
 * record's detail. One initSkipParam overload runs first. It stores either a ViewContainer with a
 * GlobalModelProvider or a BViewContainer with a ModelDataProvider, clears the other pair, and
 * records the page's data id. The skip methods then read whichever container is set, gather the
 * field's relation settings and start the matching activity. get() returns one shared instance, so
 * each initSkipParam replaces the previous caller's state.
 */
package com.sylarel.enplus.ui.model.pub;

import android.text.TextUtils;

import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.bill.activity.BillActivity;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.model.activity.BaseDataModelDetailActivity;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.activity.datasource.RelevanceManageDetailListActivity;
import com.sylarel.enplus.ui.model.bean.BViewContainer;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.ViewContainer;
import com.sylarel.enplus.ui.model.listener.GlobalModelProvider;
import com.sylarel.enplus.ui.model.listener.ModelDataProvider;
import com.sylarel.enplus.ui.model.tools.RelevanceViewUtils;

import java.util.Map;

/**
 *
 * 讲关联的详情跳转等操作，放到此类来处理
 */
public class ModelRelevanceDetailManager {
    private ViewContainer mContainer;
    private GlobalModelProvider mDataDelegate;
    protected BViewContainer bContainer;
    protected ModelDataProvider bDataDelegate;

    /**
     * Id of the current page's record: the "dataId" param in the global case, the "id" param in
     * the other.
     */
    private String dataId;

    public void initSkipParam(ViewContainer container, GlobalModelProvider globalDataProvider) {
        this.mContainer = container;
        this.mDataDelegate = globalDataProvider;

        this.dataId =  StrUtils.toStr(mDataDelegate.getParamsByType("dataId"));
        // Clearing the other pair leaves only one container set, which the null checks in the skip
        // methods and isBasic rely on.
        this.bContainer = null;
        this.bDataDelegate = null;
    }

    public void initSkipParam(BViewContainer container, ModelDataProvider dataProvider) {
        this.mContainer = null;
        this.mDataDelegate = null;
        this.bContainer = container;
        this.bDataDelegate = dataProvider;
        this.dataId =  StrUtils.toStr(bDataDelegate.getParamValue("id"));
    }



    /**
     * 跳转到详情列表界面
     * @param fieldValue  主数据id
     *
     * */
    public void skipDetailListActivity(String fieldValue) {
        // The global container is checked first; if neither initSkipParam overload has run,
        // nothing happens.
        if(mContainer != null){
            skipModelDetailListActivity(fieldValue);
        } else if(bContainer != null){
            skipBaseDetailListActivity(fieldValue);
        }
    }


    /**
     * 跳转到详情列表界面
     * @param fieldValue  主数据id
     *
     * */
    private void skipModelDetailListActivity(String fieldValue) {
        //取出数据源配置的条件字段，设置commParams
        Map<String,Object> relationMap = null;
        // A field with a data-source condition must resolve it first: if getRelationSet reports no
        // filter, a hint is toasted and no screen opens. The filter map is read right after that
        // call.
        if(RelevanceViewUtils.isSourceCondition(mContainer.getFieldBean().getRelationCondition())) {
            boolean isHasRelationFilter = RelevanceViewUtils.getRelationSet(mContainer, mDataDelegate, mContainer.getFieldBean().getRelationCondition());
            if(!isHasRelationFilter) {
                ToastUtils.show(RelevanceViewUtils.getNullDataHint());;
                return;
            }
            relationMap = RelevanceViewUtils.getRelationSetMap();
        }
        // relationMap stays null when the field has no condition; the template id and version come
        // from the container.
        String commParams = RelevanceViewUtils.getCommParams(relationMap, mContainer.getFieldBean().getField(), mContainer.getTemplateId(), mContainer.getVersion(), null, null);
        // fieldValue goes first as the main data id, followed by the relation data id, both area
        // fields, the field key, template id, version and the common parameters.
        RelevanceManageDetailListActivity.start(mContainer.getActivity(),
                fieldValue,
                mContainer.getFieldBean().getRelationDataID(),
                mContainer.getFieldBean().getSelAreaField(),
                mContainer.getFieldBean().getSelAreaParentField(),
                mContainer.getFieldKey(),
                mContainer.getTemplateId(),
                mContainer.getVersion(),
                commParams);
    }

    /**
     * 跳转到详情列表界面
     * @param fieldValue  主数据id
     *
     * */
    private void skipBaseDetailListActivity(String fieldValue) {
        //取出数据源配置的条件字段，设置commParams
        Map<String,Object> relationMap = null;
        // Same as the global version for the BViewContainer pair, including the toast and early
        // return when the condition yields no filter.
        if(RelevanceViewUtils.isSourceCondition(bContainer.getFieldBean().getRelationCondition())) {
            boolean isHasRelationFilter = RelevanceViewUtils.getRelationSet(bContainer, bDataDelegate, bContainer.getFieldBean().getRelationCondition());
            if(!isHasRelationFilter) {
                ToastUtils.show(RelevanceViewUtils.getNullDataHint());;
                return;
            }
            relationMap = RelevanceViewUtils.getRelationSetMap();
        }
        String commParams = RelevanceViewUtils.getCommParams(relationMap, bContainer.getFieldBean().getField(), bContainer.getTemplateId(), bContainer.getVersion(), null, null);
        RelevanceManageDetailListActivity.start(bContainer.getActivity(),
                fieldValue,
                bContainer.getFieldBean().getRelationDataID(),
                bContainer.getFieldBean().getSelAreaField(),
                bContainer.getFieldBean().getSelAreaParentField(),
                bContainer.getFieldKey(),
                bContainer.getTemplateId(),
                bContainer.getVersion(),
                commParams);
    }


    /**
     * 跳转到关联数据的详情界面
     *
     * */
    public void skipModelActivity(Map<String,Object> refData) {
        // Returns without action on null data, or when no container, field bean or activity is
        // available.
        if(refData == null) return;
        ModelFieldBean fieldBean = null;
        BaseActivity activity = null;
        if(mContainer != null){
            fieldBean = mContainer.getFieldBean();
            activity = mContainer.getActivity();
        } else if(bContainer != null){
            fieldBean = bContainer.getFieldBean();
            activity = bContainer.getActivity();
        }
        if(fieldBean == null) return;
        if(activity == null) return;

        if(fieldBean.getRelevanceType() == ModelRelevanceType.MANAGEOBJECT){ //关联管理对象跳转界面

        } else {
            // The related id comes from MAIN_ID, falling back to ID; with neither, nothing opens.
            String relationId = MapUtils.getString(refData, ModelKey.MAIN_ID);
            if(TextUtils.isEmpty(relationId)) {
                relationId = MapUtils.getString(refData, ModelKey.ID);
            }
            if(TextUtils.isEmpty(relationId)) return;
            // Example: relationType "1" opens the bill detail, "2" opens the basic-data detail
            // with the object type id and type attached, and "4" opens the model detail with the
            // relation data id as its template.
            if("1".equals(fieldBean.getRelationType())) { //单据引用
                BillActivity.startDetailEditable(activity, relationId, null, false);
            } else if("2".equals(fieldBean.getRelationType())) { //基础数据引用
                //基础数据详情列表界面
                ModelActIntent intent = new ModelActIntent.Builder().setDataId(relationId).setModelType(ModelType.DETAIL).setSkipLook(true).build();
                ModelIntent modelIntent = new ModelIntent();
                modelIntent.putItemMap("objTypeId", fieldBean.getRelationDataID());
                modelIntent.putItemMap("objType", fieldBean.getRelationDataType());
                intent.setmIntent(modelIntent);
                BaseDataModelDetailActivity.start(activity, intent);
            } else if("4".equals(fieldBean.getRelationType())) {  //模型引用
                //模型详情列表界面
                ModelActIntent intent = new ModelActIntent.Builder().setTemplateId(fieldBean.getRelationDataID()).setDataId(relationId).setModelType(ModelType.DETAIL).setSkipLook(true).build();
                BusinessModelActivity.start(activity, intent);
            } else if("3".equals(fieldBean.getRelationType())) {  //管理对象  基础数据 模型引用
                //管理对象详情列表界面

            } else if("5".equals(fieldBean.getRelationType())) {  //考勤机数据
                //考勤机数据详情列表界面

            } else if("7".equals(fieldBean.getRelationType())) {  //模型引用模块
                //模块详情列表界面

            }
        }

    }


    /**
     * True only after the BViewContainer overload of initSkipParam, since only that overload sets
     * bDataDelegate.
     */
    public boolean isBasic() {
        boolean isBasic;
        if(bDataDelegate != null){
            isBasic = true;
        } else {
            isBasic = false;
        }
        return isBasic;
    }

    public String getDataId() {
        return dataId;
    }


    /**
     * INSTANCE is created once, on the first get() call, through the holder's class
     * initialization.
     */
    static class DetailManagerHolder {
        static final ModelRelevanceDetailManager INSTANCE = new ModelRelevanceDetailManager();
    }

    private ModelRelevanceDetailManager() {

    }

    public static ModelRelevanceDetailManager get() {
        return ModelRelevanceDetailManager.DetailManagerHolder.INSTANCE;
    }
}
