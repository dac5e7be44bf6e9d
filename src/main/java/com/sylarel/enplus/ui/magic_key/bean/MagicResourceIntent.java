/*
 * Bundles the arguments for opening a resource screen: a title given at construction, optional
 * template and resource identifiers, a date, and a ModelJumpCallBackBean whose view type and add
 * button, when present, replace the defaults. It is Serializable, and every value except the title
 * is filled through setters after construction.
 */
package com.sylarel.enplus.ui.magic_key.bean;

import android.text.TextUtils;

import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.model.bean.ModelJumpCallBackBean;

import java.io.Serializable;

public class MagicResourceIntent implements Serializable{

    private ModelJumpCallBackBean callBackBean;
    private String titleStr;
    private String mTemplateId;
    private String mResourceId;
    private String mResourceName;
    private String mResourceType;
    private String mCurDate; //默认为当前系统日期。


    public MagicResourceIntent(String titleStr) {
        this.titleStr = titleStr;
    }

    public String getTitleStr() {
        return titleStr;
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }

    public String getTemplateId() {
        return mTemplateId;
    }

    public void setTemplateId(String mTemplateId) {
        this.mTemplateId = mTemplateId;
    }

    public String getResourceId() {
        return mResourceId;
    }

    public void setResourceId(String mResourceId) {
        this.mResourceId = mResourceId;
    }

    public String getResourceName() {
        return mResourceName;
    }

    public void setResourceName(String mResourceName) {
        this.mResourceName = mResourceName;
    }

    public String getResourceType() {
        return mResourceType;
    }

    public void setResourceType(String mResourceType) {
        this.mResourceType = mResourceType;
    }

    public String getCurDate() {
        // When no date was set, today's date is formatted as yyyy-MM-dd on each call and not
        // stored, so setCurDate(null) restores the default and calls on either side of midnight
        // can differ.
        if (mCurDate == null) {
            return DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd");
        }
        return mCurDate;
    }

    public void setCurDate(String mCurDate) {
        this.mCurDate = mCurDate;
    }

    public ModelJumpCallBackBean getCallBackBean() {
        return callBackBean;
    }

    public void setCallBackBean(ModelJumpCallBackBean callBackBean) {
        this.callBackBean = callBackBean;
    }

    public String getFirstView(){
        // A null callback bean or a null or empty view type both fall back to "1"; a view type of
        // "2" is returned as is.
        if (callBackBean != null && !TextUtils.isEmpty(callBackBean.getViewType())) {
            return callBackBean.getViewType();
        }
        return "1";
    }

    public OperaBtnBean getAddBtn() {
        // Returns null both when there is no callback bean and when it carries no add button.
        if (callBackBean != null && callBackBean.getAddBtn() != null) {
            return callBackBean.getAddBtn();
        }
        return null;
    }
}
