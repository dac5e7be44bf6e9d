package com.sylarel.enplus.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the company server's database: named collections of JSON records kept in memory.
 * Each collection starts from its seed file (data/NAME.json, a JSON array); what the app saves is
 * kept until the server stops. Every record has a string "id"; new records get one from a counter.
 */
public class RecordStore {

    private final Map<String, List<JsonObject>> collections = new LinkedHashMap<>();
    private final SeedSource seeds;
    private long nextId = 100001L;

    /** Where seed files come from (a folder or the test class path). */
    public interface SeedSource {
        /** The text of data/NAME.json, or null when there is none. */
        String read(String name);
    }

    public RecordStore(SeedSource seeds) {
        this.seeds = seeds;
    }

    /**
     * The records of a collection (loaded from its seed on first use). The list is live: callers
     * hold the store's lock while they use it.
     */
    public synchronized List<JsonObject> collection(String name) {
        List<JsonObject> records = collections.get(name);
        if (records == null) {
            records = new ArrayList<>();
            String text = seeds.read(name);
            if (text != null) {
                JsonElement parsed = new JsonParser().parse(text);
                JsonArray array = parsed.isJsonArray() ? parsed.getAsJsonArray() : new JsonArray();
                if (parsed.isJsonObject()) {
                    array.add(parsed);
                }
                for (JsonElement e : array) {
                    if (e.isJsonObject()) {
                        JsonObject record = e.getAsJsonObject();
                        if (!record.has("id")) {
                            record.addProperty("id", newId());
                        }
                        records.add(record);
                    }
                }
            }
            collections.put(name, records);
        }
        return records;
    }

    /** The record whose field equals value, or null. */
    public synchronized JsonObject find(String name, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject record : collection(name)) {
            if (value.equals(text(record, field))) {
                return record;
            }
        }
        return null;
    }

    /**
     * Inserts the record, or merges it into the record with the same id when there is one.
     * Returns the stored record.
     */
    public synchronized JsonObject save(String name, JsonObject record) {
        String id = text(record, "id");
        JsonObject old = id.isEmpty() ? null : find(name, "id", id);
        if (old != null) {
            for (Map.Entry<String, JsonElement> e : record.entrySet()) {
                old.add(e.getKey(), e.getValue());
            }
            return old;
        }
        if (id.isEmpty()) {
            record.addProperty("id", newId());
        }
        collection(name).add(0, record);
        return record;
    }

    /** Removes the records with these ids; returns how many were removed. */
    public synchronized int delete(String name, List<String> ids) {
        int removed = 0;
        List<JsonObject> records = collection(name);
        for (int i = records.size() - 1; i >= 0; i--) {
            if (ids.contains(text(records.get(i), "id"))) {
                records.remove(i);
                removed++;
            }
        }
        return removed;
    }

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    /** A field of a record as text ("" when missing or null). */
    public static String text(JsonObject record, String field) {
        JsonElement e = record == null ? null : record.get(field);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
