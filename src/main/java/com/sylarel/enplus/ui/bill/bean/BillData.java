/*
 * Holds a bill's server payload and, once initData is called, splits its field entities by area
 * into derived collections. initData resets mainData, detailData and matchData and swaps
 * commResourceSet in for data when that list has entries. It then initializes each MAIN, ONE or
 * MATCHONE entity, merging MAIN entries into one map and adding ONE entries to the detail list and
 * MATCHONE entries to the match list. Last it initializes the template and lets billInfo process
 * its button permissions and operation buttons. getMainData, getDetailData and getMatchData read
 * these derived collections, so they hold nothing until initData has run.
 */
package com.sylarel.enplus.ui.bill.bean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillData {

    /**
     * 单据基础信息
     */
    private BillInfoData billInfo;

    /**
     * 模板信息
     */
    private BillTemplateData billTemplate;

    /**
     * 模板字段数据
     */
    private List<BillEntityData> data;

    /**
     * 单据主表数据
     */
    private Map<String, Map<String, Object>> mainData;

    /**
     * 单据明细表数据
     */
    private List<BillEntityData> detailData;

    /**
     * 区域为MATCHONE的数据
     */
    private List<BillEntityData> matchData;

    /**
     * 非空时替代data
     */
    private List<BillEntityData> commResourceSet;

    /**
     * 出差申请数据
     */
    private List<BillTApplyBean> tripApplyData;

    /**
     * 附件数据
     */
    private Map<String, List<Map<String, String>>> attachment;

    /**
     * pc端数据
     */
    private String pcData;

    /**
     * app端数据
     */
    private String appData;

    private String tenantId; //租户id

    private List<FreeApproveBean> customList; //自由审单人集合

    /**
     * 初始化数据
     */
    public void initData() {
        // These three are rebuilt on every call, so running initData twice does not duplicate
        // entries, but it does discard earlier contents.
        mainData = new HashMap<>();
        detailData = new ArrayList<>();
        matchData = new ArrayList<>();

        // A non-empty commResourceSet replaces data; from then on getData returns that same list.
        if (commResourceSet != null && commResourceSet.size() > 0) {
            data = commResourceSet;
        }

        if (data != null && data.size() > 0) {
            BillEntityData billEntityData;
            for (int i = 0; i < data.size(); i++) {
                billEntityData = data.get(i);


                // Each entity is sorted by area; entries with any other area, or none, are skipped
                // and land in no collection.
                if ("MAIN".equals(billEntityData.getArea())) {
                    billEntityData.initData();
                    // Copies each MAIN entity's map into mainData, keyed by field id; when two
                    // MAIN entities share a key, the later one wins. The raw Map cast lets the
                    // untyped entries be put without generic checks.
                    for (Map.Entry stringObjectEntry : billEntityData.getData().entrySet()) {
                        ((Map) mainData).put(stringObjectEntry.getKey(), stringObjectEntry.getValue());
                    }
                } else if ("ONE".equals(billEntityData.getArea())) {
                    billEntityData.initData();
                    detailData.add(billEntityData);
                } else if ("MATCHONE".equals(billEntityData.getArea())) {
                    billEntityData.initData();
                    matchData.add(billEntityData);
                }

            }
        }
        // The template is prepared after the entities, and the two button steps run last; both
        // button steps do nothing when billInfo is null.
        if (billTemplate != null) {
            billTemplate.initData();
        }

        processBtnPowerData();

        processOperaBtn();

    }

    /**
     * 处理按钮权限数据
     */
    private void processBtnPowerData() {
        if(billInfo != null) {
            billInfo.processBtnPowerData();
        }
    }


    /**
     * 处理单据操作按钮的数据
     */
    private void processOperaBtn() {
        if(billInfo != null) {
            billInfo.processOperaBtn();
        }
    }

    public Map<String, Map<String, Object>> getMainData() {
        return mainData;
    }

    /**
     * Reads the "values" entry of the field's map; a missing or empty mainData, an unknown field
     * or a null value all give an empty string.
     */
    public Object getMainAreaValue(String fieldId) {
        if (mainData != null && !mainData.isEmpty()) {
            Map<String, Object> values = mainData.get(fieldId);
            if (values != null && !values.isEmpty()) {
                Object value = values.get("values");
                if (value != null) {
                    return value;
                }
            }
        }
        return "";
    }

    /**
     * 主表数据所有信息
     */
    public Map<String, Object> getMainAreaValueMap(String fieldId) {
        // Unlike getMainAreaValue, this returns null when mainData has entries but lacks fieldId;
        // only a null or empty mainData yields a new empty map.
        if (mainData != null && !mainData.isEmpty()) {
            return mainData.get(fieldId);
        }
        return new HashMap<>();
    }

    public List<BillEntityData> getDetailData() {
        return detailData;
    }

    public List<BillEntityData> getMatchData() { return matchData; }

    public void setDetailData(List<BillEntityData> detailData) {
        this.detailData = detailData;
    }

    /**
     * A missing billInfo yields a fresh, unstored instance on each call, so changes made to it are
     * not kept; getBillTemplate behaves the same way.
     */
    public BillInfoData getBillInfo() {
        if (billInfo == null) {
            return new BillInfoData();
        }
        return billInfo;
    }

    public void setBillInfo(BillInfoData billInfo) {
        this.billInfo = billInfo;
    }

    public BillTemplateData getBillTemplate() {
        if (billTemplate == null) {
            return new BillTemplateData();
        }
        return billTemplate;
    }

    public void setBillTemplate(BillTemplateData billTemplate) {
        this.billTemplate = billTemplate;
    }


    public List<BillEntityData> getData() {
        return data;
    }

    public void setData(List<BillEntityData> data) {
        this.data = data;
    }

    public List<BillTApplyBean> getTripApplyData() {
        return tripApplyData;
    }

    public void setTripApplyData(List<BillTApplyBean> tripApplyData) {
        this.tripApplyData = tripApplyData;
    }

    public Map<String, List<Map<String, String>>> getAttachment() {
        return attachment;
    }

    public void setAttachment(Map<String, List<Map<String, String>>> attachment) {
        this.attachment = attachment;
    }

    /**
     * Returns null, not an empty list, when the map is null, empty or lacks the key.
     */
    public List<Map<String, String>> getAttachment(String key) {
        if (attachment != null && !attachment.isEmpty() && attachment.containsKey(key)) {
            return attachment.get(key);
        }
        return null;
    }

    public String getPcData() {
        if (pcData == null) {
            return "";
        }
        return pcData;
    }

    public void setPcData(String pcData) {
        this.pcData = pcData;
    }

    public String getAppData() {
        if (appData == null) {
            return "";
        }
        return appData;
    }

    public void setAppData(String appData) {
        this.appData = appData;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * URL-encodes appData as UTF-8, so "a b&c" becomes "a+b%26c"; UTF-8 is always supported, and
     * an empty string is the fallback.
     */
    public String getAppDataStr() {
        String s = "";
        try {
            s = URLEncoder.encode(getAppData(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return s;
    }

    public String getPcDataStr() {
        String s = "";
        try {
            s = URLEncoder.encode(getPcData(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return s;
    }

    /**
     * Creates and stores an empty list on first access, so items added to the returned list stay
     * with this bill.
     */
    public List<FreeApproveBean> getCustomList() {
        if (customList == null) {
            customList = new ArrayList<>();
        }
        return customList;
    }

    public void setCustomList(List<FreeApproveBean> customList) {
        this.customList = customList;
    }

    /**
     * 判断下面是否关联出差申请
     */
    public boolean isHasTripApply() {
        return (tripApplyData != null && tripApplyData.size() > 0);
    }

    /**
     * 关联出差申请是否包含某个参数
     */
    public boolean isContainsKey(String tripId) {
        // Iterates tripApplyData directly, so a non-null tripId needs a non-null list, which
        // isHasTripApply checks. An item matches when getIds equals tripId.
        if (tripId != null) {
            for (BillTApplyBean data : tripApplyData) {
                if (data.getIds().equals(tripId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 出差申请关联获得出差申请
     */
    public Object getTripApplyValue(String tripId) {
        // Returns the values of the first item whose ids equal tripId, or an empty string when
        // tripId is null or nothing matches; like isContainsKey it needs tripApplyData to be
        // non-null.
        if (tripId != null) {
            for (BillTApplyBean data : tripApplyData) {
                if (data.getIds().equals(tripId)) {
                    return data.getValues();
                }
            }
        }
        return "";
    }
}
