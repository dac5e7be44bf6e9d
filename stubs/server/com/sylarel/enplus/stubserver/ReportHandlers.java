package com.sylarel.enplus.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The report and project endpoints of the company-server stand-in, the ones with rules of their
 * own. Reports are computed from the records the stand-in holds: the catalogue is
 * {@code report_classify} with the templates of {@code report_templates} (a template names its
 * records' collection as {@code sourceId}, its group field and its summed field); the user's common
 * reports are the refIds saveCommonData stored under type "3". Projects are {@code proj_schemes}
 * (members in userIds) and the stock-take counts {@code proj_stock_records} (schemeId, corpName,
 * createTime day, totals: surplus positive, loss negative).
 */
public class ReportHandlers {

    static final String CLASSIFY = "report_classify";
    static final String TEMPLATES = "report_templates";

    private ReportHandlers() {
    }

    /**
     * queryReportClassify.app: each classification with its templates; a template is common
     * (indexReportCommon "000", commonSorts its place) when the user's saved common reports hold
     * it, or, before the user saved any, when its seed says so.
     */
    public static class Classify implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            synchronized (store) {
                JsonObject common = BillHandlers.CommonData.find(store, user, "3");
                List<String> commonIds = new ArrayList<>();
                if (common != null && common.has("refIds")) {
                    for (JsonElement e : common.getAsJsonArray("refIds")) {
                        commonIds.add(e.getAsString());
                    }
                }
                JsonArray out = new JsonArray();
                List<JsonObject> classes = new ArrayList<>(store.collection(CLASSIFY));
                classes.sort((a, b) -> Integer.compare(FinanceHandlers.toInt(RecordStore.text(a, "sort"), 0),
                        FinanceHandlers.toInt(RecordStore.text(b, "sort"), 0)));
                for (JsonObject c : classes) {
                    JsonObject type = new JsonObject();
                    type.addProperty("id", RecordStore.text(c, "id"));
                    type.addProperty("name", RecordStore.text(c, "name"));
                    JsonArray templates = new JsonArray();
                    for (JsonObject t : store.collection(TEMPLATES)) {
                        if (!RecordStore.text(c, "id").equals(RecordStore.text(t, "classId"))) {
                            continue;
                        }
                        JsonObject item = t.deepCopy();
                        item.addProperty("className", RecordStore.text(c, "name"));
                        if (common != null) {
                            int at = commonIds.indexOf(RecordStore.text(t, "id"));
                            item.addProperty("indexReportCommon", at >= 0 ? "000" : "001");
                            item.addProperty("commonSorts", Math.max(at, 0));
                        }
                        templates.add(item);
                    }
                    type.add("templateList", templates);
                    out.add(type);
                }
                return out;
            }
        }
    }

    /** querySchemeList.app: the projects the user is a member of, newest first, a page. */
    public static class Projects implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject p : store.collection("proj_schemes")) {
                if (p.has("userIds") && p.getAsJsonArray("userIds").toString()
                        .contains("\"" + RecordStore.text(user, "userId") + "\"")) {
                    mine.add(p);
                }
            }
            mine.sort((a, b) -> RecordStore.text(b, "createTime").compareTo(RecordStore.text(a, "createTime")));
            return page(mine, params);
        }
    }

    /** querySellChartData.app (schemeId, dateRange "start,end"): each scheme's total per day. */
    public static class SellChart implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            return sums(store, params, true);
        }
    }

    /** querySellTableData.app (schemeId, dateRange): each scheme's total over the range. */
    public static class SellTable implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            return sums(store, params, false);
        }
    }

    /** queryRefCorpDetail.app (schemeId, createTime = the range): the scheme's counts by counterparty and day. */
    public static class RefCorpDetail implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            Map<String, String> p = new LinkedHashMap<>(params);
            p.put("dateRange", params.get("createTime"));
            JsonArray out = new JsonArray();
            Map<String, JsonObject> rows = new LinkedHashMap<>();
            for (JsonObject r : stock(store, p)) {
                String key = RecordStore.text(r, "corpName") + "|" + RecordStore.text(r, "createTime");
                JsonObject o = rows.get(key);
                if (o == null) {
                    o = new JsonObject();
                    o.addProperty("schemeId", RecordStore.text(r, "schemeId"));
                    o.addProperty("corpName", RecordStore.text(r, "corpName"));
                    o.addProperty("createTime", RecordStore.text(r, "createTime"));
                    o.addProperty("totals", 0);
                    rows.put(key, o);
                    out.add(o);
                }
                o.addProperty("totals", o.get("totals").getAsBigDecimal().add(FinanceHandlers.money(RecordStore.text(r, "totals"))));
            }
            return out;
        }
    }

    /**
     * queryReportConfig.app / queryReportTotalList.app (templateId): a detail report's (or a
     * summary's drill-down's) columns (fields: name, nameVariable =
     * the record's field) and its conditions (one per column, to narrow the records by value).
     */
    public static class DetailConfig implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            JsonObject t = template(store, params.get("templateId"));
            JsonArray fields = new JsonArray();
            if (t.has("columns")) {
                for (JsonElement c : t.getAsJsonArray("columns")) {
                    JsonObject col = c.getAsJsonObject();
                    JsonObject f = new JsonObject();
                    f.addProperty("id", RecordStore.text(col, "field"));
                    f.addProperty("name", RecordStore.text(col, "name"));
                    f.addProperty("alias", RecordStore.text(col, "name"));
                    f.addProperty("nameVariable", RecordStore.text(col, "field"));
                    f.addProperty("type", "1");
                    fields.add(f);
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("templateName", RecordStore.text(t, "name"));
            out.addProperty("dataType", RecordStore.text(t, "dataType"));
            out.add("fields", fields);
            out.add("conditions", new JsonArray());
            return out;
        }
    }

    /**
     * queryDetailReportResult.app / queryReportTotalDataPage.app (templateId, conditions, pageNo,
     * pageSize): the template's records, narrowed.
     */
    public static class DetailResult implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            JsonObject t = template(store, params.get("templateId"));
            JsonObject page = page(records(store, t, params.get("conditions")), params);
            JsonObject comm = new JsonObject();
            comm.addProperty("templateName", RecordStore.text(t, "name"));
            page.add("commParams", comm);
            page.addProperty("templateName", RecordStore.text(t, "name"));
            return page;
        }
    }

    /**
     * queryReportTotalConfig.app (templateId): a summary report's settings: its chart (a bar chart
     * of the summed field by the group field), no top-N, no conditions.
     */
    public static class TotalConfig implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            JsonObject t = template(store, params.get("templateId"));
            JsonObject out = new JsonObject();
            out.addProperty("isTop", "1");
            out.add("conditions", new JsonArray());
            out.add("fieldSort", new JsonArray());
            out.add("totalPicData", pictures(t));
            return out;
        }
    }

    /**
     * The template's chart as PicTypeDataBean reads it: a bar chart (type 1) whose x axis is the
     * group field and y axis the summed field, values shown, its sort config on the summed field
     * unsorted (the home's report widget sets its sort type); its bars are read from the table's
     * cells of those fields.
     */
    static JsonArray pictures(JsonObject t) {
        JsonObject pic = new JsonObject();
        pic.addProperty("id", RecordStore.text(t, "id") + "_pic");
        pic.addProperty("templateId", RecordStore.text(t, "id"));
        pic.addProperty("name", RecordStore.text(t, "sumAlias"));
        pic.addProperty("type", "1");
        pic.addProperty("valShow", "000");
        pic.add("xField", axis(RecordStore.text(t, "groupField"), RecordStore.text(t, "groupAlias"), "1"));
        pic.add("yField", axis(RecordStore.text(t, "sumField"), RecordStore.text(t, "sumAlias"), "2"));
        JsonObject sort = new JsonObject();
        sort.addProperty("nameVariable", RecordStore.text(t, "sumField"));
        sort.addProperty("sortType", "");
        pic.add("sortConfig", sort);
        JsonArray out = new JsonArray();
        out.add(pic);
        return out;
    }

    private static JsonObject axis(String field, String alias, String dataType) {
        JsonObject f = new JsonObject();
        f.addProperty("nameVariable", field);
        f.addProperty("name", alias);
        f.addProperty("alias", alias);
        f.addProperty("type", "1");
        f.addProperty("dataType", dataType);
        JsonArray data = new JsonArray();
        data.add(f);
        JsonObject axis = new JsonObject();
        axis.add("data", data);
        return axis;
    }

    /**
     * queryReportTotal.app (templateId, conditions): the template's records grouped by its group
     * field, its summed field added up per group, as a table (reportBean cells, x the row and y
     * the column): a title row (cell type 10), a row per group in order of first appearance (its
     * sum with the group as condition), a 合计 row; with the template's chart.
     */
    public static class Total implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            JsonObject t = template(store, params.get("templateId"));
            String group = RecordStore.text(t, "groupField");
            String sum = RecordStore.text(t, "sumField");
            Map<String, BigDecimal> sums = new LinkedHashMap<>();
            BigDecimal all = BigDecimal.ZERO;
            for (JsonObject r : records(store, t, params.get("conditions"))) {
                BigDecimal v = FinanceHandlers.money(RecordStore.text(r, sum));
                sums.merge(RecordStore.text(r, group), v, BigDecimal::add);
                all = all.add(v);
            }
            JsonArray cells = new JsonArray();
            cells.add(cell(0, 0, RecordStore.text(t, "groupAlias"), group, "10"));
            cells.add(cell(0, 1, RecordStore.text(t, "sumAlias"), sum, "10"));
            int x = 1;
            for (Map.Entry<String, BigDecimal> e : sums.entrySet()) {
                cells.add(cell(x, 0, e.getKey(), group, "2"));
                JsonObject value = cell(x, 1, FinanceHandlers.fmt(e.getValue()), sum, "2");
                // the group the sum is of: a bar's drill-down narrows the records to it
                JsonObject condition = new JsonObject();
                condition.addProperty("field", group);
                condition.addProperty("value", e.getKey());
                JsonArray conditions = new JsonArray();
                conditions.add(condition);
                value.add("conditions", conditions);
                cells.add(value);
                x++;
            }
            cells.add(cell(x, 0, "合计", "", "2"));
            cells.add(cell(x, 1, FinanceHandlers.fmt(all), sum, "2"));
            JsonObject reportBean = new JsonObject();
            reportBean.addProperty("totalRows", x + 1);
            reportBean.addProperty("totalCols", 2);
            reportBean.add("reportDataSourceBeanList", cells);
            JsonObject sumField = new JsonObject();
            sumField.addProperty("id", sum);
            sumField.addProperty("alias", RecordStore.text(t, "sumAlias"));
            sumField.addProperty("name", RecordStore.text(t, "sumAlias"));
            sumField.addProperty("nameVariable", sum);
            JsonArray sumFields = new JsonArray();
            sumFields.add(sumField);
            JsonObject totalData = new JsonObject();
            totalData.add("reportBean", reportBean);
            totalData.add("sumField", sumFields);
            JsonObject out = new JsonObject();
            out.addProperty("isTop", "1");
            out.addProperty("sourceId", RecordStore.text(t, "sourceId"));
            out.add("totalData", totalData);
            out.add("picTypeData", pictures(t));
            return out;
        }

        private static JsonObject cell(int x, int y, String value, String field, String area) {
            JsonObject c = new JsonObject();
            c.addProperty("x", x);
            c.addProperty("y", y);
            c.addProperty("rowSpan", 1);
            c.addProperty("colSpan", 1);
            c.addProperty("value", value);
            c.addProperty("field", field);
            c.addProperty("dataSourceCellType", area);
            return c;
        }
    }

    /**
     * queryCustomReportDataNew.app (templateId, conditions): a custom report: the template's records
     * grouped by its group field with the summed field per group, as rows of cells (values), a
     * title row first and a 合计 row last.
     */
    public static class Custom implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            JsonObject t = template(store, params.get("templateId"));
            String group = RecordStore.text(t, "groupField");
            String sum = RecordStore.text(t, "sumField");
            Map<String, BigDecimal> sums = new LinkedHashMap<>();
            BigDecimal all = BigDecimal.ZERO;
            for (JsonObject r : records(store, t, params.get("conditions"))) {
                BigDecimal v = FinanceHandlers.money(RecordStore.text(r, sum));
                sums.merge(RecordStore.text(r, group), v, BigDecimal::add);
                all = all.add(v);
            }
            JsonArray values = new JsonArray();
            values.add(line(RecordStore.text(t, "groupAlias"), RecordStore.text(t, "sumAlias")));
            for (Map.Entry<String, BigDecimal> e : sums.entrySet()) {
                values.add(line(e.getKey(), FinanceHandlers.fmt(e.getValue())));
            }
            values.add(line("合计", FinanceHandlers.fmt(all)));
            JsonObject out = new JsonObject();
            out.addProperty("templateId", RecordStore.text(t, "id"));
            out.addProperty("templateName", RecordStore.text(t, "name"));
            out.addProperty("sourceId", RecordStore.text(t, "sourceId"));
            out.addProperty("isTop", "1");
            out.addProperty("totalRows", String.valueOf(values.size()));
            out.addProperty("totalCols", "2");
            out.add("conditions", new JsonArray());
            out.add("totalPicData", new JsonArray());
            out.add("values", values);
            return out;
        }

        private static JsonArray line(String first, String second) {
            JsonArray cells = new JsonArray();
            for (String v : new String[]{first, second}) {
                JsonObject c = new JsonObject();
                c.addProperty("value", v);
                c.addProperty("rowSpan", 1);
                c.addProperty("colSpan", 1);
                cells.add(c);
            }
            return cells;
        }
    }

    static JsonObject template(RecordStore store, String id) throws EndpointTable.StubFailure {
        JsonObject t = store.find(TEMPLATES, "id", id);
        if (t == null) {
            throw new EndpointTable.StubFailure("报表模板不存在");
        }
        return t;
    }

    /**
     * The records of the template's source ("report_" + sourceId) that every condition with a
     * value selects: {nameVariable (or fieldName), value}; a value "a,b" takes either.
     */
    static List<JsonObject> records(RecordStore store, JsonObject template, String conditions) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray conds = new JsonArray();
        if (!FinanceHandlers.empty(conditions)) {
            try {
                JsonElement parsed = new com.google.gson.JsonParser().parse(conditions);
                if (parsed.isJsonArray()) {
                    conds = parsed.getAsJsonArray();
                }
            } catch (RuntimeException e) {
                // conditions that are not a list narrow nothing
            }
        }
        for (JsonObject r : store.collection("report_" + RecordStore.text(template, "sourceId"))) {
            boolean keep = true;
            for (JsonElement c : conds) {
                if (!c.isJsonObject()) {
                    continue;
                }
                JsonObject o = c.getAsJsonObject();
                String field = RecordStore.text(o, "nameVariable").isEmpty() ? RecordStore.text(o, "fieldName") : RecordStore.text(o, "nameVariable");
                String value = RecordStore.text(o, "value");
                if (!field.isEmpty() && !value.isEmpty() && !FinanceHandlers.split(value).contains(RecordStore.text(r, field))) {
                    keep = false;
                }
            }
            if (keep) {
                out.add(r);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- rules

    /** The stock-take records of the scheme (none: all) whose day lies in dateRange "start,end". */
    static List<JsonObject> stock(RecordStore store, Map<String, String> params) {
        String scheme = params.get("schemeId");
        String[] range = FinanceHandlers.empty(params.get("dateRange")) ? new String[0] : params.get("dateRange").split(",");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : store.collection("proj_stock_records")) {
            String day = RecordStore.text(r, "createTime");
            if ((FinanceHandlers.empty(scheme) || FinanceHandlers.split(scheme).contains(RecordStore.text(r, "schemeId")))
                    && (range.length < 1 || day.compareTo(range[0].trim()) >= 0)
                    && (range.length < 2 || day.compareTo(range[1].trim()) <= 0)) {
                out.add(r);
            }
        }
        out.sort((a, b) -> (RecordStore.text(a, "schemeId") + RecordStore.text(a, "createTime"))
                .compareTo(RecordStore.text(b, "schemeId") + RecordStore.text(b, "createTime")));
        return out;
    }

    private static JsonArray sums(RecordStore store, Map<String, String> params, boolean byDay) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        JsonArray out = new JsonArray();
        for (JsonObject r : stock(store, params)) {
            String key = RecordStore.text(r, "schemeId") + (byDay ? "|" + RecordStore.text(r, "createTime") : "");
            JsonObject o = rows.get(key);
            if (o == null) {
                o = new JsonObject();
                o.addProperty("schemeId", RecordStore.text(r, "schemeId"));
                o.addProperty("schemeName", RecordStore.text(r, "schemeName"));
                if (byDay) {
                    o.addProperty("createTime", RecordStore.text(r, "createTime"));
                }
                o.addProperty("totals", 0);
                rows.put(key, o);
                out.add(o);
            }
            BigDecimal t = o.get("totals").getAsBigDecimal().add(FinanceHandlers.money(RecordStore.text(r, "totals")));
            o.addProperty("totals", t);
        }
        return out;
    }

    // ---------------------------------------------------------------- budget report and filter sources

    static final String BUDGET_PLANS = "report_budget_plans";
    static final String BUDGET_LINES = "report_budget_lines";

    /** queryBudgetReportPlan.app: the budget plans to pick (id, name). */
    public static class BudgetPlans implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            synchronized (store) {
                return idsAndNames(store.collection(BUDGET_PLANS));
            }
        }
    }

    /** queryPlanCondition.app (id = a plan): the plan's dimensions (id, name, type), the main one first. */
    public static class PlanConditions implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            synchronized (store) {
                JsonObject plan = store.find(BUDGET_PLANS, "id", params.get("id"));
                return plan != null && plan.has("conditions") ? plan.getAsJsonArray("conditions").deepCopy() : new JsonArray();
            }
        }
    }

    /**
     * queryBudgetExecuteReport.app (sd, ed: months "yyyy-MM"; field: the picked plan, when it names
     * one; main: the main dimension; each dimension of a plan as a parameter of its own: the picked
     * node ids "a,b"): the budget lines (report_budget_lines) of the months whose dimensions hold
     * the picked nodes, added up per node of the main dimension: m1 budget, m2 occupied, m3 actual,
     * m4 the rate actual/budget; the node's name is its base-data text (att_objects).
     */
    public static class BudgetExecution implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            synchronized (store) {
                List<String> dims = new ArrayList<>();
                for (JsonObject plan : store.collection(BUDGET_PLANS)) {
                    for (JsonElement c : plan.getAsJsonArray("conditions")) {
                        dims.add(RecordStore.text(c.getAsJsonObject(), "id"));
                    }
                }
                boolean planPicked = store.find(BUDGET_PLANS, "id", params.get("field")) != null;
                String main = params.get("main");
                String sd = params.get("sd");
                String ed = params.get("ed");
                Map<String, BigDecimal[]> sums = new LinkedHashMap<>();
                for (JsonObject l : store.collection(BUDGET_LINES)) {
                    String month = RecordStore.text(l, "month");
                    boolean keep = (!planPicked || RecordStore.text(l, "planId").equals(params.get("field")))
                            && (FinanceHandlers.empty(sd) || month.compareTo(sd) >= 0)
                            && (FinanceHandlers.empty(ed) || month.compareTo(ed) <= 0)
                            && !FinanceHandlers.empty(main) && !RecordStore.text(l, main).isEmpty();
                    for (String d : dims) {
                        if (!FinanceHandlers.empty(params.get(d)) && !FinanceHandlers.split(params.get(d)).contains(RecordStore.text(l, d))) {
                            keep = false;
                        }
                    }
                    if (!keep) {
                        continue;
                    }
                    BigDecimal[] s = sums.computeIfAbsent(RecordStore.text(l, main),
                            k -> new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO});
                    s[0] = s[0].add(FinanceHandlers.money(RecordStore.text(l, "budget")));
                    s[1] = s[1].add(FinanceHandlers.money(RecordStore.text(l, "occupied")));
                    s[2] = s[2].add(FinanceHandlers.money(RecordStore.text(l, "actual")));
                }
                JsonArray out = new JsonArray();
                for (Map.Entry<String, BigDecimal[]> e : sums.entrySet()) {
                    JsonObject node = store.find("att_objects", "id", e.getKey());
                    BigDecimal[] s = e.getValue();
                    JsonObject bean = new JsonObject();
                    bean.addProperty("id", e.getKey());
                    bean.addProperty("name", node == null ? e.getKey() : RecordStore.text(node, "text"));
                    bean.addProperty("hasChildren", "001");
                    bean.addProperty("m1", FinanceHandlers.fmt(s[0]));
                    bean.addProperty("m2", FinanceHandlers.fmt(s[1]));
                    bean.addProperty("m3", FinanceHandlers.fmt(s[2]));
                    bean.addProperty("m4", s[0].signum() == 0 ? "0.00%"
                            : FinanceHandlers.fmt(s[2].multiply(BigDecimal.valueOf(100)).divide(s[0], 2, java.math.RoundingMode.HALF_UP)) + "%");
                    out.add(bean);
                }
                return out;
            }
        }
    }

    /** queryFormList.app: the bill forms (bill_forms) to pick, id and name. */
    public static class FormList implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            synchronized (store) {
                return idsAndNames(store.collection("bill_forms"));
            }
        }
    }

    /** queryCompanyTree.app: the bill forms (bill_forms), a flat tree of CommonDsBean, each selectable (the process report's scope). */
    public static class FormTree implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            JsonArray out = new JsonArray();
            synchronized (store) {
                for (JsonObject f : store.collection("bill_forms")) {
                    JsonObject bean = new JsonObject();
                    bean.addProperty("id", RecordStore.text(f, "id"));
                    bean.addProperty("text", RecordStore.text(f, "name"));
                    bean.addProperty("name", RecordStore.text(f, "name"));
                    bean.addProperty("selectable", "true");
                    out.add(bean);
                }
            }
            return out;
        }
    }

    /** The process report's columns: each a bill status (billStatus code). */
    static final String[][] FLOW_STATES = {{"待处理", "001"}, {"审批中", "002"}, {"已审批", "006"}, {"已结束", "003"}, {"已终止", "004"}};

    /**
     * The bills (bill_bills) of a form made on a day within startDate..endDate, in the states of
     * billStatus ("a,b"; empty: any but a draft, 000).
     */
    static List<JsonObject> flowBills(RecordStore store, String formId, String states, Map<String, String> params) {
        List<JsonObject> out = new ArrayList<>();
        String start = params.get("startDate");
        String end = params.get("endDate");
        for (JsonObject b : store.collection(BillHandlers.BILLS)) {
            String day = RecordStore.text(b, "createTime").length() >= 10 ? RecordStore.text(b, "createTime").substring(0, 10) : "";
            String state = RecordStore.text(b, "billStatus");
            if (formId.equals(RecordStore.text(b, "formId"))
                    && (FinanceHandlers.empty(states) ? !"000".equals(state) : FinanceHandlers.split(states).contains(state))
                    && (FinanceHandlers.empty(start) || day.compareTo(start.substring(0, Math.min(10, start.length()))) >= 0)
                    && (FinanceHandlers.empty(end) || day.compareTo(end.substring(0, Math.min(10, end.length()))) <= 0)) {
                out.add(b);
            }
        }
        return out;
    }

    /**
     * queryFlowReport.app (startDate, endDate, formIds): the process report: a row a form (formIds,
     * empty: all) with the count of its bills in each state and their 小计, then a 合计 row.
     */
    public static class FlowReport implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            JsonArray out = new JsonArray();
            int[] all = new int[FLOW_STATES.length + 1];
            synchronized (store) {
                for (JsonObject f : store.collection("bill_forms")) {
                    String formId = RecordStore.text(f, "id");
                    if (!FinanceHandlers.empty(params.get("formIds")) && !FinanceHandlers.split(params.get("formIds")).contains(formId)) {
                        continue;
                    }
                    JsonObject r = new JsonObject();
                    r.addProperty("formId", formId);
                    r.addProperty("name", RecordStore.text(f, "name"));
                    int sum = 0;
                    for (int i = 0; i < FLOW_STATES.length; i++) {
                        int n = flowBills(store, formId, FLOW_STATES[i][1], params).size();
                        r.addProperty(FLOW_STATES[i][0], n);
                        all[i] += n;
                        sum += n;
                    }
                    r.addProperty("小计", sum);
                    all[FLOW_STATES.length] += sum;
                    out.add(r);
                }
            }
            JsonObject total = new JsonObject();
            total.addProperty("name", "合计");
            for (int i = 0; i < FLOW_STATES.length; i++) {
                total.addProperty(FLOW_STATES[i][0], all[i]);
            }
            total.addProperty("小计", all[FLOW_STATES.length]);
            out.add(total);
            return out;
        }
    }

    /**
     * queryFormField.app (formId, reportType, area): the main fields of the form's template as the
     * report's columns: fieldNameVariable, anotherName (its name), type.
     */
    public static class FormFields implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            JsonArray out = new JsonArray();
            synchronized (store) {
                JsonObject form = store.find("bill_forms", "id", params.get("formId"));
                if (form != null && form.has("billTemplate") && form.getAsJsonObject("billTemplate").has("main")) {
                    for (JsonElement e : form.getAsJsonObject("billTemplate").getAsJsonArray("main")) {
                        JsonObject field = new JsonObject();
                        field.addProperty("fieldNameVariable", RecordStore.text(e.getAsJsonObject(), "fieldNameVariable"));
                        field.addProperty("anotherName", RecordStore.text(e.getAsJsonObject(), "fieldName"));
                        field.addProperty("type", RecordStore.text(e.getAsJsonObject(), "type"));
                        out.add(field);
                    }
                }
            }
            return out;
        }
    }

    /**
     * queryFlowBillDetail.app (formId, billStatus, startDate, endDate, pageNo, pageSize): a page of
     * the process report's bills of a form in a state, each its main fields' values with its id.
     */
    public static class FlowBills implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            List<JsonObject> rows = new ArrayList<>();
            synchronized (store) {
                String formId = params.get("formId") == null ? "" : params.get("formId");
                for (JsonObject b : flowBills(store, formId, params.get("billStatus"), params)) {
                    JsonObject r = new JsonObject();
                    r.addProperty("id", RecordStore.text(b, "id"));
                    r.addProperty("mainId", RecordStore.text(b, "id"));
                    r.addProperty("formId", formId);
                    for (JsonElement area : b.has("data") ? b.getAsJsonArray("data") : new JsonArray()) {
                        if ("MAIN".equals(RecordStore.text(area.getAsJsonObject(), "area"))) {
                            for (JsonElement f : area.getAsJsonObject().getAsJsonArray("fields")) {
                                r.add(RecordStore.text(f.getAsJsonObject(), "ids"), f.getAsJsonObject().get("values"));
                            }
                        }
                    }
                    rows.add(r);
                }
            }
            return page(rows, params);
        }
    }

    /**
     * queryDeptTreeAll.app: the departments of the organisation (common_org, type "001") as a tree
     * of CommonDsBean: text, nodes (the departments under it), each selectable.
     */
    public static class DeptTree implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            synchronized (store) {
                return depts(store, "0");
            }
        }

        private static JsonArray depts(RecordStore store, String parentId) {
            JsonArray out = new JsonArray();
            for (JsonObject d : store.collection("common_org")) {
                if ("001".equals(RecordStore.text(d, "type")) && parentId.equals(RecordStore.text(d, "parentId"))) {
                    JsonObject bean = new JsonObject();
                    bean.addProperty("id", RecordStore.text(d, "id"));
                    bean.addProperty("text", RecordStore.text(d, "name"));
                    bean.addProperty("selectable", "true");
                    JsonArray nodes = depts(store, RecordStore.text(d, "id"));
                    if (nodes.size() > 0) {
                        bean.add("nodes", nodes);
                    }
                    out.add(bean);
                }
            }
            return out;
        }
    }

    private static JsonArray idsAndNames(List<JsonObject> records) {
        JsonArray out = new JsonArray();
        for (JsonObject r : records) {
            JsonObject o = new JsonObject();
            o.addProperty("id", RecordStore.text(r, "id"));
            o.addProperty("name", RecordStore.text(r, "name"));
            out.add(o);
        }
        return out;
    }

    // ---------------------------------------------------------------- attendance report

    /** queryUserBehavior.app (templateId): the user's saved column order of a report; none saved: empty. */
    public static class UserBehavior implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            synchronized (store) {
                for (JsonObject b : store.collection("report_behaviors")) {
                    if (RecordStore.text(b, "userId").equals(RecordStore.text(user, "userId"))
                            && RecordStore.text(b, "templateId").equals(params.get("templateId"))) {
                        return b.deepCopy();
                    }
                }
                return new JsonObject();
            }
        }
    }

    /**
     * queryReportAttDept.app (day = "start,end"; deptId: the departments asked for, "a,b"; refDeptId:
     * a drilled department; countType: "0" by workday, "1" by actual attendance): the departments'
     * attendance over the days (up to today), from the punches (att_records) of the users with an
     * attendance configuration, each user's day judged by the attendance rules
     * ({@link AttendanceHandlers#dayInfo}).
     */
    public static class AttendanceByDept implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                return attendance(store, AttendanceHandlers.rangeToToday(params.get("day")), params);
            }
        }
    }

    /** queryReportAttDay.app (the same parameters): for each day of the range, its departments' attendance. */
    public static class AttendanceByDay implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonArray out = new JsonArray();
                for (String day : AttendanceHandlers.rangeToToday(params.get("day"))) {
                    JsonObject bean = new JsonObject();
                    bean.addProperty("day", day);
                    bean.add("deptList", attendance(store, java.util.Collections.singletonList(day), params));
                    out.add(bean);
                }
                return out;
            }
        }
    }

    /** queryAttPersonDetailTitle.app: the columns of the attendance report by person. */
    public static class AttendancePersonTitles implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            String[][] columns = {{"姓名", "name"}, {"工号", "no"}, {"部门", "deptName"}, {"应出勤(天)", "mustAtt"}, {"实出勤(天)", "actualAtt"},
                    {"迟到(次)", "late"}, {"早退(次)", "early"}, {"未打卡(次)", "noAtts"}, {"旷工(天)", "absent"}};
            JsonArray fields = new JsonArray();
            for (String[] c : columns) {
                JsonObject f = new JsonObject();
                f.addProperty("name", c[0]);
                f.addProperty("nameVariable", c[1]);
                fields.add(f);
            }
            JsonObject out = new JsonObject();
            out.add("fields", fields);
            return out;
        }
    }

    /**
     * queryAttPersonDetail.app (day, deptId, pageNo, pageSize, countType): each attended user's counts
     * over the days (as in {@link #attendance}), a page of rows keyed by the person columns.
     */
    public static class AttendanceByPerson implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                List<String> days = AttendanceHandlers.rangeToToday(params.get("day"));
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject u : attended(store, params)) {
                    int[] c = counts(store, u, days, "1".equals(params.get("countType")));
                    JsonObject r = new JsonObject();
                    r.addProperty("id", RecordStore.text(u, "userId"));
                    r.addProperty("name", RecordStore.text(u, "name"));
                    r.addProperty("no", RecordStore.text(u, "userNo"));
                    r.addProperty("deptName", RecordStore.text(u, "depatementName"));
                    for (int i = 0; i < COUNTS.length; i++) {
                        r.addProperty(COUNTS[i], String.valueOf(c[i]));
                    }
                    r.addProperty("mustAtt", String.valueOf(c[0]));
                    r.addProperty("actualAtt", String.valueOf(c[1]));
                    r.addProperty("noAtts", String.valueOf(c[7]));
                    rows.add(r);
                }
                JsonObject page = page(rows, params);
                int size = page.get("pageSize").getAsInt();
                page.addProperty("totalPages", String.valueOf((rows.size() + size - 1) / size));
                return page;
            }
        }
    }

    /**
     * attQueryRecordList.app (pageNo, pageSize, filterFields: [{nameVariable "infoRecordId", value:
     * a work time's id, i.e. the id of the punch it counts}]): the punches of that work time (the
     * same user, day and attType), the earliest first, with the user's name, job number (no) and department.
     */
    public static class AttendanceRecords implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            synchronized (store) {
                String id = "";
                for (JsonElement c : AttendanceHandlers.jsonArray(params.get("filterFields"))) {
                    if (c.isJsonObject() && "infoRecordId".equals(RecordStore.text(c.getAsJsonObject(), "nameVariable"))) {
                        id = RecordStore.text(c.getAsJsonObject(), "value");
                    }
                }
                List<JsonObject> out = new ArrayList<>();
                JsonObject counted = store.find(AttendanceHandlers.RECORDS, "id", id);
                if (counted != null) {
                    JsonObject owner = store.find("users", "userId", RecordStore.text(counted, "userId"));
                    for (JsonObject p : AttendanceHandlers.punches(store, owner, RecordStore.text(counted, "workDate"))) {
                        if (RecordStore.text(p, "attType").equals(RecordStore.text(counted, "attType"))) {
                            JsonObject r = p.deepCopy();
                            r.addProperty("name", RecordStore.text(owner, "name"));
                            r.addProperty("no", RecordStore.text(owner, "userNo"));
                            r.addProperty("deptName", RecordStore.text(owner, "depatementName"));
                            out.add(r);
                        }
                    }
                }
                return page(out, params);
            }
        }
    }

    /** The counts of {@link #counts}, in order. */
    static final String[] COUNTS = {"must", "actual", "lackPerson", "late", "latePerson", "early", "earlyPerson", "lack",
            "noAttPerson", "absent", "absentPerson", "overtime", "unnormalTotalPerson"};

    /**
     * The users with an attendance configuration, of the departments asked for (deptId "a,b") or
     * the drilled one (refDeptId).
     */
    static List<JsonObject> attended(RecordStore store, Map<String, String> params) {
        List<String> asked = FinanceHandlers.empty(params.get("deptId")) ? null : FinanceHandlers.split(params.get("deptId"));
        String drilled = params.get("refDeptId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : store.collection("users")) {
            String dept = RecordStore.text(u, "depatementId");
            if (store.find(AttendanceHandlers.CONFIGS, "userId", RecordStore.text(u, "userId")) != null
                    && (asked == null || asked.contains(dept))
                    && (FinanceHandlers.empty(drilled) || drilled.equals(dept))) {
                out.add(u);
            }
        }
        return out;
    }

    /**
     * A user's counts over the days, each day judged by the attendance rules
     * ({@link AttendanceHandlers#dayInfo}): must (workdays), actual (workdays with a punch),
     * lackPerson (workdays without one), late/early/lack (the work times 迟到 2 / 早退 3 / 未打卡 5),
     * absent (旷工 12), overtime (rest days with a punch); the "...Person" counts are the days with
     * such a work time. Counted by actual attendance, a rest day with a punch (its work times
     * 休息日 7, one of the app's 实出勤 statuses) is due and attended as well.
     */
    static int[] counts(RecordStore store, JsonObject u, List<String> days, boolean byActual) {
        JsonObject config = store.find(AttendanceHandlers.CONFIGS, "userId", RecordStore.text(u, "userId"));
        int[] c = new int[COUNTS.length];
        for (String day : days) {
            boolean work = AttendanceHandlers.isWorkday(config, day)
                    && day.compareTo(RecordStore.text(config, "startDate")) >= 0;
            boolean punched = !AttendanceHandlers.punches(store, u, day).isEmpty();
            if (work || byActual && punched) {
                c[0]++;
                c[punched ? 1 : 2]++;
            }
            if (!work && punched) {
                c[11]++;
            }
            boolean late = false, early = false, lack = false, absent = false;
            for (JsonElement e : AttendanceHandlers.dayInfo(store, u, config, day).getAsJsonArray("infoRecords")) {
                String status = RecordStore.text(e.getAsJsonObject(), "status");
                if ("2".equals(status)) {
                    c[3]++;
                    late = true;
                } else if ("3".equals(status)) {
                    c[5]++;
                    early = true;
                } else if ("5".equals(status)) {
                    c[7]++;
                    lack = true;
                } else if ("12".equals(status) && "1".equals(RecordStore.text(e.getAsJsonObject(), "attType"))) {
                    c[9]++;
                    absent = true;
                }
            }
            c[4] += late ? 1 : 0;
            c[6] += early ? 1 : 0;
            c[8] += lack ? 1 : 0;
            c[10] += absent ? 1 : 0;
            c[12] += late || early || lack || absent ? 1 : 0;
        }
        return c;
    }

    /** One bean per department (AttendanceDeptBean): its attended users' {@link #counts} added up. */
    static JsonArray attendance(RecordStore store, List<String> days, Map<String, String> params) {
        Map<String, int[]> sums = new LinkedHashMap<>();
        Map<String, String> names = new LinkedHashMap<>();
        for (JsonObject u : attended(store, params)) {
            String dept = RecordStore.text(u, "depatementId");
            names.put(dept, RecordStore.text(u, "depatementName"));
            int[] sum = sums.computeIfAbsent(dept, k -> new int[COUNTS.length]);
            int[] c = counts(store, u, days, "1".equals(params.get("countType")));
            for (int i = 0; i < c.length; i++) {
                sum[i] += c[i];
            }
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, int[]> d : sums.entrySet()) {
            JsonObject bean = new JsonObject();
            bean.addProperty("id", d.getKey());
            bean.addProperty("text", names.get(d.getKey()));
            bean.addProperty("parentId", "0");
            bean.addProperty("hasChildren", "001");
            for (int i = 0; i < COUNTS.length; i++) {
                bean.addProperty(COUNTS[i], String.valueOf(d.getValue()[i]));
            }
            for (String none : new String[]{"leave", "travel", "miner", "outsidePerson", "abnormal", "abnormalPerson"}) {
                bean.addProperty(none, "0");
            }
            out.add(bean);
        }
        return out;
    }

    /** A page answer as BasePage reads it (pageNo, pageSize; no size: all). */
    static JsonObject page(List<JsonObject> records, Map<String, String> params) {
        return EndpointTable.page(records, FinanceHandlers.toInt(params.get("pageNo"), 1),
                FinanceHandlers.toInt(params.get("pageSize"), records.size() == 0 ? 1 : records.size()));
    }
}
