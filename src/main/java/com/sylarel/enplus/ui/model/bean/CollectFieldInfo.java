/*
 * Pairs one CollectDataBean with a CollectFieldView built from it in the constructor, and forwards
 * value, selection and visibility calls to that view. The bean's editability gates the view:
 * selection changes apply only to editable fields and visibility changes only to non-editable
 * ones. The last object passed to setViewValue is kept for getQuoteData. Most reads guard against
 * a null view or bean by returning false, "" or a fresh empty CollectDataBean.
 */
package com.sylarel.enplus.ui.model.bean;

import android.view.View;

import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.model.listener.TriggerListener;
import com.sylarel.enplus.ui.model.modelviews.CollectFieldView;

/**
 * 采集模型 字段信息
 */

public class CollectFieldInfo {

    private CollectDataBean dataBean;

    private CollectFieldView fieldView;

    private Object mDataObj;

    public CollectFieldInfo(BaseActivity activity, CollectDataBean bean, TriggerListener triggerListener){
        this.dataBean = bean;
        this.fieldView = new CollectFieldView(activity,bean,triggerListener);
    }

    public void setViewValue(Object mDataObj){
        this.mDataObj = mDataObj;
        // The value is stored even without a view, so getQuoteData still returns it.
        if(fieldView!=null) fieldView.setValue(mDataObj);
    }

    public CollectDataBean getCondition() {
        if(fieldView!=null){
            return fieldView.getCondition();
        }
        // Without a view, a new empty bean comes back rather than null; it is not the stored
        // dataBean.
        return new CollectDataBean();
    }

    public void hideViewTopLine(){
        if(fieldView!=null){
            fieldView.hideTopLine();
        }
    }

    public Object getQuoteData() {
        return mDataObj;
    }

    public boolean isAllowEdite() {
        return dataBean!=null ? dataBean.allowEdite() : false;
    }

    public boolean isSelect(){
        return fieldView!=null?fieldView.isChecked() : false;
    }

    public void setSelect(boolean selected){
        // Fields locked by a formula (allowEdite false) keep their current check state.
        if(fieldView!=null&&dataBean.allowEdite()){
            fieldView.setSelect(selected);
        }
    }

    public void setVisible(boolean visible){
        // Only non-editable fields can be shown or hidden; calls for editable fields are ignored.
        if(fieldView!=null&&!dataBean.allowEdite()){
            fieldView.setVisibility(visible?View.VISIBLE:View.GONE);
        }
    }

    public boolean isVisible(){
        // GONE and INVISIBLE both count as not visible.
        return fieldView!=null&&fieldView.getVisibility() == View.VISIBLE;
    }

    public CollectDataBean getCollectDataBean() {
        if(dataBean==null){
            return new CollectDataBean();
        }
        return dataBean;
    }

    public String getField() {
        return dataBean!=null?dataBean.getField():"";
    }

    public void setFieldBean(CollectDataBean dataBean) {
        this.dataBean = dataBean;
    }

    public CollectFieldView getFieldView() {
        return fieldView;
    }

    public void setFieldView(CollectFieldView fieldView) {
        this.fieldView = fieldView;
    }
}
