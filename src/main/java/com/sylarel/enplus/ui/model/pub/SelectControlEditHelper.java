/*
 * Decides whether a select field may be edited, based on the options chosen in other select
 * fields, and stores the result in the model bean's control-edit map. It serves two view families:
 * model views, built from a ViewContainer and a GlobalModelProvider, and business-model views,
 * built from a BViewContainer and a ModelDataProvider. Each constructor fills only its own pair,
 * and every method takes the branch whose pair is set. selectControlEdit computes and stores the
 * flag, and getOptionEdit reads it back under the same keys.
 */
package com.sylarel.enplus.ui.model.pub;

import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.model.bean.BViewContainer;
import com.sylarel.enplus.ui.model.bean.SelectAreaBean;
import com.sylarel.enplus.ui.model.bean.ViewContainer;
import com.sylarel.enplus.ui.model.bmodelviews.BModelSelectView;
import com.sylarel.enplus.ui.model.bmodelviews.BaseBModelView;
import com.sylarel.enplus.ui.model.listener.GlobalModelProvider;
import com.sylarel.enplus.ui.model.listener.ModelDataProvider;
import com.sylarel.enplus.ui.model.modelviews.BaseModelView;
import com.sylarel.enplus.ui.model.modelviews.ModelSelectView;

import java.util.List;
import java.util.Map;

/**
 * 选项是否控制编辑
 */
public class SelectControlEditHelper {
    private GlobalModelProvider mDataDelegate;
    private ViewContainer mContainer;
    private ModelDataProvider mBDataDelegate;
    private BViewContainer mBContainer;

    /**-1-未设置是否控制编辑，0-控制编辑(不可编辑)，1-不控制编辑(可编辑)*/
    private int isSelectControlEdit = -1;

    public SelectControlEditHelper(BViewContainer mBContainer, ModelDataProvider mBDataDelegate){
        this.mBContainer = mBContainer;
        this.mBDataDelegate = mBDataDelegate;
    }

    public SelectControlEditHelper(ViewContainer container, GlobalModelProvider mDataDelegate){
        this.mContainer = container;
        this.mDataDelegate = mDataDelegate;
    }

    //判断此选项字段是否继承父级容器或者本身所在容器的编辑状态
    public int getOptionEdit(){
        // Looks up the flag under the plain field key first, then under the row key, which joins
        // the detail or sub-area key, the row index and the field key. Example: "items", 2 and
        // "status" give "items2status". Returns -1 when there is no map or neither key is present,
        // and copies any value found into isSelectControlEdit.
        String key = "";
        String headKey = "";

        //判断编辑
        Map<String, Integer> controlEdit = null;
        // The model provider wins if both are set, but the keys come from whichever container is
        // set.
        if(mDataDelegate != null && mDataDelegate.getGlobalModelBean() != null)
            controlEdit = mDataDelegate.getGlobalModelBean().getControlEdit();
        else if(mBDataDelegate != null && mBDataDelegate.getModelBean() != null)
            controlEdit = mBDataDelegate.getModelBean().getControlEdit();

        if(mContainer != null){
            key = mContainer.getFieldKey();
            headKey = StrUtils.toStr(mContainer.getDetailFieldKey()) + StrUtils.toStr(mContainer.getDetailIndex()) + key;
        }else if(mBContainer != null){
            key = mBContainer.getFieldBean().getField();
            headKey = StrUtils.toStr(mBContainer.getSubFieldKey()) + StrUtils.toStr(mBContainer.getSubIndex()) + key;
        }

        int selectEditFlag = -1;
        if(controlEdit != null){
            if (controlEdit.containsKey(key)) {
                isSelectControlEdit = controlEdit.get(key);
                selectEditFlag = isSelectControlEdit;
            } else if(controlEdit.containsKey(headKey)){
                isSelectControlEdit = controlEdit.get(headKey);
                selectEditFlag = isSelectControlEdit;
            }
        }

        return selectEditFlag;
    }


    /**
     * 字段是否控制编辑
     */
    public void selectControlEdit() {
        List<SelectAreaBean> selectAreas = null;
        // Runs only for fields that have select-edit areas; with none, it returns without changing
        // the stored flag.
        if(mDataDelegate != null && mDataDelegate.getGlobalModelBean() != null){
            String key = mContainer.getFieldKey();
            String headKey = StrUtils.toStr(mContainer.getDetailFieldKey()) + StrUtils.toStr(mContainer.getDetailIndex()) + key;
            selectAreas = mDataDelegate.getGlobalModelBean().getSelectEditAreaListByKey(key);

            if (selectAreas == null || selectAreas.size() <= 0)
                return;

            // Starts at 1 (editable) and keeps that value unless some area's option check returns
            // 0 or -1, which is taken and ends the loop. Example: for areas A and B, where A's
            // view returns 1 and B's returns 0, the stored value is 0. If no view is found for any
            // area, nothing is stored, though this field is still set to 1.
            isSelectControlEdit = 1;
            BaseModelView baseView = null;

            int controlEditFlag;
            for(SelectAreaBean bean : selectAreas){
                BaseModelView view = getModelControlSelectView(bean.getFieldId());
                if(view != null){
                    baseView = view;
                    // The view registered under the area's field id must be a ModelSelectView, or
                    // this cast throws.
                    controlEditFlag = ((ModelSelectView) baseView).getInvisibilityById(bean.getId());
                    if(controlEditFlag == 0 || controlEditFlag == -1){
                        isSelectControlEdit = controlEditFlag;
                        break;
                    }
                }
            }

            // Uses the last view found, not necessarily one that matched; detail-area fields
            // store the flag under the row-specific key so rows stay separate.
            if(baseView != null){
                if(baseView.getContainer().isDetailAreaField())
                    mDataDelegate.getGlobalModelBean().putControlEdit(headKey, isSelectControlEdit);
                else
                    mDataDelegate.getGlobalModelBean().putControlEdit(key, isSelectControlEdit);
            }

        } else if(mBDataDelegate != null && mBDataDelegate.getModelBean() != null){
            String key = mBContainer.getFieldBean().getField();
            String headKey = StrUtils.toStr(mBContainer.getSubFieldKey()) + StrUtils.toStr(mBContainer.getSubIndex()) + key;
            selectAreas = mBDataDelegate.getModelBean().getSelectEditAreaListByKey(key);

            if (selectAreas == null || selectAreas.size() <= 0)
                return;

            isSelectControlEdit = 1;
            BaseBModelView baseView = null;

            int controlEditFlag;
            for(SelectAreaBean bean : selectAreas){
                BaseBModelView view = getBModelControlSelectView(bean.getFieldId());
                if(view != null){
                    baseView = view;
                    // The indexOfIdOrDept result serves as the flag, with the same 0/-1 rule as
                    // the model branch.
                    controlEditFlag = ((BModelSelectView) baseView).indexOfIdOrDept(bean.getId());
                    if(controlEditFlag == 0 || controlEditFlag == -1){
                        isSelectControlEdit = controlEditFlag;
                        break;
                    }
                }
            }

            if(baseView != null){
                // Sub-area fields store the flag under the row key and all others under the plain
                // field key, matching the two keys getOptionEdit checks.
                if(baseView.getContainer().isSubAreaField())
                    mBDataDelegate.getModelBean().putControlEdit(headKey, isSelectControlEdit);
                else
                    mBDataDelegate.getModelBean().putControlEdit(key, isSelectControlEdit);
            }

        }
    }


    /**
     * 依据FieldId获取模型视图View
     * 多个同key的情况下依据容器所属详情区域信息再次获取view
     * @param fieldId
     * @return
     */
    private BaseModelView getModelControlSelectView(String fieldId){
        // With one view under fieldId, that view is returned whatever its area. With several, the
        // last one whose detail key and detail index equal this container's is chosen, or null if
        // none match. mContainer must be set whenever mDataDelegate is.
        BaseModelView baseView = null;

        if(mDataDelegate != null && mDataDelegate.getGlobalModelView() != null){
            List<BaseModelView> baseViews = mDataDelegate.getGlobalModelView().getView(fieldId);
            if(baseViews != null && baseViews.size() > 0){
                if(baseViews.size() == 1)
                    baseView = baseViews.get(0);
                else{
                    for(BaseModelView modelView : baseViews){
                        if(StrUtils.isEqual(mContainer.getDetailFieldKey(), modelView.getContainer().getDetailFieldKey())
                                && StrUtils.isEqual(mContainer.getDetailIndex(), modelView.getContainer().getDetailIndex()))
                            baseView = modelView;
                    }
                }
            }
        }

        return baseView;
    }


    /**
     * 依据FieldId获取业务模型视图View
     * 多个同key的情况下依据容器所属详情区域信息再次获取view
     * @param fieldId
     * @return
     */
    private BaseBModelView getBModelControlSelectView(String fieldId){
        // Same choice as getModelControlSelectView, but matching mBContainer's sub-area key and
        // sub-area index.
        BaseBModelView baseView = null;

        if(mBDataDelegate != null && mBDataDelegate.getViewInfo() != null){
            List<BaseBModelView> baseViews = mBDataDelegate.getViewInfo().getView(fieldId);
            if(baseViews != null && baseViews.size() > 0){
                if(baseViews.size() == 1)
                    baseView = baseViews.get(0);
                else{
                    for(BaseBModelView modelView : baseViews){
                        if(StrUtils.isEqual(mBContainer.getSubFieldKey(), modelView.getContainer().getSubFieldKey())
                                && StrUtils.isEqual(mBContainer.getSubIndex(), modelView.getContainer().getSubIndex()))
                            baseView = modelView;
                    }
                }
            }
        }

        return baseView;
    }
}
