package com.sylarel.enplus.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The company mail of the company-server stand-in (rows in data/endpoints/mail.json). Each mail
 * of mail_mails is one user's copy (mailUserId) in one folder (folderType 1 inbox, 2 sent,
 * 3 drafts, 4 deleted, 5 junk, 6 waiting for approval; readFlag "1" unread, "0" read, as the
 * app's lists ask for them); a sent mail is the sender's copy in the
 * sent folder and a copy in the inbox of each receiver whose address is a mail account of
 * mail_accounts. A receiver asked for a read receipt (receiptFlag "0") may send one: it reaches
 * the sender's inbox. An account whose stored password (mailPassword) no longer is the mail
 * server's (serverPassword, when set) can neither fetch nor send: the calls answer it as an
 * error account until the user enters the right password.
 */
public final class MailHandlers {

    static final String MAILS = "mail_mails";
    static final String ACCOUNTS = "mail_accounts";

    private MailHandlers() {
    }

    /** The caller's own copy of a mail. */
    static JsonObject own(RecordStore store, String id, JsonObject user) throws EndpointTable.StubFailure {
        JsonObject mail = id == null ? null : store.find(MAILS, "id", id);
        if (mail == null || !RecordStore.text(mail, "mailUserId").equals(RecordStore.text(user, "userId"))) {
            throw new EndpointTable.StubFailure("邮件不存在");
        }
        return mail;
    }

    static JsonArray array(String json) {
        if (json == null || json.trim().isEmpty()) {
            return new JsonArray();
        }
        JsonElement e = new JsonParser().parse(json);
        return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /**
     * The mail's files as the detail answers them (code, name, extension, attachmentSize): the app
     * sends the codes of its uploaded files (files) or of files of the sender's folder
     * (folder_nodes); an entry that already is a file is kept.
     */
    static JsonArray files(RecordStore store, JsonArray codes) {
        JsonArray files = new JsonArray();
        for (JsonElement code : codes) {
            if (!code.isJsonPrimitive()) {
                files.add(code);
                continue;
            }
            JsonObject uploaded = store.find("files", "id", code.getAsString());
            JsonObject filed = store.find(AttendanceHandlers.FOLDER, "fileUrl", code.getAsString());
            String name = uploaded != null ? RecordStore.text(uploaded, "fileName")
                    : filed != null ? RecordStore.text(filed, "fileName") : code.getAsString();
            int dot = name.lastIndexOf('.');
            JsonObject file = new JsonObject();
            file.addProperty("code", code.getAsString());
            file.addProperty("name", dot > 0 ? name.substring(0, dot) : name);
            file.addProperty("extension", dot > 0 ? name.substring(dot + 1) : "");
            file.addProperty("attachmentSize", uploaded != null ? RecordStore.text(uploaded, "fileSize")
                    : filed != null ? RecordStore.text(filed, "attachmentSize") : "");
            files.add(file);
        }
        return files;
    }

    /** The caller's accounts (or the one of this address) whose password the mail server refuses. */
    static JsonArray errorAccounts(RecordStore store, JsonObject user, String mailAccount) {
        JsonArray errors = new JsonArray();
        for (JsonObject account : store.collection(ACCOUNTS)) {
            if (!RecordStore.text(account, "userId").equals(RecordStore.text(user, "userId"))
                    || mailAccount != null && !mailAccount.isEmpty()
                    && !mailAccount.equals(RecordStore.text(account, "mailFullAccount"))) {
                continue;
            }
            String server = RecordStore.text(account, "serverPassword");
            if (!server.isEmpty() && !server.equals(RecordStore.text(account, "mailPassword"))) {
                JsonObject error = new JsonObject();
                error.addProperty("errorMailAccountId", RecordStore.text(account, "id"));
                error.addProperty("errorMailAccount", RecordStore.text(account, "mailFullAccount"));
                errors.add(error);
            }
        }
        return errors;
    }

    /** The address a receiver entry names (picked from the book: "mail"; typed in: "mailAccount"). */
    static String address(JsonObject receiver) {
        for (String key : new String[]{"mail", "mailAccount", "mailFullAccount", "address"}) {
            String value = RecordStore.text(receiver, key);
            if (!value.isEmpty()) {
                return value.trim();
            }
        }
        return "";
    }

    /**
     * sendMail.app: operateType 1 keeps the mail as a draft, 2 sends it, 3 sends it through the
     * mail approval (waits in folder 6). A draft id (id) is replaced by the sent mail. Answers the
     * sender's copy id.
     */
    public static class Send implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                String type = params.get("operateType");
                JsonObject account = store.find(ACCOUNTS, "id", params.get("mailAccountId"));
                if (account == null) {
                    account = store.find(ACCOUNTS, "mailFullAccount", params.get("mailAccount"));
                }
                if (account == null || !RecordStore.text(account, "userId").equals(RecordStore.text(user, "userId"))) {
                    throw new EndpointTable.StubFailure("发件人邮箱不存在");
                }
                JsonArray errors = errorAccounts(store, user, RecordStore.text(account, "mailFullAccount"));
                if (errors.size() > 0) {
                    JsonObject refused = new JsonObject();
                    refused.add("errorMailAccountList", errors);
                    return refused;
                }
                JsonArray receivers = array(params.get("receiverList"));
                if (!"1".equals(type) && receivers.size() == 0) {
                    throw new EndpointTable.StubFailure("请填写收件人");
                }
                JsonArray attachments = files(store, array(params.get("attachList")));
                JsonObject mail = new JsonObject();
                String draftId = params.get("id");
                if (draftId != null && !draftId.isEmpty() && store.find(MAILS, "id", draftId) != null) {
                    mail = own(store, draftId, user);
                }
                mail.addProperty("mailUserId", RecordStore.text(user, "userId"));
                mail.addProperty("tenantId", RecordStore.text(user, "tenantId"));
                mail.addProperty("mailAccountId", RecordStore.text(account, "id"));
                mail.addProperty("mailAccount", RecordStore.text(account, "mailFullAccount"));
                mail.addProperty("senderName", RecordStore.text(account, "name"));
                mail.addProperty("senderMail", RecordStore.text(account, "mailFullAccount"));
                mail.addProperty("senderUserId", RecordStore.text(user, "userId"));
                mail.addProperty("title", value(params, "title"));
                mail.addProperty("content", value(params, "content"));
                mail.addProperty("urgentFlag", value(params, "urgentFlag"));
                mail.addProperty("receiptFlag", value(params, "receiptFlag"));
                mail.addProperty("mdDataId", value(params, "mdDataId"));
                mail.add("receiverList", receivers);
                mail.add("ccList", array(params.get("ccList")));
                mail.add("attachList", attachments);
                mail.addProperty("attachNum", String.valueOf(attachments.size()));
                mail.addProperty("type", "2");
                mail.addProperty("readFlag", "0");
                mail.addProperty("readTimes", "0");
                mail.addProperty("modifyTime", EndpointTable.now());
                if ("1".equals(type)) {
                    mail.addProperty("folderType", "3");
                    mail.addProperty("status", "0");
                    mail.addProperty("sendTime", "");
                    return result(store.save(MAILS, mail));
                }
                mail.addProperty("sendTime", EndpointTable.now());
                if ("3".equals(type)) {
                    mail.addProperty("folderType", "6");
                    mail.addProperty("status", "1");
                    mail.addProperty("approveStatus", "1");
                    return result(store.save(MAILS, mail));
                }
                mail.addProperty("folderType", "2");
                mail.addProperty("status", "1");
                JsonObject sent = store.save(MAILS, mail);
                List<JsonElement> copiesTo = new ArrayList<>();
                for (JsonElement e : receivers) {
                    copiesTo.add(e);
                }
                for (JsonElement e : array(params.get("ccList"))) {
                    copiesTo.add(e);
                }
                for (JsonElement e : copiesTo) {
                    if (!e.isJsonObject()) {
                        continue;
                    }
                    JsonObject to = store.find(ACCOUNTS, "mailFullAccount", address(e.getAsJsonObject()));
                    if (to == null) {
                        continue;
                    }
                    JsonObject copy = sent.deepCopy();
                    copy.remove("id");
                    copy.addProperty("mailUserId", RecordStore.text(to, "userId"));
                    copy.addProperty("mailAccountId", RecordStore.text(to, "id"));
                    copy.addProperty("mailAccount", RecordStore.text(to, "mailFullAccount"));
                    copy.addProperty("folderType", "1");
                    copy.addProperty("type", "1");
                    copy.addProperty("readFlag", "1");
                    copy.addProperty("sentId", RecordStore.text(sent, "id"));
                    store.save(MAILS, copy);
                }
                return result(sent);
            }
        }

        private static String value(Map<String, String> params, String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }

        private static JsonObject result(JsonObject mail) {
            JsonObject result = new JsonObject();
            result.addProperty("id", RecordStore.text(mail, "id"));
            return result;
        }
    }

    /** queryMailDetail.app (id): the caller's copy, with the records it is linked to; opening it marks it read. */
    public static class Detail implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject mail = own(store, params.get("id"), user);
                if ("1".equals(RecordStore.text(mail, "readFlag")) || "1".equals(RecordStore.text(mail, "folderType"))) {
                    int times = 0;
                    try {
                        times = Integer.parseInt(RecordStore.text(mail, "readTimes"));
                    } catch (NumberFormatException e) {
                        times = 0;
                    }
                    mail.addProperty("readTimes", String.valueOf(times + 1));
                }
                mail.addProperty("readFlag", "0");
                JsonObject detail = mail.deepCopy();
                // the business records the mail is linked to (type "1"), as the 关联业务 button opens them
                JsonArray linked = new JsonArray();
                for (JsonObject m : store.collection("mail_mappings")) {
                    JsonObject record = RecordStore.text(mail, "id").equals(RecordStore.text(m, "mailId"))
                            ? store.find("model_records", "id", RecordStore.text(m, "businessId")) : null;
                    if (record != null) {
                        JsonObject item = new JsonObject();
                        item.addProperty("id", RecordStore.text(record, "id"));
                        item.addProperty("templateId", RecordStore.text(record, "templateId"));
                        item.addProperty("templateName", RecordStore.text(record, "templateName"));
                        item.addProperty("title", RecordStore.text(record, "title"));
                        item.addProperty("type", "1");
                        linked.add(item);
                    }
                }
                detail.add("mdDataList", linked);
                return detail;
            }
        }
    }

    /**
     * receiptMail.app (id, always: the receipt's text, sendFlag 1 send / 0 don't): the mail asks
     * no more; a sent receipt reaches the sender's inbox. Answers the accounts that failed (none).
     */
    public static class Receipt implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject mail = own(store, params.get("id"), user);
                mail.addProperty("receiptFlag", "1");
                if ("1".equals(params.get("sendFlag"))) {
                    JsonObject to = store.find(ACCOUNTS, "mailFullAccount", RecordStore.text(mail, "senderMail"));
                    if (to != null) {
                        JsonObject receipt = new JsonObject();
                        receipt.addProperty("mailUserId", RecordStore.text(to, "userId"));
                        receipt.addProperty("tenantId", RecordStore.text(mail, "tenantId"));
                        receipt.addProperty("mailAccountId", RecordStore.text(to, "id"));
                        receipt.addProperty("mailAccount", RecordStore.text(to, "mailFullAccount"));
                        receipt.addProperty("folderType", "1");
                        receipt.addProperty("type", "1");
                        receipt.addProperty("status", "1");
                        receipt.addProperty("readFlag", "1");
                        receipt.addProperty("receiptFlag", "1");
                        receipt.addProperty("title", "已读回执：" + RecordStore.text(mail, "title"));
                        String text = params.get("always");
                        receipt.addProperty("content", text == null ? "" : text);
                        receipt.addProperty("senderName", RecordStore.text(user, "name"));
                        receipt.addProperty("senderMail", RecordStore.text(mail, "mailAccount"));
                        receipt.addProperty("senderUserId", RecordStore.text(user, "userId"));
                        receipt.addProperty("receiptOf", RecordStore.text(mail, "sentId"));
                        receipt.addProperty("sendTime", EndpointTable.now());
                        receipt.addProperty("attachNum", "0");
                        store.save(MAILS, receipt);
                    }
                }
                return new JsonArray();
            }
        }
    }

    /**
     * updateMailInfo.app (ids, readFlag: 1 mark read, 0 mark unread, as MailActionMenu sends
     * them): the mails' read state.
     */
    public static class ReadState implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                for (String id : String.valueOf(params.get("ids")).split(",")) {
                    own(store, id.trim(), user).addProperty("readFlag", "1".equals(params.get("readFlag")) ? "0" : "1");
                }
                return new JsonObject();
            }
        }
    }

    /** countMailGroup.app (mailAccount): the caller's mails by folder. */
    public static class Counts implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            synchronized (store) {
                String[] keys = {"inboxCount", "sendedCount", "draftCount", "deletedCount", "dustbinCount", "penddingCount"};
                int[] counts = new int[keys.length];
                String account = params.get("mailAccount");
                for (JsonObject mail : store.collection(MAILS)) {
                    if (!RecordStore.text(mail, "mailUserId").equals(RecordStore.text(user, "userId"))
                            || account != null && !account.isEmpty() && !account.equals(RecordStore.text(mail, "mailAccount"))) {
                        continue;
                    }
                    int folder;
                    try {
                        folder = Integer.parseInt(RecordStore.text(mail, "folderType"));
                    } catch (NumberFormatException e) {
                        continue;
                    }
                    if (folder >= 1 && folder <= keys.length) {
                        counts[folder - 1]++;
                    }
                }
                JsonObject result = new JsonObject();
                for (int i = 0; i < keys.length; i++) {
                    result.addProperty(keys[i], counts[i]);
                }
                return result;
            }
        }
    }

    /**
     * updateMailStatus.app (ids, type 1 marks the mails, 2 deletes them: status 2, in the deleted
     * folder, off the home list, which asks for status 1).
     */
    public static class Status implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                for (String id : String.valueOf(params.get("ids")).split(",")) {
                    JsonObject mail = own(store, id.trim(), user);
                    if ("2".equals(params.get("type"))) {
                        mail.addProperty("folderType", "4");
                        mail.addProperty("status", "2");
                    } else {
                        mail.addProperty("markType", params.get("type"));
                    }
                }
                return new JsonObject();
            }
        }
    }

    /** deleteMailInfo.app (ids, deleteType 1 to the deleted folder, 2 for good). */
    public static class Delete implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                List<String> gone = new ArrayList<>();
                for (String id : String.valueOf(params.get("ids")).split(",")) {
                    JsonObject mail = own(store, id.trim(), user);
                    if ("2".equals(params.get("deleteType"))) {
                        gone.add(id.trim());
                    } else {
                        mail.addProperty("folderType", "4");
                        mail.addProperty("status", "2");   // off the home list, as updateMailStatus.app's delete
                    }
                }
                store.delete(MAILS, gone);
                return new JsonObject();
            }
        }
    }

    /** receiveMail.app (mailAccount): fetches new mail; answers the accounts that could not log in. */
    public static class Receive implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            synchronized (store) {
                return errorAccounts(store, user, params.get("mailAccount"));
            }
        }
    }

    /**
     * updateMailAccountByGeneral.app (id, mailFullAccount, mailPassword): the account's password
     * as the user re-enters it; one the mail server refuses is refused.
     */
    public static class Password implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject account = store.find(ACCOUNTS, "id", params.get("id"));
                if (account == null || !RecordStore.text(account, "userId").equals(RecordStore.text(user, "userId"))
                        || !RecordStore.text(account, "mailFullAccount").equals(params.get("mailFullAccount"))) {
                    throw new EndpointTable.StubFailure("邮箱账号不存在");
                }
                String password = params.get("mailPassword");
                if (password == null || password.isEmpty()) {
                    throw new EndpointTable.StubFailure("请输入邮箱密码");
                }
                String server = RecordStore.text(account, "serverPassword");
                if (!server.isEmpty() && !server.equals(password)) {
                    throw new EndpointTable.StubFailure("邮箱密码错误");
                }
                account.addProperty("mailPassword", password);
                JsonObject result = new JsonObject();
                result.addProperty("id", RecordStore.text(account, "id"));
                return result;
            }
        }
    }

    /**
     * createMailMapping.app (businessId, mailId): businessId names the application (a mail
     * button, as 关联应用 offers them): the answer (errorMappingId, templateId, templateType)
     * has the app open a new record of its template, and the mail is linked to that record when
     * it is saved (mdSubmitData.app with mailId, see {@link #link}). Any other businessId is a
     * record the caller's mail is linked to now; getMdRefMailList.app lists a record's links
     * (sender, receivers, title, time).
     */
    public static class Mapping implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                String businessId = params.get("businessId");
                if (businessId == null || businessId.isEmpty()) {
                    throw new EndpointTable.StubFailure("缺少关联的单据");
                }
                JsonObject button = store.find("mail_buttons", "id", businessId);
                if (button != null) {
                    JsonObject template = ModelHandlers.template(store, RecordStore.text(button, "templateId"));
                    JsonObject result = new JsonObject();
                    result.addProperty("errorMappingId", String.valueOf(params.get("mailId")));
                    result.addProperty("templateId", RecordStore.text(template, "id"));
                    result.addProperty("templateType", RecordStore.text(template, "type"));
                    return result;
                }
                JsonObject result = new JsonObject();
                result.addProperty("ids", link(store, businessId, params.get("mailId"), user));
                return result;
            }
        }
    }

    /** Links the caller's mails (comma-separated ids) to the record businessId; the links' ids, comma-separated. */
    static String link(RecordStore store, String businessId, String mailIds, JsonObject user) throws EndpointTable.StubFailure {
        synchronized (store) {
            List<String> names = new ArrayList<>();
            for (String id : String.valueOf(mailIds).split(",")) {
                JsonObject mail = own(store, id.trim(), user);
                JsonObject mapping = null;
                for (JsonObject m : store.collection("mail_mappings")) {
                    if (businessId.equals(RecordStore.text(m, "businessId")) && id.trim().equals(RecordStore.text(m, "mailId"))) {
                        mapping = m;
                    }
                }
                if (mapping == null) {
                    mapping = new JsonObject();
                }
                StringBuilder receivers = new StringBuilder();
                if (mail.has("receiverList") && mail.get("receiverList").isJsonArray()) {
                    for (JsonElement e : mail.getAsJsonArray("receiverList")) {
                        if (e.isJsonObject()) {
                            String name = RecordStore.text(e.getAsJsonObject(), "name");
                            receivers.append(receivers.length() > 0 ? "," : "").append(name.isEmpty() ? address(e.getAsJsonObject()) : name);
                        }
                    }
                }
                mapping.addProperty("businessId", businessId);
                mapping.addProperty("mailId", id.trim());
                mapping.addProperty("sender", RecordStore.text(mail, "senderName"));
                mapping.addProperty("receiver", receivers.toString());
                mapping.addProperty("title", RecordStore.text(mail, "title"));
                mapping.addProperty("sendTime", RecordStore.text(mail, "sendTime"));
                mapping.addProperty("attachNum", RecordStore.text(mail, "attachNum"));
                names.add(RecordStore.text(store.save("mail_mappings", mapping), "id"));
            }
            return String.join(",", names);
        }
    }

    /**
     * queryUserConfigMultiple.app (type, configKey: one or several, comma separated): the
     * caller's saved settings (user_configs, as saveUserConfig.app stores them) as key -> value;
     * a key never saved is left out.
     */
    public static class UserConfig implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            JsonObject answer = new JsonObject();
            String keys = params.get("configKey");
            synchronized (store) {
                for (String key : (keys == null ? "" : keys).split(",")) {
                    for (JsonObject config : store.collection("user_configs")) {
                        if (RecordStore.text(config, "userId").equals(RecordStore.text(user, "userId"))
                                && !key.trim().isEmpty() && RecordStore.text(config, "configKey").equals(key.trim())) {
                            answer.addProperty(key.trim(), RecordStore.text(config, "value"));
                        }
                    }
                }
            }
            return answer;
        }
    }
}
