/*
 * Carries the airline-ticket search and booking state between screens as one Parcelable: trip
 * type, outbound and return dates and cities, cabin class with its derived code, chosen flights
 * and cabins, rebooking data, a price map and a default passenger. Screens fill it through setters
 * and pass it on through a Parcel, where writeToParcel and the Parcel constructor must handle the
 * fields in the same order. Several getters substitute a default instead of returning null (dates,
 * berth, price map), while the string date getters return null for an unset date.
 */
package com.sylarel.enplus.ui.trip.airplane.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.common.bean.CityBean;
import com.sylarel.enplus.ui.trip.route.bean.AirplaneRouteBean;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 机票各页面数据交互实体
 */

public class FilghtIntent implements Parcelable {

    /**
     * A non-null, non-empty value makes isHasRouteId true; an empty string counts as absent.
     */
    private String routeId;
    private FilghtType type = FilghtType.SINGLE;
    private Date goDate;
    private Date backDate;
    private CityBean goCity;                    // 出发地
    private CityBean backCity;                  // 到达地
    private String berth;                       // 航班等级
    private String berthCode;                   // 舱位代码
    /**
     * Null or "go" makes isGoType true; any other value makes it false.
     */
    private String gobackType;                  // 转签时选择的行程方式

    private FlightListBean goFlight;            // 单程航班或者往返里程时去程航班
    private FlightListBean backFlight;          // 往返里程返程航班

    private CabinBean goCabin;                  // 去程舱位
    private CabinBean backCabin;                // 返程舱位

    private CabinChangeBean changeCabin;        // 转签trip特有的航段数据
    /**
     * isRebuy tests only whether this is non-null.
     */
    private AirplaneRouteBean rebuyFlightData;  // 转签带过来的机票行程
    /**
     * Starts as an empty HashMap in both constructors; writeToParcel reads its size, so it must be
     * non-null when the object is parceled.
     */
    private Map<String,String> priceMapData;    // 价格映射map
    private PassengerBean defaultPersonBean;      //默认的乘机人

    /**
     * A fresh instance is a one-way trip with an empty price map and every other field null.
     */
    public FilghtIntent() {
        this.priceMapData = new HashMap<>();
        this.type = FilghtType.SINGLE;  //默认单程
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public boolean isHasRouteId() {
        return this.routeId != null && !"".equals(this.routeId);
    }

    public FilghtType getType() {
        return type;
    }

    public PassengerBean getDefaultPersonBean() {
        return defaultPersonBean;
    }

    public void setDefaultPersonBean(PassengerBean defaultPersonBean) {
        this.defaultPersonBean = defaultPersonBean;
    }

    public void setType(FilghtType type) {
        this.type = type;
    }

    /**
     * When no outbound date is set, this returns the current time as a new object on each call
     * without storing it, so the field stays null and two calls can differ by milliseconds.
     */
    public Date getGoDate() {
        if(goDate == null){
            return new Date();
        }
        return goDate;
    }

    public void setGoDate(Date goDate) {
        this.goDate = goDate;
    }

    /**
     * Same fallback as getGoDate: an unset return date yields the current time and is not stored.
     */
    public Date getBackDate() {
        if(backDate == null) {
            return new Date();
        }
        return backDate;
    }

    /**
     * No fallback here, unlike getGoDate: an unset date gives null, a set one is formatted through
     * DateUtils with the pattern yyyy-MM-dd.
     */
    public String getGoDateStr() {
        if(goDate != null) {
            return DateUtils.formatDate(goDate, "yyyy-MM-dd");
        }
        return null;
    }

    public String getBackDateStr() {
        if(backDate != null) {
            return DateUtils.formatDate(backDate, "yyyy-MM-dd");
        }
        return null;
    }

    public void setBackDate(Date backDate) {
        this.backDate = backDate;
    }

    public CityBean getGoCity() {
        return goCity;
    }

    public void setGoCity(CityBean goCity) {
        this.goCity = goCity;
    }

    public CityBean getBackCity() {
        return backCity;
    }

    public void setBackCity(CityBean backCity) {
        this.backCity = backCity;
    }

    /**
     * Null becomes "", so setBerth's comparisons and callers need no null check.
     */
    public String getBerth() {
        if(berth==null){
            return "";
        }
        return berth;
    }

    public FlightListBean getGoFlight() {
        return goFlight;
    }

    public void setGoFlight(FlightListBean goFlight) {
        this.goFlight = goFlight;
    }

    public FlightListBean getBackFlight() {
        return backFlight;
    }

    public void setBackFlight(FlightListBean backFlight) {
        this.backFlight = backFlight;
    }

    public CabinBean getGoCabin() {
        return goCabin;
    }

    public void setGoCabin(CabinBean goCabin) {
        this.goCabin = goCabin;
    }

    public CabinBean getBackCabin() {
        return backCabin;
    }

    public void setBackCabin(CabinBean backCabin) {
        this.backCabin = backCabin;
    }

    public CabinChangeBean getChangeCabin() {
        return changeCabin;
    }

    public void setChangeCabin(CabinChangeBean changeCabin) {
        this.changeCabin = changeCabin;
    }

    public String getGobackType() {
        return gobackType;
    }

    public void setGobackType(String gobackType) {
        this.gobackType = gobackType;
    }

    public AirplaneRouteBean getRebuyFlightData() {
        return rebuyFlightData;
    }

    public void setRebuyFlightData(AirplaneRouteBean rebuyFlightData) {
        this.rebuyFlightData = rebuyFlightData;
    }

    /**
     * The field is null only after setPriceMapData(null); the empty map returned then is not
     * stored, so entries put into it are lost.
     */
    public Map<String, String> getPriceMapData() {
        if(priceMapData == null) {
            return new HashMap<>();
        }
        return priceMapData;
    }

    public void setPriceMapData(Map<String, String> priceMapData) {
        this.priceMapData = priceMapData;
    }

    public boolean isRebuy() {
        return rebuyFlightData != null;
    }

    public boolean isGoType() {
        return gobackType == null || "go".equals(gobackType);
    }

    /**
     * A null type, which can come back from a parcel written with type null, gives false.
     */
    public boolean isSingleType() {
        return type!=null && type == FilghtType.SINGLE;
    }

    /**
     * Also overwrites berthCode: "经济舱" gives "2", "公务/头等舱" gives "3", and any other value or null
     * (read as "" through getBerth) gives "". Call setBerthCode afterwards to force a different
     * code.
     */
    public void setBerth(String berth) {
        this.berth = berth;
        setBerthCode("经济舱".equals(getBerth())?"2":"公务/头等舱".equals(getBerth())?"3":"");  //根据航班等级设置舱位代码
    }

    public String getBerthCode() {
        return berthCode;
    }

    public void setBerthCode(String berthCode) {
        this.berthCode = berthCode;
    }

    /**
     * Any type other than SINGLE, including null, maps to "2", so a null type makes isSingleType
     * false and this method "2", which agree.
     */
    public String getFilghtTypeStr(){
        if(type==FilghtType.SINGLE){
            return "1";
        }else{
            return "2";
        }
    }
    //交换城市
    public void changeGoBack(){
        // Only the cities change sides; dates, flights and cabins stay where they were.
        CityBean tempCity = new CityBean();
        tempCity = goCity;
        goCity = backCity;
        backCity=tempCity;
    }
    /**
     * 0 means no file descriptors among the written values.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the format; the Parcel constructor reads the same sequence, so
     * adding or moving a field means changing both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.routeId);
        // The type is stored as its ordinal, -1 for null, so reordering the FilghtType constants
        // changes what a read parcel restores.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        // -1 marks a null date; a Date whose time is exactly -1 ms would also come back as null.
        dest.writeLong(this.goDate != null ? this.goDate.getTime() : -1);
        dest.writeLong(this.backDate != null ? this.backDate.getTime() : -1);
        dest.writeParcelable(this.goCity, flags);
        dest.writeParcelable(this.backCity, flags);
        dest.writeString(this.berth);
        dest.writeString(this.berthCode);
        dest.writeString(this.gobackType);
        dest.writeParcelable(this.goFlight, flags);
        dest.writeParcelable(this.backFlight, flags);
        dest.writeParcelable(this.goCabin, flags);
        dest.writeParcelable(this.backCabin, flags);
        dest.writeParcelable(this.changeCabin, flags);
        dest.writeParcelable(this.rebuyFlightData, flags);
        // The map is written as a count followed by alternating key and value strings.
        dest.writeInt(this.priceMapData.size());
        for (Map.Entry<String, String> entry : this.priceMapData.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
        dest.writeParcelable(this.defaultPersonBean, flags);
    }

    /**
     * Rebuilds an instance from writeToParcel's output, reading each nested Parcelable with its
     * own class's loader; unlike the public constructor, the type is not defaulted and may end up
     * null.
     */
    protected FilghtIntent(Parcel in) {
        this.routeId = in.readString();
        int tmpType = in.readInt();
        // -1 restores null; any other value indexes FilghtType.values().
        this.type = tmpType == -1 ? null : FilghtType.values()[tmpType];
        long tmpGoDate = in.readLong();
        this.goDate = tmpGoDate == -1 ? null : new Date(tmpGoDate);
        long tmpBackDate = in.readLong();
        this.backDate = tmpBackDate == -1 ? null : new Date(tmpBackDate);
        this.goCity = in.readParcelable(CityBean.class.getClassLoader());
        this.backCity = in.readParcelable(CityBean.class.getClassLoader());
        this.berth = in.readString();
        this.berthCode = in.readString();
        this.gobackType = in.readString();
        this.goFlight = in.readParcelable(FlightListBean.class.getClassLoader());
        this.backFlight = in.readParcelable(FlightListBean.class.getClassLoader());
        this.goCabin = in.readParcelable(CabinBean.class.getClassLoader());
        this.backCabin = in.readParcelable(CabinBean.class.getClassLoader());
        this.changeCabin = in.readParcelable(CabinChangeBean.class.getClassLoader());
        this.rebuyFlightData = in.readParcelable(AirplaneRouteBean.class.getClassLoader());
        int priceMapDataSize = in.readInt();
        // Always a new map sized to the written count; for example, a count of 3 reads three
        // key/value pairs.
        this.priceMapData = new HashMap<>(priceMapDataSize);
        for (int i = 0; i < priceMapDataSize; i++) {
            String key = in.readString();
            String value = in.readString();
            this.priceMapData.put(key, value);
        }
        this.defaultPersonBean = in.readParcelable(PassengerBean.class.getClassLoader());
    }
    /**
     * Android looks up this static field to recreate instances from a Parcel.
     */
    public static final Parcelable.Creator<FilghtIntent> CREATOR = new Parcelable.Creator<FilghtIntent>() {
        @Override
        public FilghtIntent createFromParcel(Parcel source) {
            return new FilghtIntent(source);
        }

        @Override
        public FilghtIntent[] newArray(int size) {
            return new FilghtIntent[size];
        }
    };

}
