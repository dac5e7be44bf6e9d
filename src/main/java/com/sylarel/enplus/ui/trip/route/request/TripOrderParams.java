/*
 * Builds the flat string-to-string request maps for the trip order calls: flight orders, flight
 * changes, hotel orders, supplementary trip nodes and car rentals. Each builder returns a new
 * HashMap that tags the request with a tripNodeType code ("000" flight, "001" hotel, "002"
 * supplementary, "003" car, as listed in buildTripNodeParams). The builders hold no state. Tenant
 * and creator ids come from UserSession, and everything else is copied from the beans passed in.
 * toSupplyRouteBean does the reverse for supplementary nodes: it reads back the same keys that
 * buildTripNodeParams writes. Inputs are dereferenced without null checks except where a step
 * below says otherwise.
 */
package com.sylarel.enplus.ui.trip.route.request;

import android.text.TextUtils;

import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.common.bean.CityBean;
import com.sylarel.enplus.ui.trip.airplane.bean.CabinBean;
import com.sylarel.enplus.ui.trip.airplane.bean.CabinChangeBean;
import com.sylarel.enplus.ui.trip.airplane.bean.FilghtIntent;
import com.sylarel.enplus.ui.trip.airplane.bean.FlightListBean;
import com.sylarel.enplus.ui.trip.airplane.bean.PassengerBean;
import com.sylarel.enplus.ui.trip.car_rental.activity.CarRentalActivity;
import com.sylarel.enplus.ui.trip.car_rental.bean.AddressBean;
import com.sylarel.enplus.ui.trip.car_rental.bean.FlightInfoBean;
import com.sylarel.enplus.ui.trip.car_rental.bean.PriceCouponInfo;
import com.sylarel.enplus.ui.trip.hotel.bean.HotelConfirmBean;
import com.sylarel.enplus.ui.trip.route.bean.AirplaneRouteBean;
import com.sylarel.enplus.ui.trip.route.bean.RouteLocalBean;
import com.sylarel.enplus.ui.trip.route.bean.SupplyRouteBean;
import com.sylarel.enplus.ui.trip.route.utils.TripDateUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All members are static and keep no fields, so concurrent calls share nothing but UserSession.
 * Each call hands the caller a map it can freely add to.
 */
public class TripOrderParams {

    /**
     * 机票下单参数
     */
    public static Map<String ,String> buildFlightOrderParams (FilghtIntent intent, String type, PassengerBean person) {
        //去程还是返程
        FlightListBean bean;
        // The leg chosen below decides which flight, cabin and date feed the price and flight
        // fields.
        CabinBean cabin;
        Date date;
        // "go".equals(type) is null-safe: any other value, null included, selects the return leg.
        if ("go".equals(type)) {
            bean = intent.getGoFlight();
            cabin = intent.getGoCabin();
            date = intent.getGoDate();
        } else {
            bean = intent.getBackFlight();
            cabin = intent.getBackCabin();
            date = intent.getBackDate();
        }

        // For both legs, departure comes from the intent's go city and arrival from its back city.
        // The chosen leg changes only the flight, cabin and date, not the city fields.
        CityBean startCity = intent.getGoCity();
        CityBean arrivalCity = intent.getBackCity();
        Map<String ,String> pam = new HashMap<>();
        pam.put("tripNodeType","000");
        // getUserInfoOrDefault is called again for each id. tenantId here is the org id, while
        // buildCarParams uses getTenantId.
        pam.put("tenantId", UserSession.getUserInfoOrDefault().getOrgId());
        pam.put("tripId","");
        pam.put("createId", UserSession.getUserInfoOrDefault().getUserId());
        // The total is computed by the cabin from the leg's date and the passenger, then turned
        // into a string by concatenation with "".
        pam.put("totalAmount", "" + cabin.getTotalPrice(date, person));
        pam.put("isShare","1");
        pam.put("depCityCh", startCity.getEnCityName());
        pam.put("arrCityCh", arrivalCity.getEnCityName());
        pam.put("depAirport", startCity.getCityCode());
        pam.put("arrAirport", arrivalCity.getCityCode());
        pam.put("depEnCityCode",startCity.getEnCityCode());
        pam.put("arrEnCityCode", arrivalCity.getEnCityCode());
        pam.put("arrivalDate", bean.getArriveDateStr());
        pam.put("takeoffTime", bean.getTakeoffTime());
        pam.put("arriveTime", bean.getArriveTime());
        // These fixed "000" flags mark a plain new order. buildChangeFlightParams differs mainly
        // in endorseFlag "001" and a filled fromEndorsePlane.
        pam.put("standardFlag","000");
        pam.put("standardMemo","");
        pam.put("fromEndorsePlane","");
        pam.put("endorseFlag","000");
        pam.put("refundFlag","000");
        pam.put("toEndorsePlane","");
        pam.put("backFlag","000");
        pam.put("planeStatus","000");
        pam.put("approvalPassFlag","000");
        // Passenger values are stored as returned. A null getter result becomes a null map value,
        // which HashMap accepts, rather than an empty string.
        pam.put("passengerId",person.getUserId());
        pam.put("passengerName",person.getName());
        pam.put("passengerMobile",person.getMobile());
        pam.put("idType",person.getIdType());
        pam.put("idNumber",person.getIdNumber());
        pam.put("classType", cabin.getClassType());
        pam.put("ticketNo","");
        // For a new order, ticket price and both fees come from the cabin. The change builder
        // takes the fees from the flight bean instead.
        pam.put("ticketPrice", cabin.getTicketPrice());
        pam.put("buildFee", cabin.getFee());
        pam.put("fuelFee", cabin.getTax());
        pam.put("refundAmount","");
        pam.put("changeAmount","");
        pam.put("endorseMemo","");
        pam.put("crrierCh", bean.getCarrierName());
        pam.put("flightNo", bean.getFlightNo());
        pam.put("actureFlightNo", bean.getActureFlightNo());
        pam.put("depAirportCh", bean.getDepAirportCh());
        pam.put("arrAirportCh", bean.getArrAirportCh());
        pam.put("fromTerminal", bean.getFromTerminal());
        pam.put("arrTerminal", bean.getArrTerminal());
        pam.put("stopCityCh", bean.getStopCityCh());
        pam.put("stopArriveTime", bean.getStopArriveTime());
        pam.put("stopAirportCh", bean.getStopAirportCh());
        pam.put("stopTakeoffTime", bean.getStopTakeoffTime());
        pam.put("airCode", bean.getCarrier());
        pam.put("cabin", cabin.getSeatCode());
        pam.put("salePrice", cabin.getSalePrice());
        pam.put("settlePrice", cabin.getSettlePrice());
        pam.put("rate","");
        // The four policy fields are copied together from the same cabin so they stay consistent
        // with its sale and settle prices.
        pam.put("policyId", cabin.getPolicyId());
        pam.put("policyPlatType", cabin.getPolicyPlatType());
        pam.put("policySign", cabin.getPolicySign());
        pam.put("policySource", cabin.getPolicySource());

        return pam;
    }

    /**
     * 改签参数
     */
    public static Map<String ,String> buildChangeFlightParams (FilghtIntent intent, PassengerBean person) {
        // Only the go flight is used; a change carries no leg selection.
        FlightListBean bean = intent.getGoFlight();
        // The rebuy data supplies the id written as fromEndorsePlane, the original ticket price,
        // the settle price and the policy fields. The chosen change cabin supplies the class,
        // seat, ticket price and sale price.
        AirplaneRouteBean rebuyIntent = intent.getRebuyFlightData();
        CabinChangeBean cabin = intent.getChangeCabin();

        CityBean startCity = intent.getGoCity();
        CityBean arrivalCity = intent.getBackCity();
        Map<String ,String> pam = new HashMap<>();
        pam.put("tripNodeType","000");
        pam.put("tenantId", UserSession.getUserInfoOrDefault().getOrgId());
        pam.put("tripId","");
        pam.put("createId", UserSession.getUserInfoOrDefault().getUserId());
        // totalAmount is the change cabin's sale price as-is, not a computed total as in
        // buildFlightOrderParams.
        pam.put("totalAmount", cabin.getSalePrice());
        pam.put("isShare","1");
        pam.put("depCityCh", startCity.getEnCityName());
        pam.put("arrCityCh", arrivalCity.getEnCityName());
        pam.put("depAirport", startCity.getCityCode());
        pam.put("arrAirport", arrivalCity.getCityCode());
        pam.put("depEnCityCode",startCity.getEnCityCode());
        pam.put("arrEnCityCode", arrivalCity.getEnCityCode());
        pam.put("arrivalDate", bean.getArriveDateStr());
        pam.put("takeoffTime", bean.getTakeoffTime());
        pam.put("arriveTime", bean.getArriveTime());
        pam.put("standardFlag","000");
        pam.put("standardMemo","");
        pam.put("fromEndorsePlane",rebuyIntent.getId());
        // "001" is what distinguishes this request from a new order, which sends "000".
        pam.put("endorseFlag","001");
        pam.put("refundFlag","000");
        pam.put("toEndorsePlane","");
        pam.put("backFlag","000");
        pam.put("planeStatus","000");
        pam.put("approvalPassFlag","000");
        pam.put("passengerId",person.getUserId());
        pam.put("passengerName",person.getName());
        pam.put("passengerMobile",person.getMobile());
        pam.put("idType",person.getIdType());
        pam.put("idNumber",person.getIdNumber());
        pam.put("classType", cabin.getClassType());
        pam.put("ticketNo","");
        pam.put("ticketPrice", cabin.getTicketPrice());
        // Only this builder sends originalTicketPrice, built by string concatenation of the rebuy
        // ticket price.
        pam.put("originalTicketPrice", rebuyIntent.getTicketPrice() + "");
        pam.put("buildFee", bean.getBuildFee());
        pam.put("fuelFee", bean.getFuelFee());
        pam.put("refundAmount","");
        pam.put("changeAmount","");
        pam.put("endorseMemo","");
        pam.put("crrierCh", bean.getCarrierName());
        pam.put("flightNo", bean.getFlightNo());
        pam.put("actureFlightNo", bean.getActureFlightNo());
        pam.put("depAirportCh", bean.getDepAirportCh());
        pam.put("arrAirportCh", bean.getArrAirportCh());
        pam.put("fromTerminal", bean.getFromTerminal());
        pam.put("arrTerminal", bean.getArrTerminal());
        pam.put("stopCityCh", bean.getStopCityCh());
        pam.put("stopArriveTime", bean.getStopArriveTime());
        pam.put("stopAirportCh", bean.getStopAirportCh());
        pam.put("stopTakeoffTime", bean.getStopTakeoffTime());
        pam.put("airCode", bean.getCarrier());
        pam.put("cabin", cabin.getSeatCode());
        pam.put("salePrice", cabin.getSalePrice());
        // Settle price and policy come from the rebuy data while salePrice comes from the new
        // cabin, so the two prices in one request can stem from different sources.
        pam.put("settlePrice", rebuyIntent.getSettlePrice());
        pam.put("rate","");
        pam.put("policyId", rebuyIntent.getPolicyId());
        pam.put("policyPlatType", rebuyIntent.getPolicyPlatType());
        pam.put("policySign", rebuyIntent.getPolicySign());
        pam.put("policySource", rebuyIntent.getPolicySource());

        return pam;
    }

    /**
     * 酒店下单参数
     */
    public static Map<String, String> buildHotelParams (HotelConfirmBean hotelBean, PassengerBean person) {

        Map<String ,String> pam = new HashMap<>();
        // The sentinel route id "EMPAY_ROUTE" and an empty or null route id both send an empty id.
        // Any other value is sent unchanged, e.g. "R12" gives id "R12".
        pam.put("id", (("EMPAY_ROUTE".equals(hotelBean.getRouteId()) || TextUtils.isEmpty(hotelBean.getRouteId())) ? "" : hotelBean.getRouteId()));
        pam.put("hotelCode", hotelBean.getHotelCode());
        pam.put("tripId", "");
        pam.put("hotelName", hotelBean.getHotelName());
        pam.put("roomTypeId", hotelBean.getRoomTypeId());
        pam.put("roomTypeName", hotelBean.getRoomTypeName());
        pam.put("totalAmount","" + hotelBean.getTotalSalePrice());
        // The night count comes from TripDateUtils.daysBetween on the same two dates that are
        // formatted below, so totalDays and the date strings agree.
        pam.put("totalDays", "" + TripDateUtils.daysBetween(hotelBean.getArrivalDate(), hotelBean.getDepartureDate()));
        pam.put("arrivalDate", DateUtils.formatDate(hotelBean.getArrivalDate(), "yyyy-MM-dd"));
        pam.put("departureDate", DateUtils.formatDate(hotelBean.getDepartureDate(), "yyyy-MM-dd"));
        pam.put("standardFlag","000");
        pam.put("status","000");
        pam.put("stayId", person.getUserId());
        pam.put("stayName", person.getName());
        pam.put("stayMobile", person.getMobile());
        pam.put("idType", person.getIdType());
        pam.put("idNumber", person.getIdNumber());
        pam.put("address", hotelBean.getAddress());
        pam.put("phone", hotelBean.getPhone());
        pam.put("ratePlanName", hotelBean.getRatePlanName());
        // Coordinates are turned into strings by concatenation, so a numeric value keeps its
        // default Java string form.
        pam.put("baiduLat", "" + hotelBean.getBaidulat());
        pam.put("baiduLon", "" + hotelBean.getBaidulon());
        pam.put("city", hotelBean.getPinYin());
        pam.put("cityName", hotelBean.getCityName());
        pam.put("enCityCode", hotelBean.getEnCityCode());
        pam.put("latestArrivalTime", hotelBean.getLastTime());
        // "001" marks a hotel node. Insertion order does not matter because HashMap keeps none.
        pam.put("tripNodeType", "001");
        pam.put("cost", hotelBean.getCost());
        pam.put("ratePlanId", hotelBean.getRatePlanId());
        pam.put("category", hotelBean.getCategory() + "");

        return pam;
    }

    /**
     * Builds a supplementary node ("002"). type "000" is a moving segment and "001" a stay, per
     * the codes below. The dates are passed as strings and also feed daysBetween for stays.
     */
    public static Map<String, String> buildTripNodeParams(String id, String tripId, String type, String arrivalDate, String departureDate, String code, String name, String classType, CityBean startCity, CityBean arrivalCity, String userId, String totalAmount, String explain) {

        Map<String ,String> pam = new HashMap<>();
        //行程类型  000 机票出行 001 酒店住宿 002 周边交通 003 用车服务
        pam.put("tripNodeType", "002");

        //行程节点的id
        pam.put("id", id);

        //行程id
        pam.put("tripId", tripId);

        //班次类型：000周边交通移动，001周边交通住宿
        pam.put("type", type);
        pam.put("arrivalDate", arrivalDate);
        pam.put("departureDate", departureDate);
        //交通工具编码
        pam.put("code", code);
        //交通工具名称
        pam.put("name", name);
        //服务等级
        pam.put("classType", classType);

        //出发城市
        if (startCity != null) {
            // City keys are added only for a non-null city, so a missing city leaves these keys
            // absent rather than empty.
            pam.put("startCity", startCity.getEnCityName());
            pam.put("startCityCode", startCity.getCityCode());
            pam.put("startEnCityCode", startCity.getEnCityCode());
        }

        //目的城市
        if (arrivalCity != null) {
            pam.put("arrivalCity", arrivalCity.getEnCityName());
            pam.put("arrivalCityCode", arrivalCity.getCityCode());
            pam.put("arrivalEnCityCode", arrivalCity.getEnCityCode());
        }

        //状态：000 待审批
        pam.put("status", "000");

        //审批通过标识:000未通过
        pam.put("approvalPassFlag", "000");

        //userId为空时取当前用户的id
        if (TextUtils.isEmpty(userId))
            pam.put("userId", UserSession.getUserInfoOrDefault().getUserId());
        else
            pam.put("userId", userId);

        pam.put("totalAmount", totalAmount);
        pam.put("explain", explain);

        //标准处理标识:000未处理
        pam.put("standardFlag", "000");
        pam.put("standardMemo", "");
        pam.put("createTime", "");
        pam.put("modifyTime", "");

        // type must be non-null here or equals throws NullPointerException. Only a stay ("001")
        // gets totalDays.
        if (type.equals("001")) {
            int days = TripDateUtils.daysBetween(arrivalDate, departureDate);
            pam.put("totalDays", days + "");
        }

        return pam;
    }

    /**
     * Copies the keys that buildTripNodeParams writes back into a SupplyRouteBean. The
     * startCityCode, EnCityCode and totalDays keys are not copied. nodeType comes from the bean's
     * own type, not from the stored values.
     */
    public static SupplyRouteBean toSupplyRouteBean(RouteLocalBean bean, List<PassengerBean> userList) {
        SupplyRouteBean object = new SupplyRouteBean();
        object.setId(bean.getValue("id"));
        object.setTripId(bean.getValue("tripId"));
        object.setType(bean.getValue("type"));
        object.setTripNodeType(bean.getValue("tripNodeType"));
        object.setArrivalDate(bean.getValue("arrivalDate"));
        object.setDepartureDate(bean.getValue("departureDate"));
        object.setCode(bean.getValue("code"));
        object.setName(bean.getValue("name"));
        object.setClassType(bean.getValue("classType"));
        object.setStartCity(bean.getValue("startCity"));
        object.setArrivalCity(bean.getValue("arrivalCity"));
        object.setStatus(bean.getValue("status"));
        object.setApprovalPassFlag(bean.getValue("approvalPassFlag"));
        object.setUserId(bean.getValue("userId"));
        object.setTotalAmount(bean.getValue("totalAmount"));
        object.setExplain(bean.getValue("explain"));
        object.setStandardFlag(bean.getValue("standardFlag"));
        object.setStandardMemo(bean.getValue("standardMemo"));
        object.setCreateTime(bean.getValue("createTime"));
        object.setModifyTime(bean.getValue("modifyTime"));
        object.setNodeType(bean.getType());
        // A null list leaves the bean's user list at whatever SupplyRouteBean starts with.
        if (userList != null)
            object.setUserList(userList);
        return object;
    }

    /**
     * Builds a car request ("003"). The start and end addresses, the start city and the person are
     * all dereferenced, so none may be null. flightFuture and detailBean are optional.
     */
    public static Map<String, String> buildCarParams(String orderId, String price, PassengerBean person, CityBean startCity, AddressBean start, String requireLevel, String dynamicMd5, String flat, AddressBean end, Date headDate, String carRentalType, CarRentalActivity.RentalMode rentalType, FlightInfoBean flightFuture, PriceCouponInfo.PriceDetail detailBean) {

        Map<String ,String> pam = new HashMap<>();
        //用车
        pam.put("tripNodeType", "003");
        pam.put("tripId", carRentalType);
        pam.put("rule", price);
        pam.put("type", orderId);
        pam.put("passengerPhone", person.getMobile());
        pam.put("passengerId", person.getUserId());
        pam.put("passengerName", person.getName());
        pam.put("city", startCity.getCityCode());
        pam.put("cityName", startCity.getEnCityName());
        pam.put("enCityCode", startCity.getEnCityCode());
        // Start coordinates go under the flat/flng keys and end coordinates under tlat/tlng, each
        // turned into a string by concatenation.
        pam.put("flat", start.getLat() + "");
        pam.put("flng", start.getLng() + "");
        pam.put("requireLevel", requireLevel);
        pam.put("dynamicMd5", dynamicMd5);
        pam.put("startName", start.getDisplayname());
        pam.put("startAddress", start.getAddress());
        pam.put("tlat", end.getLat() + "");
        pam.put("tlng", end.getLng() + "");
        pam.put("endName", end.getDisplayname());
        pam.put("endAddress", end.getAddress());
        pam.put("arrivalDate", DateUtils.formatDate(headDate, "yyyy-MM-dd"));
        // The null pattern is cast to String so the call resolves to the formatDate overload that
        // takes a String pattern. DateUtils then applies its own behaviour for a null pattern.
        pam.put("departureTime", DateUtils.formatDate(headDate, (String) null));
        pam.put("tenantId", UserSession.getUserInfoOrDefault().getTenantId());
        pam.put("estiMate", flat);
        pam.put("totalAmount", flat);
        // appTime is the time at which the map is built, not the pick-up time in headDate.
        pam.put("appTime", DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
        pam.put("id", "");
        // DIDI_CAR sends carType "0" and no flight or price-detail keys. Every other mode sends
        // "1".
        if (rentalType == CarRentalActivity.RentalMode.DIDI_CAR) {
            pam.put("carType", "0");
        } else {
            pam.put("carType", "1");

            // With flight info, any non-DIDI mode gets flightNo and flightDate. Only the pick-up
            // and drop-off modes also get prodType, depot and arrival codes.
            if (flightFuture != null) {
                        pam.put("flightNo", flightFuture.getFlightNo());
                        pam.put("flightDate", flightFuture.getFlightDate());

                        if (rentalType == CarRentalActivity.RentalMode.HUOLI_PICK_UP) {
                            pam.put("prodType", "1");
                            // For pick-up the flight's arrival airport is the depot, so the codes
                            // and the address pair run arrival-then-departure. Drop-off below is
                            // the mirror.
                            pam.put("depotCode", flightFuture.getFlightArrcode());
                            pam.put("arrCode", flightFuture.getFlightDepcode());
                            pam.put("flightAddress", flightFuture.getFlightArr() + "," + flightFuture.getFlightDep());
                        } else if (rentalType == CarRentalActivity.RentalMode.HUOLI_DROP_OFF) {
                            pam.put("prodType", "2");
                            pam.put("depotCode", flightFuture.getFlightDepcode());
                            pam.put("arrCode", flightFuture.getFlightArrcode());
                            pam.put("flightAddress", flightFuture.getFlightDep() + "," + flightFuture.getFlightArr());
                        }
            }


            // The price detail is serialized to a JSON string with JsonUtils, and only when one is
            // given.
            if (detailBean!=null){
                pam.put("priceDetail", JsonUtils.toJson(detailBean));
            }

        }
        return pam;
    }


}
