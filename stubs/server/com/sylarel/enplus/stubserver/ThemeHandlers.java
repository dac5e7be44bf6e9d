package com.sylarel.enplus.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The theme apps (主题应用, query templates over business records) of the company-server stand-in
 * (rows in data/endpoints/more.json): each template of theme_templates holds its views, the list
 * tabs (a tab may filter the records), the columns, the list buttons and its share groups; the
 * records of theme_records carry the caller's finish and secret marks.
 */
public final class ThemeHandlers {

    static final String TEMPLATES = "theme_templates";
    static final String RECORDS = "theme_records";

    private ThemeHandlers() {
    }

    static JsonObject template(RecordStore store, String id) throws EndpointTable.StubFailure {
        JsonObject template = id == null ? null : store.find(TEMPLATES, "id", id);
        if (template == null) {
            throw new EndpointTable.StubFailure("主题不存在");
        }
        return template;
    }

    /**
     * A part of a template as stored (row key "part": views, listTabs, ...), or of the template
     * of another parameter than templateId (row key "param").
     */
    public static class Part implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject template = template(store, params.get(EndpointTable.str(row, "param", "templateId")));
                JsonElement part = template.get(EndpointTable.str(row, "part", ""));
                return part == null ? new JsonArray() : part.deepCopy();
            }
        }
    }

    /**
     * ptListCol.app / ptCalendarConfig.app / ptGroupConfig.app (templateId, tabId or viewId): the
     * header: the template's name, its columns (appColList, titleFields), its group field, filter
     * conditions and the list buttons.
     */
    public static class Header implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject template = template(store, params.get("templateId"));
                JsonObject header = new JsonObject();
                header.addProperty("name", RecordStore.text(template, "name"));
                header.addProperty("templateName", RecordStore.text(template, "name"));
                header.addProperty("type", "2");
                header.addProperty("timeField", RecordStore.text(template, "timeField"));
                header.add("appColList", ModelHandlers.array(template, "columns").deepCopy());
                header.add("colList", ModelHandlers.array(template, "columns").deepCopy());
                header.add("titleFields", ModelHandlers.array(template, "columns").deepCopy());
                header.addProperty("groupField", RecordStore.text(template, "groupField"));
                header.add("conditions", new JsonArray());
                header.add("batchBtnList", ModelHandlers.array(template, "buttons").deepCopy());
                return header;
            }
        }
    }

    /** The template's tab of this id (its "filters" select records), or null. */
    static JsonObject tab(JsonObject template, String tabId) {
        for (JsonElement e : ModelHandlers.array(template, "listTabs")) {
            if (RecordStore.text(e.getAsJsonObject(), "id").equals(tabId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Whether the caller made the record (createId: [{id, name}]). */
    static boolean mine(JsonObject record, JsonObject user) {
        for (JsonElement e : ModelHandlers.array(record, "createId")) {
            if (RecordStore.text(e.getAsJsonObject(), "id").equals(RecordStore.text(user, "userId"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The template's records, newest first: the caller's own, or those of the user who shares
     * them (shareUser), less the ones that user marked secret; narrowed by the tab's filters and
     * by the filter conditions sent.
     */
    static List<JsonObject> select(RecordStore store, JsonObject template, JsonObject tab, JsonElement filters,
                                   String shareUser, JsonObject user) throws EndpointTable.StubFailure {
        JsonObject owner = user;
        if (shareUser != null && !shareUser.isEmpty()) {
            owner = store.find("users", "userId", shareUser);
            if (owner == null) {
                throw new EndpointTable.StubFailure("共享人不存在");
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : store.collection(RECORDS)) {
            if (!RecordStore.text(record, "templateId").equals(RecordStore.text(template, "id"))
                    || !mine(record, owner)) {
                continue;
            }
            if (owner != user && "1".equals(RecordStore.text(record, "secretType"))) {
                continue;
            }
            if (passes(record, tab == null ? new JsonArray() : ModelHandlers.array(tab, "filters"))
                    && passes(record, filters)) {
                found.add(record);
            }
        }
        found.sort((a, b) -> RecordStore.text(b, "createTime").compareTo(RecordStore.text(a, "createTime")));
        return found;
    }

    /** Whether the record passes every condition of a JSON array of conditions (none: true). */
    static boolean passes(JsonObject record, JsonElement conditions) {
        if (conditions == null || !conditions.isJsonArray()) {
            return true;
        }
        for (JsonElement c : conditions.getAsJsonArray()) {
            if (c.isJsonObject() && !ModelHandlers.matches(record, c.getAsJsonObject())) {
                return false;
            }
        }
        return true;
    }

    /** Page pageNo (1-based) of pageSize records, as copies. */
    static JsonArray page(List<JsonObject> found, Map<String, String> params) {
        int pageNo = Math.max(1, ModelHandlers.toInt(params.get("pageNo"), 1));
        int pageSize = Math.max(1, ModelHandlers.toInt(params.get("pageSize"), Math.max(1, found.size())));
        JsonArray out = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(pageNo * pageSize, found.size()); i++) {
            out.add(found.get(i).deepCopy());
        }
        return out;
    }

    /**
     * ptQueryDetailResult.app (templateId, tabId, pageNo, pageSize, filterFields,
     * shareUserId): the template's records (see select) a page at a time.
     */
    public static class ListData implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject template = template(store, params.get("templateId"));
                List<JsonObject> found = select(store, template, tab(template, params.get("tabId")),
                        ModelHandlers.json(params, "filterFields"), params.get("shareUserId"), user);
                int pageNo = Math.max(1, ModelHandlers.toInt(params.get("pageNo"), 1));
                int pageSize = ModelHandlers.toInt(params.get("pageSize"), found.size());
                int from = Math.min((pageNo - 1) * pageSize, found.size());
                int to = Math.min(from + pageSize, found.size());
                JsonArray records = new JsonArray();
                for (JsonObject record : found.subList(from, to)) {
                    records.add(record.deepCopy());
                }
                JsonObject page = new JsonObject();
                page.add("records", records);
                page.addProperty("total", found.size());
                page.addProperty("pageNo", pageNo);
                page.addProperty("pageSize", pageSize);
                page.addProperty("hasNext", to < found.size());
                return page;
            }
        }
    }

    /**
     * ptFinish.app / ptSecret.app (templateId, id: the record's businessKey, finishType or
     * secretType "1" set, "2" taken back): the caller marks their own record finished or secret
     * (row key "field": finishType or secretType).
     */
    public static class Mark implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            String field = EndpointTable.str(row, "field", "finishType");
            String value = params.get(field);
            if (!"1".equals(value) && !"2".equals(value)) {
                throw new EndpointTable.StubFailure("参数有误 " + field);
            }
            synchronized (store) {
                for (JsonObject record : store.collection(RECORDS)) {
                    if (RecordStore.text(record, "businessKey").equals(params.get("id"))
                            && RecordStore.text(record, "templateId").equals(params.get("templateId"))) {
                        if (!mine(record, user)) {
                            throw new EndpointTable.StubFailure("只能处理自己的数据");
                        }
                        record.addProperty(field, value);
                        return null;
                    }
                }
            }
            throw new EndpointTable.StubFailure("数据不存在");
        }
    }

    /** ptDeleteData.app (id, templateId): the caller's own record leaves the theme. */
    public static class Delete implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject record = store.find(RECORDS, "id", params.get("id"));
                if (record == null) {
                    throw new EndpointTable.StubFailure("数据不存在");
                }
                if (!mine(record, user)) {
                    throw new EndpointTable.StubFailure("只能删除自己的数据");
                }
                store.delete(RECORDS, Arrays.asList(RecordStore.text(record, "id")));
            }
            return null;
        }
    }

    /** The share group (templateId's sharePowers) of this id. */
    static JsonObject sharePower(JsonObject template, String id) throws EndpointTable.StubFailure {
        for (JsonElement e : ModelHandlers.array(template, "sharePowers")) {
            if (RecordStore.text(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new EndpointTable.StubFailure("共享组不存在");
    }

    /** The template holding the share group of this id. */
    static JsonObject templateOfPower(RecordStore store, String id) throws EndpointTable.StubFailure {
        for (JsonObject template : store.collection(TEMPLATES)) {
            for (JsonElement e : ModelHandlers.array(template, "sharePowers")) {
                if (RecordStore.text(e.getAsJsonObject(), "id").equals(id)) {
                    return template;
                }
            }
        }
        throw new EndpointTable.StubFailure("共享组不存在");
    }

    /**
     * The share groups of a template (who sees its records): ptGetUserSharePower.app (id) one,
     * ptEnableUserSharePower.app (id, enableFlag) switches it, ptDeleteUserSharePower.app (id)
     * removes it, ptSaveUserSharePower.app (id or none, templateId, name, userList) saves it
     * (row key "action": get, enable, delete, save).
     */
    public static class SharePower implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            String action = EndpointTable.str(row, "action", "get");
            String id = params.get("id");
            synchronized (store) {
                if ("save".equals(action)) {
                    JsonObject template = template(store, params.get("templateId"));
                    JsonObject power = id == null || id.isEmpty() ? null : sharePower(template, id);
                    if (power == null) {
                        power = new JsonObject();
                        power.addProperty("id", store.newId());
                        power.addProperty("templateId", RecordStore.text(template, "id"));
                        power.addProperty("enableFlag", "1");
                        if (!template.has("sharePowers")) {
                            template.add("sharePowers", new JsonArray());
                        }
                        template.getAsJsonArray("sharePowers").add(power);
                    }
                    power.addProperty("name", params.get("name"));
                    JsonElement users = ModelHandlers.json(params, "userList");
                    power.add("userList", users == null ? new JsonArray() : users);
                    return new com.google.gson.JsonPrimitive(RecordStore.text(power, "id"));
                }
                JsonObject template = templateOfPower(store, id);
                JsonObject power = sharePower(template, id);
                switch (action) {
                    case "enable":
                        power.addProperty("enableFlag", params.get("enableFlag"));
                        return null;
                    case "delete":
                        JsonArray powers = template.getAsJsonArray("sharePowers");
                        for (int i = 0; i < powers.size(); i++) {
                            if (powers.get(i) == power) {
                                powers.remove(i);
                                break;
                            }
                        }
                        return null;
                    default:
                        return power.deepCopy();
                }
            }
        }
    }

    /** The record's value of a field as shown (a person or option field: its names). */
    static String shown(JsonObject record, String field) {
        JsonElement e = record.get(field);
        if (e != null && e.isJsonArray()) {
            List<String> names = new ArrayList<>();
            for (JsonElement item : e.getAsJsonArray()) {
                names.add(item.isJsonObject() ? RecordStore.text(item.getAsJsonObject(), "name") : item.getAsString());
            }
            return String.join(",", names);
        }
        return RecordStore.text(record, field);
    }

    /**
     * ptGroupList.app (templateId, viewId, pageNo, pageSize, groupField, conditions,
     * shareUserId): the records (see select) grouped by the value of groupField, a page of groups
     * in the order first met, each {id, name: the value, dataList: its first pageSize records}.
     */
    public static class GroupList implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject template = template(store, params.get("templateId"));
                String field = params.get("groupField");
                if (field == null || field.isEmpty()) {
                    throw new EndpointTable.StubFailure("未设置分组字段");
                }
                Map<String, List<JsonObject>> groups = new java.util.LinkedHashMap<>();
                for (JsonObject record : select(store, template, null, ModelHandlers.json(params, "conditions"),
                        params.get("shareUserId"), user)) {
                    groups.computeIfAbsent(shown(record, field), k -> new ArrayList<>()).add(record);
                }
                List<JsonObject> items = new ArrayList<>();
                Map<String, String> firstPage = new java.util.HashMap<>();
                firstPage.put("pageSize", params.get("pageSize"));
                for (Map.Entry<String, List<JsonObject>> group : groups.entrySet()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", group.getKey());
                    item.addProperty("name", group.getKey());
                    item.add("dataList", page(group.getValue(), firstPage));
                    items.add(item);
                }
                return page(items, params);
            }
        }
    }

    /**
     * ptGroupDataList.app (templateId, viewId, pageNo, pageSize, groupField, groupFieldValue,
     * conditions, shareUserId): a page of the records of one group.
     */
    public static class GroupData implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject template = template(store, params.get("templateId"));
                String field = params.get("groupField");
                String value = params.get("groupFieldValue") == null ? "" : params.get("groupFieldValue");
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject record : select(store, template, null, ModelHandlers.json(params, "conditions"),
                        params.get("shareUserId"), user)) {
                    if (field != null && value.equals(shown(record, field))) {
                        found.add(record);
                    }
                }
                return page(found, params);
            }
        }
    }

    /**
     * ptCalendarList.app (templateId, startDate, endDate, conditions, pageNo, pageSize): the
     * caller's records (see select) whose date (the template's timeField) lies from startDate to
     * endDate, a page of them by date, keyed by day (yyyy-MM-dd), days in order.
     */
    public static class Calendar implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject template = template(store, params.get("templateId"));
                String field = RecordStore.text(template, "timeField");
                String from = params.get("startDate") == null ? "" : params.get("startDate");
                String to = params.get("endDate") == null ? "" : params.get("endDate");
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject record : select(store, template, null, ModelHandlers.json(params, "conditions"), null, user)) {
                    String day = day(record, field);
                    if (!day.isEmpty() && day.compareTo(from) >= 0 && (to.isEmpty() || day.compareTo(to) <= 0)) {
                        found.add(record);
                    }
                }
                found.sort((a, b) -> day(a, field).compareTo(day(b, field)));
                JsonObject days = new JsonObject();
                for (JsonElement e : page(found, params)) {
                    String day = day(e.getAsJsonObject(), field);
                    if (!days.has(day)) {
                        days.add(day, new JsonArray());
                    }
                    days.getAsJsonArray(day).add(e);
                }
                return days;
            }
        }

        static String day(JsonObject record, String field) {
            String value = RecordStore.text(record, field);
            return value.length() > 10 ? value.substring(0, 10) : value;
        }
    }

    /**
     * ptCompareList.app (templateId, conditions, compareUserIds, sortField {field, sortType}):
     * the records of the users compared (those they mark secret left out for others), each with
     * the user it was found for (ownerId) and the record it stands for (businessKey) as its id,
     * which the compare view opens, narrowed by the conditions, in the order of sortField's field
     * ("000" ascending, else descending).
     */
    public static class Compare implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject template = template(store, params.get("templateId"));
                String ids = params.get("compareUserIds");
                if (ids == null || ids.isEmpty()) {
                    throw new EndpointTable.StubFailure("请选择对比人");
                }
                List<JsonObject> found = new ArrayList<>();
                for (String id : ids.split(",")) {
                    String userId = id.trim();
                    // each record marked with the user compared (ownerId), whose column it fills
                    for (JsonObject record : select(store, template, null, ModelHandlers.json(params, "conditions"),
                            userId.equals(RecordStore.text(user, "userId")) ? null : userId, user)) {
                        JsonObject owned = record.deepCopy();
                        owned.addProperty("ownerId", userId);
                        owned.addProperty("id", RecordStore.text(record, "businessKey"));
                        found.add(owned);
                    }
                }
                JsonElement sort = ModelHandlers.json(params, "sortField");
                if (sort != null && sort.isJsonObject()) {
                    String field = RecordStore.text(sort.getAsJsonObject(), "field");
                    boolean up = "000".equals(RecordStore.text(sort.getAsJsonObject(), "sortType"));
                    found.sort((a, b) -> (up ? 1 : -1) * RecordStore.text(a, field).compareTo(RecordStore.text(b, field)));
                }
                JsonArray out = new JsonArray();
                for (JsonObject record : found) {
                    out.add(record.deepCopy());
                }
                return out;
            }
        }
    }

    /**
     * saveDefaults.app (funcType, uniqueId, defaults: a JSON array): the caller's saved defaults
     * of this funcType and uniqueId (read back by queryDefaults.app) become the items sent.
     */
    public static class SaveDefaults implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            JsonElement defaults = ModelHandlers.json(params, "defaults");
            if (defaults == null || !defaults.isJsonArray()) {
                throw new EndpointTable.StubFailure("参数有误 defaults");
            }
            String funcType = params.get("funcType") == null ? "" : params.get("funcType");
            String uniqueId = params.get("uniqueId") == null ? "" : params.get("uniqueId");
            synchronized (store) {
                List<String> old = new ArrayList<>();
                for (JsonObject saved : store.collection("theme_defaults")) {
                    if (RecordStore.text(saved, "userId").equals(RecordStore.text(user, "userId"))
                            && RecordStore.text(saved, "funcType").equals(funcType)
                            && RecordStore.text(saved, "uniqueId").equals(uniqueId)) {
                        old.add(RecordStore.text(saved, "id"));
                    }
                }
                store.delete("theme_defaults", old);
                JsonArray items = defaults.getAsJsonArray();
                for (int i = items.size() - 1; i >= 0; i--) {
                    if (items.get(i).isJsonObject()) {
                        JsonObject item = items.get(i).getAsJsonObject().deepCopy();
                        item.remove("id");
                        item.addProperty("funcType", funcType);
                        item.addProperty("uniqueId", uniqueId);
                        item.addProperty("userId", RecordStore.text(user, "userId"));
                        store.save("theme_defaults", item);
                    }
                }
            }
            return new com.google.gson.JsonPrimitive("");
        }
    }

    /**
     * The colleagues whose shared records the caller may look at (the template's sharedTabs):
     * ptAddSharedUser.app (userIds, templateId) adds those users, ptCancelSharedUser.app (id,
     * templateId) takes one away (row key "action": add, cancel).
     */
    public static class SharedUser implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject template = template(store, params.get("templateId"));
                if (!template.has("sharedTabs")) {
                    template.add("sharedTabs", new JsonArray());
                }
                JsonArray tabs = template.getAsJsonArray("sharedTabs");
                if ("cancel".equals(EndpointTable.str(row, "action", "add"))) {
                    for (int i = 0; i < tabs.size(); i++) {
                        if (RecordStore.text(tabs.get(i).getAsJsonObject(), "id").equals(params.get("id"))) {
                            tabs.remove(i);
                            return null;
                        }
                    }
                    throw new EndpointTable.StubFailure("共享人不存在");
                }
                String ids = params.get("userIds");
                if (ids == null || ids.isEmpty()) {
                    throw new EndpointTable.StubFailure("请选择共享人");
                }
                for (String id : ids.split(",")) {
                    JsonObject other = store.find("users", "userId", id.trim());
                    if (other == null) {
                        throw new EndpointTable.StubFailure("用户不存在");
                    }
                    if (!has(tabs, id.trim())) {
                        JsonObject tab = new JsonObject();
                        tab.addProperty("id", id.trim());
                        tab.addProperty("name", RecordStore.text(other, "name"));
                        tab.addProperty("type", "1");
                        tab.addProperty("userLogo", "");
                        tabs.add(tab);
                    }
                }
                return null;
            }
        }

        static boolean has(JsonArray tabs, String id) {
            for (JsonElement e : tabs) {
                if (RecordStore.text(e.getAsJsonObject(), "id").equals(id)) {
                    return true;
                }
            }
            return false;
        }
    }
}
