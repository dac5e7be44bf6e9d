package com.sylarel.enplus.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The endpoint table of the company-server stand-in: endpoint path -> an operation on a named
 * collection of {@link RecordStore}. Rows come from data/endpoints/*.json (one file per part),
 * each file a JSON object {"someEndpoint.app": {"op": "list", "collection": "notices", ...}, ...}.
 * See stubs/server/README.md for every key a row may hold.
 */
public class EndpointTable {

    /** Parameters the app adds to every call (CommonHeaderInterceptor) and the stand-in's _baseUrl; never stored as fields. */
    static final Set<String> COMMON_PARAMS = new HashSet<>(Arrays.asList(
            "key", "machineType", "terminalBrand", "terminalSystemVersion", "machineCode", "appVersion",
            "channelType", "curTime", "checkStr", "account", "appSessionId", "tenantId", "submitToken", "_baseUrl"));

    private final Map<String, JsonObject> rows = new LinkedHashMap<>();
    private final RecordStore store;

    public EndpointTable(RecordStore store) {
        this.store = store;
    }

    /** Adds the rows of one endpoints file (a later row for the same path replaces the earlier). */
    public void load(String fileName, String json) {
        JsonObject table = new JsonParser().parse(json).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : table.entrySet()) {
            if (!e.getValue().isJsonObject()) {
                continue;
            }
            if (rows.containsKey(e.getKey())) {
                System.out.println("StubServer: " + fileName + " replaces the row of " + e.getKey());
            }
            rows.put(e.getKey(), e.getValue().getAsJsonObject());
        }
    }

    public JsonObject row(String path) {
        return rows.get(path);
    }

    /**
     * Runs a row's operation.
     *
     * @param row    the endpoint's row
     * @param params query and form parameters of the call
     * @param user   the caller's user record (null for a public endpoint without session)
     * @return the rspData to answer with
     * @throws StubFailure when the call must fail with a message (unknown record, ...)
     */
    public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user) throws StubFailure {
        String op = str(row, "op", "list");
        String collection = str(row, "collection", null);
        if ("handler".equals(op)) {
            return handler(str(row, "class", null)).run(row, params, user, store);
        }
        if (collection == null) {
            throw new StubFailure("endpoint row without collection");
        }
        synchronized (store) {
            switch (op) {
                case "list":
                    return list(row, collection, params, user);
                case "count":
                    return new JsonPrimitive(select(row, collection, params, user).size());
                case "get":
                    return get(row, collection, params, user);
                case "save":
                    return save(row, collection, params, user);
                case "delete":
                    store.delete(collection, ids(row, params));
                    return null;
                case "state":
                    return state(row, collection, params);
                default:
                    throw new StubFailure("unknown op " + op);
            }
        }
    }

    /** The records a list, count or get without id selects: where, scope, filters, search. */
    private List<JsonObject> select(JsonObject row, String collection, Map<String, String> params, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject where = obj(row, "where");
        JsonObject filters = obj(row, "filters");
        String scopeField = str(row, "scope", null);
        String searchParam = str(row, "searchParam", "searchText");
        String search = params.get(searchParam);
        JsonArray searchFields = row.has("search") ? row.getAsJsonArray("search") : null;
        for (JsonObject record : store.collection(collection)) {
            if (!matchesWhere(record, where)) {
                continue;
            }
            if (scopeField != null && !RecordStore.text(record, scopeField).equals(RecordStore.text(user, "userId"))) {
                continue;
            }
            if (!matchesFilters(record, filters, params)) {
                continue;
            }
            if (search != null && !search.isEmpty() && !matchesSearch(record, searchFields, search)) {
                continue;
            }
            out.add(record);
        }
        String sort = str(row, "sort", null);
        if (sort != null) {
            final boolean desc = sort.startsWith("-");
            final String field = desc ? sort.substring(1) : sort;
            Collections.sort(out, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    int c = RecordStore.text(a, field).compareTo(RecordStore.text(b, field));
                    return desc ? -c : c;
                }
            });
        }
        return out;
    }

    private JsonElement list(JsonObject row, String collection, Map<String, String> params, JsonObject user) {
        List<JsonObject> all = select(row, collection, params, user);
        JsonObject result = page(all, toInt(params.get(str(row, "pageNoParam", "pageNo")), 1),
                toInt(params.get(str(row, "pageSizeParam", "pageSize")), 0));
        JsonElement records = result.remove("records");
        if ("list".equals(str(row, "shape", "page"))) {
            return records;
        }
        JsonObject extra = obj(row, "extra");
        for (Map.Entry<String, JsonElement> e : extra.entrySet()) {
            result.add(e.getKey(), e.getValue().deepCopy());
        }
        result.add(str(row, "recordsKey", "records"), records);
        return result;
    }

    /**
     * A page of the records (copies) as the app's BasePage reads it: records, total, pageNo,
     * pageSize, hasNext. pageNo counts from 1; a pageSize of 0 gives all of them.
     */
    public static JsonObject page(List<JsonObject> all, int pageNo, int pageSize) {
        List<JsonObject> shown = all;
        if (pageSize > 0) {
            int from = Math.min(Math.max(pageNo - 1, 0) * pageSize, all.size());
            shown = all.subList(from, Math.min(from + pageSize, all.size()));
        }
        JsonArray records = new JsonArray();
        for (JsonObject record : shown) {
            records.add(record.deepCopy());
        }
        JsonObject result = new JsonObject();
        result.add("records", records);
        result.addProperty("total", all.size());
        result.addProperty("pageNo", pageNo);
        result.addProperty("pageSize", pageSize > 0 ? pageSize : all.size());
        result.addProperty("hasNext", pageSize > 0 && pageNo * pageSize < all.size());
        return result;
    }

    private JsonElement get(JsonObject row, String collection, Map<String, String> params, JsonObject user) throws StubFailure {
        String idParam = str(row, "idParam", "id");
        JsonObject found = null;
        if (row.has("single") && row.get("single").getAsBoolean()) {
            List<JsonObject> all = select(row, collection, params, user);
            found = all.isEmpty() ? null : all.get(0);
        } else {
            String field = str(row, "idField", "id");
            for (JsonObject record : store.collection(collection)) {
                if (RecordStore.text(record, field).equals(params.get(idParam))) {
                    found = record;
                    break;
                }
            }
        }
        if (found == null) {
            if (row.has("orEmpty")) {
                return new JsonObject();
            }
            throw new StubFailure(str(row, "notFound", "记录不存在"));
        }
        return found.deepCopy();
    }

    private JsonElement save(JsonObject row, String collection, Map<String, String> params, JsonObject user) throws StubFailure {
        List<JsonObject> input = new ArrayList<>();
        String dataParam = str(row, "dataParam", null);
        if (dataParam != null) {
            String text = params.get(dataParam);
            if (text == null || text.isEmpty()) {
                throw new StubFailure("缺少参数 " + dataParam);
            }
            JsonElement data = new JsonParser().parse(text);
            if (data.isJsonArray()) {
                for (JsonElement e : data.getAsJsonArray()) {
                    if (e.isJsonObject()) {
                        input.add(e.getAsJsonObject());
                    }
                }
            } else if (data.isJsonObject()) {
                input.add(data.getAsJsonObject());
            }
        } else {
            JsonObject record = new JsonObject();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (!COMMON_PARAMS.contains(e.getKey())) {
                    record.addProperty(e.getKey(), e.getValue());
                }
            }
            input.add(record);
        }
        String idParam = str(row, "idParam", null);
        JsonObject defaults = obj(row, "defaults");
        String scopeField = str(row, "scope", null);
        JsonArray saved = new JsonArray();
        for (JsonObject record : input) {
            if (idParam != null && params.get(idParam) != null && !params.get(idParam).isEmpty()) {
                record.addProperty("id", params.get(idParam));
            }
            boolean insert = RecordStore.text(record, "id").isEmpty()
                    || store.find(collection, "id", RecordStore.text(record, "id")) == null;
            if (insert) {
                for (Map.Entry<String, JsonElement> e : defaults.entrySet()) {
                    if (!record.has(e.getKey())) {
                        record.add(e.getKey(), e.getValue().deepCopy());
                    }
                }
                if (scopeField != null && user != null && !record.has(scopeField)) {
                    record.addProperty(scopeField, RecordStore.text(user, "userId"));
                }
                if (!record.has("createTime")) {
                    record.addProperty("createTime", now());
                }
            }
            JsonObject set = obj(row, "set");
            for (Map.Entry<String, JsonElement> e : set.entrySet()) {
                record.add(e.getKey(), e.getValue().deepCopy());
            }
            saved.add(store.save(collection, record).deepCopy());
        }
        String result = str(row, "result", "record");
        if ("none".equals(result)) {
            return null;
        }
        if ("id".equals(result)) {
            return saved.size() == 1 ? saved.get(0).getAsJsonObject().get("id") : ids(saved);
        }
        return saved.size() == 1 ? saved.get(0) : saved;
    }

    private JsonElement state(JsonObject row, String collection, Map<String, String> params) throws StubFailure {
        List<String> ids = ids(row, params);
        JsonObject set = obj(row, "set");
        JsonObject setParams = obj(row, "setParams");
        JsonArray changed = new JsonArray();
        for (JsonObject record : store.collection(collection)) {
            if (!ids.contains(RecordStore.text(record, "id"))) {
                continue;
            }
            for (Map.Entry<String, JsonElement> e : set.entrySet()) {
                record.add(e.getKey(), e.getValue().deepCopy());
            }
            for (Map.Entry<String, JsonElement> e : setParams.entrySet()) {
                String value = params.get(e.getValue().getAsString());
                if (value != null) {
                    record.addProperty(e.getKey(), value);
                }
            }
            changed.add(record.deepCopy());
        }
        if (changed.size() == 0 && !row.has("orEmpty")) {
            throw new StubFailure(str(row, "notFound", "记录不存在"));
        }
        return changed.size() == 1 ? changed.get(0) : changed;
    }

    /** The time now as the server writes it: yyyy-MM-dd HH:mm:ss. */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** The ids a delete or state call names: the idParam value, split at commas. */
    private List<String> ids(JsonObject row, Map<String, String> params) {
        String value = params.get(str(row, "idParam", "id"));
        List<String> ids = new ArrayList<>();
        if (value != null) {
            for (String id : value.split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
        }
        return ids;
    }

    private static JsonArray ids(JsonArray records) {
        JsonArray ids = new JsonArray();
        for (JsonElement e : records) {
            ids.add(e.getAsJsonObject().get("id"));
        }
        return ids;
    }

    private static boolean matchesWhere(JsonObject record, JsonObject where) {
        for (Map.Entry<String, JsonElement> e : where.entrySet()) {
            if (!RecordStore.text(record, e.getKey()).equals(e.getValue().getAsString())) {
                return false;
            }
        }
        return true;
    }

    /** filters: {"param": "field"}; an empty parameter filters nothing, "a,b" matches either. */
    private static boolean matchesFilters(JsonObject record, JsonObject filters, Map<String, String> params) {
        for (Map.Entry<String, JsonElement> e : filters.entrySet()) {
            String value = params.get(e.getKey());
            if (value == null || value.isEmpty()) {
                continue;
            }
            String field = RecordStore.text(record, e.getValue().getAsString());
            if (!Arrays.asList(value.split(",")).contains(field)) {
                return false;
            }
        }
        return true;
    }

    private static boolean matchesSearch(JsonObject record, JsonArray fields, String search) {
        String needle = search.toLowerCase(Locale.ROOT);
        List<String> names = new ArrayList<>();
        if (fields != null) {
            for (JsonElement f : fields) {
                names.add(f.getAsString());
            }
        } else {
            names.addAll(record.keySet());
        }
        for (String name : names) {
            JsonElement value = record.get(name);
            if (value != null && value.isJsonPrimitive()
                    && value.getAsString().toLowerCase(Locale.ROOT).contains(needle)) {
                return true;
            }
        }
        return false;
    }

    static String str(JsonObject row, String key, String fallback) {
        JsonElement e = row.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsString();
    }

    private static JsonObject obj(JsonObject row, String key) {
        JsonElement e = row.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static int toInt(String value, int fallback) {
        try {
            return value == null || value.isEmpty() ? fallback : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A call that fails with a message the app shows (rspMsg). */
    /**
     * An endpoint with a rule of its own (report totals, ...): a row {"op": "handler", "class":
     * "com.sylarel.enplus.stubserver.SomeHandler", ...} runs that class, which reads and writes the
     * store itself.
     */
    public interface Handler {
        JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) throws StubFailure;
    }

    private final Map<String, Handler> handlers = new java.util.concurrent.ConcurrentHashMap<>();

    private Handler handler(String className) throws StubFailure {
        if (className == null) {
            throw new StubFailure("handler row without class");
        }
        Handler handler = handlers.get(className);
        if (handler == null) {
            try {
                handler = (Handler) Class.forName(className).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new StubFailure("no handler " + className);
            }
            handlers.put(className, handler);
        }
        return handler;
    }

    public static class StubFailure extends Exception {
        public StubFailure(String message) {
            super(message);
        }
    }
}
