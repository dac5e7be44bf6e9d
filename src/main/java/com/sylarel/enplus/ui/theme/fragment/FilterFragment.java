/*
 * Holds the filter state for a template's object fields. buildSearchFields merges the fields with
 * saved search fields into fieldList, records which fields are selected and writes the saved
 * search to searchJson. When a filter screen returns under request 2006, onActivityResult replaces
 * selectedFields with the returned list, rebuilds searchJson from it, then copies each selection
 * back onto the matching fieldList entry. fieldList, selectedFields and selectedNames are public
 * and shared by these steps, so a filter result only updates fields already placed in fieldList by
 * buildSearchFields.
 */
package com.sylarel.enplus.ui.theme.fragment;

import android.content.Intent;

import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.bean.ObjectSearchfieldBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterFragment extends BaseFragment {


    public String templateId;
    public String searchJson;

    public List<ObjectFieldBean> fieldList = new ArrayList<>();
    public List<ObjectFieldBean> selectedFields = new ArrayList<>();
    public List<String> selectedNames = new ArrayList<>();

    /**
     * 合并fields
     * @param fields
     * @param searchfields
     */
    private void mergeFields(List<ObjectFieldBean> fields,List<ObjectSearchfieldBean> searchfields){
        // Appends to whatever fieldList already holds, which is why buildSearchFields clears it
        // first; the field objects are added by reference, so later setters on fieldList entries
        // also change the caller's objects.
        fieldList.addAll(fields);
        if(searchfields == null || searchfields.size() == 0){
            return;
        }
        // A search field whose nameVariable matches no entry already in the list is appended as a
        // new bean with the same text as field name and app field name. Example: fields a,b and
        // search fields b,c give a,b,c; a second c in searchfields is not added again, because the
        // first c is already in the list when it is checked.
        for(ObjectSearchfieldBean bean:searchfields){
            boolean b = false;
            for(ObjectFieldBean b1:fieldList){
                if(b1.getField().equals(bean.getNameVariable())){
                    b = true;
                }
            }

            if(!b){
                ObjectFieldBean fieldBean = new ObjectFieldBean();
                fieldBean.setField(bean.getNameVariable());
                fieldBean.setFieldType(bean.getFieldType());
                fieldBean.setFieldName(bean.getFieldName());
                fieldBean.setAppFieldName(bean.getFieldName());
                fieldList.add(fieldBean);
            }
        }

    }

    public void buildSearchFields(List<ObjectFieldBean> fields,List<ObjectSearchfieldBean> searchfields){
        // Resets all three lists so repeated calls do not accumulate entries from earlier calls.
        fieldList.clear();
        mergeFields(fields,searchfields);
        selectedNames.clear();
        selectedFields.clear();
        if(searchfields != null && searchfields.size() !=0){

            // Only the passed fields are walked, not the ones mergeFields appended. Each takes the
            // saved values of every search field with the same name and joins selectedFields once
            // per match, while every passed field's name goes into selectedNames whether it
            // matched or not.
            for(ObjectFieldBean bean:fields){

                // Fields for which isSatusSelect is true get field type "5" in both branches.
                if(bean.isSatusSelect()){
                    bean.setFieldType("5");
                }
                for(ObjectSearchfieldBean bean1:searchfields){
                    if(bean.getField().equals(bean1.getNameVariable())){
                        bean.setAppFieldName(bean1.getFieldName());
                        bean.setDefaultValue(bean1.getDefaultValue());
                        bean.setSelectedId(bean1.getSelectedId());
                        bean.setSelectedValue(bean1.getDefaultValue());
                        bean.setAreaObjTypeId(bean1.getAreaObjTypeId());
                        bean.setAreaObjType(bean1.getAreaObjType());
                        bean.setField(bean1.getNameVariable());
                        bean.setOpType(bean1.getOpType());
                        bean.setValueType(bean1.getValueType());
                        selectedFields.add(bean);
                    }
                }
                bean.setTemplateId(templateId);
                selectedNames.add(bean.getField());
            }
            // Only search fields named in selectedNames are written; e.g. fields a,b with search
            // fields b,c serialize just b, although c was appended to fieldList.
            buildSearchJson(searchfields);
        }else {

            // Without saved search fields, fieldList equals the passed fields, selectedFields
            // stays empty and searchJson keeps whatever value it had before.
            for(ObjectFieldBean bean:fieldList){
                if(bean.isSatusSelect()){
                    bean.setFieldType("5");
                }
                bean.setTemplateId(templateId);
                selectedNames.add(bean.getField());
            }
        }
    }


    private void clearFields(ObjectFieldBean fieldBean){

        // Blanks the selection of each fieldList entry with the same field name as fieldBean; the
        // entries themselves stay in the list.
        for(ObjectFieldBean fieldBean1:fieldList){
            if(fieldBean.getField().equals(fieldBean1.getField())){
                fieldBean1.setSelectedValue(null);
                fieldBean1.setSelectedId(null);
                fieldBean1.setDefaultValue(null);
                fieldBean1.setOpType(null);
                fieldBean1.setValueType(null);
            }
        }
    }

    /**
     * Writes one map per selected field, using the field name as both nameVariable and field, and
     * adds timeFormat, which buildSearchJson does not write. opType, areaObjType and areaObjTypeId
     * are put only when non-null, while the other keys are put even when their value is null.
     */
    private void buildFilterJson(){
        List<Map<String,Object>> params = new ArrayList<>();
        for(ObjectFieldBean bean:selectedFields){
            Map<String,Object> map = new HashMap<>();
            map.put("nameVariable",bean.getField());
            map.put("field",bean.getField());
            map.put("fieldType",bean.getFieldType());
            map.put("timeFormat",bean.getTimeFormat());
            map.put("value",bean.getValue());
            map.put("valueText",bean.getValueText());
            map.put("valueType",bean.getValueType());
            if(bean.getOpType() != null){
                map.put("opType",bean.getOpType());
            }

            if(bean.getAreaObjType() != null){
                map.put("areaObjType",bean.getAreaObjType());
            }

            if(bean.getAreaObjTypeId() != null){
                map.put("areaObjTypeId",bean.getAreaObjTypeId());
            }

            params.add(map);
        }

        // Replaces any searchJson built earlier by buildSearchFields.
        searchJson = JsonUtils.toJson(params);
    }

    private void buildSearchJson(List<ObjectSearchfieldBean> searchfields){
        List<Map<String,Object>> params = new ArrayList<>();
        // Keeps the order of searchfields and puts every key, null or not.
        for(ObjectSearchfieldBean bean:searchfields){
            if(selectedNames.contains(bean.getNameVariable())){
                Map<String,Object> map = new HashMap<>();
                map.put("nameVariable",bean.getNameVariable());
                map.put("field",bean.getNameVariable());
                map.put("value",bean.getValue());
                map.put("fieldType",bean.getFieldType());
                map.put("opType",bean.getOpType());
                map.put("valueType",bean.getValueType());
                map.put("areaObjType",bean.getAreaObjType());
                map.put("areaObjTypeId",bean.getAreaObjTypeId());
                map.put("valueText",bean.getValueText());

                params.add(map);
            }
        }
        searchJson = JsonUtils.toJson(params);
    }



    @Override
    public void initView() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reads the result without checking resultCode; a result with no data is skipped, but the
        // "model_filter" list of a result with data must not be null.
        if (requestCode == 2006 && data != null) {//筛选
            // Clearing first makes the returned list replace the current selection rather than
            // extend it.
            selectedFields.clear();
            List<ObjectFieldBean> filterList = (List<ObjectFieldBean>) data.getSerializableExtra("model_filter");
            selectedFields.addAll(filterList);
            buildFilterJson();
            // searchJson is built on the calling thread before the field values are synced.
            syncFieldSelections();
        }
    }



    private void syncFieldSelections(){

        // Runs on the calling thread, so the values are synced before the fields are read.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each field first loses its selection, then copies values from the first selected
                // entry with the same name; fields with no match end with no selection.
                // defaultValue is cleared here and never restored from the selection.
                for(ObjectFieldBean fieldBean:fieldList){
                    fieldBean.setSelectedValue(null);
                    fieldBean.setSelectedId(null);
                    fieldBean.setDefaultValue(null);
                    fieldBean.setValueType(null);
                    fieldBean.setOpType(null);
                    for(ObjectFieldBean selectBean:selectedFields){
                        if(selectBean.getField().equals(fieldBean.getField())){
                            fieldBean.setSelectedValue(selectBean.getSelectedValue());
                            fieldBean.setSelectedId(selectBean.getSelectedId());
                            fieldBean.setValueType(selectBean.getValueType());
                            fieldBean.setOpType(selectBean.getOpType());
                            break;
                        }
                    }
                }
            }
        }).run();

    }
}
