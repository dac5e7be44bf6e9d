package com.sylarel.enplus.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.core.NimCore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The chat groups of the company-server stand-in (rows in data/endpoints/chat.json): each group in
 * chat_groups with its owner and members (user ids, which are also the IM accounts), its name and
 * settings, and for a form's chat group the bill it belongs to (billId). The server makes and
 * changes the IM team of a group as it changes the group, the way the company server calls the IM
 * service; the IM stand-in (NimCore) keeps the teams.
 */
public final class ChatHandlers {

    static final String GROUPS = "chat_groups";

    private ChatHandlers() {
    }

    static String p(Map<String, String> params, String name) {
        String value = params.get(name);
        return value == null ? "" : value.trim();
    }

    static String uid(JsonObject user) {
        return RecordStore.text(user, "userId");
    }

    /** The group with this session id. */
    static JsonObject group(RecordStore store, String sessionId) throws EndpointTable.StubFailure {
        JsonObject group = store.find(GROUPS, "sessionId", sessionId);
        if (group == null) {
            throw new EndpointTable.StubFailure("群组不存在或已解散");
        }
        return group;
    }

    static List<String> members(JsonObject group) {
        List<String> list = new ArrayList<>();
        JsonElement m = group.get("members");
        if (m != null && m.isJsonArray()) {
            for (JsonElement e : m.getAsJsonArray()) {
                list.add(e.getAsString());
            }
        }
        return list;
    }

    static void setMembers(JsonObject group, List<String> members) {
        JsonArray a = new JsonArray();
        for (String m : members) {
            a.add(m);
        }
        group.add("members", a);
    }

    /** The user ids of a userList parameter: a JSON array of ids, or ids separated by commas. */
    static List<String> userList(String text) {
        List<String> ids = new ArrayList<>();
        if (text == null || text.trim().isEmpty()) {
            return ids;
        }
        String t = text.trim();
        if (t.startsWith("[")) {
            for (JsonElement e : new JsonParser().parse(t).getAsJsonArray()) {
                if (e.isJsonPrimitive()) {
                    ids.add(e.getAsString());
                } else if (e.isJsonObject()) {
                    ids.add(RecordStore.text(e.getAsJsonObject(), "id"));
                }
            }
        } else {
            Collections.addAll(ids, t.split(","));
        }
        return ids;
    }

    /** A person of the organisation (common_org), or null. */
    static JsonObject person(RecordStore store, String userId) {
        return store.find("common_org", "id", userId);
    }

    static String name(RecordStore store, String userId) {
        JsonObject person = person(store, userId);
        return person == null ? userId : RecordStore.text(person, "name");
    }

    /** Tells the IM service the group's name and members. */
    static void syncTeam(JsonObject group) {
        NimCore.get().createTeam(RecordStore.text(group, "sessionId"), RecordStore.text(group, "name"),
                RecordStore.text(group, "owner"), members(group));
    }

    static void requireOwner(JsonObject group, JsonObject user) throws EndpointTable.StubFailure {
        if (!RecordStore.text(group, "owner").equals(uid(user))) {
            throw new EndpointTable.StubFailure("只有群主才能进行此操作");
        }
    }

    static void requireMember(JsonObject group, JsonObject user) throws EndpointTable.StubFailure {
        if (!members(group).contains(uid(user))) {
            throw new EndpointTable.StubFailure("您已不在该群");
        }
    }

    /** addGroupAndMember.app: a discussion group of the caller and the chosen people. */
    public static class CreateGroup implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            List<String> members = new ArrayList<>();
            members.add(uid(user));
            for (String id : userList(params.get("userList"))) {
                if (!id.isEmpty() && !members.contains(id)) {
                    members.add(id);
                }
            }
            if (members.size() < 2) {
                throw new EndpointTable.StubFailure("请选择群成员");
            }
            StringBuilder name = new StringBuilder();
            for (String id : members) {
                if (name.length() > 0) {
                    name.append("、");
                }
                name.append(name(store, id));
            }
            JsonObject group = new JsonObject();
            String sessionId = "tg" + store.newId();
            group.addProperty("id", sessionId);
            group.addProperty("sessionId", sessionId);
            group.addProperty("name", name.toString());
            group.addProperty("owner", uid(user));
            group.addProperty("isSearchMsg", "1");
            group.addProperty("isApproval", p(params, "isApproval"));
            group.addProperty("createTime", EndpointTable.now());
            setMembers(group, members);
            store.save(GROUPS, group);
            syncTeam(group);
            JsonObject result = new JsonObject();
            result.addProperty("sessionId", sessionId);
            return result;
        }
    }

    /** getGroupUserList.app: the members of a group with their posts and departments. */
    public static class Members implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            JsonObject group = group(store, p(params, "sessionId"));
            JsonArray list = new JsonArray();
            for (String id : members(group)) {
                JsonObject person = person(store, id);
                JsonObject m = new JsonObject();
                m.addProperty("id", id);
                m.addProperty("imUserId", id);
                m.addProperty("userName", name(store, id));
                m.addProperty("postName", RecordStore.text(person, "postName"));
                m.addProperty("deptName", RecordStore.text(person, "deptName"));
                m.addProperty("url", RecordStore.text(person, "userLogo"));
                m.addProperty("isDelete", "000");
                m.addProperty("isExit", "000");
                list.add(m);
            }
            return list;
        }
    }

    /** addGroupMember.app: the owner takes more people into the group. */
    public static class AddMembers implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            JsonObject group = group(store, p(params, "sessionId"));
            requireMember(group, user);
            List<String> members = members(group);
            for (String id : userList(params.get("userList"))) {
                if (!id.isEmpty() && !members.contains(id)) {
                    members.add(id);
                }
            }
            setMembers(group, members);
            syncTeam(group);
            return null;
        }
    }

    /** teamKick.app: the owner removes a member. */
    public static class Kick implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            JsonObject group = group(store, p(params, "tId"));
            requireOwner(group, user);
            List<String> members = members(group);
            String member = p(params, "member");
            if (member.equals(uid(user))) {
                throw new EndpointTable.StubFailure("不能移除群主");
            }
            members.remove(member);
            setMembers(group, members);
            syncTeam(group);
            return null;
        }
    }

    /** leave.app: a member leaves the group (the owner dissolves it instead). */
    public static class Leave implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            JsonObject group = group(store, p(params, "tId"));
            requireMember(group, user);
            if (RecordStore.text(group, "owner").equals(uid(user))) {
                throw new EndpointTable.StubFailure("群主不能退出群聊，请解散该群");
            }
            List<String> members = members(group);
            members.remove(uid(user));
            setMembers(group, members);
            syncTeam(group);
            return null;
        }
    }

    /** dissolveGroup.app: the owner dissolves the group. */
    public static class Dissolve implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            JsonObject group = group(store, p(params, "sessionId"));
            requireOwner(group, user);
            List<String> ids = new ArrayList<>();
            ids.add(RecordStore.text(group, "id"));
            store.delete(GROUPS, ids);
            NimCore.get().dismissTeam(RecordStore.text(group, "sessionId"));
            return null;
        }
    }

    /** editGroupName.app: a member renames the group. */
    public static class Rename implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            JsonObject group = group(store, p(params, "sessionId"));
            requireMember(group, user);
            String title = p(params, "title");
            if (title.isEmpty()) {
                throw new EndpointTable.StubFailure("群名称不能为空");
            }
            group.addProperty("name", title);
            syncTeam(group);
            return null;
        }
    }

    /**
     * getBillInfo.app: what the chat screen shows of its group: the settings, and for a form's
     * chat group the bill with the buttons the caller has on it.
     */
    public static class GroupInfo implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            JsonObject result = new JsonObject();
            result.addProperty("tenantId", RecordStore.text(user, "tenantId"));
            JsonObject group = store.find(GROUPS, "sessionId", p(params, "sessionId"));
            if (group == null) {
                return result;
            }
            result.addProperty("isSearchMsg", RecordStore.text(group, "isSearchMsg"));
            String billId = RecordStore.text(group, "billId");
            JsonObject bill = billId.isEmpty() ? null : store.find(BillHandlers.BILLS, "id", billId);
            if (bill != null) {
                String me = uid(user);
                JsonObject info = new JsonObject();
                for (String key : new String[]{"id", "formId", "barCode", "pId", "billStatus", "billStatusName",
                        "createId", "createName", "tenantId", "name"}) {
                    info.addProperty(key, RecordStore.text(bill, key));
                }
                info.addProperty("mainId", RecordStore.text(bill, "id"));
                info.addProperty("processInstanceId", RecordStore.text(bill, "pId"));
                info.addProperty("nodeId", BillHandlers.nodeId(store, bill));
                info.addProperty("sessionId", RecordStore.text(group, "sessionId"));
                info.add("btnList", BillHandlers.buttons(store, bill, me));
                result.addProperty("businessType", "0");
                result.add("billInfo", info);
            }
            return result;
        }
    }

    /**
     * seachHistoryRecordCountSize.app (sessionId, pageSize, nowTotal: the messages the phone
     * holds, timeStamp: its oldest message's time): how many pages of the session's messages the
     * server holds from before that time (totalPage).
     */
    public static class HistoryPages implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            long before;
            try {
                before = Long.parseLong(p(params, "timeStamp"));
            } catch (NumberFormatException e) {
                before = 0;
            }
            int size;
            try {
                size = Math.max(1, Integer.parseInt(p(params, "pageSize")));
            } catch (NumberFormatException e) {
                size = 20;
            }
            int count = 0;
            synchronized (store) {
                for (JsonObject message : store.collection("chat_messages")) {
                    if (!RecordStore.text(message, "sessionId").equals(p(params, "sessionId"))) {
                        continue;
                    }
                    long sent;
                    try {
                        sent = Long.parseLong(RecordStore.text(message, "sendtime"));
                    } catch (NumberFormatException e) {
                        sent = 0;
                    }
                    if (before <= 0 || sent < before) {
                        count++;
                    }
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("totalPage", String.valueOf((count + size - 1) / size));
            return answer;
        }
    }

    /**
     * queryUserInfo.app (id): a colleague's card from the organisation (common_org: name, post,
     * department, phone), with the e-mail, gender and photo of their account when they have one.
     * deptList holds second posts (兼岗/借调) only; the seeds have none, so it is left out.
     */
    public static class UserDetail implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            String id = p(params, "id");
            synchronized (store) {
                JsonObject person = id.isEmpty() ? null : store.find("common_org", "id", id);
                JsonObject account = id.isEmpty() ? null : store.find("users", "userId", id);
                if (person == null && account == null) {
                    throw new EndpointTable.StubFailure("用户不存在");
                }
                JsonObject detail = new JsonObject();
                detail.addProperty("id", id);
                detail.addProperty("imUserId", id);
                if (account != null) {
                    detail.addProperty("name", RecordStore.text(account, "name"));
                    detail.addProperty("gender", RecordStore.text(account, "gender"));
                    detail.addProperty("email", RecordStore.text(account, "email"));
                    detail.addProperty("userLogo", RecordStore.text(account, "userLogo"));
                    detail.addProperty("mobileNo", RecordStore.text(account, "mobileNo"));
                    detail.addProperty("deptName", RecordStore.text(account, "depatementName"));
                    detail.addProperty("orgName", RecordStore.text(account, "orgName"));
                }
                if (person != null) {
                    for (String field : new String[] {"name", "postName", "deptName", "mobileNo"}) {
                        if (!RecordStore.text(person, field).isEmpty()) {
                            detail.addProperty(field, RecordStore.text(person, field));
                        }
                    }
                }
                return detail;
            }
        }
    }
}
