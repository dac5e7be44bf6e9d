package com.sylarel.enplus.ui.common.bug.bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * The envelope of a ZenTao JSON answer: {"status":"success","data":...}. ZenTao sends data as a
 * JSON text inside a string; an object is read as well.
 */
public class ZentaoBaseInfo {

    private String status;
    private JsonElement data;

    public String getStatus() {
        return status;
    }

    /** The data of a session answer (api-getsessionid). */
    public SessionDataInfo getSessionDataInfo() {
        return readData(SessionDataInfo.class);
    }

    /** The data of the bug-create page: versions and modules to choose from. */
    public ConfigDateInfo getConfigDateinfo() {
        return readData(ConfigDateInfo.class);
    }

    private <T> T readData(Class<T> type) {
        if (data == null || data.isJsonNull()) {
            return null;
        }
        Gson gson = new Gson();
        if (data.isJsonPrimitive()) {
            return gson.fromJson(data.getAsString(), type);
        }
        return gson.fromJson(data, type);
    }
}
