/*
 * Decides whether a field governed by select areas is shown, keeping two flags in the model bean's
 * viewVisible and controlVisible maps. selectControlVisible runs each area's rule through the
 * select view found for it. It stores the view flag, which combines the rule result with the
 * container's isShowRight, and the control flag, which is the rule result alone. getControlVisible
 * and getOptionVisible then read those maps. getControlVisible triggers a fresh evaluation on a
 * miss, while getOptionVisible turns hits into View.GONE or View.VISIBLE and misses into -1. The
 * helper is bound at construction to either the ViewContainer or the BViewContainer side.
 */
package com.sylarel.enplus.ui.model.pub;

import android.view.View;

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
 * 选配区控件显隐控制
 */
public class SelectControlVisibleHelper {
    private ViewContainer mContainer;

    private GlobalModelProvider mDataDelegate;

    private BViewContainer mBContainer;

    private ModelDataProvider mBDataDelegate;

    /**
     * isVisibility is the view-level flag, including the processIsOutView override;
     * isSelectControlVisible is what the select rules alone allow. Both start true.
     */
    private boolean isVisibility = true;
    private boolean isSelectControlVisible = true;

    public SelectControlVisibleHelper(BViewContainer container, ModelDataProvider bDataDelegate) {
        this.mBContainer = container;
        this.mBDataDelegate = bDataDelegate;
    }

    public SelectControlVisibleHelper(ViewContainer container, GlobalModelProvider dataDelegate) {
        this.mContainer = container;
        this.mDataDelegate = dataDelegate;
    }


    /**
     * isControlVisible picks the map: false reads viewVisible and updates isVisibility along the
     * way, true reads controlVisible. Returns -1 when the chosen map is null or holds none of the
     * candidate keys.
     */
    public int getOptionVisible(boolean isControlVisible) {
        String field = "";
        String detailFieldKey = "";
        String fullKey = "";
        boolean isDetailAreaFieldOrSubAreaField = false;
        Map<String, Boolean> viewVisible = null;
        Map<String, Boolean> contorlVisible = null;
        if(mDataDelegate != null && mDataDelegate.getGlobalModelBean() != null) {
            viewVisible = mDataDelegate.getGlobalModelBean().getViewVisible();
            contorlVisible = mDataDelegate.getGlobalModelBean().getControlVisible();
        }else if(mBDataDelegate != null && mBDataDelegate.getModelBean() != null) {
            viewVisible = mBDataDelegate.getModelBean().getViewVisible();
            contorlVisible = mBDataDelegate.getModelBean().getControlVisible();
        }

        if(mContainer != null) {
            field = mContainer.getFieldKey();
            detailFieldKey = mContainer.getDetailFieldKey();
            fullKey = StrUtils.safeString(mContainer.getDetailFieldKey()) + StrUtils.safeString(mContainer.getDetailIndex()) + field;
            isDetailAreaFieldOrSubAreaField = mContainer.isDetailAreaField();
        }else if (mBContainer != null) {
            field = mBContainer.getFieldBean().getField();
            detailFieldKey = mBContainer.getSubFieldKey();
            fullKey = StrUtils.safeString(mBContainer.getSubFieldKey()) + StrUtils.safeString(mBContainer.getSubIndex()) + field;
            isDetailAreaFieldOrSubAreaField = mBContainer.isSubAreaField();
        }

        // Lookup order is the bare field first. For a detail or sub-table field it is then the
        // parent key, with fullKey refining a true parent. Last comes fullKey alone. Example: with
        // map {"items": true, "items3price": false}, field "price" absent, and a detail field in
        // "items" row 3, the result is GONE.
        if(!isControlVisible) {
            if(viewVisible == null) {return -1;}
            if (viewVisible.containsKey(field)) {
                isVisibility =  viewVisible.get(field);
                if (!isVisibility) {
                    return View.GONE;
                }
            } else if (isDetailAreaFieldOrSubAreaField && viewVisible.containsKey(detailFieldKey)) {
                isVisibility = viewVisible.get(detailFieldKey);
                if (isVisibility && viewVisible.containsKey(fullKey)) {
                    isVisibility = viewVisible.get(fullKey);
                }
                if (!isVisibility) {
                    return View.GONE;
                }
            } else if (viewVisible.containsKey(fullKey)) {
                isVisibility = viewVisible.get(fullKey);
                if (!isVisibility) {
                    return View.GONE;
                }
            } else {
                return -1;
            }
        }else {
            // Same lookup order against controlVisible; isVisibility is not touched on this
            // branch.
            if(contorlVisible == null) {return  -1;}
            if (contorlVisible.containsKey(field)) {
                if (!contorlVisible.get(field)) {
                    return View.GONE;
                }
            } else if (isControlVisible && isDetailAreaFieldOrSubAreaField && contorlVisible.containsKey(detailFieldKey)) {
                boolean  isControlVisible2 = contorlVisible.get(detailFieldKey);
                if (isControlVisible2 && contorlVisible.containsKey(fullKey)) {
                    isControlVisible2  = contorlVisible.get(fullKey);
                }

                if (!isControlVisible2) {
                    return View.GONE;
                }
            } else if (contorlVisible.containsKey(fullKey)) {
                if (!contorlVisible.get(fullKey)) {
                    return View.GONE;
                }
            } else {
                return -1;
            }
        }

        return View.VISIBLE;
    }



    /**
     * Reads controlVisible under the bare field only, and on a miss runs selectControlVisible and
     * returns the flag it set. Entries written under fullKey for detail fields are never read
     * here, so such fields re-run the rules on every call. With no model bean, or no select areas
     * for the field, the previous value is returned, which is true initially.
     */
    public boolean getControlVisible() {
        String field = "";
        String fullKey = "";
        Map<String, Boolean> contorlVisible = null;
        if(mDataDelegate != null && mDataDelegate.getGlobalModelBean() != null) {
            contorlVisible = mDataDelegate.getGlobalModelBean().getControlVisible();
            field = mContainer.getFieldKey();
            fullKey = StrUtils.safeString(mContainer.getDetailFieldKey()) + StrUtils.safeString(mContainer.getDetailIndex()) + field;
        }else if(mBDataDelegate != null && mBDataDelegate.getModelBean() != null) {
            contorlVisible = mBDataDelegate.getModelBean().getControlVisible();
            field = mBContainer.getFieldBean().getField();
            fullKey = StrUtils.safeString(mBContainer.getSubFieldKey()) + StrUtils.safeString(mBContainer.getSubIndex()) + field;
        }
        if(contorlVisible == null) {
            return isSelectControlVisible;
        }else {
            if (contorlVisible.containsKey(field)) {
                isSelectControlVisible = contorlVisible.get(field);
            } else {
                selectControlVisible();
            }
        }

        return isSelectControlVisible;
    }




    /**
     * Runs each select area's rule for this field and stores both flags in the model bean. The key
     * is fullKey when the resolved view lies in a detail or sub-table area, otherwise the bare
     * field.
     */
    public void selectControlVisible() {
        if(mDataDelegate != null && mDataDelegate.getGlobalModelBean() != null) {
            String field = mContainer.getFieldKey();
            String fullKey = StrUtils.safeString(mContainer.getDetailFieldKey()) + StrUtils.safeString(mContainer.getDetailIndex()) + field;
            boolean isVisible = mContainer.isShowRight();
            List<SelectAreaBean> selectBeans = mDataDelegate.getGlobalModelBean().getSelectAreaListByKey(field);
            if (selectBeans != null && selectBeans.size() > 0) {
                BaseModelView baseModelView = null;
                // Both flags drop to false once areas exist. The first area whose rule passes
                // makes the control visible and sets the view flag to isShowRight, so a passing
                // rule with isShowRight false still hides the view.
                isVisibility = false;
                isSelectControlVisible = false;
                for (SelectAreaBean selectAreaBean : selectBeans) {
                    baseModelView = getModelControlSelectView(selectAreaBean.getFieldId());
                    if (baseModelView != null) {
                        boolean result = ((ModelSelectView) baseModelView).calculateRules(selectAreaBean.getId());
                        if (result) {
                            isVisibility = isVisible;
                            isSelectControlVisible = true;
                            break;
                        }
                    }
                }


                // The key choice rests on the view from the final loop pass; if that lookup was
                // null, both the override and the stores are skipped.
                if (baseModelView != null) {

                    // Runs before the puts, so any override it makes is what gets stored.
                    processIsOutView();

                    if (baseModelView.getContainer().isDetailAreaField()) { //明细下的选配(需要指定具体明细的选配控制)
                        mDataDelegate.getGlobalModelBean().putViewVisible(fullKey, isVisibility);
                        mDataDelegate.getGlobalModelBean().putContorlVisible(fullKey, isSelectControlVisible);
                    } else {
                        mDataDelegate.getGlobalModelBean().putViewVisible(field, isVisibility);
                        mDataDelegate.getGlobalModelBean().putContorlVisible(field, isSelectControlVisible);
                    }
                }
            }
        }else if(mBDataDelegate != null && mBDataDelegate.getModelBean() != null) { //B模块的选配控制
            String field = mBContainer.getFieldBean().getField();
            String fullKey = StrUtils.safeString(mBContainer.getSubFieldKey()) + StrUtils.safeString(mBContainer.getSubIndex()) + field;
            // The B side repeats the procedure with runCalculation and sub-table keys;
            // processIsOutView is not applied on this side.
            boolean isVisible = mBContainer.isShowRight();
            List<SelectAreaBean> selectBeans = mBDataDelegate.getModelBean().getSelectAreaListByKey(field);
            if (selectBeans != null && selectBeans.size() > 0) {
                BaseBModelView baseModelView = null;
                isVisibility = false;
                isSelectControlVisible = false;
                for (SelectAreaBean selectAreaBean : selectBeans) {
                    baseModelView = getBModelControlSelectView(selectAreaBean.getFieldId());
                    if (baseModelView != null) {
                        boolean result = ((BModelSelectView) baseModelView).runCalculation(selectAreaBean.getId());
                        if (result) {
                            isVisibility = isVisible;
                            isSelectControlVisible = true;
                            break;
                        }
                    }
                }
                if (baseModelView != null) {
                    if (baseModelView.getContainer().isSubAreaField()) { //子表下的选配(需要指定具体子表的选配控制)
                        mBDataDelegate.getModelBean().putViewVisible(fullKey, isVisibility);
                        mBDataDelegate.getModelBean().putContorlVisible(fullKey, isSelectControlVisible);
                    } else {
                        mBDataDelegate.getModelBean().putViewVisible(field, isVisibility);
                        mBDataDelegate.getModelBean().putContorlVisible(field, isSelectControlVisible);
                    }
                }
            }
        }
    }


    /**
     * Picks the select view for a field id. With several candidates, only those with the same
     * detail key and index as this container qualify, and the last one wins; null when none
     * qualify.
     */
    private BaseModelView getModelControlSelectView(String fieldId) {
        BaseModelView modelView = null;
        if(mDataDelegate != null && mDataDelegate.getGlobalModelView() != null) {
            List<BaseModelView> selectViews = mDataDelegate.getGlobalModelView().getView(fieldId);
            if (selectViews != null && selectViews.size() > 0) {
                if (selectViews.size() == 1) {
                    modelView = selectViews.get(0);
                } else { //多个的情况 按模块区分
                    for (BaseModelView view : selectViews) {
                        if (StrUtils.isEqual(mContainer.getDetailFieldKey(), view.getContainer().getDetailFieldKey())
                                && StrUtils.isEqual(mContainer.getDetailIndex(), view.getContainer().getDetailIndex())) {
                            modelView = view;
                        }
                    }
                }
            }
        }
        return modelView;

    }


    /**
     * Sub-table counterpart of getModelControlSelectView.
     */
    private BaseBModelView getBModelControlSelectView(String fieldId) {
        BaseBModelView modelView = null;
        if(mBDataDelegate != null && mBDataDelegate.getViewInfo() != null) {
            List<BaseBModelView> selectViews = mBDataDelegate.getViewInfo().getView(fieldId);
            if (selectViews != null && selectViews.size() > 0) {
                if (selectViews.size() == 1) {
                    modelView = selectViews.get(0);
                } else { //多个的情况 按模块区分
                    for (BaseBModelView view : selectViews) {
                        if (StrUtils.isEqual(mBContainer.getSubFieldKey(), view.getContainer().getSubFieldKey())
                                && StrUtils.isEqual(mBContainer.getSubIndex(), view.getContainer().getSubIndex())) {
                            modelView = view;
                        }
                    }
                }
            }
        }
        return modelView;

    }

    /**
     * Overrides the view flag. The next selectControlVisible run, or a getOptionVisible(false)
     * hit, replaces the value.
     */
    public void setVisibility(boolean visibility) {
        isVisibility = visibility;
    }

    public boolean isVisibility() {
        return isVisibility;
    }

    /**
     * Applies only to the field keyed ModelKey.ISOUTSECTIONPAIL. The resource-type select in the
     * same area, found through getSameAreaView, can hide the view while leaving the control flag
     * true. It dereferences mContainer and the global model view, so it is reached only from the
     * branch built with the ViewContainer constructor.
     */
    private void processIsOutView(){
        if(mContainer.getFieldKey().equals(ModelKey.ISOUTSECTIONPAIL)){
            BaseModelView baseModelView = mDataDelegate.getGlobalModelView().getSameAreaView(mContainer,ModelKey.RESOURCETYPE);
            if(baseModelView != null && baseModelView instanceof ModelSelectView){
              //同区域的资源类型选中"2"时隐藏此视图
              if("2".equals(((ModelSelectView) baseModelView).getSelectValueId())){
                  isVisibility = false;
                  isSelectControlVisible = true;
              }
            }
        }
    }
}
