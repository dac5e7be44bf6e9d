package com.sylarel.enplus.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Rules of the low-code business records (ui/model) for the company-server stand-in. A template
 * (data/model_templates.json) holds its fields, list columns and approval flow; records the app
 * saves go to model_records. The form of a record, its list, the buttons a user sees and the
 * approval flow (submit, agree, reject, disagree, recall, add signer, circulate, stop) are worked
 * out here from the template, the record's state and the caller.
 *
 * Record states (billStatus), in the codes the app reads (ModelInfoBean.isInFlowing: 001, 002,
 * 006; the resource ring draws 002, 003, 006, 008; copy and delete for 000, 003, 008): 000 未提交
 * (draft or recalled), 002 审批中, 006 审批中 (at an added signer), 003 已审批, 008 已驳回 (back
 * with its proposer), 004 已终止, and 009 未通过 (disagreed; a code of the stand-in's own).
 */
public class ModelHandlers {

    static final String TEMPLATES = "model_templates";
    static final String RECORDS = "model_records";
    static final String CLASSIFY = "model_classify";
    static final String COMMON = "common_data";

    static final String DRAFT = "000";
    static final String IN_FLOW = "002";
    static final String AT_SIGNER = "006";
    static final String APPROVED = "003";
    static final String REJECTED = "008";
    static final String DISAGREED = "009";
    static final String STOPPED = "004";

    /** Fields of a record that are the stand-in's own bookkeeping, never form data. */
    static final List<String> INTERNAL = Arrays.asList("flowLog", "nodeIndex", "signers", "readers", "shareUsers");

    /** The display name of a state. */
    static String statusName(String status) {
        switch (status) {
            case DRAFT:
                return "未提交";
            case IN_FLOW:
            case AT_SIGNER:
                return "审批中";
            case APPROVED:
                return "已审批";
            case REJECTED:
                return "已驳回";
            case DISAGREED:
                return "未通过";
            case STOPPED:
                return "已终止";
            default:
                return "";
        }
    }

    static boolean inFlow(String status) {
        return IN_FLOW.equals(status) || AT_SIGNER.equals(status);
    }

    /** Draft, recalled or rejected: the creator may still change and submit it. */
    static boolean editable(String status) {
        return DRAFT.equals(status) || REJECTED.equals(status);
    }

    static JsonObject template(RecordStore store, String templateId) throws EndpointTable.StubFailure {
        JsonObject template = store.find(TEMPLATES, "id", templateId);
        if (template == null) {
            throw new EndpointTable.StubFailure("模板不存在");
        }
        return template;
    }

    static JsonObject record(RecordStore store, String id) throws EndpointTable.StubFailure {
        JsonObject record = find(store, id);
        if (record == null) {
            throw new EndpointTable.StubFailure("单据不存在");
        }
        return record;
    }

    /** A record by id, or null: in model_records, else a task (task_tasks, the task template's collection). */
    static JsonObject find(RecordStore store, String id) {
        JsonObject record = id == null || id.isEmpty() ? null : store.find(RECORDS, "id", id);
        if (record == null && id != null && !id.isEmpty()) {
            TaskHandlers.tasks(store);   // its seed times of today, its creator as people
            record = store.find(TaskHandlers.TASKS, "id", id);
        }
        return record;
    }

    /** The user created the record (a task names its creator as people: [{id, name}]). */
    static boolean creator(JsonObject record, String userId) {
        return userId.equals(RecordStore.text(record, "createId")) || TaskHandlers.names(record, "createId", userId);
    }

    static JsonArray array(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static JsonObject object(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** A JSON parameter (object or array) the app sent as text; null when missing or not JSON. */
    static JsonElement json(Map<String, String> params, String name) {
        String text = params.get(name);
        if (text == null || text.trim().isEmpty() || "null".equals(text.trim())) {
            return null;
        }
        try {
            return new JsonParser().parse(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static JsonObject button(String key, String name) {
        JsonObject b = new JsonObject();
        b.addProperty("btnKey", key);
        b.addProperty("btnName", name);
        b.addProperty("id", key);
        return b;
    }

    /** The caller as a person value ([{"id","name"}]) of a person field. */
    static JsonArray person(JsonObject user) {
        JsonArray list = new JsonArray();
        JsonObject p = new JsonObject();
        p.addProperty("id", RecordStore.text(user, "userId"));
        p.addProperty("name", RecordStore.text(user, "name"));
        list.add(p);
        return list;
    }

    /** imgFlag of a flow entry by its action, as the flow page draws it. */
    static String imgFlag(String action) {
        switch (action) {
            case "提交":
                return "000";
            case "加签":
            case "传阅":
                return "002";
            case "驳回":
            case "收回":
            case "不同意":
                return "004";
            case "终止":
                return "006";
            default:
                return "003";
        }
    }

    /**
     * Records an action in the record's flow log, one entry as the flow page (BillProcessBean) and
     * the log page (ModelLogFlowBean) read it.
     */
    static void log(JsonObject record, JsonObject user, String action, String comment) {
        JsonArray log = array(record, "flowLog");
        JsonObject entry = new JsonObject();
        String userId = RecordStore.text(user, "userId");
        entry.addProperty("id", userId);
        entry.addProperty("emId", userId);
        entry.addProperty("owner", userId);
        entry.addProperty("name", RecordStore.text(user, "name"));
        entry.addProperty("nodeId", RecordStore.text(record, "nodeId").isEmpty() ? "start" : RecordStore.text(record, "nodeId"));
        entry.addProperty("nodeName", action);
        entry.addProperty("status", "005");
        entry.addProperty("imgFlag", imgFlag(action));
        entry.addProperty("approvalPass", action);
        entry.addProperty("approvalComment", comment == null || comment.isEmpty() ? action : comment);
        entry.addProperty("modifyTime", EndpointTable.now());
        entry.addProperty("processInstanceId", RecordStore.text(record, "id"));
        entry.addProperty("businessKey", RecordStore.text(record, "id"));
        log.add(entry);
        record.add("flowLog", log);
    }

    static void setStatus(JsonObject record, String status) {
        record.addProperty("billStatus", status);
        record.addProperty("billStatusName", statusName(status));
    }

    /** The node the record waits at, from the template's flow (null past the last node). */
    static JsonObject node(JsonObject template, JsonObject record) {
        JsonArray flow = array(template, "flow");
        int index = (int) number(record, "nodeIndex");
        return index >= 0 && index < flow.size() ? flow.get(index).getAsJsonObject() : null;
    }

    static double number(JsonObject o, String key) {
        String t = RecordStore.text(o, key);
        try {
            return t.isEmpty() ? 0 : Double.parseDouble(t);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Moves the record to its flow node with that index, or approves it past the last node. */
    static void moveTo(JsonObject template, JsonObject record, int index) {
        record.addProperty("nodeIndex", index);
        JsonObject node = node(template, record);
        if (node == null) {
            setStatus(record, APPROVED);
            record.addProperty("assignee", "");
            record.addProperty("assigneeName", "");
            record.addProperty("nodeId", "");
        } else {
            setStatus(record, IN_FLOW);
            record.addProperty("assignee", RecordStore.text(node, "approver"));
            record.addProperty("assigneeName", RecordStore.text(node, "approverName"));
            record.addProperty("nodeId", RecordStore.text(node, "nodeId"));
        }
    }

    // ------------------------------------------------------------------ categories and configs

    /**
     * mdUserQueryTemplateClassify.app: the categories with their templates; what the caller set as
     * common (saveCommonData.app type 2, kept in common_data by BillHandlers.CommonData) is marked
     * isCommon "000" with its place as commonSorts.
     */
    public static class Classify implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            synchronized (store) {
                JsonObject common = commonOf(store, user, "2");
                JsonArray out = new JsonArray();
                for (JsonObject c : store.collection(CLASSIFY)) {
                    JsonObject classify = c.deepCopy();
                    mark(classify, common);
                    JsonArray templates = new JsonArray();
                    for (JsonObject t : store.collection(TEMPLATES)) {
                        if (RecordStore.text(t, "classifyId").equals(RecordStore.text(c, "id"))) {
                            JsonObject item = new JsonObject();
                            for (String key : Arrays.asList("id", "name", "icon", "hasBoard", "type", "enableFlag", "isCommon", "commonSorts")) {
                                if (t.has(key)) {
                                    item.add(key, t.get(key));
                                }
                            }
                            item.addProperty("templateId", RecordStore.text(t, "id"));
                            mark(item, common);
                            templates.add(item);
                        }
                    }
                    classify.add("templateList", templates);
                    out.add(classify);
                }
                return out;
            }
        }

        private static void mark(JsonObject item, JsonObject common) {
            if (common == null) {
                return;     // nothing saved yet: the seed's own marks stand
            }
            JsonArray list = array(common, "dataList");
            item.addProperty("isCommon", "001");
            for (int i = 0; i < list.size(); i++) {
                if (RecordStore.text(list.get(i).getAsJsonObject(), "refId").equals(RecordStore.text(item, "id"))) {
                    item.addProperty("isCommon", "000");
                    item.addProperty("commonSorts", i);
                }
            }
        }
    }

    static JsonObject commonOf(RecordStore store, JsonObject user, String type) {
        for (JsonObject c : store.collection(COMMON)) {
            if (RecordStore.text(c, "userId").equals(RecordStore.text(user, "userId"))
                    && RecordStore.text(c, "type").equals(type)) {
                return c;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ list

    /** The list columns of a template's fields (colList of the list header). */
    static JsonArray columns(JsonObject template) {
        JsonArray cols = new JsonArray();
        int sort = 0;
        for (JsonElement e : array(template, "fieldAttr")) {
            JsonObject f = e.getAsJsonObject();
            JsonObject col = new JsonObject();
            for (String key : Arrays.asList("field", "name", "fieldType", "dataArea", "areaObjType", "areaObjTypeId",
                    "timeFormat", "isCascade", "uuid", "reserverDecimal", "suffix")) {
                if (f.has(key)) {
                    col.add(key, f.get(key));
                }
            }
            col.addProperty("appFieldName", RecordStore.text(f, "name"));
            col.addProperty("appListShow", "0");
            col.addProperty("isShow", "0");
            col.addProperty("appIsShow", "0");
            col.addProperty("appMainIsShow", sort == 0 ? "0" : "1");
            col.addProperty("appSort", String.valueOf(sort++));
            cols.add(col);
        }
        if (!"1".equals(RecordStore.text(template, "type"))) {
            JsonObject status = new JsonObject();
            status.addProperty("field", "billStatus");
            status.addProperty("name", "状态");
            status.addProperty("appFieldName", "状态");
            status.addProperty("fieldType", "5");
            status.addProperty("appListShow", "0");
            status.addProperty("isShow", "0");
            status.addProperty("appIsShow", "0");
            status.addProperty("appMainIsShow", "1");
            status.addProperty("appSort", String.valueOf(sort));
            cols.add(status);
        }
        return cols;
    }

    /**
     * mdListCol.app (templateId): the list header of a template: its name and type, the columns,
     * and the list buttons (add, share, delete, QR share) the template offers.
     */
    public static class Header implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject template = template(store, params.get("templateId"));
                JsonObject header = object(template, "header").deepCopy();
                header.addProperty("templateName", RecordStore.text(template, "name"));
                header.addProperty("name", RecordStore.text(template, "name"));
                header.addProperty("type", RecordStore.text(template, "type"));
                header.addProperty("templateIcon", RecordStore.text(template, "icon"));
                header.add("colList", columns(template));
                JsonArray buttons = new JsonArray();
                for (JsonElement b : array(template, "listButtons")) {
                    buttons.add(b.deepCopy());
                }
                header.add("btnList", buttons);
                return header;
            }
        }
    }

    /** Whether the caller may see the record: its creator, a flow participant, a reader or a share. */
    static boolean visible(JsonObject record, JsonObject user) {
        String me = RecordStore.text(user, "userId");
        if (me.equals(RecordStore.text(record, "createId")) || me.equals(RecordStore.text(record, "assignee"))) {
            return true;
        }
        for (String key : Arrays.asList("flowLog", "readers", "shareUsers", "signers")) {
            for (JsonElement e : array(record, key)) {
                String id = e.isJsonObject() ? RecordStore.text(e.getAsJsonObject(), e.getAsJsonObject().has("userId") ? "userId" : "id")
                        : e.getAsString();
                if (me.equals(id)) {
                    return true;
                }
            }
        }
        return !DRAFT.equals(RecordStore.text(record, "billStatus")) && "1".equals(RecordStore.text(record, "open"));
    }

    /** The text a field's value shows in a search: names of chosen items, else the value itself. */
    static String valueText(JsonElement value) {
        if (value == null || value.isJsonNull()) {
            return "";
        }
        if (value.isJsonArray()) {
            StringBuilder sb = new StringBuilder();
            for (JsonElement e : value.getAsJsonArray()) {
                sb.append(valueText(e)).append(' ');
            }
            return sb.toString();
        }
        if (value.isJsonObject()) {
            JsonObject o = value.getAsJsonObject();
            return RecordStore.text(o, o.has("name") ? "name" : "id");
        }
        return value.getAsString();
    }

    /** The ids of chosen items (select, person, department values), or the value itself. */
    static List<String> valueIds(JsonElement value) {
        List<String> ids = new ArrayList<>();
        if (value == null || value.isJsonNull()) {
            return ids;
        }
        if (value.isJsonArray()) {
            for (JsonElement e : value.getAsJsonArray()) {
                ids.addAll(valueIds(e));
            }
        } else if (value.isJsonObject()) {
            ids.add(RecordStore.text(value.getAsJsonObject(), "id"));
        } else {
            ids.add(value.getAsString());
        }
        return ids;
    }

    /**
     * Whether a record passes one filter condition {nameVariable, value, opType}: a select or
     * person filter matches any chosen id (values split at commas); a text filter matches a part of
     * the shown text; opType "2"/"3"/"4"/"5" compare numbers or dates (>=, <=, >, <).
     */
    static boolean matches(JsonObject record, JsonObject condition) {
        String field = RecordStore.text(condition, "nameVariable");
        String value = RecordStore.text(condition, "value");
        if (field.isEmpty() || value.isEmpty()) {
            return true;
        }
        JsonElement actual = record.get(field);
        String op = RecordStore.text(condition, "opType");
        String type = RecordStore.text(condition, "fieldType");
        if ("5".equals(type) || "15".equals(type)) {
            List<String> ids = valueIds(actual);
            for (String v : value.split(",")) {
                if (ids.contains(v.trim()) || valueText(actual).contains(v.trim())) {
                    return true;
                }
            }
            return false;
        }
        String text = valueText(actual);
        if (Arrays.asList("2", "3", "4", "5").contains(op)) {
            int c = compare(text, value);
            switch (op) {
                case "2":
                    return c >= 0;
                case "3":
                    return c <= 0;
                case "4":
                    return c > 0;
                default:
                    return c < 0;
            }
        }
        return text.toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT));
    }

    static int compare(String a, String b) {
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    /**
     * mdQueryListData.app (templateId, pageNo, pageSize, appFilterFields, filterFields, ids): the
     * caller's records of a template, newest first. appFilterFields is the search box: one
     * condition per searchable column with the same text, a record passes when any matches.
     * filterFields are the chosen filters: a record passes when all match.
     * The same page for mdQueryNewRelationDataList.app (the same parameters, templateId being a
     * relation field's relationData): the records its 添加关联数据 picker offers.
     */
    public static class ListData implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            synchronized (store) {
                String templateId = params.get("templateId");
                JsonElement search = json(params, "appFilterFields");
                JsonElement filters = json(params, "filterFields");
                String ids = params.get("ids");
                List<JsonObject> all = new ArrayList<>();
                for (JsonObject record : store.collection(RECORDS)) {
                    if (templateId != null && !templateId.isEmpty() && !templateId.equals(RecordStore.text(record, "templateId"))) {
                        continue;
                    }
                    if (ids != null && !ids.isEmpty() && !Arrays.asList(ids.split(",")).contains(RecordStore.text(record, "id"))) {
                        continue;
                    }
                    if (!visible(record, user)) {
                        continue;
                    }
                    if (search != null && search.isJsonArray() && search.getAsJsonArray().size() > 0) {
                        boolean any = false;
                        for (JsonElement c : search.getAsJsonArray()) {
                            JsonObject condition = c.getAsJsonObject();
                            String text = RecordStore.text(condition, "value");
                            if (text.isEmpty() || valueText(record.get(RecordStore.text(condition, "nameVariable")))
                                    .toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT))) {
                                any = true;
                                break;
                            }
                        }
                        if (!any) {
                            continue;
                        }
                    }
                    boolean all_ = true;
                    if (filters != null && filters.isJsonArray()) {
                        for (JsonElement c : filters.getAsJsonArray()) {
                            if (c.isJsonObject() && !matches(record, c.getAsJsonObject())) {
                                all_ = false;
                                break;
                            }
                        }
                    }
                    if (all_) {
                        all.add(record);
                    }
                }
                all.sort((a, b) -> RecordStore.text(b, "createTime").compareTo(RecordStore.text(a, "createTime")));
                int pageNo = toInt(params.get("pageNo"), 1);
                int pageSize = toInt(params.get("pageSize"), 0);
                int from = pageSize > 0 ? Math.min((pageNo - 1) * pageSize, all.size()) : 0;
                int to = pageSize > 0 ? Math.min(from + pageSize, all.size()) : all.size();
                JsonArray records = new JsonArray();
                JsonObject template = store.find(TEMPLATES, "id", templateId);
                for (JsonObject record : all.subList(from, to)) {
                    JsonObject item = listItem(record);
                    // the buttons of one selected record: the template's list buttons for one record
                    JsonArray buttons = new JsonArray();
                    for (JsonElement b : array(template, "listButtons")) {
                        if ("0".equals(RecordStore.text(b.getAsJsonObject(), "isOneData"))) {
                            buttons.add(b.deepCopy());
                        }
                    }
                    item.add("btnList", buttons);
                    records.add(item);
                }
                JsonObject page = new JsonObject();
                page.add("records", records);
                page.addProperty("total", all.size());
                page.addProperty("pageNo", pageNo);
                page.addProperty("pageSize", pageSize);
                page.addProperty("hasNext", to < all.size());
                return page;
            }
        }
    }

    /**
     * mdQuerySubDataList.app (area, controlTempId, controlField, appFilterFields, pageNo, pageSize):
     * the records a relation field of a template offers (controlField of controlTempId names a
     * relation field: the records of its relationTemplateId, as mdQueryListData answers them);
     * else the sub-data rows of model_sub_data with that area and controlField, as a page.
     */
    public static class SubData implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            synchronized (store) {
                JsonObject control = store.find(TEMPLATES, "id", params.get("controlTempId"));
                for (JsonElement e : array(control, "fieldAttr")) {
                    JsonObject f = e.getAsJsonObject();
                    if (RecordStore.text(f, "field").equals(params.get("controlField"))
                            && !RecordStore.text(f, "relationTemplateId").isEmpty()) {
                        Map<String, String> related = new java.util.HashMap<>(params);
                        related.put("templateId", RecordStore.text(f, "relationTemplateId"));
                        related.remove("ids");
                        return new ListData().run(row, related, user, store);
                    }
                }
                JsonArray records = new JsonArray();
                for (JsonObject r : store.collection("model_sub_data")) {
                    if (RecordStore.text(r, "area").equals(String.valueOf(params.get("area")))
                            && RecordStore.text(r, "controlField").equals(String.valueOf(params.get("controlField")))) {
                        records.add(listItem(r));
                    }
                }
                JsonObject page = new JsonObject();
                page.add("records", records);
                page.addProperty("total", records.size());
                page.addProperty("pageNo", 1);
                page.addProperty("pageSize", records.size());
                page.addProperty("hasNext", false);
                return page;
            }
        }
    }

    /**
     * mdMapingRuleValuation.app (ids: the picked records' ids, ruleId: the relation field's
     * mappingId): the values a relation field with mappingType "2" fills from the record picked on
     * it, as ModelRelevanceBusinessView, BModelRelevanceBusinessView and RelationSetHelper read
     * them: {targetField: the first picked record's sourceField value} for each entry of the
     * field's mapping rule (the mappingRule of the template field with that mappingId).
     */
    public static class MappingRule implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject picked = record(store, String.valueOf(params.get("ids")).split(",")[0]);
                for (JsonObject template : store.collection(TEMPLATES)) {
                    for (JsonElement e : array(template, "fieldAttr")) {
                        if (!RecordStore.text(e.getAsJsonObject(), "mappingId").isEmpty()
                                && RecordStore.text(e.getAsJsonObject(), "mappingId").equals(params.get("ruleId"))) {
                            JsonObject values = new JsonObject();
                            for (JsonElement rule : array(e.getAsJsonObject(), "mappingRule")) {
                                JsonElement value = picked.get(RecordStore.text(rule.getAsJsonObject(), "sourceField"));
                                values.add(RecordStore.text(rule.getAsJsonObject(), "targetField"), value == null ? null : value.deepCopy());
                            }
                            return values;
                        }
                    }
                }
                throw new EndpointTable.StubFailure("映射规则不存在");
            }
        }
    }

    /**
     * mdSingIn.app (templateId, mainId, address, lon, lat, remark, singInTime, attachment): the
     * caller signs in at a record (an event). The sign-in is kept in model_signins (as
     * mdSingInList.app lists it) and added to the record's singInArea (as its form shows the
     * latest one); answers the entry as the sign-in field reads it.
     */
    public static class SignIn implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject record = record(store, params.get("mainId"));
                String time = params.get("singInTime");
                if (time == null || time.isEmpty()) {
                    time = EndpointTable.now();
                }
                JsonObject signIn = new JsonObject();
                signIn.addProperty("templateId", RecordStore.text(record, "templateId"));
                signIn.addProperty("mainId", RecordStore.text(record, "id"));
                signIn.addProperty("createId", RecordStore.text(user, "userId"));
                signIn.addProperty("createName", RecordStore.text(user, "name"));
                signIn.addProperty("singinTime", time);
                for (String key : Arrays.asList("address", "lon", "lat", "remark")) {
                    signIn.addProperty(key, params.get(key) == null ? "" : params.get(key));
                }
                JsonElement attachment = json(params, "attachment");
                signIn.add("attachment", attachment != null && attachment.isJsonArray() ? attachment : new JsonArray());
                signIn = store.save("model_signins", signIn);

                JsonObject entry = new JsonObject();
                entry.addProperty("id", RecordStore.text(signIn, "id"));
                entry.addProperty("signInCreateId", RecordStore.text(user, "userId"));
                entry.addProperty("signInCreateName", RecordStore.text(user, "name"));
                entry.addProperty("signInTime", time);
                entry.addProperty("address", RecordStore.text(signIn, "address"));
                JsonArray area = array(record, "singInArea");
                area.add(entry);
                record.add("singInArea", area);
                return entry.deepCopy();
            }
        }
    }

    /**
     * mdQueryTotalPicData.app (picId): the data of one board chart (model_boards): the records of
     * its template counted by its groupField (e.g. the state), one value per group value.
     */
    public static class PicData implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject pic = store.find("model_boards", "id", params.get("picId"));
                if (pic == null) {
                    throw new EndpointTable.StubFailure("图表不存在");
                }
                String templateId = RecordStore.text(pic, "templateId");
                String groupField = RecordStore.text(pic, "groupField");
                Map<String, Integer> counts = new java.util.LinkedHashMap<>();
                for (JsonObject record : store.collection(RECORDS)) {
                    if (templateId.equals(RecordStore.text(record, "templateId")) && visible(record, user)) {
                        counts.merge(RecordStore.text(record, groupField), 1, Integer::sum);
                    }
                }
                JsonArray data = new JsonArray();
                for (Map.Entry<String, Integer> e : counts.entrySet()) {
                    JsonObject value = new JsonObject();
                    value.addProperty("id", e.getKey());
                    value.addProperty("name", e.getKey());
                    value.addProperty("value", String.valueOf(e.getValue()));
                    value.addProperty("type", "1");
                    value.addProperty("templateId", templateId);
                    data.add(value);
                }
                JsonObject group = new JsonObject();
                group.addProperty("groupName", RecordStore.text(pic, "name"));
                group.addProperty("id", groupField);
                group.addProperty("name", RecordStore.text(pic, "groupName"));
                group.addProperty("templateId", templateId);
                group.add("data", data);
                JsonArray groups = new JsonArray();
                groups.add(group);
                JsonObject picData = new JsonObject();
                picData.addProperty("picId", RecordStore.text(pic, "id"));
                picData.addProperty("name", RecordStore.text(pic, "name"));
                picData.addProperty("type", RecordStore.text(pic, "type"));
                picData.addProperty("refId", RecordStore.text(pic, "refId"));
                picData.addProperty("refType", RecordStore.text(pic, "refType"));
                picData.addProperty("templateId", templateId);
                JsonObject board = new JsonObject();
                board.addProperty("templateId", templateId);
                board.add("picData", picData);
                board.add("groupData", groups);
                JsonArray out = new JsonArray();
                out.add(board);
                return out;
            }
        }
    }

    /**
     * bdQueryObjectTree.app (objectTypeId, id, name, objType, pageNo, pageSize): the base data of
     * one object type under a parent, as the row's list answers it. A caller that names the type
     * only as objType (e.g. "020", the accounting entities) gets that type; the form pickers send
     * objType as the kind of data source next to their objectTypeId, which then decides.
     */
    public static class BaseDataTree implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) throws EndpointTable.StubFailure {
            Map<String, String> query = new java.util.HashMap<>(params);
            String objectTypeId = query.get("objectTypeId");
            if (objectTypeId == null || objectTypeId.isEmpty()) {
                query.put("objectTypeId", query.get("objType"));
            }
            JsonObject list = row.deepCopy();
            list.addProperty("op", "list");
            list.remove("class");
            return new EndpointTable(store).run(list, query, user);
        }
    }

    /**
     * mdQueryResourceReport.app (templateId, applyType, queryDate, pageNo, pageSize): the resources
     * a booking template books (the base data of its resource field's areaObjTypeId), each with
     * its available time and the bookings (records of the template naming it, drafts left out)
     * whose time ("start,end") starts on queryDate, with their state, as ModelResourceBean reads
     * them; a page of them. The same report for the time axis of a booking form
     * (mdQueryResourceTimeShaft.app): its row names the parameters holding the day (startTime,
     * "day,day") and the resource ids (the app sends them as endTime).
     * The smart cabinets' apply chart asks this report with a goods module id rather than a
     * template: that one answers with the goods (magic_goods).
     */
    public static class ResourceReport implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) throws EndpointTable.StubFailure {
            synchronized (store) {
                if (store.find(TEMPLATES, "id", params.get("templateId")) == null) {
                    JsonArray goods = new JsonArray();
                    for (JsonObject g : store.collection("magic_goods")) {
                        goods.add(g);
                    }
                    return goods;
                }
                JsonObject template = template(store, params.get("templateId"));
                String resourceField = RecordStore.text(template, "resourceField");
                String objectType = "";
                for (JsonElement e : array(template, "fieldAttr")) {
                    if (RecordStore.text(e.getAsJsonObject(), "field").equals(resourceField)) {
                        objectType = RecordStore.text(e.getAsJsonObject(), "areaObjTypeId");
                    }
                }
                String dateParam = row.has("dateParam") ? row.get("dateParam").getAsString() : "queryDate";
                String date = params.get(dateParam) == null ? "" : params.get(dateParam).split(",")[0];
                List<String> only = row.has("resourceParam") && params.get(row.get("resourceParam").getAsString()) != null
                        ? Arrays.asList(params.get(row.get("resourceParam").getAsString()).split(",")) : null;
                String me = RecordStore.text(user, "userId");
                List<JsonObject> resources = new java.util.ArrayList<>();
                for (JsonObject r : store.collection("model_basedata")) {
                    if (RecordStore.text(r, "objectTypeId").equals(objectType)
                            && (only == null || only.contains(RecordStore.text(r, "id")))) {
                        resources.add(r);
                    }
                }
                int pageNo = toInt(params.get("pageNo"), 1);
                int pageSize = toInt(params.get("pageSize"), 10);
                JsonArray out = new JsonArray();
                for (int i = (pageNo - 1) * pageSize; i < Math.min(resources.size(), pageNo * pageSize); i++) {
                    JsonObject resource = resources.get(i);
                    JsonArray bookings = new JsonArray();
                    for (JsonObject r : store.collection(RECORDS)) {
                        String time = RecordStore.text(r, "useTime");
                        if (RecordStore.text(r, "templateId").equals(RecordStore.text(template, "id"))
                                && valueIds(r.get(resourceField)).contains(RecordStore.text(resource, "id"))
                                && time.startsWith(date) && !DRAFT.equals(RecordStore.text(r, "billStatus"))) {
                            bookings.add(booking(r, time, me));
                        }
                    }
                    JsonObject item = new JsonObject();
                    item.addProperty("id", RecordStore.text(resource, "id"));
                    item.addProperty("name", RecordStore.text(resource, "name"));
                    item.addProperty("availableTime", RecordStore.text(resource, "availableTime"));
                    item.addProperty("useLimit", RecordStore.text(resource, "useLimit"));
                    item.addProperty("goodsStatus", "3");
                    item.addProperty("date", date);
                    item.addProperty("dataSize", bookings.size());
                    item.add("data", bookings);
                    out.add(item);
                }
                return out;
            }
        }
    }

    /** A booking as ResourceBean reads it: a record with its time "start,end". */
    static JsonObject booking(JsonObject r, String time, String me) {
        JsonObject b = new JsonObject();
        b.addProperty("id", RecordStore.text(r, "id"));
        b.addProperty("name", RecordStore.text(r, "title"));
        b.addProperty("time", time);
        String[] parts = time.split(",");
        b.addProperty("displayTime", parts.length > 1 && parts[0].length() >= 16 && parts[1].length() >= 16
                ? parts[0].substring(11, 16) + "-" + parts[1].substring(11, 16) : time);
        b.addProperty("createName", RecordStore.text(r, "createName"));
        b.addProperty("createTime", RecordStore.text(r, "createTime"));
        b.addProperty("mineFlag", me.equals(RecordStore.text(r, "createId")) ? "0" : "1");
        b.addProperty("billStatus", RecordStore.text(r, "billStatus"));
        b.addProperty("billStatusName", RecordStore.text(r, "billStatusName"));
        return b;
    }

    /**
     * mdQueryResourceCalendarSize.app / mdQueryResourceCalendar.app (templateId, queryDateRange
     * "first,last", baseDataId): the resource calendar, one ModelResourceBean a day of the range
     * with the count of bookings starting that day (dataSize) and, where the row says "bookings",
     * the bookings themselves (data): records of the booking template (drafts left out) naming the
     * resource baseDataId (any resource when none is sent). The smart cabinets' apply calendar
     * asks with no template of ours: its days count the caller's applies (magic_applies).
     */
    public static class ResourceCalendar implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) throws EndpointTable.StubFailure {
            synchronized (store) {
                String[] range = String.valueOf(params.get("queryDateRange")).split(",");
                if (range.length < 2 || range[0].length() < 10 || range[1].length() < 10) {
                    throw new EndpointTable.StubFailure("查询日期范围有误");
                }
                String me = RecordStore.text(user, "userId");
                String resource = params.get("baseDataId");
                JsonObject template = store.find(TEMPLATES, "id", params.get("templateId"));
                String resourceField = template == null ? "" : RecordStore.text(template, "resourceField");
                JsonArray out = new JsonArray();
                java.time.LocalDate last = java.time.LocalDate.parse(range[1].substring(0, 10));
                for (java.time.LocalDate day = java.time.LocalDate.parse(range[0].substring(0, 10));
                        !day.isAfter(last); day = day.plusDays(1)) {
                    String date = day.toString();
                    JsonArray bookings = new JsonArray();
                    if (template != null) {
                        for (JsonObject r : store.collection(RECORDS)) {
                            String time = RecordStore.text(r, "useTime");
                            if (RecordStore.text(r, "templateId").equals(RecordStore.text(template, "id"))
                                    && (resource == null || resource.isEmpty() || valueIds(r.get(resourceField)).contains(resource))
                                    && time.startsWith(date) && !DRAFT.equals(RecordStore.text(r, "billStatus"))) {
                                bookings.add(booking(r, time, me));
                            }
                        }
                    } else {
                        for (JsonObject a : store.collection("magic_applies")) {
                            if (RecordStore.text(a, "requestUser").equals(me) && RecordStore.text(a, "startTime").startsWith(date)) {
                                JsonObject b = booking(a, RecordStore.text(a, "startTime") + "," + RecordStore.text(a, "endTime"), me);
                                b.addProperty("name", RecordStore.text(a, "name"));
                                b.addProperty("createTime", RecordStore.text(a, "requestTime"));
                                b.addProperty("mineFlag", "0");
                                b.addProperty("useLimit", RecordStore.text(a, "useLimit"));
                                bookings.add(b);
                            }
                        }
                    }
                    JsonObject item = new JsonObject();
                    item.addProperty("id", resource == null ? "" : resource);
                    item.addProperty("date", date);
                    item.addProperty("dataSize", bookings.size());
                    if (row.has("bookings")) {
                        item.add("data", bookings);
                    }
                    out.add(item);
                }
                return out;
            }
        }
    }

    /**
     * mdShareTempInfoByCondition.app (templateId, dataId): what a share link of a template (or of
     * one record) is made of: a new share check (kept in model_share_checks) with the caller,
     * tenant and time, the H5 address of the row ("url"), the template's singleShareTime, and the
     * share card (template name, record title, template icon).
     */
    public static class ShareInfo implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject template = template(store, params.get("templateId"));
                String dataId = params.get("dataId") == null ? "" : params.get("dataId");
                String title = "";
                if (!dataId.isEmpty()) {
                    title = RecordStore.text(record(store, dataId), "title");
                }
                JsonObject check = new JsonObject();
                check.addProperty("templateId", RecordStore.text(template, "id"));
                check.addProperty("dataId", dataId);
                check.addProperty("userId", RecordStore.text(user, "userId"));
                check.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
                check = store.save("model_share_checks", check);
                JsonObject answer = check.deepCopy();
                answer.remove("id");
                answer.addProperty("shareCheckId", RecordStore.text(check, "id"));
                answer.addProperty("tenantId", RecordStore.text(user, "tenantId"));
                answer.addProperty("url", row.get("url").getAsString());
                answer.addProperty("singleShareTime", RecordStore.text(template, "singleShareTime"));
                JsonObject content = new JsonObject();
                content.addProperty("title", RecordStore.text(template, "name"));
                content.addProperty("content", title);
                content.addProperty("icon", RecordStore.text(template, "icon"));
                answer.add("shareContent", content);
                return answer;
            }
        }
    }

    /**
     * mdQueryUserFieldPower.app (templateId, dataId; no dataId: the template's share fields): what
     * the share permission pages list: the template's fields (fieldAttr), the caller's own rights
     * on them (powerList: all shown, editable where the caller created the record and the field is
     * not read-only) and the share rights last saved by mdSaveUserFieldPower.app for that record
     * (sharePower, kept as its JSON text in model_share_powers).
     */
    public static class ShareFieldPower implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject template = template(store, params.get("templateId"));
                String dataId = params.get("dataId") == null ? "" : params.get("dataId");
                boolean creator = dataId.isEmpty()
                        || RecordStore.text(user, "userId").equals(RecordStore.text(record(store, dataId), "createId"));
                JsonArray powers = new JsonArray();
                for (JsonElement e : array(template, "fieldAttr")) {
                    powers.add(power(e.getAsJsonObject(), creator));
                    for (JsonElement s : array(e.getAsJsonObject(), "sub")) {
                        powers.add(power(s.getAsJsonObject(), creator));
                    }
                }
                JsonElement saved = new JsonArray();
                for (JsonObject share : store.collection("model_share_powers")) {
                    if (RecordStore.text(share, "templateId").equals(RecordStore.text(template, "id"))
                            && RecordStore.text(share, "dataId").equals(dataId)) {
                        saved = new JsonParser().parse(RecordStore.text(share, "sharePower"));
                    }
                }
                JsonObject answer = new JsonObject();
                answer.add("fieldAttr", array(template, "fieldAttr").deepCopy());
                answer.add("powerList", powers);
                answer.add("sharePower", saved);
                return answer;
            }
        }
    }

    /**
     * mdEnableBaseData.app (id, templateId, enable): enables ("000") or disables ("001") a base
     * data record of the template; answers the new code.
     */
    public static class Enable implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject record = store.find(RECORDS, "id", params.get("id"));
                if (record == null || !RecordStore.text(record, "templateId").equals(params.get("templateId"))) {
                    throw new EndpointTable.StubFailure("数据不存在");
                }
                String enable = params.get("enable");
                if (!"000".equals(enable) && !"001".equals(enable)) {
                    throw new EndpointTable.StubFailure("启用状态有误");
                }
                record.addProperty("enable", enable);
                return new com.google.gson.JsonPrimitive(enable);
            }
        }
    }

    /**
     * replaceFileCode.api (fileCodeList, a JSON array of file codes from the user's folder): each
     * file becomes a new attachment (model_attachments, naming its file code); answers the map of
     * file code to attachment id.
     */
    public static class ReplaceFileCode implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonElement codes = json(params, "fileCodeList");
                if (codes == null || !codes.isJsonArray()) {
                    throw new EndpointTable.StubFailure("文件编码有误");
                }
                JsonObject answer = new JsonObject();
                for (JsonElement code : codes.getAsJsonArray()) {
                    JsonObject attachment = new JsonObject();
                    attachment.addProperty("fileCode", code.getAsString());
                    attachment.addProperty("userId", RecordStore.text(user, "userId"));
                    answer.addProperty(code.getAsString(), RecordStore.text(store.save("model_attachments", attachment), "id"));
                }
                return answer;
            }
        }
    }

    /**
     * mdQueryResourceBaseData.app (id, templateId): the resources a booking form's resource field
     * picks from: the base data of the field's areaObjTypeId under the parent id (top level
     * "0"), as ModelDsBean reads them.
     */
    public static class ResourceBaseData implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject template = template(store, params.get("templateId"));
                String objectType = "";
                for (JsonElement e : array(template, "fieldAttr")) {
                    if (RecordStore.text(e.getAsJsonObject(), "field").equals(RecordStore.text(template, "resourceField"))) {
                        objectType = RecordStore.text(e.getAsJsonObject(), "areaObjTypeId");
                    }
                }
                String parent = params.get("id") == null || params.get("id").isEmpty() ? "0" : params.get("id");
                JsonArray out = new JsonArray();
                for (JsonObject r : store.collection("model_basedata")) {
                    if (RecordStore.text(r, "objectTypeId").equals(objectType) && RecordStore.text(r, "parentId").equals(parent)) {
                        out.add(r.deepCopy());
                    }
                }
                return out;
            }
        }
    }

    static JsonObject listItem(JsonObject record) {
        JsonObject item = record.deepCopy();
        for (String key : INTERNAL) {
            item.remove(key);
        }
        return item;
    }

    static int toInt(String value, int fallback) {
        try {
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    // ------------------------------------------------------------------ form

    /**
     * mdSearchDataInfo.app / mdSearchObjDataInfo.app (templateId, id): a record's form as
     * ModelBean reads it: mdInfo (template, state and the caller's buttons), fieldAttr, powerList
     * (fields editable while the record is new, the creator's draft or a task its caller edits, see
     * editsTask) and mdData (the record, or
     * for a new one the caller as applicant and the caller's department). A new one opened from
     * invoices (invoiceIds, comma-separated; isChargeAgainst) holds them: see invoiceRows.
     */
    public static class Form implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) throws EndpointTable.StubFailure {
            synchronized (store) {
                String id = params.get("id");
                JsonObject record = id == null || id.isEmpty() ? null : record(store, id);
                String templateId = record != null ? RecordStore.text(record, "templateId") : params.get("templateId");
                JsonObject template = template(store, templateId);
                String copyId = params.get("copyId");
                JsonObject bean = form(template, record, copyId == null || copyId.isEmpty() ? null : store.find(RECORDS, "id", copyId), user);
                String invoiceIds = params.get("invoiceIds");
                if (record == null && invoiceIds != null && !invoiceIds.isEmpty()) {
                    invoiceRows(template, bean.getAsJsonObject("mdData"), invoiceIds, params.get("isChargeAgainst"), user, store);
                }
                return bean;
            }
        }
    }

    /**
     * The caller's invoices of invoiceIds as rows of the template's first detail (fieldType 11):
     * each row its invoice's project (or type) on the detail's first text field and its total on
     * the first amount field. The ids and isChargeAgainst stay in the data, which the app sends
     * back on save, where markInvoices marks them.
     */
    static void invoiceRows(JsonObject template, JsonObject data, String invoiceIds, String chargeAgainst, JsonObject user, RecordStore store) {
        for (JsonElement e : array(template, "fieldAttr")) {
            JsonObject detail = e.getAsJsonObject();
            if (!"11".equals(RecordStore.text(detail, "fieldType"))) {
                continue;
            }
            String name = "", amount = "";
            for (JsonElement s : array(detail, "sub")) {
                String type = RecordStore.text(s.getAsJsonObject(), "fieldType"), field = RecordStore.text(s.getAsJsonObject(), "field");
                name = name.isEmpty() && "1".equals(type) ? field : name;
                amount = amount.isEmpty() && "4".equals(type) ? field : amount;
            }
            JsonArray rows = new JsonArray();
            for (String id : invoiceIds.split(",")) {
                JsonObject invoice = InvoiceHandlers.mine(store, user, id.trim());
                if (invoice != null) {
                    JsonObject r = new JsonObject();
                    String project = RecordStore.text(invoice, "invoiceProject");
                    r.addProperty(name, project.isEmpty() ? RecordStore.text(invoice, "invoiceClassifyName") : project);
                    r.addProperty(amount, RecordStore.text(invoice, "priceTaxTotal"));
                    rows.add(r);
                }
            }
            data.add(RecordStore.text(detail, "field"), rows);
            break;
        }
        data.addProperty("invoiceIds", invoiceIds);
        data.addProperty("isChargeAgainst", chargeAgainst == null ? "" : chargeAgainst);
    }

    /**
     * The invoices a saved record came from (its invoiceIds, see invoiceRows), as InvoiceBean reads
     * their expenseStatus: 2 冲销中 for a charge against them (isChargeAgainst "0"), else 4 未提交
     * for a draft, 3 已使用 once approved, 5 使用中 while in the flow; the record is their businessKey.
     */
    static void markInvoices(RecordStore store, JsonObject user, JsonObject record, boolean start) {
        String status = "0".equals(RecordStore.text(record, "isChargeAgainst")) ? "2"
                : !start ? "4" : APPROVED.equals(RecordStore.text(record, "billStatus")) ? "3" : "5";
        for (String id : RecordStore.text(record, "invoiceIds").split(",")) {
            JsonObject invoice = InvoiceHandlers.mine(store, user, id.trim());
            if (invoice != null) {
                invoice.addProperty("expenseStatus", status);
                invoice.addProperty("expenseStatusName", Arrays.asList("", "", "冲销中", "已使用", "未提交", "使用中").get(Integer.parseInt(status)));
                invoice.addProperty("businessKey", RecordStore.text(record, "id"));
            }
        }
    }

    /**
     * mdSearchBdDataInfo.app (templateId, id): a base-data record's form as BModelBean reads it:
     * the same as Form, with the fields in one group ({"name", "fields"}) of fieldAttr.
     */
    public static class BaseDataForm extends Form {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) throws EndpointTable.StubFailure {
            JsonObject bean = super.run(row, params, user, store).getAsJsonObject();
            JsonObject group = new JsonObject();
            group.addProperty("name", "基本信息");
            group.add("fields", bean.get("fieldAttr"));
            JsonArray groups = new JsonArray();
            groups.add(group);
            bean.add("fieldAttr", groups);
            return bean;
        }
    }

    /**
     * bdQueryBaseDataInfo.app (id, objectTypeId, objectType): a base-data record's detail as
     * BaseDataModelDetailActivity reads it: the record's base-data form (objectTypeId names its
     * template), with the tenant also at the top, where that page takes it from.
     */
    public static class BaseDataInfo extends BaseDataForm {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) throws EndpointTable.StubFailure {
            Map<String, String> form = new java.util.HashMap<>(params);
            form.put("templateId", params.get("objectTypeId"));
            JsonObject bean = super.run(row, form, user, store).getAsJsonObject();
            bean.addProperty("tenantId", RecordStore.text(user, "tenantId"));
            return bean;
        }
    }

    static JsonObject form(JsonObject template, JsonObject record, JsonObject copyOf, JsonObject user) {
        String me = RecordStore.text(user, "userId");
        String status = record == null ? "" : RecordStore.text(record, "billStatus");
        boolean creator = record == null || creator(record, me);
        boolean editsTask = record != null && !editable(status) && editsTask(template, record, me);
        boolean canEdit = record == null || (creator && editable(status)) || editsTask;

        JsonObject info = object(template, "mdInfo").deepCopy();
        info.addProperty("templateId", RecordStore.text(template, "id"));
        info.addProperty("templateName", RecordStore.text(template, "name"));
        info.addProperty("name", RecordStore.text(template, "name"));
        info.addProperty("type", RecordStore.text(template, "type"));
        info.addProperty("version", RecordStore.text(template, "version"));
        info.addProperty("newVersion", RecordStore.text(template, "version"));
        info.addProperty("tenantId", RecordStore.text(user, "tenantId"));
        JsonArray mdBtns = new JsonArray();
        JsonArray flowBtns = new JsonArray();
        if (record == null) {
            mdBtns.add(button("submitStart", "提交"));
            mdBtns.add(button("draft", "保存草稿"));
            for (JsonElement b : array(template, "recordButtons")) {   // 收藏: a new record is filled from a kept template (引用模板)
                if ("collect".equals(RecordStore.text(b.getAsJsonObject(), "btnKey"))) {
                    mdBtns.add(b.deepCopy());
                }
            }
        } else {
            info.addProperty("mainId", RecordStore.text(record, "id"));
            info.addProperty("pId", RecordStore.text(record, "id"));
            info.addProperty("processInstanceId", RecordStore.text(record, "id"));
            info.addProperty("processDefinitionId", RecordStore.text(template, "id"));
            info.addProperty("billStatus", status);
            info.addProperty("nodeId", RecordStore.text(record, "nodeId"));
            info.addProperty("assignee", RecordStore.text(record, "assignee"));
            boolean assignee = inFlow(status) && me.equals(RecordStore.text(record, "assignee"));
            if (editsTask) {
                mdBtns.add(button("edit", "编辑"));
                mdBtns.add(button("submitStart", "提交"));   // the edit page's 提交 (not shown on the record's own page)
            } else if (canEdit) {
                mdBtns.add(button("submitStart", "提交"));
                mdBtns.add(button("draft", "保存草稿"));
                mdBtns.add(button("delete", "删除"));
            }
            if (assignee) {
                flowBtns.add(button("agree", "同意"));
                flowBtns.add(button("reject", "驳回"));
                flowBtns.add(button("disagree", "不同意"));
                flowBtns.add(button("signed", "加签"));
                flowBtns.add(button("propose", "传阅"));
                flowBtns.add(button("stop", "终止"));
                info.addProperty("isShowComment", "0");
            } else if (inFlow(status) && creator) {
                flowBtns.add(button("getback", "收回"));
            }
            if (!DRAFT.equals(status)) {
                flowBtns.add(button("seeflow", "查看流程"));
            }
            mdBtns.add(button("log", "日志"));
            for (JsonElement b : array(template, "recordButtons")) {
                JsonArray states = array(b.getAsJsonObject(), "billStatus");   // offered only in these states, when given
                if (states.size() == 0 || states.contains(new JsonPrimitive(status))) {
                    mdBtns.add(b.deepCopy());
                }
            }
        }
        info.add("mdBtnList", mdBtns);
        info.add("btnList", flowBtns);

        JsonArray powers = new JsonArray();
        for (JsonElement e : array(template, "fieldAttr")) {
            powers.add(power(e.getAsJsonObject(), canEdit));
            for (JsonElement s : array(e.getAsJsonObject(), "sub")) {
                powers.add(power(s.getAsJsonObject(), canEdit));
            }
        }

        JsonObject data;
        if (record != null) {
            data = listItem(record);
            JsonArray creators = array(data, "createId");
            if (creators.size() > 0) {   // a task's creator as people; the page reads a record's createId and createName
                data.addProperty("createId", RecordStore.text(creators.get(0).getAsJsonObject(), "id"));
                data.addProperty("createName", RecordStore.text(creators.get(0).getAsJsonObject(), "name"));
            }
        } else {
            data = new JsonObject();
            if (copyOf != null) {
                for (JsonElement e : array(template, "fieldAttr")) {
                    String field = RecordStore.text(e.getAsJsonObject(), "field");
                    if (copyOf.has(field)) {
                        data.add(field, copyOf.get(field).deepCopy());
                    }
                }
            }
            for (JsonElement e : array(template, "fieldAttr")) {
                JsonObject f = e.getAsJsonObject();
                String field = RecordStore.text(f, "field");
                if (data.has(field)) {
                    continue;
                }
                if ("002".equals(RecordStore.text(f, "areaObjType"))) {
                    data.add(field, person(user));
                } else if ("dept".equals(RecordStore.text(f, "areaObjTypeId"))) {
                    JsonArray dept = new JsonArray();
                    JsonObject d = new JsonObject();
                    d.addProperty("id", RecordStore.text(user, "depatementId"));
                    d.addProperty("name", RecordStore.text(user, "depatementName"));
                    dept.add(d);
                    data.add(field, dept);
                }
            }
        }

        JsonObject bean = new JsonObject();
        bean.add("mdInfo", info);
        bean.add("fieldAttr", array(template, "fieldAttr").deepCopy());
        bean.add("powerList", powers);
        bean.add("mdData", data);
        return bean;
    }

    /** A filed task (kept in task_tasks) is edited (编辑) by its creator or principal. */
    static boolean editsTask(JsonObject template, JsonObject record, String userId) {
        return TaskHandlers.TASKS.equals(EndpointTable.str(template, "collection", RECORDS))
                && (creator(record, userId) || TaskHandlers.names(record, "principal", userId));
    }

    /**
     * mdEditObjectCheck.app (templateId, ids) and mdEditDataInfo.app (id, templateId, mdData), row
     * key "action" check or save: a filed record its caller may edit (editsTask): the check lets
     * the edit page open, the save writes the form's values (mdData) to the record.
     */
    public static class Edit implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) throws EndpointTable.StubFailure {
            synchronized (store) {
                boolean save = "save".equals(EndpointTable.str(row, "action", ""));
                JsonObject record = record(store, params.get(save ? "id" : "ids"));
                if (editable(RecordStore.text(record, "billStatus"))
                        || !editsTask(template(store, RecordStore.text(record, "templateId")), record, RecordStore.text(user, "userId"))) {
                    throw new EndpointTable.StubFailure("没有编辑权限");
                }
                JsonElement data = save ? json(params, "mdData") : null;
                if (data != null && data.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : data.getAsJsonObject().entrySet()) {
                        if (!INTERNAL.contains(e.getKey()) && !"id".equals(e.getKey())) {
                            record.add(e.getKey(), e.getValue());
                        }
                    }
                    record.addProperty("updateTime", EndpointTable.now());
                    log(record, user, "编辑", "");
                }
                return new JsonObject();
            }
        }
    }

    static JsonObject power(JsonObject field, boolean canEdit) {
        JsonObject p = new JsonObject();
        p.addProperty("field", RecordStore.text(field, "field"));
        p.addProperty("isShow", "0");
        p.addProperty("isAddShow", "0");
        p.addProperty("isEdit", canEdit && !"1".equals(RecordStore.text(field, "readOnly")) ? "0" : "1");
        p.addProperty("isDownload", "0");
        p.addProperty("requrein", "0".equals(RecordStore.text(field, "requrein")) ? "0" : "1");
        return p;
    }

    // ------------------------------------------------------------------ submit and flow

    /** The value of a field counts as filled: not null, not "", not an empty list or object. */
    static boolean filled(JsonElement value) {
        if (value == null || value.isJsonNull()) {
            return false;
        }
        if (value.isJsonArray()) {
            return value.getAsJsonArray().size() > 0;
        }
        if (value.isJsonObject()) {
            return value.getAsJsonObject().size() > 0;
        }
        return !value.getAsString().trim().isEmpty();
    }

    /**
     * mdSubmitData.app (id, saveType, templateId, mdData, ...): saves a new or the creator's draft
     * record from the form's data (mdData, the JSON of field values); a new one takes the
     * template's "defaults" and goes to its "collection" (default model_records). saveType "1" keeps it a draft;
     * "2" checks the template's required fields and starts the approval flow at its first node (a
     * template without a flow approves at once). The invoices the record came from are marked
     * (markInvoices). Answers {"id"}.
     */
    public static class Submit implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) throws EndpointTable.StubFailure {
            synchronized (store) {
                String id = params.get("id");
                JsonObject record = find(store, id);
                String templateId = record != null ? RecordStore.text(record, "templateId") : params.get("templateId");
                JsonObject template = template(store, templateId);
                if (record != null && (!creator(record, RecordStore.text(user, "userId"))
                        || !editable(RecordStore.text(record, "billStatus")))) {
                    throw new EndpointTable.StubFailure("单据当前状态不能提交");
                }
                JsonElement data = json(params, "mdData");
                JsonObject values = data != null && data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
                boolean start = !"1".equals(params.get("saveType"));
                JsonObject merged = record == null ? new JsonObject() : record.deepCopy();
                for (Map.Entry<String, JsonElement> e : values.entrySet()) {
                    if (!INTERNAL.contains(e.getKey()) && !"id".equals(e.getKey())) {
                        merged.add(e.getKey(), e.getValue());
                    }
                }
                if (start) {
                    for (JsonElement e : array(template, "fieldAttr")) {
                        JsonObject f = e.getAsJsonObject();
                        if ("0".equals(RecordStore.text(f, "requrein")) && !filled(merged.get(RecordStore.text(f, "field")))) {
                            throw new EndpointTable.StubFailure(RecordStore.text(f, "name") + "不能为空");
                        }
                    }
                }
                if (record == null) {
                    merged.addProperty("templateId", templateId);
                    merged.addProperty("templateName", RecordStore.text(template, "name"));
                    merged.addProperty("createId", RecordStore.text(user, "userId"));
                    merged.addProperty("createName", RecordStore.text(user, "name"));
                    merged.addProperty("createTime", EndpointTable.now());
                    merged.add("flowLog", new JsonArray());
                    for (Map.Entry<String, JsonElement> e : object(template, "defaults").entrySet()) {
                        if (!merged.has(e.getKey())) {
                            merged.add(e.getKey(), e.getValue().deepCopy());
                        }
                    }
                    // a template kept where its own lists read (the task template: task_tasks)
                    record = store.save(EndpointTable.str(template, "collection", RECORDS), merged);
                } else {
                    for (Map.Entry<String, JsonElement> e : merged.entrySet()) {
                        record.add(e.getKey(), e.getValue());
                    }
                }
                record.addProperty("updateTime", EndpointTable.now());
                if (start) {
                    log(record, user, "提交", "");
                    moveTo(template, record, 0);
                } else {
                    setStatus(record, DRAFT);
                }
                markInvoices(store, user, record, start);
                // a new record of a mail's 关联应用: the mail is linked to it
                if (params.get("mailId") != null && !params.get("mailId").isEmpty()) {
                    record.addProperty("mailId", params.get("mailId"));
                    MailHandlers.link(store, RecordStore.text(record, "id"), params.get("mailId"), user);
                }
                JsonObject out = new JsonObject();
                out.addProperty("id", RecordStore.text(record, "id"));
                return out;
            }
        }
    }

    /**
     * The approval actions on a record (row key "action"): agree, reject, disagree, getback,
     * sign (add signers before the next node), propose (circulate to readers), stop, transfer
     * (share with people), memo (an approval note). The record is named by "id" (or "businessKey").
     * Agree, reject, disagree, sign, propose and stop need the caller to be the record's current
     * approver; getback needs its creator while it is in the flow.
     */
    public static class Flow implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) throws EndpointTable.StubFailure {
            synchronized (store) {
                String action = EndpointTable.str(row, "action", "");
                String id = params.get("id");
                if (id == null || id.isEmpty()) {
                    id = params.get("businessKey");
                }
                JsonObject record = record(store, id);
                JsonObject template = template(store, RecordStore.text(record, "templateId"));
                String me = RecordStore.text(user, "userId");
                String status = RecordStore.text(record, "billStatus");
                boolean approver = inFlow(status) && me.equals(RecordStore.text(record, "assignee"));
                String comment = params.get("approvalComment");
                switch (action) {
                    case "agree": {
                        requireApprover(approver);
                        log(record, user, "同意", comment);
                        JsonArray signers = array(record, "signers");
                        if (signers.size() > 0) {
                            // the next added signer, else back to the node the signers were added at
                            JsonObject next = signers.remove(0).getAsJsonObject();
                            record.add("signers", signers);
                            setStatus(record, AT_SIGNER);
                            record.addProperty("assignee", RecordStore.text(next, "id"));
                            record.addProperty("assigneeName", RecordStore.text(next, "name"));
                        } else if (AT_SIGNER.equals(status)) {
                            moveTo(template, record, (int) number(record, "nodeIndex"));
                        } else {
                            moveTo(template, record, (int) number(record, "nodeIndex") + 1);
                        }
                        if (APPROVED.equals(RecordStore.text(record, "billStatus"))) {   // its creator's invoices 已使用
                            markInvoices(store, store.find("users", "userId", RecordStore.text(record, "createId")), record, true);
                        }
                        break;
                    }
                    case "reject":
                        requireApprover(approver);
                        log(record, user, "驳回", comment);
                        setStatus(record, REJECTED);
                        record.addProperty("assignee", "");
                        record.addProperty("nodeIndex", 0);
                        break;
                    case "disagree":
                        requireApprover(approver);
                        log(record, user, "不同意", comment);
                        setStatus(record, DISAGREED);
                        record.addProperty("assignee", "");
                        break;
                    case "stop":
                        requireApprover(approver || (inFlow(status) && me.equals(RecordStore.text(record, "createId"))));
                        log(record, user, "终止", comment);
                        setStatus(record, STOPPED);
                        record.addProperty("assignee", "");
                        break;
                    case "getback":
                        if (!inFlow(status) || !me.equals(RecordStore.text(record, "createId"))) {
                            throw new EndpointTable.StubFailure("单据当前状态不能收回");
                        }
                        log(record, user, "收回", "");
                        setStatus(record, DRAFT);
                        record.addProperty("assignee", "");
                        record.addProperty("nodeIndex", 0);
                        break;
                    case "sign": {
                        requireApprover(approver);
                        List<JsonObject> people = people(json(params, "signs"));
                        if (people.isEmpty()) {
                            throw new EndpointTable.StubFailure("请选择加签人员");
                        }
                        log(record, user, "加签", comment);
                        JsonObject first = people.remove(0);
                        JsonArray rest = array(record, "signers");
                        for (JsonObject p : people) {
                            rest.add(p);
                        }
                        record.add("signers", rest);
                        setStatus(record, AT_SIGNER);
                        record.addProperty("assignee", RecordStore.text(first, "id"));
                        record.addProperty("assigneeName", RecordStore.text(first, "name"));
                        break;
                    }
                    case "propose": {
                        requireApprover(approver);
                        List<JsonObject> people = people(json(params, "userList"));
                        if (people.isEmpty()) {
                            throw new EndpointTable.StubFailure("请选择传阅人员");
                        }
                        JsonArray readers = array(record, "readers");
                        for (JsonObject p : people) {
                            readers.add(p);
                        }
                        record.add("readers", readers);
                        log(record, user, "传阅", comment);
                        break;
                    }
                    case "transfer": {
                        JsonArray shares = array(record, "shareUsers");
                        String userIds = params.get("userIds") == null ? "" : params.get("userIds");
                        String names = "";   // the log names the people shared with
                        for (String uid : userIds.split(",")) {
                            if (!uid.trim().isEmpty()) {
                                shares.add(uid.trim());
                                String name = BillHandlers.userName(store, uid.trim());
                                names += (names.isEmpty() ? "" : "、") + (name.isEmpty() ? uid.trim() : name);
                            }
                        }
                        record.add("shareUsers", shares);
                        log(record, user, "共享", names);
                        JsonObject result = new JsonObject();
                        result.addProperty("successCount", "1");
                        result.addProperty("failCount", "0");
                        return result;
                    }
                    case "memo":
                        log(record, user, "补充意见", comment);
                        return new JsonArray();
                    default:
                        throw new EndpointTable.StubFailure("unknown flow action " + action);
                }
                record.addProperty("updateTime", EndpointTable.now());
                return new JsonObject();
            }
        }

        private static void requireApprover(boolean approver) throws EndpointTable.StubFailure {
            if (!approver) {
                throw new EndpointTable.StubFailure("您不是当前审批人");
            }
        }

        /** People the app sent as a JSON list of {id/userId, name/userName}. */
        static List<JsonObject> people(JsonElement list) {
            List<JsonObject> out = new ArrayList<>();
            if (list == null || !list.isJsonArray()) {
                return out;
            }
            for (JsonElement e : list.getAsJsonArray()) {
                if (!e.isJsonObject()) {
                    continue;
                }
                JsonObject o = e.getAsJsonObject();
                JsonObject p = new JsonObject();
                p.addProperty("id", RecordStore.text(o, o.has("userId") ? "userId" : "id"));
                p.addProperty("name", RecordStore.text(o, o.has("userName") ? "userName" : "name"));
                if (!RecordStore.text(p, "id").isEmpty()) {
                    out.add(p);
                }
            }
            return out;
        }
    }

    /**
     * mdLogList.app (id, templateId, pageNo, pageSize): the operation log of a record, newest
     * first (ModelLogFlowBean).
     */
    public static class LogList implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject record = record(store, params.get("id"));
                JsonArray log = array(record, "flowLog");
                JsonArray records = new JsonArray();
                for (int i = log.size() - 1; i >= 0; i--) {
                    JsonObject e = log.get(i).getAsJsonObject();
                    JsonObject item = new JsonObject();
                    item.addProperty("id", RecordStore.text(record, "id") + "_" + i);
                    item.addProperty("operateName", RecordStore.text(e, "approvalPass"));
                    item.addProperty("operName", RecordStore.text(e, "name"));
                    item.addProperty("content", RecordStore.text(e, "approvalComment"));
                    item.addProperty("eventType", RecordStore.text(e, "imgFlag"));
                    item.addProperty("dataId", RecordStore.text(record, "id"));
                    item.addProperty("processInstanceId", RecordStore.text(record, "id"));
                    item.addProperty("createTime", RecordStore.text(e, "modifyTime"));
                    records.add(item);
                }
                JsonObject page = new JsonObject();
                page.add("records", records);
                page.addProperty("total", records.size());
                page.addProperty("pageNo", 1);
                page.addProperty("pageSize", records.size());
                page.addProperty("hasNext", false);
                return page;
            }
        }
    }

    /**
     * Endpoints the bill part's flow shares with business records (stop.app, queryFlowNodeInfo.app,
     * queryFlowDetail.app): a call naming a business record (idParam) runs the record's own rule
     * (action: stop, rejectNodes, flowDetail); any other goes on to the bill rule (class "bill").
     */
    public static class OrBill implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) throws EndpointTable.StubFailure {
            JsonObject record;
            synchronized (store) {
                record = find(store, params.get(EndpointTable.str(row, "idParam", "id")));
            }
            if (record == null) {
                try {
                    EndpointTable.Handler bill = (EndpointTable.Handler) Class.forName(EndpointTable.str(row, "bill", ""))
                            .getDeclaredConstructor().newInstance();
                    return bill.run(row, params, user, store);
                } catch (ReflectiveOperationException e) {
                    throw new EndpointTable.StubFailure("no handler " + EndpointTable.str(row, "bill", ""));
                }
            }
            synchronized (store) {
                switch (EndpointTable.str(row, "action", "")) {
                    case "stop": {
                        JsonObject flowRow = new JsonObject();
                        flowRow.addProperty("action", "stop");
                        java.util.Map<String, String> p = new java.util.HashMap<>(params);
                        p.put("id", RecordStore.text(record, "id"));
                        return new Flow().run(flowRow, p, user, store);
                    }
                    case "rejectNodes": {
                        // the nodes a reject may send the record back to: its proposer
                        JsonArray out = new JsonArray();
                        JsonObject start = new JsonObject();
                        start.addProperty("nodeId", "start");
                        start.addProperty("nodeName", "发起人");
                        start.addProperty("userId", RecordStore.text(record, "createId"));
                        start.addProperty("userName", RecordStore.text(record, "createName"));
                        out.add(start);
                        return out;
                    }
                    default: {
                        // what was done, then who has it now (001), then the nodes to come (000)
                        JsonArray out = array(record, "flowLog").deepCopy();
                        String status = RecordStore.text(record, "billStatus");
                        if (inFlow(status)) {
                            JsonObject now = new JsonObject();
                            now.addProperty("id", RecordStore.text(record, "assignee"));
                            now.addProperty("emId", RecordStore.text(record, "assignee"));
                            now.addProperty("owner", RecordStore.text(record, "assignee"));
                            now.addProperty("name", RecordStore.text(record, "assigneeName"));
                            now.addProperty("nodeId", RecordStore.text(record, "nodeId"));
                            now.addProperty("nodeName", "待审批");
                            now.addProperty("status", "001");
                            now.addProperty("imgFlag", "001");
                            now.addProperty("businessKey", RecordStore.text(record, "id"));
                            out.add(now);
                            JsonObject template = template(store, RecordStore.text(record, "templateId"));
                            JsonArray flow = array(template, "flow");
                            for (int i = (int) number(record, "nodeIndex") + 1; i < flow.size(); i++) {
                                JsonObject node = flow.get(i).getAsJsonObject();
                                JsonObject next = new JsonObject();
                                next.addProperty("id", RecordStore.text(node, "approver"));
                                next.addProperty("name", RecordStore.text(node, "approverName"));
                                next.addProperty("nodeId", RecordStore.text(node, "nodeId"));
                                next.addProperty("nodeName", RecordStore.text(node, "nodeName"));
                                next.addProperty("status", "000");
                                next.addProperty("imgFlag", "002");
                                out.add(next);
                            }
                        }
                        return out;
                    }
                }
            }
        }
    }

    /**
     * mdCustomBtn.app and mdTopBtn.app (templateId, btnKey, ids, paramList): run a template's
     * custom or operation button on records: the button's "set" fields and the values its
     * process page collected (paramList: [{field, colType, value}]) are written to each record
     * and logged. Answers the
     * counts of records done and refused (a record the caller may not see) and the records
     * (targetId); a button with a reqFieldList called without them answers those fields
     * instead (actionType "2"), for its process page to collect.
     */
    public static class CustomButton implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject template = template(store, params.get("templateId"));
                JsonObject button = null;
                for (JsonElement b : array(template, "recordButtons")) {
                    if (RecordStore.text(b.getAsJsonObject(), "btnKey").equals(params.get("btnKey"))) {
                        button = b.getAsJsonObject();
                    }
                }
                if (button == null) {
                    throw new EndpointTable.StubFailure("按钮不存在");
                }
                JsonElement collected = json(params, "paramList");
                if (button.has("reqFieldList") && collected == null) {
                    // a button asking for input first: the fields its process page collects
                    JsonObject ask = new JsonObject();
                    ask.add("reqFieldList", button.get("reqFieldList").deepCopy());
                    ask.addProperty("actionType", "2");
                    ask.addProperty("templateId", RecordStore.text(template, "id"));
                    return ask;
                }
                int done = 0;
                int failed = 0;
                for (String id : (params.get("ids") == null ? "" : params.get("ids")).split(",")) {
                    JsonObject record = store.find(RECORDS, "id", id.trim());
                    if (record == null || !visible(record, user)) {
                        failed++;
                        continue;
                    }
                    for (Map.Entry<String, JsonElement> e : object(button, "set").entrySet()) {
                        record.add(e.getKey(), e.getValue().deepCopy());
                    }
                    for (JsonElement e : collected != null && collected.isJsonArray() ? collected.getAsJsonArray() : new JsonArray()) {
                        JsonElement value = e.getAsJsonObject().get("value");
                        record.add(RecordStore.text(e.getAsJsonObject(), "field"), value == null ? null : value.deepCopy());
                    }
                    log(record, user, RecordStore.text(button, "btnName"), "");
                    done++;
                }
                JsonObject result = new JsonObject();
                result.addProperty("successCount", String.valueOf(done));
                result.addProperty("failCount", String.valueOf(failed));
                result.addProperty("templateId", RecordStore.text(template, "id"));
                result.addProperty("targetId", params.get("ids"));
                return result;
            }
        }
    }

    /**
     * mdDeleteObject.app (templateId, ids): deletes the caller's own records that are not in the
     * flow; answers the counts of deleted and refused records.
     */
    public static class Delete implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            synchronized (store) {
                List<String> ids = new ArrayList<>();
                int failed = 0;
                for (String id : (params.get("ids") == null ? "" : params.get("ids")).split(",")) {
                    JsonObject record = find(store, id.trim());
                    if (record == null) {
                        continue;
                    }
                    if (!creator(record, RecordStore.text(user, "userId"))
                            || inFlow(RecordStore.text(record, "billStatus"))) {
                        failed++;
                    } else {
                        ids.add(id.trim());
                    }
                }
                store.delete(RECORDS, ids);
                store.delete(TaskHandlers.TASKS, ids);
                JsonObject result = new JsonObject();
                result.addProperty("successCount", String.valueOf(ids.size()));
                result.addProperty("failCount", String.valueOf(failed));
                if (failed > 0) {
                    result.addProperty("failReason", "只能删除本人未在审批中的单据");
                }
                return result;
            }
        }
    }

    /**
     * The sign-in QR code of a record (row key "action"), kept in model_signin_codes, one a record
     * (templateId, mainId): "query" answers it, made on first call; "refresh" gives it a new code
     * (the code record is named by id, or by mainId as the code dialog sends it); "check" compares
     * the scanned text's code=... with the record's current code.
     */
    public static class SignInCode implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                String action = EndpointTable.str(row, "action", "");
                if ("refresh".equals(action)) {
                    JsonObject code = store.find("model_signin_codes", "id", params.get("id"));
                    if (code == null) {
                        code = store.find("model_signin_codes", "id", params.get("mainId"));
                    }
                    if (code == null) {
                        throw new EndpointTable.StubFailure("签到码不存在");
                    }
                    code.addProperty("signinCode", store.newId());
                    return code.deepCopy();
                }
                JsonObject code = null;
                for (JsonObject c : store.collection("model_signin_codes")) {
                    if (RecordStore.text(c, "templateId").equals(String.valueOf(params.get("templateId")))
                            && RecordStore.text(c, "mainId").equals(String.valueOf(params.get("mainId")))) {
                        code = c;
                    }
                }
                if ("check".equals(action)) {
                    String scanned = params.get("signInCode") == null ? "" : params.get("signInCode");
                    int at = scanned.lastIndexOf("code=");
                    String sent = at >= 0 ? scanned.substring(at + 5) : scanned;
                    if (code == null || !RecordStore.text(code, "signinCode").equals(sent)) {
                        throw new EndpointTable.StubFailure("签到码已失效");
                    }
                    return code.deepCopy();
                }
                if (code == null) {
                    code = new JsonObject();
                    code.addProperty("templateId", params.get("templateId"));
                    code.addProperty("mainId", params.get("mainId"));
                    code.addProperty("signinCode", store.newId());
                    code = store.save("model_signin_codes", code);
                }
                return code.deepCopy();
            }
        }
    }

    // ------------------------------------------------------------------ comments and likes

    /**
     * commentList.app (mdId): a record's comments (model_comments, saved by replyMd.app with the
     * content as the app's JSON) and likes (model_likes), as CommentInfo reads them; isUserLike
     * "000" when the caller likes it.
     */
    public static class Comments implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            synchronized (store) {
                String mdId = params.get("mdId");
                JsonArray replies = new JsonArray();
                for (JsonObject c : store.collection("model_comments")) {
                    if (RecordStore.text(c, "mdId").equals(mdId)) {
                        JsonObject reply = c.deepCopy();
                        reply.add("content", new JsonParser().parse(RecordStore.text(c, "content")));
                        JsonObject author = store.find("users", "userId", RecordStore.text(c, "author"));
                        reply.addProperty("authorName", author == null ? "" : RecordStore.text(author, "name"));
                        reply.addProperty("isDelete", RecordStore.text(c, "author").equals(RecordStore.text(user, "userId")) ? "000" : "001");
                        replies.add(reply);
                    }
                }
                JsonArray likes = new JsonArray();
                String liked = "001";
                for (JsonObject l : store.collection("model_likes")) {
                    if (RecordStore.text(l, "mdId").equals(mdId)) {
                        likes.add(l.deepCopy());
                        if (RecordStore.text(l, "author").equals(RecordStore.text(user, "userId"))) {
                            liked = "000";
                        }
                    }
                }
                JsonObject info = new JsonObject();
                info.addProperty("isUserLike", liked);
                info.addProperty("userLikeCount", likes.size());
                info.addProperty("themeReplyCount", replies.size());
                info.add("likeList", likes);
                info.add("themeReplyList", replies);
                return info;
            }
        }
    }

    /** mdLikeTheme.app (mdId, type): "000" the caller likes the record, "001" takes the like back. */
    public static class Like implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            synchronized (store) {
                List<String> mine = new ArrayList<>();
                for (JsonObject l : store.collection("model_likes")) {
                    if (RecordStore.text(l, "mdId").equals(params.get("mdId"))
                            && RecordStore.text(l, "author").equals(RecordStore.text(user, "userId"))) {
                        mine.add(RecordStore.text(l, "id"));
                    }
                }
                store.delete("model_likes", mine);
                if ("000".equals(params.get("type"))) {
                    JsonObject like = new JsonObject();
                    like.addProperty("mdId", params.get("mdId"));
                    like.addProperty("author", RecordStore.text(user, "userId"));
                    like.addProperty("displayName", RecordStore.text(user, "name"));
                    like.addProperty("url", RecordStore.text(user, "userLogo"));
                    store.save("model_likes", like);
                }
                return new JsonObject();
            }
        }
    }

    /**
     * mdSaveLable.app (templateId, field, uuid, data: [{dataName, uuid, field}]): keeps the
     * tags the caller added (model_labels, as mdQueryLable.app lists them); answers their ids.
     */
    public static class SaveLabel implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) throws EndpointTable.StubFailure {
            JsonElement data = json(params, "data");
            if (data == null || !data.isJsonArray()) {
                throw new EndpointTable.StubFailure("请先填写自定义标签");
            }
            List<String> ids = new ArrayList<>();
            synchronized (store) {
                for (JsonElement e : data.getAsJsonArray()) {
                    JsonObject tag = e.getAsJsonObject();
                    if (!tag.has("dataName")) {
                        continue;
                    }
                    JsonObject label = new JsonObject();
                    label.addProperty("templateId", params.get("templateId"));
                    label.addProperty("field", params.get("field"));
                    label.addProperty("uuid", params.get("uuid"));
                    label.addProperty("name", RecordStore.text(tag, "dataName"));
                    ids.add(RecordStore.text(store.save("model_labels", label), "id"));
                }
            }
            return new JsonPrimitive(String.join(",", ids));
        }
    }

    /**
     * mdQueryCollectTemplateInfo.app (templateId, id, vesion, isEdit): one of the caller's kept
     * templates of a record template (model_collects, as mdSaveOrUpdateCollectTemplateInfo.app
     * stores it) as CollectTemplateBean reads it: id, name, collectColor, and the stored texts
     * collectCondition (the fields, a list) and collectData (the values, an object) as JSON.
     */
    public static class CollectInfo implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject kept = store.find("model_collects", "id", params.get("id"));
                if (kept == null || !RecordStore.text(kept, "userId").equals(RecordStore.text(user, "userId"))
                        || !RecordStore.text(kept, "templateId").equals(params.get("templateId"))) {
                    throw new EndpointTable.StubFailure("模板不存在");
                }
                JsonObject bean = kept.deepCopy();
                bean.add("collectCondition", new JsonParser().parse(RecordStore.text(kept, "collectCondition")));
                bean.add("collectData", new JsonParser().parse(RecordStore.text(kept, "collectData")));
                return bean;
            }
        }
    }

    /**
     * mdPreviewRepayPlan.app (templateId, mdData: the record's values): the repayment plan of
     * the amount sent, by the template's rule (model_repay_plans: amountField, terms,
     * monthlyRate, firstRepayDate): equal principal each month, interest on what is still owed.
     */
    public static class RepayPlan implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) throws EndpointTable.StubFailure {
            JsonObject rule = store.find("model_repay_plans", "templateId", params.get("templateId"));
            if (rule == null) {
                throw new EndpointTable.StubFailure("该模板没有还款计划");
            }
            JsonElement data = json(params, "mdData");
            JsonObject values = data != null && data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
            BigDecimal owed = BigDecimal.valueOf(number(values, RecordStore.text(rule, "amountField"))).setScale(2, RoundingMode.HALF_UP);
            int terms = Math.max(1, toInt(RecordStore.text(rule, "terms"), 1));
            BigDecimal each = owed.divide(BigDecimal.valueOf(terms), 2, RoundingMode.HALF_UP);
            BigDecimal rate = new BigDecimal(RecordStore.text(rule, "monthlyRate"));
            LocalDate first = LocalDate.parse(RecordStore.text(rule, "firstRepayDate"));
            JsonArray plan = new JsonArray();
            for (int i = 0; i < terms; i++) {
                BigDecimal principal = i == terms - 1 ? owed : each;
                BigDecimal interest = owed.multiply(rate).setScale(2, RoundingMode.HALF_UP);
                JsonObject term = new JsonObject();
                term.addProperty("repayDate", first.plusMonths(i) + " 00:00:00");
                term.addProperty("returnTotal", principal.add(interest).toPlainString());
                term.addProperty("returnPrincipal", principal.toPlainString());
                term.addProperty("returnInterest", interest.toPlainString());
                term.addProperty("curTermPrincipal", owed.toPlainString());
                term.addProperty("curTermInterest", interest.toPlainString());
                plan.add(term);
                owed = owed.subtract(principal);
            }
            return plan;
        }
    }

}
