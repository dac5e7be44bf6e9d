package com.sylarel.enplus.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Tax-scheme endpoints with a rule of their own, for the company-server stand-in (rows in
 * data/endpoints/tax.json): whether the main tax has a board, and a scheme's health check computed
 * from its indices.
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
}
