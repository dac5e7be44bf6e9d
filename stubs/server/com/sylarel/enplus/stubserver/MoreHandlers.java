package com.sylarel.enplus.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;

/**
 * Endpoints of the Me part (profile, tenant and department switch, verification codes and
 * passwords, preferences) with a rule of their own, for the company-server stand-in (rows in
 * data/endpoints/more.json).
 */
public final class MoreHandlers {

    /** Fields of a user record a profile update never changes. */
    private static final java.util.Set<String> FIXED_USER_FIELDS = new java.util.HashSet<>(Arrays.asList(
            "id", "userId", "account", "password", "tenantId", "appSessionId"));

    private MoreHandlers() {
    }

    /** The call's record: the JSON of the row's dataParam, else the call's own parameters. */
    static JsonObject sentRecord(JsonObject row, Map<String, String> params) throws EndpointTable.StubFailure {
        String dataParam = EndpointTable.str(row, "dataParam", null);
        if (dataParam != null) {
            String text = params.get(dataParam);
            if (text == null || text.isEmpty()) {
                throw new EndpointTable.StubFailure("缺少参数 " + dataParam);
            }
            JsonElement data = new JsonParser().parse(text);
            if (data.isJsonArray()) {
                // settings sent as [{"key": ..., "value": ...}] (savePreferences.app): a field each
                JsonObject fields = new JsonObject();
                for (JsonElement e : data.getAsJsonArray()) {
                    fields.add(RecordStore.text(e.getAsJsonObject(), "key"), e.getAsJsonObject().get("value"));
                }
                data = fields;
            }
            if (!data.isJsonObject()) {
                throw new EndpointTable.StubFailure("参数有误 " + dataParam);
            }
            return data.getAsJsonObject();
        }
        JsonObject record = new JsonObject();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (!EndpointTable.COMMON_PARAMS.contains(e.getKey())) {
                record.addProperty(e.getKey(), e.getValue());
            }
        }
        return record;
    }

    /**
     * The caller's own record of a collection (one a user: settings, preferences): the sent
     * fields are merged into it (it is made when missing); answers the record.
     */
    public static class MyRecord implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            JsonObject sent = sentRecord(row, params);
            String collection = EndpointTable.str(row, "collection", null);
            synchronized (store) {
                JsonObject own = null;
                for (JsonObject record : store.collection(collection)) {
                    if (RecordStore.text(record, "userId").equals(RecordStore.text(user, "userId"))) {
                        own = record;
                        break;
                    }
                }
                if (own == null) {
                    own = new JsonObject();
                    own.addProperty("userId", RecordStore.text(user, "userId"));
                    own = store.save(collection, own);
                }
                for (Map.Entry<String, JsonElement> e : sent.entrySet()) {
                    if (!"id".equals(e.getKey()) && !"userId".equals(e.getKey())) {
                        own.add(e.getKey(), e.getValue());
                    }
                }
                return own.deepCopy();
            }
        }
    }

    /**
     * updateUser.app: the profile fields sent (data: JSON) are written to the caller's own user
     * record; the account, password and ids stay as they are.
     */
    public static class UpdateUser implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            JsonObject sent = sentRecord(row, params);
            synchronized (store) {
                for (Map.Entry<String, JsonElement> e : sent.entrySet()) {
                    if (!FIXED_USER_FIELDS.contains(e.getKey())) {
                        user.add(e.getKey(), e.getValue());
                    }
                }
            }
            return null;
        }
    }

    /** The user as a login answers it: without password, in the caller's session. */
    static JsonObject userAnswer(JsonObject user, Map<String, String> params) {
        JsonObject info = user.deepCopy();
        info.remove("password");
        info.remove("menus");
        info.addProperty("appSessionId", params.get("appSessionId"));
        String base = params.get("_baseUrl");
        if (base != null) {
            // the stand-in's own addresses, as its login gives them
            info.addProperty("baseUrl", base);
            info.addProperty("attachmentUploadUrl", base + "fileUpload.app");
            info.addProperty("attachmentDownUrl", base + "fileDownload.app?code=");
            info.addProperty("attachmentImgUrl", base + "fileDownload.app?code=");
        }
        return info;
    }

    /**
     * switchUserInfoByAccAndTenantId.app: the caller in another tenant of more_tenants (id: a
     * department of it or the tenant itself, nowTenantId: the tenant). Answers the user with that
     * tenant's company and department; the app sends the tenant with each later call.
     */
    public static class SwitchTenant implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            String tenantId = params.get("nowTenantId");
            String id = params.get("id");
            synchronized (store) {
                for (JsonObject tenant : store.collection("more_tenants")) {
                    if (!RecordStore.text(tenant, "userId").equals(RecordStore.text(user, "userId"))) {
                        continue;
                    }
                    String tid = RecordStore.text(tenant, "nowTenantId");
                    if (!tid.equals(tenantId) && !tid.equals(id)) {
                        continue;
                    }
                    JsonArray depts = tenant.has("nodes") ? tenant.getAsJsonArray("nodes") : new JsonArray();
                    JsonObject dept = null;
                    for (JsonElement d : depts) {
                        if (RecordStore.text(d.getAsJsonObject(), "id").equals(id)) {
                            dept = d.getAsJsonObject();
                        }
                    }
                    if (dept == null && depts.size() > 0) {
                        dept = depts.get(0).getAsJsonObject();
                    }
                    JsonObject info = userAnswer(user, params);
                    info.addProperty("tenantId", tid);
                    info.addProperty("tenantName", RecordStore.text(tenant, "name"));
                    info.addProperty("orgId", RecordStore.text(tenant, "orgId"));
                    info.addProperty("orgName", RecordStore.text(tenant, "orgName"));
                    JsonArray companies = new JsonArray();
                    JsonObject company = new JsonObject();
                    company.addProperty("id", RecordStore.text(tenant, "orgId"));
                    company.addProperty("name", RecordStore.text(tenant, "orgName"));
                    companies.add(company);
                    info.add("companyList", companies);
                    JsonArray deptList = new JsonArray();
                    for (JsonElement d : depts) {
                        JsonObject item = new JsonObject();
                        item.addProperty("id", RecordStore.text(d.getAsJsonObject(), "id"));
                        item.addProperty("name", RecordStore.text(d.getAsJsonObject(), "name"));
                        // "000" the department the user is in, "001" one to switch to (DepartmentChangeActivity)
                        item.addProperty("defaultDept", d == dept ? "000" : "001");
                        deptList.add(item);
                    }
                    info.add("depatementList", deptList);
                    if (dept != null) {
                        info.addProperty("depatementId", RecordStore.text(dept, "id"));
                        info.addProperty("depatementName", RecordStore.text(dept, "name"));
                    }
                    return info;
                }
            }
            throw new EndpointTable.StubFailure("没有可切换的公司");
        }
    }

    /**
     * switchDept.app / switchAgency.app: the caller in another of its departments (deptId, one of
     * the user's depatementList) or organisations (companyList); answers the user with it (and
     * the departments marked anew: the one now in, the others to switch to).
     */
    public static class SwitchDept implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            String id = params.get("deptId");
            boolean org = "org".equals(EndpointTable.str(row, "kind", "dept"));
            String listField = org ? "companyList" : "depatementList";
            synchronized (store) {
                JsonElement list = user.get(listField);
                if (list != null && list.isJsonArray()) {
                    for (JsonElement e : list.getAsJsonArray()) {
                        JsonObject item = e.getAsJsonObject();
                        if (RecordStore.text(item, "id").equals(id)) {
                            JsonObject info = userAnswer(user, params);
                            info.addProperty(org ? "orgId" : "depatementId", id);
                            info.addProperty(org ? "orgName" : "depatementName", RecordStore.text(item, "name"));
                            if (!org) {
                                for (JsonElement d : info.getAsJsonArray(listField)) {
                                    // "000" the department the user is now in, "001" the others to switch to
                                    d.getAsJsonObject().addProperty("defaultDept", RecordStore.text(d.getAsJsonObject(), "id").equals(id) ? "000" : "001");
                                }
                            }
                            return info;
                        }
                    }
                }
            }
            throw new EndpointTable.StubFailure(org ? "机构不存在" : "部门不存在");
        }
    }

    // ------------------------------------------------------------------ verification codes

    /**
     * sendCode.app: a new 6-digit code for the account (mobileNo: a phone or an e-mail), kept in
     * more_verify_codes as an SMS or mail would carry it.
     */
    public static class SendCode implements EndpointTable.Handler {
        private final Random random = new Random();

        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            String account = params.get("mobileNo");
            if (account == null || account.trim().isEmpty()) {
                throw new EndpointTable.StubFailure("请输入手机号码或邮箱");
            }
            JsonObject code = new JsonObject();
            code.addProperty("account", account.trim());
            code.addProperty("code", String.format("%06d", random.nextInt(1000000)));
            code.addProperty("num", params.get("num"));
            store.save("more_verify_codes", code);
            return null;
        }
    }

    /** Whether the code is the newest one sent to the account. */
    static boolean codeMatches(RecordStore store, String account, String code) {
        synchronized (store) {
            for (JsonObject sent : store.collection("more_verify_codes")) {
                if (RecordStore.text(sent, "account").equals(account)) {
                    return RecordStore.text(sent, "code").equals(code);
                }
            }
        }
        return false;
    }

    /** checkCode.app: validateCode must be the newest code sent to mobileNo. */
    public static class CheckCode implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            if (!codeMatches(store, params.get("mobileNo"), params.get("validateCode"))) {
                throw new EndpointTable.StubFailure("验证码错误");
            }
            return null;
        }
    }

    /** The user whose account, phone or e-mail this is. */
    static JsonObject userByAccount(RecordStore store, String account) {
        for (String field : new String[]{"account", "mobileNo", "email"}) {
            JsonObject user = store.find("users", field, account);
            if (user != null) {
                return user;
            }
        }
        return null;
    }

    /**
     * forgetPassword.app: with the code sent to mobileNo, the user of that phone or e-mail gets
     * the new password (repsw, RSA-encrypted as at login).
     */
    public static class ResetPassword implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            String account = params.get("mobileNo");
            if (!codeMatches(store, account, params.get("validateCode"))) {
                throw new EndpointTable.StubFailure("验证码错误");
            }
            synchronized (store) {
                JsonObject owner = userByAccount(store, account);
                if (owner == null) {
                    throw new EndpointTable.StubFailure("账号不存在");
                }
                owner.addProperty("password", Passwords.decrypt(params.get("repsw")));
                owner.addProperty("isUpdatePw", false);
            }
            return new JsonObject();
        }
    }

    /** editPassword.app: oldPwd must be the caller's password; newPwd becomes it (both RSA). */
    public static class EditPassword implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                if (!RecordStore.text(user, "password").equals(Passwords.decrypt(params.get("oldPwd")))) {
                    throw new EndpointTable.StubFailure("原密码错误");
                }
                user.addProperty("password", Passwords.decrypt(params.get("newPwd")));
                user.addProperty("isUpdatePw", false);
            }
            return null;
        }
    }

    /**
     * forgetMobile.app: with the code sent to the new phone or e-mail, it becomes the caller's
     * (a phone is also the login account).
     */
    public static class ChangeAccount implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            String account = params.get("newMobileNo");
            if (!codeMatches(store, account, params.get("validateCode"))) {
                throw new EndpointTable.StubFailure("验证码错误");
            }
            synchronized (store) {
                JsonObject other = userByAccount(store, account);
                if (other != null && other != user) {
                    throw new EndpointTable.StubFailure("该账号已被使用");
                }
                if (account.contains("@")) {
                    user.addProperty("email", account);
                } else {
                    user.addProperty("mobileNo", account);
                    user.addProperty("account", account);
                }
            }
            return new JsonObject();
        }
    }

    // ------------------------------------------------------------------ authorised login

    /**
     * syAddAuth.app: the caller lets others log in as them: authObj "2" the company's employees
     * of authUser (ids) / authUserName, "1" an outside person, who gets an authorisation password
     * to log in with; from startTime to endTime, with the rights of authRange. Answers the login
     * account and that password.
     */
    public static class AddAuthorize implements EndpointTable.Handler {
        private final Random random = new Random();

        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            String obj = params.get("authObj");
            if (!"1".equals(obj) && (params.get("authUser") == null || params.get("authUser").isEmpty())) {
                throw new EndpointTable.StubFailure("请选择授权人员");
            }
            String start = params.get("startTime") == null ? "" : params.get("startTime");
            JsonObject auth = new JsonObject();
            auth.addProperty("userId", RecordStore.text(user, "userId"));
            auth.addProperty("userName", RecordStore.text(user, "name"));
            auth.addProperty("userLogo", RecordStore.text(user, "userLogo"));
            auth.addProperty("loginAccount", RecordStore.text(user, "account"));
            auth.addProperty("authObj", obj);
            auth.addProperty("authUser", "1".equals(obj) ? "" : params.get("authUser"));
            auth.addProperty("authUserName", "1".equals(obj) ? "外部人员" : params.get("authUserName"));
            auth.addProperty("authPassword", String.format("%08d", random.nextInt(100000000)));
            auth.addProperty("startTime", start);
            auth.addProperty("endTime", params.get("endTime"));
            auth.addProperty("authRange", params.get("authRange"));
            String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA).format(new java.util.Date());
            // to the minute: live from the minute it starts
            auth.addProperty("status", start.substring(0, Math.min(16, start.length())).compareTo(now) > 0 ? "3" : "2");
            JsonObject saved = store.save("more_authorizations", auth);
            JsonObject answer = new JsonObject();
            answer.addProperty("id", RecordStore.text(saved, "id"));
            answer.addProperty("loginAccount", RecordStore.text(saved, "loginAccount"));
            answer.addProperty("authPassword", RecordStore.text(saved, "authPassword"));
            return answer;
        }
    }

    /**
     * addOrUpdateWfProxy.app: a delegation of approvals, new or edited (id). It keeps its type's
     * name as the app's 授权业务 choice names it (1 all, 0 bills, 2 business models, 3 car use),
     * the proxies of wfProxyDetailList (JSON) and, for bills and business models, the forms of
     * formId (ids of the content options, comma-separated). Answers the id.
     */
    public static class SaveWfProxy implements EndpointTable.Handler {
        private static final String[] TYPE_NAMES = {"单据", "所有业务", "业务建模", "即时用车"};

        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            String type = params.get("businessType") == null ? "" : params.get("businessType");
            int typeIndex = CircleHandlers.toInt(type, -1);
            if (typeIndex < 0 || typeIndex >= TYPE_NAMES.length) {
                throw new EndpointTable.StubFailure("请选择授权业务");
            }
            JsonArray proxies = new JsonArray();
            for (JsonElement e : new JsonParser().parse(params.get("wfProxyDetailList")).getAsJsonArray()) {
                JsonObject proxy = new JsonObject();
                proxy.addProperty("proxyId", RecordStore.text(e.getAsJsonObject(), "proxyUser"));
                proxy.addProperty("proxyName", RecordStore.text(e.getAsJsonObject(), "proxyName"));
                proxies.add(proxy);
            }
            synchronized (store) {
                JsonObject delegation = new JsonObject();
                String id = params.get("id");
                if (id == null || id.isEmpty() || store.find("more_wf_proxies", "id", id) == null) {
                    delegation.addProperty("userId", RecordStore.text(user, "userId"));
                    delegation.addProperty("enable", "000");
                    delegation.addProperty("createTime", EndpointTable.now());
                } else {
                    delegation.addProperty("id", id);
                }
                delegation.addProperty("businessType", type);
                delegation.addProperty("businessTypeName", TYPE_NAMES[typeIndex]);
                delegation.add("formList", forms(store, "0".equals(type) || "2".equals(type) ? params.get("formId") : null));
                delegation.add("proxyList", proxies);
                delegation.addProperty("startDate", params.get("startDate"));
                delegation.addProperty("endDate", params.get("endDate"));
                return new com.google.gson.JsonPrimitive(RecordStore.text(store.save("more_wf_proxies", delegation), "id"));
            }
        }

        /** The forms of these content option ids, each with its name from the options. */
        private static JsonArray forms(RecordStore store, String ids) {
            JsonArray forms = new JsonArray();
            if (ids == null || ids.isEmpty()) {
                return forms;
            }
            for (String formId : ids.split(",")) {
                JsonObject form = new JsonObject();
                form.addProperty("formId", formId);
                for (JsonObject option : store.collection("more_content_options")) {
                    for (JsonElement node : ModelHandlers.array(option, "nodes")) {
                        if (formId.equals(RecordStore.text(node.getAsJsonObject(), "id"))) {
                            form.addProperty("formName", RecordStore.text(node.getAsJsonObject(), "name"));
                        }
                    }
                }
                forms.add(form);
            }
            return forms;
        }
    }

    /**
     * syQueryAuthMe.app: the authorisations given to the caller (one of authUser), a page of
     * them.
     */
    public static class AuthorizedToMe implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            JsonArray records = new JsonArray();
            synchronized (store) {
                for (JsonObject auth : store.collection("more_authorizations")) {
                    if (Arrays.asList(RecordStore.text(auth, "authUser").split(",")).contains(RecordStore.text(user, "userId"))) {
                        records.add(auth.deepCopy());
                    }
                }
            }
            JsonObject page = new JsonObject();
            page.add("records", records);
            page.addProperty("total", records.size());
            page.addProperty("hasNext", false);
            return page;
        }
    }

    /**
     * The user an authorisation lets log in (for loginAction.app with oldUserId): the grantor of
     * a live authorisation ("2") with this account and authorisation password, given to the
     * user oldUserId (or to outside persons); null when there is none. The login goes into the
     * grant's log (more_authorization_logs): who, on what device (machineType), when.
     */
    public static JsonObject authorizedLogin(RecordStore store, String account, String authPassword, String oldUserId,
            String device) {
        synchronized (store) {
            for (JsonObject auth : store.collection("more_authorizations")) {
                if (!"2".equals(RecordStore.text(auth, "status"))
                        || !RecordStore.text(auth, "loginAccount").equals(account)
                        || !RecordStore.text(auth, "authPassword").equals(authPassword)) {
                    continue;
                }
                if ("1".equals(RecordStore.text(auth, "authObj"))
                        || Arrays.asList(RecordStore.text(auth, "authUser").split(",")).contains(oldUserId)) {
                    JsonObject log = new JsonObject();
                    log.addProperty("authPassword", authPassword);
                    log.addProperty("userName", RecordStore.text(store.find("users", "userId", oldUserId), "name"));
                    log.addProperty("deviceType", device);
                    log.addProperty("loginTime", EndpointTable.now());
                    store.save("more_authorization_logs", log);
                    return store.find("users", "userId", RecordStore.text(auth, "userId"));
                }
            }
        }
        return null;
    }

    /**
     * queryRemindConfigList.app: the caller's reminders (more_reminds) by kind of taskType: 0
     * daily to-dos (taskList), 1 trips (travelList), 2 expense limits (reimbursementList), 3
     * attendance (attList), 4 tasks (mdTaskList).
     */
    public static class Reminders implements EndpointTable.Handler {
        private static final String[] LISTS = {"taskList", "travelList", "reimbursementList", "attList", "mdTaskList"};

        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            JsonObject answer = new JsonObject();
            for (String list : LISTS) {
                answer.add(list, new JsonArray());
            }
            synchronized (store) {
                for (JsonObject remind : store.collection("more_reminds")) {
                    if (!RecordStore.text(remind, "userId").equals(RecordStore.text(user, "userId"))) {
                        continue;
                    }
                    int type = CircleHandlers.toInt(RecordStore.text(remind, "taskType"), 0);
                    answer.getAsJsonArray(LISTS[Math.max(0, Math.min(type, LISTS.length - 1))]).add(remind.deepCopy());
                }
            }
            return answer;
        }
    }

    // ------------------------------------------------------------------ company data lookup

    /**
     * queryTYC.app (tycType, reqTycData: JSON): the company data service, answered from the seed
     * companies of tyc_companies. tycType 353 searches by name (word); 365 is one company's
     * profile (name): its facts, staff and the data classes it offers; any other type is one of
     * the company's data lists (id or name), stored under details by type, a page (pageNum) of
     * it, or, stored there as one object, that record itself.
     */
    public static class CompanyData implements EndpointTable.Handler {
        private static final int PAGE = 20;

        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            String type = params.get("tycType");
            JsonObject request = new JsonObject();
            String text = params.get("reqTycData");
            if (text != null && !text.trim().isEmpty()) {
                JsonElement parsed = new JsonParser().parse(text);
                if (parsed.isJsonObject()) {
                    request = parsed.getAsJsonObject();
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("enCreateTime", EndpointTable.now());
            synchronized (store) {
                if ("353".equals(type)) {
                    String word = RecordStore.text(request, "word");
                    JsonArray items = new JsonArray();
                    for (JsonObject company : store.collection("tyc_companies")) {
                        if (!word.isEmpty() && RecordStore.text(company, "name").contains(word)) {
                            JsonObject item = new JsonObject();
                            item.addProperty("id", RecordStore.text(company, "id"));
                            item.addProperty("name", RecordStore.text(company, "name"));
                            item.addProperty("legalPersonName", RecordStore.text(company.getAsJsonObject("base"), "legalPersonName"));
                            item.addProperty("creditCode", RecordStore.text(company.getAsJsonObject("base"), "creditCode"));
                            items.add(item);
                        }
                    }
                    JsonObject result = new JsonObject();
                    result.addProperty("total", items.size());
                    result.add("items", items);
                    answer.add("tycResult", result);
                    return answer;
                }
                JsonObject company = null;
                for (JsonObject c : store.collection("tyc_companies")) {
                    if (RecordStore.text(c, "id").equals(RecordStore.text(request, "id"))
                            || RecordStore.text(c, "name").equals(RecordStore.text(request, "name"))) {
                        company = c;
                        break;
                    }
                }
                if (company == null) {
                    throw new EndpointTable.StubFailure("未查询到该企业信息");
                }
                if ("365".equals(type)) {
                    answer.addProperty("businessId", "");
                    answer.add("tycResult", company.getAsJsonObject("base").deepCopy());
                    answer.add("classifyData", ModelHandlers.array(company, "classifyData").deepCopy());
                    return answer;
                }
                JsonObject details = company.has("details") ? company.getAsJsonObject("details") : new JsonObject();
                if (details.has(type) && details.get(type).isJsonObject()) {
                    answer.add("tycResult", details.get(type).deepCopy());   // a one-record class (436, 453)
                    return answer;
                }
                JsonArray all = details.has(type) ? details.getAsJsonArray(type) : new JsonArray();
                int pageNum = Math.max(1, CircleHandlers.toInt(RecordStore.text(request, "pageNum"), 1));
                JsonArray items = new JsonArray();
                for (int i = (pageNum - 1) * PAGE; i < Math.min(all.size(), pageNum * PAGE); i++) {
                    items.add(all.get(i).deepCopy());
                }
                JsonObject result = new JsonObject();
                result.addProperty("total", all.size());
                result.add("items", items);
                answer.add("tycResult", result);
                return answer;
            }
        }
    }

    // ------------------------------------------------------------------ my services

    /**
     * queryMyMdBusinessList.app: the business records the caller made (model_records), newest
     * first, a page (pageNo, pageSize) of them, as the service list shows them; searchText
     * narrows them by title or template.
     */
    public static class MyServices implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            java.util.List<JsonObject> mine = new java.util.ArrayList<>();
            String search = params.get("searchText");
            synchronized (store) {
                for (JsonObject record : store.collection("model_records")) {
                    if (!RecordStore.text(record, "createId").equals(RecordStore.text(user, "userId"))) {
                        continue;
                    }
                    String summary = RecordStore.text(record, "name").isEmpty()
                            ? RecordStore.text(record, "templateName") : RecordStore.text(record, "name");
                    if (search != null && !search.isEmpty() && !summary.contains(search)
                            && !RecordStore.text(record, "templateName").contains(search)) {
                        continue;
                    }
                    JsonObject item = new JsonObject();
                    item.addProperty("id", RecordStore.text(record, "id"));
                    item.addProperty("code", RecordStore.text(record, "billNo"));
                    item.addProperty("summary", summary);
                    item.addProperty("templateId", RecordStore.text(record, "templateId"));
                    item.addProperty("templateName", RecordStore.text(record, "templateName"));
                    // the template's icon, by the name the model screens give it
                    JsonObject template = store.find("model_templates", "id", RecordStore.text(record, "templateId"));
                    if (template != null && !RecordStore.text(template, "icon").isEmpty()) {
                        item.addProperty("icon", "zicon_model_template_edit_" + RecordStore.text(template, "icon"));
                    }
                    item.addProperty("billStatusName", RecordStore.text(record, "billStatusName"));
                    item.addProperty("createTime", RecordStore.text(record, "createTime"));
                    item.addProperty("type", "2");
                    mine.add(item);
                }
            }
            mine.sort((a, b) -> RecordStore.text(b, "createTime").compareTo(RecordStore.text(a, "createTime")));
            int pageNo = Math.max(1, CircleHandlers.toInt(params.get("pageNo"), 1));
            int pageSize = CircleHandlers.toInt(params.get("pageSize"), mine.size());
            int from = Math.min((pageNo - 1) * pageSize, mine.size());
            int to = Math.min(from + pageSize, mine.size());
            JsonArray records = new JsonArray();
            for (JsonObject item : mine.subList(from, to)) {
                records.add(item);
            }
            JsonObject page = new JsonObject();
            page.add("records", records);
            page.addProperty("total", mine.size());
            page.addProperty("pageNo", pageNo);
            page.addProperty("pageSize", pageSize);
            page.addProperty("hasNext", to < mine.size());
            return page;
        }
    }

    /** The app's RSA passwords (assets/public_key.pem), read with the stand-in's private key. */
    static final class Passwords {
        private static PrivateKey key;

        private Passwords() {
        }

        static synchronized String decrypt(String text) {
            if (text == null) {
                return "";
            }
            try {
                if (key == null) {
                    String pem = StubServer.Data.locate().read("private_key", ".pem");
                    byte[] der = Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", ""));
                    key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
                }
                byte[] cipherText = Base64.getMimeDecoder().decode(text);
                if (cipherText.length == 0 || cipherText.length % 128 != 0) {
                    return text;
                }
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.DECRYPT_MODE, key);
                ByteArrayOutputStream plain = new ByteArrayOutputStream();
                for (int i = 0; i < cipherText.length; i += 128) {
                    plain.write(cipher.doFinal(Arrays.copyOfRange(cipherText, i, i + 128)));
                }
                return new String(plain.toByteArray(), StandardCharsets.UTF_8);
            } catch (Exception e) {
                return text;
            }
        }
    }

    /**
     * saveUserLogo.app (fileCode: the uploaded picture, type 000 the photo): the caller's photo
     * (userLogo) becomes that file; answers the file code.
     */
    public static class UserLogo implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            String code = params.get("fileCode");
            if (code == null || code.isEmpty()) {
                throw new EndpointTable.StubFailure("请先上传头像");
            }
            synchronized (store) {
                user.addProperty("userLogo", code);
            }
            return new com.google.gson.JsonPrimitive(code);
        }
    }

    /**
     * ptJoin.app (id: the record's businessKey, templateId), a notice's "entry" button: the caller
     * joins the theme record (joinUser); answers the record.
     */
    public static class JoinTheme implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                for (JsonObject record : store.collection(ThemeHandlers.RECORDS)) {
                    if (RecordStore.text(record, "businessKey").equals(params.get("id"))
                            && RecordStore.text(record, "templateId").equals(params.get("templateId"))) {
                        JsonArray joined = record.has("joinUser") ? record.getAsJsonArray("joinUser") : new JsonArray();
                        for (JsonElement e : joined) {
                            if (RecordStore.text(e.getAsJsonObject(), "id").equals(RecordStore.text(user, "userId"))) {
                                throw new EndpointTable.StubFailure("您已加入");
                            }
                        }
                        JsonObject me = new JsonObject();
                        me.addProperty("id", RecordStore.text(user, "userId"));
                        me.addProperty("name", RecordStore.text(user, "name"));
                        joined.add(me);
                        record.add("joinUser", joined);
                        return record.deepCopy();
                    }
                }
            }
            throw new EndpointTable.StubFailure("数据不存在");
        }
    }
}
