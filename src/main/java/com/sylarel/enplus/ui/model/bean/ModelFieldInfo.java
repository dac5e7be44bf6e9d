/*
 * Pairs one model field with the view that shows or edits it. The constructor hands the
 * container's field bean to the base class, keeps the activity, and picks a BaseModelView subclass
 * from the field type. Types with no case leave the view null. So do auto-created relevance fields
 * outside detail and edit modes, and target flag fields. In those cases getFieldView returns null.
 * getFieldSelectIds reads the chosen ids back out when the view is a ModelSelectView.
 */
package com.sylarel.enplus.ui.model.bean;

import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.model.listener.GlobalModelProvider;
import com.sylarel.enplus.ui.model.customview.ModelSignInView;
import com.sylarel.enplus.ui.model.modelviews.BaseModelView;
import com.sylarel.enplus.ui.model.modelviews.ModeFlagView;
import com.sylarel.enplus.ui.model.modelviews.ModelAddressView;
import com.sylarel.enplus.ui.model.modelviews.ModelAttachmentView;
import com.sylarel.enplus.ui.model.modelviews.ModelBasedataView;
import com.sylarel.enplus.ui.model.modelviews.ModelCompoundView;
import com.sylarel.enplus.ui.model.modelviews.ModelDateView;
import com.sylarel.enplus.ui.model.modelviews.ModelDivideView;
import com.sylarel.enplus.ui.model.modelviews.ModelMilePoView;
import com.sylarel.enplus.ui.model.modelviews.ModelOcrView;
import com.sylarel.enplus.ui.model.modelviews.ModelPaymentView;
import com.sylarel.enplus.ui.model.modelviews.ModelProgressView;
import com.sylarel.enplus.ui.model.modelviews.ModelRefObjectView;
import com.sylarel.enplus.ui.model.modelviews.ModelRelevanceBusinessView;
import com.sylarel.enplus.ui.model.modelviews.ModelSelectView;
import com.sylarel.enplus.ui.model.modelviews.ModelSeparatorView;
import com.sylarel.enplus.ui.model.modelviews.ModelSubView;
import com.sylarel.enplus.ui.model.modelviews.ModelTabsSelectView;
import com.sylarel.enplus.ui.model.modelviews.ModelTabsView;
import com.sylarel.enplus.ui.model.modelviews.ModelTextView;
import com.sylarel.enplus.ui.model.modelviews.ModelTimerShaftView;

import java.util.List;
import java.util.Map;

public class ModelFieldInfo extends ModelBaseInfo {
    private BaseActivity mActivity;
    private BaseModelView fieldView; //BaseModelView（字段对应的view）


    public ModelFieldInfo(ViewContainer container, GlobalModelProvider mProviderListener) {
        super(container.getFieldBean());
        mActivity = container.getActivity();
        // super() always completes first, so the switch reads the inherited fieldBean only after
        // the superclass constructor has run.
        initFieldView(container, mProviderListener);//该方法初始化fieldView
    }

    /**
     * 根据字段类型初始化fieldView，不支持的类型不创建视图
     */
    private void initFieldView(ViewContainer container,GlobalModelProvider mProviderListener){
        BaseModelView modelView = null;
        // A switch on an enum throws NullPointerException when getFiledType() returns null, so
        // each field bean needs a type.
        switch (fieldBean.getFiledType()){
            case SELECT:
            case MUTILSELECT: //单选、多选共用ModelSelectView
                modelView = new ModelSelectView(container, mProviderListener);
                break;
            case ADDRESS:
                modelView = new ModelAddressView(container,mProviderListener);
                break;
            case IMAGE:
            case ATTACHMENT:
                modelView = new ModelAttachmentView(container,mProviderListener);
                break;
            case PROGRESS:
                modelView = new ModelProgressView(container,mProviderListener);
                break;
            case BASEDATA:
                modelView = new ModelBasedataView(container,mProviderListener);
                break;
            case SUB:
                modelView = new ModelSubView(container,mProviderListener);
                break;
            case RELEVANCE:
                // An auto-created relevance field gets a view only in DETAIL, DETAIL_SUB, EDIT or
                // DETAIL_EDIT mode. In any other mode the method returns early and fieldView keeps
                // its default null.
                if (container.getFieldBean().isAutoCreate() && container.getModelType() != com.sylarel.enplus.ui.model.pub.ModelType.DETAIL && container.getModelType() != com.sylarel.enplus.ui.model.pub.ModelType.DETAIL_SUB
                        && container.getModelType() != com.sylarel.enplus.ui.model.pub.ModelType.EDIT && container.getModelType() != com.sylarel.enplus.ui.model.pub.ModelType.DETAIL_EDIT){
                    return; //自动生成的关联业务在非详情、非编辑模式下不初始化fieldView
                }
                modelView = new ModelRelevanceBusinessView(container,mProviderListener);
                break;
            case DATE:
                modelView = new ModelDateView(container,mProviderListener);
                break;
            case DIVIDE:
                modelView = new ModelDivideView(container,mProviderListener);
                break;
            case FLAG:
                //目标字段不创建视图
                if (!fieldBean.isTargetField()){
                    modelView = new ModeFlagView(container,mProviderListener);
                }else {
                    // Returning skips the assignment at the end, so fieldView stays null, as it
                    // does for a type with no case.
                    return;
                }
                break;
            case TAB:
                modelView = new ModelTabsView(container,mProviderListener);
                break;
            case PAYMENT:
                modelView = new ModelPaymentView(container,mProviderListener);
                break;
            case TIMERSHAFT:
                if (container.getFieldBean().isAcrossTheDay()){
                    // The format is written into the container's field bean before the date view
                    // is built, so the bean already carries "9" when ModelDateView receives the
                    // container. The bean keeps that value afterwards.
                    container.getFieldBean().setTimeFormat("9"); //跨天时与日期共用日期视图
                    modelView = new ModelDateView(container,mProviderListener);
                }else{
                    modelView = new ModelTimerShaftView(container,mProviderListener);
                }
                break;
            case REFOBJECT:
                modelView = new ModelRefObjectView(container,mProviderListener);
                break;
            case SEPARATOR:
                modelView = new ModelSeparatorView(container,mProviderListener);
                break;
            case TEXT:
            case MTEXT:
            case NUMBER:
            case MONEY:
                modelView = new ModelTextView(container,mProviderListener);
                break;
            case OCR:
                modelView = new ModelOcrView(container,mProviderListener);
                break;
            case SIGNIN:
                modelView = new ModelSignInView(container,mProviderListener);
                break;
            case COMPOUND:
                modelView = new ModelCompoundView(container,mProviderListener);
                break;
            case TABS:
                modelView = new ModelTabsSelectView(container,mProviderListener);
                break;
            case MILEPOST:
                modelView = new ModelMilePoView(container,mProviderListener);
                break;
        }
        this.fieldView = modelView;
    }

    @Override
    public BaseModelView getFieldView() {
        return fieldView;
    }

    /**
     * Joins the "id" of each selected map with commas, e.g. [{id:"3"},{id:"7"}] gives "3,7".
     * Returns "" when the view is missing, is not a ModelSelectView, or has no selection.
     */
    public String getFieldSelectIds(){
        String str = "";
        if (fieldView!=null
                && fieldView instanceof ModelSelectView){
            ModelSelectView selectView = (ModelSelectView) fieldView;
            List<Map<String,String>> mapList = selectView.getSelectValue();
            if (mapList != null && mapList.size() > 0){
                StringBuffer buffer = new StringBuffer();
                for (Map<String,String> map : mapList){
                    // A comma is added only once the buffer holds text. Ids that convert to "" at
                    // the front therefore add no separator: [{id:""},{id:"7"}] gives "7".
                    if (!"".equals(buffer.toString())){
                        buffer.append(",");
                    }
                    buffer.append(StrUtils.objectToString(map.get("id")));
                }
                str = buffer.toString();
            }
        }
        return str;
    }

}
