/*
 * Models one main-menu entry that can be passed between Android components as a Parcelable. Its
 * integer dataType selects the behaviour of most methods: which child list counts as content, how
 * the icon is resolved and which drawable is shown. getIcon looks in the refData map first, then
 * the report icon cache, then the stored icon field, and several predicates and getSubmitData
 * build on it. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * because each side reads or writes the stream strictly in sequence. The same CREATOR rebuilds
 * nested child entries.
 */
package com.sylarel.enplus.ui.main.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.main.pub.home.ReportIconCache;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.sylarel.enplus.ui.main.voice.MenuIconProvider;
import com.sylarel.enplus.ui.report_form.been.ReportTypeItemBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainMenuDataBean implements Parcelable{
    /**
     * Rebuilds entries through the protected Parcel constructor. The constructor also passes this
     * CREATOR to createTypedArrayList, so each child in dataList is restored recursively in the
     * same way.
     */
    public static final Parcelable.Creator<MainMenuDataBean> CREATOR = new Parcelable.Creator<MainMenuDataBean>() {
        @Override
        public MainMenuDataBean createFromParcel(Parcel source) {
            MainMenuDataBean bean =new MainMenuDataBean(source);
            return bean;
        }

        @Override
        public MainMenuDataBean[] newArray(int size) {
            return new MainMenuDataBean[size];
        }
    };
    
    private String id ;
    private String refId ;
    /**
     * Selects behaviour across the class: 1 uses code-based icons and the home-menu predicates, 2
     * is a classify menu, 5 is basic data, 10 to 12 add type "4" on submit, and 16 and 17 use
     * templateList and their own icon lookups.
     */
    private int dataType ;
    /**
     * Only the exact string "1" makes isBusData true; null or any other value gives false.
     */
    private String busData;
    private String code ;
    private String name ;
    private String mdName ;
    /**
     * Used only as a fallback by getIcon. For dataType 17, getIcon overwrites it with the cached
     * report icon, so this field (and the parcel built from it) can change after a read.
     */
    private String icon ;
    private String parentId ;
    /**
     * A null value reads as "001" through getIsCommon, and only "000" marks a common menu.
     */
    private String isCommon ;
    private String type;
    private String templateId;
    private String tenantId;
    private String commonSorts;
    private List<MainMenuDataBean> dataList = new ArrayList<>();
    private List<ReportTypeItemBean> templateList = new ArrayList<>(); // 报表模板
    /**
     * Holds dynamic values keyed by name. It may contain a nested map under the key "refData",
     * which getIcon checks first. Every value must be Serializable for writeToParcel to succeed.
     */
    private Map<String,Object> refData = new HashMap<>();
    private MainMenuClassifyBean classifyBean;



    public MainMenuDataBean(){

    }
    
    /**
     * Reads fields in exactly the order writeToParcel writes them. Moving a read on either side
     * shifts every later value and corrupts the object. refData arrives as a count followed by
     * that many key/value pairs.
     */
    protected MainMenuDataBean(Parcel in) {
        id = in.readString();
        refId = in.readString();
        dataType =  in.readInt();
        busData = in.readString();
        code = in.readString();
        name = in.readString();
        mdName = in.readString();
        icon = in.readString();
        parentId = in.readString() ;
        isCommon = in.readString() ;
        type = in.readString() ;
        templateId = in.readString();
        tenantId = in.readString();
        commonSorts = in.readString();
        dataList = in.createTypedArrayList(MainMenuDataBean.CREATOR);
        templateList = in.createTypedArrayList(ReportTypeItemBean.CREATOR);
        int size = in.readInt();
        // Presizes the map to the entry count written by writeToParcel; with a count of zero the
        // loop is skipped and the map stays empty.
        refData = new HashMap<>(size);
        for (int i = 0; i < size; i ++){
            String key = in.readString();
            Serializable value = in.readSerializable();
            refData.put(key,value);
        }
        classifyBean = in.readParcelable(MainMenuClassifyBean.class.getClassLoader());
    }

    public boolean isBusData(){
        return "1".equals(busData);
    }

    /**
     * The list that counts depends on dataType. Types 16 and 17 look only at templateList, and all
     * other types look only at dataList. For example, a dataType 17 entry with three children in
     * dataList but an empty templateList returns false.
     */
    public boolean hasDataList(){
        if(dataType == 16 || dataType == 17){
            if(templateList != null && templateList.size() > 0) {
                return true;
            }
        }else if(dataList != null && dataList.size() > 0) {
            return true;
        }
        return false;
    }

    public String getCommonSorts() {
        // Returns "" rather than null, so callers can compare or concatenate without a null check.
        // getRefId, getCode and getName follow the same rule.
        if(commonSorts == null)  return "";
        return commonSorts;
    }

    public void setCommonSorts(String commonSorts) {
        this.commonSorts = commonSorts;
    }

    public List<MainMenuDataBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<MainMenuDataBean> dataList) {
        this.dataList = dataList;
    }

    public List<ReportTypeItemBean> getTemplateList() {
        return templateList;
    }
    public void setTemplateList(List<ReportTypeItemBean> templateList) {
        this.templateList = templateList;
    }
    public String getBusData() {
        if(busData == null) return "";
        return busData;
    }

    public void setBusData(String busData) {
        this.busData = busData;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getMdName() {
        return mdName;
    }

    public void setMdName(String mdName) {
        this.mdName = mdName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getRefId() {
        if(refId != null) {
            return refId;
        }
        return "";
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getCode() {
        if(code != null ) {
            return code;
        }
        return "";
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        if(name != null) return name;
        return "";
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Resolves the icon in order. If refData has a nested "refData" map, its "icon" is used when
     * non-empty. Note that in this case the top-level "icon" key is never consulted, even when the
     * nested map lacks an icon. Without a nested map, the top-level "icon" is taken. After that,
     * dataType 17 looks up the report cache by refId, and finally the stored field is used, with
     * "" when all of these are empty.
     */
    public String getIcon() {
        // 优先判断refData里面是否有外层的icon字段，有的化取外层的icon字段
        String iconValue = null;
        if(refData != null && !refData.isEmpty()){
            if(refData.containsKey("refData")){
                Map<String, Object> refmap = (Map<String, Object>) refData.get("refData");
                if(refmap != null && !refmap.isEmpty()){
                    iconValue = StrUtils.objToString(refmap.get("icon"));
                    if(!TextUtils.isEmpty(iconValue)){
                        return iconValue;
                    }
                }
            }else{
                iconValue = StrUtils.objToString(refData.get("icon"));
            }
        }
        if(!TextUtils.isEmpty(iconValue)){
            return iconValue;
        }
        // 报表，根据报表id去获取icon
        if(dataType == 17){
            // Assigns to the field rather than a local, so each call for a report entry replaces
            // the stored icon with the cache result, even when the cache returns empty.
            icon = ReportIconCache.getInstance().getIcon(getRefId());
        }

        return !TextUtils.isEmpty(icon) ? icon : "";
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIsCommon() {
        if(isCommon == null) {
            // "001" is the default for entries with no value, which keeps isCommonMenu false
            // unless "000" is set explicitly.
            return "001";
        }
        return isCommon;
    }

    public void setIsCommon(String isCommon) {
        this.isCommon = isCommon;
    }

    public Map<String, Object> getRefData() {
        return refData;
    }

    public void setRefData(Map<String, Object> refData) {
        this.refData = refData;
    }

    public MainMenuClassifyBean getClassifyBean() {
        return classifyBean;
    }

    public void setClassifyBean(MainMenuClassifyBean classifyBean) {
        this.classifyBean = classifyBean;
    }

    /**
        是否有动态数据refData
     */
    public boolean isHasRefData() {
        if(refData != null && !refData.isEmpty()) return true;
        return false;
    }

    /**
     * Returns "" when refKey is null or absent. A key that is present is converted by
     * StrUtils.objToString even when its value is null.
     */
    public String getRefDataValue(String refKey){
        if(refKey != null && refData.containsKey(refKey)){
            return StrUtils.objToString(refData.get(refKey));
        }
        return "";
    }

    public boolean isCommonMenu() {
        return "000".equals(getIsCommon());
    }

    public boolean isSmartBoard() {
        // Depends on getIcon, so an icon supplied through refData can make an entry a smart board,
        // not only the stored field.
        return "2_12".equals(getIcon()) ;
    }

    /**
     * True only for a smart board whose dataList is null, empty or contains nothing but nulls. For
     * example, a list of [null, null] still counts as having no data, while a single non-null
     * child returns false.
     */
    public boolean isNoDataSmartBoard(){
        boolean isSmartBoard = isSmartBoard() ;
        if(isSmartBoard){
            if(dataList != null){
                if(dataList.isEmpty()){
                    return true;
                }
                for(MainMenuDataBean bean : dataList){
                    if(bean != null){
                        return false;
                    }
                }
                return true;
            }else{
                return true;
            }
        }
        return false;
    }

    public boolean isBasicDataType() {
        return 5 == dataType;
    }
    public boolean isResourceMenu() {
        // Reads the "type" entry of refData, not the type field: "5" marks a resource menu and "3"
        // a task menu (isTaskMenu below).
        return isHasRefData() &&  "5".equals(StrUtils.objToString(refData.get("type")));
    }
    public boolean isTaskMenu() {
        return isHasRefData() &&  "3".equals(StrUtils.objToString(refData.get("type")));
    }
    public boolean isReport(){
        // Like isSmartBoard, this compares the resolved getIcon value, so refData or the report
        // cache can decide it.
        return "2_17".equals(getIcon());
    }

    /**
     * Maps the entry to a drawable id by dataType. Type 1 switches on code, where "008" and
     * unknown codes fall to a default icon. Type 2 switches on the resolved icon and otherwise
     * builds a resource name. Type 16 asks MenuIconProvider using the raw refId field. Type 17 and
     * all other types build names from the icon, e.g. icon "4" on type 3 gives
     * "a02_02_03_model_4". getCode and getIcon return "" for missing values, so neither string
     * switch receives null.
     */
    public int getDisplayIcon() {

        if(getDataType() == 1){
            switch (getCode()){
                case "001":
                    return R.mipmap.a02_02_01_xingcyd;
                case "002":
                    return R.mipmap.a02_02_01_qiygt;
                case "003":
                    return R.mipmap.a02_02_01_shixsq;
                case "004":
                    return R.mipmap.a02_02_01_yewcl;
                case "005":
                    return R.mipmap.a02_02_01_wodxc;
                case "006":
                    return R.mipmap.a02_02_01_kaoqqd;
                case "007":
                    return R.mipmap.a02_02_01_wendgl;
                case "009":
                    return R.mipmap.a02_02_01_shenqwj;
                case "010":
                    return R.mipmap.a02_02_01_baobcx;
                case "011":
                    return R.mipmap.a02_02_01_daibrw;
                case "012":
                    return R.mipmap.a02_02_01_weidtz;
                case "013":
                    return R.mipmap.a02_02_01_yidtz;
                case "014":
                    return R.mipmap.a02_02_01_wodbd;
                case "015":
                    return R.mipmap.a02_02_01_woddd;
                case "016":
                    return R.mipmap.a02_02_01_yibsx;
                case "017":
                    return R.mipmap.a02_02_01_faqgt;
                case "018":
                    return R.mipmap.a02_02_01_rensxx;
                case "019":
                    return R.mipmap.a02_02_01_wodpj;
                case "020":
                    return R.mipmap.a02_02_01_wodrw;
                case "021":
                    return R.mipmap.a02_02_01_wodyw;
                case "046":
                    return R.mipmap.a02_02_01_hesmingx;
                case "048":
                    return R.mipmap.a02_02_01_gongzgl;
                case "040":
                    return R.mipmap.a02_02_01_pinzlb;
                case "038":
                    return R.mipmap.a02_02_03_model_4;
                case "050":
                    return R.mipmap.a02_02_01_gongzgl;
                case "049":
                    return R.mipmap.a02_02_01_wdgz;
                case "042":
                    return R.mipmap.a02_02_01_yueb;
                case "043":
                    return R.mipmap.a02_02_01_zongz;
                case "044":
                    return R.mipmap.a02_02_01_mingxiz;
                case "045":
                    return R.mipmap.a02_02_01_fuzhsy;
                case "047":
                    return R.mipmap.a02_02_01_duolanz;
                case "053":
                    return R.mipmap.a02_02_01_ziywh;
                case "052":
                    return R.mipmap.a02_02_01_ziysz;
                case "054":
                    return R.mipmap.a02_02_01_xinzwp;
                case "055":
                    return R.mipmap.a02_02_01_wupsq;
                case "056":
                    return R.mipmap.a02_02_01_wupqd;
                case "057":
                    return R.mipmap.a02_02_01_wuppd;
                case "058":
                    return R.mipmap.a02_02_01_caiwbb;
                case "060":
                    return R.mipmap.a02_01_wdfa;
                case "061":
                    return R.mipmap.a02_01_xsyqs;
                case "062":
                    return R.mipmap.a02_02_01_wdwjj;
                case "063":
                    return R.mipmap.a02_02_01_swfa;
                case "064":
                    return R.mipmap.a02_02_01_ztfl;
                case "070":
                    return R.mipmap.a02_02_01_dqrsq;
                case "071":
                    return R.mipmap.a02_02_01_ztgl;
                case "073":
                    return R.mipmap.yy_youj;
                case "008":
                default:
                    return R.mipmap.a02_02_01_wodbd;

            }
        } else if(getDataType() == 2){
            switch (getIcon()){
                case "0_1":
                    return R.mipmap.a02_02_01_chyfl;
                case "1_1":
                    return R.mipmap.a02_02_01_zidy;
                case "2_1":
                    return R.mipmap.a02_02_01_shanglgl;
                case "2_2":
                    return R.mipmap.a02_02_01_banggl;
                case "2_3":
                    return R.mipmap.a02_02_01_gongjyy;
                case "4_1":
                    return R.mipmap.a02_02_01_qitfl;
                case "2_10":
                    return R.mipmap.a02_02_01_zhinhs;
                case "2_11":
                    return R.mipmap.a02_02_01_moy;
                case "2_12":
                    return R.mipmap.a02_02_01_zhinkb;
                case "2_14":
                    return R.mipmap.a02_01_facs;
                case "2_15":
                    return R.mipmap.a02_02_01_swfa;
                case "2_16":
                    return R.mipmap.a02_02_01_ztfl;
                case "2_17":
                    return R.mipmap.a02_02_01_baobcx;
                default:
                    // Builds the name at runtime, e.g. icon "2_20" gives "a02_02_ywfl_2_20".
                    // ResourceUtils resolves that name to an id.
                    return ResourceUtils.getMipmapId("a02_02_ywfl_" + getIcon());
            }
        }else if(getDataType() == 16){
            return MenuIconProvider.getInstance().getIconId(refId);
        }else if(getDataType() == 17){
           return ResourceUtils.getMipmapId("zicon_report_edit_" + getIcon());
        } else{
            return ResourceUtils.getMipmapId("a02_02_03_model_" + getIcon());
        }
    }

    /**
     * Grey counterpart of getDisplayIcon with the same dataType branching. Most names carry an
     * "_ad" suffix, while "060", "061", "062" and "2_14" use "_1". Type 1 covers fewer codes than
     * the colour version, so codes such as "046" drop to the default grey icon. Types 16 and 17
     * return the same ids as the colour version.
     */
    public int getDisplayGrayIcon() {
        
        if(getDataType() == 1){
            switch (getCode()){
                case "001":
                    return R.mipmap.a02_02_01_xingcyd_ad;
                case "002":
                    return R.mipmap.a02_02_01_qiygt_ad;
                case "003":
                    return R.mipmap.a02_02_01_shixsq_ad;
                case "004":
                    return R.mipmap.a02_02_01_yewcl_ad;
                case "005":
                    return R.mipmap.a02_02_01_wodxc_ad;
                case "006":
                    return R.mipmap.a02_02_01_kaoqqd_ad;
                case "007":
                    return R.mipmap.a02_02_01_wendgl_ad;
                case "009":
                    return R.mipmap.a02_02_01_shenqwj_ad;
                case "010":
                    return R.mipmap.a02_02_01_baobcx_ad;
                case "011":
                    return R.mipmap.a02_02_01_daibrw_ad;
                case "012":
                    return R.mipmap.a02_02_01_weidtz_ad;
                case "013":
                    return R.mipmap.a02_02_01_yidtz_ad;
                case "014":
                    return R.mipmap.a02_02_01_wodbd_ad;
                case "015":
                    return R.mipmap.a02_02_01_woddd_ad;
                case "016":
                    return R.mipmap.a02_02_01_yibsx_ad;
                case "017":
                    return R.mipmap.a02_02_01_faqgt_ad;
                case "018":
                    return R.mipmap.a02_02_01_rensxx_ad;
                case "019":
                    return R.mipmap.a02_02_01_wodpj_ad;
                case "020":
                    return R.mipmap.a02_02_01_wodrw_ad;
                case "021":
                    return R.mipmap.a02_02_01_wodyw_ad;
                case "038":
                    return R.mipmap.a02_02_01_wodyw_ad;
                case "040":
                    return R.mipmap.a02_02_01_pinzlb_ad;
                case "060":
                    return R.mipmap.a02_01_wdfa_1;
                case "061":
                    return R.mipmap.a02_01_xsyqs_1;
                case "062":
                    return R.mipmap.a02_02_01_wdwjj_1;
                case "063":
                    return R.mipmap.a02_02_01_swfa_ad;
                case "064":
                    return R.mipmap.a02_02_01_ztfl_ad;
                case "070":
                    return R.mipmap.a02_02_01_dqrsq_ad;
                case "071":
                    return R.mipmap.a02_02_01_ztgl_ad;
                default:
                    return R.mipmap.a02_02_01_wodbd_ad;
            }
        } else if(getDataType() == 2){
            switch (getIcon()){
                case "0_1":
                    return R.mipmap.a02_02_01_chyfl_ad;
                case "1_1":
                    return R.mipmap.a02_02_01_zidy_ad;
                case "2_1":
                    return R.mipmap.a02_02_01_shanglgl_ad;
                case "2_2":
                    return R.mipmap.a02_02_01_banggl_ad;
                case "2_3":
                    return R.mipmap.a02_02_01_gongjyy_ad;
                case "4_1":
                    return R.mipmap.a02_02_01_qitfl_ad;
                case "2_10":
                    return R.mipmap.a02_02_01_zhinhs_ad;
                case "2_11":
                    return R.mipmap.a02_02_01_moy_ad;
                case "2_12":
                    return R.mipmap.a02_02_01_zhinkb_ad;
                case "2_14":
                    return R.mipmap.a02_01_facs_1;
                case "2_15":
                    return R.mipmap.a02_02_01_swfa_ad;
                case "2_16":
                    return R.mipmap.a02_02_01_ztfl_ad;
                case "2_17":
                    return R.mipmap.a02_02_01_baobcx_ad;
                default:
                    // The suffix is appended after the icon value, e.g. icon "2_20" gives
                    // "a02_02_ywfl_2_20_ad".
                    return ResourceUtils.getMipmapId("a02_02_ywfl_" + getIcon() + "_ad");
            }
        }else if(getDataType() == 16){
            return MenuIconProvider.getInstance().getIconId(refId);
        }else if(getDataType() == 17){
            return ResourceUtils.getMipmapId("zicon_report_edit_" + getIcon());
        }
        else {
            return ResourceUtils.getMipmapId("a02_02_03_model_" + getIcon() +  "_ad");
        }
    }

    /**
     * Circle-style icon. For type 1 the switch has no default, so any unlisted code falls through
     * to the a05_xingcyd return at the end of the method. Codes "002" and "017" share one
     * drawable. Every other dataType builds "a14_big_" plus the resolved icon.
     */
    public int getDisplayCircleIcon() {

        if(getDataType() == 1){

            switch (getCode()) {
                case "001":
                    return R.mipmap.a05_xingcyd;
                case "002":
                case "017":
                    return R.mipmap.a05_faqgt;
                case "003":
                    return R.mipmap.a05_shixsq;
                case "004":
                    return R.mipmap.a05_yewcl;
                case "005":
                    return R.mipmap.a05_wodxc;
                case "006":
                    return R.mipmap.a05_kaoqqd;
                case "007":
                    return R.mipmap.a05_guizzd;
                case "008":
                    return R.mipmap.a05_saoys;
                case "009":
                    return R.mipmap.a05_shenqwj;
                case "010":
                    return R.mipmap.a05_baobcx;
                case "011":
                    return R.mipmap.a05_daibrw;
                case "012":
                    return R.mipmap.a05_weidtz;
                case "013":
                    return R.mipmap.a05_yidtz;
                case "014":
                    return R.mipmap.a05_wodbiaod;
                case "015":
                    return R.mipmap.a05_woddd;
                case "016":
                    return R.mipmap.a05_yibsx;
                case "018":
                    return R.mipmap.a05_rensxx;
                case "019":
                    return R.mipmap.a05_wodpj;
                case "020":
                    return R.mipmap.a05_wodrw;
            }

        }else{
            // Non-type-1 entries always return here and never reach the fallback at the end of the
            // method.
            return ResourceUtils.getMipmapId("a14_big_" + getIcon());
        }
        return R.mipmap.a05_xingcyd;
    }


    public boolean isClassifyMenu() {
        return getDataType() == 2;
    }
    /**
        是否是首页的待办菜单
     */
    public boolean isPendMenu() {
        // Each home-menu predicate requires dataType 1 and compares code with the matching
        // HomeMenuType code. The same code on another dataType is not recognised.
        return getDataType() == 1 && HomeMenuType.BILL_PEND.getCode().equals(getCode());
    }
    public boolean isChatMenu(){
        return getDataType() == 1 && HomeMenuType.RECENT.getCode().equals(getCode());
    }
    public boolean isNoticesMenu(){
        return getDataType() == 1 && HomeMenuType.NOTICES.getCode().equals(getCode());
    }
    public boolean isMailMenu(){
        return getDataType() == 1 && HomeMenuType.MAIL_MENU.getCode().equals(getCode());
    }

    /**
     * Builds the map sent when an entry is submitted. Both "id" and "refId" hold getRefId, never
     * the id field. The icon is the resolved getIcon value, which for dataType 17 also rewrites
     * the stored icon. A "type" key is added only for dataType 10, 11 or 12 and is otherwise
     * absent.
     */
    public Map<String,Object> getSubmitData() {
        Map<String,Object> map = new HashMap<>();
        map.put("id", getRefId());
        map.put("refId", getRefId());
        map.put("dataType", getDataType());
        map.put("code", getCode());
        map.put("name", getName());
        map.put("icon", getIcon());
        if(dataType == 10 || dataType == 11|| dataType == 12){
            map.put("type","4");  // 这几种dataType提交时type为4
        }
        return map;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(refId);
        dest.writeInt(dataType);
        dest.writeString(busData);
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(mdName);
        dest.writeString(icon);
        dest.writeString(parentId);
        dest.writeString(isCommon);
        dest.writeString(type);
        dest.writeString(templateId);
        dest.writeString(tenantId);
        dest.writeString(commonSorts);
        dest.writeTypedList(dataList);
        dest.writeTypedList(templateList);
        // Writes the count before the pairs so the reader knows how many pairs follow.
        dest.writeInt(refData.size());
        for(Map.Entry<String,Object> entry : refData.entrySet()){
            dest.writeString(entry.getKey());
            // Each value is cast to Serializable, so a refData value that does not implement it
            // throws ClassCastException while parceling.
            dest.writeSerializable((Serializable) entry.getValue());
        }
        // Read back with MainMenuClassifyBean's class loader, so it must stay the last value on
        // both sides.
        dest.writeParcelable(classifyBean,flags);

    }
}
