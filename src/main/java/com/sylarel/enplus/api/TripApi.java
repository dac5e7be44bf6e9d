package com.sylarel.enplus.api;

import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.BaseMapData;
import com.sylarel.enplus.ui.trip.airplane.bean.CabinBean;
import com.sylarel.enplus.ui.trip.airplane.bean.FlightBean;
import com.sylarel.enplus.ui.trip.airplane.bean.FlightChangeListBean;
import com.sylarel.enplus.ui.trip.airplane.bean.FlightOverProofBean;
import com.sylarel.enplus.ui.trip.airplane.bean.PassengerBean;
import com.sylarel.enplus.ui.trip.airplane.bean.TicketRuleBean;
import com.sylarel.enplus.ui.trip.car_rental.bean.AddressBean;
import com.sylarel.enplus.ui.trip.car_rental.bean.CarOrderDetailBean;
import com.sylarel.enplus.ui.trip.car_rental.bean.CityPriceRuleBean;
import com.sylarel.enplus.ui.trip.car_rental.bean.DriverInfoBean;
import com.sylarel.enplus.ui.trip.car_rental.bean.FlightInfoBean;
import com.sylarel.enplus.ui.trip.car_rental.bean.FuturePriceBean;
import com.sylarel.enplus.ui.trip.car_rental.bean.PriceCouponInfo;
import com.sylarel.enplus.ui.trip.car_rental.bean.RequestInfoBean;
import com.sylarel.enplus.ui.trip.car_rental.bean.TripShareBean;
import com.sylarel.enplus.ui.trip.hotel.bean.HotelData;
import com.sylarel.enplus.ui.trip.hotel.bean.HotelDetailBean;
import com.sylarel.enplus.ui.trip.hotel.bean.HotelRateBean;
import com.sylarel.enplus.ui.trip.hotel.bean.LandmarkBean;
import com.sylarel.enplus.ui.trip.hotel.bean.TripPositionBean;
import com.sylarel.enplus.ui.trip.route.bean.CarPriceBean;
import com.sylarel.enplus.ui.trip.route.bean.CarRouteBean;
import com.sylarel.enplus.ui.trip.route.bean.ComplainOptionBean;
import com.sylarel.enplus.ui.trip.route.bean.RefundReasonBean;
import com.sylarel.enplus.ui.trip.route.bean.RelationRouteBean;
import com.sylarel.enplus.ui.trip.route.bean.RouteBean;
import com.sylarel.enplus.ui.trip.route.bean.RouteListBean;
import com.sylarel.enplus.ui.trip.route.bean.SafetyConvoyBean;
import com.sylarel.enplus.ui.trip.route.bean.SuppleNodePersonListBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * @Description 机票、酒店、用车提供的接口
 */
public interface TripApi {

    /*
     ********************************************  通用接口  ********************************************
      */

    /**
     * 申请页面-获取联程、往返机票(去程)列表
     * @param depAirport   起飞机场三字码
     * @param arrAirport   抵达机场三字码
     * @param carrier      航空公司二字简码
     * @param originalCabin   机票原舱位
     * @param originalDiscount   机票原折扣
     * @param planeNodeId  机票节点id 必填  (p,y,f,w,c,k,完全免票时为空。)
     * @param takeoffDate  起飞日期(必传 格式：YYYY-MM-DD)
     * @param passagerName   乘机人
     * @param policySource   差标来源： 往返往返程：0 去程 1返程
     * @param reasonId    改签原因id (第一步:改签原因id传空；第二步:改签原因id必传)
     * @param classType    改签时候展示用的舱位(该数据不要做逻辑判断)
     * @return
     */

    @POST("getChangeFlight.app")
    Observable<BaseData<List<FlightChangeListBean>>> getChangeFlights(
            @Query("depAirport") String depAirport, @Query("arrAirport") String arrAirport,
            @Query("carrier") String carrier, @Query("originalCabin") String originalCabin,
            @Query("originalDiscount") String originalDiscount, @Query("planeNodeId") String planeNodeId,
            @Query("takeoffDate") String takeoffDate, @Query("passagerName") String passagerName,
            @Query("policySource") String policySource, @Query("reasonId") String reasonId,
            @Query("classType") String classType
    );


    /**
     *  申请页面-联程机舱位联动查询
     * @param depAirport 起飞机场三字码
     * @param arrAirport 抵达机场三字码
     * @param depDate    起飞日期(必传 格式：YYYY-MM-DD)
     * @param flightNo   机票选择的(去程)    flightNo： 机票选择的(去程)
     * @param cabinType  去程机舱位联动时，则cabinType传去程的舱等；   返程时 cabinType传去程的折扣
     * @return
     */
    @POST("getCabinData.app")
    Observable<BaseData<List<CabinBean>>> getCabinData(
            @Query("depAirport") String depAirport,  @Query("arrAirport") String arrAirport, @Query("depDate") String depDate,
            @Query("flightNo") String flightNo,  @Query("cabinType") String cabinType
    );

    /**
     * 服务商切推接口 制定服务商最新报价
     * @param city 用车城市
     * @param telePhone 用车人手机号
     */
    @POST("getDdCarPriceResultInfoApp.app")
    Observable<BaseData<FuturePriceBean>> getCarPriceResult(
            @Query("telePhone") String telePhone, @Query("flat") double flat,
            @Query("flng") double flng, @Query("tlat") double tlat,
            @Query("tlng") double tlng, @Query("mapType") String mapType,
            @Query("requireLevel") String requireLevel, @Query("rule") String rule,
            @Query("city") String city, @Query("type") String type,
            @Query("departureTime") String departureTime
            );

    /**
     *  获取供应商报价
     * @param telePhone 用车人手机号
     */
    @POST("getPriceCouponInfo.app")
    Observable<BaseData<PriceCouponInfo>> getPriceCouponInfo(
            @Query("telePhone") String telePhone, @Query("flat") double flat,
            @Query("flng") double flng, @Query("tlat") double tlat,
            @Query("tlng") double tlng, @Query("mapType") String mapType,
            @Query("requireLevel") String requireLevel, @Query("rule") String rule,
            @Query("city") String city, @Query("type") String type,
            @Query("departureTime") String departureTime,
            @Query("prodType") String prodType,
            @Query("depotCode") String depotCode
    );

    /**
     * 申请页面-进入申请默认机票或者点击重选机票调用接口（返回去程、返程的机票信息）
     * @param depAirport      起飞机场三字码
     * @param arrAirport      抵达机场三字码
     * @param depDate         起飞日期(必传 格式：YYYY-MM-DD)
     * @param returnDate      返程日期：格式：YYYY-MM-DD)；单程、联程不需要传返程日期，往返必传。
     * @param cabinType       舱等：0 经济舱   1 公务舱；去程、返程机票都是一个舱位。
     * @param voyageType      行程类型：2 联程；3 往返
     * @return
     */

    @POST("getFlightData.app")
    Observable<BaseData<FlightBean>> getFlightData(
            @Query("depAirport") String depAirport,  @Query("arrAirport") String arrAirport, @Query("depDate") String depDate,
            @Query("returnDate") String returnDate,  @Query("cabinType") String cabinType,
            @Query("voyageType") String voyageType
            );


    /**
     * 	申请页面-查询历史乘机人（在线支付-查询，机票验舱使用。）
     * @param userIds  依次为：成员内部系统编码(record_id)、出行给人系统编码（user_id）。
     *                 type:0取携程系统编码，1取人员系统编码tr_userecord_id
     *                 配置：tr_comconfig

     * @return
     */
    @POST("tripHisContacts.app")
    Observable<BaseData<List<PassengerBean>>> getTripHistoryContacts(
            @Query("userIds") String userIds
    );


    /**
     * 有差旅节点改签
     */
    @POST("applyChangeTicket.app")
    Observable<BaseData<Map<String, Object>>> applyChangeTicket(@Query("originalNodeId") String originalNodeId,@Query("voyageList") String voyageList);

    /*
     ********************************************  机票接口  ********************************************
      */

    /**
     * 校验机票能否改签
     * @param planeNodeId    机票节点id
     * @param carrier        航司
     * @param flightNo       航班号
     * @param cabin          舱位
     * @param depAirport     起飞机场三字码
     * @param arrAirport     抵达机场三字码
     * @param takeoffTime    起飞时间
     * @param ticketPrice    票面价
     * @param changeReason   改签原因
     * @param tripId         出行单id
     * @param changeType     改签类型
     * @return
     */
    @POST("validateIsChangeApp.app")
    Observable<BaseData<Map<String,Object>>> validateIsChange(
            @Query("planeNodeId") String planeNodeId,
            @Query("carrier") String carrier,
            @Query("flightNo") String flightNo,
            @Query("cabin") String cabin,
            @Query("depAirport") String depAirport,
            @Query("arrAirport") String arrAirport,
            @Query("takeoffTime") String takeoffTime,
            @Query("ticketPrice") String ticketPrice,
            @Query("changeReason") String changeReason,
            @Query("tripId") String tripId,
            @Query("changeType") String changeType
    );

    /**
     * 获取价格日历
     * @param depAirport 起飞机场三字码
     * @param arrAirport 抵达机场三字码
     * @return
     */
    @POST("getPriceCalendar.app")
    Observable<BaseData<Map<String, String>>> getPriceCalendarData(
            @Query("depAirport") String depAirport,
            @Query("arrAirport") String arrAirport
    );

    /**
     * 申请页面-搜索框搜索航司（可能）
     * @param query 航司或者航班
     * @return
     */
    @POST("searchFlysByParams.app")
    Observable<BaseData<List<FlightInfoBean>>> searchFlysByParams(
            @Query("keyword") String query,
            @Query("flydate") String flydate,
            @Query("size") int size
    );


    /*
     ********************************************  酒店接口  ********************************************
      */

    /**
     *	获取酒店列表
     * @param city        所属城市
     * @param where       预置搜索项
     * @param price       搜索价格区间
     * @param position    预置搜索项
     * @param category    全部类型 0，舒适 1，豪华 2，公寓 3,高档 9
     * @param arrivalDate 入住时间  yyyy-mm-dd
     * @param departureDate   离开时间  yyyy-mm-dd
     * @param lat         酒店坐标lat  (03经纬度返回的地址信息会保留到8位小数，如果lat、lon传值，则不用pageSize为10的传参规则。传参和示例一致)
     * @param lon         酒店坐标lon
     * @param pageSize    每页记录条数
     * @param pageNo      页码
     * @param sortFields  排序字段  空，默认酒店返回排序 price 价格排序，star星级排序，done距离排序
     * @param sortRank    排行顺序  asc正序(距离正序）desc倒序(酒店非距离倒序）
     * @param landmarkSearch     是否进行坐标搜索   0是 |  1否
     *
     *           pageSize为10的规则：以当前提交的经纬度为中心点，距离在7千米内，且pageSize为10，返回酒店列表按sortFields 、sortRank规则排序，返回的每个酒店房间报价是当前最低价，
     *                               但过了7千米，且pageSize为10，返回酒店列表按sortFields 、sortRank规则排序，返回的每个酒店房间报价是brlist的第一个酒店价格
     *                              （所以这种情况每个酒店房间报价可能不是最低的。）
     *           如果lat、lon传值，则不用pageSize为10的传参规则。传参和示例一致）
     * @return
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("tripHotelList.app")
    Observable<BaseData<HotelData>> getHotelList(
            @Field("city") String city,
            @Field("where") String where,
            @Field("price") String price,
            @Field("position") String position,
            @Field("category") String category,
            @Field("arrivalDate") String arrivalDate,
            @Field("departureDate") String departureDate,
            @Field("lat") String lat,
            @Field("lon") String lon,
            @Field("pageSize") int pageSize,
            @Field("pageNo") int pageNo,
            @Field("sortFields") String sortFields,
            @Field("sortRank") String sortRank,
            @Field("landmarkSearch") String landmarkSearch
    );

    /**
     * 获取酒店详情
     * @param hotelId    酒店id
     * @return
     */
    @POST("tripHotelDetail.app")
    Observable<BaseData<HotelDetailBean>> getHotelDetail(
            @Query("hotelId") String hotelId
    );


    /**
     *  获取酒店最新价格
     * @param id    此数据的id: 酒店id
     * @param arrivalDate   入住日期
     * @param departureDate 	离店日期
     * @return
     */
    @POST("tripHotelRatePlan.app")
    Observable<BaseData<List<HotelRateBean>>> getHotelRatePlan(
            @Query("hotelId") String id,
            @Query("arrivalDate") String arrivalDate,
            @Query("departureDate") String departureDate
    );

    /**
     * 根据用户输入获取地址信息
     * @param type 0 高德地图 1腾讯地图
     * @param telePhone 搜索者的手机号
     * @param city     城市
     * @param input    用户输入
     * @return
     */

    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("getDdAddressInfoApp.app")
    Observable<BaseData<List<AddressBean>>> getAddressInfo(
            @Field("type") String type, @Field("telePhone") String telePhone,
            @Field("city") String city, @Field("input") String input
    );

    /**
     * 获取地标
     * @param city  入住城市
     * @param keyword
     * @param lat  当前坐标
     * @param lon
     * @return
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("searchTips.app")
    Observable<BaseData<List<LandmarkBean>>> searchTips(
            @Field("city") String city,
            @Field("keywords") String keyword,
            @Field("lat") String lat,
            @Field("lon") String lon
    );

    /**
     * 获取预订城市价格规则
     * @param telePhone
     * @param city
     * @return
     */
    @POST("getCitiesPriceInfoApp.app")
    Observable<BaseData<List<CityPriceRuleBean>>> getCityPriceRules(
            @Query("telePhone") String telePhone,
            @Query("city") String city,
            @Query("rule") String rule
    );

    /*
     ****************************************  成员管理接口  *******************************************
      */

    /**
     * 新增常旅客
     * @param userId
     * @param name 姓名
     * @param idType 类型 （''身份证','港澳通行证','中国护照','台湾通行证','港澳台居住证','外国人居留证','海外驾驶执照','台胞证'）
     * @param idNumber 证件号码
     * @param mobile 手机号唯一
     * @param flag 是否保存 0:保存 1:不保存
     * @param birthDay
     * @return
     */
    @POST("tripAddContacts.app")
    Observable<BaseData<PassengerBean>> addTripContact(
            @Query("userId") String userId,
            @Query("name") String name,
            @Query("idType") String idType,
            @Query("idNumber") String idNumber,
            @Query("mobile") String mobile,
            @Query("flag") String flag,
            @Query("birthDay") String birthDay
    );

    /**
     * 修改常旅客
     * @param id 出行记录主键id
     * @param userId
     * @param name 姓名
     * @param idType 类型 （''身份证','港澳通行证','中国护照','台湾通行证','港澳台居住证','外国人居留证','海外驾驶执照','台胞证'）
     * @param idNumber 证件号码
     * @param mobile 手机号唯一
     * @param flag 是否保存 0:保存 1:不保存
     * @param birthDay
     * @return
     */
    @POST("tripUpdateContacts.app")
    Observable<BaseData<String>> updateTripContact(
            @Query("id") String id,
            @Query("userId") String userId,
            @Query("name") String name,
            @Query("idType") String idType,
            @Query("idNumber") String idNumber,
            @Query("mobile") String mobile,
            @Query("flag") String flag,
            @Query("birthDay") String birthDay
    );

    /**
     * 查询航司常旅客信息(只使用于机票，酒店用车显示全部成员列表)
     * @param name 成员姓名(输入姓名为模糊查询)
     * @param userIds 成员id(已逗号隔开)
     * @return
     */
    @POST("tripQueryContacts.app")
    Observable<BaseData<List<PassengerBean>>> queryTripContacts(
            @Query("name") String name,
            @Query("userIds") String userIds
    );

    /*
     ******************************************  行程节点接口  ****************************************
      */

    /**
     * 条件查询差旅（根据日期）
     * @param reappointType 　　类型
     * @param tenanted   　状态
     * @return
     */
    @POST("reAppointmentByContionApp.app")
    Observable<BaseData<RequestInfoBean>> reappointByCondition(
            @Query("id") String reappointType,
            @Query("tenanted") String tenanted
    );

    /**
     * 	转移差旅
     * @param sourceTripId  　要移动的出行单id
     * @param sourceTripNodeType  　要移动的差旅节点类型(05-车、07-单独住宿、06-机票、08-火车、12-汽车、09-其他、02-电子机票X)
     *                              如果要移动整单则传出行单类型(02-出国、03-国内)
     * @param sourceTripNodeId   　要移动的差旅节点id，如果要移动整单，则传出行单id
     * @param targetTripId   　被移动到的出行单id
     * @param isDeleteTrip   　新加入的是否删除原差旅（1是0否）
     * @return
     */
    @POST("transferTravelNode.app")
    Observable<BaseData<Map<String, String>>> transferNodeData(
            @Query("sourceTripId") String sourceTripId,
            @Query("sourceTripNodeType") String sourceTripNodeType,
            @Query("sourceTripNodeId") String sourceTripNodeId,
            @Query("targetTripId") String targetTripId,
            @Query("isDeleteTrip") String isDeleteTrip
    );

    /**
     * 查询可转移的出行单列表
     * @param tripId 出行单id
     * @return
     */
    @POST("queryTransferableTravelList.app")
    Observable<BaseData<List<RouteListBean>>> queryTransferableTravelList(
            @Query("tripId") String tripId
    );

    /**
     * 查询可关联的出行单
     * @param type
     * @return
     */
    @POST("queryTripForRelation.app")
    Observable<BaseData<List<RelationRouteBean>>> queryTripForRelation(
            @Query("type") String type
    );

    /**
     * 分享出行单（普通发起人自制单）
     * @param refId 出行单主键id
     * @param shareType 出行单类型(02-出国、03-国内)
     * @param user_ids 分享人员列表（json数组）
     * @return
     */
    @FormUrlEncoded
    @POST("tripShare.app")
    Observable<BaseData<String>> tripShare(
            @Query("refId") String refId,
            @Query("tripType") String shareType,
            @Field(value = "toShareUser", encoded = true) String user_ids
    );

    /**
     * 查询用车配置
     * @return
     */
    @POST("queryCarComconfig.app")
    Observable<BaseData<Map<String, String>>> queryCarComconfig(
    );

    /**
     * 查询用车流程
     * @return
     */
    @POST("queryCarHasFlow.app")
    Observable<BaseData<Map<String, String>>> queryCarHasFlow(
    );

    /**
     * 自定义节点提交
     * @param tripId 出行单id
     * @param tripNodeId 节点id
     * @param tripNodeType 节点类型
     * @param addTripNode 节点信息（json）
     * @return
     */
    @FormUrlEncoded
    @POST("tripAddNewTripNode.app")
    Observable<BaseData<Map<String, Object>>> tripAddNewTripNode(
            @Query("tripId") String tripId,
            @Query("tripNodeId") String tripNodeId,
            @Query("tripNodeType") String tripNodeType,
            @Field(value = "addTripNode", encoded = true) String addTripNode
    );

    /**
     * 获取地标列表
     *
     * @return
     */
    @POST("tripGetPosition.app")
    Observable<BaseData<TripPositionBean>> getTripPosition(
            @Query("city") String city
    );
    /**
     * 查询出行单详情
     *
     * @return
     */
    @POST("queryTripDetail.app")
    Observable<BaseData<RouteBean>> queryTripDetail(
            @Query("id") String id
    );

    /**
     * 新获取出行单详情
     *
     * @return
     */
    @POST("queryTripNew.app")
    Observable<BaseData<RouteBean>> queryTripNew(
            @Query("id") String id
    );

    /**
     * 一个出行单有多个出行人且出行单日期一致时校验出行单日期
     * @param addTripNodeList  json数组，每项包含 userIds、startDate、endDate
     * @return
     */
    @FormUrlEncoded
    @POST("checkFlightNoByPassgener.app")
    Observable<BaseData<String>> checkFlightNoByPassgener(
            @Field(value = "addTripNodeList", encoded = true) String addTripNodeList
    );
    /**
     * 验证该出行是否有有效的出行时间段
     * @param id
     * @param tripStartDate
     * @param tripEndDate
     * @return
     */
    @POST("checkRepeatTripDate.app")
    Observable<BaseData<Map<String, String>>> checkRepeatTripDate(
            @Query("id") String id,
            @Query("tripStartDate") String tripStartDate,
            @Query("tripEndDate") String tripEndDate
    );

    /**
     * 节点补录校验
     * @param tripNodList 节点列表（json）
     * @param type
     * @param tripNodeType 节点类型
     * @return
     */
    @FormUrlEncoded
    @POST("checkSupplement.app")
    Observable<BaseData<Map<String, Map<String, String>>>> checkSupplement(
            @Field(value = "tripNodList", encoded = true) String tripNodList,
            @Query("type") String type,
            @Query("tripNodeType") String tripNodeType
    );

    /**
     * 节点补录校验，返回机票超标信息
     * @param tripNodList 节点列表（json）
     * @param type
     * @param tripNodeType 节点类型
     * @return
     */
    @FormUrlEncoded
    @POST("checkSupplement.app")
    Observable<BaseData<List<FlightOverProofBean>>> checkFlightOverProof(
            @Field(value = "tripNodList", encoded = true) String tripNodList,
            @Query("type") String type,
            @Query("tripNodeType") String tripNodeType
    );

    /**
     * 保存新增节点详情
     * @param id
     * @param addTripNodeList
     * @return
     */
    @FormUrlEncoded
    @POST("saveTripNode.app")
    Observable<BaseData<Map<String, Object>>> saveTripNode(
            @Query("id") String id,
            @Field(value = "addTripNodeList", encoded = true) String addTripNodeList
    );

    /**
     * 保存不属于出行单的节点
     * @param addTripNode 节点信息（json）
     * @return
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("saveWithoutTripNode.app")
    Observable<BaseData<Map<String, Object>>> saveWithoutTripNode(
            @Field(value = "addTripNode", encoded = true) String addTripNode
    );

    /**
     * 保存编辑后的出行节点
     * @param id 节点信息（json）
     * @return
     */
    @FormUrlEncoded
    @POST("updateTripNode.app")
    Observable<BaseData<String>> updateTripNode(
            @Field(value = "tripNode", encoded = true) String id
    );
    /**
     * 出行单运行后的修改保存
     * @param id
     * @param tripStartDate
     * @param tripEndDate
     * @param delayStartDate
     * @param delayEndDate
     * @param tripReason
     * @param addChangeReason
     * @return
     */
    @POST("saveTrip.app")
    Observable<BaseData<String>> saveTrip(
            @Query("id") String id,
            @Query("tripStartDate") String tripStartDate,
            @Query("tripEndDate") String tripEndDate,
            @Query("delayStartDate") String delayStartDate,
            @Query("delayEndDate") String delayEndDate,
            @Query("tripReason") String tripReason,
            @Query("addChangeReason") String addChangeReason
    );

    /**
     * 运行后修改出行单时，提交出行单。
     * @param id
     * @param tripStartDate
     * @param tripEndDate
     * @param delayStartDate
     * @param delayEndDate
     * @param tripReason
     * @param addChangeReason
     * @return
     */
    @POST("submitTrip.app")
    Observable<BaseData<Map<String, Object>>> submitTrip(
            @Query("id") String id,
            @Query("tripStartDate") String tripStartDate,
            @Query("tripEndDate") String tripEndDate,
            @Query("delayStartDate") String delayStartDate,
            @Query("delayEndDate") String delayEndDate,
            @Query("tripReason") String tripReason,
            @Query("addChangeReason") String addChangeReason
    );

    /**
     * 行程单中订单取消接口
     * @param id 节点id
     * @param type 节点类型
     * @param tripId 出行单主键id
     * @return
     */
    @POST("deleteTripNode.app")
    Observable<BaseData<String>> deleteTripNode(
            @Query("id") String id,
            @Query("tripNodeType") String type,
            @Query("tripId") String tripId
    );

    /**
     * 删除节点
     * @param id
     * @return
     */
    @POST("deleteTripNode.app")
    Observable<BaseData<Map<String, Object>>> deleteTripNodeById(
            @Query("id") String id
    );

    /**
     * 出行单作废
     * @param id
     */
    @POST("deleteTrip.app")
    Observable<BaseData<String>> deleteTrip(
            @Query("id") String id
    );

    /**
     * 关闭出行单
     * @param id
     */
    @POST("closeTrip.app")
    Observable<BaseData<String>> closeTrip(
            @Query("id") String id
    );

    /**
     * 结束出行单
     * @param id
     */
    @POST("endTrip.app")
    Observable<BaseData<Map<String, Object>>> endTrip(
            @Query("id") String id
    );

    /**
     * 出行单报销
     * @param id
     */
    @POST("tripExpense.app")
    Observable<BaseData<String>> tripExpense(
            @Query("id") String id
    );

    /**
     * 审批中的出行单设置预估费用
     * @param id
     * @param subsidyAmount
     * @return
     */
    @POST("updateSubsidyAmount.app")
    Observable<BaseData<String>> updateSubsidyAmount(
            @Query("id") String id,
            @Query("subsidyAmount") String subsidyAmount
    );

    /**
     * 新建出行单中的节点删除接口
     * @param id
     * @param type  节点类型
     * @return
     */
    @POST("cancelTripNode.app")
    Observable<BaseData<String>> cancelTripNode(
            @Query("id") String id,
            @Query("tripNodeType") String type
    );

    /**
     * @Description 差旅流程-条件查询行程单列表
     * @param pageNo  页码
     * @param pageSize 每页记录条数
     * @param searchFlag
     * @param searchText 搜索关键词，支持状态、出差人、费用投向
     * @return
     */
    @POST("queryMyTrip.app")
    Observable<BaseData<List<RouteListBean>>> queryMyTrip(
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize,
            @Query("searchFlag") String searchFlag,
            @Query("searchText") String searchText
    );

    /**
     * @Description 行程单中订单详情接口
     * @param type 类型 机票：06 、火车：08 、用车：05 、汽车：12 、其他：09  单独住宿：07
     * @param tripNodeId 出行单节点主键id
     * @return
     */
    @POST("queryTripNodeDetail.app")
    Observable<BaseData<SuppleNodePersonListBean>> queryTripNodeDetail(
            @Query("tripNodeType") String type,
            @Query("id") String tripNodeId
    );

    /**
     * @Description 行程单中订单详情接口
     * @param nodeIdList 节点id列表
     * @return
     */
    @FormUrlEncoded
    @POST("queryNodeDetailForApp.app")
    Observable<BaseData<List<com.google.gson.JsonObject>>> queryNodeDetailForApp(
            @Field(value = "nodeIdList", encoded = true) String nodeIdList
    );

        /*
     *****************************************  用车审批接口  ***************************************
      */

    /**
     * 查询用车订单详情
     */
    @POST("queryCarOrderDetail.app")
    Observable<BaseData<CarOrderDetailBean>> queryCarOrderDetail(
            @Query("id") String id,
            @Query("pId") String pId
    );

    /**
     * 查询用车订单详情（原始json）
     */
    @POST("queryCarOrderDetail.app")
    Observable<BaseData<com.google.gson.JsonObject>> queryCarOrderDetailJson(
            @Query("id") String id,
            @Query("pId") String pId
    );

    /**
     * 用车再次提交
     */
    @FormUrlEncoded
    @POST("carAgainSubmit.app")
    Observable<BaseData<Map<String, Object>>> carAgainSubmit(
            @Query("mainId") String mainId,
            @Query("pId") String pId,
            @Field(value = "customList", encoded = true) String customList,
            @Query("notice") String notice,
            @Query("slideFlag") String slideFlag,
            @Query("btnName") String btnName
    );

    /**
     * 用车终止
     */
    @POST("carStop.app")
    Observable<BaseData<Map<String, Object>>> carStop(
            @Query("mainId") String mainId,
            @Query("pId") String pId,
            @Query("slideFlag") String slideFlag,
            @Query("btnName") String btnName
    );

    /**
     * 用车加签
     */
    @POST("carSign.app")
    Observable<BaseData<Map<String, Object>>> carSign(
            @Query("mainId") String mainId,
            @Query("pId") String pId,
            @Query("signs") String signs,
            @Query("approvalComment") String approvalComment
    );

    /**
     * 用车同意
     */
    @FormUrlEncoded
    @POST("carAgree.app")
    Observable<BaseData<Map<String, Object>>> carAgree(
            @Query("mainId") String mainId,
            @Query("pId") String pId,
            @Field(value = "customList", encoded = true) String customList,
            @Query("notice") String notice,
            @Query("approvalComment") String approvalComment,
            @Query("slideFlag") String slideFlag,
            @Query("btnName") String btnName
    );

    /**
     * 用车转交
     */
    @FormUrlEncoded
    @POST("carPropose.app")
    Observable<BaseData<Map<String, Object>>> carPropose(
            @Query("mainId") String mainId,
            @Query("pId") String pId,
            @Field(value = "userList", encoded = true) String userList,
            @Query("approvalComment") String approvalComment
    );

    /**
     * 用车驳回
     */
    @FormUrlEncoded
    @POST("carReject.app")
    Observable<BaseData<Map<String, Object>>> carReject(
            @Query("mainId") String mainId,
            @Query("pId") String pId,
            @Field(value = "customList", encoded = true) String customList,
            @Query("notice") String notice,
            @Query("approvalComment") String approvalComment,
            @Query("slideFlag") String slideFlag,
            @Query("btnName") String btnName
    );

    /**
     * 用车收回
     */
    @POST("carTakeBack.app")
    Observable<BaseData<Map<String, Object>>> carTakeBack(
            @Query("mainId") String mainId,
            @Query("pId") String pId
    );

    /**
     * 获取司机信息
     */
    @POST("getOrderDriverByOrderId.app")
    Observable<BaseData<DriverInfoBean>> getOrderDriver(
            @Query("orderId") String orderId,
            @Query("id") String id,
            @Query("tenantId") String tenantId
    );

    /**
     * 获取用车订单详情
     */
    @POST("getDdCarOrderDetailInfo.app")
    Observable<BaseData<CarRouteBean>> getCarOrderDetailInfo(
            @Query("orderId") String orderId,
            @Query("passengerClat") String passengerClat,
            @Query("passengerClng") String passengerClng
    );

    /**
     * 获取用车费用明细
     */
    @POST("getOrderDetailInfoByOrderId.app")
    Observable<BaseData<List<CarPriceBean>>> getOrderDetailInfo(
            @Query("orderId") String orderId,
            @Query("id") String id
    );



        /*
     *****************************************  机票工作流接口  ***************************************
      */

    @FormUrlEncoded
    @POST("getTicketRuleApp.app")
    Observable<BaseData<List<TicketRuleBean>>> getTicketRuleApp(
            @Field(value = "ticketInfos", encoded = true) String ticketInfos
    );

    /**
     * @Description 申请机票退票接口
     * @return
     */
    @POST("applyReturnTicketApp.app")
    Observable<BaseData<String>> applyReturnTicketApp(
            @Query("planeNodeId") String refundno,
            @Query("changeType") String baggageorder,
            @Query("changeReason") String cause
    );


    /**
     * @Description 机票退票（获取退票原因）
     * @return
     */
    @POST("getReturnTicketReason.app")
    Observable<BaseData<List<RefundReasonBean>>> getReturnTicketReason(
    );
    /**
     * @Description 订单评价接口
     * @param orderId  订单id
     * @param id 评论id
     * @param level 订单评价等级
     * @param quickLanguage 可选择的评价标签，标签之间用逗号隔开
     * @param comment 评价内容
     * @return
     */
    @POST("commentSubmit.app")
    Observable<BaseData<Object>> commentSubmit(
            @Query("orderId") String orderId,
            @Query("id") String id,
            @Query("level") int level,
            @Query("quickLanguage") String quickLanguage,
            @Query("comment") String comment
    );
    /**
     * @Description 订单评论信息，是否可评论接口
     * @param orderId  订单id
     * @param id 评论id
     * @return
     */
    @POST("queryCommentInfo.app")
    Observable<BaseData<Map<String, String>>> queryCommentInfo(
            @Query("orderId") String orderId,
            @Query("id") String id
    );
    /**
     * @Description 	订单投诉原因选项接口
     * @param orderId  订单id
     * @return
     */
    @POST("queryReasonList.app")
    Observable<BaseData<List<ComplainOptionBean>>> queryReasonList(
            @Query("orderId") String orderId
    );

    /**
     * @Description 	订单投诉提交接口
     * @return
     */
    @POST("complaintSubmit.app")
    Observable<BaseData<BaseMapData>> complaintSubmit(
            @Query("orderId") String orderId,
            @Query("id") String id,
            @Query("type") String type,
            @Query("typeText") String typeText,
            @Query("parentId") String parentId,
            @Query("parentText") String parentText,
            @Query("content") String content
    );

    /**
     * @Description 	订单投诉信息接口
     * @return
     */
    @POST("queryComplaintInfo.app")
    Observable<BaseData<Map<String, String>>> queryComplaintInfo(
            @Query("orderId") String orderId,
            @Query("id") String id
    );


    /*
     *****************************************  查询配置信息处理接口  ***************************************
      */
    /**
     * @Description 	”查询预算控制提醒(complianceReminder)及公共配置（排除complianceReminder）接口
     * @param key  配置项
     * @return
     */
    @POST("queryComConfig.app")
    Observable<BaseData<Map<String, String>>> queryComConfig(
            @Query("key_") String key
    );

    /**
     * Returns, for the given trip, a map whose values are lists of string-to-string maps. The
     * parameter named key is sent as the tripId query parameter, and amount is sent as-is. Both
     * travel in the URL query string even though this is a POST, so the request body is empty.
     * Retrofit leaves out a query parameter whose value is null, so passing null for amount sends
     * only tripId.
     */
    @POST("queryRelationBillDetail.app")
    Observable<BaseData<Map<String, List<Map<String,String>>>>> queryRelationBillDetail(
            @Query("tripId") String key,
            @Query("amount") String amount
    );

    @POST("sortTripNode.app")
    @FormUrlEncoded
    Observable<BaseData<Map<String, Object>>> sortTripNode(
            @Query("id") String key,
            @Field(value = "sortNode", encoded = true) String amount
    );

    /**
     * @Description 差旅安全保障获取安全护航
     * @param city 出发城市
     * @param passengerPhone
     * @param orderId
     * @return
     */
    @POST("getSafetyConvoy.app")
    Observable<BaseData<List<SafetyConvoyBean>>> getSafetyConvoy(
            @Query("city") String city,
            @Query("passengerPhone") String passengerPhone,
            @Query("orderId") String orderId
    );

    /**
     * The endpoint path is spelled getOrderCanelInfoApp.app, and it must match the server route
     * exactly as written. The argument named mobileNum is sent under the query name telePhone. The
     * boolean force becomes the text "true" or "false" in the query string. A null orderId, id or
     * failReason drops that parameter from the request entirely rather than sending an empty
     * value. The response is an untyped map, so callers read fields by key and cast the values
     * themselves.
     */
    @POST("getOrderCanelInfoApp.app")
    Observable<BaseData<Map<String,Object>>>  getOrderCanelInfo(
            @Query("orderId") String orderId,
            @Query("telePhone") String mobileNum,
            @Query("force") boolean force,
            @Query("id") String id,
            @Query("failReason") String failReason
    );

    /**
     * 分享出行单
     * @param orderId 订单号
     */
    @POST("getTripShareDetail.app")
    Observable<BaseData<TripShareBean>> getTripShareDetail(
            @Query("orderId") String orderId
    );

    /*********************************** 搜索节点 ***************************************************/
    @POST("trQueryNewTripNode.app")
    Observable<BaseData<Map<String,Object>>>  trQueryNewTripNode(
            @Query("tripNodeId") String tripNodeId,
            @Query("tripNodeType") String tripNodeType
    );

    /**
     * The phone number is sent in the URL query string under the name passengerPhone, not in the
     * request body. Retrofit omits the parameter when the value is null. The status comes back as
     * a string-to-string map, so any numeric or flag values arrive as text and must be parsed by
     * the caller.
     */
    @POST("queryPassengerPhoneStatus.app")
    Observable<BaseData<Map<String,String>>>  queryPassengerPhoneStatus(
            @Query("passengerPhone") String passengerPhone
    );

    /**
     * 用车审批：收回
     * slideFlag -- 是否从列表滑动操作发起（app）
     */
    @POST("carTakeBack.app")
    Observable<BaseData<Map<String, Object>>> withdrawCar(
            @Query("mainId") String mainId,
            @Query("pId") String pId,
            @Query("slideFlag") String slideFlag,
            @Query("btnName") String btnName
    );

    /**
     * 查询航线的超标证明（改签时按出发、到达城市和日期）
     */
    @POST("queryFlightOverProof.app")
    Observable<BaseData<List<FlightOverProofBean>>> getFlightOverProof(
            @Query("fromCity") String fromCity,
            @Query("arriveCity") String arriveCity,
            @Query("beginDate") String beginDate
    );

    //查询乘车人的用车权限（是否超标）
    @POST("getCarPermission.app")
    Observable<BaseData<Map<String,String>>> getCarPermission(@Query("mobile") String mobile);

    /**
     * @Description 按节点id查询单个行程节点详情（无行程单的补录节点）
     * @param id 节点id
     * @param tripNodeType 节点类型，为空时由服务端按id判断
     * @return 节点详情（原始json，按类型再解析）
     */
    @POST("queryTripNodeById.app")
    Observable<BaseData<com.google.gson.JsonObject>> getTripNodeById(
            @Query("id") String id,
            @Query("tripNodeType") String tripNodeType
    );

    /**
     * 确认出行单
     */
    @POST("tripExpense.app")
    Observable<BaseData<String>> confirmRoute(
            @Query("id") String id
    );
}
