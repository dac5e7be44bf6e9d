/*
 * Holds one flight's listing data as strings (carrier, flight number, shared-flight fields,
 * departure, arrival and stop points, times, plane type, price, cabin, fees) plus an int seat
 * count, and can be passed between Android components as a Parcelable. Many getters turn a null
 * field into an empty string, so display code can compare with "" directly; the others return the
 * raw field, which may be null. Derived getters cut clock and date parts out of the time strings
 * and build icon names, a cabin label and a summary line. changeData overwrites most fields in
 * place from a FlightChangeListBean, and writeToParcel and the Parcel constructor must keep the
 * same field order.
 */
package com.sylarel.enplus.ui.trip.airplane.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FlightListBean implements Parcelable {

    /**
     * Fields are package-private and have no initial values, so every String starts null and
     * seatNum starts at 0 until a setter, changeData or the Parcel constructor fills them.
     */
    String segmentIndex;
    String carrier;
    String iconUrl;
    String carrierName;
    String carrierShortName;
    String flightNo;
    /**
     * isshare is only stored, read back and parcelled here; isDisplayShareAir decides whether to
     * show shared-flight data from actureFlightNo and flightNo instead.
     */
    String isshare;// 是否共享
    String actureFlightNo;// 实际航班号
    String shareAir;// 共享公司
    String depCity;
    String depCityCh;
    String arrCity;
    String arrCityCh;

    String depAirport;
    String depAirportCh;
    String arrAirport;
    String arrAirportCh;
    String stopCity;
    String stopCityCh;
    String stopAirport;
    String stopAirportCh;
    String stopTakeoffTime;
    String stopArriveTime;
    String stopNum;
    String fromTerminal;// 起飞航站楼
    String arrTerminal;// 降落航站楼

    /**
     * 起飞时间
     */
    String takeoffTime;

    /**
     * 到达时间
     */
    String arriveTime;

    String planeType;// 机型
    String airPlaneSize;// 机型大小
    String airPlaneSizeCh;// 机型大小 中文

    String price;// 金额
    String cabinType;// 舱位类型
    /**
     * Filled by setCabinList or changeData; after reading from a Parcel it always holds a newly
     * created list rather than null.
     */
    List<CabinChangeBean> cabinList;// 改签时候获得

    String buildFee;// 机建费
    String fuelFee;// 燃油税

    /**
     * Written to the Parcel last, after fuelFee.
     */
    int seatNum;// 有效座位数

    public int getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(int seatNum) {
        this.seatNum = seatNum;
    }

    public String getSegmentIndex() {
        return segmentIndex;
    }

    public void setSegmentIndex(String segmentIndex) {
        this.segmentIndex = segmentIndex;
    }

    public String getCarrier() {
        // A null carrier becomes "", which lets getIconStr call toLowerCase without a null check.
        if (null == carrier) {
            return "";
        }
        return carrier;
    }

    /**
     * Builds a relative path only for a non-empty carrier, lower-cased: carrier "XY" gives
     * "v3/icon_xy.png", while null or "" gives "".
     */
    public String getLogoStr() {
        if (carrier != null && !"".equals(carrier)) {
            return "v3/icon_" + carrier.toLowerCase() + ".png";
        }

        return "";
    }

    /**
     * Has no empty check, so a null or empty carrier yields the bare prefix "zicon_airplane_";
     * carrier "XY" gives "zicon_airplane_xy".
     */
    public String getIconStr() {
        return "zicon_airplane_" + getCarrier().toLowerCase();
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getCarrierName() {
        if (null == carrierName) {
            return "";
        }

        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public String getCarrierShortName() {
        return carrierShortName;
    }

    public void setCarrierShortName(String carrierShortName) {
        this.carrierShortName = carrierShortName;
    }

    public String getFlightNo() {
        if (null == flightNo) {
            return "";
        }

        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getIsshare() {
        return isshare;
    }

    public void setIsshare(String isshare) {
        this.isshare = isshare;
    }

    public String getActureFlightNo() {
        if (null == actureFlightNo) {
            return "";
        }
        return actureFlightNo;
    }

    public void setActureFlightNo(String actureFlightNo) {
        this.actureFlightNo = actureFlightNo;
    }

    public String getShareAir() {
        if (null == shareAir) {
            return "";
        }

        return shareAir;
    }

    public void setShareAir(String shareAir) {
        this.shareAir = shareAir;
    }

    /**
     * True only when an actual flight number exists and differs from flightNo; both values go
     * through the null-safe getters, so null counts as "". Example: flightNo "XY100" with
     * actureFlightNo "ZZ200" gives true, while actureFlightNo null or "XY100" gives false.
     */
    public boolean isDisplayShareAir() {
        if (!"".equals(getActureFlightNo()) && !getFlightNo().equals(getActureFlightNo())) {
            return true;
        }

        return false;
    }

    public String getDepCity() {
        return depCity;
    }

    public void setDepCity(String depCity) {
        this.depCity = depCity;
    }

    public String getDepCityCh() {
        return depCityCh;
    }

    public void setDepCityCh(String depCityCh) {
        this.depCityCh = depCityCh;
    }

    public String getArrCity() {
        return arrCity;
    }

    public void setArrCity(String arrCity) {
        this.arrCity = arrCity;
    }

    public String getArrCityCh() {
        return arrCityCh;
    }

    public void setArrCityCh(String arrCityCh) {
        this.arrCityCh = arrCityCh;
    }

    public String getDepAirport() {
        return depAirport;
    }

    public void setDepAirport(String depAirport) {
        this.depAirport = depAirport;
    }

    public String getDepAirportCh() {
        return depAirportCh;
    }

    public void setDepAirportCh(String depAirportCh) {
        this.depAirportCh = depAirportCh;
    }

    public String getArrAirport() {
        return arrAirport;
    }

    public void setArrAirport(String arrAirport) {
        this.arrAirport = arrAirport;
    }

    public String getArrAirportCh() {
        return arrAirportCh;
    }

    public void setArrAirportCh(String arrAirportCh) {
        this.arrAirportCh = arrAirportCh;
    }

    public String getStopCity() {
        return stopCity;
    }

    public void setStopCity(String stopCity) {
        this.stopCity = stopCity;
    }

    public String getStopCityCh() {
        if (null == stopCityCh) {
            return "";
        }

        return stopCityCh;
    }

    public void setStopCityCh(String stopCityCh) {
        this.stopCityCh = stopCityCh;
    }

    public String getStopAirport() {
        return stopAirport;
    }

    public void setStopAirport(String stopAirport) {
        this.stopAirport = stopAirport;
    }

    public String getStopAirportCh() {
        return stopAirportCh;
    }

    public void setStopAirportCh(String stopAirportCh) {
        this.stopAirportCh = stopAirportCh;
    }

    public String getStopTakeoffTime() {
        return stopTakeoffTime;
    }

    public void setStopTakeoffTime(String stopTakeoffTime) {
        this.stopTakeoffTime = stopTakeoffTime;
    }

    public String getStopArriveTime() {
        return stopArriveTime;
    }

    public void setStopArriveTime(String stopArriveTime) {
        this.stopArriveTime = stopArriveTime;
    }

    public String getStopNum() {
        return stopNum;
    }

    public void setStopNum(String stopNum) {
        this.stopNum = stopNum;
    }

    public String getFromTerminal() {
        if (null == fromTerminal) {
            return "";
        }

        return fromTerminal;
    }

    public void setFromTerminal(String fromTerminal) {
        this.fromTerminal = fromTerminal;
    }

    public String getArrTerminal() {
        if (null == arrTerminal) {
            return "";
        }

        return arrTerminal;
    }

    public void setArrTerminal(String arrTerminal) {
        this.arrTerminal = arrTerminal;
    }

    public String getTakeoffTime() {
        if (null == takeoffTime) {
            return "";
        }
        return takeoffTime;
    }

    /**
     * Returns takeoffTime as stored, null included, with no part cut out.
     */
    public String getTakeoffDateStr() {

        return takeoffTime;
    }

    /**
     * Only values longer than 16 characters are cut; substring(11, 16) takes indexes 11 to 15,
     * which for a value laid out as yyyy-MM-dd HH:mm:ss is the HH:mm part. A value of 16
     * characters or fewer, or null, is returned unchanged.
     */
    public String getTakeoffTimeStr() {
        if (null != takeoffTime && takeoffTime.length() > 16) {
            return takeoffTime.substring(11, 16);
        }

        return takeoffTime;
    }

    public void setTakeoffTime(String takeoffTime) {
        this.takeoffTime = takeoffTime;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    /**
     * Applies the same cut as getTakeoffTimeStr to arriveTime: a 19-character value gives its
     * characters 11 to 15, and anything of 16 characters or fewer comes back as is.
     */
    public String getArriveTimeStr() {
        if (null != arriveTime && arriveTime.length() > 16) {
            return arriveTime.substring(11, 16);
        }

        return arriveTime;
    }

    /**
     * Returns the first 10 characters, the yyyy-MM-dd part for that layout, only when the value is
     * longer than 11 characters; an 11-character value or null is returned whole.
     */
    public String getArriveDateStr() {
        if (null != arriveTime && arriveTime.length() > 11) {
            return arriveTime.substring(0, 10);
        }
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public String getPlaneType() {
        return planeType;
    }

    public void setPlaneType(String planeType) {
        this.planeType = planeType;
    }

    public String getAirPlaneSize() {
        return airPlaneSize;
    }

    public void setAirPlaneSize(String airPlaneSize) {
        this.airPlaneSize = airPlaneSize;
    }

    public String getAirPlaneSizeCh() {
        if (null == airPlaneSizeCh) {
            return "";
        }

        return airPlaneSizeCh;
    }

    public void setAirPlaneSizeCh(String airPlaneSizeCh) {
        this.airPlaneSizeCh = airPlaneSizeCh;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCabinType() {
        if (null == cabinType) {
            return "";
        }
        return cabinType;
    }

    public List<CabinChangeBean> getCabinList() {
        return cabinList;
    }

    public void setCabinList(List<CabinChangeBean> cabinList) {
        this.cabinList = cabinList;
    }

    public String getBuildFee() {
        return buildFee;
    }

    public void setBuildFee(String buildFee) {
        this.buildFee = buildFee;
    }

    public String getFuelFee() {
        return fuelFee;
    }

    public void setFuelFee(String fuelFee) {
        this.fuelFee = fuelFee;
    }

    /**
     * Maps the cabin code to a display label: "000" economy, "001" business and "002" first class.
     * Null or any other code gives "", and matching is exact, so "0" or " 000" fall through to the
     * empty result.
     */
    public String getCabinTypeCh() {

        if (cabinType != null) {
            switch (cabinType) {
                case "000":
                    return "经济舱";

                case "001":
                    return "公务舱";

                case "002":
                    return "头等舱";

                default:
                    break;
            }

        }


        return "";
    }

    public void setCabinType(String cabinType) {
        this.cabinType = cabinType;
    }


    /**
     * 获取其他的内容
     */
    public String getOtherStr() {
        // Builds carrier name plus flight number, then " | " and the plane type, then the size in
        // brackets. Example: carrierName "Air", flightNo "X1", planeType "320", airPlaneSizeCh "M"
        // gives "AirX1 | 320 (M)". With an empty flightNo the result starts with " | ", and the
        // size part appears only when a plane type is present.
        StringBuffer buffer = new StringBuffer();

        if (!"".equals(getFlightNo())) {
            buffer.append(getCarrierName() + getFlightNo());
        }

        // getPlaneType does not map null to "", so null is checked here before the empty test.
        if (getPlaneType() != null && !"".equals(getPlaneType())) {
            buffer.append(" | " + getPlaneType());
            if (!"".equals(getAirPlaneSizeCh())) {
                buffer.append(" (" + getAirPlaneSizeCh() + ")");
            }
        }
        return buffer.toString();
    }


    /**
     * Copies route, time, carrier, plane, stop, cabin-list, price, building-fee and seat values
     * from item onto this object in place; a null item leaves everything unchanged. Fields not set
     * here (segmentIndex, iconUrl, carrierShortName, isshare, actureFlightNo, shareAir, stopCity,
     * stopArriveTime, stopNum, airPlaneSize, cabinType, fuelFee) keep their earlier values.
     */
    public void changeData(FlightChangeListBean item) {
        if (null != item) {
            setAirPlaneSizeCh(item.getAirPlaneSizeCh());
            setArrAirport(item.getArrAirport());
            setArrAirportCh(item.getArrAirportCh());
            setArrCity(item.getArrCity());
            setArrCityCh(item.getArrCityCh());
            setArrTerminal(item.getArrTerminal());
            setFromTerminal(item.getFromTerminal());
            setArriveTime(item.getArriveTime());
            setCarrier(item.getCarrier());
            setCarrierName(item.getCarrierName());
            setFlightNo(item.getFlightNo());

            setDepAirport(item.getDepAirport());
            setDepAirportCh(item.getDepAirportCh());
            setDepCity(item.getDepCity());
            setDepCityCh(item.getDepCityCh());
            setPlaneType(item.getPlaneType());
            setStopAirport(item.getStopAirport());
            setStopAirportCh(item.getStopAirportCh());
            setStopCityCh(item.getStopCityCh());
            // stopTakeoffTime is cleared to "" on every call instead of being taken from item.
            setStopTakeoffTime("");
            setTakeoffTime(item.getTakeoffTime());

            setCabinList(item.getCabinList());
            setPrice(item.getPrice());
            setBuildFee(item.getBuildFee());

            setSeatNum(item.getSeatNum());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in declaration order, and the Parcel constructor reads them back in
     * exactly this order; adding, removing or reordering a field here must be mirrored there, or
     * every later field is read shifted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.segmentIndex);
        dest.writeString(this.carrier);
        dest.writeString(this.iconUrl);
        dest.writeString(this.carrierName);
        dest.writeString(this.carrierShortName);
        dest.writeString(this.flightNo);
        dest.writeString(this.isshare);
        dest.writeString(this.actureFlightNo);
        dest.writeString(this.shareAir);
        dest.writeString(this.depCity);
        dest.writeString(this.depCityCh);
        dest.writeString(this.arrCity);
        dest.writeString(this.arrCityCh);
        dest.writeString(this.depAirport);
        dest.writeString(this.depAirportCh);
        dest.writeString(this.arrAirport);
        dest.writeString(this.arrAirportCh);
        dest.writeString(this.stopCity);
        dest.writeString(this.stopCityCh);
        dest.writeString(this.stopAirport);
        dest.writeString(this.stopAirportCh);
        dest.writeString(this.stopTakeoffTime);
        dest.writeString(this.stopArriveTime);
        dest.writeString(this.stopNum);
        dest.writeString(this.fromTerminal);
        dest.writeString(this.arrTerminal);
        dest.writeString(this.takeoffTime);
        dest.writeString(this.arriveTime);
        dest.writeString(this.planeType);
        dest.writeString(this.airPlaneSize);
        dest.writeString(this.airPlaneSizeCh);
        dest.writeString(this.price);
        dest.writeString(this.cabinType);
        // writeList writes each element through Parcel's generic value writing, so the
        // CabinChangeBean items must be a type Parcel can write.
        dest.writeList(this.cabinList);
        dest.writeString(this.buildFee);
        dest.writeString(this.fuelFee);
        dest.writeInt(this.seatNum);
    }

    public FlightListBean() {
    }

    /**
     * Reads fields in the same sequence writeToParcel wrote them, with no version marker or field
     * count to check against.
     */
    protected FlightListBean(Parcel in) {
        this.segmentIndex = in.readString();
        this.carrier = in.readString();
        this.iconUrl = in.readString();
        this.carrierName = in.readString();
        this.carrierShortName = in.readString();
        this.flightNo = in.readString();
        this.isshare = in.readString();
        this.actureFlightNo = in.readString();
        this.shareAir = in.readString();
        this.depCity = in.readString();
        this.depCityCh = in.readString();
        this.arrCity = in.readString();
        this.arrCityCh = in.readString();
        this.depAirport = in.readString();
        this.depAirportCh = in.readString();
        this.arrAirport = in.readString();
        this.arrAirportCh = in.readString();
        this.stopCity = in.readString();
        this.stopCityCh = in.readString();
        this.stopAirport = in.readString();
        this.stopAirportCh = in.readString();
        this.stopTakeoffTime = in.readString();
        this.stopArriveTime = in.readString();
        this.stopNum = in.readString();
        this.fromTerminal = in.readString();
        this.arrTerminal = in.readString();
        this.takeoffTime = in.readString();
        this.arriveTime = in.readString();
        this.planeType = in.readString();
        this.airPlaneSize = in.readString();
        this.airPlaneSizeCh = in.readString();
        this.price = in.readString();
        this.cabinType = in.readString();
        // A fresh list is created before readList fills it, so cabinList is non-null after
        // unparcelling.
        this.cabinList = new ArrayList<CabinChangeBean>();
        // CabinChangeBean's class loader is passed so the list elements can be rebuilt as that
        // type.
        in.readList(this.cabinList, CabinChangeBean.class.getClassLoader());
        this.buildFee = in.readString();
        this.fuelFee = in.readString();
        this.seatNum = in.readInt();
    }

    /**
     * Android calls CREATOR to rebuild single objects and arrays from a Parcel; newArray only
     * allocates, leaving every slot null.
     */
    public static final Creator<FlightListBean> CREATOR = new Creator<FlightListBean>() {
        @Override
        public FlightListBean createFromParcel(Parcel source) {
            return new FlightListBean(source);
        }

        @Override
        public FlightListBean[] newArray(int size) {
            return new FlightListBean[size];
        }
    };
}
