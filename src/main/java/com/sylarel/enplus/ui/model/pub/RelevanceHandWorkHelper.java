/*
 * Holds the context for adding a new related record (hand work) from a relevance field in one
 * process-wide singleton. Callers first set the container and provider with initModelParam or
 * initBaseParam, and the activity with initActivity. newHandWork then runs an optional cycle
 * check, and once it passes, onAdd opens a new-record screen. When the field has check rules,
 * onAdd can prefill that screen with a record mapped from the current container.
 */
package com.sylarel.enplus.ui.model.pub;

import com.sylarel.enplus.tools.ValidateUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.model.activity.BaseDataModelActivity;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.BViewContainer;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ViewContainer;
import com.sylarel.enplus.ui.model.listener.GlobalModelProvider;
import com.sylarel.enplus.ui.model.listener.ModelDataProvider;

import java.util.Map;

/**
 * 关联小绿人助手
 */

public class RelevanceHandWorkHelper {

    /**
     * All context lives in the singleton, so each init call replaces what the previous caller set.
     */
    private ModelFieldBean fieldBean;
    private ViewContainer mContainer;
    private GlobalModelProvider mDataDelegate;
    private BViewContainer mBContainer;
    private ModelDataProvider mBDataDelegate;
    private BaseActivity mActivity;
    private CheckRelevanceCycleHelper relevanceCycleHelper;

    public void initModelParam(ViewContainer container, GlobalModelProvider dataDelegate){
        mContainer = container;
        mDataDelegate = dataDelegate;
        fieldBean = container.getFieldBean();
    }

    /**
     * Clears the ViewContainer pair, because onAdd and newHandWork test mContainer first.
     * initModelParam leaves the B pair in place, which still works since mContainer is tested
     * first.
     */
    public void initBaseParam(BViewContainer container, ModelDataProvider dataDelegate){
        mContainer = null;
        mDataDelegate = null;
        mBContainer = container;
        mBDataDelegate = dataDelegate;
        fieldBean = container.getFieldBean();
    }

    /**
     * Must run before newHandWork, because the cycle helper is built with this activity and onAdd
     * starts screens from it.
     */
    public void initActivity(BaseActivity activity){
        mActivity = activity;
    }


    public void newHandWork() {
        // Dropping the cached helper makes the getter build a new one with the current mActivity
        // and no old delegate.
        relevanceCycleHelper = null;
        // With an input config, the check runs first and onAdd fires only from the delegate's
        // onResult. Without one, onAdd runs immediately.
        if(!ValidateUtils.isEmpty(fieldBean.getRelevanceHandWorkInputConfig())){//有输入配置
            //校验
            getCheckRelevanceCycleHelper().setDelegate(new DataCallback() {
                @Override
                public void onResult(Object o) {
                    onAdd();
                }
            });
            if(mContainer!=null){
                getCheckRelevanceCycleHelper().check(mContainer);
            }else if(mBContainer!=null){
                getCheckRelevanceCycleHelper().check(mBContainer);
            }
        }else{
            onAdd();
        }

    }

    /**
     * Does nothing unless the active container reports new hand work. Both branches use the same
     * request code, 6028, and add the prefill map only when it is non-empty.
     */
    private void onAdd(){
        boolean isNewHandWork = false;
        Map<String, Object> record = null;
        if(mContainer!=null){
            isNewHandWork = mContainer.isNewHandWork();
            if(fieldBean.getCheckRule()!=null&&fieldBean.getCheckRule().size()>0){
                record = getCheckRelevanceCycleHelper().processCycleMapping(mContainer, mDataDelegate);
            }
        }else{
            isNewHandWork = mBContainer.isNewHandWork();
            if(fieldBean.getCheckRule()!=null&&fieldBean.getCheckRule().size()>0){
                record = getCheckRelevanceCycleHelper().processCycleMapping(mBContainer, mBDataDelegate);
            }
        }

        if(isNewHandWork){
            // Base-data relations open BaseDataModelActivity keyed by object type id. All other
            // types open BusinessModelActivity, using relationDataID as the template id.
            if(fieldBean.getRelevanceType() == ModelRelevanceType.BASEDATA){//基础数据
                ModelActIntent intent = new ModelActIntent.Builder().setModelType(ModelType.NEW).build();
                intent.putParamsValue(ModelKey.FIELD_KEY, fieldBean.getField());
                intent.putParamsValue(ModelKey.OBJECTTYPEID, fieldBean.getRelationDataID());
                intent.putParamsValue(ModelKey.REQUEST_CODE, 6028);
                intent.putParamsValue(ModelKey.TYPE_ADMIN_BASEDATA, true);
                if(record!=null&&record.size()>0){
                    intent.putParamsValue(ModelKey.M_DATA_MAP, record);
                }
                BaseDataModelActivity.start(mActivity, intent);
            }else{
                ModelActIntent intent = new ModelActIntent.Builder().setTemplateId(fieldBean.getRelationDataID()).setModelType(ModelType.NEW).build();
                intent.putParamsValue(ModelKey.FIELD_KEY, fieldBean.getField());
                intent.putParamsValue(ModelKey.REQUEST_CODE, 6028);
                if(record!=null&&record.size()>0){
                    intent.putParamsValue(ModelKey.M_DATA_MAP, record);
                }
                BusinessModelActivity.start(mActivity, intent);
            }
        }
    }

    public CheckRelevanceCycleHelper getCheckRelevanceCycleHelper() {
        if(relevanceCycleHelper==null){
            relevanceCycleHelper = new CheckRelevanceCycleHelper(mActivity);
        }
        return relevanceCycleHelper;
    }

    /**
     * The holder class creates the instance on the first get() call, and JVM class initialisation
     * ensures it is created only once.
     */
    private static class SingletonHolder{
        private static RelevanceHandWorkHelper instance = new RelevanceHandWorkHelper();
    }

    private RelevanceHandWorkHelper(){

    }

    public static RelevanceHandWorkHelper get(){
        return SingletonHolder.instance;
    }
}
