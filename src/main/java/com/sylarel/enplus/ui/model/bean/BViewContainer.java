/*
 * Carries the shared context for one field view: the host activity and scroll view, the page's
 * ModelType, the field definition, its data and, for views inside a detail row, the detail field
 * key and row index. Its permission checks combine the field's ModelPowerBean with two
 * container-level switches, topLevelEdit and selectEdit, which both start true. getFieldBean and
 * getDataObj return fallbacks instead of null, so callers can chain on them.
 */
package com.sylarel.enplus.ui.model.bean;

import com.sylarel.enplus.ui.bill.customview.BillSlideScrollView;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.model.pub.ModelLineFixFieldHelper;
import com.sylarel.enplus.ui.model.pub.ModelType;

/**
 * 封装BModelView需要使用的约定好的参数
 */

public class BViewContainer{

    private ModelFieldBean fieldBean;
    private Object dataObj;
    /**
     * Set once in the constructor to the initial data and never changed by setDataObj, so the
     * starting value stays available.
     */
    private Object originalData;
    private BaseActivity activity;
    private BillSlideScrollView scrollView;
    private ModelType modelType;
    /**
     * subFieldKey and subIndex identify the detail field and row holding this view. BModelViewInfo
     * matches views on both.
     */
    private String subFieldKey;
    private String subIndex;

    private boolean isAddArea;
    //当前是否是模板显示
    private boolean isHasShowFlag;
    //当前模板显示的数据对象
    private Object key_ShowFlagData;

    private ModelLineFixFieldHelper lineFixFieldHelper;
    private String version;


    private String templateId;

    //对明细子集的整体进行权限控制
    private boolean topLevelEdit = true;
    private int tempPosition;

    private boolean selectEdit = true;


    public BViewContainer(BaseActivity activity, BillSlideScrollView scrollView, ModelType modelType, ModelFieldBean fieldBean, Object dataObj) {
        this.activity = activity;
        this.scrollView = scrollView;
        this.modelType = modelType;
        this.fieldBean = fieldBean;
        this.dataObj = dataObj;
        this.originalData = dataObj;
    }

    /**
     * True both when the data is null and when it is "", because getDataObj maps null to "".
     */
    public boolean isDataObjEmpty(){
        return "".equals(getDataObj());
    }

    /**
     * 不带明细的字段显示权限
     */
    public boolean isShowRight() {
        boolean isShow = false;
        if (fieldBean != null) {
            ModelPowerBean powerBean = fieldBean.getPowerBean();
            if (powerBean != null && fieldBean.isAppShow()) {
                // Stays false unless the field has a power bean and isAppShow is true.
                isShow = powerBean.isShow(this.modelType);
            }
        }
        return isShow;
    }

    /**
     * 是否不为空字段
     */
    public boolean isNotNull() {
        return fieldBean != null && fieldBean.isNotNull();
    }

    /**
     * Needs topLevelEdit, the power bean's isEdit and selectEdit. isEditPower below is the same
     * check without selectEdit.
     */
    public boolean getEditPower(){
        ModelPowerBean editPowerBean=getEditPowerBean();
        boolean isEditNew = topLevelEdit && editPowerBean != null && editPowerBean.isEdit() && selectEdit;
        return isEditNew;
    }

    public boolean isEditPower() {
        ModelPowerBean editPowerBean=getEditPowerBean();
        boolean isEditNew = topLevelEdit && editPowerBean != null && editPowerBean.isEdit();
        return isEditNew;
    }

    private ModelPowerBean getEditPowerBean() {
        ModelPowerBean powerBean = null;
        if (fieldBean != null) {
            powerBean = fieldBean.getPowerBean();
        }
        return powerBean;
    }



    /**
     * 带明细的字段编辑权限
     */
    public boolean isEditRight() {
        // Adds powerBean.isActEdit to the checks of getEditPower, and needs topLevelEdit before
        // the power bean is read.
        boolean isEdit = false;
        if (topLevelEdit && fieldBean != null) {
            ModelPowerBean powerBean = fieldBean.getPowerBean();
            isEdit = powerBean != null && powerBean.isEdit() && powerBean.isActEdit() && selectEdit;
        }
        return isEdit;
    }

    /**
     * A non-empty subIndex marks a view inside a detail row. An empty or null one means the main
     * area.
     */
    public boolean isSubAreaField() {
        return subIndex != null && !"".equals(subIndex);
    }



    public boolean isHasShowFlag() {
        return isHasShowFlag;
    }

    public void setHasShowFlag(boolean hasShowFlag) {
        isHasShowFlag = hasShowFlag;
    }

    public Object getKey_ShowFlagData() {
        return key_ShowFlagData;
    }

    public void setKey_ShowFlagData(Object key_ShowFlagData) {
        this.key_ShowFlagData = key_ShowFlagData;
    }

    public BaseActivity getActivity() {
        return activity;
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public BillSlideScrollView getScrollView() {
        return scrollView;
    }

    public void setScrollView(BillSlideScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public ModelType getModelType() {
        return modelType;
    }

    public void setModelType(ModelType modelType) {
        this.modelType = modelType;
    }


    /**
     * Returns a new empty ModelFieldBean when unset, not stored, so getFieldKey then reads the
     * field of that empty bean.
     */
    public ModelFieldBean getFieldBean() {
        if(fieldBean==null){
            return new ModelFieldBean();
        }
        return fieldBean;
    }

    public void setFieldBean(ModelFieldBean fieldBean) {
        this.fieldBean = fieldBean;
    }

    public Object getDataObj() {
        if(dataObj == null){
            return "";
        }
        return dataObj;
    }

    public void setDataObj(Object dataObj) {
        this.dataObj = dataObj;
    }

    public Object getOriginalData() {
        return originalData;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getFieldKey() {
        return getFieldBean() != null? getFieldBean().getField():null;
    }

    public String getSubFieldKey() {
        return subFieldKey;
    }

    public void setSubFieldKey(String subFieldKey) {
        this.subFieldKey = subFieldKey;
    }

    public String getSubIndex() {
        return subIndex;
    }

    public void setSubIndex(String subIndex) {
        this.subIndex = subIndex;
    }

    public boolean isAddArea() {
        return isAddArea;
    }

    public void setAddArea(boolean addArea) {
        isAddArea = addArea;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setTopLevelEdit(boolean topLevelEdit) {
        this.topLevelEdit = topLevelEdit;
    }

    public void setSelectEdit(boolean selectEdit) {
        this.selectEdit = selectEdit;
    }

    public ModelLineFixFieldHelper getLineFixFieldHelper(){
        return lineFixFieldHelper;
    }

    public void setLineFixFieldHelper(ModelLineFixFieldHelper lineFixFieldHelper){
        this.lineFixFieldHelper = lineFixFieldHelper;
    }

    public boolean hasLineMap(){
        return  lineFixFieldHelper != null && lineFixFieldHelper.hasLineMap();
    }

    /**
     * False for the DETAIL, DETAIL_SUB and DETAIL_EDIT page types, and true for all other types.
     */
    public boolean hasPageEditPower() {
        return modelType != ModelType.DETAIL && modelType != ModelType.DETAIL_SUB && modelType != ModelType.DETAIL_EDIT && modelType != ModelType.DETAIL_SUB;
    }

    public void setTempPosition(int position){
        this.tempPosition = position;
    }

    public int getTempPosition(){
        return tempPosition;
    }

    /**
     * 是否手工录入
     */
    public boolean isNewHandWork() {
        // Manual entry requires allowAddFlag "0". Relation-added fields then depend on
        // isEditRight. Other fields qualify on DETAIL, EDIT, DETAIL_EDIT and DETAIL_SUB pages.
        if (getFieldBean().getAllowAddFlag() != null && "0".equals(getFieldBean().getAllowAddFlag())) {
            if (fieldBean.isRelationViewAdd()) {
                if (isEditRight()) {
                    return true;
                }
            } else if (getModelType() == ModelType.DETAIL || getModelType() == ModelType.EDIT || getModelType() == ModelType.DETAIL_EDIT) {
                return true;
            }else if(getModelType() == ModelType.DETAIL_SUB){
                return true;
            }
        }
        return false;
    }
}
