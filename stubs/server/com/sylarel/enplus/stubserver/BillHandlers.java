/*
 * Shared static helpers turn request parameters and bill_bills records into the approval flow, and
 * every nested handler's run does its reads and changes while holding the RecordStore's monitor. A
 * bill's whole state sits as JSON fields on its record: billStatus and nodeIndex place it in its
 * form's flow, and assignees lists who has it pending. signers and signedBy hold a co-signing
 * round, while readers, readersDone and readBy track circulation. done lists who handled it, and
 * acted blocks take-back. buttons and task work out what each user may do from these fields alone,
 * so a new field must be kept in step across agree, Reject, Stop, TakeBack and the circulation
 * handlers.
 */
package com.sylarel.enplus.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The company server's bill rules for the stand-in (endpoints of data/endpoints/bill.json):
 * bill types and their forms are seed data (bill_types, bill_forms); a submitted bill is kept in
 * bill_bills with its approval flow. A form's "flow" names its approval nodes in order, each with
 * the approver's account ("self": the proposer). Submitting puts the bill at the first node,
 * pending for that node's approver; agreeing moves it to the next node, after the last it is
 * approved (003); rejecting sends it back to an earlier node or to the proposer (001, pending for
 * the proposer to submit again); stopping ends it (004); the proposer may take a bill back while
 * nobody has acted on it. Co-signers added at a node approve before the node's approver; readers a
 * bill is circulated to see it among their pending items until they have read it.
 */
public class BillHandlers {

    static final String BILLS = "bill_bills";
    static final String FORMS = "bill_forms";

    static final String DRAFT = "000";
    static final String RETURNED = "001";
    static final String APPROVING = "002";
    static final String APPROVED = "003";
    static final String STOPPED = "004";

    private BillHandlers() {
    }

    // ------------------------------------------------------------------ helpers

    static String p(Map<String, String> params, String name) {
        String value = params.get(name);
        return value == null ? "" : value.trim();
    }

    static String uid(JsonObject user) {
        return RecordStore.text(user, "userId");
    }

    static JsonObject user(RecordStore store, String userId) {
        return store.find("users", "userId", userId);
    }

    static String userName(RecordStore store, String userId) {
        return RecordStore.text(user(store, userId), "name");
    }

    static String statusName(String status) {
        switch (status) {
            case DRAFT:
                return "未提交";
            case RETURNED:
                return "待处理";
            case APPROVING:
                return "审批中";
            case APPROVED:
                return "已结束";
            case STOPPED:
                return "已终止";
            default:
                return "";
        }
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            o.add(key, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    static boolean contains(JsonArray a, String value) {
        for (JsonElement e : a) {
            if (!e.isJsonNull() && value.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    static void addOnce(JsonArray a, String value) {
        if (!contains(a, value)) {
            a.add(value);
        }
    }

    static void remove(JsonArray a, String value) {
        for (int i = a.size() - 1; i >= 0; i--) {
            if (!a.get(i).isJsonNull() && value.equals(a.get(i).getAsString())) {
                a.remove(i);
            }
        }
    }

    static JsonElement parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return JsonNull.INSTANCE;
        }
        try {
            return new JsonParser().parse(text);
        } catch (RuntimeException e) {
            return JsonNull.INSTANCE;
        }
    }

    static JsonObject btn(String key, String name, String sort) {
        JsonObject b = new JsonObject();
        b.addProperty("id", key);
        b.addProperty("btnKey", key);
        b.addProperty("btnName", name);
        b.addProperty("sortCode", sort);
        return b;
    }

    static JsonObject form(RecordStore store, String formId) throws EndpointTable.StubFailure {
        JsonObject form = store.find(FORMS, "id", formId);
        if (form == null) {
            throw new EndpointTable.StubFailure("单据类型不存在");
        }
        return form;
    }

    static JsonObject bill(RecordStore store, String mainId) throws EndpointTable.StubFailure {
        JsonObject bill = store.find(BILLS, "id", mainId);
        if (bill == null) {
            throw new EndpointTable.StubFailure("单据不存在");
        }
        return bill;
    }

    /** The approval nodes of the bill's form. */
    static JsonArray nodes(RecordStore store, JsonObject bill) throws EndpointTable.StubFailure {
        return arr(form(store, RecordStore.text(bill, "formId")), "flow");
    }

    /** The approver (userId) of a node: its account's user, or the proposer for "self". */
    static String approver(RecordStore store, JsonObject bill, JsonObject node) {
        String account = RecordStore.text(node, "approver");
        if ("self".equals(account) || account.isEmpty()) {
            return RecordStore.text(bill, "createId");
        }
        JsonObject u = store.find("users", "account", account);
        return u == null ? RecordStore.text(bill, "createId") : uid(u);
    }

    /** Adds a record of what a user did to the bill's flow. */
    static void record(RecordStore store, JsonObject bill, String userId, String nodeId, String nodeName,
                       String imgFlag, String comment) {
        JsonObject r = new JsonObject();
        r.addProperty("id", userId);
        r.addProperty("emId", userId);
        r.addProperty("owner", userId);
        r.addProperty("name", userName(store, userId));
        r.addProperty("nodeId", nodeId);
        r.addProperty("nodeName", nodeName);
        r.addProperty("status", "005");
        r.addProperty("imgFlag", imgFlag);
        r.addProperty("approvalComment", comment);
        r.addProperty("suggest", comment);
        r.addProperty("modifyTime", EndpointTable.now());
        r.addProperty("processInstanceId", RecordStore.text(bill, "pId"));
        r.addProperty("businessKey", RecordStore.text(bill, "id"));
        arr(bill, "records").add(r);
    }

    /** Sets the bill's status and who has it pending. */
    static void moveTo(JsonObject bill, String status, int nodeIndex, String... assignees) {
        bill.addProperty("billStatus", status);
        bill.addProperty("billStatusName", statusName(status));
        bill.addProperty("nodeIndex", nodeIndex);
        JsonArray a = new JsonArray();
        for (String s : assignees) {
            a.add(s);
        }
        bill.add("assignees", a);
        bill.addProperty("modifyTime", EndpointTable.now());
    }

    /** Puts the bill at a node, pending for the node's approver. */
    static void enterNode(RecordStore store, JsonObject bill, int index) throws EndpointTable.StubFailure {
        JsonArray nodes = nodes(store, bill);
        if (index >= nodes.size()) {
            moveTo(bill, APPROVED, nodes.size());
            return;
        }
        moveTo(bill, APPROVING, index, approver(store, bill, nodes.get(index).getAsJsonObject()));
        bill.add("signers", new JsonArray());
    }

    static String nodeId(RecordStore store, JsonObject bill) throws EndpointTable.StubFailure {
        int index = bill.has("nodeIndex") ? bill.get("nodeIndex").getAsInt() : 0;
        JsonArray nodes = nodes(store, bill);
        return index < nodes.size() ? RecordStore.text(nodes.get(index).getAsJsonObject(), "nodeId") : "";
    }

    static String nodeName(RecordStore store, JsonObject bill) throws EndpointTable.StubFailure {
        int index = bill.has("nodeIndex") ? bill.get("nodeIndex").getAsInt() : 0;
        JsonArray nodes = nodes(store, bill);
        return index < nodes.size() ? RecordStore.text(nodes.get(index).getAsJsonObject(), "nodeName") : "";
    }

    static boolean pendingFor(JsonObject bill, String userId) {
        String status = RecordStore.text(bill, "billStatus");
        return (APPROVING.equals(status) || RETURNED.equals(status)) && contains(arr(bill, "assignees"), userId);
    }

    /** The main-area value of a field of the stored bill data ("" when missing). */
    static String mainValue(JsonObject bill, String fieldKey) {
        for (JsonElement area : arr(bill, "data")) {
            if (!area.isJsonObject() || !"MAIN".equals(RecordStore.text(area.getAsJsonObject(), "area"))) {
                continue;
            }
            for (JsonElement f : arr(area.getAsJsonObject(), "fields")) {
                JsonObject field = f.getAsJsonObject();
                if (fieldKey.equals(RecordStore.text(field, "ids"))) {
                    JsonElement v = field.get("values");
                    if (v != null && v.isJsonObject()) {
                        return RecordStore.text(v.getAsJsonObject(), "name");
                    }
                    if (v != null && v.isJsonArray() && v.getAsJsonArray().size() > 0
                            && v.getAsJsonArray().get(0).isJsonObject()) {
                        return RecordStore.text(v.getAsJsonArray().get(0).getAsJsonObject(), "name");
                    }
                    return RecordStore.text(field, "values");
                }
            }
        }
        return "";
    }

    /** Stores what the form sent (appData, attachments) into the bill. */
    static void takeData(RecordStore store, JsonObject bill, Map<String, String> params) {
        JsonElement data = parse(params.get("appData"));
        if (data.isJsonArray() && data.getAsJsonArray().size() > 0) {
            JsonArray areas = data.getAsJsonArray();
            for (JsonElement e : areas) {
                JsonObject area = e.getAsJsonObject();
                area.addProperty("mainId", RecordStore.text(bill, "id"));
                if ("ONE".equals(RecordStore.text(area, "area"))
                        && (RecordStore.text(area, "id").isEmpty() || "DEFAULT".equals(RecordStore.text(area, "id")))) {
                    area.addProperty("id", store.newId());
                }
                if ("MAIN".equals(RecordStore.text(area, "area"))) {
                    for (JsonElement f : arr(area, "fields")) {
                        JsonObject field = f.getAsJsonObject();
                        if ("barCode".equals(RecordStore.text(field, "ids")) && RecordStore.text(field, "values").isEmpty()) {
                            field.addProperty("values", RecordStore.text(bill, "barCode"));
                        }
                    }
                }
            }
            bill.add("data", areas);
        }
        JsonElement attachment = parse(params.get("attachment"));
        if (attachment.isJsonObject() && attachment.getAsJsonObject().size() > 0) {
            bill.add("attachment", attachment);
        }
        String reason = mainValue(bill, "reason");
        String amount = mainValue(bill, "totalAmount");
        StringBuilder message = new StringBuilder();
        if (!reason.isEmpty()) {
            message.append("事由：").append(reason);
        }
        if (!amount.isEmpty() && !amount.startsWith("0.0")) {
            message.append(message.length() > 0 ? "  " : "").append("金额：").append(amount);
        }
        bill.addProperty("message", message.toString());
    }

    /** A new bill of the form, owned by the user. */
    static JsonObject newBill(RecordStore store, JsonObject form, JsonObject user) {
        JsonObject bill = new JsonObject();
        String id = store.newId();
        bill.addProperty("id", id);
        bill.addProperty("formId", RecordStore.text(form, "id"));
        bill.addProperty("name", RecordStore.text(form, "name"));
        bill.addProperty("type", RecordStore.text(form, "type"));
        bill.addProperty("imgAddress", RecordStore.text(form, "imgAddress"));
        bill.addProperty("barCode", RecordStore.text(form, "codePrefix") + id);
        bill.addProperty("pId", "p" + id);
        bill.addProperty("createId", uid(user));
        bill.addProperty("createName", RecordStore.text(user, "name"));
        bill.addProperty("tenantId", RecordStore.text(user, "tenantId"));
        bill.addProperty("createTime", EndpointTable.now());
        bill.addProperty("readFlag", "000");
        moveTo(bill, DRAFT, 0, uid(user));
        store.save(BILLS, bill);
        return bill;
    }

    /** The bill named by mainId when it exists, else a new one of formId. */
    static JsonObject billToSave(RecordStore store, Map<String, String> params, JsonObject user) throws EndpointTable.StubFailure {
        String mainId = p(params, "mainId");
        JsonObject bill = mainId.isEmpty() ? null : store.find(BILLS, "id", mainId);
        if (bill == null) {
            bill = newBill(store, form(store, p(params, "formId")), user);
        } else if (!RecordStore.text(bill, "createId").equals(uid(user)) && !pendingFor(bill, uid(user))) {
            throw new EndpointTable.StubFailure("无权操作该单据");
        }
        return bill;
    }

    static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("msg", message);
        return o;
    }

    /** The operation buttons the user has on the bill. */
    static JsonArray buttons(RecordStore store, JsonObject bill, String userId) {
        JsonArray b = new JsonArray();
        String status = RecordStore.text(bill, "billStatus");
        boolean creator = RecordStore.text(bill, "createId").equals(userId);
        if (DRAFT.equals(status) && creator) {
            b.add(btn("submitStart", "提交", "1"));
            b.add(btn("draft", "保存草稿", "2"));
            b.add(btn("del", "作废", "3"));
            return b;
        }
        if (RETURNED.equals(status) && pendingFor(bill, userId)) {
            b.add(btn("submit", "提交", "1"));
            b.add(btn("stop", "终止", "2"));
            b.add(btn("seeflow", "查看流程", "3"));
            return b;
        }
        if (APPROVING.equals(status) && pendingFor(bill, userId)) {
            b.add(btn("agree", "同意", "1"));
            b.add(btn("reject", "驳回", "2"));
            // once circulated, the button edits the readers instead of adding new ones
            b.add(arr(bill, "readersDone").size() > 0 ? btn("proposeTo", "传阅", "3") : btn("propose", "传阅", "3"));
            b.add(btn("signed", "加签", "4"));
            b.add(btn("stop", "终止", "5"));
            b.add(btn("seeflow", "查看流程", "6"));
            return b;
        }
        if (APPROVING.equals(status) && contains(arr(bill, "readers"), userId)) {
            b.add(btn("agree", "已阅", "1"));
            b.add(btn("seeflow", "查看流程", "2"));
            return b;
        }
        if (APPROVING.equals(status) && creator && !bill.has("acted")) {
            b.add(btn("getback", "收回", "1"));
        }
        if (!DRAFT.equals(status)) {
            b.add(btn("seeflow", "查看流程", "9"));
        }
        return b;
    }

    /** A bill as an item of the task lists (pending / approved). */
    static JsonObject task(RecordStore store, JsonObject bill, String userId) throws EndpointTable.StubFailure {
        JsonObject t = new JsonObject();
        for (String key : Arrays.asList("id", "formId", "barCode", "billStatus", "billStatusName", "createId",
                "createName", "createTime", "modifyTime", "message", "imgAddress", "tenantId", "pId")) {
            t.add(key, bill.has(key) ? bill.get(key).deepCopy() : JsonNull.INSTANCE);
        }
        t.addProperty("businessType", "0");
        t.addProperty("businessKey", RecordStore.text(bill, "id"));
        t.addProperty("assignee", userId);
        t.addProperty("userId", userId);
        t.addProperty("nodeId", nodeId(store, bill));
        t.addProperty("taskName", RecordStore.text(bill, "name"));
        t.addProperty("taskId", "t" + RecordStore.text(bill, "id") + "_" + userId);
        t.addProperty("processDefinitionId", "pd_" + RecordStore.text(bill, "formId"));
        t.addProperty("executionId", "e" + RecordStore.text(bill, "pId"));
        // the node that sent the bill back to its proposer ("" when none)
        t.addProperty("rejectNodeId", RecordStore.text(bill, "rejectNodeId"));
        t.addProperty("readFlag", contains(arr(bill, "readBy"), userId) ? "001" : "000");
        t.addProperty("status", RecordStore.text(bill, "billStatus"));
        if (contains(arr(bill, "readers"), userId) && !pendingFor(bill, userId)) {
            t.addProperty("pattern", "003");
        }
        t.add("btnList", buttons(store, bill, userId));
        return t;
    }

    static JsonObject page(List<JsonObject> all, Map<String, String> params) {
        return EndpointTable.page(all, toInt(params.get("pageNo"), 1), toInt(params.get("pageSize"), 0));
    }

    static int toInt(String value, int fallback) {
        try {
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static boolean matches(JsonObject o, String search) {
        if (search == null || search.isEmpty()) {
            return true;
        }
        for (String key : Arrays.asList("name", "barCode", "message", "createName")) {
            if (RecordStore.text(o, key).contains(search)) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ bill types

    /**
     * getBillTypeList.app: the bill type groups of bill_types with the user's common types (saved
     * by saveCommonData.app, type 1) marked isCommon "000" in their saved order.
     */
    public static class Types implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            synchronized (store) {
                JsonObject common = CommonData.find(store, user, "1");
                List<String> ids = new ArrayList<>();
                if (common != null) {
                    for (JsonElement e : arr(common, "refIds")) {
                        ids.add(e.getAsString());
                    }
                }
                JsonArray out = new JsonArray();
                for (JsonObject group : store.collection("bill_types")) {
                    JsonObject g = group.deepCopy();
                    for (JsonElement e : arr(g, "formList")) {
                        JsonObject item = e.getAsJsonObject();
                        if (common != null) {
                            int at = ids.indexOf(RecordStore.text(item, "id"));
                            item.addProperty("isCommon", at >= 0 ? "000" : "001");
                            item.addProperty("commonSorts", Math.max(at, 0));
                        }
                        item.addProperty("domainName", RecordStore.text(g, "domainName"));
                        item.addProperty("tenantId", RecordStore.text(user, "tenantId"));
                    }
                    out.add(g);
                }
                return out;
            }
        }
    }

    /**
     * saveCommonData.app: the user's common items of one kind (type: 1 bill types, 2 models, 3
     * reports, 4 menus), dataList a JSON array of {"refId": ...}, kept in order in common_data.
     */
    public static class CommonData implements EndpointTable.Handler {
        static JsonObject find(RecordStore store, JsonObject user, String type) {
            for (JsonObject o : store.collection("common_data")) {
                if (uid(user).equals(RecordStore.text(o, "userId")) && type.equals(RecordStore.text(o, "type"))) {
                    return o;
                }
            }
            return null;
        }

        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            synchronized (store) {
                String type = p(params, "type");
                JsonObject record = find(store, user, type);
                if (record == null) {
                    record = new JsonObject();
                    record.addProperty("userId", uid(user));
                    record.addProperty("type", type);
                }
                record.addProperty("sortId", p(params, "sortId"));
                JsonArray refIds = new JsonArray();
                JsonElement list = parse(params.get("dataList"));
                if (list.isJsonArray()) {
                    for (JsonElement e : list.getAsJsonArray()) {
                        if (e.isJsonObject()) {
                            refIds.add(RecordStore.text(e.getAsJsonObject(), "refId"));
                        }
                    }
                }
                record.add("refIds", refIds);
                record.add("dataList", list.isJsonArray() ? list : new JsonArray());
                store.save("common_data", record);
                return null;
            }
        }
    }

    /**
     * saveUserConfig.app: one setting of the user (configKey, configValue) kept in user_configs
     * as {userId, configKey, value}; queryUserConfig.app reads it back.
     */
    public static class UserConfig implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            synchronized (store) {
                String key = p(params, "configKey");
                JsonObject record = null;
                for (JsonObject o : store.collection("user_configs")) {
                    if (uid(user).equals(RecordStore.text(o, "userId")) && key.equals(RecordStore.text(o, "configKey"))) {
                        record = o;
                    }
                }
                if (record == null) {
                    record = new JsonObject();
                    record.addProperty("userId", uid(user));
                    record.addProperty("configKey", key);
                }
                record.addProperty("value", p(params, "configValue"));
                store.save("user_configs", record);
                return null;
            }
        }
    }

    // ------------------------------------------------------------------ the form

    /**
     * getBillTemp.app: the form of a bill type (formId) for a new bill, or the saved bill (mainId)
     * with its values, attachments and the buttons the caller has on it.
     */
    public static class Template implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                String mainId = p(params, "mainId");
                JsonObject bill = mainId.isEmpty() ? null : bill(store, mainId);
                JsonObject form = form(store, bill != null ? RecordStore.text(bill, "formId") : p(params, "formId"));
                JsonObject info = new JsonObject();
                info.addProperty("id", RecordStore.text(form, "id"));
                info.addProperty("formId", RecordStore.text(form, "id"));
                info.addProperty("templateId", RecordStore.text(form, "id"));
                info.addProperty("name", RecordStore.text(form, "name"));
                info.addProperty("type", RecordStore.text(form, "type"));
                info.addProperty("wfModel", RecordStore.text(form, "wfModel").isEmpty() ? "001" : RecordStore.text(form, "wfModel"));
                info.addProperty("wfType", "001");
                info.addProperty("isEnableFlow", "000");
                info.addProperty("processDefinitionId", "pd_" + RecordStore.text(form, "id"));
                info.addProperty("userId", uid(user));
                info.addProperty("tenantId", RecordStore.text(user, "tenantId"));
                JsonObject result = new JsonObject();
                JsonArray data;
                if (bill == null) {
                    info.addProperty("billStatus", "");
                    info.addProperty("createId", uid(user));
                    JsonArray btns = new JsonArray();
                    btns.add(btn("submitStart", "提交", "1"));
                    btns.add(btn("draft", "保存草稿", "2"));
                    info.add("btnList", btns);
                    data = new JsonArray();
                    JsonObject main = new JsonObject();
                    main.addProperty("area", "MAIN");
                    JsonArray fields = new JsonArray();
                    fields.add(field("requserName", RecordStore.text(user, "name")));
                    fields.add(field("requserDeptName", RecordStore.text(user, "depatementName")));
                    fields.add(field("requserOrgName", RecordStore.text(user, "orgName")));
                    main.add("fields", fields);
                    data.add(main);
                } else {
                    String me = uid(user);
                    if (!RecordStore.text(bill, "createId").equals(me) && !pendingFor(bill, me)
                            && !contains(arr(bill, "done"), me) && !contains(arr(bill, "readers"), me)) {
                        throw new EndpointTable.StubFailure("无权查看该单据");
                    }
                    addOnce(arr(bill, "readBy"), me);
                    info.addProperty("mainId", RecordStore.text(bill, "id"));
                    info.addProperty("billStatus", RecordStore.text(bill, "billStatus"));
                    info.addProperty("pId", RecordStore.text(bill, "pId"));
                    info.addProperty("processInstanceId", RecordStore.text(bill, "pId"));
                    info.addProperty("createId", RecordStore.text(bill, "createId"));
                    info.addProperty("nodeId", nodeId(store, bill));
                    info.addProperty("taskName", nodeName(store, bill));
                    info.addProperty("taskId", "t" + RecordStore.text(bill, "id") + "_" + me);
                    info.addProperty("assignee", me);
                    info.add("btnList", buttons(store, bill, me));
                    data = arr(bill, "data").deepCopy();
                    if (bill.has("attachment")) {
                        JsonObject attachment = bill.get("attachment").getAsJsonObject().deepCopy();
                        for (Map.Entry<String, JsonElement> files : attachment.entrySet()) {
                            for (JsonElement file : files.getValue().isJsonArray() ? files.getValue().getAsJsonArray() : new JsonArray()) {
                                // a seeded file's code as the address the app downloads it from
                                JsonObject f = file.getAsJsonObject();
                                f.addProperty("url", CircleHandlers.fileUrl(params, RecordStore.text(f, "url")));
                            }
                        }
                        result.add("attachment", attachment);
                    }
                }
                result.add("billInfo", info);
                result.add("billTemplate", form.get("billTemplate").deepCopy());
                result.add("data", data);
                result.addProperty("tenantId", RecordStore.text(user, "tenantId"));
                return result;
            }
        }

        static JsonObject field(String key, String value) {
            JsonObject f = new JsonObject();
            f.addProperty("ids", key);
            f.addProperty("values", value);
            f.addProperty("type", "1");
            return f;
        }
    }

    /**
     * addBillData.app: submits a new bill, a draft, or a bill sent back to its proposer into the
     * approval flow: pending for the first node's approver.
     */
    public static class Submit implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject bill = billToSave(store, params, user);
                String status = RecordStore.text(bill, "billStatus");
                if (!DRAFT.equals(status) && !RETURNED.equals(status)) {
                    throw new EndpointTable.StubFailure("单据已提交");
                }
                if (!RecordStore.text(bill, "createId").equals(uid(user))) {
                    throw new EndpointTable.StubFailure("只有发起人可以提交");
                }
                takeData(store, bill, params);
                bill.remove("acted");
                bill.remove("rejectNodeId");
                record(store, bill, uid(user), "start", "提交", "000", "提交");
                enterNode(store, bill, 0);
                JsonObject result = ok("提交成功");
                result.addProperty("mainId", RecordStore.text(bill, "id"));
                return result;
            }
        }
    }

    /** saveBillBusinessData.app: keeps the bill as a draft (000) without starting its flow. */
    public static class SaveDraft implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject bill = billToSave(store, params, user);
                if (!DRAFT.equals(RecordStore.text(bill, "billStatus"))) {
                    throw new EndpointTable.StubFailure("单据已提交");
                }
                takeData(store, bill, params);
                bill.addProperty("modifyTime", EndpointTable.now());
                JsonObject result = ok("保存成功");
                result.addProperty("mainId", RecordStore.text(bill, "id"));
                return result;
            }
        }
    }

    /** queryMyBillList.app: the user's own bills, newest first, searchable. */
    public static class MyBills implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject bill : store.collection(BILLS)) {
                    if (!RecordStore.text(bill, "createId").equals(uid(user)) || !matches(bill, p(params, "searchText"))) {
                        continue;
                    }
                    JsonObject b = new JsonObject();
                    for (String key : Arrays.asList("id", "formId", "name", "message", "billStatus", "billStatusName",
                            "createTime", "imgAddress", "pId", "tenantId", "barCode")) {
                        b.add(key, bill.has(key) ? bill.get(key).deepCopy() : JsonNull.INSTANCE);
                    }
                    JsonArray btns = new JsonArray();
                    String status = RecordStore.text(bill, "billStatus");
                    if (DRAFT.equals(status) || RETURNED.equals(status) || STOPPED.equals(status)) {
                        btns.add(btn("del", "作废", "1"));
                    }
                    b.add("btnList", btns);
                    out.add(b);
                }
                return page(out, params);
            }
        }
    }

    /** deleteBill.app: the proposer removes a bill that is not in approval. */
    public static class Delete implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject bill = bill(store, p(params, "id"));
                if (!RecordStore.text(bill, "createId").equals(uid(user))) {
                    throw new EndpointTable.StubFailure("只有发起人可以作废");
                }
                String status = RecordStore.text(bill, "billStatus");
                if (APPROVING.equals(status) || APPROVED.equals(status)) {
                    throw new EndpointTable.StubFailure("审批中或已结束的单据不能作废");
                }
                store.delete(BILLS, java.util.Collections.singletonList(RecordStore.text(bill, "id")));
                return ok("作废成功");
            }
        }
    }

    // ------------------------------------------------------------------ tasks

    /**
     * queryTaskList.app: status 000 the user's pending items (bills waiting for the user's
     * approval, sent back to the user, or circulated to the user), 001 the items the user has
     * already handled; newest change first, searchable.
     */
    public static class Tasks implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                String me = uid(user);
                boolean pending = !"001".equals(p(params, "status"));
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject bill : store.collection(BILLS)) {
                    boolean mine = pending
                            ? pendingFor(bill, me) || (APPROVING.equals(RecordStore.text(bill, "billStatus"))
                                    && contains(arr(bill, "readers"), me))
                            : contains(arr(bill, "done"), me);
                    if (mine && matches(bill, p(params, "searchText"))) {
                        out.add(task(store, bill, me));
                    }
                }
                boolean oldestFirst = p(params, "sortField").contains("\"000\"");
                out.sort((a, b) -> oldestFirst
                        ? RecordStore.text(a, "modifyTime").compareTo(RecordStore.text(b, "modifyTime"))
                        : RecordStore.text(b, "modifyTime").compareTo(RecordStore.text(a, "modifyTime")));
                return page(out, params);
            }
        }
    }

    /** Agrees with the bill as the user: the next node, the node's approver after co-signers, or approved. */
    static void agree(RecordStore store, JsonObject bill, JsonObject user, String comment) throws EndpointTable.StubFailure {
        String me = uid(user);
        String status = RecordStore.text(bill, "billStatus");
        if (APPROVING.equals(status) && contains(arr(bill, "readers"), me) && !pendingFor(bill, me)) {
            remove(arr(bill, "readers"), me);
            addOnce(arr(bill, "done"), me);
            record(store, bill, me, "", "传阅", "003", comment.isEmpty() ? "已阅" : comment);
            return;
        }
        if (!APPROVING.equals(status) || !pendingFor(bill, me)) {
            throw new EndpointTable.StubFailure("该单据不在您的待办中");
        }
        bill.addProperty("acted", true);
        addOnce(arr(bill, "done"), me);
        JsonArray signers = arr(bill, "signers");
        int index = bill.get("nodeIndex").getAsInt();
        if (contains(signers, me)) {
            record(store, bill, me, nodeId(store, bill), "加签审批", "003", comment);
            remove(signers, me);
            remove(arr(bill, "assignees"), me);
            if (signers.size() == 0) {
                moveTo(bill, APPROVING, index, RecordStore.text(bill, "signedBy"));
            }
            return;
        }
        record(store, bill, me, nodeId(store, bill), nodeName(store, bill), "003", comment);
        enterNode(store, bill, index + 1);
    }

    /** agree.app: the user agrees with the bill (or has read a bill circulated to the user). */
    public static class Agree implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject bill = bill(store, p(params, "mainId"));
                takeData(store, bill, params);
                String comment = p(params, "approvalComment");
                agree(store, bill, user, comment.isEmpty() ? "同意" : comment);
                return ok("审批成功");
            }
        }
    }

    /**
     * batchApplyAgree.app: agrees with every bill of data (the pending items as the list sends
     * them); answers the counts.
     */
    public static class BatchAgree implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonElement data = parse(params.get("data"));
                int success = 0;
                int fail = 0;
                String err = "";
                if (data.isJsonArray()) {
                    for (JsonElement e : data.getAsJsonArray()) {
                        String id = e.isJsonObject() ? RecordStore.text(e.getAsJsonObject(), "id") : "";
                        try {
                            agree(store, bill(store, id), user, "同意");
                            success++;
                        } catch (EndpointTable.StubFailure failure) {
                            fail++;
                            err = failure.getMessage();
                        }
                    }
                }
                JsonObject result = new JsonObject();
                result.addProperty("successCount", String.valueOf(success));
                result.addProperty("failCount", String.valueOf(fail));
                result.addProperty("errMsg", err);
                return result;
            }
        }
    }

    /**
     * reject.app: sends the bill back to an earlier node (customNodeId) or, without one or with
     * "start", to its proposer (001).
     */
    public static class Reject implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject bill = bill(store, p(params, "mainId"));
                String me = uid(user);
                if (!APPROVING.equals(RecordStore.text(bill, "billStatus")) || !pendingFor(bill, me)) {
                    throw new EndpointTable.StubFailure("该单据不在您的待办中");
                }
                String comment = p(params, "approvalComment");
                record(store, bill, me, nodeId(store, bill), nodeName(store, bill), "004", comment.isEmpty() ? "驳回" : comment);
                bill.addProperty("acted", true);
                addOnce(arr(bill, "done"), me);
                String target = p(params, "customNodeId");
                JsonArray nodes = nodes(store, bill);
                int current = bill.get("nodeIndex").getAsInt();
                for (int i = 0; i < current && i < nodes.size(); i++) {
                    if (target.equals(RecordStore.text(nodes.get(i).getAsJsonObject(), "nodeId"))) {
                        enterNode(store, bill, i);
                        return ok("驳回成功");
                    }
                }
                bill.addProperty("rejectNodeId", nodeId(store, bill));
                moveTo(bill, RETURNED, 0, RecordStore.text(bill, "createId"));
                return ok("驳回成功");
            }
        }
    }

    /** queryFlowNodeInfo.app: the nodes a bill can be sent back to: the proposer and earlier nodes. */
    public static class RejectNodes implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject bill = bill(store, p(params, "businessKey"));
                JsonArray out = new JsonArray();
                JsonObject start = new JsonObject();
                start.addProperty("nodeId", "start");
                start.addProperty("nodeName", "发起人");
                start.addProperty("userId", RecordStore.text(bill, "createId"));
                start.addProperty("userName", RecordStore.text(bill, "createName"));
                out.add(start);
                JsonArray nodes = nodes(store, bill);
                int current = bill.has("nodeIndex") ? bill.get("nodeIndex").getAsInt() : 0;
                for (int i = 0; i < current && i < nodes.size(); i++) {
                    JsonObject node = nodes.get(i).getAsJsonObject();
                    JsonObject n = new JsonObject();
                    String approver = approver(store, bill, node);
                    n.addProperty("nodeId", RecordStore.text(node, "nodeId"));
                    n.addProperty("nodeName", RecordStore.text(node, "nodeName"));
                    n.addProperty("userId", approver);
                    n.addProperty("userName", userName(store, approver));
                    out.add(n);
                }
                return out;
            }
        }
    }

    /** stop.app: ends the bill's flow (004); for its current approver or its proposer. */
    public static class Stop implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject bill = bill(store, p(params, "mainId"));
                String me = uid(user);
                if (!pendingFor(bill, me)) {
                    throw new EndpointTable.StubFailure("该单据不在您的待办中");
                }
                record(store, bill, me, nodeId(store, bill), "终止", "006", "终止");
                addOnce(arr(bill, "done"), me);
                moveTo(bill, STOPPED, bill.get("nodeIndex").getAsInt());
                return ok("终止成功");
            }
        }
    }

    /** tackBack.app: the proposer takes back a bill nobody has acted on yet (001, to submit again). */
    public static class TakeBack implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject bill = bill(store, p(params, "mainId"));
                if (!RecordStore.text(bill, "createId").equals(uid(user))
                        || !APPROVING.equals(RecordStore.text(bill, "billStatus")) || bill.has("acted")) {
                    throw new EndpointTable.StubFailure("单据已被处理，不能收回");
                }
                record(store, bill, uid(user), "start", "收回", "004", "收回");
                moveTo(bill, RETURNED, 0, uid(user));
                return ok("收回成功");
            }
        }
    }

    /**
     * queryFlowDetail.app: the bill's flow: what was done, then who has it pending now (status
     * 001), then the nodes still to come (status 000).
     */
    public static class Flow implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject bill = bill(store, p(params, "businessKey"));
                JsonArray out = arr(bill, "records").deepCopy();
                String status = RecordStore.text(bill, "billStatus");
                if (APPROVING.equals(status) || RETURNED.equals(status)) {
                    for (JsonElement e : arr(bill, "assignees")) {
                        String userId = e.getAsString();
                        JsonObject r = new JsonObject();
                        r.addProperty("id", userId);
                        r.addProperty("emId", userId);
                        r.addProperty("owner", userId);
                        r.addProperty("name", userName(store, userId));
                        r.addProperty("nodeId", RETURNED.equals(status) ? "start" : nodeId(store, bill));
                        r.addProperty("nodeName", RETURNED.equals(status) ? "待发起人处理" : "待" + nodeName(store, bill));
                        r.addProperty("status", "001");
                        r.addProperty("imgFlag", "001");
                        r.addProperty("businessKey", RecordStore.text(bill, "id"));
                        out.add(r);
                    }
                }
                if (APPROVING.equals(status)) {
                    JsonArray nodes = nodes(store, bill);
                    for (int i = bill.get("nodeIndex").getAsInt() + 1; i < nodes.size(); i++) {
                        JsonObject node = nodes.get(i).getAsJsonObject();
                        String approver = approver(store, bill, node);
                        JsonObject r = new JsonObject();
                        r.addProperty("id", approver);
                        r.addProperty("name", userName(store, approver));
                        r.addProperty("nodeId", RecordStore.text(node, "nodeId"));
                        r.addProperty("nodeName", RecordStore.text(node, "nodeName"));
                        r.addProperty("status", "000");
                        r.addProperty("imgFlag", "002");
                        out.add(r);
                    }
                }
                return out;
            }
        }
    }

    // ------------------------------------------------------------------ co-signers and readers

    static JsonArray persons(RecordStore store, String exceptUserId, String search) {
        JsonArray out = new JsonArray();
        for (JsonObject u : store.collection("users")) {
            if (uid(u).equals(exceptUserId) || (search != null && !search.isEmpty()
                    && !RecordStore.text(u, "name").contains(search))) {
                continue;
            }
            JsonObject person = new JsonObject();
            person.addProperty("id", uid(u));
            person.addProperty("name", RecordStore.text(u, "name"));
            person.addProperty("type", "003");
            person.addProperty("hasChildren", "001");
            person.addProperty("deptName", RecordStore.text(u, "depatementName"));
            person.addProperty("postName", RecordStore.text(u, "depatementName"));
            person.addProperty("mobileNo", RecordStore.text(u, "mobileNo"));
            person.addProperty("imUserId", uid(u));
            person.addProperty("rankName", RecordStore.text(u, "depatementName"));
            person.addProperty("otherType", "001");
            out.add(person);
        }
        return out;
    }

    /** singleTree.app: the people who may be added as co-signers (everybody but the caller). */
    public static class Endorsers implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            synchronized (store) {
                return persons(store, uid(user), p(params, "name"));
            }
        }
    }

    /**
     * single.app: the node's approver adds co-signers (data: a JSON array of people); they approve
     * before the bill comes back to the approver.
     */
    public static class AddSign implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject bill = bill(store, p(params, "mainId"));
                String me = uid(user);
                if (!APPROVING.equals(RecordStore.text(bill, "billStatus")) || !pendingFor(bill, me)) {
                    throw new EndpointTable.StubFailure("该单据不在您的待办中");
                }
                JsonArray signers = new JsonArray();
                JsonElement data = parse(params.get("data"));
                JsonArray list = data.isJsonArray() ? data.getAsJsonArray() : new JsonArray();
                if (data.isJsonObject()) {
                    for (String key : Arrays.asList("userList", "users", "data")) {
                        if (data.getAsJsonObject().has(key) && data.getAsJsonObject().get(key).isJsonArray()) {
                            list = data.getAsJsonObject().getAsJsonArray(key);
                        }
                    }
                }
                for (JsonElement e : list) {
                    String id = !e.isJsonObject() ? (e.isJsonPrimitive() ? e.getAsString() : "")
                            : e.getAsJsonObject().has("addSignUser") ? RecordStore.text(e.getAsJsonObject(), "addSignUser")
                            : RecordStore.text(e.getAsJsonObject(), "id");
                    if (!id.isEmpty() && !id.equals(me) && user(store, id) != null) {
                        addOnce(signers, id);
                    }
                }
                if (signers.size() == 0) {
                    throw new EndpointTable.StubFailure("请至少选择一个加签人员");
                }
                String names = "";
                for (JsonElement e : signers) {
                    names += (names.isEmpty() ? "" : "、") + userName(store, e.getAsString());
                }
                String comment = p(params, "approvalComment");
                record(store, bill, me, nodeId(store, bill), "加签", "002", "加签给" + names
                        + (comment.isEmpty() ? "" : "：" + comment));
                bill.add("signers", signers);
                bill.addProperty("signedBy", me);
                bill.add("assignees", signers.deepCopy());
                bill.addProperty("modifyTime", EndpointTable.now());
                return ok("加签成功");
            }
        }
    }

    /** queryProposeRange.app / queryAlreadyProposeRange.app: people to circulate to / already circulated to. */
    public static class ProposeRange implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                boolean already = "already".equals(EndpointTable.str(row, "range", ""));
                JsonObject bill = store.find(BILLS, "pId", p(params, "pId"));
                List<String> removed = Arrays.asList(p(params, "delUserIds").split(","));
                JsonArray out = new JsonArray();
                for (JsonElement e : persons(store, uid(user), null)) {
                    JsonObject person = e.getAsJsonObject();
                    boolean isReader = bill != null && (contains(arr(bill, "readers"), RecordStore.text(person, "id"))
                            || contains(arr(bill, "readersDone"), RecordStore.text(person, "id")));
                    if (already ? isReader : !removed.contains(RecordStore.text(person, "id"))) {
                        person.addProperty("proposeType", "001");
                        out.add(person);
                    }
                }
                return out;
            }
        }
    }

    /**
     * proposeSubmit.app: circulates the bill to readers (userList: a JSON array of people); each
     * sees it among the pending items until read.
     */
    public static class Propose implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject bill = bill(store, p(params, "mainId"));
                String me = uid(user);
                if (!APPROVING.equals(RecordStore.text(bill, "billStatus")) || !pendingFor(bill, me)) {
                    throw new EndpointTable.StubFailure("该单据不在您的待办中");
                }
                JsonElement list = parse(params.get("userList"));
                JsonArray readers = arr(bill, "readers");
                String names = "";
                if (list.isJsonArray()) {
                    for (JsonElement e : list.getAsJsonArray()) {
                        String id = !e.isJsonObject() ? e.getAsString()
                                : e.getAsJsonObject().has("proposeUserId") ? RecordStore.text(e.getAsJsonObject(), "proposeUserId")
                                : RecordStore.text(e.getAsJsonObject(), "id");
                        if (!id.isEmpty() && user(store, id) != null && !id.equals(me)) {
                            addOnce(readers, id);
                            addOnce(arr(bill, "readersDone"), id);
                            remove(arr(bill, "readBy"), id);
                            names += (names.isEmpty() ? "" : "、") + userName(store, id);
                        }
                    }
                }
                if (names.isEmpty()) {
                    throw new EndpointTable.StubFailure("请选择传阅人员");
                }
                record(store, bill, me, nodeId(store, bill), "传阅", "002", "传阅给" + names);
                bill.addProperty("modifyTime", EndpointTable.now());
                return ok("传阅成功");
            }
        }
    }

    /**
     * flProposeAgain.app: circulates the bill again (pId; userList: the whole edited list of
     * readers). People left off the list lose it; people added get it among their pending items.
     */
    public static class ProposeAgain implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject bill = store.find(BILLS, "pId", p(params, "pId"));
                String me = uid(user);
                if (bill == null || !APPROVING.equals(RecordStore.text(bill, "billStatus")) || !pendingFor(bill, me)) {
                    throw new EndpointTable.StubFailure("该单据不在您的待办中");
                }
                JsonElement list = parse(params.get("userList"));
                List<String> ids = new ArrayList<>();
                if (list.isJsonArray()) {
                    for (JsonElement e : list.getAsJsonArray()) {
                        String id = !e.isJsonObject() ? e.getAsString()
                                : e.getAsJsonObject().has("proposeUserId") ? RecordStore.text(e.getAsJsonObject(), "proposeUserId")
                                : RecordStore.text(e.getAsJsonObject(), "id");
                        if (!id.isEmpty() && user(store, id) != null && !id.equals(me)) {
                            ids.add(id);
                        }
                    }
                }
                if (ids.isEmpty()) {
                    throw new EndpointTable.StubFailure("请选择传阅人员");
                }
                JsonArray done = arr(bill, "readersDone");
                for (int i = done.size() - 1; i >= 0; i--) {
                    String id = done.get(i).getAsString();
                    if (!ids.contains(id)) {
                        remove(arr(bill, "readers"), id);
                        done.remove(i);
                    }
                }
                String names = "";
                for (String id : ids) {
                    if (!contains(done, id)) {
                        addOnce(arr(bill, "readers"), id);
                        done.add(id);
                        remove(arr(bill, "readBy"), id);
                    }
                    names += (names.isEmpty() ? "" : "、") + userName(store, id);
                }
                record(store, bill, me, nodeId(store, bill), "传阅", "002", "传阅给" + names);
                bill.addProperty("modifyTime", EndpointTable.now());
                return ok("传阅成功");
            }
        }
    }

    /**
     * modelRelateionFormList.app: a page of the approved bills of the forms in formId (a,b) that a
     * bill field may be associated with, searched by searchText; each record: id, barCode,
     * requserName and message, as the association list shows them.
     */
    public static class AssociatedBills implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                List<String> forms = Arrays.asList(p(params, "formId").split(","));
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject bill : store.collection(BILLS)) {
                    if (APPROVED.equals(RecordStore.text(bill, "billStatus"))
                            && forms.contains(RecordStore.text(bill, "formId"))
                            && matches(bill, p(params, "searchText"))) {
                        JsonObject r = new JsonObject();
                        r.addProperty("id", RecordStore.text(bill, "id"));
                        r.addProperty("barCode", RecordStore.text(bill, "barCode"));
                        r.addProperty("requserName", mainValue(bill, "requserName"));
                        r.addProperty("message", RecordStore.text(bill, "message"));
                        out.add(r);
                    }
                }
                return page(out, params);
            }
        }
    }

    /**
     * queryBudgetAmountByControStr.app: the budget before adjustment of each detail of a budget
     * adjustment bill. controStr is a list (one per detail) of {id, value} pairs (the budget
     * dimension and the chosen item); each answer row, in the same order, is the sum of the
     * bill_budgets whose dims hold every pair and whose period holds adjustBudgetDate.
     */
    public static class BudgetAmounts implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonElement details = parse(params.get("controStr"));
                if (!details.isJsonArray()) {
                    throw new EndpointTable.StubFailure("预算控制数据有误");
                }
                String date = p(params, "adjustBudgetDate");
                JsonArray out = new JsonArray();
                for (JsonElement detail : details.getAsJsonArray()) {
                    java.math.BigDecimal sum = java.math.BigDecimal.ZERO;
                    for (JsonObject budget : store.collection("bill_budgets")) {
                        if (!date.isEmpty() && (date.compareTo(RecordStore.text(budget, "startDate")) < 0
                                || date.compareTo(RecordStore.text(budget, "endDate")) > 0)) {
                            continue;
                        }
                        boolean all = true;
                        for (JsonElement pair : detail.isJsonArray() ? detail.getAsJsonArray() : new JsonArray()) {
                            JsonObject dims = budget.has("dims") ? budget.getAsJsonObject("dims") : new JsonObject();
                            all &= RecordStore.text(pair.getAsJsonObject(), "value")
                                    .equals(RecordStore.text(dims, RecordStore.text(pair.getAsJsonObject(), "id")));
                        }
                        if (all) {
                            sum = sum.add(new java.math.BigDecimal(RecordStore.text(budget, "amount")));
                        }
                    }
                    JsonObject r = new JsonObject();
                    r.addProperty("adjustBeforeAmount", sum.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
                    out.add(r);
                }
                return out;
            }
        }
    }

    // ------------------------------------------------------------------ closing applications

    /**
     * applyFirstDetailSearchApp.app: the detail rows of the user's approved applications (form
     * type 001); searchFlag 001 only those not yet closed. Each row: id, isoverflag (0 open, 1
     * closed) and valList of {fieldName, value}.
     */
    public static class OverList implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                boolean openOnly = "001".equals(p(params, "searchFlag"));
                String search = p(params, "searchText");
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject bill : store.collection(BILLS)) {
                    if (!"001".equals(RecordStore.text(bill, "type")) || !APPROVED.equals(RecordStore.text(bill, "billStatus"))
                            || !RecordStore.text(bill, "createId").equals(uid(user))) {
                        continue;
                    }
                    JsonObject form = form(store, RecordStore.text(bill, "formId"));
                    JsonArray detailFields = arr(form.getAsJsonObject("billTemplate"), "detail");
                    for (JsonElement e : arr(bill, "data")) {
                        JsonObject area = e.getAsJsonObject();
                        if (!"ONE".equals(RecordStore.text(area, "area"))) {
                            continue;
                        }
                        String flag = RecordStore.text(area, "isoverflag").isEmpty() ? "0" : RecordStore.text(area, "isoverflag");
                        if (openOnly && !"0".equals(flag)) {
                            continue;
                        }
                        JsonArray vals = new JsonArray();
                        vals.add(val("单号", RecordStore.text(bill, "barCode")));
                        vals.add(val("单据", RecordStore.text(bill, "name")));
                        for (JsonElement fe : detailFields) {
                            JsonObject fd = fe.getAsJsonObject();
                            String key = RecordStore.text(fd, "fieldNameVariable");
                            for (JsonElement v : arr(area, "fields")) {
                                if (key.equals(RecordStore.text(v.getAsJsonObject(), "ids"))) {
                                    JsonElement value = v.getAsJsonObject().get("values");
                                    vals.add(val(RecordStore.text(fd, "fieldName"), value != null && value.isJsonObject()
                                            ? RecordStore.text(value.getAsJsonObject(), "name") : RecordStore.text(v.getAsJsonObject(), "values")));
                                }
                            }
                        }
                        if (!search.isEmpty() && !vals.toString().contains(search)) {
                            continue;
                        }
                        JsonObject r = new JsonObject();
                        r.addProperty("id", RecordStore.text(area, "id"));
                        r.addProperty("isoverflag", flag);
                        r.add("valList", vals);
                        out.add(r);
                    }
                }
                return page(out, params);
            }
        }

        static JsonObject val(String name, String value) {
            JsonObject v = new JsonObject();
            v.addProperty("fieldName", name);
            v.addProperty("value", value);
            return v;
        }
    }

    /** firstDetailBatchOver.app: closes the detail rows firstDetailIds of approved applications. */
    public static class BatchOver implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            synchronized (store) {
                List<String> ids = Arrays.asList(p(params, "firstDetailIds").split(","));
                int success = 0;
                for (JsonObject bill : store.collection(BILLS)) {
                    if (!RecordStore.text(bill, "createId").equals(uid(user)) || !APPROVED.equals(RecordStore.text(bill, "billStatus"))) {
                        continue;
                    }
                    for (JsonElement e : arr(bill, "data")) {
                        JsonObject area = e.getAsJsonObject();
                        if ("ONE".equals(RecordStore.text(area, "area")) && ids.contains(RecordStore.text(area, "id"))
                                && !"1".equals(RecordStore.text(area, "isoverflag"))) {
                            area.addProperty("isoverflag", "1");
                            success++;
                        }
                    }
                }
                JsonObject result = new JsonObject();
                result.addProperty("successCount", String.valueOf(success));
                result.addProperty("failCount", String.valueOf(ids.size() - success));
                result.addProperty("errMsg", ids.size() > success ? "明细不存在或已完结" : "");
                return result;
            }
        }
    }

    // ------------------------------------------------------------------ data sources of the form

    /**
     * queryBillPersonnel.app: the person picker of a form field as a tree: id "0" (or none) the
     * departments, a department's id its people.
     */
    public static class PersonTree implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            synchronized (store) {
                String parent = p(params, "id");
                JsonArray out = new JsonArray();
                List<String> depts = new ArrayList<>();
                for (JsonObject u : store.collection("users")) {
                    String dept = RecordStore.text(u, "depatementId");
                    if (parent.isEmpty() || "0".equals(parent)) {
                        if (!depts.contains(dept)) {
                            depts.add(dept);
                            JsonObject d = new JsonObject();
                            d.addProperty("id", dept);
                            d.addProperty("text", RecordStore.text(u, "depatementName"));
                            d.addProperty("isParent", "000");
                            d.addProperty("selectable", "false");
                            d.addProperty("tenantId", RecordStore.text(u, "tenantId"));
                            out.add(d);
                        }
                    } else if (parent.equals(dept)) {
                        JsonObject person = new JsonObject();
                        person.addProperty("id", uid(u));
                        person.addProperty("text", RecordStore.text(u, "name"));
                        person.addProperty("isParent", "001");
                        person.addProperty("selectable", "true");
                        person.addProperty("tenantId", RecordStore.text(u, "tenantId"));
                        out.add(person);
                    }
                }
                return out;
            }
        }
    }

    /**
     * queryBillRelationApplayInfo.app (the row's "type" 001) / queryBillRelationLoanInfo.app
     * (003): the detail rows of the user's approved applications (or loans) an expense bill may
     * refer to, with the columns to show (目的地 for applications only).
     */
    public static class ApplyDs implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                String type = EndpointTable.str(row, "type", "001");
                JsonArray cols = new JsonArray();
                cols.add(col("barCode", "单号"));
                cols.add(col("name", "单据"));
                cols.add(col("reason", "事由"));
                if ("001".equals(type)) {   // a loan has no destination
                    cols.add(col("destination", "目的地"));
                }
                cols.add(col("originalAmount", "金额"));
                JsonArray rows = new JsonArray();
                for (JsonObject bill : store.collection(BILLS)) {
                    if (!type.equals(RecordStore.text(bill, "type")) || !APPROVED.equals(RecordStore.text(bill, "billStatus"))
                            || !RecordStore.text(bill, "createId").equals(uid(user))) {
                        continue;
                    }
                    for (JsonElement e : arr(bill, "data")) {
                        JsonObject area = e.getAsJsonObject();
                        if (!"ONE".equals(RecordStore.text(area, "area")) || "1".equals(RecordStore.text(area, "isoverflag"))) {
                            continue;
                        }
                        JsonObject data = new JsonObject();
                        data.addProperty("barCode", RecordStore.text(bill, "barCode"));
                        data.addProperty("name", RecordStore.text(bill, "name"));
                        data.addProperty("reason", mainValue(bill, "reason"));
                        for (JsonElement f : arr(area, "fields")) {
                            JsonObject field = f.getAsJsonObject();
                            JsonElement v = field.get("values");
                            data.addProperty(RecordStore.text(field, "ids"), v != null && v.isJsonObject()
                                    ? RecordStore.text(v.getAsJsonObject(), "name") : RecordStore.text(field, "values"));
                        }
                        JsonObject r = new JsonObject();
                        r.addProperty("id", RecordStore.text(area, "id"));
                        r.addProperty("mainId", RecordStore.text(bill, "id"));
                        r.add("data", data);
                        rows.add(r);
                    }
                }
                JsonObject out = new JsonObject();
                out.add("cols", cols);
                out.add("rows", rows);
                return out;
            }
        }

        static JsonObject col(String id, String name) {
            JsonObject c = new JsonObject();
            c.addProperty("id", id);
            c.addProperty("name", name);
            return c;
        }
    }

    // ------------------------------------------------------------------ payees

    /**
     * queryHistoryRecordAndBankPayment.app: the caller's recent payees: those (bill_payees) paid on
     * the bills the caller submitted (the nameId of their cashObject rows), the latest bill first.
     */
    public static class PayeeHistory implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                List<JsonObject> bills = new ArrayList<>();
                for (JsonObject bill : store.collection(BILLS)) {
                    if (RecordStore.text(bill, "createId").equals(uid(user)) && !DRAFT.equals(RecordStore.text(bill, "billStatus"))) {
                        bills.add(bill);
                    }
                }
                bills.sort((a, b) -> RecordStore.text(b, "createTime").compareTo(RecordStore.text(a, "createTime")));
                JsonArray out = new JsonArray();
                List<String> seen = new ArrayList<>();
                for (JsonObject bill : bills) {
                    for (JsonElement area : bill.has("data") ? bill.getAsJsonArray("data") : new JsonArray()) {
                        JsonElement fields = area.getAsJsonObject().get("fields");
                        for (JsonElement f : fields != null && fields.isJsonArray() ? fields.getAsJsonArray() : new JsonArray()) {
                            JsonElement values = f.getAsJsonObject().get("values");
                            if (!"cashObject".equals(RecordStore.text(f.getAsJsonObject(), "ids")) || values == null || !values.isJsonArray()) {
                                continue;
                            }
                            for (JsonElement v : values.getAsJsonArray()) {
                                String id = RecordStore.text(v.getAsJsonObject(), "nameId");
                                JsonObject payee = store.find("bill_payees", "id", id);
                                if (payee != null && !seen.contains(id)) {
                                    seen.add(id);
                                    out.add(payee.deepCopy());
                                }
                            }
                        }
                    }
                }
                return out;
            }
        }
    }

    /** commQueryPaymentByName.app: payees (bill_payees) whose name holds the text, as staff and traders. */
    public static class PayeeSearch implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            synchronized (store) {
                String name = p(params, "name");
                JsonArray staff = new JsonArray();
                JsonArray trader = new JsonArray();
                for (JsonObject payee : store.collection("bill_payees")) {
                    if (!RecordStore.text(payee, "name").contains(name)) {
                        continue;
                    }
                    ("002".equals(RecordStore.text(payee, "objType")) ? staff : trader).add(payee.deepCopy());
                }
                JsonObject out = new JsonObject();
                out.add("staff", staff);
                out.add("trader", trader);
                return out;
            }
        }
    }

    /**
     * queryUserAndMerchantsPayment.app: how a payee (id) can be paid: the bank cards on file and
     * the payment types (000 online through a card, 001 cash).
     */
    public static class PayeeDetail implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject payee = store.find("bill_payees", "id", p(params, "id"));
                if (payee == null) {
                    throw new EndpointTable.StubFailure("收款人不存在");
                }
                JsonArray types = new JsonArray();
                JsonArray banks = arr(payee, "bankInfo").deepCopy();
                if (banks.size() > 0) {
                    types.add(payType("pt_online", "网银转账", "000"));
                }
                types.add(payType("pt_cash", "现金", "001"));
                types.add(payType("pt_bill", "票据", "003"));
                JsonObject out = new JsonObject();
                out.add("otherPay", types);
                out.add("bankPay", banks);
                out.addProperty("tenantId", RecordStore.text(user, "tenantId"));
                return out;
            }
        }

        static JsonObject payType(String id, String name, String type) {
            JsonObject t = new JsonObject();
            t.addProperty("id", id);
            t.addProperty("name", name);
            t.addProperty("type", type);
            return t;
        }
    }
}
