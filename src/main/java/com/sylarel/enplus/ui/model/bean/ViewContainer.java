/*
 * Holds what one form field view needs: the hosting activity, the run mode, the field definition
 * bean, its current value and a deep-copied original value. It also records where the field sits
 * among detail, subset and tab areas. The mode checks compare modelType against fixed sets of
 * ModelType values, and the permission checks combine a ModelPowerBean with the topLevelEdit and
 * selectEdit flags. The area keys are only set through setters after construction, and
 * getAreaFieldKey and getAreaType read them, so those setters must run before either is called.
 */
package com.sylarel.enplus.ui.model.bean;

import android.text.TextUtils;

import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.model.listener.FieldChangeListener;
import com.sylarel.enplus.ui.model.pub.ModelLineFixFieldHelper;
import com.sylarel.enplus.ui.model.pub.ModelType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ViewContainer{
    /** 活动实例 */
    private BaseActivity activity;
    /** 当前运行模式 */
    private ModelType modelType;
    /** 该view所绑定的bean对象 */
    private ModelFieldBean fieldBean;
    /** 原始数据 */
    private Object originalData;
    /** 该view所绑定的bean对象的字段数据 */
    private Object dataObj;
    /** 主从表字段所在从表组件的索引（用户区分不同的从表字段） */
    private String detailIndex;
    /** 该view所绑定的bean对象的字段的字段key */
    private String fieldKey;
    /** 主从表字段所在主表组件的fieldKey */
    private String detailFieldKey;
    /** 模板id */
    private String templateId;
    /** 项目版本 */
    private String version;
    /** 权限bean */
    private ModelPowerBean subsetPower;
    /** 子集字段的字段key */
    private String subsetFieldKey;
    /** 在从属字段中作为子集的索引（用于区分不同的子集组件） */
    private String subsetIndex;
    /** 进行关联状态改变事件的监听 */
    private FieldChangeListener changeDelegate;
    /** 是否团队子组件 */
    private boolean isAddArea;
    /** 是否页面对该字段有编辑权 */
    private boolean topLevelEdit = true;
    /** 是否可编辑，可能由于参照拾取改变这个值，这个值改变优先级比上面那个高*/
    private boolean selectEdit = true;
    /** tab父组件的字段key */
    private String tabParentKey;
    /** tab权力组 */
    private ModelPowerBean tabPower;
    /** tab字段key*/
    private String tabFieldKey;
    /** tab的item所在的位置*/
    private int tabItemPosition;
    /** 线性字段帮助类 */
    private ModelLineFixFieldHelper lineFixFieldHelper;
    /** 参照弹框中的显示按钮 key='show_flag' */
    private Object key_ShowFlagData;
    /** 该view的字段 是否有显示按钮 */
    private boolean isHasShowFlag;

    /**
     * Stores dataObj as is and keeps a separate deep copy in originalData through clone, so later
     * setDataObj calls leave the original untouched; a null value, or one that cannot be
     * serialized, gives a null originalData.
     */
    public ViewContainer(BaseActivity activity, ModelType modelType, ModelFieldBean fieldBean, Object dataObj) {
        this.activity = activity;
        this.modelType = modelType;
        this.fieldBean = fieldBean;
        this.dataObj = dataObj;
        this.originalData = clone(dataObj);
    }

    /** 一般用于判断绑定数据是否属于空数据，如果空数据将静默绑定 */
    public boolean isDataObjEmpty(){
        // Because getDataObj turns null into "", this is true both for a null value and for a real
        // empty string.
        return "".equals(getDataObj());
    }

    public boolean isDetailAreaField(){
        // Non-null and non-empty means the field lives inside a detail area; the same test on
        // subsetIndex and tabFieldKey drives the two methods below.
        return !(detailIndex == null || "".equals(detailIndex));
    }

    public boolean isSubsetAreaField(){
        return !(subsetIndex == null || "".equals(subsetIndex));
    }

    public boolean isTabAreaField(){
        return !(tabFieldKey == null || "".equals(tabFieldKey));
    }

    /** 该字段是否有权限被人修改 */
    public boolean isEditRight(){
        // Unlike getEditPower, this also requires isActEdit; any missing piece (page-level edit
        // off, no field bean, no power bean) yields false.
        if(topLevelEdit && fieldBean != null) {
            ModelPowerBean powerBean = null;
            // A field inside a subset takes its rights from the subset's power bean rather than
            // from its own.
            if(isSubsetAreaField()){
                powerBean = subsetPower;
            }else{
                powerBean = fieldBean.getPowerBean();
            }

            if(powerBean != null) {
                return powerBean.isEdit() && powerBean.isActEdit() && selectEdit;
            }
        }
        return false;
    }
    /**
     * Uses the same power bean choice as isEditRight but leaves out the isActEdit check.
     */
    public boolean getEditPower(){
        ModelPowerBean powerBean = getEditPowerBean();
        return powerBean != null && topLevelEdit && powerBean.isEdit() && selectEdit;
    }
    /**
     * Ignores selectEdit, so a reference pick that turned editing off does not change this result.
     */
    public boolean isEditPower(){
        ModelPowerBean powerBean = getEditPowerBean();
        return powerBean != null && topLevelEdit && powerBean.isEdit() ;
    }
    /**
     * Returns null when there is no field bean, or when the chosen bean (subset or field) is
     * itself null.
     */
    private ModelPowerBean getEditPowerBean(){
       ModelPowerBean  powerBean=null;
        if(fieldBean != null){
            if(isSubsetAreaField()){
                powerBean = subsetPower;
            }else{
                powerBean = fieldBean.getPowerBean();
            }
        }
        return powerBean;
    }
    /** 返回该字段的显示权限 */
    public boolean isShowRight(){
        // Always reads the field's own power bean, even inside a subset, and passes the current
        // mode so that visibility can depend on it.
        if(fieldBean != null){
            ModelPowerBean powerBean = fieldBean.getPowerBean();
            return powerBean != null && fieldBean.isAppShow() && powerBean.isShow(modelType);
        }
        return false;
    }

    /** 该字段是否不能为空 */
    public boolean isNotNull(){
        return fieldBean != null && fieldBean.isNotNull();
    }

    /** 当前模式是不是激活状态 */
    public boolean isActivityEditStatus(){
        // False only for DETAIL_SUB and DRAFT; every other mode counts as active.
        return !(modelType == ModelType.DETAIL_SUB || modelType == ModelType.DRAFT);
    }

    /** 当前模式是（单据状态属于可提交状态） */
    public boolean isNotSubmitted(){
        return modelType == ModelType.NEW || modelType == ModelType.NEW_SUB || modelType == ModelType.DREFT_SUB
                || modelType == ModelType.DRAFT;
    }

    /** 当前模式是否新建状态 */
    public boolean isNewStatus(){
        return modelType == ModelType.NEW || modelType == ModelType.NEW_SUB ;
    }

    /** 是否有编辑状态 */
    public boolean hasPageEditPower(){
        // False for the DETAIL, DETAIL_SUB and DETAIL_EDIT modes, true for all others.
        return !(modelType == ModelType.DETAIL || modelType == ModelType.DETAIL_SUB || modelType == ModelType.DETAIL_EDIT || modelType == modelType.DETAIL_SUB);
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

    public ModelType getModelType() {
        return modelType;
    }

    public void setModelType(ModelType modelType) {
        this.modelType = modelType;
    }

    public String getFieldKey() {
        // The key is cached on first use once the bean yields a non-null field name, so a later
        // setFieldBean does not change it.
        if(fieldKey == null){
            fieldKey = getFieldBean().getField();
        }
        return fieldKey;
    }

    public ModelFieldBean getFieldBean() {
        // Callers get a fresh empty bean instead of null, a new one on each call while fieldBean
        // is unset, so changes made to it are not kept.
        if(fieldBean == null){
            return new ModelFieldBean();
        }
        return fieldBean;
    }

    public void setFieldBean(ModelFieldBean fieldBean) {
        this.fieldBean = fieldBean;
    }

    /** 一般用于显示数据使用，如果设置为空时返回空字符 */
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

    public String getDetailFieldKey() {
        return detailFieldKey;
    }

    public void setDetailFieldKey(String detailFieldKey) {
        this.detailFieldKey = detailFieldKey;
    }

    public String getDetailIndex() {
        return detailIndex;
    }

    public void setDetailIndex(String detailIndex) {
        this.detailIndex = detailIndex;
    }

    public String getTemplateId() {
        if(templateId == null){
            return "";
        }
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public ModelPowerBean getSubsetPower() {
        return subsetPower;
    }

    public void setSubsetPower(ModelPowerBean subsetPower) {
        this.subsetPower = subsetPower;
    }

    public String getSubsetFieldKey() {
        return subsetFieldKey;
    }

    public void setSubsetFieldKey(String subsetFieldKey) {
        this.subsetFieldKey = subsetFieldKey;
    }

    public String getSubsetIndex() {
        return subsetIndex;
    }

    public void setSubsetIndex(String subsetIndex) {
        this.subsetIndex = subsetIndex;
    }

    public FieldChangeListener getChangeDelegate() {
        return changeDelegate;
    }

    public void setChangeDelegate(FieldChangeListener changeDelegate) {
        this.changeDelegate = changeDelegate;
    }


    public boolean isAddArea() {
        return isAddArea;
    }

    public void setAddArea(boolean addArea) {
        isAddArea = addArea;
    }

    public void setTopLevelEdit(boolean topLevelEdit){
        this.topLevelEdit = topLevelEdit;
    }
    public void setSelectEdit(boolean selectEdit) {
        this.selectEdit = selectEdit;
    }

    public String getTabParentKey() {
        return tabParentKey;
    }

    public void setTabParentKey(String tabParentKey) {
        this.tabParentKey = tabParentKey;
    }

    public int getTabItemPosition() {
        return tabItemPosition;
    }

    public void setTabItemPosition(int tabItemPosition) {
        this.tabItemPosition = tabItemPosition;
    }

    public ModelLineFixFieldHelper getLineFixFieldHelper() {
        return lineFixFieldHelper;
    }

    public void setLineFixFieldHelper(ModelLineFixFieldHelper lineFixFieldHelper) {
        this.lineFixFieldHelper = lineFixFieldHelper;
    }

    public boolean isTabParent(){
            return !TextUtils.isEmpty(tabParentKey);
    }

    public ModelPowerBean getTabPower() {
        return tabPower;
    }

    public void setTabPower(ModelPowerBean tabPower) {
        this.tabPower = tabPower;
    }

    public  String getAreaFieldKey(){
        // Joins keys with dots from the outer area to the inner one. With detail key "d", subset
        // key "s" and field key "f", a detail-and-subset field gives "d.s.f", a detail-only field
        // gives "d.f", and any other field gives just "f". A subset index without a detail index
        // falls into the last case.
        return
                isDetailAreaField()?isSubsetAreaField()?getDetailFieldKey()+"."+getSubsetFieldKey()+"."+getFieldKey():getDetailFieldKey()+"."+getFieldKey():getFieldKey();
    }

    public  String getAreaType() {

        // Uses the same branching as getAreaFieldKey: "3" for a subset inside a detail area, "2"
        // for a detail area only, "1" otherwise.
        return isDetailAreaField()?
                isSubsetAreaField()? "3":"2":"1";
    }

    public  boolean hasLineMap(){
        // Without a helper there is no line map.
        return lineFixFieldHelper!=null?lineFixFieldHelper.hasLineMap():false;
    }

    public boolean isNewHandWork(){

        // Only an allow-add flag of "0" can make this true; any other value, including null,
        // returns false.
        if( getFieldBean().getAllowAddFlag()!=null&&"0".equals(getFieldBean().getAllowAddFlag())){
                // Relation-view adds follow the edit right. Otherwise the mode decides: true in
                // DETAIL, EDIT, DETAIL_EDIT and DETAIL_SUB, false in the rest.
                if(this.fieldBean.isRelationViewAdd()){
                    if(isEditRight()){
                        return true;
                    }
                }else{
                    if(getModelType() ==ModelType.DETAIL||getModelType() ==ModelType.EDIT||getModelType() ==ModelType.DETAIL_EDIT){
                        return true;
                    }else if(getModelType() ==ModelType.DETAIL_SUB){
                        return true;
                    }
                    return  false;
                }
            }
        return  false;
    }
    /** 实现对象的深拷贝 */
    public Object clone(Object obj){
        // Copies by writing the object through Java serialization into a byte array and reading it
        // back, so the whole object graph must be Serializable. On any exception the error is
        // swallowed and null is returned, as it is for null input.
        Object newObj = null;
        if(obj != null){
            try{
                ByteArrayOutputStream tempBOStream = null;
                ObjectOutputStream oos =  null;
                ByteArrayInputStream tempBIStream = null;
                ObjectInputStream ois =  null;
                tempBOStream = new ByteArrayOutputStream();
                oos = new ObjectOutputStream(tempBOStream);
                oos.writeObject(obj);
                oos.close();

                tempBIStream = new ByteArrayInputStream(tempBOStream.toByteArray());
                ois = new ObjectInputStream(tempBIStream);
                newObj = ois.readObject();
                ois.close();
            }catch (Exception e){
                e.toString();
            }
        }

        return newObj;
    }
}
