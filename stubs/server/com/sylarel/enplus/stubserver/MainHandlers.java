package com.sylarel.enplus.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Endpoints of the main part (update check, home menus) with a rule of their own, for the
 * company-server stand-in (rows in data/endpoints/main.json).
 */
public final class MainHandlers {

    private MainHandlers() {
    }

    /**
     * queryAppVersion.app: the newest record of main_app_versions (by sysVersion). When it is newer
     * than the caller's appVersion it is answered as stored (isForceUp "000" forced, "002"
     * optional); otherwise the caller is up to date: isForceUp "001".
     */
    public static class AppVersion implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            JsonObject newest = null;
            synchronized (store) {
                for (JsonObject version : store.collection("main_app_versions")) {
                    if (newest == null || compareVersions(RecordStore.text(version, "sysVersion"),
                            RecordStore.text(newest, "sysVersion")) > 0) {
                        newest = version;
                    }
                }
            }
            JsonObject answer = newest == null ? new JsonObject() : newest.deepCopy();
            String current = params.get("appVersion");
            if (newest == null || current == null
                    || compareVersions(RecordStore.text(newest, "sysVersion"), current) <= 0) {
                answer.addProperty("sysVersion", current == null ? RecordStore.text(newest, "sysVersion") : current);
                answer.addProperty("isForceUp", "001");
            }
            return answer;
        }
    }

    /**
     * queryGuideInfo.app: type 1 records the guide of guideKey (the call's own appSessionId) as
     * seen by the caller, in the user's loadAppMap ({"menu_page_guide": "1"}), which the login
     * answer carries and GuideUtils.dismissSeenGuides reads.
     */
    public static class GuideSeen implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            String key = params.get("guideKey");
            if ("1".equals(params.get("type")) && key != null) {
                synchronized (store) {
                    if (!user.has("loadAppMap")) {
                        user.add("loadAppMap", new JsonObject());
                    }
                    user.getAsJsonObject("loadAppMap").addProperty(key, "1");
                }
            }
            return null;
        }
    }

    /** Compares dotted version names part by part as numbers ("4.9.51" < "4.10.0"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(number(x, i), number(y, i));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * setMenu.app: menuList is the user's common classification (type 0) with its entries, as
     * MenuSettingActivity sends it. It becomes the caller's own common classification of the menus
     * collection (getMenu.app); a shared common classification is then kept for the other accounts.
     */
    public static class SetMenu implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            String text = params.get("menuList");
            if (text == null || text.isEmpty()) {
                throw new EndpointTable.StubFailure("缺少参数 menuList");
            }
            JsonElement parsed = new JsonParser().parse(text);
            JsonObject sent = parsed.isJsonArray() && parsed.getAsJsonArray().size() > 0
                    ? parsed.getAsJsonArray().get(0).getAsJsonObject()
                    : parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
            if (sent == null) {
                throw new EndpointTable.StubFailure("菜单数据有误");
            }
            String account = RecordStore.text(user, "account");
            synchronized (store) {
                JsonObject own = null;
                for (JsonObject classify : store.collection("menus")) {
                    if (!"0".equals(RecordStore.text(classify, "type"))) {
                        continue;
                    }
                    if (!classify.has("accounts")) {
                        // the shared one: from now on for every account but the caller's
                        JsonArray others = new JsonArray();
                        for (JsonObject u : store.collection("users")) {
                            if (!RecordStore.text(u, "account").equals(account)) {
                                others.add(RecordStore.text(u, "account"));
                            }
                        }
                        classify.add("accounts", others);
                    } else if (isOnly(classify.getAsJsonArray("accounts"), account)) {
                        own = classify;
                    } else {
                        removeAccount(classify.getAsJsonArray("accounts"), account);
                    }
                }
                if (own == null) {
                    own = new JsonObject();
                    own.addProperty("id", "c0_" + RecordStore.text(user, "userId"));
                    own.addProperty("refId", "c0_" + RecordStore.text(user, "userId"));
                    own.addProperty("name", sent.has("name") && !sent.get("name").isJsonNull()
                            ? sent.get("name").getAsString() : "常用");
                    own.addProperty("icon", "0_1");
                    own.addProperty("type", 0);
                    JsonArray accounts = new JsonArray();
                    accounts.add(account);
                    own.add("accounts", accounts);
                    store.save("menus", own);
                }
                JsonArray entries = new JsonArray();
                if (sent.has("dataList") && sent.get("dataList").isJsonArray()) {
                    for (JsonElement e : sent.getAsJsonArray("dataList")) {
                        if (e.isJsonObject()) {
                            JsonObject entry = e.getAsJsonObject().deepCopy();
                            entry.addProperty("isCommon", "000");
                            entries.add(entry);
                        }
                    }
                }
                own.add("dataList", entries);
            }
            return null;
        }

        private static boolean isOnly(JsonArray accounts, String account) {
            return accounts.size() == 1 && accounts.get(0).getAsString().equals(account);
        }

        private static void removeAccount(JsonArray accounts, String account) {
            List<JsonElement> keep = new ArrayList<>();
            for (JsonElement a : accounts) {
                if (!a.getAsString().equals(account)) {
                    keep.add(a);
                }
            }
            while (accounts.size() > 0) {
                accounts.remove(0);
            }
            for (JsonElement a : keep) {
                accounts.add(a);
            }
        }
    }

    /**
     * saveAppCustomMenu.app: menuList is one custom classification (type 1) with its entries, as
     * MenuAddCustomActivity sends it: without an id it becomes a new classification of the caller
     * in the menus collection (getMenu.app), with the id of one of the caller's custom
     * classifications its name and entries are replaced. Answers the classification's id.
     */
    public static class SaveCustomMenu implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            String text = params.get("menuList");
            if (text == null || text.isEmpty()) {
                throw new EndpointTable.StubFailure("缺少参数 menuList");
            }
            JsonElement parsed = new JsonParser().parse(text);
            JsonObject sent = parsed.isJsonArray() && parsed.getAsJsonArray().size() > 0
                    ? parsed.getAsJsonArray().get(0).getAsJsonObject()
                    : parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
            if (sent == null) {
                throw new EndpointTable.StubFailure("菜单数据有误");
            }
            String name = RecordStore.text(sent, "name").trim();
            if (name.isEmpty()) {
                throw new EndpointTable.StubFailure("分类名称不能为空");
            }
            synchronized (store) {
                JsonObject classify;
                String id = RecordStore.text(sent, "id");
                if (id.isEmpty()) {
                    classify = new JsonObject();
                    id = "c1_" + store.newId();
                    classify.addProperty("id", id);
                    classify.addProperty("refId", id);
                    classify.addProperty("icon", sent.has("icon") && !RecordStore.text(sent, "icon").isEmpty()
                            ? RecordStore.text(sent, "icon") : "1_1");
                    classify.addProperty("type", MENU_TYPE_CUSTOM);
                    JsonArray accounts = new JsonArray();
                    accounts.add(RecordStore.text(user, "account"));
                    classify.add("accounts", accounts);
                    store.collection("menus").add(classify);
                } else {
                    classify = ownCustomMenu(store, id, user);
                }
                classify.addProperty("name", name);
                JsonArray entries = new JsonArray();
                if (sent.has("dataList") && sent.get("dataList").isJsonArray()) {
                    for (JsonElement e : sent.getAsJsonArray("dataList")) {
                        if (e.isJsonObject()) {
                            JsonObject entry = e.getAsJsonObject().deepCopy();
                            entry.addProperty("parentId", id);
                            entries.add(entry);
                        }
                    }
                }
                classify.add("dataList", entries);
                return new com.google.gson.JsonPrimitive(id);
            }
        }
    }

    /** saveAppCustomMenuSort.app: renames one of the caller's custom classifications (id, name). */
    public static class RenameCustomMenu implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            String name = params.get("name") == null ? "" : params.get("name").trim();
            if (name.isEmpty()) {
                throw new EndpointTable.StubFailure("请输入名称");
            }
            synchronized (store) {
                ownCustomMenu(store, params.get("id"), user).addProperty("name", name);
            }
            return null;
        }
    }

    /** deleteAppCustomMenuSort.app: removes one of the caller's custom classifications (id). */
    public static class DeleteCustomMenu implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                store.collection("menus").remove(ownCustomMenu(store, params.get("id"), user));
            }
            return null;
        }
    }

    /** The type of a custom classification (MainMenuClassifyBean.TYPE_CUSTOM). */
    static final int MENU_TYPE_CUSTOM = 1;

    /** The caller's custom classification with this id (the caller holds the store's lock). */
    private static JsonObject ownCustomMenu(RecordStore store, String id, JsonObject user)
            throws EndpointTable.StubFailure {
        String account = RecordStore.text(user, "account");
        for (JsonObject classify : store.collection("menus")) {
            if (RecordStore.text(classify, "id").equals(id)
                    && String.valueOf(MENU_TYPE_CUSTOM).equals(RecordStore.text(classify, "type"))
                    && classify.has("accounts")) {
                for (JsonElement a : classify.getAsJsonArray("accounts")) {
                    if (a.getAsString().equals(account)) {
                        return classify;
                    }
                }
            }
        }
        throw new EndpointTable.StubFailure("分类不存在");
    }

    // ------------------------------------------------------------------ notices

    static final String NOTICES = "main_notices";

    /**
     * recallNotice.app / ignoreNotice.app: sets on the caller's notice (id) the row's fixed fields
     * ("set") and the fields taken from parameters ("setParams"); answers the notice's id, the
     * plain string the app reads.
     */
    public static class NoticeState implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            String id = params.get("id");
            synchronized (store) {
                for (JsonObject n : myNotices(store, user)) {
                    if (!RecordStore.text(n, "id").equals(id)) {
                        continue;
                    }
                    if (row.has("set")) {
                        for (Map.Entry<String, JsonElement> e : row.getAsJsonObject("set").entrySet()) {
                            n.add(e.getKey(), e.getValue().deepCopy());
                        }
                    }
                    if (row.has("setParams")) {
                        for (Map.Entry<String, JsonElement> e : row.getAsJsonObject("setParams").entrySet()) {
                            String value = params.get(e.getValue().getAsString());
                            if (value != null) {
                                n.addProperty(e.getKey(), value);
                            }
                        }
                    }
                    n.addProperty("modifyTime", EndpointTable.now());
                    return new com.google.gson.JsonPrimitive(id);
                }
            }
            throw new EndpointTable.StubFailure("通知不存在");
        }
    }

    /** The caller's notices (userId), without those whose reminder lies ahead (remindTime). */
    static List<JsonObject> myNotices(RecordStore store, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        String now = EndpointTable.now();
        for (JsonObject n : store.collection(NOTICES)) {
            if (!RecordStore.text(n, "userId").equals(RecordStore.text(user, "userId"))) {
                continue;
            }
            if (RecordStore.text(n, "remindTime").compareTo(now) > 0) {
                continue;
            }
            out.add(n);
        }
        return out;
    }

    static boolean matches(JsonObject n, String search) {
        if (search == null || search.isEmpty()) {
            return true;
        }
        return RecordStore.text(n, "name").contains(search) || RecordStore.text(n, "message").contains(search);
    }

    /** One page of records with the counts in commParams, as NoticeData reads it. */
    static JsonObject page(List<JsonObject> all, Map<String, String> params, JsonObject commParams) {
        Collections.sort(all, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return RecordStore.text(b, "createTime").compareTo(RecordStore.text(a, "createTime"));
            }
        });
        JsonObject page = EndpointTable.page(all, toInt(params.get("pageNo"), 1), toInt(params.get("pageSize"), 10));
        page.add("commParams", commParams);
        return page;
    }

    private static int toInt(String value, int fallback) {
        try {
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The ids a call names: one id or "a,b", or a JSON array of notices (their ids). */
    static List<String> ids(String value) {
        List<String> ids = new ArrayList<>();
        if (value == null || value.trim().isEmpty()) {
            return ids;
        }
        if (value.trim().startsWith("[")) {
            for (JsonElement e : new JsonParser().parse(value).getAsJsonArray()) {
                ids.add(e.isJsonObject() ? RecordStore.text(e.getAsJsonObject(), "id") : e.getAsString());
            }
            return ids;
        }
        for (String id : value.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    /**
     * queryNoticeList.app: the caller's notices, newest first, filtered by readFlag ("000" unread,
     * "001" read, empty all) and searchText; commParams.num is the unread count and
     * commParams.totalNum the count of all the caller's notices (of the search when searching).
     */
    public static class NoticeList implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            synchronized (store) {
                String readFlag = params.get("readFlag");
                String search = params.get("searchText");
                List<JsonObject> shown = new ArrayList<>();
                int unread = 0;
                int total = 0;
                for (JsonObject n : myNotices(store, user)) {
                    if (!matches(n, search)) {
                        continue;
                    }
                    total++;
                    if ("000".equals(RecordStore.text(n, "readFlag"))) {
                        unread++;
                    }
                    if (readFlag == null || readFlag.isEmpty() || readFlag.equals(RecordStore.text(n, "readFlag"))) {
                        shown.add(n);
                    }
                }
                JsonObject comm = new JsonObject();
                comm.addProperty("num", unread);
                comm.addProperty("totalNum", total);
                return page(shown, params, comm);
            }
        }
    }

    /**
     * readNotice.app: marks read the notices in ids ("a,b"); without ids (isAll "0") all the
     * caller's notices. Answers how many changed.
     */
    public static class ReadNotice implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            List<String> ids = ids(params.get("ids"));
            int changed = 0;
            synchronized (store) {
                for (JsonObject n : myNotices(store, user)) {
                    if ((ids.isEmpty() ? "0".equals(params.get("isAll")) : ids.contains(RecordStore.text(n, "id")))
                            && "000".equals(RecordStore.text(n, "readFlag"))) {
                        n.addProperty("readFlag", "001");
                        n.addProperty("modifyTime", EndpointTable.now());
                        changed++;
                    }
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("num", changed);
            return answer;
        }
    }

    /**
     * deleteNotice.app: id is one id, "a,b" or the JSON list of notices (isAll "1"); isAll "0"
     * deletes all the caller's notices, only those of readFlag when it is given.
     */
    public static class DeleteNotice implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            List<String> remove = new ArrayList<>();
            synchronized (store) {
                if ("0".equals(params.get("isAll"))) {
                    String readFlag = params.get("readFlag");
                    for (JsonObject n : myNotices(store, user)) {
                        if (readFlag == null || readFlag.isEmpty() || readFlag.equals(RecordStore.text(n, "readFlag"))) {
                            remove.add(RecordStore.text(n, "id"));
                        }
                    }
                } else {
                    List<String> ids = ids(params.get("id"));
                    for (JsonObject n : myNotices(store, user)) {
                        if (ids.contains(RecordStore.text(n, "id"))) {
                            remove.add(RecordStore.text(n, "id"));
                        }
                    }
                    if (remove.isEmpty()) {
                        throw new EndpointTable.StubFailure("通知不存在");
                    }
                }
                store.delete(NOTICES, remove);
            }
            return null;
        }
    }

    /**
     * imAddMsgNotice.app: remind me of the notice id later: lateTime minutes from now, or at
     * sendTime ("yyyy-MM-dd HH:mm:ss"). Until then it leaves the caller's lists.
     */
    public static class RemindNotice implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            String at = params.get("sendTime");
            if (at == null || at.isEmpty()) {
                int minutes = toInt(params.get("lateTime"), 0);
                if (minutes <= 0) {
                    throw new EndpointTable.StubFailure("请选择提醒时间");
                }
                at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                        .format(new Date(System.currentTimeMillis() + minutes * 60000L));
            }
            synchronized (store) {
                for (JsonObject n : myNotices(store, user)) {
                    if (RecordStore.text(n, "id").equals(params.get("id"))) {
                        n.addProperty("remindTime", at);
                        JsonObject answer = new JsonObject();
                        answer.addProperty("remindTime", at);
                        return answer;
                    }
                }
            }
            throw new EndpointTable.StubFailure("通知不存在");
        }
    }

    /**
     * queryReceiptList.app: the caller's notices that ask for a receipt (receipt "0" pending, "1"
     * given); receipt "0" lists the pending ones, "2" all; businessKey narrows to one business.
     * commParams.receipt0 is the pending count, totalNum the count of all.
     */
    public static class ReceiptList implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            synchronized (store) {
                String businessKey = params.get("businessKey");
                List<JsonObject> shown = new ArrayList<>();
                int pending = 0;
                int total = 0;
                for (JsonObject n : myNotices(store, user)) {
                    String receipt = RecordStore.text(n, "receipt");
                    if (receipt.isEmpty() || !matches(n, params.get("searchText"))
                            || (businessKey != null && !businessKey.isEmpty() && !businessKey.equals(RecordStore.text(n, "businessKey")))) {
                        continue;
                    }
                    total++;
                    if ("0".equals(receipt)) {
                        pending++;
                    }
                    if (!"0".equals(params.get("receipt")) || "0".equals(receipt)) {
                        shown.add(n);
                    }
                }
                JsonObject comm = new JsonObject();
                comm.addProperty("receipt0", pending);
                comm.addProperty("totalNum", total);
                comm.addProperty("num", pending);
                return page(shown, params, comm);
            }
        }
    }

    /**
     * receiptOperate.app and confirmNotice.app: the caller confirms receipt of the notice id, or
     * (no id) of all pending ones: receipt "1", the caller's name and the time are kept.
     */
    public static class ConfirmReceipt implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            List<String> ids = ids(params.get("id"));
            int changed = 0;
            synchronized (store) {
                for (JsonObject n : myNotices(store, user)) {
                    if ("0".equals(RecordStore.text(n, "receipt"))
                            && (ids.isEmpty() || ids.contains(RecordStore.text(n, "id")))) {
                        n.addProperty("receipt", "1");
                        n.addProperty("receiptName", RecordStore.text(user, "name"));
                        n.addProperty("receiptTime", EndpointTable.now());
                        n.addProperty("readFlag", "001");
                        if (params.get("remark") != null) {
                            n.addProperty("remark", params.get("remark"));
                        }
                        changed++;
                    }
                }
            }
            if (changed == 0 && !ids.isEmpty()) {
                throw new EndpointTable.StubFailure("没有待回执的通知");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("num", String.valueOf(changed));
            return answer;
        }
    }

    // ------------------------------------------------------------------ QR-code login

    /**
     * saveLoginQrCode.app: uuId is the code a web login page shows. type "000" asks whether the
     * code may still be used (answers isUse "000" once it has been used, "001" while it is
     * fresh); type "001" confirms the login for the caller: the code is used up and its web
     * login belongs to the caller (main_login_qrcodes).
     */
    public static class LoginQrCode implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            String uuid = params.get("uuId");
            if (uuid == null || uuid.isEmpty()) {
                throw new EndpointTable.StubFailure("二维码无效");
            }
            JsonObject answer = new JsonObject();
            synchronized (store) {
                JsonObject code = store.find("main_login_qrcodes", "id", uuid);
                boolean used = code != null && "1".equals(RecordStore.text(code, "used"));
                if ("001".equals(params.get("type"))) {
                    if (used) {
                        throw new EndpointTable.StubFailure("二维码已失效，请重新扫码");
                    }
                    JsonObject login = new JsonObject();
                    login.addProperty("id", uuid);
                    login.addProperty("used", "1");
                    login.addProperty("userId", RecordStore.text(user, "userId"));
                    login.addProperty("account", RecordStore.text(user, "account"));
                    login.addProperty("loginTime", EndpointTable.now());
                    store.save("main_login_qrcodes", login);
                    answer.addProperty("isUse", "001");
                } else {
                    answer.addProperty("isUse", used ? "000" : "001");
                }
            }
            return answer;
        }
    }

    // ------------------------------------------------------------------ invoice OCR

    /**
     * bdOcrSubmitImageData.app: the pictures of one OCR batch (queryNo), uploaded before (their
     * file codes in imageInfoList). The stand-in's OCR reads each picture as the next sample
     * invoice of main_ocr_samples: a batch record per picture (main_ocr_batches, status 0 read)
     * with the recognised invoice, a draft record of the OCR invoice template (OCR_TEMPLATE in
     * model_records) that the app opens, edits and submits. Answers the batch's ids.
     */
    public static class OcrSubmit implements EndpointTable.Handler {
        /** The app's fixed template of recognised invoices (OcrInvoiceListActivty.TEMPLATE_ID). */
        static final String OCR_TEMPLATE = "180824142656336672";

        /** How many invoices the OCR has read: the records of the OCR invoice template. */
        public static int ocrReadCount(RecordStore store) {
            int count = 0;
            synchronized (store) {
                for (JsonObject record : store.collection(ModelHandlers.RECORDS)) {
                    if (OCR_TEMPLATE.equals(RecordStore.text(record, "templateId"))) {
                        count++;
                    }
                }
            }
            return count;
        }

        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            String text = params.get("imageInfoList");
            if (text == null || text.trim().isEmpty()) {
                throw new EndpointTable.StubFailure("请上传发票图片");
            }
            JsonArray images = new JsonParser().parse(text).getAsJsonArray();
            List<String> ids = new ArrayList<>();
            synchronized (store) {
                List<JsonObject> samples = store.collection("main_ocr_samples");
                for (JsonElement e : images) {
                    JsonObject image = e.getAsJsonObject();
                    JsonObject batch = new JsonObject();
                    batch.addProperty("queryNo", params.get("queryNo") == null ? "" : params.get("queryNo"));
                    batch.addProperty("imageId", RecordStore.text(image, "imageId"));
                    batch.addProperty("fileCode", RecordStore.text(image, "code"));
                    batch.addProperty("fileName", RecordStore.text(image, "name"));
                    batch.addProperty("userId", RecordStore.text(user, "userId"));
                    batch.addProperty("createTime", EndpointTable.now());
                    JsonObject result = new JsonObject();
                    if (samples.isEmpty()) {
                        batch.addProperty("status", 1);
                        batch.addProperty("failReason", "未识别到发票");
                        result.addProperty("status", 1);
                        result.addProperty("failReason", "未识别到发票");
                    } else {
                        JsonObject sample = samples.get(ocrReadCount(store) % samples.size());
                        JsonObject invoice = sample.deepCopy();
                        invoice.remove("id");
                        invoice.addProperty("templateId", OCR_TEMPLATE);
                        invoice.addProperty("createId", RecordStore.text(user, "userId"));
                        invoice.addProperty("createName", RecordStore.text(user, "name"));
                        invoice.addProperty("fileCode", RecordStore.text(image, "code"));
                        invoice.addProperty("createTime", EndpointTable.now());
                        ModelHandlers.setStatus(invoice, ModelHandlers.DRAFT);
                        invoice = store.save(ModelHandlers.RECORDS, invoice);
                        JsonObject info = new JsonObject();
                        info.addProperty("id", RecordStore.text(invoice, "id"));
                        info.addProperty("invoicenumber", RecordStore.text(invoice, "invoiceNumber"));
                        info.addProperty("pricetaxtotal", RecordStore.text(invoice, "priceTaxTotal"));
                        JsonObject classify = new JsonObject();
                        classify.addProperty("id", RecordStore.text(invoice, "invoiceClassify"));
                        classify.addProperty("name", RecordStore.text(invoice, "invoiceClassifyName"));
                        JsonArray classifies = new JsonArray();
                        classifies.add(classify);
                        info.add("invoiceclassify", classifies);
                        batch.addProperty("status", 0);
                        result.addProperty("status", 0);
                        result.add("invoiceInfo", info);
                    }
                    JsonArray list = new JsonArray();
                    list.add(result);
                    batch.add("invoiceInfoList", list);
                    ids.add(RecordStore.text(store.save("main_ocr_batches", batch), "id"));
                }
            }
            return new com.google.gson.JsonPrimitive(String.join(",", ids));
        }
    }

    /**
     * noticeAddData.app (operateId, linkId: the record the notice is about, taskId, templateId:
     * the template to add to, refId, noticeId), a notice's "add" button: the values of the linked
     * record (model_records) for the fields of the template, which the new form starts with.
     */
    public static class NoticeAddData implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject template = ModelHandlers.template(store, params.get("templateId"));
                JsonObject linked = store.find(ModelHandlers.RECORDS, "id", params.get("linkId"));
                if (linked == null) {
                    throw new EndpointTable.StubFailure("关联数据不存在");
                }
                JsonObject data = new JsonObject();
                for (JsonElement e : ModelHandlers.array(template, "fieldAttr")) {
                    String field = RecordStore.text(e.getAsJsonObject(), "field");
                    if (linked.has(field)) {
                        data.add(field, linked.get(field).deepCopy());
                    }
                }
                return data;
            }
        }
    }

    // ------------------------------------------------------------------ home widgets

    /**
     * mdQueryResourceApply.app (templateId, pageNo, pageSize): the caller's bookings of a booking
     * template (its records, drafts left out), the latest first, as the home's "my resources"
     * widget reads them (ResourceBean), each with the resources it books (refResource).
     */
    public static class ResourceApply implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject template = store.find(ModelHandlers.TEMPLATES, "id", params.get("templateId"));
                if (template == null) {
                    throw new EndpointTable.StubFailure("模板不存在");
                }
                String field = RecordStore.text(template, "resourceField");
                String me = RecordStore.text(user, "userId");
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject r : store.collection(ModelHandlers.RECORDS)) {
                    if (RecordStore.text(r, "templateId").equals(RecordStore.text(template, "id"))
                            && me.equals(RecordStore.text(r, "createId"))
                            && !ModelHandlers.DRAFT.equals(RecordStore.text(r, "billStatus"))
                            && !RecordStore.text(r, "useTime").isEmpty()) {
                        mine.add(r);
                    }
                }
                mine.sort(Comparator.comparing((JsonObject r) -> RecordStore.text(r, "useTime")).reversed());
                int pageNo = ModelHandlers.toInt(params.get("pageNo"), 1);
                int pageSize = ModelHandlers.toInt(params.get("pageSize"), 10);
                JsonArray out = new JsonArray();
                for (int i = (pageNo - 1) * pageSize; i < Math.min(mine.size(), pageNo * pageSize); i++) {
                    JsonObject r = mine.get(i);
                    JsonObject booking = ModelHandlers.booking(r, RecordStore.text(r, "useTime"), me);
                    JsonArray resources = new JsonArray();
                    for (String id : ModelHandlers.valueIds(r.get(field))) {
                        JsonObject resource = store.find("model_basedata", "id", id);
                        JsonObject ref = new JsonObject();
                        ref.addProperty("id", id);
                        ref.addProperty("name", resource == null ? id : RecordStore.text(resource, "name"));
                        resources.add(ref);
                    }
                    booking.add("refResource", resources);
                    out.add(booking);
                }
                return out;
            }
        }
    }
}
