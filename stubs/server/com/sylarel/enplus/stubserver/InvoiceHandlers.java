package com.sylarel.enplus.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Invoice-wallet endpoints with a rule of their own, for the company-server stand-in (rows in
 * data/endpoints/invoice.json): saving invoices with their status names, verifying them against
 * the tax office's register (the invoice_register collection), the verification results, the tax
 * of an amount, deleting only what is not yet used, deleting recognised OCR invoices, and a
 * passenger's id card number by name.
 */
public final class InvoiceHandlers {

    /** Invoice classify codes and their names (as the app's own strings name them). */
    private static final Map<String, String> CLASSIFY_NAMES = new HashMap<>();
    /** VAT invoice types: verifiable, their tax computed at the VAT rate. */
    private static final List<String> VAT_TYPES = Arrays.asList("0", "1", "2", "3", "13", "14", "51");

    static {
        CLASSIFY_NAMES.put("0", "增值税专用发票");
        CLASSIFY_NAMES.put("2", "增值税普通发票");
        CLASSIFY_NAMES.put("51", "增值税电子普通发票");
        CLASSIFY_NAMES.put("10", "火车票");
        CLASSIFY_NAMES.put("11", "飞机票");
    }

    /** The tax office's type codes of the invoice classifies (01 special, 04 normal, 10 electronic). */
    private static final Map<String, String> TAX_OFFICE_TYPES = new HashMap<>();

    static {
        TAX_OFFICE_TYPES.put("0", "01");
        TAX_OFFICE_TYPES.put("2", "04");
        TAX_OFFICE_TYPES.put("51", "10");
    }

    private InvoiceHandlers() {
    }

    static JsonObject mine(RecordStore store, JsonObject user, String id) {
        JsonObject invoice = store.find("invoices", "id", id);
        if (invoice == null || !RecordStore.text(invoice, "userId").equals(RecordStore.text(user, "userId"))) {
            return null;
        }
        return invoice;
    }

    static List<String> ids(Map<String, String> params) {
        String text = params.get("ids");
        if (text == null || text.isEmpty()) {
            text = params.get("id");
        }
        List<String> out = new ArrayList<>();
        if (text != null) {
            for (String id : text.split(",")) {
                if (!id.trim().isEmpty()) {
                    out.add(id.trim());
                }
            }
        }
        return out;
    }

    /**
     * icSaveInvoice.app: datas is a JSON array of invoices; one with a known id of the caller's is
     * updated (flag 1), the others are added as unused and unverified; files and cabin are kept in
     * the shapes the list and detail read. Answers the saved invoices.
     */
    public static class Save implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            String text = params.get("datas");
            if (text == null || text.isEmpty()) {
                throw new EndpointTable.StubFailure("缺少参数 datas");
            }
            JsonElement data = new JsonParser().parse(text);
            JsonArray list = data.isJsonArray() ? data.getAsJsonArray() : new JsonArray();
            if (data.isJsonObject()) {
                list.add(data);
            }
            JsonArray saved = new JsonArray();
            synchronized (store) {
                for (JsonElement e : list) {
                    JsonObject sent = e.getAsJsonObject();
                    // the app sends the files as a JSON text; they are kept as the list the detail reads
                    JsonElement files = sent.get("files");
                    if (files != null && files.isJsonPrimitive()) {
                        sent.add("files", new JsonParser().parse(files.getAsString()));
                    }
                    // the cabin class is sent as its code and answered as the id list the
                    // invoice reads (none when no code was chosen)
                    JsonElement cabin = sent.get("cabin");
                    if (cabin != null && cabin.isJsonPrimitive()) {
                        JsonArray cabins = new JsonArray();
                        if (!cabin.getAsString().isEmpty()) {
                            JsonObject code = new JsonObject();
                            code.addProperty("id", cabin.getAsString());
                            cabins.add(code);
                        }
                        sent.add("cabin", cabins);
                    }
                    String id = RecordStore.text(sent, "id");
                    JsonObject invoice = id.isEmpty() ? null : mine(store, user, id);
                    if (invoice == null) {
                        sent.remove("id");
                        invoice = new JsonObject();
                        invoice.addProperty("userId", RecordStore.text(user, "userId"));
                        invoice.addProperty("creater", RecordStore.text(user, "name"));
                        invoice.addProperty("createDept", RecordStore.text(user, "depatementName"));
                        invoice.addProperty("createTime", EndpointTable.now());
                        setStatus(invoice, "expenseStatus", "1", "未使用");
                        setStatus(invoice, "checkStatus", "1", "未验真");
                    } else if (!"1".equals(RecordStore.text(invoice, "expenseStatus"))
                            && !"4".equals(RecordStore.text(invoice, "expenseStatus"))) {
                        throw new EndpointTable.StubFailure("发票已使用，不能修改");
                    }
                    for (Map.Entry<String, JsonElement> f : sent.entrySet()) {
                        if (!f.getValue().isJsonNull() && !"userId".equals(f.getKey())) {
                            invoice.add(f.getKey(), f.getValue().deepCopy());
                        }
                    }
                    String classify = RecordStore.text(invoice, "invoiceClassify");
                    if (CLASSIFY_NAMES.containsKey(classify)) {
                        invoice.addProperty("invoiceClassifyName", CLASSIFY_NAMES.get(classify));
                    }
                    saved.add(store.save("invoices", invoice).deepCopy());
                }
            }
            return saved;
        }
    }

    static void setStatus(JsonObject invoice, String field, String code, String name) {
        invoice.addProperty(field, code);
        invoice.addProperty(field + "Name", name);
    }

    /**
     * icCheckInvoice.app: verifies the caller's invoices (ids) against the register: code and number
     * found with the same date and amount without tax is genuine (3), found with other values a
     * failed check (4), not found no such invoice (5). The result is kept for
     * icCheckInvoiceResult.app and the invoices take its state. Answers the results.
     */
    public static class Check implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            JsonArray results = new JsonArray();
            synchronized (store) {
                for (String id : ids(params)) {
                    JsonObject invoice = mine(store, user, id);
                    if (invoice == null) {
                        throw new EndpointTable.StubFailure("发票不存在");
                    }
                    if (!VAT_TYPES.contains(RecordStore.text(invoice, "invoiceClassify"))) {
                        continue;
                    }
                    JsonObject registered = null;
                    for (JsonObject r : store.collection("invoice_register")) {
                        if (RecordStore.text(r, "invoiceCode").equals(RecordStore.text(invoice, "invoiceCode"))
                                && RecordStore.text(r, "invoiceNumber").equals(RecordStore.text(invoice, "invoiceNumber"))) {
                            registered = r;
                        }
                    }
                    JsonObject result = new JsonObject();
                    result.addProperty("invoiceId", id);
                    result.addProperty("invoiceCode", RecordStore.text(invoice, "invoiceCode"));
                    result.addProperty("invoiceNo", RecordStore.text(invoice, "invoiceNumber"));
                    result.addProperty("invoiceType", TAX_OFFICE_TYPES.getOrDefault(RecordStore.text(invoice, "invoiceClassify"), ""));
                    result.addProperty("invoiceDate", RecordStore.text(invoice, "invoiceDate"));
                    result.addProperty("noContainTaxAmount", RecordStore.text(invoice, "noContainTaxAmount"));
                    result.addProperty("invoiceAmount", RecordStore.text(invoice, "noContainTaxAmount"));
                    result.add("detailList", new JsonArray());
                    if (registered == null) {
                        result.addProperty("checkStatus", "5");
                        result.addProperty("resultCode", "5");
                        result.addProperty("resultTip", "查无此票");
                    } else if (!sameAmount(registered, invoice)
                            || !RecordStore.text(registered, "invoiceDate").equals(RecordStore.text(invoice, "invoiceDate"))) {
                        result.addProperty("checkStatus", "4");
                        result.addProperty("resultCode", "4");
                        result.addProperty("resultTip", "发票信息不一致");
                    } else {
                        for (Map.Entry<String, JsonElement> f : registered.entrySet()) {
                            if (!"id".equals(f.getKey())) {
                                result.add(f.getKey(), f.getValue().deepCopy());
                            }
                        }
                        result.addProperty("checkStatus", "3");
                        result.addProperty("resultCode", "3");
                        result.addProperty("resultTip", "查验成功，发票一致");
                    }
                    String status = RecordStore.text(result, "checkStatus");
                    setStatus(invoice, "checkStatus", status,
                            "3".equals(status) ? "真票" : "4".equals(status) ? "验证失败" : "查无此票");
                    int count = RecordStore.text(invoice, "checkCount").isEmpty() ? 0
                            : Integer.parseInt(RecordStore.text(invoice, "checkCount"));
                    invoice.addProperty("checkCount", String.valueOf(count + 1));
                    result.addProperty("checkCount", String.valueOf(count + 1));
                    for (JsonObject old : new ArrayList<>(store.collection("invoice_checks"))) {
                        if (id.equals(RecordStore.text(old, "invoiceId"))) {
                            store.delete("invoice_checks", java.util.Collections.singletonList(RecordStore.text(old, "id")));
                        }
                    }
                    results.add(store.save("invoice_checks", result).deepCopy());
                }
            }
            return results;
        }

        private static boolean sameAmount(JsonObject a, JsonObject b) {
            try {
                return new BigDecimal(RecordStore.text(a, "noContainTaxAmount"))
                        .compareTo(new BigDecimal(RecordStore.text(b, "noContainTaxAmount"))) == 0;
            } catch (NumberFormatException e) {
                return false;
            }
        }
    }

    /** icCheckInvoiceResult.app: the latest verification result of the caller's invoice (id). */
    public static class CheckResult implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            JsonArray out = new JsonArray();
            for (String id : ids(params)) {
                if (mine(store, user, id) == null) {
                    throw new EndpointTable.StubFailure("发票不存在");
                }
                for (JsonObject result : store.collection("invoice_checks")) {
                    if (id.equals(RecordStore.text(result, "invoiceId"))) {
                        out.add(result.deepCopy());
                    }
                }
            }
            return out;
        }
    }

    /**
     * icDeleteInvoice.app: deletes the caller's invoices (ids, or id) that are unused or not
     * submitted; an invoice in use is refused.
     */
    public static class Delete implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                List<String> ids = ids(params);
                for (String id : ids) {
                    JsonObject invoice = mine(store, user, id);
                    if (invoice == null) {
                        throw new EndpointTable.StubFailure("发票不存在");
                    }
                    String status = RecordStore.text(invoice, "expenseStatus");
                    if (!"1".equals(status) && !"4".equals(status)) {
                        throw new EndpointTable.StubFailure("发票已使用，不能删除");
                    }
                }
                store.delete("invoices", ids);
            }
            return JsonNull.INSTANCE;
        }
    }

    /**
     * deleteBdOcr.app (ids: the recognised invoices of the OCR batch rows chosen in the batch list,
     * templateId): deletes those invoices (records of the OCR invoice template, see
     * MainHandlers.OcrSubmit) and the batch rows that hold them.
     */
    public static class OcrDelete implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            List<String> ids = ids(params);
            synchronized (store) {
                store.delete(ModelHandlers.RECORDS, ids);
                List<JsonObject> batches = store.collection("main_ocr_batches");
                for (int i = batches.size() - 1; i >= 0; i--) {
                    for (JsonElement e : batches.get(i).getAsJsonArray("invoiceInfoList")) {
                        if (ids.contains(RecordStore.text(e.getAsJsonObject().getAsJsonObject("invoiceInfo"), "id"))) {
                            batches.remove(i);
                            break;
                        }
                    }
                }
            }
            return JsonNull.INSTANCE;
        }
    }

    /**
     * bdOcrTextRecognitionInfo.app (image: the picture in Base64, interfaceType): photo OCR. As the
     * batch OCR (MainHandlers.OcrSubmit) does, the picture reads as the next sample invoice of
     * main_ocr_samples, answered in the OCR service's words (HeInvoiceBean: dates as yyyy年MM月dd日).
     */
    public static class TextOcr implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            if (params.get("image") == null || params.get("image").trim().isEmpty()) {
                throw new EndpointTable.StubFailure("请上传发票图片");
            }
            List<JsonObject> samples = store.collection("main_ocr_samples");
            if (samples.isEmpty()) {
                throw new EndpointTable.StubFailure("未识别到发票");
            }
            JsonObject sample = samples.get(MainHandlers.OcrSubmit.ocrReadCount(store) % samples.size());
            String classify = RecordStore.text(sample, "invoiceClassify");
            String[] date = RecordStore.text(sample, "invoiceDate").split("-");
            JsonObject read = new JsonObject();
            read.addProperty("type", classify);
            read.addProperty("type_description", RecordStore.text(sample, "invoiceClassifyName"));
            read.addProperty("vat_invoice_issue_date", date.length == 3 ? date[0] + "年" + date[1] + "月" + date[2] + "日" : "");
            read.addProperty("vat_invoice_daima", RecordStore.text(sample, "invoiceCode"));
            read.addProperty("vat_invoice_haoma", RecordStore.text(sample, "invoiceNumber"));
            read.addProperty("vat_invoice_total", RecordStore.text(sample, "noContainTaxAmount"));
            read.addProperty("vat_invoice_tax_total", RecordStore.text(sample, "taxAmount"));
            read.addProperty("vat_invoice_total_cover_tax_digits", RecordStore.text(sample, "priceTaxTotal"));
            read.addProperty("vat_invoice_correct_code", RecordStore.text(sample, "checkNumber6"));
            read.addProperty("vat_invoice_payer_name", RecordStore.text(sample, "purchaserName"));
            read.addProperty("vat_invoice_seller_name", RecordStore.text(sample, "sellerName"));
            JsonArray out = new JsonArray();
            out.add(read);
            return out;
        }
    }

    /**
     * icTaxAmount.app: the tax in the total (data.priceTaxTotal): VAT invoices at 6%, the total
     * divided by 1.06; other invoices carry no deductible tax. Expense is the attribute.
     */
    public static class Tax implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            String text = params.get("data");
            if (text == null || text.isEmpty()) {
                throw new EndpointTable.StubFailure("缺少参数 data");
            }
            JsonObject data = new JsonParser().parse(text).getAsJsonObject();
            BigDecimal total;
            try {
                total = new BigDecimal(RecordStore.text(data, "priceTaxTotal").replace(",", "").replace("\uffe5", ""));
            } catch (NumberFormatException e) {
                throw new EndpointTable.StubFailure("请输入正确的金额");
            }
            BigDecimal tax = BigDecimal.ZERO;
            if (VAT_TYPES.contains(RecordStore.text(data, "invoiceClassify"))) {
                tax = total.subtract(total.divide(new BigDecimal("1.06"), 2, RoundingMode.HALF_UP));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("taxAmount", tax.setScale(2, RoundingMode.HALF_UP).toPlainString());
            answer.addProperty("invoiceAttribute", "102");
            answer.addProperty("costClassify", "");
            answer.addProperty("costClassifyName", "");
            return answer;
        }
    }

    /**
     * mdSearchInvoiceRelationInfo.app: the business record an invoice in use was claimed on (the
     * invoice's businessKey, a record of model_records), so the app can open it.
     */
    public static class Reimburse implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            JsonObject invoice = mine(store, user, params.get("id"));
            if (invoice == null) {
                throw new EndpointTable.StubFailure("发票不存在");
            }
            JsonObject record = store.find("model_records", "id", RecordStore.text(invoice, "businessKey"));
            if (record == null) {
                throw new EndpointTable.StubFailure("发票未关联单据");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("id", RecordStore.text(record, "id"));
            answer.addProperty("templateId", RecordStore.text(record, "templateId"));
            return answer;
        }
    }

    /**
     * queryBaseUserByUserName.app: the id card number of the user of this name (a passenger typed
     * on a ticket), and nothing else of the user.
     */
    public static class UserByName implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            String name = params.get("userName");
            JsonObject found = name == null ? null : store.find("users", "name", name.trim());
            if (found == null) {
                throw new EndpointTable.StubFailure("用户不存在");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("idcardNo", RecordStore.text(found, "idcardNo"));
            return answer;
        }
    }
}
