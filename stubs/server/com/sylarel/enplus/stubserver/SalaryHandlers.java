package com.sylarel.enplus.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Pay-slip endpoints with a rule of their own (the pay-slip password and its failure count, the
 * user's own slips against the payroll archive, slip updates), for the company-server stand-in
 * (rows in data/endpoints/salary.json). Passwords are kept in the salary_passwords collection,
 * one record a user: password and the count of consecutive wrong checks.
 */
public final class SalaryHandlers {

    private SalaryHandlers() {
    }

    static JsonObject passwordOf(RecordStore store, JsonObject user) {
        return store.find("salary_passwords", "userId", RecordStore.text(user, "userId"));
    }

    /** paySlipsPassword.app: sets the caller's pay-slip password (checkValue); the user then has one. */
    public static class SetPassword implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            String value = params.get("checkValue");
            if (value == null || value.isEmpty()) {
                throw new EndpointTable.StubFailure("请输入密码");
            }
            synchronized (store) {
                JsonObject record = passwordOf(store, user);
                if (record == null) {
                    record = new JsonObject();
                    record.addProperty("userId", RecordStore.text(user, "userId"));
                }
                record.addProperty("password", value);
                record.addProperty("errorCount", 0);
                store.save("salary_passwords", record);
                user.addProperty("isPayPassword", "1");
            }
            return new JsonObject();
        }
    }

    /**
     * checkPaySlip.app: checks checkValue against the caller's pay-slip password. Answers result 0
     * when right (the failure count starts again), else the number of consecutive wrong checks.
     * While a slip of the caller is locked (lockStatus 1) the check is refused.
     */
    public static class CheckPassword implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject record = passwordOf(store, user);
                if (record == null) {
                    throw new EndpointTable.StubFailure("未设置工资条密码");
                }
                for (JsonObject slip : store.collection("salary_slips")) {
                    if (RecordStore.text(slip, "userId").equals(RecordStore.text(user, "userId"))
                            && "1".equals(RecordStore.text(slip, "lockStatus"))) {
                        throw new EndpointTable.StubFailure("工资条已锁定，请联系管理员解锁");
                    }
                }
                int errors = record.has("errorCount") ? record.get("errorCount").getAsInt() : 0;
                if (RecordStore.text(record, "password").equals(params.get("checkValue"))) {
                    errors = 0;
                } else {
                    errors++;
                }
                record.addProperty("errorCount", errors);
                JsonObject answer = new JsonObject();
                answer.addProperty("result", errors);
                return answer;
            }
        }
    }

    /**
     * queryPaySlipList.app: type 1 is the caller's own slips (sent ones only, status 1 is not
     * sent); type 0 the archive of one template (templateId), every employee's. Pages by pageNo
     * and pageSize; answers a plain list.
     */
    public static class SlipList implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            boolean own = "1".equals(params.get("type"));
            String templateId = params.get("templateId");
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject slip : store.collection("salary_slips")) {
                if (own) {
                    if (!RecordStore.text(slip, "userId").equals(RecordStore.text(user, "userId"))
                            || "1".equals(RecordStore.text(slip, "status"))) {
                        continue;
                    }
                } else if (templateId == null || templateId.isEmpty()
                        || !templateId.equals(RecordStore.text(slip, "templateId"))) {
                    continue;
                }
                all.add(slip);
            }
            all.sort((a, b) -> (RecordStore.text(b, "payYear") + pad(RecordStore.text(b, "payMonth")))
                    .compareTo(RecordStore.text(a, "payYear") + pad(RecordStore.text(a, "payMonth"))));
            int pageNo = toInt(params.get("pageNo"), 1);
            int pageSize = toInt(params.get("pageSize"), 0);
            JsonArray out = new JsonArray();
            for (int i = 0; i < all.size(); i++) {
                if (pageSize <= 0 || (i >= (pageNo - 1) * pageSize && i < pageNo * pageSize)) {
                    out.add(all.get(i).deepCopy());
                }
            }
            return out;
        }
    }

    /**
     * updatePaySlip.app: the slip (id) takes the status sent, and the fields of updateData (a JSON
     * object: signature, corrected values); a slip so signed (status 5) is marked signed for (isSign
     * 1). A lock (updateData only lockStatus 1) locks all the
     * caller's slips.
     */
    public static class UpdateSlip implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                String data = params.get("updateData");
                JsonElement sent = data == null || data.isEmpty() ? null : new JsonParser().parse(data);
                if (sent != null && sent.isJsonObject() && sent.getAsJsonObject().size() == 1
                        && "1".equals(RecordStore.text(sent.getAsJsonObject(), "lockStatus"))) {
                    // the lock after three wrong checks (id: the menu or slip the check was opened with)
                    for (JsonObject own : store.collection("salary_slips")) {
                        if (RecordStore.text(own, "userId").equals(RecordStore.text(user, "userId"))) {
                            own.addProperty("lockStatus", "1");
                        }
                    }
                    return null;
                }
                JsonObject slip = store.find("salary_slips", "id", params.get("id"));
                if (slip == null) {
                    throw new EndpointTable.StubFailure("工资条不存在");
                }
                String status = params.get("status");
                if (status != null && !status.isEmpty()) {
                    slip.addProperty("status", status);
                }
                if (sent != null) {
                    if (sent.isJsonObject()) {
                        for (Map.Entry<String, JsonElement> e : sent.getAsJsonObject().entrySet()) {
                            if (!"id".equals(e.getKey()) && !"userId".equals(e.getKey())) {
                                slip.add(e.getKey(), e.getValue().deepCopy());
                            }
                        }
                    }
                }
                if ("5".equals(RecordStore.text(slip, "status"))) {
                    slip.addProperty("isSign", "1");
                }
                return null;
            }
        }
    }

    /**
     * queryPaySlipsYearList.app: the years of the caller's own slips, latest first, each with its
     * months (latest first) as "M月工资条" and the slip's template id.
     */
    public static class YearList implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            Map<String, Map<Integer, String>> years = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
            for (JsonObject slip : store.collection("salary_slips")) {
                if (RecordStore.text(slip, "userId").equals(RecordStore.text(user, "userId"))) {
                    years.computeIfAbsent(RecordStore.text(slip, "payYear"), k -> new java.util.TreeMap<>(java.util.Collections.reverseOrder()))
                            .put(toInt(RecordStore.text(slip, "payMonth"), 0), RecordStore.text(slip, "templateId"));
                }
            }
            JsonArray yearList = new JsonArray();
            for (Map.Entry<String, Map<Integer, String>> year : years.entrySet()) {
                JsonArray monthList = new JsonArray();
                for (Map.Entry<Integer, String> month : year.getValue().entrySet()) {
                    JsonObject m = new JsonObject();
                    m.addProperty("mName", month.getKey() + "月工资条");
                    m.addProperty("templateId", month.getValue());
                    monthList.add(m);
                }
                JsonObject y = new JsonObject();
                y.addProperty("payYear", year.getKey() + "年");
                y.add("monthList", monthList);
                yearList.add(y);
            }
            JsonObject out = new JsonObject();
            out.add("yearList", yearList);
            return out;
        }
    }

    /**
     * paySlipBtn.app: an HR operation on the slips of id (one id or id1,id2): type 1 deletes them,
     * 2 withdraws them (status 4, 已撤回), 3 unlocks them (lockStatus 0).
     */
    public static class Operate implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            String ids = params.get("id");
            if (ids == null || ids.isEmpty()) {
                throw new EndpointTable.StubFailure("请选择工资条");
            }
            List<String> idList = new ArrayList<>();
            for (String id : ids.split(",")) {
                if (!id.trim().isEmpty()) {
                    idList.add(id.trim());
                }
            }
            String type = params.get("type");
            synchronized (store) {
                if ("1".equals(type)) {
                    store.delete("salary_slips", idList);
                    return null;
                }
                for (String id : idList) {
                    JsonObject slip = store.find("salary_slips", "id", id);
                    if (slip == null) {
                        throw new EndpointTable.StubFailure("工资条不存在");
                    }
                    if ("2".equals(type)) {
                        slip.addProperty("status", "4");
                    } else if ("3".equals(type)) {
                        slip.addProperty("lockStatus", "0");
                    } else {
                        throw new EndpointTable.StubFailure("未知操作");
                    }
                }
                return null;
            }
        }
    }

    /**
     * queryPaySlipTotal.app: the totals of a pay year (payYear) by pay type, one group a pay type
     * name, one row a month: the number of slips and the sum of their payment. payType 1 is every
     * pay type (总金额); another value keeps the slips of that pay type id (payTypeId).
     */
    public static class Total implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            String payType = params.get("payType");
            String year = params.get("payYear");
            Map<String, Map<Integer, java.math.BigDecimal[]>> groups = new java.util.LinkedHashMap<>();
            for (JsonObject slip : store.collection("salary_slips")) {
                if (year != null && !year.isEmpty() && !year.equals(RecordStore.text(slip, "payYear"))) {
                    continue;
                }
                if (payType != null && !payType.isEmpty() && !"1".equals(payType)
                        && !payType.equals(RecordStore.text(slip, "payTypeId"))) {
                    continue;
                }
                int month = toInt(RecordStore.text(slip, "payMonth"), 0);
                String payment = slip.has("refInfo") && slip.get("refInfo").isJsonObject()
                        ? RecordStore.text(slip.getAsJsonObject("refInfo"), "payment") : "";
                java.math.BigDecimal amount;
                try {
                    amount = new java.math.BigDecimal(payment);
                } catch (RuntimeException e) {
                    amount = java.math.BigDecimal.ZERO;
                }
                java.math.BigDecimal[] sums = groups
                        .computeIfAbsent(RecordStore.text(slip, "payType"), k -> new java.util.TreeMap<>())
                        .computeIfAbsent(month, k -> new java.math.BigDecimal[]{java.math.BigDecimal.ZERO, java.math.BigDecimal.ZERO});
                sums[0] = sums[0].add(java.math.BigDecimal.ONE);
                sums[1] = sums[1].add(amount);
            }
            JsonObject out = new JsonObject();
            for (Map.Entry<String, Map<Integer, java.math.BigDecimal[]>> group : groups.entrySet()) {
                JsonArray rows = new JsonArray();
                for (Map.Entry<Integer, java.math.BigDecimal[]> month : group.getValue().entrySet()) {
                    JsonObject r = new JsonObject();
                    r.addProperty("月份", month.getKey() + "月");
                    r.addProperty("人数", month.getValue()[0].toPlainString());
                    r.addProperty("金额", month.getValue()[1].setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
                    rows.add(r);
                }
                out.add(group.getKey(), rows);
            }
            return out;
        }
    }

    private static String pad(String month) {
        return month.length() == 1 ? "0" + month : month;
    }

    private static int toInt(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
