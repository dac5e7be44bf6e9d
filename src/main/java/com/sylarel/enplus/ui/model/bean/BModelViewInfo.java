/*
 * Keeps a registry of the views built for a model's fields, so callers can find them by field
 * code, field uuid or spoken field name. putView files each view under its field code. The first
 * view for a field also records its uuid and its "uuid&voiceName" key, which both point to that
 * code. getView resolves a key against field codes first and uuids second, and the other lookups
 * narrow that list by the detail area (subFieldKey plus subIndex) held in each view's
 * BViewContainer. putModelTiledMap separately flattens the field tree into per-field
 * ModelTiledBean records of their parent detail and subset keys.
 */
package com.sylarel.enplus.ui.model.bean;

import android.text.TextUtils;

import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.model.bmodelviews.BaseBModelView;
import com.sylarel.enplus.ui.model.pub.AreaType;
import com.sylarel.enplus.ui.model.tools.ModelLineFixFieldTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BModelViewInfo {

    /**
     * Maps a field uuid to its field code, so getView and getViewArea can accept either form of
     * key.
     */
    private Map<String,String> viewIdMap=new HashMap<>();

    /**
     * key-字段id&语音名字 value- 字段code
     */
    private Map<String, String> fieldNameToIdMap = new HashMap<>();

    /**
     * One BModelViewBean per field code, holding every view created for that field across the main
     * area and all detail rows.
     */
    private Map<String,BModelViewBean> viewBeanMap=new HashMap();

    /**
     * Filled by putModelTiledMap and keyed by field code.
     */
    private Map<String,ModelTiledBean> modelTiledMap=new HashMap<>();



    /**
     * Only the first registration of a field code stores the area and the id and name mappings.
     * Later calls for the same code, such as one per detail row, just append the view, so the area
     * passed on those calls is ignored.
     */
    public void putView(ModelFieldBean fieldBean,AreaType area,BaseBModelView modelView){
        if(viewBeanMap.containsKey(fieldBean.getField())){
            BModelViewBean viewBean=viewBeanMap.get(fieldBean.getField());
            viewBean.putView(modelView);
        }else{
            viewIdMap.put(fieldBean.getUuid(),fieldBean.getField());
            fieldNameToIdMap.put(fieldBean.getUuid() + "&" + fieldBean.getVoiceFieldName(), fieldBean.getField());
            BModelViewBean viewBean=new BModelViewBean();
            viewBean.setArea(area);
            viewBean.putView(modelView);
            viewBeanMap.put(fieldBean.getField(),viewBean);
        }
    }



    /**
     * Returns AreaType.NOKNOW for null or unknown keys. A key is tried as a field code before
     * being tried as a uuid.
     */
    public AreaType getViewArea(String key){
        if(key==null) return AreaType.NOKNOW;

        if(viewBeanMap.containsKey(key))
            return viewBeanMap.get(key).getArea();

        if(viewIdMap.containsKey(key)){
            String fieldKey=viewIdMap.get(key);
            return viewBeanMap.get(fieldKey).getArea();
        }

        return AreaType.NOKNOW;
    }


    /**
     * The key is passed through ModelLineFixFieldTools.processLineCode before either lookup.
     * Returns the field's live view list, or null when the key is null or unregistered.
     */
    public List<BaseBModelView> getView(String key) {
        if (key == null){
            return null;
        }
        String realKey = ModelLineFixFieldTools.processLineCode(key);
        if(viewBeanMap.containsKey(realKey)){
            return viewBeanMap.get(realKey).getViews();
        }
        if(viewIdMap.containsKey(realKey)){
            String fieldKey=viewIdMap.get(realKey);
            return viewBeanMap.get(fieldKey).getViews();
        }
        return null;
    }

    /**
     * Returns the first view whose container has the same subFieldKey and subIndex as the given
     * container, meaning the same detail area and row. Returns null if none matches.
     */
    public BaseBModelView getSameAreaView(BViewContainer container, String key) {
        List<BaseBModelView> views = getView(key);
        if (views != null && views.size() > 0) {
            for (BaseBModelView view : views) {
                BViewContainer vc = view.getContainer();
                if (StrUtils.isEqual(container.getSubFieldKey(), vc.getSubFieldKey())
                        && StrUtils.isEqual(container.getSubIndex(), vc.getSubIndex())) {
                    return view;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first view whose container has no subIndex, meaning it is not inside a detail
     * row.
     */
    public BaseBModelView getMainAreaView(String key) {
        List<BaseBModelView> views = getView(key);
        if (views != null && views.size() > 0) {
            for (BaseBModelView view : views) {
                BViewContainer vc = view.getContainer();
                if (!vc.isSubAreaField()) {
                    return view;
                }
            }
        }
        return null;
    }

    /**
     * A lone registered view is returned whatever the area. Otherwise views in the container's
     * area are preferred, and i chooses among several: 1 takes the first, 2 takes the last, and
     * any other value yields null. When no view shares the area, the same rule is applied to all
     * views. For example, with 3 views of which none matches and i = 2, the third view is
     * returned.
     */
    public BaseBModelView getViewByArea(BViewContainer container, String key, int i) {
        BaseBModelView baseBModelView = null;
        List<BaseBModelView> subViews = new ArrayList<>();
        List<BaseBModelView> views = getView(key);

        if (views != null && views.size() > 0) {
            if (views.size() == 1) {
                return views.get(0);
            }

            for (BaseBModelView view : views) {
                BViewContainer vc = view.getContainer();
                if (StrUtils.isEqual(container.getSubFieldKey(), vc.getSubFieldKey())
                        && StrUtils.isEqual(container.getSubIndex(), vc.getSubIndex())) {
                    subViews.add(view);
                }
            }
        }

        if (subViews.size() == 1) {
            baseBModelView = subViews.get(0);
        } else if (subViews.size() > 1) {
            if (i == 1) {
                baseBModelView = subViews.get(0);
            } else if (i == 2) {
                baseBModelView = subViews.get(subViews.size() - 1);
            }

        } else if (views != null && views.size() > 0) {
            if (i == 1) {
                baseBModelView = views.get(0);
            } else if (i == 2) {
                baseBModelView = views.get(views.size() - 1);
            }
        }
        return baseBModelView;
    }

    /**
     * Main-area containers get every view of the field. Sub-area containers get the single result
     * of getViewByArea with i = 0, which may be a null element.
     */
    public List<BaseBModelView> getViewByCalculation (BViewContainer container, String key){
        List<BaseBModelView> viewList =  new ArrayList<>();
        if (!container.isSubAreaField()){
            // getView can return null here, in which case the list stays empty.
            List<BaseBModelView> views = getView(key);
            if (views != null) viewList.addAll(views);
        }else {
            viewList.add(getViewByArea(container,key,0));
        }
        return viewList;
    }

    /**
     * 将明细集合拆分开, 返回 指定位置的view;
     * 主字段, 获取新增的view
     * 明细字段, 获取来自相同的明细字段
     */
    public BaseBModelView getViewByArea(BViewContainer container, String key) {
        BaseBModelView baseBModelView = null;
        List<BaseBModelView> subViews = new ArrayList<>();
        List<BaseBModelView> views = getView(key);

        // With exactly one view, it is returned without checking its area. Otherwise the first
        // view in the container's area is returned.
        if (views != null && views.size() > 0) {
            if (views.size() == 1) {
                return views.get(0);
            }

            for (BaseBModelView view : views) {
                BViewContainer vc = view.getContainer();
                if (StrUtils.isEqual(container.getSubFieldKey(), vc.getSubFieldKey())
                        && StrUtils.isEqual(container.getSubIndex(), vc.getSubIndex())) {
                    return view;
                }
            }
        }

        // subViews is never filled in this overload, so the method returns null when no view
        // matched.
        if (subViews.size() == 1) {
            baseBModelView = subViews.get(0);
        }

        return baseBModelView;
    }



    /**
     * 通过字段名 获取到 字段所有的model
     */
    public List<BaseBModelView> getViewByName(String key) {
        String keyName = "";
        String resultName = null;
        if (fieldNameToIdMap != null) {
            // Keeps the shortest voice name that occurs inside key. For example, with names
            // "amount" and "total amount", the key "total amount due" resolves to the field of
            // "amount". key must not be null.
            for(String m : fieldNameToIdMap.keySet()){
                String[] name = m.split("&");
                //name不为null时，才存入map
                if(name != null && name.length > 1 && name[1] != null && !name[1].isEmpty()){
                    //key中的参数name-两个都包含，但length短的name优先
                    if (key.contains(name[1]) && (keyName.isEmpty() || name[1].length() < keyName.length())) {
                        keyName = name[1];
                        resultName = fieldNameToIdMap.get(m);
                    }
                }
            }
        }
        if (resultName != null && !resultName.isEmpty()) {
            return getView(resultName);
        }
        return null;
    }

    public BaseBModelView getOnlyView(String key){
        List<BaseBModelView> baseBModelViewList = getView(key);
        if(baseBModelViewList != null && baseBModelViewList.size() > 0){
            return baseBModelViewList.get(0);
        }
        return null;
    }

    public BaseBModelView getDetailAreaView(String mainKey,String mainIndex,String key) {
        List<BaseBModelView> views = getView(key);
        if (views != null && views.size() > 0) {
            for (BaseBModelView view : views) {
                BViewContainer vc = view.getContainer();
                if(StrUtils.isEqual(mainKey,vc.getSubFieldKey()) && StrUtils.isEqual(mainIndex,vc.getSubIndex())){
                    return view;
                }
            }
        }
        return null;
    }

    /**
     * Walks the field tree recursively, with level 0 for top-level fields. Each field is stored
     * under its code. At level 1 it records its parent as detailFieldKey. At level 2 it inherits
     * the parent's detailFieldKey and records the parent as subsetFieldKey. For example, detail
     * "items" > subset "goods" > "qty" gives qty the detailFieldKey items and the subsetFieldKey
     * goods. A detail-type field is flagged as a detail at level 0 and as a subset at level 1.
     */
    public void putModelTiledMap(int level, ModelTiledBean parentTiledBean, List<ModelFieldBean> list) {
        if (list != null && list.size() > 0) {
            for (ModelFieldBean fieldBean : list) {
                ModelTiledBean tiledBean = new ModelTiledBean();
                tiledBean.setFieldKey(fieldBean.getField());
                if (parentTiledBean != null) {
                    if (level == 1) { //子字段
                        tiledBean.setDetailFieldKey(parentTiledBean.getFieldKey());
                    } else if (level == 2) { //子字段的子字段
                        tiledBean.setDetailFieldKey(parentTiledBean.getDetailFieldKey());
                        tiledBean.setSubsetFieldKey(parentTiledBean.getFieldKey());
                    }

                }
                if (fieldBean.isDetailType()) {
                    if (level == 0) {//开启明细
                        tiledBean.setDetail(true);
                    } else if (level == 1) { //开启明细子集
                        tiledBean.setSubSet(true);
                    }
                }
                modelTiledMap.put(fieldBean.getField(), tiledBean);
                if (fieldBean.getSub() != null && fieldBean.getSub().size() > 0) { // 有子字段时处理
                    putModelTiledMap(level + 1, tiledBean, fieldBean.getSub());
                }
            }
        }
    }


    /**
     * Removal is delegated to the field's BModelViewBean using the relation id. Nothing happens
     * for a null bean or an unregistered field.
     */
    public void deleteDetailView(ModelFieldBean fieldBean, String mdRelationId){
   if(fieldBean!=null&& viewBeanMap.containsKey(fieldBean.getField())){
       BModelViewBean bModelViewBean=viewBeanMap.get(fieldBean.getField());
       bModelViewBean.deleteDetailView(mdRelationId);
   }
    }

    public ModelTiledBean getModelTiledByFieldKey(String key) {
        return modelTiledMap.containsKey(key) ? modelTiledMap.get(key) : null;
    }

    /**
     * 获取双明细中, 指定的view
     * @param containerFieldKey 前一个明细字段的key
     * @param containerIndex 前一个明细字段的区域值
     * @param fieldKey 后一个明细字段的key
     */
    public BaseBModelView getViewByKeyIndex(String containerFieldKey, String containerIndex, String fieldKey) {
        // A single view is returned whatever its area. With several, both container arguments must
        // be non-empty and equal to the view's subFieldKey and subIndex.
        List<BaseBModelView> views = getView(fieldKey);
        if(views != null && views.size() == 1){
            return views.get(0);
        }
        if (views != null && views.size() > 0) {
            for (BaseBModelView view : views) {
                if (!TextUtils.isEmpty(containerFieldKey) && !TextUtils.isEmpty(containerIndex)
                        && StrUtils.isEqual(view.getContainer().getSubFieldKey(), containerFieldKey)
                        && StrUtils.isEqual(view.getContainer().getSubIndex(),containerIndex)) {
                    return view;
                }
            }
        }
        return null;
    }

    /**
     * True as soon as any registered view's container reports isEditRight. Views without a
     * container are skipped.
     */
    public boolean isEditPowerView() {
        if(viewBeanMap != null){
            for(Map.Entry<String, BModelViewBean> entry : viewBeanMap.entrySet()){
                if(entry.getValue() != null){
                    List<BaseBModelView> viewList = entry.getValue().getViews();
                    for(BaseBModelView v : viewList){
                        if(v != null && v.getContainer() != null){
                            boolean isEdit = v.getContainer().isEditRight();
                            if(isEdit){
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns the internal map itself, so changes made by callers affect lookups here.
     */
    public Map<String,BModelViewBean> getViewBeanMap(){
        return viewBeanMap;
    }
}
