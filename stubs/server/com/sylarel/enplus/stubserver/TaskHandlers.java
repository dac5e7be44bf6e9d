package com.sylarel.enplus.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The task endpoints of the company-server stand-in (my tasks, the task calendar, task groups).
 * <p>
 * Tasks are the records of {@code task_tasks}: name, startTime/endTime ("yyyy-MM-dd HH:mm:ss"),
 * completeFlag ("0" finished, "1" not), progress_progressStatus (1 未开始, 2 已完成, 3 已延期,
 * 4 逾期完成, 6 进行中), the people lists createId / principal / cc (each [{id, name}]) and
 * {@code customGroups}, the ids of the user's own groups ({@code task_groups}: name, userId, sort)
 * the task is filed under. A seed task may give its times relative to today instead
 * ({@code startOffset}/{@code startAt}, {@code endOffset}/{@code endAt}: days from today and
 * "HH:mm"); they are turned into times of the day the collection is read on (again after
 * midnight). A user sees the tasks naming them as creator, principal or cc.
 * <p>
 * Filters come as JSON lists of {nameVariable, value, colType} (conditionFields, appFilterFields,
 * filterFields): completeFlag must equal the value, name / searchText must contain it.
 */
public class TaskHandlers {

    static final String TASKS = "task_tasks";
    static final String GROUPS = "task_groups";
    static final String TEMPLATES = "task_templates";

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private TaskHandlers() {
    }

    // ---------------------------------------------------------------- endpoints

    /** mdMyTaskList.app (pageNo, pageSize, conditionFields, appFilterFields): a page of my tasks. */
    public static class MyTasks implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            synchronized (store) {
                List<JsonObject> tasks = visible(store, user, filters(params, "conditionFields", "appFilterFields"));
                return page(tasks, params.get("pageNo"), params.get("pageSize"));
            }
        }
    }

    /**
     * mdTaskCalendarList.app (searchValue a day "yyyy-MM-dd" or a month "yyyy-MM", filterFields):
     * the tasks running on that day (or within that month).
     */
    public static class CalendarTasks implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            synchronized (store) {
                String value = str(params.get("searchValue"));
                String first = value.length() >= 10 ? value.substring(0, 10) : value + "-01";
                String last = value.length() >= 10 ? first : lastDayOfMonth(value);
                JsonArray out = new JsonArray();
                for (JsonObject task : visible(store, user, filters(params, "filterFields"))) {
                    if (runsWithin(task, first, last)) {
                        out.add(task.deepCopy());
                    }
                }
                return out;
            }
        }
    }

    /** mdTaskCalendarCount.app (curMonth "yyyy-MM" or "yyyyMM", filterFields): the month's days with tasks. */
    public static class CalendarDots implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            synchronized (store) {
                String month = str(params.get("curMonth")).replace("-", "");
                JsonArray out = new JsonArray();
                if (month.length() < 6) {
                    return out;
                }
                month = month.substring(0, 4) + "-" + month.substring(4, 6);
                List<JsonObject> tasks = visible(store, user, filters(params, "filterFields"));
                String last = lastDayOfMonth(month);
                int days = Integer.parseInt(last.substring(8));
                for (int d = 1; d <= days; d++) {
                    String day = month + (d < 10 ? "-0" : "-") + d;
                    for (JsonObject task : tasks) {
                        if (runsWithin(task, day, day)) {
                            JsonObject dot = new JsonObject();
                            dot.addProperty("curDay", day);
                            out.add(dot);
                            break;
                        }
                    }
                }
                return out;
            }
        }
    }

    /**
     * mdTaskInfoEdit.app (id, templateId, editInfo JSON): the edited fields are written to the task.
     * A changed completeFlag moves its progress: finished is 已完成 (逾期完成 after the end time) at
     * this moment, reopened is 进行中, 未开始 or 已延期 by its times. Only its creator or principal
     * may edit it.
     */
    public static class EditTask implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject task = task(store, params.get("id"));
                String me = RecordStore.text(user, "userId");
                if (!names(task, "createId", me) && !names(task, "principal", me)) {
                    throw new EndpointTable.StubFailure("只有任务的创建人或负责人可以修改任务");
                }
                JsonObject edit = object(params.get("editInfo"));
                for (Map.Entry<String, JsonElement> e : edit.entrySet()) {
                    if (!"id".equals(e.getKey())) {
                        task.add(e.getKey(), e.getValue());
                    }
                }
                if (edit.has("completeFlag")) {
                    String now = new SimpleDateFormat(TIME, Locale.CHINA).format(new Date());
                    String end = RecordStore.text(task, "endTime");
                    boolean late = !end.isEmpty() && end.compareTo(now) < 0;
                    if ("0".equals(RecordStore.text(task, "completeFlag"))) {
                        task.addProperty("progress_progressStatus", late ? "4" : "2");
                        task.addProperty("progress_operationTime", now);
                    } else {
                        task.addProperty("progress_progressStatus",
                                late ? "3" : RecordStore.text(task, "startTime").compareTo(now) > 0 ? "1" : "6");
                    }
                }
                task.addProperty("modifyTime", new SimpleDateFormat(TIME, Locale.CHINA).format(new Date()));
                return new JsonObject();
            }
        }
    }

    /**
     * mdTaskGroupColList.app (groupType, groupField, pageNo, pageSize, conditionFields): a page of
     * groups, each with its first tasks ({@code dataInfo}, a page).
     */
    public static class GroupColumns implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            synchronized (store) {
                List<JsonObject> tasks = visible(store, user, filters(params, "conditionFields"));
                List<JsonObject> groups = new ArrayList<>();
                for (Map.Entry<JsonObject, List<JsonObject>> e
                        : grouped(store, user, params.get("groupType"), params.get("groupField"), tasks).entrySet()) {
                    JsonObject group = e.getKey().deepCopy();
                    group.add("dataInfo", page(e.getValue(), "1", "10"));
                    groups.add(group);
                }
                return page(groups, params.get("pageNo"), params.get("pageSize"));
            }
        }
    }

    /**
     * mdTaskGroupDataList.app (groupType, groupField: the field, groupId: the group, pageNo,
     * pageSize, conditionFields): a page of the tasks of one group.
     */
    public static class GroupTasks implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            synchronized (store) {
                List<JsonObject> tasks = visible(store, user, filters(params, "conditionFields"));
                String groupId = str(params.get("groupId"));
                for (Map.Entry<JsonObject, List<JsonObject>> e
                        : grouped(store, user, params.get("groupType"), params.get("groupField"), tasks).entrySet()) {
                    if (groupId.equals(RecordStore.text(e.getKey(), "id"))) {
                        return page(e.getValue(), params.get("pageNo"), params.get("pageSize"));
                    }
                }
                return page(new ArrayList<JsonObject>(), params.get("pageNo"), params.get("pageSize"));
            }
        }
    }

    /** mdTaskGroupListAll.app (groupType, groupField): every group of that kind, without tasks. */
    public static class AllGroups implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            synchronized (store) {
                JsonArray out = new JsonArray();
                List<JsonObject> tasks = visible(store, user, new ArrayList<String[]>());
                for (JsonObject group : grouped(store, user, params.get("groupType"), params.get("groupField"), tasks).keySet()) {
                    out.add(group.deepCopy());
                }
                return out;
            }
        }
    }

    /** mdAddCustomGroup.app (name): a new group of the user's own, placed last. */
    public static class AddGroup implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                String name = str(params.get("name")).trim();
                if (name.isEmpty()) {
                    throw new EndpointTable.StubFailure("请输入名称！");
                }
                List<JsonObject> mine = customGroups(store, user);
                for (JsonObject g : mine) {
                    if (name.equals(RecordStore.text(g, "name"))) {
                        throw new EndpointTable.StubFailure("分组名称已存在");
                    }
                }
                JsonObject group = new JsonObject();
                group.addProperty("name", name);
                group.addProperty("userId", RecordStore.text(user, "userId"));
                group.addProperty("sort", mine.isEmpty() ? 1 : sort(mine.get(mine.size() - 1)) + 1);
                store.save(GROUPS, group);
                JsonObject out = new JsonObject();
                out.addProperty("id", RecordStore.text(group, "id"));
                return out;
            }
        }
    }

    /** mdEditCustomGroup.app (id, name, viewType): renames one of the user's groups. */
    public static class RenameGroup implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject group = ownGroup(store, user, params.get("id"));
                String name = str(params.get("name")).trim();
                if (name.isEmpty()) {
                    throw new EndpointTable.StubFailure("请输入名称！");
                }
                group.addProperty("name", name);
                return new JsonObject();
            }
        }
    }

    /** mdDeleteCustomGroup.app (id): deletes one of the user's groups; its tasks leave it. */
    public static class DeleteGroup implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject group = ownGroup(store, user, params.get("id"));
                String id = RecordStore.text(group, "id");
                for (JsonObject task : tasks(store)) {
                    leave(task, id);
                }
                store.delete(GROUPS, Collections.singletonList(id));
                return new JsonObject();
            }
        }
    }

    /**
     * mdCustomGroupSort.app (ids "moved,other", direction): after a drag the moved group stands
     * just before the other one (direction "000", it reached the top) or just after it ("001").
     */
    public static class SortGroups implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                String[] ids = str(params.get("ids")).split(",");
                if (ids.length != 2) {
                    throw new EndpointTable.StubFailure("缺少参数 ids");
                }
                JsonObject moved = ownGroup(store, user, ids[0]);
                JsonObject other = ownGroup(store, user, ids[1]);
                List<JsonObject> order = customGroups(store, user);
                order.remove(moved);
                int at = order.indexOf(other) + ("000".equals(params.get("direction")) ? 0 : 1);
                order.add(at, moved);
                for (int i = 0; i < order.size(); i++) {
                    order.get(i).addProperty("sort", i + 1);
                }
                return new JsonObject();
            }
        }
    }

    /** mdMoveCustomGroupData.app (id, sourceGroupId, destGroupId): files the task under another group. */
    public static class MoveTask implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject task = task(store, params.get("id"));
                String dest = str(params.get("destGroupId"));
                if (!dest.isEmpty()) {
                    ownGroup(store, user, dest);
                }
                leave(task, str(params.get("sourceGroupId")));
                if (!dest.isEmpty()) {
                    JsonArray groups = task.has("customGroups") ? task.getAsJsonArray("customGroups") : new JsonArray();
                    if (!contains(groups, dest)) {
                        groups.add(dest);
                    }
                    task.add("customGroups", groups);
                }
                return new JsonObject();
            }
        }
    }

    /** mdSearchPowerInfo.app (templateId): "0" when the user may create records of the template. */
    public static class Power implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            synchronized (store) {
                JsonObject template = store.find(TEMPLATES, "id", params.get("templateId"));
                return new com.google.gson.JsonPrimitive(template != null && !"0".equals(RecordStore.text(template, "addRight")) ? "0" : "1");
            }
        }
    }

    // ---------------------------------------------------------------- rules

    /** The tasks, their relative seed times turned into times of the day they are read on. */
    static List<JsonObject> tasks(RecordStore store) {
        List<JsonObject> tasks = store.collection(TASKS);
        String today = at(0, "").substring(0, 10);
        for (JsonObject task : tasks) {
            if (task.has("createId") && task.get("createId").isJsonPrimitive()) {
                // a task the app's form made (mdSubmitData.app names its creator by id)
                JsonObject creator = new JsonObject();
                creator.addProperty("id", RecordStore.text(task, "createId"));
                creator.addProperty("name", RecordStore.text(task, "createName"));
                JsonArray creators = new JsonArray();
                creators.add(creator);
                task.add("createId", creators);
            }
            if (task.has("startOffset") && !today.equals(RecordStore.text(task, "seedDay"))) {
                task.addProperty("seedDay", today);
                task.addProperty("startTime", at(task.get("startOffset").getAsInt(), RecordStore.text(task, "startAt")));
                task.addProperty("endTime", at(task.get("endOffset").getAsInt(), RecordStore.text(task, "endAt")));
                if ("0".equals(RecordStore.text(task, "completeFlag"))) {
                    task.addProperty("progress_operationTime", RecordStore.text(task, "endTime"));
                }
            }
        }
        return tasks;
    }

    private static JsonObject task(RecordStore store, String id) throws EndpointTable.StubFailure {
        tasks(store);
        JsonObject task = store.find(TASKS, "id", id);
        if (task == null) {
            throw new EndpointTable.StubFailure("任务不存在");
        }
        return task;
    }

    /** The user's tasks (creator, principal or cc) that pass the filters, latest end first. */
    static List<JsonObject> visible(RecordStore store, JsonObject user, List<String[]> filters) {
        String me = RecordStore.text(user, "userId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject task : tasks(store)) {
            if ((names(task, "createId", me) || names(task, "principal", me) || names(task, "cc", me))
                    && passes(task, filters)) {
                out.add(task);
            }
        }
        Collections.sort(out, (a, b) -> RecordStore.text(b, "endTime").compareTo(RecordStore.text(a, "endTime")));
        return out;
    }

    static boolean passes(JsonObject task, List<String[]> filters) {
        for (String[] f : filters) {
            String field = f[0];
            String value = f[1];
            if (value.isEmpty()) {
                continue;
            }
            if ("name".equals(field) || "searchText".equals(field)) {
                if (!RecordStore.text(task, "name").contains(value)) {
                    return false;
                }
            } else if (!value.equals(RecordStore.text(task, field))) {
                return false;
            }
        }
        return true;
    }

    /** The conditions of the parameters that hold JSON condition lists, as {nameVariable, value}. */
    static List<String[]> filters(Map<String, String> params, String... keys) {
        List<String[]> out = new ArrayList<>();
        for (String key : keys) {
            String text = params.get(key);
            if (text == null || text.trim().isEmpty() || "null".equals(text.trim())) {
                continue;
            }
            String decoded = text;
            if (!text.trim().startsWith("[")) {
                try {
                    decoded = java.net.URLDecoder.decode(text, "UTF-8");
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
            JsonElement parsed = new JsonParser().parse(decoded);
            if (!parsed.isJsonArray()) {
                continue;
            }
            for (JsonElement e : parsed.getAsJsonArray()) {
                if (e.isJsonObject()) {
                    out.add(new String[]{RecordStore.text(e.getAsJsonObject(), "nameVariable"),
                            RecordStore.text(e.getAsJsonObject(), "value")});
                }
            }
        }
        return out;
    }

    /** Whether the task's time span meets the days first..last ("yyyy-MM-dd"). */
    static boolean runsWithin(JsonObject task, String first, String last) {
        String start = RecordStore.text(task, "startTime");
        String end = RecordStore.text(task, "endTime");
        String from = start.length() >= 10 ? start.substring(0, 10) : end;
        String to = end.length() >= 10 ? end.substring(0, 10) : from;
        return !from.isEmpty() && from.compareTo(last) <= 0 && to.compareTo(first) >= 0;
    }

    /**
     * The groups of a kind with their tasks, in order: 1 by my role (负责的, 创建的, 抄送的),
     * 2 by state (未完成 "1", 已完成 "0"), 3/4 by the values of the task field groupField (lists
     * of {id, name}), 5 my own groups by their sort, then 未分组 (id "") for tasks in none.
     */
    static Map<JsonObject, List<JsonObject>> grouped(RecordStore store, JsonObject user, String type,
                                                     String field, List<JsonObject> tasks) {
        Map<JsonObject, List<JsonObject>> out = new LinkedHashMap<>();
        String me = RecordStore.text(user, "userId");
        if ("1".equals(type)) {
            String[][] roles = {{"principal", "我负责的"}, {"createId", "我创建的"}, {"cc", "抄送我的"}};
            for (String[] role : roles) {
                List<JsonObject> in = new ArrayList<>();
                for (JsonObject task : tasks) {
                    if (names(task, role[0], me)) {
                        in.add(task);
                    }
                }
                out.put(group(role[0], role[1]), in);
            }
        } else if ("2".equals(type)) {
            String[][] states = {{"1", "未完成"}, {"0", "已完成"}};
            for (String[] state : states) {
                List<JsonObject> in = new ArrayList<>();
                for (JsonObject task : tasks) {
                    if (state[0].equals(RecordStore.text(task, "completeFlag"))) {
                        in.add(task);
                    }
                }
                out.put(group(state[0], state[1]), in);
            }
        } else if ("5".equals(type)) {
            List<JsonObject> none = new ArrayList<>(tasks);
            for (JsonObject g : customGroups(store, user)) {
                String id = RecordStore.text(g, "id");
                List<JsonObject> in = new ArrayList<>();
                for (JsonObject task : tasks) {
                    if (task.has("customGroups") && contains(task.getAsJsonArray("customGroups"), id)) {
                        in.add(task);
                        none.remove(task);
                    }
                }
                out.put(group(id, RecordStore.text(g, "name")), in);
            }
            out.put(group("", "未分组"), none);
        } else if (field != null && !field.isEmpty()) {
            Map<String, JsonObject> byId = new LinkedHashMap<>();
            for (JsonObject task : tasks) {
                JsonElement values = task.get(field);
                if (values == null || !values.isJsonArray()) {
                    continue;
                }
                for (JsonElement v : values.getAsJsonArray()) {
                    if (!v.isJsonObject()) {
                        continue;
                    }
                    String id = RecordStore.text(v.getAsJsonObject(), "id");
                    JsonObject g = byId.get(id);
                    if (g == null) {
                        g = group(id, RecordStore.text(v.getAsJsonObject(), "name"));
                        byId.put(id, g);
                        out.put(g, new ArrayList<JsonObject>());
                    }
                    out.get(g).add(task);
                }
            }
        }
        return out;
    }

    /** The user's own groups, by their sort. */
    static List<JsonObject> customGroups(RecordStore store, JsonObject user) {
        String me = RecordStore.text(user, "userId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : store.collection(GROUPS)) {
            if (me.equals(RecordStore.text(g, "userId"))) {
                out.add(g);
            }
        }
        Collections.sort(out, (a, b) -> Integer.compare(sort(a), sort(b)));
        return out;
    }

    private static JsonObject ownGroup(RecordStore store, JsonObject user, String id) throws EndpointTable.StubFailure {
        JsonObject group = store.find(GROUPS, "id", id);
        if (group == null || !RecordStore.text(user, "userId").equals(RecordStore.text(group, "userId"))) {
            throw new EndpointTable.StubFailure("分组不存在");
        }
        return group;
    }

    private static int sort(JsonObject group) {
        try {
            return Integer.parseInt(RecordStore.text(group, "sort"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void leave(JsonObject task, String groupId) {
        if (!task.has("customGroups") || groupId.isEmpty()) {
            return;
        }
        JsonArray kept = new JsonArray();
        for (JsonElement e : task.getAsJsonArray("customGroups")) {
            if (!groupId.equals(e.getAsString())) {
                kept.add(e);
            }
        }
        task.add("customGroups", kept);
    }

    private static boolean contains(JsonArray ids, String id) {
        for (JsonElement e : ids) {
            if (id.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject group(String id, String name) {
        JsonObject g = new JsonObject();
        g.addProperty("id", id);
        g.addProperty("name", name);
        return g;
    }

    /** Whether the task's people list (createId, principal, cc) names the user. */
    static boolean names(JsonObject task, String list, String userId) {
        JsonElement people = task.get(list);
        if (people == null || !people.isJsonArray()) {
            return false;
        }
        for (JsonElement p : people.getAsJsonArray()) {
            if (p.isJsonObject() && userId.equals(RecordStore.text(p.getAsJsonObject(), "id"))) {
                return true;
            }
        }
        return false;
    }

    /** The records as the page BasePage reads (pageNo from 1; no size: all). */
    static JsonObject page(List<JsonObject> records, String pageNo, String pageSize) {
        return EndpointTable.page(records, Math.max(1, toInt(pageNo, 1)), toInt(pageSize, 0));
    }

    private static int toInt(String text, int otherwise) {
        try {
            return Integer.parseInt(str(text).trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static JsonObject object(String text) throws EndpointTable.StubFailure {
        String decoded = str(text);
        if (!decoded.trim().startsWith("{")) {
            try {
                decoded = java.net.URLDecoder.decode(decoded, "UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        JsonElement parsed = decoded.trim().isEmpty() ? null : new JsonParser().parse(decoded);
        if (parsed == null || !parsed.isJsonObject()) {
            throw new EndpointTable.StubFailure("缺少参数 editInfo");
        }
        return parsed.getAsJsonObject();
    }

    private static String at(int offsetDays, String hhmm) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offsetDays);
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
        return day + " " + (hhmm.isEmpty() ? "09:00" : hhmm) + ":00";
    }

    private static String lastDayOfMonth(String month) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM", Locale.CHINA).parse(month));
            c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
        } catch (ParseException e) {
            return month;
        }
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }
}
