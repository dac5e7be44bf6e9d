/*
 * Pairs one template field with the view that shows and edits it. The constructor takes the
 * activity and field bean from the container and then picks the view. Fixed field keys get special
 * views first; otherwise the field type decides, and types without a case leave the view null. The
 * value getters read back through whichever view was built and fall back to "" or null when it is
 * missing or of another kind.
 */
package com.sylarel.enplus.ui.model.bean;

import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.model.bmodelviews.BModelAddressView;
import com.sylarel.enplus.ui.model.bmodelviews.BModelAttachmentView;
import com.sylarel.enplus.ui.model.bmodelviews.BModelDateView;
import com.sylarel.enplus.ui.model.bmodelviews.BModelDefaultView;
import com.sylarel.enplus.ui.model.bmodelviews.BModelDivideView;
import com.sylarel.enplus.ui.model.bmodelviews.BModelOcrView;
import com.sylarel.enplus.ui.model.bmodelviews.BModelRelevanceBusinessView;
import com.sylarel.enplus.ui.model.bmodelviews.BModelSelectView;
import com.sylarel.enplus.ui.model.bmodelviews.BModelSublistCardView;
import com.sylarel.enplus.ui.model.bmodelviews.BModelSublistListView;
import com.sylarel.enplus.ui.model.bmodelviews.BModelSublistSelectView;
import com.sylarel.enplus.ui.model.bmodelviews.BModelTextView;
import com.sylarel.enplus.ui.model.bmodelviews.BaseBModelView;
import com.sylarel.enplus.ui.model.listener.ModelDataProvider;
import com.sylarel.enplus.ui.model.pub.ModelType;

import java.util.List;
import java.util.Map;

public class BModelFieldInfo {


    /**
     * 当前控件实例对象
     */
    private BaseBModelView fieldView;

    /**
     * 当前的字段数据
     */
    protected ModelFieldBean fieldBean;

    /**
     * 当前的activtiy
     */
    private BaseActivity mActivity;


    public BModelFieldInfo(BViewContainer viewContainer, ModelDataProvider provider){

        this.mActivity = viewContainer.getActivity();
        this.fieldBean = viewContainer.getFieldBean();

        // Must run after fieldBean is assigned, because view selection reads this.fieldBean.
        initFieldView(viewContainer,provider);
    }


    private void initFieldView(BViewContainer viewContainer,ModelDataProvider provider){

        //特殊控件类型单独处理
        if( processSpecialView(viewContainer,provider) ) {
            return;
        }

        // Types without a case leave fieldView null, and so do auto-created RELEVANCE fields
        // outside the four detail and edit modes; the getters below treat that as no view.
        switch (fieldBean.getFiledType()) {

            case TEXT:
            case MTEXT:
            case NUMBER:
            case MONEY:
                fieldView = new BModelTextView(viewContainer,provider);
                break;
            case SELECT:
            case MUTILSELECT:
            case PARENT:
                fieldView = new BModelSelectView(viewContainer,provider);
                break;
            case OCR:
                fieldView = new BModelOcrView(viewContainer,provider);
                break;
            case DATE:
                fieldView = new BModelDateView(viewContainer,provider);
                break;
            case ADDRESS:
                fieldView = new BModelAddressView(viewContainer,provider);
                break;
            case ATTACHMENT:
                fieldView = new BModelAttachmentView(viewContainer,provider);
                break;
            case DETAIL:
            case POST:
            case PAYEE:
                // DETAIL, POST and PAYEE share one rule: the card view when the field asks for
                // card style, the list view otherwise.
                fieldView = viewContainer.getFieldBean().isSubCardStyle()? new BModelSublistCardView(viewContainer,provider) : new BModelSublistListView(viewContainer,provider);
                break;
            case DIVIDE:
                fieldView = new BModelDivideView(viewContainer,provider);
                break;
            case RELEVANCE:
                //自动生成的关联控件，仅在详情和编辑类状态下创建
                if(viewContainer.getFieldBean().isAutoCreate()
                        && viewContainer.getModelType() != ModelType.DETAIL
                        && viewContainer.getModelType() != ModelType.DETAIL_SUB
                        && viewContainer.getModelType() != ModelType.EDIT
                        && viewContainer.getModelType() != ModelType.DETAIL_EDIT) {
                    break;
                }

                fieldView = new BModelRelevanceBusinessView(viewContainer,provider);

                break;
        }
    }

    /**
     * 控件特殊处理
     * @return
     */
    private boolean processSpecialView(BViewContainer viewContainer, ModelDataProvider provider){
        //默认值控件
        if("isDefault".equals(fieldBean.getField())){
            fieldView = new BModelDefaultView(viewContainer,provider);
            return true;
        }else if("bank".equals(fieldBean.getField()) || "city".equals(fieldBean.getField()) || "bankCode".equals(fieldBean.getField())){
           //开户行
            fieldView = new BModelSublistSelectView(viewContainer,provider);
            return true;
        }
        return false;
    }

    /**
     * 获取选择控件已选项的id，以逗号分隔
     * @return
     */
    public String getFieldSelectIds(){
        // Joins the "id" of each selected item with commas in selection order; for example, ids 3
        // and 7 give "3,7". Returns "" when the view is not a select view or nothing is selected.
        // A comma is added only once the buffer is non-empty, so an empty first id leaves no
        // leading comma.
        if(fieldView != null && fieldView instanceof BModelSelectView){
            List<Map<String, String>> fieldValue = ((BModelSelectView) fieldView).getSelectValue();
            if(fieldValue != null && fieldValue.size()>0){
                StringBuffer selectId = new StringBuffer();
                for(Map<String, String> fieldMap : fieldValue){
                    if( !"".equals(selectId.toString())){
                        selectId.append(",");
                    }
                    selectId.append(StrUtils.getString((Object) fieldMap.get("id")));
                }
                return selectId.toString();
            }
        }
        return "";
    }

    public String getTextViewValue(){
        if(fieldView != null && fieldView instanceof BModelTextView){
            return ((BModelTextView) fieldView).getTextValue();
        }
        return "";
    }

    public BaseActivity getmActivity() {
        return mActivity;
    }

    public void setmActivity(BaseActivity mActivity) {
        this.mActivity = mActivity;
    }

    public BaseBModelView getFieldView() {
        return fieldView;
    }

    public void setFieldView(BaseBModelView fieldView) {
        this.fieldView = fieldView;
    }

    public ModelFieldBean getFieldBean() {
        return fieldBean;
    }

    public void setFieldBean(ModelFieldBean fieldBean) {
        this.fieldBean = fieldBean;
    }

    /**
     * 获取传入后端的值
     * @return
     */
    public Object getTargetFieldValue() {
        // Returns the view's value map for index 0, or null when no view was created for this
        // field.
        return fieldView != null ? fieldView.getValueMap(0) : null;
    }

}
