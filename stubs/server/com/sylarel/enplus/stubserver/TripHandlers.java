package com.sylarel.enplus.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The travel (trip) endpoints with rules of their own: flight, cabin and hotel searches answered
 * from the seeds trip_flights / trip_hotels, the travel-standard check against trip_standards, and
 * the trips (trip_trips) and their legs (trip_nodes) the app books, with their states. See
 * data/endpoints/trip.json for the rows that name these classes.
 *
 * States kept here, as the app reads them:
 * trip tripStatus 000 unsubmitted, 001 in approval, 002 pending (rejected), 003 approved (not
 * started), 005 done, 007 closed; approvalPassFlag 001 once approved.
 * flight leg status 000 unsubmitted, 011 ticketed, 006 refunded; endorseFlag 001 changed.
 * hotel/car/supplementary leg status 000 unsubmitted, 001 booked, 006 cancelled.
 */
public final class TripHandlers {

    static final String TRIPS = "trip_trips";
    static final String NODES = "trip_nodes";

    private TripHandlers() {
    }

    // ------------------------------------------------------------------ flights

    /** getFlightData.app: the seeded flights of the route, dated with the asked day. */
    public static class FlightSearch implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            synchronized (store) {
                String cabinType = param(params, "cabinType");
                JsonObject out = new JsonObject();
                out.add("singleFlgihts", flights(store, param(params, "depAirport"), param(params, "arrAirport"),
                        param(params, "depDate"), cabinType));
                String back = param(params, "returnDate");
                if (!back.isEmpty() && "2".equals(param(params, "voyageType"))) {
                    out.add("returnFlgihts", flights(store, param(params, "arrAirport"), param(params, "depAirport"), back, cabinType));
                }
                return out;
            }
        }
    }

    /** Flights from dep to arr on the day, each with its cheapest cabin of the asked class. */
    static JsonArray flights(RecordStore store, String dep, String arr, String day, String cabinType) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject flight : store.collection("trip_flights")) {
            if (!matchesCity(flight, "depCity", "depAirport", dep) || !matchesCity(flight, "arrCity", "arrAirport", arr)) {
                continue;
            }
            JsonObject cheapest = null;
            for (JsonElement e : flight.getAsJsonArray("cabins")) {
                JsonObject cabin = e.getAsJsonObject();
                if (!cabinOfType(cabin, cabinType)) {
                    continue;
                }
                if (cheapest == null || num(cabin, "salePrice") < num(cheapest, "salePrice")) {
                    cheapest = cabin;
                }
            }
            if (cheapest == null) {
                continue;
            }
            JsonObject item = dated(flight, day);
            item.addProperty("price", text(cheapest, "salePrice"));
            item.addProperty("cabinType", text(cheapest, "classType"));
            item.addProperty("seatNum", Integer.parseInt(text(cheapest, "seatNum")));
            found.add(item);
        }
        Collections.sort(found, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return text(a, "takeoffTime").compareTo(text(b, "takeoffTime"));
            }
        });
        JsonArray out = new JsonArray();
        for (JsonObject item : found) {
            out.add(item);
        }
        return out;
    }

    /** A flight's seed as the list shows it on one day: without cabins, with full times. */
    static JsonObject dated(JsonObject flight, String day) {
        JsonObject item = flight.deepCopy();
        item.remove("cabins");
        item.remove("takeoff");
        item.remove("arrive");
        item.addProperty("takeoffTime", day + " " + text(flight, "takeoff") + ":00");
        String arriveDay = day;
        if (text(flight, "arrive").compareTo(text(flight, "takeoff")) < 0) {
            arriveDay = addDays(day, 1);
        }
        item.addProperty("arriveTime", arriveDay + " " + text(flight, "arrive") + ":00");
        return item;
    }

    /**
     * searchFlysByParams.app (the car screen's flight lookup): the seeded flights whose number or
     * airline holds the keyword, flown on flydate, at most size of them, as FlightInfoBean reads
     * them (flightHTerminal the departure terminal, flightTerminal the arrival one).
     */
    public static class FlightLookup implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            synchronized (store) {
                String keyword = param(params, "keyword").toUpperCase(Locale.ROOT);
                String day = param(params, "flydate");
                String size = param(params, "size");
                int max = size.isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(size);
                JsonArray out = new JsonArray();
                for (JsonObject flight : store.collection("trip_flights")) {
                    if (out.size() >= max) {
                        break;
                    }
                    if (keyword.isEmpty() || !(text(flight, "flightNo").toUpperCase(Locale.ROOT).contains(keyword)
                            || text(flight, "carrierName").contains(keyword))) {
                        continue;
                    }
                    JsonObject dated = dated(flight, day);
                    JsonObject item = new JsonObject();
                    item.addProperty("flightNo", text(flight, "flightNo"));
                    item.addProperty("flightDepcode", text(flight, "depAirport"));
                    item.addProperty("flightArrcode", text(flight, "arrAirport"));
                    item.addProperty("flightDep", text(flight, "depAirportCh"));
                    item.addProperty("flightArr", text(flight, "arrAirportCh"));
                    item.addProperty("flightHTerminal", text(flight, "fromTerminal"));
                    item.addProperty("flightTerminal", text(flight, "arrTerminal"));
                    item.addProperty("flightDeptimePlan", text(dated, "takeoffTime"));
                    item.addProperty("flightArrtimePlan", text(dated, "arriveTime"));
                    item.addProperty("flightDate", day);
                    out.add(item);
                }
                return out;
            }
        }
    }

    /** A city code matches the seed's city code or its airport code. */
    private static boolean matchesCity(JsonObject flight, String cityField, String airportField, String code) {
        return code.isEmpty() || code.equalsIgnoreCase(text(flight, cityField)) || code.equalsIgnoreCase(text(flight, airportField));
    }

    /** The search's cabin code: "2" economy, "3" business or first, anything else every class. */
    static boolean cabinOfType(JsonObject cabin, String cabinType) {
        String classType = text(cabin, "classType");
        if ("2".equals(cabinType)) {
            return "000".equals(classType);
        }
        if ("3".equals(cabinType)) {
            return "001".equals(classType) || "002".equals(classType);
        }
        return true;
    }

    /** getCabinData.app: the cabins of one flight. */
    public static class Cabins implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject flight = store.find("trip_flights", "flightNo", param(params, "flightNo"));
                if (flight == null) {
                    throw new EndpointTable.StubFailure("航班不存在");
                }
                JsonArray out = new JsonArray();
                for (JsonElement e : flight.getAsJsonArray("cabins")) {
                    JsonObject cabin = e.getAsJsonObject().deepCopy();
                    if (!cabinOfType(cabin, param(params, "cabinType"))) {
                        continue;
                    }
                    cabin.addProperty("flightNo", text(flight, "flightNo"));
                    cabin.addProperty("itemId", text(flight, "flightNo") + text(cabin, "seatCode"));
                    out.add(cabin);
                }
                return out;
            }
        }
    }

    /** getPriceCalendar.app: the lowest fare of the route for each of the next 60 days. */
    public static class PriceCalendar implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            synchronized (store) {
                String today = format(new Date(), "yyyy-MM-dd");
                double lowest = -1;
                for (JsonElement e : flights(store, param(params, "depAirport"), param(params, "arrAirport"), today, "")) {
                    double price = num(e.getAsJsonObject(), "price");
                    if (lowest < 0 || price < lowest) {
                        lowest = price;
                    }
                }
                JsonObject out = new JsonObject();
                if (lowest < 0) {
                    return out;
                }
                for (int i = 0; i < 60; i++) {
                    out.addProperty(addDays(today, i), String.valueOf((int) lowest));
                }
                return out;
            }
        }
    }

    /**
     * getTicketRuleApp.app: the refund and change rules of each ticket (ticketInfos: carrier,
     * flightNo, cabin, ticketParPrice, ...). Full-fare cabins change free and refund for 5% before
     * take-off (10% after); discount cabins pay 20% / 30% to change, 30% / 50% to refund, and may
     * not be endorsed to another airline.
     */
    public static class TicketRules implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            JsonArray out = new JsonArray();
            for (JsonObject ticket : objects(param(params, "ticketInfos"))) {
                double price = num(ticket, "ticketParPrice");
                boolean discount = "M".equals(text(ticket, "cabin"));
                double changeAgo = discount ? 0.2 : 0;
                double changeAfter = discount ? 0.3 : 0.05;
                double returnAgo = discount ? 0.3 : 0.05;
                double returnAfter = discount ? 0.5 : 0.1;
                JsonObject rule = new JsonObject();
                rule.addProperty("voyageType", text(ticket, "voyageType"));
                rule.addProperty("policySource", text(ticket, "policySource"));
                rule.addProperty("changeFeeAgo", money(price * changeAgo));
                rule.addProperty("changeFeeAfter", money(price * changeAfter));
                rule.addProperty("returnFeeAgo", money(price * returnAgo));
                rule.addProperty("returnFeeAfter", money(price * returnAfter));
                rule.addProperty("messageAgo", "起飞前2小时（含）以前");
                rule.addProperty("messageAfter", "起飞前2小时以后");
                rule.addProperty("isAllowedToSign", discount ? "不允许签转" : "允许签转");
                rule.addProperty("changeTicketRuleID", "C" + text(ticket, "cabin"));
                rule.addProperty("refundRuleID", "R" + text(ticket, "cabin"));
                rule.addProperty("changeTicketRuleInfo", discount ? "同等舱位变更收取票面价20%的变更费" : "起飞前免费变更");
                rule.addProperty("refundTicketRuleInfo", discount ? "收取票面价30%的退票费" : "收取票面价5%的退票费");
                rule.addProperty("remark", "以航空公司规定为准");
                out.add(rule);
            }
            return out;
        }
    }

    // ------------------------------------------------------------------ travel standard

    /**
     * checkSupplement.app: the travel-standard check of the legs in tripNodList. Flight legs
     * (booked, tripNodeType 000, or supplementary air, type 000) answer a list, one entry per
     * flight with each passenger's result; other legs answer {"hotelAlert": ..., "result": ...}.
     * A flight is over the standard when its cabin class is above the passenger's airClassType; a
     * hotel when its price a night is above hotelPrice. standardMode 000 forbids booking over the
     * standard, 001 asks for a reason.
     */
    public static class OverProof implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            synchronized (store) {
                List<JsonObject> legs = objects(param(params, "tripNodList"));
                boolean flights = false;
                for (JsonObject leg : legs) {
                    flights |= isAirLeg(leg);
                }
                if (flights) {
                    return flightResult(legs, user, store);
                }
                boolean excess = false;
                String mode = "001";
                for (JsonObject leg : legs) {
                    JsonObject standard = standard(store, personOf(leg, user));
                    mode = text(standard, "standardMode");
                    String type = text(leg, "tripNodeType");
                    if ("001".equals(type) || "001".equals(text(leg, "type"))) {
                        double nights = Math.max(1, num(leg, "totalDays"));
                        excess |= num(leg, "totalAmount") / nights > num(standard, "hotelPrice");
                    }
                }
                JsonObject alert = new JsonObject();
                alert.addProperty("isAlert", "001");
                JsonObject result = new JsonObject();
                result.addProperty("isExcess", excess ? "000" : "001");
                result.addProperty("standardMode", mode.isEmpty() ? "001" : mode);
                JsonObject out = new JsonObject();
                out.add("hotelAlert", alert);
                out.add("result", result);
                return out;
            }
        }
    }

    static boolean isAirLeg(JsonObject leg) {
        String type = text(leg, "tripNodeType");
        return "000".equals(type) || ("002".equals(type) && "000".equals(text(leg, "type")));
    }

    private static JsonArray flightResult(List<JsonObject> legs, JsonObject user, RecordStore store) {
        Map<String, JsonObject> byFlight = new LinkedHashMap<>();
        for (JsonObject leg : legs) {
            String flightNo = text(leg, "flightNo").isEmpty() ? text(leg, "code") : text(leg, "flightNo");
            JsonObject flight = byFlight.get(flightNo);
            if (flight == null) {
                flight = new JsonObject();
                flight.addProperty("flightNo", flightNo);
                flight.addProperty("takeoffTime", text(leg, "takeoffTime").isEmpty() ? text(leg, "arrivalDate") : text(leg, "takeoffTime"));
                flight.addProperty("isExcess", "001");
                flight.addProperty("standardMode", "001");
                flight.add("person", new JsonArray());
                byFlight.put(flightNo, flight);
            }
            String personId = personOf(leg, user);
            JsonObject standard = standard(store, personId);
            boolean excess = text(leg, "classType").compareTo(text(standard, "airClassType")) > 0
                    && !"001".equals(text(leg, "standardFlag"));
            JsonObject person = new JsonObject();
            person.addProperty("id", personId);
            person.addProperty("isExcess", excess ? "000" : "001");
            person.addProperty("standardMode", text(standard, "standardMode"));
            flight.getAsJsonArray("person").add(person);
            if (excess) {
                flight.addProperty("isExcess", "000");
                flight.addProperty("standardMode", text(standard, "standardMode"));
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject flight : byFlight.values()) {
            out.add(flight);
        }
        return out;
    }

    private static String personOf(JsonObject leg, JsonObject user) {
        for (String key : new String[]{"passengerId", "stayId", "userId"}) {
            if (!text(leg, key).isEmpty()) {
                return text(leg, key);
            }
        }
        return text(user, "userId");
    }

    /** The travel standard of a person (trip_standards), else the "default" record. */
    static JsonObject standard(RecordStore store, String userId) {
        JsonObject standard = store.find("trip_standards", "userId", userId);
        if (standard == null) {
            standard = store.find("trip_standards", "userId", "default");
        }
        return standard == null ? new JsonObject() : standard;
    }

    /**
     * checkFlightNoByPassgener.app: a passenger may hold one live ticket of a flight on a day; a
     * second booking of the same flight fails with the passenger's name.
     */
    public static class DuplicateFlight implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                for (JsonObject leg : objects(param(params, "addTripNodeList"))) {
                    for (JsonObject node : store.collection(NODES)) {
                        if ("000".equals(text(node, "tripNodeType"))
                                && text(node, "passengerId").equals(text(leg, "passengerId"))
                                && text(node, "flightNo").equals(text(leg, "flightNo"))
                                && text(node, "takeoffTime").equals(text(leg, "takeoffTime"))
                                && !"006".equals(text(node, "status"))) {
                            throw new EndpointTable.StubFailure(text(leg, "passengerName") + "已预订" + text(leg, "flightNo") + "航班");
                        }
                    }
                }
                return new JsonPrimitive("");
            }
        }
    }

    // ------------------------------------------------------------------ trips and legs

    /**
     * saveTripNode.app: adds the legs of addTripNodeList to trip id, or to a new unsubmitted trip
     * when id is empty; answers {"id": tripId}.
     */
    public static class SaveLegs implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject trip = tripOrNew(store, param(params, "id"), user);
                for (JsonObject leg : objects(param(params, "addTripNodeList"))) {
                    addLeg(store, trip, leg, user);
                }
                refreshTrip(store, trip);
                checkAbnormal(store, trip);
                JsonObject out = new JsonObject();
                out.addProperty("id", text(trip, "id"));
                return out;
            }
        }
    }

    /** The trip with this id, or a new unsubmitted trip of the user when id is empty. */
    static JsonObject tripOrNew(RecordStore store, String id, JsonObject user) throws EndpointTable.StubFailure {
        if (!id.isEmpty() && !"EMPAY_ROUTE".equals(id)) {
            JsonObject trip = store.find(TRIPS, "id", id);
            if (trip == null) {
                throw new EndpointTable.StubFailure("行程单不存在");
            }
            return trip;
        }
        JsonObject trip = new JsonObject();
        String now = format(new Date(), "yyyy-MM-dd HH:mm:ss");
        trip.addProperty("tripNo", "TR" + format(new Date(), "yyyyMMdd") + store.newId());
        trip.addProperty("createId", text(user, "userId"));
        trip.addProperty("createName", text(user, "name"));
        trip.addProperty("tenantId", text(user, "tenantId"));
        trip.addProperty("tripStatus", "000");
        trip.addProperty("approvalPassFlag", "000");
        trip.addProperty("tripReason", "");
        trip.addProperty("subsidyAmount", "0");
        trip.addProperty("createTime", now);
        trip.addProperty("modifyTime", now);
        return store.save(TRIPS, trip);
    }

    /** Amount columns: an empty value is kept as no value, as a number column keeps it. */
    static final List<String> AMOUNTS = java.util.Arrays.asList("ticketPrice", "buildFee", "fuelFee",
            "refundAmount", "changeAmount", "totalDays", "totalAmount", "salePrice", "settlePrice");

    /** Stores one leg under the trip, as the list and detail screens read it (all text). */
    static JsonObject addLeg(RecordStore store, JsonObject trip, JsonObject leg, JsonObject user) {
        JsonObject node = new JsonObject();
        for (Map.Entry<String, JsonElement> e : leg.entrySet()) {
            if (AMOUNTS.contains(e.getKey()) && (e.getValue().isJsonNull() || e.getValue().getAsString().trim().isEmpty())) {
                continue;
            }
            node.addProperty(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().isJsonPrimitive()
                    ? e.getValue().getAsString() : e.getValue().toString());
        }
        if (!text(node, "id").isEmpty() && store.find(NODES, "id", text(node, "id")) == null) {
            node.remove("id");
        }
        node.addProperty("tripId", trip == null ? "" : text(trip, "id"));
        if (text(node, "createId").isEmpty()) {
            node.addProperty("createId", text(user, "userId"));
        }
        node.addProperty("tenantId", text(user, "tenantId"));
        if (text(node, "status").isEmpty()) {
            node.addProperty("status", "000");
        }
        if ("003".equals(text(node, "tripNodeType")) && text(node, "orderId").isEmpty()) {
            node.addProperty("orderId", format(new Date(), "yyyyMMddHHmmss") + store.newId());
        }
        if (text(node, "approvalPassFlag").isEmpty()) {
            node.addProperty("approvalPassFlag", "000");
        }
        if ("002".equals(text(node, "tripNodeType"))) {
            node.addProperty("supplyType", text(node, "type"));
        }
        if (text(node, "carrierCh").isEmpty() && !text(node, "crrierCh").isEmpty()) {
            node.addProperty("carrierCh", text(node, "crrierCh"));
        }
        String now = format(new Date(), "yyyy-MM-dd HH:mm:ss");
        if (text(node, "createTime").isEmpty()) {
            node.addProperty("createTime", now);
        }
        node.addProperty("modifyTime", now);
        node.addProperty("tripDate", legDate(node));
        return store.save(NODES, node);
    }

    /** The day a leg starts: take-off, arrival (hotel), departure (car). */
    static String legDate(JsonObject node) {
        for (String key : new String[]{"takeoffTime", "arrivalDate", "departureTime", "departureDate"}) {
            String value = text(node, key);
            if (value.length() >= 10) {
                return value.substring(0, 10);
            }
        }
        return format(new Date(), "yyyy-MM-dd");
    }

    /** The last day a leg covers: a hotel's departure, else its start day. */
    static String legEnd(JsonObject node) {
        String type = text(node, "tripNodeType");
        if (("001".equals(type) || "002".equals(type)) && text(node, "departureDate").length() >= 10) {
            return text(node, "departureDate").substring(0, 10);
        }
        if (text(node, "arriveTime").length() >= 10) {
            return text(node, "arriveTime").substring(0, 10);
        }
        return legDate(node);
    }

    /** The legs of a trip, by start time. */
    static List<JsonObject> legs(RecordStore store, String tripId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject node : store.collection(NODES)) {
            if (tripId.equals(text(node, "tripId"))) {
                out.add(node);
            }
        }
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return (legDate(a) + text(a, "takeoffTime")).compareTo(legDate(b) + text(b, "takeoffTime"));
            }
        });
        return out;
    }

    /** Sets a trip's dates, total and summary from its legs. */
    static void refreshTrip(RecordStore store, JsonObject trip) {
        String start = "";
        String end = "";
        double total = 0;
        StringBuilder summary = new StringBuilder();
        for (JsonObject node : legs(store, text(trip, "id"))) {
            if (start.isEmpty() || legDate(node).compareTo(start) < 0) {
                start = legDate(node);
            }
            if (end.isEmpty() || legEnd(node).compareTo(end) > 0) {
                end = legEnd(node);
            }
            if (!"006".equals(text(node, "status")) && !"008".equals(text(node, "status"))) {
                total += num(node, "totalAmount");
            } else if ("008".equals(text(node, "status"))) {
                total += num(node, "refundAmount");
            }
            if (summary.length() > 0) {
                summary.append("；");
            }
            summary.append(legSummary(node));
        }
        if (!start.isEmpty()) {
            trip.addProperty("tripStartDate", start);
            trip.addProperty("tripEndDate", end);
        }
        trip.addProperty("tripTotalAmount", money(total));
        trip.addProperty("summary", summary.toString());
        trip.addProperty("modifyTime", format(new Date(), "yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * An itinerary is abnormal when it flies somewhere but books a hotel in a city none of its
     * flights reaches; the traveller then gets an abnormal-itinerary notice (type 046, once a
     * trip) whose characters 11 to 23 are the link the reminder screen opens.
     */
    static void checkAbnormal(RecordStore store, JsonObject trip) {
        if (trip.has("abnormalNotified")) {
            return;
        }
        List<String> reached = new ArrayList<>();
        List<JsonObject> hotels = new ArrayList<>();
        for (JsonObject node : legs(store, text(trip, "id"))) {
            if ("000".equals(text(node, "tripNodeType")) && !"008".equals(text(node, "status"))) {
                reached.add(text(node, "arrCityCh"));
            } else if ("001".equals(text(node, "tripNodeType"))) {
                hotels.add(node);
            }
        }
        for (JsonObject hotel : hotels) {
            if (!reached.isEmpty() && !reached.contains(text(hotel, "cityName"))) {
                trip.addProperty("abnormalNotified", true);
                notice(store, text(trip, "createId"), "046", text(trip, "id"), "行程异常提醒",
                        "行程异常，请点击链接：" + "m.sylarel.cn" + "。行程单" + text(trip, "tripNo") + "中的酒店"
                                + text(hotel, "hotelName") + "（" + text(hotel, "cityName") + "）不在航班到达城市"
                                + String.join("、", reached) + "。");
                return;
            }
        }
    }

    /** One line telling a leg: "北京-上海 CA1501", "北京 如家酒店", ... */
    static String legSummary(JsonObject node) {
        switch (text(node, "tripNodeType")) {
            case "000":
                return text(node, "depCityCh") + "-" + text(node, "arrCityCh") + " " + text(node, "flightNo");
            case "001":
                return text(node, "cityName") + " " + text(node, "hotelName");
            case "003":
                return text(node, "startName") + "-" + text(node, "endName");
            default:
                return (text(node, "startCity") + " " + text(node, "arrivalCity") + " " + text(node, "name")).trim();
        }
    }

    /**
     * queryTripDetail.app / queryTripNew.app: the trip with its legs grouped by day
     * (tripNodeList: [{tripDate, tripList: [leg, ...]}]).
     */
    public static class TripDetail implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject trip = store.find(TRIPS, "id", param(params, "id"));
                if (trip == null) {
                    throw new EndpointTable.StubFailure("行程单不存在");
                }
                syncWithBill(store, trip);
                return detail(store, trip, user);
            }
        }
    }

    static JsonObject detail(RecordStore store, JsonObject trip, JsonObject user) {
        JsonObject out = trip.deepCopy();
        Map<String, JsonArray> days = new LinkedHashMap<>();
        for (JsonObject node : legs(store, text(trip, "id"))) {
            JsonArray day = days.get(legDate(node));
            if (day == null) {
                day = new JsonArray();
                days.put(legDate(node), day);
            }
            JsonObject leg = node.deepCopy();
            leg.addProperty("tripStatus", text(trip, "tripStatus"));
            day.add(leg);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> e : days.entrySet()) {
            JsonObject day = new JsonObject();
            day.addProperty("tripDate", e.getKey());
            day.add("tripList", e.getValue());
            list.add(day);
        }
        out.add("tripNodeList", list);
        out.addProperty("curUserId", text(user, "userId"));
        if (text(trip, "delayStartDate").isEmpty()) {   // not yet changed: 改期日期 starts from the plan's dates
            out.addProperty("delayStartDate", text(trip, "tripStartDate"));
            out.addProperty("delayEndDate", text(trip, "tripEndDate"));
        }
        JsonObject bill = text(trip, "billId").isEmpty() ? null : store.find(BillHandlers.BILLS, "id", text(trip, "billId"));
        if (bill != null) {
            JsonObject info = new JsonObject();
            for (String key : new String[]{"id", "formId", "pId", "name", "type", "createId", "tenantId"}) {
                info.addProperty(key, text(bill, key));
            }
            info.addProperty("tripId", text(trip, "id"));
            info.addProperty("billStatus", text(bill, "billStatus"));
            info.add("btnList", BillHandlers.buttons(store, bill, text(user, "userId")));
            out.add("billInfo", info);
        }
        return out;
    }

    /**
     * queryNodeDetailForApp.app: the legs named in nodeIdList ([{id, tripNodeType, ...}]), each
     * with its trip's number and states.
     */
    public static class LegDetails implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            synchronized (store) {
                JsonArray out = new JsonArray();
                for (JsonObject asked : objects(param(params, "nodeIdList"))) {
                    JsonObject node = store.find(NODES, "id", text(asked, "id"));
                    if (node != null) {
                        out.add(withTrip(store, node));
                    }
                }
                return out;
            }
        }
    }

    /** queryTripNodeById.app: one leg by id; a car order without a trip as queryCarOrderDetail.app answers it. */
    public static class LegById implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject node = store.find(NODES, "id", param(params, "id"));
                if (node == null) {
                    throw new EndpointTable.StubFailure("行程节点不存在");
                }
                if ("003".equals(text(node, "tripNodeType")) && text(node, "tripId").isEmpty()) {
                    return new CarOrder().run(row, params, user, store);   // the car page reads it as 用车详情
                }
                return withTrip(store, node);
            }
        }
    }

    static JsonObject withTrip(RecordStore store, JsonObject node) {
        JsonObject trip = store.find(TRIPS, "id", text(node, "tripId"));
        if (trip != null) {
            syncWithBill(store, trip);
        }
        JsonObject out = node.deepCopy();
        if ("000".equals(text(node, "tripNodeType"))) {
            // the ticket's passenger, as a change rebuilds the order from it
            JsonObject passenger = new JsonObject();
            passenger.addProperty("userId", text(node, "passengerId"));
            passenger.addProperty("name", text(node, "passengerName"));
            passenger.addProperty("mobile", text(node, "passengerMobile"));
            passenger.addProperty("idType", text(node, "idType"));
            passenger.addProperty("idNumber", text(node, "idNumber"));
            JsonArray users = new JsonArray();
            users.add(passenger);
            out.add("userList", users);
        }
        if ("002".equals(text(node, "tripNodeType"))) {
            // a self-booked leg's people (its userId list); its flight's one day (sent as arrivalDate) is the departure
            JsonArray users = new JsonArray();
            for (String id : text(node, "userId").split(",")) {
                if (!id.trim().isEmpty()) {
                    JsonObject person = new JsonObject();
                    person.addProperty("userId", id.trim());
                    person.addProperty("name", BillHandlers.userName(store, id.trim()));
                    users.add(person);
                }
            }
            out.add("userList", users);
            if ("000".equals(text(node, "type")) && text(node, "departureDate").isEmpty()) {
                out.addProperty("departureDate", text(node, "arrivalDate"));
            }
        }
        if (trip != null) {
            out.addProperty("tripNo", text(trip, "tripNo"));
            out.addProperty("tripStatus", text(trip, "tripStatus"));
            if (!"001".equals(text(node, "approvalPassFlag"))) {
                out.addProperty("approvalPassFlag", text(trip, "approvalPassFlag"));
            }
        }
        return out;
    }

    /**
     * queryMyOrderList.app: the user's booked legs (flight, hotel, car) as orders, newest first,
     * paged, searched in their summary.
     */
    public static class Orders implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            synchronized (store) {
                String search = param(params, "searchText");
                List<JsonObject> orders = new ArrayList<>();
                for (JsonObject node : store.collection(NODES)) {
                    String type = text(node, "tripNodeType");
                    if (!text(node, "createId").equals(text(user, "userId")) || "002".equals(type)) {
                        continue;
                    }
                    String summary = legSummary(node) + " " + legDate(node);
                    if (!search.isEmpty() && !summary.contains(search)) {
                        continue;
                    }
                    JsonObject trip = store.find(TRIPS, "id", text(node, "tripId"));
                    if (trip != null) {
                        syncWithBill(store, trip);
                    }
                    JsonObject order = new JsonObject();
                    order.addProperty("id", text(node, "id"));
                    order.addProperty("refId", text(node, "id"));
                    order.addProperty("tripId", text(node, "tripId"));
                    order.addProperty("tenantId", text(node, "tenantId"));
                    order.addProperty("type", type);
                    order.addProperty("abstractX", summary);
                    order.addProperty("totalAmount", text(node, "totalAmount"));
                    order.addProperty("tripStatus", trip == null ? "" : text(trip, "tripStatus"));
                    order.addProperty("approvalPassFlag", text(node, "approvalPassFlag"));
                    order.addProperty("nodeStatus", text(node, "status"));
                    order.addProperty("createId", text(node, "createId"));
                    order.addProperty("createTime", text(node, "createTime"));
                    orders.add(order);
                }
                Collections.sort(orders, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return text(b, "createTime").compareTo(text(a, "createTime"));
                    }
                });
                return page(orders, params);
            }
        }
    }

    // ------------------------------------------------------------------ hotels

    /**
     * tripHotelList.app: the seeded hotels of the city, filtered by price ("min-max" or "min,max"),
     * stars (category, "3,4"), district or business zone (position) and a search word (where),
     * sorted by price or stars, paged.
     */
    public static class HotelSearch implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            synchronized (store) {
                String city = param(params, "city");
                String[] price = param(params, "price").split("[-,~]");
                String category = param(params, "category");
                String position = param(params, "position");
                String where = param(params, "where");
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject hotel : store.collection("trip_hotels")) {
                    if (!city.isEmpty() && !city.equals(text(hotel, "enCityCode")) && !city.equals(text(hotel, "city"))) {
                        continue;
                    }
                    double lower = num(hotel, "lowerPrice");
                    if (price.length == 2 && (lower < toDouble(price[0], 0) || lower > toDouble(price[1], Double.MAX_VALUE))) {
                        continue;
                    }
                    if (!category.isEmpty() && !(("," + category + ",").contains("," + text(hotel, "category") + ","))) {
                        continue;
                    }
                    if (!position.isEmpty() && !position.contains(text(hotel, "district")) && !position.contains(text(hotel, "businessZone"))) {
                        continue;
                    }
                    if (!where.isEmpty() && !text(hotel, "name").contains(where) && !text(hotel, "address").contains(where)) {
                        continue;
                    }
                    JsonObject item = hotel.deepCopy();
                    item.remove("rooms");
                    found.add(item);
                }
                final String sort = param(params, "sortFields");
                final boolean desc = "desc".equals(param(params, "sortRank"));
                if (!sort.isEmpty()) {
                    Collections.sort(found, new Comparator<JsonObject>() {
                        @Override
                        public int compare(JsonObject a, JsonObject b) {
                            String field = "star".equals(sort) ? "category" : "lowerPrice";
                            int c = Double.compare(num(a, field), num(b, field));
                            return desc ? -c : c;
                        }
                    });
                }
                int pageNo = (int) toDouble(param(params, "pageNo"), 1);
                int pageSize = (int) toDouble(param(params, "pageSize"), 0);
                List<JsonObject> shown = found;
                if (pageSize > 0) {
                    int from = Math.min((pageNo - 1) * pageSize, found.size());
                    shown = found.subList(from, Math.min(from + pageSize, found.size()));
                }
                JsonArray hotels = new JsonArray();
                for (JsonObject h : shown) {
                    hotels.add(h);
                }
                JsonObject out = new JsonObject();
                out.addProperty("count", found.size());
                out.add("hotels", hotels);
                return out;
            }
        }
    }

    /** tripHotelDetail.app: one hotel, its pictures (hotelPics: seeded file codes) as addresses. */
    public static class HotelDetail implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject hotel = store.find("trip_hotels", "code", param(params, "hotelId"));
                if (hotel == null) {
                    throw new EndpointTable.StubFailure("酒店不存在");
                }
                JsonObject out = hotel.deepCopy();
                out.remove("rooms");
                out.addProperty("id", text(hotel, "code"));
                out.addProperty("baidulat", text(hotel, "baiduLat"));
                out.addProperty("baidulon", text(hotel, "baiduLon"));
                out.addProperty("telePhone", text(hotel, "phone"));
                out.addProperty("introEditor", text(hotel, "description"));   // 详情 shows it (none stopped the app)
                List<String> pictures = new ArrayList<>();   // the seeded file codes as the addresses the app loads
                for (String code : text(hotel, "hotelPics").split(",")) {
                    pictures.add(CircleHandlers.fileUrl(params, code));
                }
                out.addProperty("hotelPics", String.join(",", pictures));
                return out;
            }
        }
    }

    /**
     * tripHotelRatePlan.app: the hotel's rooms, each rate plan priced night by night from arrival
     * to departure (weekend nights 20% dearer).
     */
    public static class RatePlans implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject hotel = store.find("trip_hotels", "code", param(params, "hotelId"));
                if (hotel == null) {
                    throw new EndpointTable.StubFailure("酒店不存在");
                }
                String arrival = param(params, "arrivalDate");
                String departure = param(params, "departureDate");
                List<String> nights = new ArrayList<>();
                for (String day = arrival; !day.isEmpty() && day.compareTo(departure) < 0 && nights.size() < 30; day = addDays(day, 1)) {
                    nights.add(day);
                }
                JsonArray out = new JsonArray();
                for (JsonElement e : hotel.getAsJsonArray("rooms")) {
                    JsonObject room = e.getAsJsonObject().deepCopy();
                    double lowest = -1;
                    for (JsonElement p : room.getAsJsonArray("ratePlans")) {
                        JsonObject plan = p.getAsJsonObject();
                        JsonArray rates = new JsonArray();
                        double first = -1;
                        for (String night : nights) {
                            double cost = num(plan, "price") * (weekend(night) ? 1.2 : 1.0);
                            JsonObject rate = new JsonObject();
                            rate.addProperty("date", night);
                            rate.addProperty("cost", Math.round(cost));
                            rate.addProperty("availableRooms", 5);
                            rates.add(rate);
                            if (first < 0) {
                                first = Math.round(cost);
                            }
                        }
                        plan.add("nightlyRates", rates);
                        plan.addProperty("ratePlanOneRates", money(first < 0 ? num(plan, "price") : first));
                        if (lowest < 0 || num(plan, "price") < lowest) {
                            lowest = num(plan, "price");
                        }
                    }
                    room.addProperty("roomLowestRate", money(lowest));
                    out.add(room);
                }
                return out;
            }
        }
    }

    /** tripGetPosition.app: the districts and business zones of the city's hotels. */
    public static class Positions implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            synchronized (store) {
                JsonArray districts = new JsonArray();
                JsonArray zones = new JsonArray();
                List<String> seen = new ArrayList<>();
                for (JsonObject hotel : store.collection("trip_hotels")) {
                    if (!param(params, "city").equals(text(hotel, "city"))) {
                        continue;
                    }
                    if (!seen.contains("d" + text(hotel, "district"))) {
                        seen.add("d" + text(hotel, "district"));
                        JsonObject d = new JsonObject();
                        d.addProperty("district", text(hotel, "district"));
                        districts.add(d);
                    }
                    if (!seen.contains("z" + text(hotel, "businessZone"))) {
                        seen.add("z" + text(hotel, "businessZone"));
                        JsonObject z = new JsonObject();
                        z.addProperty("businessZone", text(hotel, "businessZone"));
                        zones.add(z);
                    }
                }
                JsonObject out = new JsonObject();
                out.add("district", districts);
                out.add("businessZone", zones);
                return out;
            }
        }
    }

    // ------------------------------------------------------------------ trip states

    /** Trip statuses the stand-in sets. */
    static final String UNSUBMITTED = "000";
    static final String IN_APPROVAL = "001";
    static final String PENDING = "002";
    static final String APPROVED = "003";
    static final String DONE = "005";
    static final String CLOSED = "007";

    static JsonObject trip(RecordStore store, String id) throws EndpointTable.StubFailure {
        JsonObject trip = store.find(TRIPS, "id", id);
        if (trip == null) {
            throw new EndpointTable.StubFailure("行程单不存在");
        }
        return trip;
    }

    static JsonObject leg(RecordStore store, String id) throws EndpointTable.StubFailure {
        JsonObject node = store.find(NODES, "id", id);
        if (node == null) {
            throw new EndpointTable.StubFailure("行程节点不存在");
        }
        return node;
    }

    /**
     * Brings a submitted trip in line with its approval bill (bill_bills, moved on by the bill
     * part's agree / reject): approved -> 003 with its legs booked (flights ticketed 011, others
     * 003), returned to the proposer -> 002 (told when rejected), stopped -> 007.
     */
    static void syncWithBill(RecordStore store, JsonObject trip) {
        String billId = text(trip, "billId");
        if (billId.isEmpty() || !IN_APPROVAL.equals(text(trip, "tripStatus"))) {
            return;
        }
        JsonObject bill = store.find(BillHandlers.BILLS, "id", billId);
        if (bill == null) {
            return;
        }
        String status = text(bill, "billStatus");
        if (BillHandlers.APPROVED.equals(status)) {
            trip.addProperty("tripStatus", APPROVED);
            trip.addProperty("approvalPassFlag", "001");
            for (JsonObject node : legs(store, text(trip, "id"))) {
                if ("006".equals(text(node, "status"))) {
                    continue;
                }
                node.addProperty("approvalPassFlag", "001");
                node.addProperty("status", "000".equals(text(node, "tripNodeType")) ? "011" : "003");
                if ("000".equals(text(node, "tripNodeType")) && text(node, "ticketNo").isEmpty()) {
                    node.addProperty("ticketNo", "999-" + text(node, "id"));
                }
            }
            notice(store, text(trip, "createId"), "010", text(trip, "id"), "行程审批",
                    "您的行程单" + text(trip, "tripNo") + "已审批通过");
        } else if (BillHandlers.RETURNED.equals(status)) {
            trip.addProperty("tripStatus", PENDING);
            for (JsonObject node : legs(store, text(trip, "id"))) {
                if ("005".equals(text(node, "status"))) {
                    node.addProperty("status", "000");
                }
            }
            if (bill.has("rejectNodeId")) {
                notice(store, text(trip, "createId"), "010", text(trip, "id"), "行程审批",
                        "您的行程单" + text(trip, "tripNo") + "被驳回");
            }
        } else if (BillHandlers.STOPPED.equals(status)) {
            trip.addProperty("tripStatus", CLOSED);
        }
    }

    /** Adds a notice (main_notices) for a user; type is the notice router's business type. */
    static void notice(RecordStore store, String userId, String type, String businessKey, String name, String message) {
        JsonObject user = store.find("users", "userId", userId);
        JsonObject n = new JsonObject();
        String now = format(new Date(), "yyyy-MM-dd HH:mm:ss");
        n.addProperty("userId", userId);
        n.addProperty("type", type);
        n.addProperty("businessType", type);
        n.addProperty("name", name);
        n.addProperty("message", message);
        n.addProperty("businessKey", businessKey);
        n.addProperty("readFlag", "000");
        n.addProperty("sender", "差旅服务");
        n.addProperty("tenantId", text(user, "tenantId"));
        n.addProperty("createTime", now);
        n.addProperty("modifyTime", now);
        store.save("main_notices", n);
    }

    /** Tells the approver of a car order submitted by the user (003, 用车审批), naming its route. */
    static void carSubmitted(RecordStore store, String approverId, JsonObject node, JsonObject user) {
        notice(store, approverId, "003", text(node, "id"), "用车审批",
                text(user, "name") + "提交了用车申请：" + text(node, "startName") + "-" + text(node, "endName"));
    }

    /** queryMyTrip.app: the user's trips (own or shared with him), newest first, paged, searched. */
    public static class MyTrips implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            synchronized (store) {
                String me = text(user, "userId");
                String search = param(params, "searchText");
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject trip : store.collection(TRIPS)) {
                    if (!me.equals(text(trip, "createId")) && !text(trip, "shareUserIds").contains(me)) {
                        continue;
                    }
                    syncWithBill(store, trip);
                    if (!search.isEmpty() && !(text(trip, "tripNo") + text(trip, "tripReason") + text(trip, "summary")).contains(search)) {
                        continue;
                    }
                    mine.add(trip);
                }
                Collections.sort(mine, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return text(b, "createTime").compareTo(text(a, "createTime"));
                    }
                });
                return page(mine, params).getAsJsonArray("records");
            }
        }
    }

    /**
     * saveTrip.app: keeps the plan's dates and reason; a trip plan without id (or EMPAY_ROUTE) is
     * created. Answers the trip id.
     */
    public static class SaveTrip implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject trip = tripOrNew(store, param(params, "id"), user);
                takePlan(trip, params);
                return new JsonPrimitive(text(trip, "id"));
            }
        }
    }

    static void takePlan(JsonObject trip, Map<String, String> params) {
        for (String key : new String[]{"tripStartDate", "tripEndDate", "tripReason"}) {
            if (!param(params, key).isEmpty()) {
                trip.addProperty(key, param(params, key));
            }
        }
        // a change of dates after approval is kept as the delay range
        if (!param(params, "delayStartDate").isEmpty()) {
            trip.addProperty("delayStartDate", param(params, "delayStartDate"));
            trip.addProperty("delayEndDate", param(params, "delayEndDate"));
        }
        trip.addProperty("modifyTime", format(new Date(), "yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * submitTrip.app: saves the plan and sends it for approval: an approval bill of the trip form
     * (trip_forms, kept with the bill part's bills so its agree / reject move it) pending for the
     * form's approver, who gets a notice (type 010) that opens the trip. The legs show as
     * submitted (005). Answers {"id": tripId}. A change of dates on an approved plan is kept as
     * its delay range, with no new approval.
     */
    public static class SubmitTrip implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject trip = tripOrNew(store, param(params, "id"), user);
                String status = text(trip, "tripStatus");
                if ("001".equals(text(trip, "approvalPassFlag")) && !param(params, "delayStartDate").isEmpty()) {
                    // 改期日期 on an approved plan: the new dates are kept with the change reason
                    // (the plan's 延期 list); the plan stays approved
                    takePlan(trip, params);
                    JsonObject change = new JsonObject();
                    change.addProperty("changeReason", param(params, "addChangeReason"));
                    change.addProperty("delayDate", param(params, "delayStartDate") + "/" + param(params, "delayEndDate"));
                    change.addProperty("modifyTime", text(trip, "modifyTime"));
                    if (!trip.has("delayReason")) {
                        trip.add("delayReason", new JsonArray());
                    }
                    trip.getAsJsonArray("delayReason").add(change);
                    JsonObject out = new JsonObject();
                    out.addProperty("id", text(trip, "id"));
                    out.addProperty("approvalPassFlag", "001");
                    return out;
                }
                if (!UNSUBMITTED.equals(status) && !PENDING.equals(status)) {
                    throw new EndpointTable.StubFailure("行程单已提交");
                }
                takePlan(trip, params);
                if (text(trip, "tripReason").isEmpty()) {
                    throw new EndpointTable.StubFailure("请输入行程事由");
                }
                JsonObject form = store.find(BillHandlers.FORMS, "id", "f_trip");
                if (form == null) {
                    for (JsonObject f : store.collection("trip_forms")) {
                        store.save(BillHandlers.FORMS, f.deepCopy());
                    }
                    form = BillHandlers.form(store, "f_trip");
                }
                JsonObject bill = text(trip, "billId").isEmpty() ? null : store.find(BillHandlers.BILLS, "id", text(trip, "billId"));
                if (bill == null) {
                    bill = BillHandlers.newBill(store, form, user);
                }
                bill.addProperty("tripId", text(trip, "id"));
                bill.addProperty("message", text(user, "name") + "的行程单" + text(trip, "tripNo") + "：" + text(trip, "tripReason"));
                BillHandlers.enterNode(store, bill, 0);
                trip.addProperty("billId", text(bill, "id"));
                trip.addProperty("businessKey", text(bill, "id"));
                trip.addProperty("tripStatus", IN_APPROVAL);
                trip.addProperty("approvalPassFlag", "000");
                for (JsonObject node : legs(store, text(trip, "id"))) {
                    if ("000".equals(text(node, "status"))) {
                        node.addProperty("status", "005");
                    }
                }
                for (JsonElement assignee : bill.getAsJsonArray("assignees")) {
                    notice(store, assignee.getAsString(), "010", text(trip, "id"), "行程审批",
                            text(user, "name") + "提交了行程单" + text(trip, "tripNo") + "，请审批");
                }
                JsonObject out = new JsonObject();
                out.addProperty("id", text(trip, "id"));
                out.addProperty("formId", "");
                out.addProperty("businessKey", text(bill, "id"));
                out.addProperty("approvalPassFlag", "000");
                return out;
            }
        }
    }

    /**
     * checkRepeatTripDate.app: another live trip of the user whose dates overlap the plan's is
     * told ({"result": "0", "ifRepeat": "0", "repeatText": ...}, the user may still submit);
     * without overlap {"result": "1"}.
     */
    public static class RepeatDates implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            synchronized (store) {
                String id = param(params, "id");
                String start = param(params, "tripStartDate");
                String end = param(params, "tripEndDate");
                JsonObject out = new JsonObject();
                for (JsonObject trip : store.collection(TRIPS)) {
                    String status = text(trip, "tripStatus");
                    if (text(trip, "id").equals(id) || !text(trip, "createId").equals(text(user, "userId"))
                            || CLOSED.equals(status) || DONE.equals(status) || text(trip, "tripStartDate").isEmpty()) {
                        continue;
                    }
                    if (text(trip, "tripStartDate").compareTo(end) <= 0 && text(trip, "tripEndDate").compareTo(start) >= 0) {
                        out.addProperty("result", "0");
                        out.addProperty("ifRepeat", "0");
                        out.addProperty("repeatText", "与行程单" + text(trip, "tripNo") + "（" + text(trip, "tripStartDate")
                                + "/" + text(trip, "tripEndDate") + "）日期重叠，确定提交吗？");
                        return out;
                    }
                }
                out.addProperty("result", "1");
                return out;
            }
        }
    }

    /** deleteTrip.app: removes a trip with its legs; only its creator, and only when not in approval. */
    public static class DeleteTrip implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject trip = trip(store, param(params, "id"));
                if (!text(trip, "createId").equals(text(user, "userId"))) {
                    throw new EndpointTable.StubFailure("只能删除自己的行程单");
                }
                if (IN_APPROVAL.equals(text(trip, "tripStatus"))) {
                    throw new EndpointTable.StubFailure("审批中的行程单不能删除");
                }
                List<String> ids = new ArrayList<>();
                for (JsonObject node : legs(store, text(trip, "id"))) {
                    ids.add(text(node, "id"));
                }
                store.delete(NODES, ids);
                store.delete(TRIPS, java.util.Collections.singletonList(text(trip, "id")));
                return new JsonPrimitive("删除成功");
            }
        }
    }

    /** cancelTripNode.app: cancels one leg (006); the trip's total no longer counts it. */
    public static class CancelLeg implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject node = leg(store, param(params, "id"));
                node.addProperty("status", "006");
                JsonObject trip = store.find(TRIPS, "id", text(node, "tripId"));
                if (trip != null) {
                    refreshTrip(store, trip);
                }
                return new JsonPrimitive("取消成功");
            }
        }
    }

    /** deleteTripNode.app: removes one leg (not one already booked) and updates its trip. */
    public static class DeleteLeg implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject node = leg(store, param(params, "id"));
                String status = text(node, "status");
                if ("011".equals(status) || "003".equals(status) && !"002".equals(text(node, "tripNodeType"))) {
                    throw new EndpointTable.StubFailure("已预订的行程请先退订");
                }
                store.delete(NODES, java.util.Collections.singletonList(text(node, "id")));
                JsonObject trip = store.find(TRIPS, "id", text(node, "tripId"));
                if (trip != null) {
                    refreshTrip(store, trip);
                }
                JsonObject out = new JsonObject();
                out.addProperty("id", text(node, "id"));
                // deleteTripNodeById sends the id alone and reads a map; deleteTripNode reads text
                return params.containsKey("tripNodeType") ? new JsonPrimitive("删除成功") : out;
            }
        }
    }

    /** sortTripNode.app: the order of the legs (sortNode: [{id, sort}] or ids in order). */
    public static class SortLegs implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            synchronized (store) {
                String text = param(params, "sortNode");
                List<JsonObject> items = objects(text);
                int i = 0;
                for (JsonObject item : items) {
                    JsonObject node = store.find(NODES, "id", text(item, "id"));
                    if (node != null) {
                        node.addProperty("sort", text(item, "sort").isEmpty() ? String.valueOf(i) : text(item, "sort"));
                    }
                    i++;
                }
                JsonObject out = new JsonObject();
                out.addProperty("id", param(params, "id"));
                return out;
            }
        }
    }

    /**
     * tripShare.app: shares a trip or a leg (refId) with colleagues (toShareUser, ids joined by
     * commas); they see it in their trip list, named in shareUserList.
     */
    public static class Share implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                String refId = param(params, "refId");
                JsonObject target = store.find(TRIPS, "id", refId);
                if (target == null) {
                    target = store.find(NODES, "id", refId);
                }
                if (target == null) {
                    throw new EndpointTable.StubFailure("分享的行程不存在");
                }
                String ids = param(params, "toShareUser");
                try {
                    ids = java.net.URLDecoder.decode(ids, "UTF-8");
                } catch (java.io.UnsupportedEncodingException | IllegalArgumentException ignored) {
                    // kept as sent
                }
                if (ids.isEmpty()) {
                    throw new EndpointTable.StubFailure("请选择共享人");
                }
                JsonArray list = target.has("shareUserList") ? target.getAsJsonArray("shareUserList") : new JsonArray();
                StringBuilder all = new StringBuilder(text(target, "shareUserIds"));
                for (String id : ids.split(",")) {
                    JsonObject person = store.find("users", "userId", id.trim());
                    if (person == null || all.toString().contains(id.trim())) {
                        continue;
                    }
                    JsonObject p = new JsonObject();
                    p.addProperty("id", id.trim());
                    p.addProperty("name", text(person, "name"));
                    list.add(p);
                    all.append(all.length() == 0 ? "" : ",").append(id.trim());
                    notice(store, id.trim(), target.has("tripNo") ? "010" : "011", refId, "行程共享",
                            text(user, "name") + "向您共享了行程");
                }
                target.add("shareUserList", list);
                target.addProperty("shareUserIds", all.toString());
                target.addProperty("isShare", "1");
                return new JsonPrimitive("共享成功");
            }
        }
    }

    /** queryTripForRelation.app: the user's trips a new booking may join (not closed or done). */
    public static class RelationTrips implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            synchronized (store) {
                JsonArray out = new JsonArray();
                for (JsonObject trip : store.collection(TRIPS)) {
                    String status = text(trip, "tripStatus");
                    if (text(trip, "createId").equals(text(user, "userId")) && !CLOSED.equals(status) && !DONE.equals(status)
                            && !IN_APPROVAL.equals(status)) {
                        out.add(trip.deepCopy());
                    }
                }
                return out;
            }
        }
    }

    /**
     * transferTravelNode.app: moves a leg (sourceTripNodeId) of the caller's trip (sourceTripId)
     * into another trip of his (targetTripId), or every leg when sourceTripNodeId is the trip
     * itself; isDeleteTrip "1" deletes the source trip once it has no legs left. Answers
     * {"id": targetTripId}.
     */
    public static class TransferLeg implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject source = trip(store, param(params, "sourceTripId"));
                JsonObject target = trip(store, param(params, "targetTripId"));
                String me = text(user, "userId");
                if (!me.equals(text(source, "createId")) || !me.equals(text(target, "createId"))) {
                    throw new EndpointTable.StubFailure("只能在自己的行程单之间转移");
                }
                if (text(source, "id").equals(text(target, "id"))) {
                    throw new EndpointTable.StubFailure("请选择另一个行程单");
                }
                String status = text(target, "tripStatus");
                if (CLOSED.equals(status) || DONE.equals(status) || IN_APPROVAL.equals(status)) {
                    throw new EndpointTable.StubFailure("目标行程单当前不能加入行程");
                }
                String nodeId = param(params, "sourceTripNodeId");
                List<JsonObject> moved = new ArrayList<>();
                if (nodeId.equals(text(source, "id"))) {
                    moved.addAll(legs(store, nodeId));
                } else {
                    JsonObject node = leg(store, nodeId);
                    if (!text(node, "tripId").equals(text(source, "id"))) {
                        throw new EndpointTable.StubFailure("行程节点不属于该行程单");
                    }
                    moved.add(node);
                }
                for (JsonObject node : moved) {
                    node.addProperty("tripId", text(target, "id"));
                }
                refreshTrip(store, target);
                if (legs(store, text(source, "id")).isEmpty() && "1".equals(param(params, "isDeleteTrip"))) {
                    store.delete(TRIPS, java.util.Collections.singletonList(text(source, "id")));
                } else {
                    refreshTrip(store, source);
                }
                JsonObject out = new JsonObject();
                out.addProperty("id", text(target, "id"));
                return out;
            }
        }
    }

    /**
     * queryRelationBillDetail.app: the budget lines a trip (tripId) takes up, to choose from when a
     * leg of amount moves into it ({"cols": [{field, title}], "rows": [{id, amount, ...}]}, from the
     * trip's budgetRows); a trip that takes up no budget answers {}.
     */
    public static class RelationBudget implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject trip = trip(store, param(params, "tripId"));
                JsonObject out = new JsonObject();
                if (trip.has("budgetRows") && trip.get("budgetRows").isJsonArray()
                        && trip.getAsJsonArray("budgetRows").size() > 0) {
                    JsonArray cols = new JsonArray();
                    String[][] names = {{"budgetName", "预算项目"}, {"amount", "可用金额"}};
                    for (String[] c : names) {
                        JsonObject col = new JsonObject();
                        col.addProperty("field", c[0]);
                        col.addProperty("title", c[1]);
                        cols.add(col);
                    }
                    out.add("cols", cols);
                    out.add("rows", trip.getAsJsonArray("budgetRows").deepCopy());
                }
                return out;
            }
        }
    }

    /**
     * tripExpense.app: the proposer confirms a finished trip (005, or 008 waiting) for
     * reimbursement; the trip moves to 009 (reimbursing) and the app opens its expense bill.
     */
    public static class Expense implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject trip = trip(store, param(params, "id"));
                if (!text(trip, "createId").equals(text(user, "userId"))) {
                    throw new EndpointTable.StubFailure("只能报销自己的行程单");
                }
                String status = text(trip, "tripStatus");
                if (!DONE.equals(status) && !"008".equals(status) && !"009".equals(status)) {
                    throw new EndpointTable.StubFailure("行程单尚未执行完毕，不能报销");
                }
                trip.addProperty("tripStatus", "009");
                return new JsonPrimitive(text(trip, "id"));
            }
        }
    }

    /**
     * getTripShareDetail.app: what a ride (orderId) is shared as: its route, time and driver.
     */
    public static class ShareDetail implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject node = carLeg(store, param(params, "orderId"), "");
                JsonObject out = new JsonObject();
                out.addProperty("share_title", text(user, "name") + "的行程");
                String content = text(node, "departureTime") + " " + text(node, "startName") + " → " + text(node, "endName");
                if (!text(node, "driverName").isEmpty()) {
                    content += "，司机" + text(node, "driverName") + " " + text(node, "driverCarType") + " " + text(node, "driverCard");
                }
                out.addProperty("share_content", content.trim());
                out.addProperty("share_url", "");
                out.addProperty("share_url_origin", "");
                out.addProperty("share_picture", "");
                return out;
            }
        }
    }

    /**
     * tripAddNewTripNode.app: joins the legs of addTripNode to an existing trip (tripId); answers
     * {"id": tripId}.
     */
    public static class AddToTrip implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject trip = trip(store, param(params, "tripId"));
                String nodeId = param(params, "tripNodeId");
                if (!nodeId.isEmpty() && store.find(NODES, "id", nodeId) != null) {
                    JsonObject node = store.find(NODES, "id", nodeId);
                    String from = text(node, "tripId");
                    node.addProperty("tripId", text(trip, "id"));
                    JsonObject old = store.find(TRIPS, "id", from);
                    if (old != null) {
                        refreshTrip(store, old);
                    }
                } else {
                    for (JsonObject leg : objects(param(params, "addTripNode"))) {
                        addLeg(store, trip, leg, user);
                    }
                }
                refreshTrip(store, trip);
                JsonObject out = new JsonObject();
                out.addProperty("id", text(trip, "id"));
                return out;
            }
        }
    }

    /**
     * saveWithoutTripNode.app: legs booked outside any trip (a car ordered alone). A ride leaving
     * within half an hour goes straight to dispatch (002); a later one waits for the approval the
     * car settings ask for (trip_car_config hasFlow 000: pending for its approver, who is
     * notified, type 003). Answers {"id", "orderId"}.
     */
    public static class SaveWithoutTrip implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            synchronized (store) {
                JsonObject out = new JsonObject();
                JsonObject config = store.collection("trip_car_config").isEmpty() ? new JsonObject() : store.collection("trip_car_config").get(0);
                for (JsonObject leg : objects(param(params, "addTripNode"))) {
                    JsonObject node = addLeg(store, null, leg, user);
                    if ("003".equals(text(node, "tripNodeType"))) {
                        boolean later = -since(node, "departureTime") > 30 * 60000L;
                        if (later && "000".equals(text(config, "hasFlow"))) {
                            JsonObject approver = store.find("users", "account", text(config, "approver"));
                            node.addProperty("flowStatus", BillHandlers.APPROVING);
                            node.addProperty("approverId", text(approver, "userId"));
                            node.addProperty("status", "005");
                            carSubmitted(store, text(approver, "userId"), node, user);
                        } else {
                            node.addProperty("status", "002");
                        }
                    }
                    out.addProperty("id", text(node, "id"));
                    out.addProperty("orderId", text(node, "orderId"));
                }
                return out;
            }
        }
    }

    /** updateTripNode.app: the edited fields of one leg (tripNode, a JSON object with its id). */
    public static class UpdateLeg implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                for (JsonObject edit : objects(param(params, "tripNode"))) {
                    JsonObject node = leg(store, text(edit, "id"));
                    for (Map.Entry<String, JsonElement> e : edit.entrySet()) {
                        if (e.getValue().isJsonPrimitive()) {
                            node.addProperty(e.getKey(), e.getValue().getAsString());
                        }
                    }
                    node.addProperty("tripDate", legDate(node));
                    JsonObject trip = store.find(TRIPS, "id", text(node, "tripId"));
                    if (trip != null) {
                        refreshTrip(store, trip);
                    }
                }
                return new JsonPrimitive("修改成功");
            }
        }
    }

    // ------------------------------------------------------------------ refund and change

    /** A flight leg may be refunded or changed once ticketed (011) in an approved trip. */
    static JsonObject ticketedLeg(RecordStore store, String id) throws EndpointTable.StubFailure {
        JsonObject node = leg(store, id);
        if (!"011".equals(text(node, "status"))) {
            throw new EndpointTable.StubFailure("该机票未出票，不能退改");
        }
        return node;
    }

    /** Hours before take-off, negative once the flight has left. */
    static double hoursBefore(JsonObject node) {
        try {
            Date takeoff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(text(node, "takeoffTime"));
            return (takeoff.getTime() - System.currentTimeMillis()) / 3600000.0;
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * The refund or change fee of a ticket by the ticket rules: full-fare cabins 5% to refund
     * (10% within 2 hours of take-off) and free to change (5%); the discount cabin M 30% / 50% to
     * refund and 20% / 30% to change.
     */
    static double fee(JsonObject node, boolean refund) {
        double price = num(node, "ticketPrice");
        boolean discount = "M".equals(text(node, "cabin"));
        boolean early = hoursBefore(node) >= 2;
        double rate;
        if (refund) {
            rate = discount ? (early ? 0.3 : 0.5) : (early ? 0.05 : 0.1);
        } else {
            rate = discount ? (early ? 0.2 : 0.3) : (early ? 0 : 0.05);
        }
        return Math.round(price * rate);
    }

    /** applyReturnTicketApp.app: refunds a ticketed flight (008) less the refund fee. */
    public static class Refund implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject node = ticketedLeg(store, param(params, "planeNodeId"));
                double fee = fee(node, true);
                node.addProperty("status", "008");
                node.addProperty("refundFlag", "001");
                node.addProperty("refundAmount", money(fee));
                node.addProperty("endorseMemo", param(params, "changeReason"));
                // the leg's change record (changeInfos, its detail's 改签信息): 003 refunded, the reason and the result
                JsonObject change = new JsonObject();
                change.addProperty("changeStatus", "003");
                change.addProperty("changeReason", param(params, "changeReason"));
                change.addProperty("changeResult", "退票费" + money(fee) + "元");
                change.addProperty("createTime", format(new Date(), "yyyy-MM-dd HH:mm"));
                if (!node.has("changeInfos")) {
                    node.add("changeInfos", new JsonArray());
                }
                node.getAsJsonArray("changeInfos").add(change);
                JsonObject trip = store.find(TRIPS, "id", text(node, "tripId"));
                if (trip != null) {
                    refreshTrip(store, trip);
                }
                return new JsonPrimitive("退票成功，退票费" + money(fee) + "元");
            }
        }
    }

    /** validateIsChangeApp.app: a ticketed flight may be changed; answers {"flag": "true", "reasonId"}. */
    public static class ChangeCheck implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject node = leg(store, param(params, "planeNodeId"));
                JsonObject out = new JsonObject();
                boolean ok = "011".equals(text(node, "status")) && hoursBefore(node) > 0;
                out.addProperty("flag", ok ? "true" : "false");
                out.addProperty("reasonId", param(params, "changeType"));
                return out;
            }
        }
    }

    /**
     * getChangeFlight.app: the flights of the ticket's route on the new day, each with the cabins
     * of the ticket's class the ticket may change into (price difference in salePrice).
     */
    public static class ChangeFlights implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject original = leg(store, param(params, "planeNodeId"));
                String day = param(params, "takeoffDate");
                String classType = param(params, "classType").isEmpty() ? text(original, "classType") : param(params, "classType");
                JsonArray out = new JsonArray();
                for (JsonObject flight : store.collection("trip_flights")) {
                    if (!matchesCity(flight, "depCity", "depAirport", text(original, "depAirport"))
                            || !matchesCity(flight, "arrCity", "arrAirport", text(original, "arrAirport"))) {
                        continue;
                    }
                    JsonObject item = dated(flight, day);
                    if (text(flight, "flightNo").equals(text(original, "flightNo"))
                            && text(item, "takeoffTime").equals(text(original, "takeoffTime"))) {
                        continue;
                    }
                    JsonArray cabins = new JsonArray();
                    double lowest = -1;
                    for (JsonElement e : flight.getAsJsonArray("cabins")) {
                        JsonObject cabin = e.getAsJsonObject().deepCopy();
                        if (!classType.equals(text(cabin, "classType"))) {
                            continue;
                        }
                        cabin.addProperty("flightNo", text(flight, "flightNo"));
                        cabin.addProperty("itemId", text(flight, "flightNo") + text(cabin, "seatCode"));
                        cabin.addProperty("cabinCode", text(cabin, "seatCode"));
                        cabin.addProperty("cabinType", text(cabin, "classType"));
                        cabin.addProperty("cabinStatus", "A");
                        cabin.addProperty("originalCabinMsg", "原舱位" + text(original, "cabin"));
                        cabins.add(cabin);
                        if (lowest < 0 || num(cabin, "salePrice") < lowest) {
                            lowest = num(cabin, "salePrice");
                        }
                    }
                    if (cabins.size() == 0) {
                        continue;
                    }
                    item.add("cabinList", cabins);
                    item.addProperty("price", money(lowest));
                    item.addProperty("seatNum", 9);
                    item.addProperty("isShare", "0");
                    out.add(item);
                }
                return out;
            }
        }
    }

    /**
     * applyChangeTicket.app: changes a ticketed flight (the fromEndorsePlane of voyageList, else
     * originalNodeId) to the new flight of voyageList: the old leg shows changed (010), the new one is ticketed (011), endorsed from
     * the old, with the change fee and the fare difference as its changeAmount.
     */
    public static class ApplyChange implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                List<JsonObject> voyages = objects(param(params, "voyageList"));
                if (voyages.isEmpty()) {
                    throw new EndpointTable.StubFailure("请选择改签航班");
                }
                // each new voyage names the ticket it replaces (fromEndorsePlane)
                String originalId = text(voyages.get(0), "fromEndorsePlane");
                JsonObject original = ticketedLeg(store, originalId.isEmpty() ? param(params, "originalNodeId") : originalId);
                JsonObject trip = store.find(TRIPS, "id", text(original, "tripId"));
                double fee = fee(original, false);
                JsonObject created = null;
                for (JsonObject voyage : voyages) {
                    voyage.remove("id");
                    created = addLeg(store, trip, voyage, user);
                    double difference = Math.max(0, num(created, "ticketPrice") - num(original, "ticketPrice"));
                    created.addProperty("status", "011");
                    created.addProperty("approvalPassFlag", "001");
                    created.addProperty("endorseFlag", "001");
                    created.addProperty("fromEndorsePlane", text(original, "id"));
                    created.addProperty("changeAmount", money(fee + difference));
                    created.addProperty("totalAmount", money(num(original, "totalAmount") + fee + difference));
                    created.addProperty("ticketNo", "999-" + text(created, "id"));
                }
                original.addProperty("status", "010");
                original.addProperty("toEndorsePlane", text(created, "id"));
                original.addProperty("totalAmount", "0");
                if (trip != null) {
                    refreshTrip(store, trip);
                }
                JsonObject out = new JsonObject();
                out.addProperty("id", text(created, "id"));
                out.addProperty("changeAmount", text(created, "changeAmount"));
                return out;
            }
        }
    }

    // ------------------------------------------------------------------ passengers

    /**
     * tripAddContacts.app: keeps a passenger of the user (trip_contacts); one not from the
     * company directory gets its own id as userId, which the passenger pickers key on.
     */
    public static class SaveContact implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                String idNumber = param(params, "idNumber");
                for (JsonObject c : store.collection("trip_contacts")) {
                    if (text(c, "ownerId").equals(text(user, "userId")) && idNumber.equals(text(c, "idNumber"))
                            && !text(c, "id").equals(param(params, "id"))) {
                        throw new EndpointTable.StubFailure("该证件号码的乘客已存在");
                    }
                }
                JsonObject contact = param(params, "id").isEmpty() ? new JsonObject() : store.find("trip_contacts", "id", param(params, "id"));
                if (contact == null) {
                    throw new EndpointTable.StubFailure("乘客不存在");
                }
                for (String key : new String[]{"name", "idType", "idNumber", "mobile", "flag", "birthDay"}) {
                    contact.addProperty(key, param(params, key));
                }
                if (!contact.has("ownerId")) {
                    contact.addProperty("ownerId", text(user, "userId"));
                    contact.addProperty("createTime", format(new Date(), "yyyy-MM-dd HH:mm:ss"));
                }
                contact.addProperty("addOrUpdateTime", System.currentTimeMillis());
                store.save("trip_contacts", contact);
                if (text(contact, "userId").isEmpty()) {
                    contact.addProperty("userId", param(params, "userId").isEmpty() ? text(contact, "id") : param(params, "userId"));
                }
                return "id".equals(text(row, "result")) ? new JsonPrimitive(text(contact, "id")) : contact.deepCopy();
            }
        }
    }

    // ------------------------------------------------------------------ cars

    /** Car levels: start fare, per kilometre, per minute (600 express, 100 comfort, 400 business, 200 luxury). */
    static double[] carRates(String level) {
        switch (level) {
            case "100":
                return new double[]{15, 3.0, 0.6};
            case "400":
                return new double[]{20, 3.8, 0.8};
            case "200":
                return new double[]{30, 5.0, 1.0};
            default:
                return new double[]{13, 2.3, 0.5};
        }
    }

    static String carLevelName(String level) {
        switch (level) {
            case "100":
                return "舒适型";
            case "400":
                return "商务型";
            case "200":
                return "豪华型";
            default:
                return "快车";
        }
    }

    /** Road distance in km between two points: the straight line (haversine) times 1.3. */
    static double roadKm(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a)) * 1.3;
    }

    /**
     * The fare of a ride: start fare + distance fee (per km) + time fee (at 30 km/h), 20% more for
     * a departure between 23:00 and 05:00.
     */
    static JsonObject fare(String level, double km, String departureTime) {
        double[] rate = carRates(level);
        double distanceFee = Math.round(km * rate[1] * 10) / 10.0;
        double timeFee = Math.round(km / 30 * 60 * rate[2] * 10) / 10.0;
        int hour = departureTime.length() >= 13 ? (int) toDouble(departureTime.substring(11, 13), 12) : 12;
        double base = rate[0] + distanceFee + timeFee;
        double night = hour >= 23 || hour < 5 ? Math.round(base * 0.2 * 10) / 10.0 : 0;
        JsonObject detail = new JsonObject();
        detail.addProperty("price", money(base + night));
        detail.addProperty("distanceFee", money(distanceFee));
        detail.addProperty("extraTimeFee", money(timeFee));
        detail.addProperty("highwayFee", "0.00");
        detail.addProperty("nightAmount", money(night));
        detail.addProperty("parkingFee", "0.00");
        detail.addProperty("startPrice", money(rate[0]));
        return detail;
    }

    /** getPriceCouponInfo.app / getDdCarPriceResultInfoApp.app: the estimated fare of a ride. */
    public static class CarPrice implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            String level = param(params, "requireLevel").isEmpty() ? "600" : param(params, "requireLevel");
            double km = roadKm(toDouble(param(params, "flat"), 0), toDouble(param(params, "flng"), 0),
                    toDouble(param(params, "tlat"), 0), toDouble(param(params, "tlng"), 0));
            JsonObject detail = fare(level, km, param(params, "departureTime"));
            JsonObject out = new JsonObject();
            out.addProperty("name", carLevelName(level));
            out.addProperty("code", level);
            out.addProperty("price", text(detail, "price"));
            out.addProperty("dynamicPrice", text(detail, "price"));
            out.addProperty("dynamicMd5", Integer.toHexString((level + text(detail, "price")).hashCode()));
            out.addProperty("priceTip", String.format(Locale.ROOT, "约%.1f公里", km));
            out.addProperty("startPrice", text(detail, "startPrice"));
            out.addProperty("rmalUnitPrice", money(carRates(level)[1]));
            out.add("priceDetail", detail);
            return out;
        }
    }

    /** The car leg of an order id (a ride's own id, or the leg id). */
    static JsonObject carLeg(RecordStore store, String orderId, String id) throws EndpointTable.StubFailure {
        JsonObject node = orderId.isEmpty() ? null : store.find(NODES, "orderId", orderId);
        if (node == null && !id.isEmpty()) {
            node = store.find(NODES, "id", id);
        }
        if (node == null) {
            throw new EndpointTable.StubFailure("订单不存在");
        }
        return node;
    }

    static long since(JsonObject node, String field) {
        try {
            return System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(text(node, field)).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * A ride moves on as a dispatcher would move it: a booking (002) gets the first free driver of
     * trip_drivers at the first look after it was placed (003, driver at the start point); the
     * passenger is picked up two minutes after the driver accepted (015) and set down after the
     * estimated ride time (004, with the fare as the amount).
     */
    static void dispatch(RecordStore store, JsonObject node) {
        String status = text(node, "status");
        String now = format(new Date(), "yyyy-MM-dd HH:mm:ss");
        if ("002".equals(status)) {
            List<JsonObject> drivers = store.collection("trip_drivers");
            if (drivers.isEmpty()) {
                return;
            }
            JsonObject driver = drivers.get(Math.abs(text(node, "id").hashCode()) % drivers.size());
            for (String key : new String[]{"driverName", "driverPhone", "driverCarType", "driverCarColor", "driverCard", "driverAvatar", "driverLevel"}) {
                node.addProperty(key, text(driver, key));
            }
            node.addProperty("driverPhoneReal", text(driver, "driverPhone"));
            node.addProperty("dlat", text(node, "flat"));
            node.addProperty("dlng", text(node, "flng"));
            node.addProperty("orderTime", now);
            node.addProperty("status", "003");
        } else if ("003".equals(status) && since(node, "orderTime") > 120000) {
            node.addProperty("status", "015");
            node.addProperty("pickTime", now);
        } else if ("015".equals(status)) {
            double km = roadKm(num(node, "flat"), num(node, "flng"), num(node, "tlat"), num(node, "tlng"));
            if (since(node, "pickTime") > km / 30 * 3600000) {
                node.addProperty("status", "004");
                node.addProperty("totalAmount", text(fare(text(node, "requireLevel"), km, text(node, "departureTime")), "price"));
                node.addProperty("dlat", text(node, "tlat"));
                node.addProperty("dlng", text(node, "tlng"));
            }
        }
    }

    /** getDdCarOrderDetailInfo.app: the ride as it stands (status, driver, positions). */
    public static class CarRide implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject node = carLeg(store, param(params, "orderId"), param(params, "id"));
                dispatch(store, node);
                JsonObject out = withTrip(store, node);
                out.addProperty("clat", param(params, "passengerClat"));
                out.addProperty("clng", param(params, "passengerClng"));
                return out;
            }
        }
    }

    /** getOrderDriverByOrderId.app: the driver of the ride. */
    public static class CarDriver implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject node = carLeg(store, param(params, "orderId"), param(params, "id"));
                dispatch(store, node);
                JsonObject out = new JsonObject();
                for (String key : new String[]{"driverName", "driverPhone", "driverPhoneReal", "driverCarType", "driverCard", "driverAvatar", "driverLevel"}) {
                    out.addProperty(key, text(node, key));
                }
                out.addProperty("dlat", num(node, "dlat"));
                out.addProperty("dlng", num(node, "dlng"));
                return out;
            }
        }
    }

    /** getOrderDetailInfoByOrderId.app: the fare of the ride, item by item. */
    public static class CarFare implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject node = carLeg(store, param(params, "orderId"), param(params, "id"));
                double km = roadKm(num(node, "flat"), num(node, "flng"), num(node, "tlat"), num(node, "tlng"));
                JsonObject detail = fare(text(node, "requireLevel"), km, text(node, "departureTime"));
                JsonArray out = new JsonArray();
                String[][] items = {{"起步价", "startPrice"}, {"里程费", "distanceFee"}, {"时长费", "extraTimeFee"},
                        {"夜间费", "nightAmount"}, {"合计", "price"}};
                for (String[] item : items) {
                    JsonObject line = new JsonObject();
                    line.addProperty("name", item[0]);
                    line.addProperty("amount", text(detail, item[1]));
                    out.add(line);
                }
                return out;
            }
        }
    }

    /**
     * getOrderCanelInfoApp.app: cancels a ride. Free until two minutes after a driver accepted;
     * later the first call (force false) answers the fee ({"cost"}), the second (force true, with
     * the reason) cancels ({"count": "1"}). A finished ride can't be cancelled ({"count": "0"}).
     */
    public static class CarCancel implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject node = carLeg(store, param(params, "orderId"), param(params, "id"));
                JsonObject out = new JsonObject();
                String status = text(node, "status");
                if ("004".equals(status) || "006".equals(status)) {
                    out.addProperty("count", "0");
                    return out;
                }
                boolean fee = ("003".equals(status) && since(node, "orderTime") > 120000) || "015".equals(status);
                if (fee && !"true".equals(param(params, "force"))) {
                    out.addProperty("cost", "5.00");
                    return out;
                }
                node.addProperty("status", "006");
                node.addProperty("failReason", param(params, "failReason"));
                node.addProperty("failTime", format(new Date(), "yyyy-MM-dd HH:mm:ss"));
                if (fee) {
                    node.addProperty("totalAmount", "5.00");
                }
                out.addProperty("count", "1");
                return out;
            }
        }
    }

    /** commentSubmit.app: the passenger's rating of a ride (level 1-5, quick words, comment). */
    public static class CarComment implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject node = carLeg(store, param(params, "orderId"), param(params, "id"));
                int level = (int) toDouble(param(params, "level"), 0);
                if (level < 1 || level > 5) {
                    throw new EndpointTable.StubFailure("请选择评价星级");
                }
                node.addProperty("commentFlag", "0");
                node.addProperty("commentLevel", String.valueOf(level));
                node.addProperty("commentQuick", param(params, "quickLanguage"));
                node.addProperty("commentText", param(params, "comment"));
                return new JsonPrimitive("评价成功");
            }
        }
    }

    /** queryCommentInfo.app: the stored rating. */
    public static class CarCommentInfo implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject node = carLeg(store, param(params, "orderId"), param(params, "id"));
                JsonObject out = new JsonObject();
                out.addProperty("level", text(node, "commentLevel"));
                out.addProperty("quickLanguage", text(node, "commentQuick"));
                out.addProperty("comment", text(node, "commentText"));
                return out;
            }
        }
    }

    /** complaintSubmit.app: a complaint about a ride (reason type and text); one a ride. */
    public static class CarComplaint implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject node = carLeg(store, param(params, "orderId"), param(params, "id"));
                if ("0".equals(text(node, "complaintFlag"))) {
                    throw new EndpointTable.StubFailure("该订单已投诉");
                }
                if (param(params, "type").isEmpty()) {
                    throw new EndpointTable.StubFailure("请选择投诉原因");
                }
                node.addProperty("complaintFlag", "0");
                for (String key : new String[]{"type", "typeText", "parentId", "parentText", "content"}) {
                    node.addProperty("complaint_" + key, param(params, key));
                }
                node.addProperty("complaintTime", format(new Date(), "yyyy-MM-dd HH:mm:ss"));
                JsonObject out = new JsonObject();
                out.addProperty("id", text(node, "id"));
                out.addProperty("msg", "投诉已提交");
                return out;
            }
        }
    }

    /** queryComplaintInfo.app: the stored complaint and how it is handled. */
    public static class CarComplaintInfo implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject node = carLeg(store, param(params, "orderId"), param(params, "id"));
                JsonObject out = new JsonObject();
                for (String key : new String[]{"type", "typeText", "parentId", "parentText", "content"}) {
                    out.addProperty(key, text(node, "complaint_" + key));
                }
                out.addProperty("createTime", text(node, "complaintTime"));
                out.addProperty("status", "处理中");
                return out;
            }
        }
    }

    /**
     * queryCarOrderDetail.app: a car order with its approval: orderInfo (the leg and its flow's
     * mainId) and wfInfo (hasFlow, pId, billStatus and the caller's buttons).
     */
    public static class CarOrder implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject node = carLeg(store, "", param(params, "id"));
                JsonObject info = withTrip(store, node);
                info.addProperty("mainId", text(node, "id"));
                JsonObject wf = new JsonObject();
                wf.addProperty("hasFlow", text(node, "flowStatus").isEmpty() ? "001" : "000");
                wf.addProperty("pId", "car" + text(node, "id"));
                wf.addProperty("billStatus", text(node, "flowStatus"));
                wf.addProperty("id", text(node, "id"));
                wf.add("btnList", carButtons(node, text(user, "userId")));
                JsonObject out = new JsonObject();
                out.add("orderInfo", info);
                out.add("wfInfo", wf);
                return out;
            }
        }
    }

    /**
     * queryFlowNodeInfo.app for a car order (businessKey its leg, the detail's mainId): the node a
     * reject sends it back to, its proposer. Any other key is a bill's.
     */
    public static class CarRejectNodes implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject node = store.find(NODES, "id", param(params, "businessKey"));
                if (node == null || text(node, "flowStatus").isEmpty()) {
                    return new BillHandlers.RejectNodes().run(row, params, user, store);
                }
                JsonObject start = new JsonObject();
                start.addProperty("nodeId", "start");
                start.addProperty("nodeName", "发起人");
                start.addProperty("userId", text(node, "createId"));
                start.addProperty("userName", BillHandlers.userName(store, text(node, "createId")));
                JsonArray out = new JsonArray();
                out.add(start);
                return out;
            }
        }
    }

    static JsonArray carButtons(JsonObject node, String userId) {
        JsonArray b = new JsonArray();
        String flow = text(node, "flowStatus");
        if (BillHandlers.APPROVING.equals(flow) && userId.equals(text(node, "approverId"))) {
            b.add(BillHandlers.btn("agree", "同意", "1"));
            b.add(BillHandlers.btn("reject", "驳回", "2"));
        } else if (BillHandlers.APPROVING.equals(flow) && userId.equals(text(node, "createId"))) {
            b.add(BillHandlers.btn("getback", "收回", "1"));
        } else if (BillHandlers.RETURNED.equals(flow) && userId.equals(text(node, "createId"))) {
            b.add(BillHandlers.btn("submit", "提交", "1"));
            b.add(BillHandlers.btn("stop", "终止", "2"));
        }
        return b;
    }

    /**
     * The approval actions on a car order (carAgree / carReject / carTakeBack / carAgainSubmit /
     * carStop, mainId the leg): agree books the car (003, a driver is sent at the departure time),
     * reject or take back returns it to the proposer, submitting again sends it to the approver
     * anew, stop cancels it. A rejected order is unsubmitted (000) until submitted again (005).
     * Only the pending approver agrees or rejects.
     */
    public static class CarApproval implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject node = carLeg(store, "", param(params, "mainId"));
                String action = text(row, "action");
                String me = text(user, "userId");
                String flow = text(node, "flowStatus");
                boolean approver = me.equals(text(node, "approverId")) && BillHandlers.APPROVING.equals(flow);
                boolean creator = me.equals(text(node, "createId"));
                switch (action) {
                    case "agree":
                        if (!approver) {
                            throw new EndpointTable.StubFailure("该用车单不在您的待办中");
                        }
                        node.addProperty("flowStatus", BillHandlers.APPROVED);
                        node.addProperty("approvalPassFlag", "001");
                        node.addProperty("status", "002");
                        notice(store, text(node, "createId"), "013", text(node, "id"), "用车审批", "您的用车申请已审批通过");
                        break;
                    case "reject":
                        if (!approver) {
                            throw new EndpointTable.StubFailure("该用车单不在您的待办中");
                        }
                        node.addProperty("flowStatus", BillHandlers.RETURNED);
                        node.addProperty("status", "000");
                        node.addProperty("approvalComment", param(params, "approvalComment"));
                        notice(store, text(node, "createId"), "014", text(node, "id"), "用车审批", "您的用车申请被驳回");
                        break;
                    case "takeBack":
                        if (!creator || !BillHandlers.APPROVING.equals(flow)) {
                            throw new EndpointTable.StubFailure("当前不能收回");
                        }
                        node.addProperty("flowStatus", BillHandlers.RETURNED);
                        break;
                    case "submit":
                        if (!creator || !BillHandlers.RETURNED.equals(flow)) {
                            throw new EndpointTable.StubFailure("当前不能提交");
                        }
                        node.addProperty("flowStatus", BillHandlers.APPROVING);
                        node.addProperty("status", "005");
                        carSubmitted(store, text(node, "approverId"), node, user);
                        break;
                    case "stop":
                        node.addProperty("flowStatus", BillHandlers.STOPPED);
                        node.addProperty("status", "006");
                        break;
                    default:
                        throw new EndpointTable.StubFailure("不支持的操作");
                }
                JsonObject out = new JsonObject();
                out.addProperty("id", text(node, "id"));
                out.addProperty("msg", "操作成功");
                return out;
            }
        }
    }

    // ------------------------------------------------------------------ helpers

    static String param(Map<String, String> params, String name) {
        String value = params.get(name);
        return value == null || "null".equals(value) ? "" : value.trim();
    }

    static String text(JsonObject record, String field) {
        return RecordStore.text(record, field);
    }

    static double num(JsonObject record, String field) {
        return toDouble(text(record, field), 0);
    }

    static double toDouble(String value, double fallback) {
        try {
            return value == null || value.trim().isEmpty() ? fallback : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    /** The JSON objects of a parameter holding one object or an array of them. */
    static List<JsonObject> objects(String json) {
        List<JsonObject> out = new ArrayList<>();
        if (json == null || json.trim().isEmpty()) {
            return out;
        }
        JsonElement parsed;
        try {
            parsed = new JsonParser().parse(json);
        } catch (RuntimeException e) {
            return out;
        }
        if (parsed.isJsonObject()) {
            out.add(parsed.getAsJsonObject());
        } else if (parsed.isJsonArray()) {
            for (JsonElement e : parsed.getAsJsonArray()) {
                if (e.isJsonObject()) {
                    out.add(e.getAsJsonObject());
                }
            }
        }
        return out;
    }

    /** A page answer as BasePage reads it. */
    static JsonObject page(List<JsonObject> all, Map<String, String> params) {
        return EndpointTable.page(all, Math.max(1, (int) toDouble(param(params, "pageNo"), 1)),
                (int) toDouble(param(params, "pageSize"), 0));
    }

    static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    static String addDays(String day, int days) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(day.substring(0, 10)));
            c.add(Calendar.DATE, days);
            return format(c.getTime(), "yyyy-MM-dd");
        } catch (ParseException | RuntimeException e) {
            return day;
        }
    }

    static boolean weekend(String day) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(day));
            int d = c.get(Calendar.DAY_OF_WEEK);
            return d == Calendar.SATURDAY || d == Calendar.SUNDAY;
        } catch (ParseException e) {
            return false;
        }
    }
}
