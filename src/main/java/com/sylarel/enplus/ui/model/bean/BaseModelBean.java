/*
 * Base record bean holding a model's info, its field permissions and its data map, mdData. Detail
 * fields in mdData hold an ArrayList of per-row maps, which the two-argument lookups search. The
 * createMagicPower family builds ModelPowerBeans in code, encoding each allowed flag as "0" and
 * each denied flag as "1".
 */
package com.sylarel.enplus.ui.model.bean;

import android.text.TextUtils;

import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.bean.BaseBean;
import com.sylarel.enplus.ui.finance.utils.FinanceMenuChecker;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.sylarel.enplus.ui.model.pub.ModelType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseModelBean extends BaseBean {

    protected ModelInfoBean mdInfo;

    /**
     * Starts empty and is read by getPowerByKey. No method here fills it.
     */
    protected Map<String, ModelPowerBean> powerMap = new HashMap<>();

    protected List<ModelPowerBean> powerList;

    /**
     * Field code to value. A detail field's value is an ArrayList of row maps.
     */
    protected Map<String, Object> mdData;



    public boolean isUserField(String key) {
        return mdData != null && mdData.containsKey(key);
    }

    /**
     * True when any row of the detail list contains key. It is false when the detail value is not
     * an ArrayList.
     */
    public boolean isUserField(String detailField, String key) {
        if (mdData != null && !TextUtils.isEmpty(detailField)) {
            if (mdData.containsKey(detailField)) {
                Object detailObj = mdData.get(detailField);
                if (detailObj instanceof ArrayList) {
                    ArrayList subDetailList = (ArrayList) detailObj;
                    if (subDetailList != null && !subDetailList.isEmpty()) {
                        for (Object subDetailObj : subDetailList) {
                            Map<String, String> subDetailMap = (Map<String, String>) subDetailObj;
                            if (subDetailMap != null && subDetailMap.containsKey(key)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    public Object getFieldData(String key) {
        if (mdData != null && key != null) {
            if (mdData.containsKey(key)) {
                try {
                    return mdData.get(key);
                } catch (Exception e) {
                }
            }
        }
        return null;
    }

    /**
     * Reads key only from the first row of the detail list. Exceptions such as a non-map row are
     * swallowed, and null is returned.
     */
    public Object getFieldData(String detailField, String key) {
        if (mdData != null && !TextUtils.isEmpty(detailField)) {
            if (mdData.containsKey(detailField)) {
                try {
                    Object detailObj = mdData.get(detailField);
                    if (detailObj instanceof ArrayList) {
                        ArrayList subDetailList = (ArrayList) detailObj;
                        if (subDetailList != null && !subDetailList.isEmpty()) {
                            Map<String, String> subDetailMap = (Map<String, String>) subDetailList.get(0);
                            return subDetailMap.get(key);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        return null;
    }


    public Map<String, ModelPowerBean> getPowerMap() {
        return powerMap;
    }

    public ModelPowerBean getPowerByKey(String key) {
        if (key != null && !powerMap.isEmpty() && powerMap.containsKey(key)) {
            return powerMap.get(key);
        }
        return null;
    }

    public ModelPowerBean createShowPower(String key) {
        return createMagicPower(key, true, false);
    }

    /**
     * MYINCABINET is hidden on NEW and NEW_SUB pages and read-only elsewhere. LOCATION is editable
     * on those pages and read-only elsewhere. "code" and "goodsStatus" are always read-only, and
     * every other field is shown and editable.
     */
    public ModelPowerBean createMagicPower(String fieldKey, ModelType modelType) {
        if (ModelKey.MYINCABINET.equals(fieldKey)) {
            if (modelType == ModelType.NEW || modelType == ModelType.NEW_SUB) {
                return createMagicPower(fieldKey, false, false);
            }
            return createMagicPower(fieldKey, true ,false);
        } else if (ModelKey.LOCATION.equals(fieldKey)) {
            if (modelType == ModelType.NEW || modelType == ModelType.NEW_SUB) {
                return createMagicPower(fieldKey, true, true);
            }
            return createMagicPower(fieldKey, true ,false);
        } else if ("code".equals(fieldKey) || "goodsStatus".equals(fieldKey)) {
            return createMagicPower(fieldKey,true,false);
        }
        return createMagicPower(fieldKey, true, true);
    }

    /**
     * The actShow and actEdit flags are always true and isDownload is always "0". Only isShow and
     * isEdit vary, for example createMagicPower(k, true, false) gives isShow "0" and isEdit "1".
     */
    public ModelPowerBean createMagicPower(String key, boolean isShow, boolean isEdit) {
        ModelPowerBean bean = new ModelPowerBean();
        bean.setField(key);
        bean.setIsShow(isShow ? "0" : "1");
        bean.setActShow(true);
        bean.setIsEdit(isEdit ? "0" : "1");
        bean.setActEdit(true);
        bean.setIsDownload("0");
        return bean;
    }

    public ModelInfoBean getMdInfo() {
        // A missing mdInfo yields a fresh empty ModelInfoBean on each call, and the field stays
        // null.
        if (mdInfo == null) {
            return new ModelInfoBean();
        }
        return mdInfo;
    }

    public void setMdInfo(ModelInfoBean mdInfo) {
        this.mdInfo = mdInfo;
    }

    public List<ModelPowerBean> getPowerList() {
        return powerList;
    }

    public void setPowerList(List<ModelPowerBean> powerList) {
        this.powerList = powerList;
    }

    public Map<String, Object> getMdData() {
        return mdData;
    }

    public void setMdData(Map<String, Object> mdData) {
        this.mdData = mdData;
    }

    /**
     * When mdData is still null, it takes the argument. Otherwise a non-null argument is merged
     * into mdData and a null argument is ignored.
     */
    public void putAllMdData(Map<String, Object> mdData) {
        if (this.mdData == null) {
            this.mdData = mdData;
        } else if (mdData != null) {
            this.mdData.putAll(mdData);
        }

    }

    /**
     * Absent or null keys yield "". Present values go through StrUtils.toStringSafe.
     */
    public String getValueByData(String key) {
        if (mdData != null && key != null && mdData.containsKey(key)) {
            return StrUtils.toStringSafe(mdData.get(key));
        }
        return "";
    }

    public String getDataId() {
        if(mdData != null && mdData.containsKey("id")){
           return StrUtils.toStringSafe(mdData.get("id"));
        }
        return "";
    }

    /**
     *是否是关联差旅的数据
     */
    public boolean isAssociate(){
        return mdData.containsKey("tripId");
    }


    /**
     * 是否创建过账期参数
     */
    public boolean hasAnAccount(){
        // Needs the finance menu, then vcStatus converting to the int 2.
        if(!FinanceMenuChecker.getInstance().hasFinanceMenu()){
            return false;
        }

        Map<String,Object> data=this.getMdData();
        if(2==NumberUtils.toInt(MapUtils.getMapValue(data,"vcStatus"))){
            return true;
        }
        return false;
    }


    public boolean isMailId(){
        return mdData.containsKey("mailId");
    }


}
