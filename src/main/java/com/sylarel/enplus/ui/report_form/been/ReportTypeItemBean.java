/*
 * Describes one report template entry and moves it between Android components as a Parcelable.
 * getReportTypeValue turns the type and reportType code strings into a ReportType. isCommonType
 * tells whether the entry is marked common, either for the home index or for the normal list.
 * getSubmitData packs the id, name and icon into a request map. writeToParcel and the Parcel
 * constructor must write and read the same fields in the same order.
 */
package com.sylarel.enplus.ui.report_form.been;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * Comments:报表中的模板化
 */

public class ReportTypeItemBean implements Parcelable{

    private String className;  //用户自定义的名称
    private String classId;  //用户自定义类型的id

    private String id;  //报表模板Id
    private String name;  //报表模板名称
    private String type; // 新的类型 001 人员
    private String reportType; // 新类型的子类
    private String icon;
    private String enableFlag;
    private String dataType;
    private int pid;
    private boolean isDisplay;
    private String   isCommon ; //是否是常用报表
    private String  indexReportCommon; //首页穿透是否常用报表
    private int commonSorts; //显示顺序
    private String isNewFlag ;

    /**
     * Returns "" instead of null; getType does the same, which getReportTypeValue relies on.
     */
    public String getIsNewFlag(){
        return null == isNewFlag ?"":isNewFlag;
    }
    public void  setIsNewFlag(String isNewFlag){
        this.isNewFlag = isNewFlag;
    }
    public String getReportType(){
        return reportType;
    }
    public void  setReportType(String reportType){
        this.reportType = reportType;
    }

    public String getClassName() {
        return className;
    }
    public void setClassName(String className){
        this.className = className ;
    }
     public String getName() {
        return name;
    }
    public void setName(String name){
        this.name = name ;
    }

    public String getClassId() {
        return classId;
    }
    public void setClassId(String classId){
        this.classId = classId ;
    }

    public String getId() {
        return id;
    }
    public void setId(String id){
        this.id = id ;
    }
    public String getIcon() {
        return icon;
    }

    /**
     * Both icon names are a fixed prefix plus the raw icon value, e.g. icon "5" gives
     * zicon_report_5 and zicon_report_edit_5.
     */
    public String getIconStr() {
        return "zicon_report_"+getIcon();
    }
    public String getIconEditStr() {
        return "zicon_report_edit_"+getIcon();
    }

    public void setIcon(String icon){
        this.icon = icon ;
    }
    public String getEnableFlag(){
        return enableFlag;
    }
    public void setEnableFlag(String enableFlag){
        this.enableFlag = enableFlag ;
    }
    public String getType(){
        if(null==type){
            return "";
        }
        return type;
    }

    public void setType(String type){
        this.type = type;
    }

    public int getPid() {
        return pid;
    }
    public void setPid(int pid) {
        this.pid = pid;
    }

    public boolean isDisplay(){
        return  isDisplay ;
    }
    public void setDisplay(boolean display){
        isDisplay = display;
    }

    public String getDataType() {
        return dataType;
    }
    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    /**
     * Only type "001" selects the custom branch; any other type, including a null one that getType
     * turns into "", goes to the fixed branch. Example: type "002" with reportType "005" gives
     * FIX_PROCESS, while type "001" with reportType "004" matches nothing and falls through to
     * CUSTOM_DETAIL.
     */
    public ReportType getReportTypeValue() {
        if("001".equals(getType())){ //自定义
            if("000".equals(getReportType())){  //明细类型
                return  ReportType.CUSTOM_DETAIL;
            }else if("001".equals(getReportType())){ //汇总类型
                return ReportType.CUSTOM_TOTAL;
            }else if("007".equals(getReportType())){
                return  ReportType.CUSTOM_TOTAL_ATTENDANCE;
            }else if("008".equals(getReportType())){
                return ReportType.CUSTOM;
            }

        }else{ //固定
            if("000".equals(getReportType())){
                return ReportType.FIX_BUDGET;
            }else if("004".equals(getReportType())){
                return ReportType.FIX_CONTRACT;
            }else if("005".equals(getReportType())){
                return ReportType.FIX_PROCESS;
            }else if("006".equals(getReportType())){
                return ReportType.FIX_BILL_DETAIL;
            }else if("007".equals(getReportType())){
                return  ReportType.CUSTOM_TOTAL_ATTENDANCE;
            }

        }
        // Any unmatched code, including a null reportType, ends here.
        return ReportType.CUSTOM_DETAIL;
    }

    public String getIsCommon() {
        return isCommon;
    }

    public void setIsCommon(String isCommon) {
        this.isCommon = isCommon;
    }

    public String getIndexReportCommon() {
        return indexReportCommon;
    }

    public void setIndexReportCommon(String indexReportCommon) {
        this.indexReportCommon = indexReportCommon;
    }
    /**
     * isIndex picks indexReportCommon over isCommon. The result is true only when the chosen field
     * is exactly "000", so null or any other value gives false.
     */
    public boolean isCommonType(boolean isIndex){
        if(isIndex){
            if(null!=indexReportCommon && "000".equals(indexReportCommon)){
                return  true;
            }
        }else{
            if(null!=isCommon && "000".equals(isCommon)){
                return  true;
            }
        }
        return false;
    }

    public int getCommonSorts() {
        return commonSorts;
    }

    public void setCommonSorts(int commonSorts) {
        this.commonSorts = commonSorts;
    }

    public ReportTypeItemBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the wire format: the Parcel constructor reads in exactly this order, so
     * adding or moving a field must change both places. The boolean is sent as one byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.className);
        dest.writeString(this.classId);
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.type);
        dest.writeString(this.reportType);
        dest.writeString(this.icon);
        dest.writeString(this.enableFlag);
        dest.writeString(this.dataType);
        dest.writeInt(this.pid);
        dest.writeByte(this.isDisplay ? (byte) 1 : (byte) 0);
        dest.writeString(this.isCommon);
        dest.writeString(this.indexReportCommon);
        dest.writeInt(this.commonSorts);
        dest.writeString(this.isNewFlag);
    }

    protected ReportTypeItemBean(Parcel in) {
        this.className = in.readString();
        this.classId = in.readString();
        this.id = in.readString();
        this.name = in.readString();
        this.type = in.readString();
        this.reportType = in.readString();
        this.icon = in.readString();
        this.enableFlag = in.readString();
        this.dataType = in.readString();
        this.pid = in.readInt();
        // Any nonzero byte reads back as true.
        this.isDisplay = in.readByte() != 0;
        this.isCommon = in.readString();
        this.indexReportCommon = in.readString();
        this.commonSorts = in.readInt();
        this.isNewFlag = in.readString();
    }

    /**
     * Lets Android rebuild single instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<ReportTypeItemBean> CREATOR = new Parcelable.Creator<ReportTypeItemBean>() {
        @Override
        public ReportTypeItemBean createFromParcel(Parcel source) {
            return new ReportTypeItemBean(source);
        }

        @Override
        public ReportTypeItemBean[] newArray(int size) {
            return new ReportTypeItemBean[size];
        }
    };

    /**
     * Builds a new map on each call. dataType is always the integer 17, not this bean's dataType
     * field, and refId carries the template id.
     */
    public Map<String,Object> getSubmitData(){
        Map<String,Object> paramMap = new HashMap<>();
            paramMap.put("refId",getId());
            paramMap.put("dataType", 17);
            paramMap.put("name",getName());
            paramMap.put("icon",getIcon());

        return paramMap;
    }
}
