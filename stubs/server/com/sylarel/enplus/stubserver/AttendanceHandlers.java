/*
 * Answers the attendance, rules and personal-folder requests from records kept in a shared
 * RecordStore, doing every read and write while holding the store's lock; no handler reads its row
 * argument. The attendance handlers first fetch the caller's att_config through config(), which
 * fails the request when there is none. dayInfo rebuilds a day's work times from punches() and the
 * shift each time it is called, so the day lists, record details, totals and detail pages are all
 * derived from the stored punches. A new punch goes through locate() (a bound Wi-Fi first, then
 * office points, then legwork points) and then slot(), which picks its work time and status from
 * the punches already made that day. The folder handlers keep to nodes whose userId is the
 * caller's.
 */
package com.sylarel.enplus.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The attendance endpoints of the company-server stand-in, the ones with rules of their own.
 * <p>
 * The user's attendance configuration is a seed record of {@code att_config} (by userId): what the
 * app reads (formId, attModel with its strategies, legwork places and Wi-Fi bindings) plus what
 * only the server uses: {@code places} (office points with a range in metres), {@code shift} (name,
 * work start and end "HH:mm", {@code workDays} as ISO weekdays "1,...,7", {@code flexible}: no
 * late/early) and {@code startDate} (the first day attendance is counted). Each punch the app sends
 * is kept in {@code att_records}; the day lists, the month history and the statistics are computed
 * from the punches and the shift:
 * <ul>
 * <li>a workday has two work times, 上班 (attType 1) and 下班 (attType 2); the first punch of the day
 * (before the middle of the shift, for a fixed shift) is 上班, later ones 下班; a rest day's punches
 * are overtime (3, then 4);</li>
 * <li>statuses: 1 正常, 2 迟到, 3 早退, 4 脱岗 (out of every range: not stored), 5 未打卡 (a past
 * work time without punch), 7 休息日, 12 旷工 (a past workday without any punch), -1 today's work
 * time not yet punched.</li>
 * </ul>
 */
public class AttendanceHandlers {

    static final String CONFIGS = "att_config";
    static final String RECORDS = "att_records";

    private static final String DAY = "yyyy-MM-dd";
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private AttendanceHandlers() {
    }

    // ---------------------------------------------------------------- endpoints

    /** queryUserAttConfig.app: the caller's attendance configuration. */
    public static class Config implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                return config(store, user).deepCopy();
            }
        }
    }

    /** attQueryInfoRecords.app (startDate, endDate): each day with its work times and punches. */
    public static class InfoRecords implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject config = config(store, user);
                JsonArray days = new JsonArray();
                for (String date : dates(params.get("startDate"), params.get("endDate"))) {
                    days.add(dayInfo(store, user, config, date));
                }
                return days;
            }
        }
    }

    /** attQueryUserRecords.app (startDate, endDate): the schedule of each day and the days' punches. */
    public static class UserRecords implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject config = config(store, user);
                JsonObject shift = shift(config);
                JsonArray workday = new JsonArray();
                JsonArray attInfo = new JsonArray();
                for (String date : dates(params.get("startDate"), params.get("endDate"))) {
                    JsonObject day = new JsonObject();
                    day.addProperty("workDate", date);
                    boolean work = isWorkday(config, date);
                    day.addProperty("type", work ? "1" : "2");
                    JsonArray schedule = new JsonArray();
                    if (work) {
                        JsonObject s = new JsonObject();
                        s.addProperty("id", text(shift, "id"));
                        s.addProperty("name", text(shift, "name"));
                        s.addProperty("shortName", text(shift, "shortName"));
                        JsonArray times = new JsonArray();
                        JsonObject t = new JsonObject();
                        t.addProperty("workStartTime", text(shift, "workStartTime"));
                        t.addProperty("workEndTime", text(shift, "workEndTime"));
                        t.addProperty("isAcrossDay", "0");
                        times.add(t);
                        s.add("workTimeDataList", times);
                        schedule.add(s);
                    }
                    day.add("schedule", schedule);
                    workday.add(day);

                    List<JsonObject> punches = punches(store, user, date);
                    if (!punches.isEmpty()) {
                        JsonObject info = new JsonObject();
                        info.addProperty("workDate", date);
                        boolean normal = true;
                        JsonArray records = new JsonArray();
                        for (JsonObject p : punches) {
                            records.add(p.deepCopy());
                            normal &= isNormal(text(p, "status"));
                        }
                        info.addProperty("status", normal ? "1" : "0");
                        info.add("records", records);
                        attInfo.add(info);
                    }
                }
                JsonObject result = new JsonObject();
                result.add("workday", workday);
                result.add("attInfo", attInfo);
                return result;
            }
        }
    }

    /**
     * attCheckStatus.app (mac, lon, lat): how a punch here and now would count, without storing it:
     * {status, isLegWork}.
     */
    public static class CheckStatus implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject config = config(store, user);
                Place place = locate(config, params.get("mac"), params.get("lat"), params.get("lon"));
                Date now = new Date();
                String date = format(now, DAY);
                String[] slot = slot(store, user, config, date, now, place);
                JsonObject result = new JsonObject();
                result.addProperty("status", place.inRange() ? slot[1] : "4");
                result.addProperty("isLegWork", place.legwork ? "0" : "1");
                result.addProperty("attType", slot[0]);
                return result;
            }
        }
    }

    /**
     * attSignIn.app: a punch. Out of every range: status 4 with the distance (not stored). A place
     * whose rules ask for a photo or a remark the call lacks: result 2 (the app opens the detail
     * screen and sends again with them; not stored). Late or early without the user's confirmation
     * (confirmFlag "0"): the status to confirm (not stored). Otherwise the punch is stored.
     */
    public static class SignIn implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject config = config(store, user);
                Place place = locate(config, params.get("mac"), params.get("lat"), params.get("lon"));
                Date now = new Date();
                String date = format(now, DAY);
                JsonObject result = new JsonObject();
                result.addProperty("recordTime", format(now, TIME));
                if (!place.inRange()) {
                    result.addProperty("result", "0");
                    result.addProperty("status", "4");
                    result.addProperty("isDeal", "1");
                    result.addProperty("address", value(params, "address"));
                    result.addProperty("distance", String.valueOf(Math.round(place.distance)));
                    return result;
                }
                String[] slot = slot(store, user, config, date, now, place);
                JsonObject punch = new JsonObject();
                punch.addProperty("userId", text(user, "userId"));
                punch.addProperty("workDate", date);
                punch.addProperty("recordTime", format(now, TIME));
                punch.addProperty("workTime", workTime(config, date, slot[0]));
                punch.addProperty("attType", slot[0]);
                punch.addProperty("status", slot[1]);
                punch.addProperty("statusName", statusName(slot[1]));
                punch.addProperty("isDeal", isNormal(slot[1]) ? "0" : "1");
                punch.addProperty("isDealName", isNormal(slot[1]) ? "" : "未处理");
                punch.addProperty("dealEnableFlag", "0");
                punch.addProperty("recordType", place.recordType);
                punch.addProperty("isLegWork", place.legwork ? "0" : "1");
                punch.addProperty("wifiName", value(params, "wifiName"));
                punch.addProperty("mac", value(params, "mac"));
                punch.addProperty("addrName", place.name != null ? place.name : value(params, "addrName"));
                punch.addProperty("address", value(params, "address"));
                punch.addProperty("lon", value(params, "lon"));
                punch.addProperty("lat", value(params, "lat"));
                punch.addProperty("remark", value(params, "remark"));
                punch.addProperty("isPicture", value(params, "isPicture"));
                punch.addProperty("isRemark", value(params, "isRemark"));
                punch.addProperty("isModify", value(params, "isModify"));
                punch.add("attachment", jsonArray(params.get("attachment")));
                punch.add("relations", jsonArray(params.get("relations")));

                boolean needPhoto = "0".equals(params.get("isPicture")) && punch.getAsJsonArray("attachment").size() == 0;
                boolean needRemark = "0".equals(params.get("isRemark")) && value(params, "remark").trim().isEmpty();
                if (needPhoto || needRemark) {
                    // The detail screen shows this punch and sends it again with the photo/remark.
                    for (Map.Entry<String, JsonElement> e : punch.entrySet()) {
                        if (e.getValue().isJsonPrimitive()) {
                            result.add(e.getKey(), e.getValue());
                        }
                    }
                    result.addProperty("result", "2");
                    result.addProperty("attRecordId", "");
                    return result;
                }
                boolean abnormal = "2".equals(slot[1]) || "3".equals(slot[1]);
                result.addProperty("result", "0");
                result.addProperty("status", slot[1]);
                result.addProperty("attType", slot[0]);
                result.addProperty("isLegWork", place.legwork ? "0" : "1");
                if (abnormal && !"0".equals(params.get("confirmFlag"))) {
                    result.addProperty("isDeal", "1");
                    return result;
                }
                JsonObject saved = store.save(RECORDS, punch);
                result.addProperty("attRecordId", text(saved, "id"));
                result.addProperty("isDeal", text(saved, "isDeal"));
                result.addProperty("isAlert", "1");
                result.addProperty("isValidRecord", "0");
                result.addProperty("attAutoDealBill", "0");
                if (abnormal) {
                    // The late/early punch is explained in the attendance form.
                    result.addProperty("formType", "2");
                    result.addProperty("formId", text(config, "formId"));
                }
                return result;
            }
        }
    }

    /** updateSignIn.app (id, remark, attachment, relations): the explanation of a stored punch. */
    public static class UpdateSign implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject punch = store.find(RECORDS, "id", params.get("id"));
                if (punch == null || !text(punch, "userId").equals(text(user, "userId"))) {
                    throw new EndpointTable.StubFailure("考勤记录不存在");
                }
                if ("1".equals(text(punch, "isModify"))) {
                    throw new EndpointTable.StubFailure("该考勤记录不可修改");
                }
                punch.addProperty("remark", value(params, "remark"));
                if (params.get("attachment") != null) {
                    punch.add("attachment", jsonArray(params.get("attachment")));
                }
                if (params.get("relations") != null) {
                    punch.add("relations", jsonArray(params.get("relations")));
                }
                return punch.deepCopy();
            }
        }
    }

    /**
     * attQueryRecordDetail.app (id): one punch, or a work time left without one (the id dayInfo
     * gives it, att_USER_DATE_TYPE), with the user's name, job number (userNo) and department.
     */
    public static class RecordDetail implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                String id = value(params, "id");
                JsonObject punch = store.find(RECORDS, "id", id);
                java.util.regex.Matcher slotId = java.util.regex.Pattern.compile("att_(.+)_(\\d{4}-\\d{2}-\\d{2})_\\d").matcher(id);
                if (punch == null && slotId.matches()) {
                    JsonObject owner = store.find("users", "userId", slotId.group(1));
                    if (owner != null) {
                        for (JsonElement slot : array(dayInfo(store, owner, config(store, owner), slotId.group(2)), "infoRecords")) {
                            if (id.equals(text(slot.getAsJsonObject(), "id"))) {
                                punch = slot.getAsJsonObject().deepCopy();
                                punch.addProperty("userId", slotId.group(1));
                            }
                        }
                    }
                }
                if (punch == null) {
                    throw new EndpointTable.StubFailure("考勤记录不存在");
                }
                JsonObject detail = punch.deepCopy();
                JsonObject owner = store.find("users", "userId", text(punch, "userId"));
                detail.addProperty("userName", text(owner, "name"));
                detail.addProperty("userNo", text(owner, "userNo"));
                detail.addProperty("deptName", text(owner, "depatementName"));
                return detail;
            }
        }
    }

    /**
     * queryUserAtt.app (day = "start,end"): the caller's totals over the range (up to today):
     * must/actual days, normal, late, early and missing punches (未打卡), absent days (旷工).
     */
    public static class PersonTotal implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject config = config(store, user);
                int must = 0;
                int actual = 0;
                int absentDays = 0;
                int lackDays = 0;
                int[] count = new int[20];
                for (String date : rangeToToday(params.get("day"))) {
                    if (isWorkday(config, date)) {
                        must++;
                        if (!punches(store, user, date).isEmpty()) {
                            actual++;
                        }
                    }
                    boolean lack = false;
                    for (JsonElement e : dayInfo(store, user, config, date).getAsJsonArray("infoRecords")) {
                        int status = toInt(text(e.getAsJsonObject(), "status"));
                        if (status > 0 && status < count.length) {
                            count[status]++;
                        }
                        lack |= status == 5;
                        if (status == 12 && "1".equals(text(e.getAsJsonObject(), "attType"))) {
                            absentDays++;
                        }
                    }
                    if (lack) {
                        lackDays++;
                    }
                }
                JsonObject result = new JsonObject();
                result.addProperty("must", String.valueOf(must));
                result.addProperty("actual", String.valueOf(actual));
                result.addProperty("normal", String.valueOf(count[1] + count[7]));
                result.addProperty("late", String.valueOf(count[2]));
                result.addProperty("early", String.valueOf(count[3]));
                result.addProperty("lack", String.valueOf(count[5]));
                result.addProperty("abnormal", String.valueOf(count[11]));
                result.addProperty("absent", String.valueOf(absentDays));
                // miner, leaveCount, outsideCount and tripCount are fixed at "0" here, whatever
                // the store holds.
                result.addProperty("miner", "0");
                result.addProperty("lackCount", String.valueOf(lackDays));
                result.addProperty("leaveCount", "0");
                result.addProperty("outsideCount", "0");
                result.addProperty("tripCount", "0");
                return result;
            }
        }
    }

    /** queryUserAttDetail.app (day = "start,end"): the totals as table rows (name, value, dataType). */
    public static class PersonDetail implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            JsonObject total = new PersonTotal().run(row, params, user, store).getAsJsonObject();
            String[][] rows = {
                    {"应出勤天数", "must", "天"}, {"实出勤天数", "actual", "天"}, {"正常", "normal", "次"},
                    {"迟到", "late", "次"}, {"早退", "early", "次"}, {"未打卡", "lack", "次"}, {"旷工", "absent", "天"}};
            JsonArray result = new JsonArray();
            for (String[] r : rows) {
                JsonObject item = new JsonObject();
                item.addProperty("name", r[0]);
                item.addProperty("value", text(total, r[1]) + r[2]);
                item.addProperty("nameVariable", r[1]);
                item.addProperty("dataType", "1");
                item.addProperty("vacId", "");
                result.add(item);
            }
            return result;
        }
    }

    /**
     * queryAttDetailPageModel.app (day = "start,end", status, userId, deptId, deptIds, filterFields
     * [{nameVariable employeeName / employeeNo, value}], pageNo, pageSize): the work times of that
     * status in the range, newest first, a page of {records: [...]}: the user's, or without one the
     * attended users' of the departments (deptId, deptIds) whose name / job number has the values.
     */
    public static class DetailPage implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                String name = "";
                String no = "";
                for (JsonElement c : jsonArray(params.get("filterFields"))) {
                    if (c.isJsonObject() && "employeeName".equals(text(c.getAsJsonObject(), "nameVariable"))) {
                        name = text(c.getAsJsonObject(), "value");
                    } else if (c.isJsonObject() && "employeeNo".equals(text(c.getAsJsonObject(), "nameVariable"))) {
                        no = text(c.getAsJsonObject(), "value");
                    }
                }
                List<String> depts = FinanceHandlers.split(params.get("deptIds"));
                String userId = params.get("userId");
                JsonObject one = userId == null || userId.isEmpty() ? null : store.find("users", "userId", userId);
                List<JsonObject> people = new ArrayList<>();
                for (JsonObject u : one != null ? Arrays.asList(one) : ReportHandlers.attended(store, params)) {
                    if ((one != null || depts.isEmpty() || depts.contains(text(u, "depatementId")))
                            && text(u, "name").contains(name) && text(u, "userNo").contains(no)) {
                        people.add(u);
                    }
                }
                List<String> statuses = params.get("status") == null || params.get("status").isEmpty()
                        ? null : Arrays.asList(params.get("status").split(","));
                List<String> dates = rangeToToday(params.get("day"));
                List<JsonObject> records = new ArrayList<>();
                for (int i = dates.size() - 1; i >= 0; i--) {
                    for (JsonObject who : people) {
                        JsonObject config = config(store, who);
                        for (JsonElement e : dayInfo(store, who, config, dates.get(i)).getAsJsonArray("infoRecords")) {
                            JsonObject slot = e.getAsJsonObject();
                            String status = text(slot, "status");
                            boolean wanted = statuses == null ? !"-1".equals(status)
                                    : statuses.contains(status) || statuses.contains("1") && "7".equals(status);
                            if (!wanted) {
                                continue;
                            }
                            JsonObject item = new JsonObject();
                            JsonArray punches = slot.getAsJsonArray("attRecords");
                            if (punches.size() > 0) {
                                // the punch the work time counts (dayInfo: 上班 its first, 下班 its last)
                                boolean last = "2".equals(text(slot, "attType")) || "4".equals(text(slot, "attType"));
                                JsonObject counted = punches.get(last ? punches.size() - 1 : 0).getAsJsonObject();
                                for (Map.Entry<String, JsonElement> f : counted.entrySet()) {
                                    item.add(f.getKey(), f.getValue().deepCopy());
                                }
                            }
                            item.addProperty("id", text(slot, "id"));
                            item.addProperty("workTime", text(slot, "workTime"));
                            item.addProperty("recordDate", dates.get(i));
                            item.addProperty("attType", text(slot, "attType"));
                            item.addProperty("status", status);
                            item.addProperty("statusName", text(slot, "statusName"));
                            item.addProperty("isDeal", text(slot, "isDeal"));
                            item.addProperty("isDealName", text(slot, "isDealName"));
                            item.addProperty("name", text(who, "name"));
                            item.addProperty("no", text(who, "userNo"));
                            item.addProperty("deptName", text(who, "depatementName"));
                            records.add(item);
                        }
                    }
                }
                return ReportHandlers.page(records, params);
            }
        }
    }

    /**
     * queryMyHolidayBalance.app: the caller's balance of each leave type (vac_sets), the sum of the
     * hours granted and taken in vac_details (granted positive, taken negative).
     */
    public static class HolidayBalance implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonArray result = new JsonArray();
                for (JsonObject set : store.collection("vac_sets")) {
                    double hours = 0;
                    boolean any = false;
                    for (JsonObject d : store.collection("vac_details")) {
                        if (text(d, "userId").equals(text(user, "userId"))
                                && text(d, "vacationRefId").equals(text(set, "id"))) {
                            hours += toDouble(text(d, "vacHours"));
                            any = true;
                        }
                    }
                    if (!any) {
                        continue;
                    }
                    JsonObject balance = new JsonObject();
                    balance.addProperty("vacationRefId", text(set, "id"));
                    balance.addProperty("vacName", text(set, "vacName"));
                    balance.addProperty("vacType", text(set, "vacType"));
                    balance.addProperty("validity", text(set, "validity"));
                    balance.addProperty("vacHours", hours == Math.rint(hours) ? String.valueOf((long) hours) : String.valueOf(hours));
                    result.add(balance);
                }
                return result;
            }
        }
    }

    /**
     * queryRules.app (classifyId, pageNo, pageSize, searchText): the documents (rules) of a
     * classify and of the classifies under it ("0": every classify), whose title or summary holds
     * the search text; pinned ones (top "000") first, then the newest. A plain list, paged.
     */
    public static class RulesList implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                String classifyId = value(params, "classifyId");
                List<String> classifies = new ArrayList<>();
                classifies.add(classifyId);
                for (int i = 0; i < classifies.size(); i++) {
                    for (JsonObject c : store.collection("rules_classify")) {
                        if (classifies.get(i).equals(text(c, "parentId")) && !classifies.contains(text(c, "id"))) {
                            classifies.add(text(c, "id"));
                        }
                    }
                }
                String search = value(params, "searchText").trim();
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject r : store.collection("rules")) {
                    boolean inClassify = classifyId.isEmpty() || classifies.contains(text(r, "classifyId"));
                    boolean matches = search.isEmpty() || text(r, "name").contains(search) || text(r, "contentStr").contains(search);
                    if (inClassify && matches) {
                        found.add(r);
                    }
                }
                found.sort((a, b) -> {
                    int c = Boolean.compare(!"000".equals(text(a, "top")), !"000".equals(text(b, "top")));
                    return c != 0 ? c : text(b, "createTime").compareTo(text(a, "createTime"));
                });
                int pageNo = Math.max(1, toInt(value(params, "pageNo")));
                int pageSize = toInt(value(params, "pageSize"));
                int from = pageSize > 0 ? Math.min((pageNo - 1) * pageSize, found.size()) : 0;
                int to = pageSize > 0 ? Math.min(from + pageSize, found.size()) : found.size();
                JsonArray result = new JsonArray();
                for (JsonObject r : found.subList(from, to)) {
                    result.add(r.deepCopy());
                }
                return result;
            }
        }
    }

    // ---------------------------------------------------------------- my folder

    /** The caller's cloud folder: folder_nodes, nodeType "1" a folder (text), "2" a file (fileName, fileUrl). */
    static final String FOLDER = "folder_nodes";
    /** The room each user's folder has, in bytes. */
    static final long FOLDER_QUOTA = 1024L * 1024 * 1024;

    /**
     * myfolderQueryFileTree.app (id, name, pageNo, pageSize): the folders, then the files, of the
     * folder (no id: the root), the newest first; with a name, every node of the caller's folder
     * whose name holds it. A plain list, paged; a file's fileUrl is its download address.
     */
    public static class FolderTree implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                String parent = value(params, "id");
                String name = value(params, "name").trim();
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject n : store.collection(FOLDER)) {
                    if (!text(n, "userId").equals(text(user, "userId"))) {
                        continue;
                    }
                    boolean here = name.isEmpty() ? parent.equals(text(n, "parentId"))
                            : (text(n, "text") + text(n, "fileName")).contains(name);
                    if (here) {
                        found.add(n);
                    }
                }
                found.sort((a, b) -> {
                    int c = text(a, "nodeType").compareTo(text(b, "nodeType"));
                    return c != 0 ? c : text(b, "modifyTime").compareTo(text(a, "modifyTime"));
                });
                int pageNo = Math.max(1, toInt(value(params, "pageNo")));
                int pageSize = toInt(value(params, "pageSize"));
                int from = pageSize > 0 ? Math.min((pageNo - 1) * pageSize, found.size()) : 0;
                int to = pageSize > 0 ? Math.min(from + pageSize, found.size()) : found.size();
                JsonArray result = new JsonArray();
                for (JsonObject n : found.subList(from, to)) {
                    JsonObject node = n.deepCopy();
                    String code = text(n, "fileUrl");
                    if (!code.isEmpty() && !code.startsWith("http") && params.get("_baseUrl") != null) {
                        // a file's address, naming its code in fileCode as the app reads it
                        node.addProperty("fileUrl", params.get("_baseUrl") + "fileDownload.app?code=" + code + "&fileCode=" + code);
                    }
                    result.add(node);
                }
                return result;
            }
        }
    }

    /** myfolderAddFolder.app (parentId, name): a new folder; a name already used there fails. */
    public static class AddFolder implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                String parent = value(params, "parentId");
                String name = value(params, "name").trim();
                if (name.isEmpty()) {
                    throw new EndpointTable.StubFailure("请输入文件夹名称");
                }
                for (JsonObject n : store.collection(FOLDER)) {
                    if (text(n, "userId").equals(text(user, "userId")) && parent.equals(text(n, "parentId"))
                            && "1".equals(text(n, "nodeType")) && name.equals(text(n, "text"))) {
                        throw new EndpointTable.StubFailure("文件夹已存在");
                    }
                }
                JsonObject folder = new JsonObject();
                folder.addProperty("userId", text(user, "userId"));
                folder.addProperty("parentId", parent);
                folder.addProperty("nodeType", "1");
                folder.addProperty("text", name);
                folder.addProperty("hasChildren", "001");
                folder.addProperty("modifyTime", format(new Date(), TIME));
                return store.save(FOLDER, folder).deepCopy();
            }
        }
    }

    /** fiBatchSaveUploadRecords.app (fileList, folderId): the uploaded files filed into the folder. */
    public static class SaveUploads implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonArray files = jsonArray(params.get("fileList"));
                if (files.size() == 0) {
                    throw new EndpointTable.StubFailure("缺少参数 fileList");
                }
                for (JsonElement e : files) {
                    JsonObject f = e.getAsJsonObject();
                    JsonObject node = new JsonObject();
                    node.addProperty("userId", text(user, "userId"));
                    node.addProperty("parentId", value(params, "folderId"));
                    node.addProperty("nodeType", "2");
                    node.addProperty("fileName", text(f, "fileName"));
                    node.addProperty("fileUrl", text(f, "fileUrl"));
                    node.addProperty("attachmentSize", text(f, "attachmentSize"));
                    node.addProperty("sourceType", "1");
                    node.addProperty("modifyTime", format(new Date(), TIME));
                    store.save(FOLDER, node);
                }
                return new com.google.gson.JsonPrimitive(String.valueOf(files.size()));
            }
        }
    }

    /** fiCheckMyStorage.app (attachmentSize): {upload: "000"} while the file still fits, else "001". */
    public static class CheckStorage implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                long used = 0;
                for (JsonObject n : store.collection(FOLDER)) {
                    if (text(n, "userId").equals(text(user, "userId"))) {
                        used += (long) toDouble(text(n, "attachmentSize"));
                    }
                }
                long size = (long) toDouble(value(params, "attachmentSize"));
                JsonObject result = new JsonObject();
                result.addProperty("upload", used + size <= FOLDER_QUOTA ? "000" : "001");
                result.addProperty("usedSize", String.valueOf(used));
                result.addProperty("totalSize", String.valueOf(FOLDER_QUOTA));
                return result;
            }
        }
    }

    /** myfolderDeleteFile.app (fileList [{id, nodeType}]): the folders with everything in them. */
    public static class DeleteFolders implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                List<String> ids = new ArrayList<>();
                for (JsonElement e : jsonArray(params.get("fileList"))) {
                    ids.add(text(e.getAsJsonObject(), "id"));
                }
                for (int i = 0; i < ids.size(); i++) {
                    for (JsonObject n : store.collection(FOLDER)) {
                        if (ids.get(i).equals(text(n, "parentId")) && !ids.contains(text(n, "id"))) {
                            ids.add(text(n, "id"));
                        }
                    }
                }
                List<String> own = new ArrayList<>();
                for (JsonObject n : store.collection(FOLDER)) {
                    if (ids.contains(text(n, "id")) && text(n, "userId").equals(text(user, "userId"))) {
                        own.add(text(n, "id"));
                    }
                }
                JsonObject result = new JsonObject();
                result.addProperty("count", store.delete(FOLDER, own));
                return result;
            }
        }
    }

    // ---------------------------------------------------------------- the day

    /** A day: its work times ("上班"/"下班" on a workday), each with its punches and status. */
    static JsonObject dayInfo(RecordStore store, JsonObject user, JsonObject config, String date) {
        JsonObject shift = shift(config);
        String today = format(new Date(), DAY);
        boolean past = date.compareTo(today) < 0;
        boolean future = date.compareTo(today) > 0;
        boolean work = isWorkday(config, date) && date.compareTo(text(config, "startDate")) >= 0;
        List<JsonObject> punches = punches(store, user, date);

        JsonObject day = new JsonObject();
        day.addProperty("workDate", date);
        day.addProperty("attendanceName", text(shift, "name"));
        JsonArray periods = new JsonArray();
        JsonArray shiftInfo = new JsonArray();
        JsonObject period = new JsonObject();
        period.addProperty("workStartTime", text(shift, "workStartTime"));
        period.addProperty("workEndTime", text(shift, "workEndTime"));
        JsonObject info = period.deepCopy();
        info.addProperty("shiftName", text(shift, "name"));
        shiftInfo.add(info);
        if (work) {
            periods.add(period);
        }
        day.add("attendanceDate", periods);
        day.add("shiftInfo", shiftInfo);

        JsonArray slots = new JsonArray();
        String[] types = work ? new String[]{"1", "2"} : new String[]{"3", "4"};
        for (String type : types) {
            List<JsonObject> own = new ArrayList<>();
            for (JsonObject p : punches) {
                if (type.equals(text(p, "attType"))) {
                    own.add(p);
                }
            }
            if (!work && own.isEmpty()) {
                continue;
            }
            JsonObject slot = new JsonObject();
            slot.addProperty("workTime", workTime(config, date, type));
            slot.addProperty("attType", type);
            slot.addProperty("dealEnableFlag", "0");
            slot.addProperty("formType", "2");
            JsonArray att = new JsonArray();
            for (JsonObject p : own) {
                att.add(p.deepCopy());
            }
            slot.add("attRecords", att);
            if (!own.isEmpty()) {
                // 上班 counts its first punch, 下班 its last.
                JsonObject counted = "2".equals(type) || "4".equals(type) ? own.get(own.size() - 1) : own.get(0);
                slot.addProperty("id", text(counted, "id"));
                slot.addProperty("status", text(counted, "status"));
                slot.addProperty("isDeal", text(counted, "isDeal"));
                slot.addProperty("isDealName", text(counted, "isDealName"));
                slot.addProperty("addrName", text(counted, "addrName"));
            } else {
                String status = past ? (punches.isEmpty() ? "12" : "5") : "-1";
                slot.addProperty("id", "att_" + text(user, "userId") + "_" + date + "_" + type);
                slot.addProperty("status", status);
                slot.addProperty("isDeal", past ? "1" : "0");
                slot.addProperty("isDealName", past ? "未处理" : "");
            }
            slot.addProperty("statusName", statusName(text(slot, "status")));
            slots.add(slot);
        }
        day.add("infoRecords", slots);

        String scheme = "";
        if (!future && (work || !punches.isEmpty())) {
            scheme = "0";
            for (JsonElement e : slots) {
                String status = text(e.getAsJsonObject(), "status");
                if (!isNormal(status) && !"-1".equals(status)) {
                    scheme = "1";
                }
            }
        }
        day.addProperty("schemeDay", scheme);
        return day;
    }

    /**
     * The work time and status a punch now would get: {attType, status}. The first punch of a
     * workday is 上班 (on a fixed shift only before the middle of the shift); later ones 下班.
     */
    static String[] slot(RecordStore store, JsonObject user, JsonObject config, String date, Date now, Place place) {
        JsonObject shift = shift(config);
        List<JsonObject> punches = punches(store, user, date);
        String time = format(now, "HH:mm");
        if (!isWorkday(config, date)) {
            return new String[]{punches.isEmpty() ? "3" : "4", "7"};
        }
        String start = text(shift, "workStartTime");
        String end = text(shift, "workEndTime");
        boolean flexible = shift.has("flexible") && shift.get("flexible").getAsBoolean();
        boolean hasOn = false;
        for (JsonObject p : punches) {
            hasOn |= "1".equals(text(p, "attType"));
        }
        String type;
        if (flexible) {
            type = hasOn ? "2" : "1";
        } else {
            type = !hasOn && minutes(time) < (minutes(start) + minutes(end)) / 2 ? "1" : "2";
        }
        String status = "1";
        if (!flexible && !place.legwork) {
            if ("1".equals(type) && time.compareTo(start) > 0) {
                status = "2";
            } else if ("2".equals(type) && time.compareTo(end) < 0) {
                status = "3";
            }
        }
        return new String[]{type, status};
    }

    // ---------------------------------------------------------------- the place

    /** Where a punch is made: a bound Wi-Fi, an office point, a legwork point, or none of them. */
    static final class Place {
        String recordType;      // 1 定位, 2 WiFi
        String name;
        boolean legwork;
        double distance = -1;   // to the nearest office point, when out of range

        boolean inRange() {
            return recordType != null;
        }
    }

    static Place locate(JsonObject config, String mac, String latText, String lonText) {
        Place place = new Place();
        if (mac != null && !mac.isEmpty()) {
            for (JsonElement m : array(config, "attModel")) {
                for (JsonElement r : array(m.getAsJsonObject(), "modelRefData")) {
                    JsonObject ref = r.getAsJsonObject();
                    if ("2".equals(text(ref, "type")) && mac.equalsIgnoreCase(text(ref, "address"))) {
                        place.recordType = "2";
                        place.name = text(ref, "name");
                        return place;
                    }
                }
            }
        }
        double lat = toDouble(latText);
        double lon = toDouble(lonText);
        if (lat == 0 && lon == 0) {
            return place;
        }
        for (JsonElement e : array(config, "places")) {
            JsonObject p = e.getAsJsonObject();
            double d = distance(lat, lon, p.get("lat").getAsDouble(), p.get("lon").getAsDouble());
            if (d <= p.get("range").getAsDouble()) {
                place.recordType = "1";
                place.name = text(p, "name");
                return place;
            }
            if (place.distance < 0 || d < place.distance) {
                place.distance = d;
            }
        }
        for (JsonElement m : array(config, "attModel")) {
            for (JsonElement s : array(m.getAsJsonObject(), "strategy")) {
                for (JsonElement l : array(s.getAsJsonObject(), "legworkConfig")) {
                    JsonObject leg = l.getAsJsonObject();
                    if ("1".equals(text(leg, "type"))
                            && distance(lat, lon, leg.get("lat").getAsDouble(), leg.get("lon").getAsDouble())
                            <= leg.get("range").getAsDouble()) {
                        place.recordType = "1";
                        place.legwork = true;
                        return place;
                    }
                }
            }
        }
        return place;
    }

    /** Metres between two points (haversine on the earth's mean radius). */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371000.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject config(RecordStore store, JsonObject user) throws EndpointTable.StubFailure {
        JsonObject config = store.find(CONFIGS, "userId", text(user, "userId"));
        if (config == null) {
            throw new EndpointTable.StubFailure("未配置考勤规则");
        }
        return config;
    }

    static JsonObject shift(JsonObject config) {
        JsonElement e = config.get("shift");
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static boolean isWorkday(JsonObject config, String date) {
        Calendar c = Calendar.getInstance();
        c.setTime(parse(date, DAY));
        int iso = c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 7 : c.get(Calendar.DAY_OF_WEEK) - 1;
        return Arrays.asList(text(shift(config), "workDays").split(",")).contains(String.valueOf(iso));
    }

    /** The time a work time is due: the shift's start for 上班, its end for 下班 (rest days: the same). */
    static String workTime(JsonObject config, String date, String attType) {
        JsonObject shift = shift(config);
        String hm = "1".equals(attType) || "3".equals(attType) ? text(shift, "workStartTime") : text(shift, "workEndTime");
        return date + " " + hm + ":00";
    }

    /** The caller's punches of the day, the earliest first. */
    static List<JsonObject> punches(RecordStore store, JsonObject user, String date) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : store.collection(RECORDS)) {
            if (date.equals(text(p, "workDate")) && text(p, "userId").equals(text(user, "userId"))) {
                out.add(p);
            }
        }
        out.sort((a, b) -> text(a, "recordTime").compareTo(text(b, "recordTime")));
        return out;
    }

    static boolean isNormal(String status) {
        return "1".equals(status) || "7".equals(status);
    }

    static String statusName(String status) {
        switch (status) {
            case "1":
                return "正常";
            case "2":
                return "迟到";
            case "3":
                return "早退";
            case "4":
                return "脱岗";
            case "5":
                return "未打卡";
            case "7":
                return "休息日";
            case "12":
                return "旷工";
            case "-1":
                return "未打卡";
            default:
                return "";
        }
    }

    /** Every day from start to end ("yyyy-MM-dd"), at most a year. */
    static List<String> dates(String start, String end) throws EndpointTable.StubFailure {
        Date from = parse(start, DAY);
        Date to = parse(end, DAY);
        if (from == null || to == null) {
            throw new EndpointTable.StubFailure("日期格式错误");
        }
        List<String> out = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        c.setTime(from);
        while (!c.getTime().after(to) && out.size() < 366) {
            out.add(format(c.getTime(), DAY));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return out;
    }

    /** The days of a "start,end" range, cut at today. */
    static List<String> rangeToToday(String range) throws EndpointTable.StubFailure {
        String[] parts = range == null ? new String[0] : range.split(",");
        if (parts.length < 2) {
            throw new EndpointTable.StubFailure("日期范围错误");
        }
        String today = format(new Date(), DAY);
        String end = parts[1].trim().compareTo(today) > 0 ? today : parts[1].trim();
        if (parts[0].trim().compareTo(end) > 0) {
            return new ArrayList<>();
        }
        return dates(parts[0].trim(), end);
    }

    static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    static Date parse(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
            f.setLenient(false);
            return f.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    static int minutes(String hm) {
        String[] p = hm.split(":");
        return p.length < 2 ? 0 : toInt(p[0]) * 60 + toInt(p[1]);
    }

    static String text(JsonObject record, String field) {
        return RecordStore.text(record, field);
    }

    static String value(Map<String, String> params, String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    static JsonArray array(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** A JSON array sent as text (attachments, relations); anything else is an empty array. */
    static JsonArray jsonArray(String text) {
        if (text == null || text.trim().isEmpty()) {
            return new JsonArray();
        }
        try {
            JsonElement e = new JsonParser().parse(text);
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static double toDouble(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
