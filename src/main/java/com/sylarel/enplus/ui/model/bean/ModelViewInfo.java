/*
 * Indexes the views built for a form's fields by field key, resolves lookups made by field key,
 * uuid or spoken name, and picks the view in a given detail or subset row. putView must run for a
 * field before any lookup can find it: it fills the key, uuid and name maps together, and every
 * lookup goes through getView. putModelTiledMap fills a separate map that records each field's
 * place in the detail/subset hierarchy, and the delete methods pass row removal on to the
 * per-field ModelViewBean.
 */
package com.sylarel.enplus.ui.model.bean;

import android.text.TextUtils;

import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.model.modelviews.BaseModelView;
import com.sylarel.enplus.ui.model.modelviews.ModelTimerShaftView;
import com.sylarel.enplus.ui.model.pub.AreaType;
import com.sylarel.enplus.ui.model.tools.ModelLineFixFieldTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds the model views of a form, indexed by field key.
 */
public class ModelViewInfo {
    /**
     * Maps a field's uuid to its field key, so lookups can also take a uuid.
     */
    private Map<String, String> viewIdMap = new HashMap<>();
    /**
     * Keys are "uuid&voiceName" and values are field keys; getViewByName splits the key back apart
     * on "&".
     */
    private Map<String, String> fieldNameToIdMap = new HashMap<>();
    /**
     * Field key to the bean that holds the field's area and every view created for that field,
     * such as one view per detail row.
     */
    private Map<String, ModelViewBean> viewBeanMap = new HashMap<>();

    private Map<String, ModelTiledBean> modelTiledMap = new HashMap<>();     // field key -> position in the detail/subset hierarchy

    /**
     * The first view of a field key creates the bean and records the area and the uuid and name
     * mappings. Later views with the same field key are only appended, so the area stays the one
     * from the first call.
     */
    public void putView(ModelFieldBean field, AreaType area, BaseModelView view){
        if (viewBeanMap.containsKey(field.getField())){
            ModelViewBean viewBean = viewBeanMap.get(field.getField());
            viewBean.putView(view);
        }else {
            viewIdMap.put(field.getUuid(), field.getField());
            fieldNameToIdMap.put(field.getUuid()+"&"+field.getVoiceFieldName(), field.getField());
            ModelViewBean viewBean = new ModelViewBean();
            viewBean.setArea(area);
            viewBean.putView(view);
            viewBeanMap.put(field.getField(), viewBean);
        }
    }

    /**
     * Tries the key as a field key first, then as a uuid. Unlike getView, it does not pass the key
     * through processLineCode. A null or unknown key gives NOKNOW.
     */
    public AreaType getViewArea(String key){
        if (key != null) {
            if (viewBeanMap.containsKey(key)) {
                return viewBeanMap.get(key).getArea();
            }else if (viewIdMap.containsKey(key)){
                String fieldId = viewIdMap.get(key);
                return viewBeanMap.get(fieldId).getArea();
            }
        }
        return AreaType.NOKNOW;
    }

    /**
     * Every list-based lookup in this class goes through here. The key is first passed through
     * processLineCode, then resolved as a field key or a uuid. Returns null when nothing matches.
     */
    public List<BaseModelView> getView(String key){
        if (key != null) {
            key = ModelLineFixFieldTools.processLineCode(key);
            if (viewBeanMap.containsKey(key)) {
                return viewBeanMap.get(key).getViews();
            }else if (viewIdMap.containsKey(key)){
                String fieldId = viewIdMap.get(key);
                return viewBeanMap.get(fieldId).getViews();
            }
        }
        return null;
    }

    /**
     * Needs all four container coordinates to match: detail key and index, and subset key and
     * index. Otherwise it returns null.
     */
    public BaseModelView getSameAreaView(ViewContainer container, String key){
        List<BaseModelView> viewList = getView(key);
        if (viewList != null && viewList.size() > 0){
            for (BaseModelView view : viewList) {
                ViewContainer tempContainer = view.getContainer();
                if (StrUtils.isEqual(container.getDetailFieldKey(), tempContainer.getDetailFieldKey())
                        && StrUtils.isEqual(container.getDetailIndex(), tempContainer.getDetailIndex())
                        && StrUtils.isEqual(container.getSubsetFieldKey(), tempContainer.getSubsetFieldKey())
                        && StrUtils.isEqual(container.getSubsetIndex(), tempContainer.getSubsetIndex())) {
                    return view;
                }
            }
        }
        return null;
    }

    /**
     * Same as viewArea 0, so an ambiguous match gives null.
     */
    public BaseModelView getViewByArea(ViewContainer container, String key){
        return getViewByArea(container, key, 0);
    }

    /**
     * Views used by a calculation (formula) field.
     */
    public List<BaseModelView> getViewByCalculation(ViewContainer container, String key){
        // Outside a detail area, the result is a new list that holds every view of the field.
        // Inside one, it holds at most the single view that getViewByArea resolves. It is empty,
        // never null, when nothing is found.
        List<BaseModelView> list = new ArrayList<>();
        if (!container.isDetailAreaField()){
            if (getView(key) != null){
                list.addAll(getView(key));
                return list;
            }
        }else {
            BaseModelView view = getViewByArea(container, key, 0);
            if (view != null){
                list.add(view);
            }
        }
        return list;
    }

    /**
     * @param viewArea 0: no preference, 1: take the first candidate, 2: take the last candidate
     */
    public BaseModelView getViewByArea(ViewContainer container, String key, int viewArea){
        // The views in the caller's detail row are the candidates, and one that also matches the
        // subset row is returned at once. For example, if the caller is in detail "d" row "2" with
        // no subset, and the field has views in rows 1, 2 and 3, only the row-2 view is a
        // candidate, so it is returned.
        BaseModelView mainView = null;
        List<BaseModelView> detailViewList = new ArrayList<>();
        List<BaseModelView> viewList = getView(key);
        if (viewList != null && viewList.size() > 0){
            // A field with only one view is returned whatever container the caller is in.
            if (viewList.size() == 1){
                return viewList.get(0);
            }else {
                for (BaseModelView view : viewList) {
                    ViewContainer tempContainer = view.getContainer();
                    if (StrUtils.isEqual(container.getDetailFieldKey(), tempContainer.getDetailFieldKey())
                            && StrUtils.isEqual(container.getDetailIndex(), tempContainer.getDetailIndex())) {
                        detailViewList.add(view);
                        if (StrUtils.isEqual(container.getSubsetFieldKey(), tempContainer.getSubsetFieldKey())
                                && StrUtils.isEqual(container.getSubsetIndex(), tempContainer.getSubsetIndex())) {
                            return view;
                        }
                    }
                }
            }
        }

        // no exact match: fall back to the candidates
        if (detailViewList.size() == 1){
            return detailViewList.get(0);
        }else if (detailViewList.size() > 1){
            if (viewArea == 1){
                return detailViewList.get(0);
            }else if (viewArea == 2){
                return detailViewList.get(detailViewList.size() - 1);
            }else {
                return null;
            }
        }

        if (viewList != null && viewList.size() > 0){
            if (viewArea == 1){
                return viewList.get(0);
            }else if (viewArea == 2){
                return viewList.get(viewList.size() - 1);
            }else {
                return null;
            }
        }
        return mainView;
    }


    /**
     * Finds the views of the field whose voice name is the longest one contained in the input.
     */
    public List<BaseModelView> getViewByName(String str) {
        String filed = "";
        String fieldName = null;
        if (fieldNameToIdMap != null) {
            for (String name : fieldNameToIdMap.keySet()) {
                // Only the part after the first "&" is compared, so a voice name that itself
                // contains "&" is cut at its next "&".
                String strings[] = name.split("&");
                if (strings != null  && strings.length > 1) {
                    String temp = strings[1];
                    if (temp == null || temp.isEmpty()){ continue;  }
                    // The comparison is strict, so the longest contained name wins. For input "set
                    // start date" with names "date" and "start date", "start date" is chosen.
                    // Among names of equal length, the one met first in HashMap order is kept.
                    if (str.contains(temp)&&(temp.length())>filed.length())  {
                        fieldName = filed = temp;
                        fieldName = fieldNameToIdMap.get(name);
                    }
                }
            }
        }

        List<BaseModelView> list=null;
        if (fieldName != null && !fieldName.isEmpty()) {
            list = getView(fieldName);
        }
        return list;
    }

    /**
     *  Returns the first view of the field.
     */
    public BaseModelView getOnlyView(String key){
        List<BaseModelView> viewList = getView(key);
        if (viewList != null && viewList.size() > 0){
            return viewList.get(0);
        }
        return null;
    }

    /**
     *  Returns the view in the given detail row.
     */
    public BaseModelView getViewByDetailIndex(String detailIndex,String key){
        // Matches on detail index alone, so rows with the same index in different detail fields
        // are not told apart, and the first one in the list wins.
        List<BaseModelView> viewList = getView(key);
        if (viewList != null && viewList.size() > 0){
            for (BaseModelView view : viewList) {
                ViewContainer container = view.getContainer();
                if (StrUtils.isEqual(container.getDetailIndex(), detailIndex)){
                    return view;
                }
            }
        }
        return null;
    }

    public BaseModelView getViewByDetailIndex(String detailFieldKey, String detailIndex, String key){
        List<BaseModelView> viewList = getView(key);
        if (viewList != null && viewList.size() > 0){
            for (BaseModelView view : viewList) {
                ViewContainer container = view.getContainer();
                if (StrUtils.isEqual(container.getDetailFieldKey(), detailFieldKey)
                        && StrUtils.isEqual(container.getDetailIndex(), detailIndex)){
                    return view;
                }
            }
        }
        return null;
    }

    /**
     *  Used when a detail row is deleted.
     */
    public void deleteDetailView(ModelFieldBean field, String detailIndex) {
        // Fields that were never registered through putView are ignored.
        if (field != null && viewBeanMap.containsKey(field.getField())){
            ModelViewBean modelViewBean = viewBeanMap.get(field.getField());
            modelViewBean.deleteDetailView(detailIndex);
        }
    }


    /**
     *  Used when a subset row is deleted.
     */
    public void deleteSubView(ModelFieldBean field, String subIndex) {
        if (field != null && viewBeanMap.containsKey(field.getField())){
            ModelViewBean modelViewBean = viewBeanMap.get(field.getField());
            modelViewBean.deleteSubView(subIndex);
        }
    }


    /**
     * count is the nesting depth: 0 for top-level fields, 1 for fields in a detail, 2 for fields
     * in a subset. Call it with 0 and a null parent for the top level.
     */
    public void putModelTiledMap(int count, ModelTiledBean tiledParent, List<ModelFieldBean> list) {
        if (list != null && list.size() > 0){
            for (ModelFieldBean field : list) {
                ModelTiledBean tiledTemp = new ModelTiledBean();
                tiledTemp.setFieldKey(field.getField());

                // record the detail/subset keys

                if (tiledParent != null){
                    // Example: detail "D" holds subset "S", which holds field "x". At depth 1, S
                    // gets detailFieldKey D. At depth 2, x gets detailFieldKey D (inherited from
                    // S) and subsetFieldKey S. Depth 3 or more sets neither key.
                    if (count ==1){
                        tiledTemp.setDetailFieldKey(tiledParent.getFieldKey());
                    }else if (count == 2){
                        tiledTemp.setDetailFieldKey(tiledParent.getDetailFieldKey());
                        tiledTemp.setSubsetFieldKey(tiledParent.getFieldKey());
                    }
                }

                // record whether the field is a detail/subset
                if (field.isDetailType()){
                    // A detail-type field counts as a detail only at the top level and as a subset
                    // only directly inside a detail.
                    if (count == 0){
                        tiledTemp.setDetail(true);
                    }else if (count == 1){
                        tiledTemp.setSubSet(true);
                    }
                }

                // A field key seen twice keeps only the entry from its last visit.
                modelTiledMap.put(field.getField(), tiledTemp);

                if (field.getSub() != null && field.getSub().size() > 0){
                    putModelTiledMap(count +1, tiledTemp, field.getSub());
                }
            }
        }
    }

    /**
     * Returns the first view of the field that is outside any detail area, or null if every view
     * is in a detail row.
     */
    public BaseModelView getMainAreaView(String bizKey){
        List<BaseModelView> modelViewList = getView(bizKey);
        if (modelViewList != null && modelViewList.size() >0){
            for (BaseModelView view : modelViewList) {       // main area fields are not in a detail area
                if (!view.getContainer().isDetailAreaField()){
                    return view;
                }
            }
        }
        return null;
    }

    /**
     *  Returns the view in the given detail area row.
     */
    public BaseModelView getDetailAreaView(String detailKey, String detailIndex, String bizKey){
        // Same match as the three-argument getViewByDetailIndex, with the key and index first in
        // the comparison.
        List<BaseModelView> modelViewList = getView(bizKey);
        if (modelViewList != null && modelViewList.size() >0){
            for (BaseModelView view : modelViewList) {
                ViewContainer container = view.getContainer();
                if (StrUtils.isEqual(detailKey, container.getDetailFieldKey())
                        && StrUtils.isEqual(detailIndex, container.getDetailIndex())) {
                    return view;
                }
            }
        }
        return null;
    }


    /**
     *  Returns the hierarchy info of a field.
     */
    public ModelTiledBean getModelTiledByFieldKey(String fieldKey){
        // Null for fields never passed to putModelTiledMap.
        if (modelTiledMap.containsKey(fieldKey)){
            return modelTiledMap.get(fieldKey);
        }
        return null;
    }


    /**
     *  Returns the first time shaft view that is visible on screen.
     */
    public ModelTimerShaftView getFirstVisibleTimeShaftView() {
        // Entries are visited in HashMap order, so when several time shaft views are visible,
        // which one comes back does not follow their order on screen.
        Set<Map.Entry<String, ModelViewBean>> set=viewBeanMap.entrySet();
        for(Map.Entry<String, ModelViewBean> entry: set ) {
            ModelViewBean value=entry.getValue();
            if (value != null){
                List<BaseModelView> viewBeans=value.getViews();
                if (viewBeans !=null && viewBeans.size() >0) {
                    for (BaseModelView  view :viewBeans){
                        if (view !=null && view instanceof ModelTimerShaftView) {
                            ModelTimerShaftView timerShaftView = (ModelTimerShaftView) view;
                            if (timerShaftView.getLocalVisibleRect()) {
                                return timerShaftView;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }



    /**
     * A field with a single view returns it without any check on the row.
     */
    public BaseModelView getViewByKeyIndex(String detailKey, String detailIndex, String subKey, String subIndex, String bizKey) {
        List<BaseModelView> modelViewList = getView(bizKey);
        if (modelViewList != null && modelViewList.size() ==1) {
            return modelViewList.get(0);
        }else if (modelViewList != null && modelViewList.size() >0){
            for (BaseModelView view : modelViewList) {
                ViewContainer container = view.getContainer();
                boolean vv;
                // If any of the four row arguments is empty, only the detail key and index are
                // compared. If detailKey or detailIndex is itself empty, no view can match, so the
                // result is null.
                if (TextUtils.isEmpty(detailKey) || TextUtils.isEmpty(detailIndex) ||
                        TextUtils.isEmpty(subKey) || TextUtils.isEmpty(subIndex)) {
                    vv = !TextUtils.isEmpty(detailKey) && !TextUtils.isEmpty(detailIndex)
                            && StrUtils.isEqual(container.getDetailFieldKey(), detailKey)
                            && StrUtils.isEqual(container.getDetailIndex(), detailIndex);
                } else {
                    vv = StrUtils.isEqual(container.getDetailFieldKey(), detailKey)
                            && StrUtils.isEqual(container.getDetailIndex(), detailIndex)
                            && StrUtils.isEqual(container.getSubsetFieldKey(), subKey)
                            && StrUtils.isEqual(container.getSubsetIndex(), subIndex);
                }
                if (vv) {
                    return view;
                }
            }
        }
        return null;

    }


    /**
     *  Checks whether any view has an empty value.
     */
    public boolean isEditPowerView(){
        // Scans all views of all fields and stops at the first one whose value is empty. Returns
        // false when no view is empty.
        if (viewBeanMap != null){
            Set<Map.Entry<String, ModelViewBean>> set=viewBeanMap.entrySet();
            for(Map.Entry<String, ModelViewBean> entry: set){
                if (entry.getValue() != null){
                    List<BaseModelView> viewBeans = entry.getValue().getViews();
                    for (BaseModelView view : viewBeans) {
                        if (view != null && view.isValueEmpty()){
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns the live map itself, so any change made by callers is seen by every lookup here.
     */
    public Map<String, ModelViewBean> getViewBeanMap() {
        return viewBeanMap;
    }


}
