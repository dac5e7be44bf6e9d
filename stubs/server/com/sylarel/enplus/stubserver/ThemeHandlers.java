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
     * ptListCol.app / ptCalendarConfig.app (templateId, tabId): the list header: the template's
     * name, its columns (appColList) and filter conditions, and the list buttons.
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
     * ptQueryDetailResult.app (templateId, tabId, pageNo, pageSize, filterFields,
     * shareUserId): the template's records, newest first: the caller's own, or those of the user
     * who shares them (shareUserId), less the ones that user marked secret; narrowed by the tab's
     * filters and by the filter conditions sent.
     */
    public static class ListData implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject template = template(store, params.get("templateId"));
                JsonObject tab = tab(template, params.get("tabId"));
                JsonElement filters = ModelHandlers.json(params, "filterFields");
                String shareUser = params.get("shareUserId");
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
                    boolean pass = true;
                    for (JsonElement c : tab == null ? new JsonArray() : ModelHandlers.array(tab, "filters")) {
                        pass &= ModelHandlers.matches(record, c.getAsJsonObject());
                    }
                    if (filters != null && filters.isJsonArray()) {
                        for (JsonElement c : filters.getAsJsonArray()) {
                            if (c.isJsonObject()) {
                                pass &= ModelHandlers.matches(record, c.getAsJsonObject());
                            }
                        }
                    }
                    if (pass) {
                        found.add(record);
                    }
                }
                found.sort((a, b) -> RecordStore.text(b, "createTime").compareTo(RecordStore.text(a, "createTime")));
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
}
