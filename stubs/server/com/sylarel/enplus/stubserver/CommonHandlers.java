package com.sylarel.enplus.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

/**
 * The shared part's endpoints with rules of their own. See data/endpoints/common.json.
 *
 * {@link Zentao} stands in for the internal ZenTao bug tracker the bug report screen talks to
 * (its host is the app's "bug_server_url" setting, pointed at this stand-in). ZenTao answers in
 * its own shape, {"status":"success","data":"<JSON text>"}, so its rows are "bare" (answered
 * without the company envelope and without the company session). Its accounts are the seed
 * zentao_users; its sessions live in zentao_sessions; created bugs go to zentao_bugs and
 * uploaded pictures to zentao_files.
 */
public final class CommonHandlers {

    static final String SESSION_NAME = "zentaosid";

    private CommonHandlers() {
    }

    /** The ZenTao calls, told apart by the row's "action". */
    public static class Zentao implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            synchronized (store) {
                String action = EndpointTable.str(row, "action", "");
                switch (action) {
                    case "session":
                        return newSession(store);
                    case "login":
                        return login(params, store);
                    case "bug":
                        return bug(params, store);
                    case "upload":
                        return upload(params, store);
                    default:
                        return failed("unknown action " + action);
                }
            }
        }

        /** api-getsessionid: a new (not yet logged in) session. */
        private JsonObject newSession(RecordStore store) {
            JsonObject session = new JsonObject();
            session.addProperty("sessionID", UUID.randomUUID().toString().replace("-", ""));
            session.addProperty("account", "");
            store.save("zentao_sessions", session);
            JsonObject data = new JsonObject();
            data.addProperty("title", "");
            data.addProperty("sessionName", SESSION_NAME);
            data.addProperty("sessionID", RecordStore.text(session, "sessionID"));
            return success(data);
        }

        /** user-login: account and password against zentao_users; the session becomes that user's. */
        private JsonObject login(Map<String, String> params, RecordStore store) {
            JsonObject session = store.find("zentao_sessions", "sessionID", params.get(SESSION_NAME));
            JsonObject account = store.find("zentao_users", "account", params.get("account"));
            if (session == null) {
                return failed("会话已过期");
            }
            if (account == null || !RecordStore.text(account, "password").equals(params.get("password"))) {
                return failed("登录失败，请检查您的用户名或密码是否填写正确。");
            }
            session.addProperty("account", RecordStore.text(account, "account"));
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "success");
            JsonObject shown = account.deepCopy();
            shown.remove("password");
            answer.add("user", shown);
            return answer;
        }

        /**
         * bug-create: without a title, the create page's choices (builds and modules); with one, a
         * new bug opened by the session's user.
         */
        private JsonObject bug(Map<String, String> params, RecordStore store) {
            JsonObject session = store.find("zentao_sessions", "sessionID", params.get(SESSION_NAME));
            if (session == null || RecordStore.text(session, "account").isEmpty()) {
                return failed("请先登录");
            }
            String title = params.get("title");
            if (title == null) {
                JsonObject config = store.find("zentao_config", "id", "bug-create");
                JsonObject data = new JsonObject();
                data.add("builds", config.get("builds"));
                data.add("moduleOptionMenu", config.get("moduleOptionMenu"));
                return success(data);
            }
            if (title.trim().isEmpty()) {
                return failed("『Bug标题』不能为空。");
            }
            JsonObject bug = new JsonObject();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (!SESSION_NAME.equals(e.getKey()) && !"_baseUrl".equals(e.getKey())) {
                    bug.addProperty(e.getKey(), e.getValue());
                }
            }
            bug.addProperty("openedBy", RecordStore.text(session, "account"));
            bug.addProperty("status", "active");
            JsonObject saved = store.save("zentao_bugs", bug);
            JsonObject answer = success(null);
            answer.addProperty("data", RecordStore.text(saved, "id"));
            return answer;
        }

        /** file-ajaxUpload: the picture's address on the ZenTao host. */
        private JsonObject upload(Map<String, String> params, RecordStore store) {
            JsonObject session = store.find("zentao_sessions", "sessionID", params.get("sid"));
            if (session == null || RecordStore.text(session, "account").isEmpty()) {
                JsonObject answer = new JsonObject();
                answer.addProperty("error", 1);
                answer.addProperty("message", "请先登录");
                return answer;
            }
            JsonObject file = new JsonObject();
            file.addProperty("addedBy", RecordStore.text(session, "account"));
            JsonObject saved = store.save("zentao_files", file);
            JsonObject answer = new JsonObject();
            answer.addProperty("error", 0);
            answer.addProperty("url", "/zentao/file-read-" + RecordStore.text(saved, "id") + ".png");
            return answer;
        }
    }

    /** {"status":"success","data":"<data as JSON text>"} as ZenTao sends it. */
    static JsonObject success(JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        if (data != null) {
            answer.addProperty("data", data.toString());
        }
        return answer;
    }

    static JsonObject failed(String reason) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "failed");
        answer.addProperty("reason", reason);
        return answer;
    }
}
