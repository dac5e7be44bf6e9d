/*
 * Stand-in for the NRTC SDK's report dispatcher (not served): turns each reported record into one
 * JSON line and queues it with the LogManager, which writes the queue out on flush.
 */
package com.netease.nrtc.utility.store.dispatch;

import com.netease.nrtc.utility.store.ReportCallback;
import com.netease.nrtc.utility.store.entry.StoreEntry;
import com.netease.nrtc.utility.store.links.LogManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventDispatcher {

    private static final EventDispatcher INSTANCE = new EventDispatcher();

    private EventDispatcher() {
    }

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    /** Queues the record; the callback hears whether it could be queued (a blank name cannot). */
    public void dispatch(String bizName, Object data, StoreEntry extData, ReportCallback callback) {
        boolean ok = false;
        if (bizName != null && !bizName.trim().isEmpty()) {
            try {
                JSONObject record = new JSONObject();
                record.put("biz", bizName);
                record.put("time", System.currentTimeMillis());
                record.put("data", data == null ? JSONObject.NULL : String.valueOf(data));
                if (extData != null) record.put("ext", new JSONObject(extData.getFields()));
                LogManager.getInstance().append(record.toString());
                ok = true;
            } catch (JSONException e) {
                ok = false;
            }
        }
        if (callback != null) callback.onReported(bizName, ok);
    }
}
