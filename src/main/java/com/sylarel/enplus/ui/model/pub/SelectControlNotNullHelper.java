/*
 * Works out whether a field inside a select area is required, stores the result in the model
 * bean's controlNotNull map, and reads it back. The helper works in one of two modes, chosen by
 * the constructor: a ViewContainer with a GlobalModelProvider, or a BViewContainer with a
 * ModelDataProvider. selectControlNotNull evaluates the select areas tied to the field. It writes
 * an int under either the bare field key or a detail- or sub-table-prefixed key. getOptionNotNull
 * only returns a stored value after that write has happened; before it, it gives -1.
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
 * 选配区控件必填性控制
 */
public class SelectControlNotNullHelper {
    /**
     * Set only by the ViewContainer constructor, as is mDataDelegate. The B constructor sets
     * mBContainer and mBDataDelegate instead, so the other pair stays null, and each method
     * branches on whichever provider it finds.
     */
    private ViewContainer mContainer;

    private GlobalModelProvider mDataDelegate;

    private BViewContainer mBContainer;

    private ModelDataProvider mBDataDelegate;

    /**
     * Last value read or computed. It starts at -1, which getOptionNotNull also returns whenever
     * nothing is stored.
     */
    private int isSelectControlNotNull = -1;

    public SelectControlNotNullHelper(BViewContainer container, ModelDataProvider bDataDelegate) {
        this.mBContainer = container;
        this.mBDataDelegate = bDataDelegate;
    }

    public SelectControlNotNullHelper(ViewContainer container, GlobalModelProvider dataDelegate) {
        this.mContainer = container;
        this.mDataDelegate = dataDelegate;
    }


    /**
     * Checks the bare field key first, then the prefixed fullKey. For example, detail key "items",
     * index "3" and field "price" give "items3price". Returns -1 when there is no model bean or no
     * entry for either key; a found entry is also kept in isSelectControlNotNull.
     */
    public int getOptionNotNull() {
        String field = "";
        String fullKey = "";
        Map<String, Integer> controlNotNull = null;
        // The A-side provider wins when both are present, so only its bean's map is consulted.
        if(mDataDelegate != null && mDataDelegate.getGlobalModelBean() != null) {
            controlNotNull = mDataDelegate.getGlobalModelBean().getControlNotNull();
        }else if(mBDataDelegate != null && mBDataDelegate.getModelBean() != null) {
            controlNotNull = mBDataDelegate.getModelBean().getControlNotNull();
        }
        if(mContainer != null) {
            field = mContainer.getFieldKey();
            fullKey = StrUtils.safeString(mContainer.getDetailFieldKey()) + StrUtils.safeString(mContainer.getDetailIndex()) + field;
        }else if (mBContainer != null) {
            field = mBContainer.getFieldBean().getField();
            fullKey = StrUtils.safeString(mBContainer.getSubFieldKey()) + StrUtils.safeString(mBContainer.getSubIndex()) + field;
        }
        if(controlNotNull == null) {
            return -1;
        }else {
            if (controlNotNull.containsKey(field)) {
                isSelectControlNotNull =  controlNotNull.get(field);
            } else if (controlNotNull.containsKey(fullKey)) {
                isSelectControlNotNull =  controlNotNull.get(fullKey);
            } else {
                return -1;
            }
        }
        return isSelectControlNotNull;
    }

    /**
     * Asks each select area's view for its result and stores the outcome in controlNotNull, for
     * getOptionNotNull to read.
     */
    public void selectControlNotNull() {
        if(mDataDelegate != null && mDataDelegate.getGlobalModelBean() != null) {
            String field = mContainer.getFieldKey();
            String fullKey = StrUtils.safeString(mContainer.getDetailFieldKey()) + StrUtils.safeString(mContainer.getDetailIndex()) + field;
            List<SelectAreaBean> selectBeans = mDataDelegate.getGlobalModelBean().getSelectNotNullAreaListByKey(field);
            if (selectBeans != null && selectBeans.size() > 0) {
                BaseModelView baseModelView = null;
                // Stored when no area's view reports 0 or -1. For example, results 2 then 0 stop
                // the loop and store 0, while results 2 and 5 leave 8.
                isSelectControlNotNull = 8;
                int result = -1;
                for (SelectAreaBean selectAreaBean : selectBeans) {
                    baseModelView = getModelControlSelectView(selectAreaBean.getFieldId());
                    if (baseModelView != null) {
                        // The view found for the area's field id is cast to ModelSelectView, and
                        // getContainerList is given the area's id.
                        result = ((ModelSelectView) baseModelView).getContainerList(selectAreaBean.getId());
                        if (result == 0 || result == -1) {
                            isSelectControlNotNull = result;
                            break;
                        }
                    }
                }
                // baseModelView holds the view from the final pass: either the one that broke out,
                // or the view for the last area. So nothing is stored when that lookup returned
                // null, even if an earlier lookup succeeded. Its container decides whether fullKey
                // or field is the map key.
                if (baseModelView != null) {
                    if (baseModelView.getContainer().isDetailAreaField()) { //明细下的选配(需要指定具体明细的选配控制)
                        mDataDelegate.getGlobalModelBean().putControlNotNull(fullKey, isSelectControlNotNull);
                    } else {
                        mDataDelegate.getGlobalModelBean().putControlNotNull(field, isSelectControlNotNull);
                    }
                }
            }
        }else if(mBDataDelegate != null && mBDataDelegate.getModelBean() != null) { //B模块的选配控制
            // The B side repeats the procedure with the sub-table key and index, using
            // BModelSelectView.indexOfId in place of getContainerList.
            String field = mBContainer.getFieldBean().getField();
            String fullKey = StrUtils.safeString(mBContainer.getSubFieldKey()) + StrUtils.safeString(mBContainer.getSubIndex()) + field;
            List<SelectAreaBean> selectBeans = mBDataDelegate.getModelBean().getSelectNotNullAreaListByKey(field);
            if (selectBeans != null && selectBeans.size() > 0) {
                BaseBModelView baseModelView = null;
                isSelectControlNotNull = 8;
                int result = -1;
                for (SelectAreaBean selectAreaBean : selectBeans) {
                    baseModelView = getBModelControlSelectView(selectAreaBean.getFieldId());
                    if (baseModelView != null) {
                        result = ((BModelSelectView) baseModelView).indexOfId(selectAreaBean.getId());
                        if (result == 0 || result == -1) {
                            isSelectControlNotNull = result;
                            break;
                        }
                    }
                }
                if (baseModelView != null) {
                    if (baseModelView.getContainer().isSubAreaField()) { //子表下的选配(需要指定具体子表的选配控制)
                        mBDataDelegate.getModelBean().putControlNotNull(fullKey, isSelectControlNotNull);
                    } else {
                        mBDataDelegate.getModelBean().putControlNotNull(field, isSelectControlNotNull);
                    }
                }
            }
        }

    }


    /**
     * Resolves the view for a select area's field id. A single candidate is returned as is.
     * Several candidates are narrowed to those whose detail key and index equal this container's,
     * and the last match wins. Returns null when nothing matches or the provider has no view
     * holder.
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
     * Sub-table counterpart of getModelControlSelectView, matching on sub-table key and index
     * instead of detail key and index.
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

}
