package com.sylarel.enplus.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

/**
 * Tax-scheme endpoints with a rule of their own, for the company-server stand-in (rows in
 * data/endpoints/tax.json): whether the main tax has a board, a scheme's health check computed
 * from its indices, and a tax report's table for an area and period.
 */
public final class TaxHandlers {

    private TaxHandlers() {
    }

    /**
     * queryMainTaxHasPic.app: hasBoard "1" when the first enabled main tax (enableFlag 0) has board
     * statements (tax_statements), else "0".
     */
    public static class HasBoard implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            String taxId = null;
            for (JsonObject main : store.collection("tax_mains")) {
                if ("0".equals(RecordStore.text(main, "enableFlag"))) {
                    taxId = RecordStore.text(main, "id");
                    break;
                }
            }
            boolean board = false;
            for (JsonObject statement : store.collection("tax_statements")) {
                board |= RecordStore.text(statement, "taxId").equals(taxId);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("hasBoard", board ? "1" : "0");
            return answer;
        }
    }

    /**
     * checkScheme.app / getTaxCheckResultDetail.app: the health check of a check template
     * (templateId; else the scheme's, checkSchemeResultId): each index of tax_check_indices is
     * compared with its limits; checkStatus 1 normal, 2 warning (beyond the warning limit), 3 danger
     * (beyond the danger limit), counted in checkCount.
     */
    public static class Check implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            String templateId = params.get("templateId");
            if (templateId == null || templateId.isEmpty()) {
                templateId = params.get("checkSchemeResultId");
            }
            JsonArray content = new JsonArray();
            int warnings = 0;
            int dangers = 0;
            for (JsonObject index : store.collection("tax_check_indices")) {
                if (!RecordStore.text(index, "templateId").equals(templateId)) {
                    continue;
                }
                double value = index.get("value").getAsDouble();
                int status = 1;
                if (value > index.get("dangerLimit").getAsDouble()) {
                    status = 3;
                    dangers++;
                } else if (value > index.get("warnLimit").getAsDouble()) {
                    status = 2;
                    warnings++;
                }
                JsonObject result = new JsonObject();
                result.addProperty("field", RecordStore.text(index, "field"));
                result.addProperty("checkIndex", RecordStore.text(index, "value") + "%");
                result.addProperty("checkStatus", status);
                content.add(result);
            }
            if (content.size() == 0) {
                throw new EndpointTable.StubFailure("未配置体检指标");
            }
            JsonObject count = new JsonObject();
            count.addProperty("dCount", dangers);
            count.addProperty("wCount", warnings);
            JsonObject answer = new JsonObject();
            answer.add("checkCount", count);
            answer.add("resultContent", content);
            return answer;
        }
    }

    /**
     * queryTaxReportControlList.app: the table of a tax report (taxClassifyRefId) for an area
     * (areaId) and the period the conditions give (their "period" field; else the report's
     * default), from tax_report_tables, whose rows of texts become the table's cells (rRow, rCol;
     * a column listed in the table's types takes that control type, 1 a text box).
     * A report without a period filter has one table an area.
     */
    public static class Table implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            String report = params.get("taxClassifyRefId");
            String period = "";
            JsonObject reportRecord = store.find("tax_reports", "taxClassifyRefId", report);
            if (reportRecord != null) {
                period = period(reportRecord.getAsJsonArray("queryListData"), period);
            }
            String conditions = params.get("conditions");
            if (conditions != null && !conditions.isEmpty()) {
                JsonElement sent = new JsonParser().parse(conditions);
                if (sent.isJsonArray()) {
                    period = period(sent.getAsJsonArray(), period);
                }
            }
            for (JsonObject table : store.collection("tax_report_tables")) {
                if (RecordStore.text(table, "taxClassifyRefId").equals(report)
                        && RecordStore.text(table, "areaId").equals(params.get("areaId"))
                        && RecordStore.text(table, "period").equals(period)) {
                    JsonArray rows = table.getAsJsonArray("rows");
                    JsonArray types = table.getAsJsonArray("types");
                    JsonArray values = new JsonArray();
                    int cols = 0;
                    for (int r = 0; r < rows.size(); r++) {
                        JsonArray cells = new JsonArray();
                        JsonArray texts = rows.get(r).getAsJsonArray();
                        for (int c = 0; c < texts.size(); c++) {
                            JsonObject cell = new JsonObject();
                            cell.add("value", texts.get(c));
                            cell.addProperty("rRow", r);
                            cell.addProperty("rCol", c);
                            cell.addProperty("areaType", r == 0 ? "1" : "2");
                            if (types != null && c < types.size()) {
                                cell.add("type", types.get(c));
                            }
                            cells.add(cell);
                        }
                        cols = Math.max(cols, texts.size());
                        values.add(cells);
                    }
                    JsonObject answer = new JsonObject();
                    answer.add("values", values);
                    answer.addProperty("totalsRows", String.valueOf(rows.size()));
                    answer.addProperty("totalsCols", String.valueOf(cols));
                    return answer;
                }
            }
            throw new EndpointTable.StubFailure("所选期间没有申报数据");
        }

        /** The value of the "period" field among filter conditions, or the given default. */
        private static String period(JsonArray fields, String otherwise) {
            if (fields != null) {
                for (JsonElement f : fields) {
                    if (f.isJsonObject() && "period".equals(RecordStore.text(f.getAsJsonObject(), "nameVariable"))) {
                        String value = RecordStore.text(f.getAsJsonObject(), "value");
                        return value.isEmpty() ? RecordStore.text(f.getAsJsonObject(), "valueText") : value;
                    }
                }
            }
            return otherwise;
        }
    }
}
