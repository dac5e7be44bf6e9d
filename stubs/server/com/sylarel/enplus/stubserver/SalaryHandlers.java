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
     * object: lock status, signature, corrected values).
     */
    public static class UpdateSlip implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject slip = store.find("salary_slips", "id", params.get("id"));
                if (slip == null) {
                    throw new EndpointTable.StubFailure("工资条不存在");
                }
                String status = params.get("status");
                if (status != null && !status.isEmpty()) {
                    slip.addProperty("status", status);
                }
                String data = params.get("updateData");
                if (data != null && !data.isEmpty()) {
                    JsonElement sent = new JsonParser().parse(data);
                    if (sent.isJsonObject()) {
                        for (Map.Entry<String, JsonElement> e : sent.getAsJsonObject().entrySet()) {
                            if (!"id".equals(e.getKey()) && !"userId".equals(e.getKey())) {
                                slip.add(e.getKey(), e.getValue().deepCopy());
                            }
                        }
                    }
                }
                return null;
            }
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
