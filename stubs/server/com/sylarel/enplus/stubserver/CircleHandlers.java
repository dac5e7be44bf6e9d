package com.sylarel.enplus.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The company moments (公司圈) of the company-server stand-in (rows in data/endpoints/more.json):
 * posts in circle_themes, each with its likes, replies and read receipts inside; the caller's
 * unread notes (a like or reply to a post of theirs, a receipt asked of them) in circle_messages.
 * Posts are answered as the caller sees them: whether they like it, may delete it, see its
 * receipts.
 */
public final class CircleHandlers {

    private static final String THEMES = "circle_themes";
    private static final String MESSAGES = "circle_messages";

    private CircleHandlers() {
    }

    static String userId(JsonObject user) {
        return RecordStore.text(user, "userId");
    }

    static JsonArray array(JsonObject record, String field) {
        JsonElement e = record.get(field);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            record.add(field, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    static JsonObject theme(RecordStore store, String id) throws EndpointTable.StubFailure {
        JsonObject theme = id == null ? null : store.find(THEMES, "id", id);
        if (theme == null) {
            throw new EndpointTable.StubFailure("动态不存在或已删除");
        }
        return theme;
    }

    /** A file code of the stand-in as the address the app loads it from. */
    static String fileUrl(Map<String, String> params, String code) {
        if (code == null || code.isEmpty() || code.contains("/")) {
            return code;
        }
        String base = params.get("_baseUrl");
        return (base == null ? "" : base) + "fileDownload.app?code=" + code;
    }

    /** A post as the caller sees it. */
    static JsonObject view(JsonObject theme, JsonObject user) {
        JsonObject out = theme.deepCopy();
        boolean mine = RecordStore.text(theme, "author").equals(userId(user));
        boolean liked = false;
        for (JsonElement like : array(theme, "likeList")) {
            liked |= RecordStore.text(like.getAsJsonObject(), "author").equals(userId(user));
        }
        JsonArray receipts = array(theme, "receipts");
        int read = 0;
        for (JsonElement r : receipts) {
            if ("000".equals(RecordStore.text(r.getAsJsonObject(), "isRead"))) {
                read++;
            }
        }
        out.addProperty("isUserLike", liked ? "000" : "001");
        out.addProperty("isDelete", mine ? "000" : "001");
        out.addProperty("isReceiptList", mine && receipts.size() > 0 ? "000" : "001");
        out.addProperty("receiptCount", receipts.size());
        out.addProperty("receiptReadCount", read);
        out.remove("receipts");
        out.remove("toNotices");
        array(out, "likeList");
        array(out, "themeReplyList");
        array(out, "themeFileList");
        return out;
    }

    /** A note for the user the post belongs to (like, reply) or a receipt is asked of. */
    static void note(RecordStore store, String to, String type, JsonObject theme, JsonObject from, String content) {
        if (to.equals(userId(from))) {
            return;
        }
        JsonObject message = new JsonObject();
        message.addProperty("to", to);
        message.addProperty("themeId", RecordStore.text(theme, "id"));
        message.addProperty("type", type);
        message.addProperty("author", userId(from));
        message.addProperty("displayName", RecordStore.text(from, "name"));
        message.addProperty("url", RecordStore.text(from, "userLogo"));
        message.addProperty("content", content);
        message.addProperty("themeContent", RecordStore.text(theme, "content"));
        message.addProperty("createTime", System.currentTimeMillis());
        message.addProperty("read", false);
        store.save(MESSAGES, message);
    }

    /**
     * themeList.app: the posts newest first, a page (pageNo, pageSize) of them; userId: one
     * author's only; ids: only these (comma-separated).
     */
    public static class ThemeList implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            String author = params.get("userId");
            String ids = params.get("ids");
            List<JsonObject> found = new ArrayList<>();
            synchronized (store) {
                for (JsonObject theme : store.collection(THEMES)) {
                    if (author != null && !author.isEmpty() && !RecordStore.text(theme, "author").equals(author)) {
                        continue;
                    }
                    if (ids != null && !ids.isEmpty() && !Arrays.asList(ids.split(",")).contains(RecordStore.text(theme, "id"))) {
                        continue;
                    }
                    found.add(view(theme, user));
                }
            }
            Collections.sort(found, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong());
                }
            });
            int pageNo = Math.max(1, toInt(params.get("pageNo"), 1));
            int pageSize = toInt(params.get("pageSize"), found.size());
            int from = Math.min((pageNo - 1) * pageSize, found.size());
            int to = Math.min(from + pageSize, found.size());
            JsonArray records = new JsonArray();
            for (JsonObject theme : found.subList(from, to)) {
                records.add(theme);
            }
            JsonObject page = new JsonObject();
            page.add("records", records);
            page.addProperty("total", found.size());
            page.addProperty("hasNext", to < found.size());
            return page;
        }
    }

    /**
     * sendTheme.app: a new post of the caller: content, toNotices (who sees it), isReceipt and
     * toReceipt (the users asked for a read receipt), files (uploaded file codes).
     */
    public static class SendTheme implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            String content = params.get("content") == null ? "" : params.get("content");
            JsonArray files = parseArray(params.get("files"));
            if (content.trim().isEmpty() && files.size() == 0) {
                throw new EndpointTable.StubFailure("发布内容不能为空");
            }
            JsonObject theme = new JsonObject();
            theme.addProperty("author", userId(user));
            theme.addProperty("displayName", RecordStore.text(user, "name"));
            theme.addProperty("url", RecordStore.text(user, "userLogo"));
            theme.addProperty("content", content);
            theme.addProperty("createTime", System.currentTimeMillis());
            theme.add("toNotices", parseArray(params.get("toNotices")));
            JsonArray fileList = new JsonArray();
            for (JsonElement f : files) {
                JsonObject file = f.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("id", store.newId());
                item.addProperty("type", RecordStore.text(file, "type"));
                item.addProperty("fileName", RecordStore.text(file, "fileName"));
                item.addProperty("filePath", fileUrl(params, RecordStore.text(file, "filePath")));
                item.addProperty("fileSize", RecordStore.text(file, "fileSize"));
                fileList.add(item);
            }
            theme.add("themeFileList", fileList);
            theme.add("likeList", new JsonArray());
            theme.add("themeReplyList", new JsonArray());
            JsonArray receipts = new JsonArray();
            synchronized (store) {
                if ("000".equals(params.get("isReceipt"))) {
                    for (JsonElement r : parseArray(params.get("toReceipt"))) {
                        String id = RecordStore.text(r.getAsJsonObject(), "objectId");
                        JsonObject to = store.find("users", "userId", id);
                        if (to == null) {
                            to = store.find("common_org", "id", id);    // a person the contacts offer
                        }
                        if (to == null) {
                            continue;
                        }
                        JsonObject receipt = new JsonObject();
                        receipt.addProperty("userId", id);
                        receipt.addProperty("userName", RecordStore.text(to, "name"));
                        receipt.addProperty("url", RecordStore.text(to, "userLogo"));
                        receipt.addProperty("isRead", "001");
                        receipt.addProperty("readTime", 0);
                        receipts.add(receipt);
                    }
                }
                theme.add("receipts", receipts);
                store.save(THEMES, theme);
                for (JsonElement r : receipts) {
                    note(store, RecordStore.text(r.getAsJsonObject(), "userId"), "002", theme, user, "");
                }
            }
            return null;
        }
    }

    /** likeTheme.app: type "000" the caller likes the post, "001" takes the like back. */
    public static class Like implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject theme = theme(store, params.get("themeId"));
                JsonArray likes = array(theme, "likeList");
                for (int i = likes.size() - 1; i >= 0; i--) {
                    if (RecordStore.text(likes.get(i).getAsJsonObject(), "author").equals(userId(user))) {
                        likes.remove(i);
                    }
                }
                if ("000".equals(params.get("type"))) {
                    JsonObject like = new JsonObject();
                    like.addProperty("id", store.newId());
                    like.addProperty("author", userId(user));
                    like.addProperty("displayName", RecordStore.text(user, "name"));
                    like.addProperty("url", RecordStore.text(user, "userLogo"));
                    likes.add(like);
                    note(store, RecordStore.text(theme, "author"), "000", theme, user, "");
                }
            }
            return null;
        }
    }

    /**
     * replyTheme.app: the caller's comment on a post (type "000") or reply to the comment of
     * author (type "001"); answers the new reply's id.
     */
    public static class Reply implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            String content = params.get("content");
            if (content == null || content.trim().isEmpty()) {
                throw new EndpointTable.StubFailure("评论内容不能为空");
            }
            JsonObject answer = new JsonObject();
            synchronized (store) {
                JsonObject theme = theme(store, params.get("themeId"));
                JsonObject reply = new JsonObject();
                reply.addProperty("id", store.newId());
                reply.addProperty("themeId", RecordStore.text(theme, "id"));
                reply.addProperty("author", userId(user));
                reply.addProperty("authorName", RecordStore.text(user, "name"));
                reply.addProperty("content", content);
                String to = params.get("author");
                if ("001".equals(params.get("type")) && to != null && !to.isEmpty()) {
                    JsonObject toUser = store.find("users", "userId", to);
                    reply.addProperty("toNotice", to);
                    reply.addProperty("toNoticeName", toUser == null ? "" : RecordStore.text(toUser, "name"));
                    note(store, to, "001", theme, user, content);
                } else {
                    note(store, RecordStore.text(theme, "author"), "001", theme, user, content);
                }
                array(theme, "themeReplyList").add(reply);
                answer.addProperty("id", RecordStore.text(reply, "id"));
            }
            return answer;
        }
    }

    /** deleteTheme.app: the caller's own post goes. */
    public static class DeleteTheme implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject theme = theme(store, params.get("themeId"));
                if (!RecordStore.text(theme, "author").equals(userId(user))) {
                    throw new EndpointTable.StubFailure("只能删除自己的动态");
                }
                store.delete(THEMES, Collections.singletonList(RecordStore.text(theme, "id")));
            }
            return null;
        }
    }

    /** deleteThemeReply.app: the caller's own reply (replyId) goes. */
    public static class DeleteReply implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            String id = params.get("replyId");
            synchronized (store) {
                for (JsonObject theme : store.collection(THEMES)) {
                    JsonArray replies = array(theme, "themeReplyList");
                    for (int i = 0; i < replies.size(); i++) {
                        JsonObject reply = replies.get(i).getAsJsonObject();
                        if (RecordStore.text(reply, "id").equals(id)) {
                            if (!RecordStore.text(reply, "author").equals(userId(user))) {
                                throw new EndpointTable.StubFailure("只能删除自己的评论");
                            }
                            replies.remove(i);
                            return null;
                        }
                    }
                }
            }
            throw new EndpointTable.StubFailure("评论不存在");
        }
    }

    /** receiptToRead.app: the caller confirms having read the post asked of them. */
    public static class Receipt implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject theme = theme(store, params.get("themeId"));
                for (JsonElement r : array(theme, "receipts")) {
                    JsonObject receipt = r.getAsJsonObject();
                    if (RecordStore.text(receipt, "userId").equals(userId(user))) {
                        receipt.addProperty("isRead", "000");
                        receipt.addProperty("readTime", System.currentTimeMillis());
                        for (JsonObject message : store.collection(MESSAGES)) {
                            if (RecordStore.text(message, "to").equals(userId(user))
                                    && RecordStore.text(message, "themeId").equals(RecordStore.text(theme, "id"))
                                    && "002".equals(RecordStore.text(message, "type"))) {
                                message.addProperty("read", true);
                            }
                        }
                        return null;
                    }
                }
            }
            throw new EndpointTable.StubFailure("无需回执");
        }
    }

    /** themeReceiptList.app: who was asked for a receipt of the caller's post, and who gave it. */
    public static class ReceiptList implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject theme = theme(store, params.get("themeId"));
                if (!RecordStore.text(theme, "author").equals(userId(user))) {
                    throw new EndpointTable.StubFailure("只能查看自己动态的回执");
                }
                return array(theme, "receipts").deepCopy();
            }
        }
    }

    /**
     * readReceipt.app: the caller's unread notes: count (receipts asked), msgCount (likes and
     * replies), themeIds (the posts asking a receipt).
     */
    public static class NoReadCount implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            int receipts = 0;
            int messages = 0;
            StringBuilder ids = new StringBuilder();
            synchronized (store) {
                for (JsonObject message : store.collection(MESSAGES)) {
                    if (!RecordStore.text(message, "to").equals(userId(user)) || message.get("read").getAsBoolean()) {
                        continue;
                    }
                    if ("002".equals(RecordStore.text(message, "type"))) {
                        receipts++;
                        ids.append(ids.length() > 0 ? "," : "").append(RecordStore.text(message, "themeId"));
                    } else {
                        messages++;
                    }
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("count", receipts);
            answer.addProperty("msgCount", messages);
            answer.addProperty("themeIds", ids.toString());
            return answer;
        }
    }

    /**
     * notReadInfo.app: the caller's unread notes, newest first; likes and replies count as read
     * once listed, a receipt asked stays until it is given.
     */
    public static class NotReadInfo implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            JsonArray out = new JsonArray();
            synchronized (store) {
                for (JsonObject message : store.collection(MESSAGES)) {
                    if (!RecordStore.text(message, "to").equals(userId(user)) || message.get("read").getAsBoolean()) {
                        continue;
                    }
                    out.add(message.deepCopy());
                    if (!"002".equals(RecordStore.text(message, "type"))) {
                        message.addProperty("read", true);
                    }
                }
            }
            return out;
        }
    }

    static JsonArray parseArray(String text) {
        if (text == null || text.trim().isEmpty()) {
            return new JsonArray();
        }
        try {
            JsonElement e = new JsonParser().parse(text);
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    static int toInt(String value, int fallback) {
        try {
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
