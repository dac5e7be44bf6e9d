package com.sylarel.enplus.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Smart cabinets, goods and seals of the company-server stand-in (rows in
 * data/endpoints/magic.json): magic_resources are the cabinets, magic_goods the goods in their
 * doors (inFlag "1" in the cabinet, "0" taken out; status "2" faulty), magic_bills the caller's
 * goods bills from approved applications (listType "1" in use, "2" done), magic_seals the
 * electronic seals, magic_confirms the takes and returns waiting for confirmation.
 */
public final class MagicHandlers {

    static final String RESOURCES = "magic_resources";
    static final String GOODS = "magic_goods";
    static final String BILLS = "magic_bills";

    private MagicHandlers() {
    }

    static JsonObject find(RecordStore store, String collection, String id, String notFound) throws EndpointTable.StubFailure {
        JsonObject record = id == null ? null : store.find(collection, "id", id);
        if (record == null) {
            throw new EndpointTable.StubFailure(notFound);
        }
        return record;
    }

    static boolean has(Map<String, String> params, String key) {
        return params.get(key) != null && !params.get(key).isEmpty();
    }

    /** The names of users of comma-separated ids, comma-separated. */
    static String userNames(RecordStore store, String ids) {
        StringBuilder names = new StringBuilder();
        for (String id : ids.split(",")) {
            JsonObject user = store.find("users", "userId", id.trim());
            if (user != null) {
                names.append(names.length() > 0 ? "," : "").append(RecordStore.text(user, "name"));
            }
        }
        return names.toString();
    }

    /** myModifyDeviceLockStatus.app (id, isLocked 1/0): the cabinet door's lock state as set over Bluetooth. */
    public static class Lock implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject cabinet = find(store, RESOURCES, params.get("id"), "柜子不存在");
                String locked = "1".equals(params.get("isLocked")) ? "1" : "0";
                cabinet.addProperty("deviceIsLocked", locked);
                cabinet.addProperty("lockName", "1".equals(locked) ? "已加锁" : "未加锁");
                JsonObject result = new JsonObject();
                result.addProperty("id", RecordStore.text(cabinet, "id"));
                result.addProperty("deviceIsLocked", locked);
                return result;
            }
        }
    }

    /**
     * myResourceDistributionNetwork.app (id, wifiSsid, wifiPassword, name, orgId, leader, type):
     * the cabinet's name, company and leaders; a wifi name sets up its network (配网), which
     * then counts as done.
     */
    public static class Resource implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject cabinet = find(store, RESOURCES, params.get("id"), "柜子不存在");
                if (has(params, "name")) {
                    cabinet.addProperty("name", params.get("name"));
                }
                if (has(params, "orgId")) {
                    cabinet.addProperty("orgId", params.get("orgId"));
                    JsonObject org = store.find("common_org", "id", params.get("orgId"));
                    if (org != null) {
                        cabinet.addProperty("orgName", RecordStore.text(org, "name"));
                    }
                }
                if (has(params, "leader")) {
                    cabinet.addProperty("leader", params.get("leader"));
                    cabinet.addProperty("leaderName", userNames(store, params.get("leader")));
                }
                if (has(params, "wifiSsid")) {
                    cabinet.addProperty("wifiSsid", params.get("wifiSsid"));
                    cabinet.addProperty("wifiPassword", params.get("wifiPassword") == null ? "" : params.get("wifiPassword"));
                    cabinet.addProperty("currentNetworkMode", "wifi");
                    cabinet.addProperty("myStatus", "2");
                }
                JsonObject result = new JsonObject();
                result.addProperty("id", RecordStore.text(cabinet, "id"));
                result.addProperty("myStatus", RecordStore.text(cabinet, "myStatus"));
                return result;
            }
        }
    }

    /** myGoodsListTree.app (id: the cabinet): its doors, each with its goods and counts. */
    public static class GoodsTree implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject cabinet = find(store, RESOURCES, params.get("id"), "柜子不存在");
                Map<String, JsonObject> doors = new LinkedHashMap<>();
                for (JsonObject goods : store.collection(GOODS)) {
                    if (!RecordStore.text(goods, "cupboardId").equals(RecordStore.text(cabinet, "id"))) {
                        continue;
                    }
                    String doorId = RecordStore.text(goods, "doorId");
                    JsonObject door = doors.get(doorId);
                    if (door == null) {
                        door = new JsonObject();
                        door.addProperty("doorId", doorId);
                        door.addProperty("doorName", RecordStore.text(goods, "doorName"));
                        door.addProperty("enable", RecordStore.text(cabinet, "enable"));
                        door.addProperty("onlineFlag", "1".equals(RecordStore.text(cabinet, "onlineFlag")) ? 1 : 0);
                        door.addProperty("inGoodsNum", 0);
                        door.addProperty("outGoodsNum", 0);
                        door.addProperty("emptyNum", 0);
                        door.add("goodsList", new JsonArray());
                        doors.put(doorId, door);
                    }
                    boolean in = "1".equals(RecordStore.text(goods, "inFlag"));
                    String count = in ? "inGoodsNum" : "outGoodsNum";
                    door.addProperty(count, door.get(count).getAsInt() + 1);
                    JsonObject item = new JsonObject();
                    item.addProperty("doorId", doorId);
                    item.addProperty("goodsId", RecordStore.text(goods, "id"));
                    item.addProperty("goodsName", RecordStore.text(goods, "name"));
                    item.addProperty("goodsStatus", RecordStore.text(goods, "status"));
                    item.addProperty("holeName", RecordStore.text(goods, "holeName"));
                    item.addProperty("hasGoodsFlag", in ? "1" : "0");
                    item.addProperty("enable", RecordStore.text(cabinet, "enable"));
                    item.addProperty("onlineFlag", door.get("onlineFlag").getAsInt());
                    door.getAsJsonArray("goodsList").add(item);
                }
                JsonArray result = new JsonArray();
                for (JsonObject door : doors.values()) {
                    result.add(door);
                }
                return result;
            }
        }
    }

    /**
     * myGetReturnGoods.app (id: the bill, type 1 take / 2 return, ...): taking goods out of the
     * cabinet (the door opens) or putting them back; a return ends the bill.
     */
    public static class UseGoods implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject bill = find(store, BILLS, has(params, "goodsBillId") ? params.get("goodsBillId") : params.get("id"), "清单不存在");
                if (!RecordStore.text(bill, "requestUser").equals(RecordStore.text(user, "userId"))) {
                    throw new EndpointTable.StubFailure("无权使用该物品");
                }
                JsonObject goods = store.find(GOODS, "id", RecordStore.text(bill, "goodsId"));
                String name = RecordStore.text(user, "name");
                if ("2".equals(params.get("type"))) {
                    if (goods != null && "1".equals(RecordStore.text(goods, "inFlag"))) {
                        throw new EndpointTable.StubFailure("物品未取出");
                    }
                    bill.addProperty("returnTime", EndpointTable.now());
                    bill.addProperty("returnUser", name);
                    bill.addProperty("holder", "");
                    bill.addProperty("holderName", "");
                    bill.addProperty("listType", "2");
                    if (goods != null) {
                        goods.addProperty("inFlag", "1");
                        goods.addProperty("holder", "");
                        goods.addProperty("holderName", "");
                        goods.addProperty("ztStatus", "0");
                    }
                } else {
                    if (goods != null && !"1".equals(RecordStore.text(goods, "inFlag"))) {
                        throw new EndpointTable.StubFailure("物品已被取出");
                    }
                    bill.addProperty("getTime", EndpointTable.now());
                    bill.addProperty("getUser", name);
                    bill.addProperty("holder", RecordStore.text(user, "userId"));
                    bill.addProperty("holderName", name);
                    if (goods != null) {
                        goods.addProperty("inFlag", "0");
                        goods.addProperty("holder", RecordStore.text(user, "userId"));
                        goods.addProperty("holderName", name);
                        goods.addProperty("ztStatus", "1");
                    }
                }
                JsonObject log = new JsonObject();
                log.addProperty("operatorId", RecordStore.text(user, "userId"));
                log.addProperty("operatorName", name);
                log.addProperty("goodsId", RecordStore.text(bill, "goodsId"));
                log.addProperty("goodsName", RecordStore.text(bill, "name"));
                log.addProperty("goodsBillId", RecordStore.text(bill, "id"));
                log.addProperty("opType", "2".equals(params.get("type")) ? "2" : "1");
                log.addProperty("content", ("2".equals(params.get("type")) ? "归还" : "取出") + RecordStore.text(bill, "name"));
                if (goods != null) {
                    log.addProperty("resourceId", RecordStore.text(goods, "cupboardId"));
                    log.addProperty("myId", RecordStore.text(goods, "cupboardId"));
                    log.addProperty("resourceName", RecordStore.text(goods, "cupboardName"));
                    log.addProperty("doorName", RecordStore.text(goods, "doorName"));
                }
                log.addProperty("createTime", EndpointTable.now());
                store.save("magic_oplogs", log);
                return new JsonPrimitive("成功");
            }
        }
    }

    /** myEmpower.app (goodsBillIds, ids): grants other users the use of the caller's goods bills. */
    public static class Empower implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                if (!has(params, "goodsBillIds") || !has(params, "ids")) {
                    throw new EndpointTable.StubFailure("请选择物品和被授权人");
                }
                int count = 0;
                for (String billId : params.get("goodsBillIds").split(",")) {
                    JsonObject bill = find(store, BILLS, billId.trim(), "清单不存在");
                    for (String userId : params.get("ids").split(",")) {
                        JsonObject auth = new JsonObject();
                        auth.addProperty("goodsBillId", RecordStore.text(bill, "id"));
                        auth.addProperty("goodsName", RecordStore.text(bill, "name"));
                        auth.addProperty("userId", userId.trim());
                        auth.addProperty("userName", userNames(store, userId.trim()));
                        auth.addProperty("grantBy", RecordStore.text(user, "userId"));
                        auth.addProperty("createTime", EndpointTable.now());
                        store.save("magic_auths", auth);
                        count++;
                    }
                }
                JsonObject result = new JsonObject();
                result.addProperty("count", count);
                return result;
            }
        }
    }

    /** myInventoryPic.app: the stock-take board: each cabinet with its goods in and out. */
    public static class Board implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            synchronized (store) {
                JsonArray result = new JsonArray();
                for (JsonObject cabinet : store.collection(RESOURCES)) {
                    int in = 0;
                    int out = 0;
                    for (JsonObject goods : store.collection(GOODS)) {
                        if (RecordStore.text(goods, "cupboardId").equals(RecordStore.text(cabinet, "id"))) {
                            if ("1".equals(RecordStore.text(goods, "inFlag"))) {
                                in++;
                            } else {
                                out++;
                            }
                        }
                    }
                    JsonObject item = new JsonObject();
                    item.addProperty("id", RecordStore.text(cabinet, "id"));
                    item.addProperty("name", RecordStore.text(cabinet, "name"));
                    item.addProperty("inCount", in);
                    item.addProperty("outCount", out);
                    item.addProperty("lastTakeTime", RecordStore.text(cabinet, "lastTakeTime"));
                    result.add(item);
                }
                return result;
            }
        }
    }

    /** The goods of a cabinet by the board's type: 1 all, 2 in the cabinet, 3 taken out. */
    static List<JsonObject> goodsOf(RecordStore store, String cabinetId, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject goods : store.collection(GOODS)) {
            if (!RecordStore.text(goods, "cupboardId").equals(cabinetId)) {
                continue;
            }
            boolean in = "1".equals(RecordStore.text(goods, "inFlag"));
            if ("2".equals(type) && !in || "3".equals(type) && in) {
                continue;
            }
            out.add(goods);
        }
        return out;
    }

    /** myInventoryList.app (id: the cabinet, searchText, type): the board row's goods. */
    public static class StockList implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            synchronized (store) {
                JsonArray result = new JsonArray();
                String search = params.get("searchText");
                for (JsonObject goods : goodsOf(store, params.get("id"), params.get("type"))) {
                    if (search == null || search.isEmpty() || RecordStore.text(goods, "name").contains(search)) {
                        JsonObject item = goods.deepCopy();
                        item.addProperty("statusName", "1".equals(RecordStore.text(goods, "inFlag")) ? "在柜" : "已取出");
                        item.addProperty("goodsStatus", "1".equals(RecordStore.text(goods, "inFlag")) ? "3" : "4");   // as the rows read it: 3 在柜, 4 离柜
                        item.addProperty("locationName", RecordStore.text(goods, "location"));
                        result.add(item);
                    }
                }
                return result;
            }
        }
    }

    /** myInventory.app (id: the cabinet): a stock-take: counts the goods and logs it. */
    public static class StockTake implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject cabinet = find(store, RESOURCES, params.get("id"), "柜子不存在");
                List<JsonObject> all = goodsOf(store, RecordStore.text(cabinet, "id"), "1");
                int in = goodsOf(store, RecordStore.text(cabinet, "id"), "2").size();
                String time = EndpointTable.now();
                cabinet.addProperty("lastTakeTime", time);
                JsonObject log = new JsonObject();
                log.addProperty("resourceId", RecordStore.text(cabinet, "id"));
                log.addProperty("resourceName", RecordStore.text(cabinet, "name"));
                log.addProperty("operatorId", RecordStore.text(user, "userId"));
                log.addProperty("operatorName", RecordStore.text(user, "name"));
                log.addProperty("content", "盘点" + RecordStore.text(cabinet, "name") + "：在柜" + in + "件，取出" + (all.size() - in) + "件");
                log.addProperty("createTime", time);
                log.addProperty("modifyTime", time);
                store.save("magic_stocktake_logs", log);
                JsonArray result = new JsonArray();
                for (JsonObject goods : all) {
                    result.add(goods.deepCopy());
                }
                return result;
            }
        }
    }

    /** myQueryDeviceLocation.app (id, lon, lat): the seal's own position (the phone's is not it). */
    public static class Locate implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject seal = find(store, "magic_seals", params.get("id"), "封条不存在");
                JsonObject result = new JsonObject();
                result.addProperty("lon", parse(RecordStore.text(seal, "lon")));
                result.addProperty("lat", parse(RecordStore.text(seal, "lat")));
                return result;
            }
        }

        private static double parse(String value) {
            try {
                return Double.parseDouble(value);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    /**
     * myGoodsConfirm.app (id, deviceId): confirms a take or return; a take gets the chosen seal
     * device, which is then in use.
     */
    public static class Confirm implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject confirm = find(store, "magic_confirms", params.get("id"), "记录不存在");
                if (!"1".equals(RecordStore.text(confirm, "hasConfirmBtn"))) {
                    throw new EndpointTable.StubFailure("该记录已确认");
                }
                if (has(params, "deviceId")) {
                    JsonObject seal = find(store, "magic_seals", params.get("deviceId"), "封条不存在");
                    seal.addProperty("ztStatus", "3");
                    confirm.addProperty("deviceId", RecordStore.text(seal, "id"));
                    confirm.addProperty("deviceName", RecordStore.text(seal, "name"));
                } else if (confirm.has("resourceType") && confirm.get("resourceType").getAsInt() == 1
                        && "4".equals(RecordStore.text(confirm, "opStatus"))) {
                    throw new EndpointTable.StubFailure("请选择封条");
                }
                confirm.addProperty("hasConfirmBtn", "0");
                confirm.addProperty("confirmUser", RecordStore.text(user, "userId"));
                confirm.addProperty("confirmTime", EndpointTable.now());
                return new JsonPrimitive("成功");
            }
        }
    }

    /** The stamps a goods bill has left: sealTotal less the used sealNum; -1 when unlimited (a negative total). */
    static int stampsLeft(JsonObject bill) {
        int total = toInt(RecordStore.text(bill, "sealTotal"));
        return total < 0 ? -1 : Math.max(0, total - toInt(RecordStore.text(bill, "sealNum")));
    }

    static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * myDeviceEnableMoveListener.app / myDeviceDisableMoveListener.app (goodsBillId): the bill's
     * seal starts (before a photo is taken) or stops listening for a stamp; starting needs a stamp
     * left. Answers the stamps left ("-1": unlimited).
     */
    public static class MoveListener implements EndpointTable.Handler {
        private final boolean enable;

        MoveListener(boolean enable) {
            this.enable = enable;
        }

        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject bill = find(store, BILLS, params.get("goodsBillId"), "清单不存在");
                if (enable && stampsLeft(bill) == 0) {
                    throw new EndpointTable.StubFailure("用印次数已用完");
                }
                bill.addProperty("moveListener", enable ? "1" : "0");
                return new JsonPrimitive(String.valueOf(stampsLeft(bill)));
            }
        }
    }

    public static class EnableMove extends MoveListener {
        public EnableMove() {
            super(true);
        }
    }

    public static class DisableMove extends MoveListener {
        public DisableMove() {
            super(false);
        }
    }

    /**
     * mySeal.app (id: the goods bill, ...): the photo proof of a stamp; the bill has one use more
     * (sealNum counts the stamps used of sealTotal).
     */
    public static class Stamp implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject bill = find(store, BILLS, params.get("id"), "清单不存在");
                if (stampsLeft(bill) == 0) {
                    throw new EndpointTable.StubFailure("用印次数已用完");
                }
                bill.addProperty("sealNum", String.valueOf(toInt(RecordStore.text(bill, "sealNum")) + 1));
                JsonObject stamp = new JsonObject();
                stamp.addProperty("goodsBillId", RecordStore.text(bill, "id"));
                stamp.addProperty("userId", RecordStore.text(user, "userId"));
                for (String key : new String[]{"dataId", "goodsName", "goodsId", "fileName", "suffix", "fileSize", "fileType", "fileUrl", "lonLat", "sealLocationName"}) {
                    stamp.addProperty(key, params.get(key) == null ? "" : params.get(key));
                }
                stamp.addProperty("createTime", EndpointTable.now());
                return new JsonPrimitive(RecordStore.text(store.save("magic_stamps", stamp), "id"));
            }
        }
    }

    /**
     * myManageGoods.app (doorId: a door of a cabinet, or goodsId: one goods): the cabinet's
     * manager takes out or puts back the goods there: goods in the cabinet are taken out (held by
     * the manager), goods taken out go back in; faulty goods stay as they are. Logged like a use.
     */
    public static class ManageGoods implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            boolean byDoor = has(params, "doorId");
            String key = byDoor ? params.get("doorId") : params.get("goodsId");
            synchronized (store) {
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject goods : store.collection(GOODS)) {
                    if (RecordStore.text(goods, byDoor ? "doorId" : "id").equals(key)
                            && !"2".equals(RecordStore.text(goods, "status"))) {
                        found.add(goods);
                    }
                }
                if (key == null || key.isEmpty() || found.isEmpty()) {
                    throw new EndpointTable.StubFailure("该柜门没有物品");
                }
                JsonObject cabinet = find(store, RESOURCES, RecordStore.text(found.get(0), "cupboardId"), "柜子不存在");
                if (!RecordStore.text(cabinet, "manager").equals(RecordStore.text(user, "userId"))) {
                    throw new EndpointTable.StubFailure("无权管理该柜子");
                }
                String name = RecordStore.text(user, "name");
                for (JsonObject goods : found) {
                    boolean in = "1".equals(RecordStore.text(goods, "inFlag"));
                    goods.addProperty("inFlag", in ? "0" : "1");
                    goods.addProperty("holder", in ? RecordStore.text(user, "userId") : "");
                    goods.addProperty("holderName", in ? name : "");
                    goods.addProperty("ztStatus", in ? "1" : "0");
                    JsonObject log = new JsonObject();
                    log.addProperty("operatorId", RecordStore.text(user, "userId"));
                    log.addProperty("operatorName", name);
                    log.addProperty("goodsId", RecordStore.text(goods, "id"));
                    log.addProperty("goodsName", RecordStore.text(goods, "name"));
                    log.addProperty("opType", in ? "1" : "2");
                    log.addProperty("content", (in ? "取出" : "归还") + RecordStore.text(goods, "name"));
                    log.addProperty("resourceId", RecordStore.text(goods, "cupboardId"));
                    log.addProperty("myId", RecordStore.text(goods, "cupboardId"));
                    log.addProperty("resourceName", RecordStore.text(goods, "cupboardName"));
                    log.addProperty("doorName", RecordStore.text(goods, "doorName"));
                    log.addProperty("createTime", EndpointTable.now());
                    store.save("magic_oplogs", log);
                }
                return new JsonPrimitive("成功");
            }
        }
    }

    /**
     * myMyApplyList.app (searchText, pageNo, pageSize): the caller's goods applications, newest
     * first: those of magic_applies and, one row a good, the 物品申请 records (model_records)
     * the caller made with the form, with the record's state and the time of use (the good's
     * available hours on the day applied).
     */
    public static class MyApplies implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            String me = RecordStore.text(user, "userId");
            String search = has(params, "searchText") ? params.get("searchText") : "";
            synchronized (store) {
                List<JsonObject> all = new ArrayList<>();
                for (JsonObject apply : store.collection("magic_applies")) {
                    if (RecordStore.text(apply, "requestUser").equals(me)) {
                        all.add(apply);
                    }
                }
                for (JsonObject record : store.collection(ModelHandlers.RECORDS)) {
                    if (!"142356142656356334".equals(RecordStore.text(record, "templateId"))
                            || !RecordStore.text(record, "createId").equals(me)) {
                        continue;
                    }
                    for (JsonElement e : ModelHandlers.array(record, "applyGoods")) {
                        JsonObject goods = store.find(GOODS, "id", RecordStore.text(e.getAsJsonObject(), "id"));
                        JsonObject apply = new JsonObject();
                        apply.addProperty("id", RecordStore.text(record, "id") + "_" + RecordStore.text(e.getAsJsonObject(), "id"));
                        apply.addProperty("dataId", RecordStore.text(record, "id"));
                        apply.addProperty("name", RecordStore.text(e.getAsJsonObject(), "name"));
                        apply.addProperty("location", goods == null ? ""
                                : RecordStore.text(goods, "cupboardName") + " " + RecordStore.text(goods, "location"));
                        apply.addProperty("goodsStatus", goods == null ? "" : RecordStore.text(goods, "goodsStatus"));
                        apply.addProperty("useLimit", goods == null ? "" : RecordStore.text(goods, "useLimit"));
                        apply.addProperty("billStatus", RecordStore.text(record, "billStatus"));
                        apply.addProperty("billStatusName", RecordStore.text(record, "billStatusName"));
                        apply.addProperty("remark", RecordStore.text(record, "title"));
                        apply.addProperty("requestTime", RecordStore.text(record, "createTime"));
                        String[] hours = (goods == null ? "" : RecordStore.text(goods, "availableTime")).split("-");
                        if (hours.length > 1) {
                            String day = RecordStore.text(record, "createTime").split(" ")[0];
                            apply.addProperty("startTime", day + " " + hours[0]);
                            apply.addProperty("endTime", day + " " + hours[1]);
                        }
                        all.add(apply);
                    }
                }
                List<JsonObject> shown = new ArrayList<>();
                for (JsonObject apply : all) {
                    if ((RecordStore.text(apply, "name") + RecordStore.text(apply, "location") + RecordStore.text(apply, "remark")).contains(search)) {
                        shown.add(apply);
                    }
                }
                shown.sort((a, b) -> RecordStore.text(b, "requestTime").compareTo(RecordStore.text(a, "requestTime")));
                return EndpointTable.page(shown, ModelHandlers.toInt(params.get("pageNo"), 1), ModelHandlers.toInt(params.get("pageSize"), 0));
            }
        }
    }
}
