package com.sylarel.enplus.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * The account-book endpoints of the company-server stand-in. Everything is computed from the
 * vouchers it holds ({@code fin_vouchers}: accountId, accountingPeriod "yyyy-MM", voucherNo,
 * status and an {@code itemList} of entries with subjectCode, amountD / amountC and the entry's
 * auxiliary items {@code fzhs} [{assitAccId, dataId, name}]) and the subjects' opening balances
 * ({@code fin_subjects}: code, name, parentCode, direction 借/贷, openBalance before the account's
 * first voucher, and for a subject kept by an auxiliary item each item's share, assistOpenBalance {dataId: amount}):
 * <ul>
 * <li>a subject's balance before a period = its opening balance + the entries of earlier periods,
 * debit minus credit for a 借 subject, credit minus debit for a 贷 one; a parent subject sums its
 * children;</li>
 * <li>the selected periods ({@code accountingPeriod}: period ids "yyyy-MM", comma separated; none:
 * the account's current period) give the current debit and credit;</li>
 * <li>auxiliary balances and details take only the entries carrying that auxiliary item.</li>
 * </ul>
 * The account is {@code accountId}, else the user's default one (isDefault 0).
 */
public class FinanceHandlers {

    static final String ACCOUNTS = "fin_accounts";
    static final String SUBJECTS = "fin_subjects";
    static final String VOUCHERS = "fin_vouchers";
    static final String ASSISTS = "fin_assists";

    private FinanceHandlers() {
    }

    // ---------------------------------------------------------------- endpoints

    /** bdAcQueryAccList.app: the account books, the default first. */
    public static class Accounts implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            JsonArray out = new JsonArray();
            for (JsonObject a : store.collection(ACCOUNTS)) {
                out.add(a.deepCopy());
            }
            return out;
        }
    }

    /**
     * bdAcQueryAccTime.app / bdAcQueryAccTimes.app: the account's periods, by year; without
     * children (hasChildren 001) the row's "level" periods gives the periods alone.
     */
    public static class Intervals implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            JsonArray years = intervals(store, account(store, params));
            if (!"001".equals(params.get("hasChildren")) || !"periods".equals(RecordStore.text(row, "level"))) {
                return years;
            }
            JsonArray periods = new JsonArray();
            for (JsonElement year : years) {
                periods.addAll(year.getAsJsonObject().getAsJsonArray("nodes"));
            }
            return periods;
        }
    }

    /** The account's periods (of its vouchers and the current one), under their years. */
    static JsonArray intervals(RecordStore store, JsonObject account) {
        Set<String> periods = new TreeSet<>();
        for (JsonObject v : vouchers(store, account)) {
            periods.add(RecordStore.text(v, "accountingPeriod"));
        }
        periods.add(current(account));
        JsonArray out = new JsonArray();
        JsonObject year = null;
        for (String p : periods) {
            String y = p.substring(0, 4);
            if (year == null || !y.equals(RecordStore.text(year, "yearNum"))) {
                year = new JsonObject();
                year.addProperty("id", y);
                year.addProperty("name", y);
                year.addProperty("yearNum", y);
                year.add("nodes", new JsonArray());
                out.add(year);
            }
            JsonObject node = new JsonObject();
            node.addProperty("id", p);
            node.addProperty("name", p);
            node.addProperty("yearNum", y);
            node.addProperty("num", p.substring(5));
            node.addProperty("startDate", p + "-01");
            node.addProperty("endDate", p + "-28");
            year.getAsJsonArray("nodes").add(node);
        }
        return out;
    }

    /** vcQueryAbCondition.app: the default conditions of the account books (account, period). */
    public static class Condition implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            return defaults(store, account(store, params), params);
        }
    }

    /**
     * vcQueryVoucherListByBusi.app: the account's vouchers of the periods (of the status and the
     * send state, with an entry of the summary text, an entry of the subject (subjectId), a number
     * in the voucherNo range and a debit
     * total in the amount range, each range "least,max", when the filter's conditions name them), a
     * page with commParams.
     */
    public static class Vouchers implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            JsonObject account = account(store, params);
            Set<String> periods = periods(account, params);
            String status = "";
            String remark = "";
            String sent = "";
            String subject = "";
            String[] amount = {"", ""};
            String[] number = {"", ""};
            for (JsonObject c : StatementTable.conditions(params.get("conditions"))) {
                if ("status".equals(RecordStore.text(c, "nameVariable"))) {
                    status = RecordStore.text(c, "value");
                } else if ("remark".equals(RecordStore.text(c, "nameVariable"))) {
                    remark = RecordStore.text(c, "value");
                } else if ("interfaceStatus".equals(RecordStore.text(c, "nameVariable"))) {
                    sent = RecordStore.text(c, "value");
                } else if ("subjectId".equals(RecordStore.text(c, "nameVariable"))) {
                    subject = RecordStore.text(c, "value");
                } else if ("amount".equals(RecordStore.text(c, "nameVariable"))) {
                    amount = (RecordStore.text(c, "value") + ",").split(",", -1);
                } else if ("voucherNo".equals(RecordStore.text(c, "nameVariable"))) {
                    number = (RecordStore.text(c, "value") + ",").split(",", -1);
                }
            }
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject v : vouchers(store, account)) {
                if (periods.contains(RecordStore.text(v, "accountingPeriod"))
                        && (status.isEmpty() || status.equals(RecordStore.text(v, "status")))
                        && (sent.isEmpty() || sent.equals(RecordStore.text(v, "interfaceStatus")))
                        && hasRemark(v, remark) && hasSubject(store, v, subject) && within(totals(v)[0], amount[0].trim(), amount[1].trim())
                        && within(new BigDecimal(RecordStore.text(v, "voucherNo")), number[0].trim(), number[1].trim())) {
                    hits.add(v);
                }
            }
            hits.sort((a, b) -> (RecordStore.text(b, "produceDate") + RecordStore.text(b, "voucherNo"))
                    .compareTo(RecordStore.text(a, "produceDate") + RecordStore.text(a, "voucherNo")));
            int pageNo = toInt(params.get("pageNo"), 1);
            int pageSize = toInt(params.get("pageSize"), 10);
            JsonArray records = new JsonArray();
            for (int i = (pageNo - 1) * pageSize; i < hits.size() && i < pageNo * pageSize; i++) {
                JsonObject v = hits.get(i).deepCopy();
                BigDecimal[] t = totals(v);
                v.addProperty("totalD", t[0].toPlainString());
                v.addProperty("totalC", t[1].toPlainString());
                records.add(v);
            }
            JsonObject page = new JsonObject();
            page.add("records", records);
            page.addProperty("total", hits.size());
            page.add("commParams", defaults(store, account, params));
            return page;
        }
    }

    /** Whether an entry of the voucher has the text in its summary (any voucher for no text). */
    static boolean hasRemark(JsonObject voucher, String text) {
        for (JsonObject e : entries(voucher)) {
            if (RecordStore.text(e, "remark").contains(text)) {
                return true;
            }
        }
        return text.isEmpty();
    }

    /** Whether an entry of the voucher is of the subject of this id (any voucher for no id). */
    static boolean hasSubject(RecordStore store, JsonObject voucher, String subjectId) {
        JsonObject subject = store.find(SUBJECTS, "id", subjectId);
        for (JsonObject e : entries(voucher)) {
            if (subject != null && RecordStore.text(e, "subjectCode").equals(RecordStore.text(subject, "code"))) {
                return true;
            }
        }
        return subjectId.isEmpty();
    }

    /** Whether the amount lies between the bounds, each a number or empty (no bound). */
    static boolean within(BigDecimal amount, String least, String max) {
        return (least.isEmpty() || amount.compareTo(new BigDecimal(least)) >= 0)
                && (max.isEmpty() || amount.compareTo(new BigDecimal(max)) <= 0);
    }

    /** vcQueryVoucherDetail.app (voucherId): header cells, entries and the voucher's data. */
    public static class VoucherDetail implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            JsonObject v = store.find(VOUCHERS, "id", params.get("voucherId"));
            if (v == null) {
                throw new EndpointTable.StubFailure("凭证不存在");
            }
            JsonObject out = new JsonObject();
            JsonArray header = new JsonArray();
            header.add(cell("凭证字号", "voucherNo", RecordStore.text(v, "voucherNo")));
            header.add(cell("制单日期", "produceDate", RecordStore.text(v, "produceDate")));
            header.add(cell("会计期间", "accountingPeriod", RecordStore.text(v, "accountingPeriod")));
            out.add("voucherHeader", header);
            JsonArray items = v.has("itemList") ? v.get("itemList").deepCopy().getAsJsonArray() : new JsonArray();
            for (JsonElement item : items) {
                // 辅助核算 as VoucherJournalBean shows it: the kind's name and the item's name
                JsonArray fzhs = item.getAsJsonObject().getAsJsonArray("fzhs");
                for (int i = 0; fzhs != null && i < fzhs.size(); i++) {
                    JsonObject f = fzhs.get(i).getAsJsonObject();
                    f.addProperty("keyName", RecordStore.text(store.find(ASSISTS, "id", RecordStore.text(f, "assitAccId")), "name"));
                    f.addProperty("valueName", RecordStore.text(f, "name"));
                }
            }
            out.add("itemList", items);
            JsonObject data = v.deepCopy();
            data.remove("itemList");
            out.add("voucherData", data);
            return out;
        }

        /** A header cell as VoucherHeaderAdapter reads it: fieldName, fieldNameVariable, value {name}. */
        private static JsonObject cell(String name, String field, String value) {
            JsonObject c = new JsonObject();
            c.addProperty("fieldName", name);
            c.addProperty("fieldNameVariable", field);
            JsonObject val = new JsonObject();
            val.addProperty("name", value);
            c.add("value", val);
            return c;
        }
    }

    /**
     * vcQueryVoucherListByBusinessKey.app (businessKey, pageNo, pageSize): the vouchers made from a
     * business record (refId = the record's id), newest first, a page with their totals.
     */
    public static class VouchersByBusinessKey implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            synchronized (store) {
                List<JsonObject> hits = new ArrayList<>();
                String key = params.get("businessKey");
                for (JsonObject v : store.collection(VOUCHERS)) {
                    if (!empty(key) && key.equals(RecordStore.text(v, "refId"))) {
                        JsonObject copy = v.deepCopy();
                        BigDecimal[] t = totals(v);
                        copy.addProperty("totalD", t[0].toPlainString());
                        copy.addProperty("totalC", t[1].toPlainString());
                        hits.add(copy);
                    }
                }
                hits.sort((a, b) -> (RecordStore.text(b, "produceDate") + RecordStore.text(b, "voucherNo"))
                        .compareTo(RecordStore.text(a, "produceDate") + RecordStore.text(a, "voucherNo")));
                return EndpointTable.page(hits, toInt(params.get("pageNo"), 1), toInt(params.get("pageSize"), 10));
            }
        }
    }

    /**
     * bdAcQueryAccountEntity.app (accountId, accountingEntity): whether the account book is the
     * entity's: "" when it is (or either is not given), else the message to show.
     */
    public static class AccountEntity implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                String entity = params.get("accountingEntity");
                if (empty(params.get("accountId")) || empty(entity)) {
                    return new JsonPrimitive("");
                }
                JsonObject account = account(store, params);
                return new JsonPrimitive(entity.equals(RecordStore.text(account, "accountingEntity"))
                        ? "" : "账簿" + RecordStore.text(account, "name") + "不属于所选核算主体");
            }
        }
    }

    /** vcQueryAbBalance.app: each subject's opening, current and ending balance, with a total row. */
    public static class Balance implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            JsonObject account = account(store, params);
            Set<String> periods = periods(account, params);
            String category = params.get("subjectCategory");
            JsonArray list = new JsonArray();
            BigDecimal[] sum = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
            for (JsonObject s : subjects(store, account)) {
                if (!RecordStore.text(s, "parentCode").isEmpty()
                        || (!empty(category) && !category.equals(RecordStore.text(s, "category")))) {
                    continue;
                }
                JsonObject bean = balanceRow(store, account, s, periods, null, null);
                List<JsonObject> children = children(store, account, RecordStore.text(s, "code"));
                if (!children.isEmpty()) {
                    JsonArray nodes = new JsonArray();
                    for (JsonObject c : children) {
                        nodes.add(balanceRow(store, account, c, periods, null, null));
                    }
                    bean.add("nodes", nodes);
                }
                String[] keys = {"balanceBor", "balanceLoan", "curBor", "curLoan", "endBor", "endLoan"};
                for (int i = 0; i < keys.length; i++) {
                    sum[i] = sum[i].add(money(RecordStore.text(bean, keys[i])));
                }
                list.add(bean);
            }
            JsonObject total = new JsonObject();
            total.addProperty("id", "total");
            total.addProperty("text", "合计");
            total.addProperty("name", "合计");
            total.addProperty("dataType", "2");
            String[] keys = {"balanceBor", "balanceLoan", "curBor", "curLoan", "endBor", "endLoan"};
            for (int i = 0; i < keys.length; i++) {
                total.addProperty(keys[i], fmt(sum[i]));
            }
            list.add(total);
            JsonObject out = new JsonObject();
            out.add("dataMap", defaults(store, account, params));
            out.add("dataList", list);
            return out;
        }
    }

    /** vcQueryAbAssitAcc.app: the balances of one auxiliary type's items (assitAccId), optionally one subject. */
    public static class AssistBalance implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            JsonObject account = account(store, params);
            Set<String> periods = periods(account, params);
            String assist = empty(params.get("assitAccId")) ? "dept" : params.get("assitAccId");
            JsonObject type = store.find(ASSISTS, "id", assist);
            if (type == null) {
                throw new EndpointTable.StubFailure("辅助核算不存在");
            }
            JsonArray list = new JsonArray();
            String[] keys = {"balanceBor", "balanceLoan", "curBor", "curLoan", "endBor", "endLoan"};
            for (JsonElement n : type.getAsJsonArray("nodes")) {
                JsonObject item = n.getAsJsonObject();
                String dataId = RecordStore.text(item, "id");
                if (!empty(params.get("dataId")) && !params.get("dataId").equals(dataId)) {
                    continue;
                }
                JsonArray nodes = new JsonArray();
                BigDecimal[] sum = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
                for (JsonObject s : subjects(store, account)) {
                    if (!assist.equals(RecordStore.text(s, "assist"))
                            || (!empty(params.get("subjectCode")) && !params.get("subjectCode").equals(RecordStore.text(s, "code")))) {
                        continue;
                    }
                    JsonObject bean = balanceRow(store, account, s, periods, assist, dataId);
                    boolean none = true;
                    for (String k : keys) {
                        none &= money(RecordStore.text(bean, k)).signum() == 0;
                    }
                    if (none) {
                        continue;
                    }
                    for (int i = 0; i < keys.length; i++) {
                        sum[i] = sum[i].add(money(RecordStore.text(bean, keys[i])));
                    }
                    // the detail screen takes a row's id as its subject code
                    bean.addProperty("id", RecordStore.text(s, "code"));
                    nodes.add(bean);
                }
                if (nodes.size() == 0) {
                    continue;
                }
                JsonObject head = new JsonObject();
                head.addProperty("id", dataId);
                head.addProperty("name", RecordStore.text(item, "name"));
                head.addProperty("text", RecordStore.text(item, "name"));
                head.addProperty("dataType", "1");
                for (int i = 0; i < keys.length; i++) {
                    head.addProperty(keys[i], fmt(sum[i]));
                }
                head.add("nodes", nodes);
                list.add(head);
            }
            JsonObject dataMap = defaults(store, account, params);
            dataMap.addProperty("assitAccId", assist);
            dataMap.addProperty("assitAccName", RecordStore.text(type, "name"));
            JsonObject out = new JsonObject();
            out.add("dataMap", dataMap);
            out.add("dataList", list);
            return out;
        }
    }

    /**
     * vcQueryAbDetail.app / vcQueryAbAssitAccDetail.app: a subject's entries of the periods with
     * the running balance, between the opening row and the period total (dataType 2); with dataId,
     * only the entries of that auxiliary item.
     */
    public static class Detail implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            JsonObject account = account(store, params);
            Set<String> periods = periods(account, params);
            String code = params.get("subjectCode");
            JsonObject subject = empty(code) ? firstLeaf(store, account) : subject(store, account, code);
            if (subject == null) {
                throw new EndpointTable.StubFailure("科目不存在");
            }
            code = RecordStore.text(subject, "code");
            String assist = empty(params.get("dataId")) ? null : params.get("assitAccId");
            String dataId = empty(params.get("dataId")) ? null : params.get("dataId");
            boolean debitSide = "借".equals(RecordStore.text(subject, "direction"));
            String first = periods.iterator().next();
            BigDecimal balance = opening(store, account, subject, first, assist, dataId);
            JsonArray list = new JsonArray();
            list.add(detailRow("期初余额", null, null, null, null, balance, subject, 1));
            BigDecimal d = BigDecimal.ZERO;
            BigDecimal c = BigDecimal.ZERO;
            for (JsonObject v : vouchers(store, account)) {
                if (!periods.contains(RecordStore.text(v, "accountingPeriod"))) {
                    continue;
                }
                for (JsonObject e : entries(v)) {
                    if (!under(store, account, RecordStore.text(e, "subjectCode"), code) || !carries(e, assist, dataId)) {
                        continue;
                    }
                    BigDecimal ed = money(RecordStore.text(e, "amountD"));
                    BigDecimal ec = money(RecordStore.text(e, "amountC"));
                    d = d.add(ed);
                    c = c.add(ec);
                    balance = balance.add(debitSide ? ed.subtract(ec) : ec.subtract(ed));
                    JsonObject r = detailRow(RecordStore.text(e, "remark"), v, ed, ec, e, balance, subject, 1);
                    list.add(r);
                }
            }
            // the period total closes the group of entries above it; the screen heads the group with its date
            JsonObject sum = detailRow("本期合计", null, d, c, null, balance, subject, 2);
            sum.addProperty("produceDate", String.join(",", periods).replace('-', '.'));
            list.add(sum);
            JsonObject dataMap = defaults(store, account, params);
            dataMap.addProperty("subjectCode", code);
            dataMap.addProperty("subjectName", RecordStore.text(subject, "name"));
            JsonObject out = new JsonObject();
            out.add("dataMap", dataMap);
            out.add("dataList", list);
            return out;
        }
    }

    /** vcQueryAbTotal.app: a subject's opening balance, then per period its totals and the year's. */
    public static class GeneralLedger implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            JsonObject account = account(store, params);
            String code = params.get("subjectCode");
            JsonObject subject = empty(code) ? firstTop(store, account) : subject(store, account, code);
            if (subject == null) {
                throw new EndpointTable.StubFailure("科目不存在");
            }
            code = RecordStore.text(subject, "code");
            String year = empty(params.get("yearNum")) ? current(account).substring(0, 4) : params.get("yearNum");
            boolean debitSide = "借".equals(RecordStore.text(subject, "direction"));
            Set<String> periods = new TreeSet<>();
            for (JsonObject v : vouchers(store, account)) {
                if (RecordStore.text(v, "accountingPeriod").startsWith(year)) {
                    periods.add(RecordStore.text(v, "accountingPeriod"));
                }
            }
            JsonArray list = new JsonArray();
            BigDecimal yd = BigDecimal.ZERO;
            BigDecimal yc = BigDecimal.ZERO;
            for (String p : periods) {
                BigDecimal start = opening(store, account, subject, p, null, null);
                BigDecimal[] cur = moves(store, account, code, p, null, null);
                yd = yd.add(cur[0]);
                yc = yc.add(cur[1]);
                BigDecimal end = start.add(debitSide ? cur[0].subtract(cur[1]) : cur[1].subtract(cur[0]));
                JsonArray acc = new JsonArray();
                acc.add(ledgerRow("期初余额", null, null, start, subject, "1"));
                acc.add(ledgerRow("本期合计", cur[0], cur[1], end, subject, "2"));
                acc.add(ledgerRow("本年累计", yd, yc, end, subject, "2"));
                JsonObject period = new JsonObject();
                period.addProperty("accountingPeriod", p);
                period.addProperty("accountingPeriodName", p.replace("-", ""));
                period.addProperty("num", p.substring(5));
                period.add("accList", acc);
                list.add(period);
            }
            JsonObject dataMap = defaults(store, account, params);
            dataMap.addProperty("subjectCode", code);
            dataMap.addProperty("subjectName", RecordStore.text(subject, "name"));
            dataMap.addProperty("yearNum", year);
            JsonObject out = new JsonObject();
            out.add("dataMap", dataMap);
            out.add("dataList", list);
            return out;
        }
    }

    /**
     * vcQueryAbAccToo.app: the multi-column ledger of one auxiliary type (assitAccId, default
     * 部门): a row per subject carrying it (subjectCode: only that one) with a column per item
     * ("1_" + item id: the period's debit less credit of its entries), the row's total ("2_0"),
     * the direction and the ending balance; then the 合计 row (dataType 2).
     */
    public static class Multicolumn implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            JsonObject account = account(store, params);
            Set<String> periods = periods(account, params);
            String assist = empty(params.get("assitAccId")) ? "dept" : params.get("assitAccId");
            JsonObject type = store.find(ASSISTS, "id", assist);
            if (type == null) {
                throw new EndpointTable.StubFailure("辅助核算不存在");
            }
            JsonArray assAccList = new JsonArray();
            for (JsonElement n : type.getAsJsonArray("nodes")) {
                assAccList.add(n.getAsJsonObject().deepCopy());
            }
            JsonArray list = new JsonArray();
            Map<String, BigDecimal> totals = new java.util.LinkedHashMap<>();
            BigDecimal all = BigDecimal.ZERO;
            for (JsonObject s : subjects(store, account)) {
                if (!assist.equals(RecordStore.text(s, "assist"))
                        || (!empty(params.get("subjectCode")) && !params.get("subjectCode").equals(RecordStore.text(s, "code")))) {
                    continue;
                }
                JsonObject r = new JsonObject();
                r.addProperty("code", RecordStore.text(s, "code"));
                r.addProperty("text", RecordStore.text(s, "name"));
                r.addProperty("dataType", "1");
                BigDecimal sum = BigDecimal.ZERO;
                for (JsonElement n : type.getAsJsonArray("nodes")) {
                    String dataId = RecordStore.text(n.getAsJsonObject(), "id");
                    BigDecimal net = BigDecimal.ZERO;
                    for (String p : periods) {
                        BigDecimal[] m = moves(store, account, RecordStore.text(s, "code"), p, assist, dataId);
                        net = net.add(m[0].subtract(m[1]));
                    }
                    r.addProperty("1_" + dataId, fmt(net));
                    totals.merge(dataId, net, BigDecimal::add);
                    sum = sum.add(net);
                }
                r.addProperty("2_0", fmt(sum));
                JsonObject b = balanceRow(store, account, s, periods, null, null);
                boolean debitSide = "借".equals(RecordStore.text(s, "direction"));
                String end = RecordStore.text(b, debitSide ? "endBor" : "endLoan");
                r.addProperty("direction", money(end).signum() == 0 ? "平" : RecordStore.text(s, "direction"));
                r.addProperty("balance", end);
                all = all.add(sum);
                list.add(r);
            }
            JsonObject total = new JsonObject();
            total.addProperty("text", "合计");
            total.addProperty("dataType", "2");
            for (Map.Entry<String, BigDecimal> e : totals.entrySet()) {
                total.addProperty("1_" + e.getKey(), fmt(e.getValue()));
            }
            total.addProperty("2_0", fmt(all));
            list.add(total);
            JsonObject dataMap = defaults(store, account, params);
            dataMap.addProperty("assitAccId", assist);
            dataMap.addProperty("assitAccName", RecordStore.text(type, "name"));
            JsonObject out = new JsonObject();
            out.add("dataMap", dataMap);
            out.add("assAccList", assAccList);
            out.add("dataList", list);
            return out;
        }
    }

    /**
     * bdAcQuerySubjectNoPrarent.app / bdAcQueryAllSubject.app: the account's leaf subjects, of the
     * category (subjectCategory, a KMLB_SJZD base-data id) and kept by the auxiliary type (assitId)
     * when they are sent.
     */
    public static class LeafSubjects implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            JsonObject account = account(store, params);
            JsonArray out = new JsonArray();
            for (JsonObject s : subjects(store, account)) {
                if (children(store, account, RecordStore.text(s, "code")).isEmpty()
                        && (empty(params.get("subjectCategory")) || params.get("subjectCategory").equals(RecordStore.text(s, "category")))
                        && (empty(params.get("assitId")) || params.get("assitId").equals(RecordStore.text(s, "assist")))
                        && (empty(params.get("name")) || RecordStore.text(s, "name").contains(params.get("name")))) {
                    out.add(s.deepCopy());
                }
            }
            return out;
        }
    }

    /** bdAcQuerySubjectAllAssit.app: the auxiliary types and their items, as a tree. */
    public static class AssistTree implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store) {
            JsonArray out = new JsonArray();
            for (JsonObject a : store.collection(ASSISTS)) {
                out.add(a.deepCopy());
            }
            return out;
        }
    }

    /**
     * queryFiTemplateClassify.app (accountId, accountingEntity): the current-account statement
     * templates of the account book: one per balance-sheet subject (category 1 or 2) kept by an
     * auxiliary item, grouped by that item's type; none when the book is not the entity's.
     */
    public static class StatementTemplates implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject account = account(store, params);
                JsonArray out = new JsonArray();
                String entity = params.get("accountingEntity");
                if (!empty(entity) && !entity.equals(RecordStore.text(account, "accountingEntity"))) {
                    return out;
                }
                for (JsonObject type : store.collection(ASSISTS)) {
                    JsonArray items = new JsonArray();
                    for (JsonObject s : subjects(store, account)) {
                        String category = RecordStore.text(s, "category");
                        if (("1".equals(category) || "2".equals(category))
                                && RecordStore.text(type, "id").equals(RecordStore.text(s, "assist"))) {
                            JsonObject item = new JsonObject();
                            item.addProperty("id", RecordStore.text(s, "id"));
                            item.addProperty("name", RecordStore.text(s, "name") + "往来表");
                            item.addProperty("icon", String.valueOf(items.size() + 1));
                            item.addProperty("enableFlag", "000");
                            items.add(item);
                        }
                    }
                    if (items.size() > 0) {
                        JsonObject group = new JsonObject();
                        group.addProperty("id", RecordStore.text(type, "id"));
                        group.addProperty("name", RecordStore.text(type, "name") + "往来");
                        group.addProperty("enableFlag", "000");
                        group.add("itemBeanList", items);
                        out.add(group);
                    }
                }
                return out;
            }
        }
    }

    /**
     * queryFinanceReportData.app (templateId = a statement template, i.e. a subject's id;
     * conditions: [{nameVariable, value}] for accountingEntity and accountingPeriod): the statement
     * of each auxiliary item of that subject (opening, debit, credit, ending) and the total row,
     * as rows of cells, for the entity's account book (default: the subject's) and the periods
     * (default: the book's current one). The conditions come back with the values used.
     */
    public static class StatementTable implements EndpointTable.Handler {
        @Override
        public JsonElement run(JsonObject row, Map<String, String> params, JsonObject user, RecordStore store)
                throws EndpointTable.StubFailure {
            synchronized (store) {
                JsonObject subject = store.find(SUBJECTS, "id", params.get("templateId"));
                if (subject == null) {
                    throw new EndpointTable.StubFailure("模板不存在");
                }
                Map<String, String> asked = new java.util.HashMap<>();
                asked.put("accountId", RecordStore.text(subject, "accountId"));
                for (JsonObject c : conditions(params.get("conditions"))) {
                    if (!RecordStore.text(c, "value").isEmpty()) {
                        asked.put(RecordStore.text(c, "nameVariable"), RecordStore.text(c, "value"));
                    }
                }
                JsonObject account = account(store, asked);
                String entity = asked.get("accountingEntity");
                if (!empty(entity) && !entity.equals(RecordStore.text(account, "accountingEntity"))) {
                    account = null;
                    for (JsonObject a : store.collection(ACCOUNTS)) {
                        if (entity.equals(RecordStore.text(a, "accountingEntity"))) {
                            account = a;
                        }
                    }
                    if (account == null) {
                        throw new EndpointTable.StubFailure("该核算主体没有账簿");
                    }
                    subject = subject(store, account, RecordStore.text(subject, "code"));
                    if (subject == null) {
                        throw new EndpointTable.StubFailure("该账簿没有此科目");
                    }
                }
                Set<String> periods = periods(account, asked);
                String assist = RecordStore.text(subject, "assist");
                JsonObject type = store.find(ASSISTS, "id", assist);
                JsonArray values = new JsonArray();
                values.add(line(RecordStore.text(type, "name"), "期初余额", "本期借方", "本期贷方", "期末余额"));
                String[] keys = {"balanceBor", "curBor", "curLoan", "endBor"};
                BigDecimal[] sum = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
                for (JsonElement n : type.getAsJsonArray("nodes")) {
                    JsonObject item = n.getAsJsonObject();
                    JsonObject b = balanceRow(store, account, subject, periods, assist, RecordStore.text(item, "id"));
                    String[] cells = new String[5];
                    cells[0] = RecordStore.text(item, "name");
                    for (int i = 0; i < keys.length; i++) {
                        String k = keys[i];
                        if (k.equals("balanceBor") && RecordStore.text(b, k).isEmpty()) {
                            k = "balanceLoan";
                        } else if (k.equals("endBor") && RecordStore.text(b, k).isEmpty()) {
                            k = "endLoan";
                        }
                        cells[i + 1] = RecordStore.text(b, k);
                        sum[i] = sum[i].add(money(cells[i + 1]));
                    }
                    values.add(line(cells));
                }
                values.add(line("合计", fmt(sum[0]), fmt(sum[1]), fmt(sum[2]), fmt(sum[3])));
                String joined = String.join(",", periods);
                JsonArray conditions = new JsonArray();
                JsonObject unit = condition("核算主体", "accountingEntity", RecordStore.text(account, "accountingEntity"),
                        RecordStore.text(account, "accountingEntityName"));
                unit.addProperty("baseDataType", "020");
                conditions.add(unit);
                JsonObject period = condition("会计期间", "accountingPeriod", joined, joined);
                period.addProperty("type", "5");   // picked, not typed
                period.addProperty("value", range(store, account));   // a default's value is the range offered
                period.addProperty("dateAccuracy", "2");
                conditions.add(period);
                JsonObject out = new JsonObject();
                out.addProperty("templateId", RecordStore.text(subject, "id"));
                out.addProperty("templateName", RecordStore.text(subject, "name") + "往来表");
                out.addProperty("accountingEntity", RecordStore.text(account, "accountingEntity"));
                out.addProperty("accountingEntityName", RecordStore.text(account, "accountingEntityName"));
                out.addProperty("num", joined);
                out.addProperty("isPic", "1");
                out.addProperty("totalRows", String.valueOf(values.size()));
                out.addProperty("totalCols", "5");
                out.add("conditions", conditions);
                out.add("values", values);
                return out;
            }
        }

        /** The conditions the app sent (a JSON list), empty when none or not a list. */
        private static List<JsonObject> conditions(String text) {
            List<JsonObject> out = new ArrayList<>();
            if (empty(text)) {
                return out;
            }
            try {
                JsonElement parsed = new com.google.gson.JsonParser().parse(text);
                if (parsed.isJsonArray()) {
                    for (JsonElement e : parsed.getAsJsonArray()) {
                        if (e.isJsonObject()) {
                            out.add(e.getAsJsonObject());
                        }
                    }
                }
            } catch (RuntimeException e) {
                // conditions that are not a list narrow nothing
            }
            return out;
        }

        /** A filter condition as ReportFilterItemBean reads it, set to the value used. */
        private static JsonObject condition(String name, String nameVariable, String value, String text) {
            JsonObject c = new JsonObject();
            c.addProperty("name", name);
            c.addProperty("nameVariable", nameVariable);
            c.addProperty("fieldKey", nameVariable);
            c.addProperty("initValue", value);
            c.addProperty("initValueText", text);
            c.addProperty("value", value);
            c.addProperty("valueText", text);
            return c;
        }

        /** A row of cells, each with the controlInfo the table reads (its column, one row and column wide). */
        private static JsonArray line(String... texts) {
            String[] columns = {"name", "balance", "curBor", "curLoan", "endBalance"};
            JsonArray cells = new JsonArray();
            for (int i = 0; i < texts.length; i++) {
                JsonObject info = new JsonObject();
                info.addProperty("nameVariable", columns[i]);
                info.addProperty("type", i == 0 ? "1" : "2");
                info.addProperty("roleSpam", "1");
                info.addProperty("colSpan", "1");
                JsonObject c = new JsonObject();
                c.addProperty("value", texts[i]);
                c.addProperty("rowSpan", 1);
                c.addProperty("colSpan", 1);
                c.add("controlInfo", info);
                cells.add(c);
            }
            return cells;
        }
    }

    // ---------------------------------------------------------------- rules

    static JsonObject account(RecordStore store, Map<String, String> params) throws EndpointTable.StubFailure {
        String id = params.get("accountId");
        List<JsonObject> accounts = store.collection(ACCOUNTS);
        for (JsonObject a : accounts) {
            if (empty(id) ? "0".equals(RecordStore.text(a, "isDefault")) : id.equals(RecordStore.text(a, "id"))) {
                return a;
            }
        }
        throw new EndpointTable.StubFailure("账簿不存在");
    }

    /** The account's current period "yyyy-MM". */
    static String current(JsonObject account) {
        String num = RecordStore.text(account, "num");
        return RecordStore.text(account, "yearNum") + "-" + (num.length() < 2 ? "0" + num : num);
    }

    /** The selected periods in order: accountingPeriod's ids, else the current period. */
    static Set<String> periods(JsonObject account, Map<String, String> params) {
        Set<String> out = new TreeSet<>();
        String p = params.get("accountingPeriod");
        if (!empty(p)) {
            for (String id : p.split(",")) {
                if (!id.trim().isEmpty()) {
                    out.add(id.trim());
                }
            }
        }
        if (out.isEmpty()) {
            out.add(current(account));
        }
        return out;
    }

    /** The default conditions the screens read back (dataMap / commParams). */
    static JsonObject defaults(RecordStore store, JsonObject account, Map<String, String> params) {
        JsonObject m = new JsonObject();
        m.addProperty("accountId", RecordStore.text(account, "id"));
        m.addProperty("accountName", RecordStore.text(account, "name"));
        m.addProperty("accountingEntity", RecordStore.text(account, "accountingEntity"));
        m.addProperty("accountingEntityName", RecordStore.text(account, "accountingEntityName"));
        Set<String> periods = periods(account, params);
        String joined = String.join(",", periods);
        m.addProperty("accountingPeriod", joined);
        m.addProperty("accountingPeriodRange", range(store, account));
        String first = periods.iterator().next();
        String year = empty(params.get("yearNum")) ? first.substring(0, 4) : params.get("yearNum");   // a year asked for stays
        m.addProperty("yearNum", year);
        m.addProperty("yearNumName", year);
        m.addProperty("num", first.substring(5));
        return m;
    }

    /** The ids the period pickers may offer: the account's years and their periods. */
    static String range(RecordStore store, JsonObject account) {
        List<String> range = new ArrayList<>();
        for (JsonElement year : intervals(store, account)) {
            range.add(RecordStore.text(year.getAsJsonObject(), "id"));
            for (JsonElement node : year.getAsJsonObject().getAsJsonArray("nodes")) {
                range.add(RecordStore.text(node.getAsJsonObject(), "id"));
            }
        }
        return String.join(",", range);
    }

    static List<JsonObject> vouchers(RecordStore store, JsonObject account) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : store.collection(VOUCHERS)) {
            if (RecordStore.text(account, "id").equals(RecordStore.text(v, "accountId"))) {
                out.add(v);
            }
        }
        out.sort((a, b) -> (RecordStore.text(a, "produceDate") + RecordStore.text(a, "voucherNo"))
                .compareTo(RecordStore.text(b, "produceDate") + RecordStore.text(b, "voucherNo")));
        return out;
    }

    static List<JsonObject> entries(JsonObject voucher) {
        List<JsonObject> out = new ArrayList<>();
        if (voucher.has("itemList") && voucher.get("itemList").isJsonArray()) {
            for (JsonElement e : voucher.getAsJsonArray("itemList")) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** Debit and credit totals of a voucher. */
    static BigDecimal[] totals(JsonObject voucher) {
        BigDecimal d = BigDecimal.ZERO;
        BigDecimal c = BigDecimal.ZERO;
        for (JsonObject e : entries(voucher)) {
            d = d.add(money(RecordStore.text(e, "amountD")));
            c = c.add(money(RecordStore.text(e, "amountC")));
        }
        return new BigDecimal[]{d.setScale(2), c.setScale(2)};
    }

    static List<JsonObject> subjects(RecordStore store, JsonObject account) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : store.collection(SUBJECTS)) {
            if (RecordStore.text(account, "id").equals(RecordStore.text(s, "accountId"))) {
                out.add(s);
            }
        }
        out.sort((a, b) -> RecordStore.text(a, "code").compareTo(RecordStore.text(b, "code")));
        return out;
    }

    static JsonObject subject(RecordStore store, JsonObject account, String code) {
        for (JsonObject s : subjects(store, account)) {
            if (code.equals(RecordStore.text(s, "code"))) {
                return s;
            }
        }
        return null;
    }

    static List<JsonObject> children(RecordStore store, JsonObject account, String code) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : subjects(store, account)) {
            if (code.equals(RecordStore.text(s, "parentCode"))) {
                out.add(s);
            }
        }
        return out;
    }

    private static JsonObject firstLeaf(RecordStore store, JsonObject account) {
        for (JsonObject s : subjects(store, account)) {
            if (children(store, account, RecordStore.text(s, "code")).isEmpty()) {
                return s;
            }
        }
        return null;
    }

    private static JsonObject firstTop(RecordStore store, JsonObject account) {
        for (JsonObject s : subjects(store, account)) {
            if (RecordStore.text(s, "parentCode").isEmpty()) {
                return s;
            }
        }
        return null;
    }

    /** True when the entry's subject is the subject or one of its descendants. */
    static boolean under(RecordStore store, JsonObject account, String entryCode, String code) {
        String c = entryCode;
        Set<String> seen = new LinkedHashSet<>();
        while (!c.isEmpty() && seen.add(c)) {
            if (c.equals(code)) {
                return true;
            }
            JsonObject s = subject(store, account, c);
            c = s == null ? "" : RecordStore.text(s, "parentCode");
        }
        return false;
    }

    /** True when no auxiliary item is asked for, or the entry carries it. */
    static boolean carries(JsonObject entry, String assist, String dataId) {
        if (dataId == null) {
            return true;
        }
        if (entry.has("fzhs") && entry.get("fzhs").isJsonArray()) {
            for (JsonElement f : entry.getAsJsonArray("fzhs")) {
                JsonObject o = f.getAsJsonObject();
                if (dataId.equals(RecordStore.text(o, "dataId"))
                        && (assist == null || assist.isEmpty() || assist.equals(RecordStore.text(o, "assitAccId")))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Debit and credit of the subject's (and its children's) entries in one period. */
    static BigDecimal[] moves(RecordStore store, JsonObject account, String code, String period, String assist, String dataId) {
        BigDecimal d = BigDecimal.ZERO;
        BigDecimal c = BigDecimal.ZERO;
        for (JsonObject v : vouchers(store, account)) {
            if (!period.equals(RecordStore.text(v, "accountingPeriod"))) {
                continue;
            }
            for (JsonObject e : entries(v)) {
                if (under(store, account, RecordStore.text(e, "subjectCode"), code) && carries(e, assist, dataId)) {
                    d = d.add(money(RecordStore.text(e, "amountD")));
                    c = c.add(money(RecordStore.text(e, "amountC")));
                }
            }
        }
        return new BigDecimal[]{d, c};
    }

    /**
     * The subject's balance before the period, on its own side: the opening balance (for
     * an auxiliary item, its share in assistOpenBalance) plus the earlier periods' entries.
     */
    static BigDecimal opening(RecordStore store, JsonObject account, JsonObject subject, String period, String assist, String dataId) {
        String code = RecordStore.text(subject, "code");
        BigDecimal balance = BigDecimal.ZERO;
        for (JsonObject s : subjects(store, account)) {
            if (under(store, account, RecordStore.text(s, "code"), code)) {
                balance = balance.add(money(dataId == null ? RecordStore.text(s, "openBalance")
                        : RecordStore.text(s.getAsJsonObject("assistOpenBalance"), dataId)));
            }
        }
        boolean debitSide = "借".equals(RecordStore.text(subject, "direction"));
        for (JsonObject v : vouchers(store, account)) {
            if (RecordStore.text(v, "accountingPeriod").compareTo(period) >= 0) {
                continue;
            }
            for (JsonObject e : entries(v)) {
                if (under(store, account, RecordStore.text(e, "subjectCode"), code) && carries(e, assist, dataId)) {
                    BigDecimal d = money(RecordStore.text(e, "amountD"));
                    BigDecimal c = money(RecordStore.text(e, "amountC"));
                    balance = balance.add(debitSide ? d.subtract(c) : c.subtract(d));
                }
            }
        }
        return balance;
    }

    /** One balance-table row: opening, current debit/credit and ending, each on its side. */
    static JsonObject balanceRow(RecordStore store, JsonObject account, JsonObject subject, Set<String> periods,
                                 String assist, String dataId) {
        String code = RecordStore.text(subject, "code");
        boolean debitSide = "借".equals(RecordStore.text(subject, "direction"));
        BigDecimal start = opening(store, account, subject, periods.iterator().next(), assist, dataId);
        BigDecimal d = BigDecimal.ZERO;
        BigDecimal c = BigDecimal.ZERO;
        for (String p : periods) {
            BigDecimal[] m = moves(store, account, code, p, assist, dataId);
            d = d.add(m[0]);
            c = c.add(m[1]);
        }
        BigDecimal end = start.add(debitSide ? d.subtract(c) : c.subtract(d));
        JsonObject bean = new JsonObject();
        bean.addProperty("id", RecordStore.text(subject, "id"));
        bean.addProperty("subjectId", RecordStore.text(subject, "id"));
        bean.addProperty("code", code);
        bean.addProperty("name", RecordStore.text(subject, "name"));
        bean.addProperty("text", RecordStore.text(subject, "name"));
        bean.addProperty("dataType", "1");
        bean.addProperty("balanceBor", debitSide ? fmt(start) : "");
        bean.addProperty("balanceLoan", debitSide ? "" : fmt(start));
        bean.addProperty("curBor", fmt(d));
        bean.addProperty("curLoan", fmt(c));
        bean.addProperty("endBor", debitSide ? fmt(end) : "");
        bean.addProperty("endLoan", debitSide ? "" : fmt(end));
        return bean;
    }

    private static JsonObject detailRow(String remark, JsonObject voucher, BigDecimal d, BigDecimal c, JsonObject entry,
                                        BigDecimal balance, JsonObject subject, int dataType) {
        JsonObject r = new JsonObject();
        r.addProperty("remark", remark);
        if (voucher != null) {
            r.addProperty("id", RecordStore.text(voucher, "id"));
            r.addProperty("produceDate", RecordStore.text(voucher, "produceDate"));
            r.addProperty("accountingPeriod", RecordStore.text(voucher, "accountingPeriod"));
            r.addProperty("voucherNo", RecordStore.text(voucher, "voucherNo"));
            r.addProperty("voucherDataType", RecordStore.text(voucher, "voucherDataType"));
            r.addProperty("voucherDataTypeName", RecordStore.text(voucher, "voucherDataTypeName"));
        }
        if (d != null) {
            r.addProperty("bor", d.doubleValue());
        }
        if (c != null) {
            r.addProperty("loan", fmt(c));
        }
        r.addProperty("direction", balance.signum() == 0 ? "平" : RecordStore.text(subject, "direction"));
        r.addProperty("balance", fmt(balance));
        r.addProperty("dataType", dataType);
        return r;
    }

    private static JsonObject ledgerRow(String remark, BigDecimal d, BigDecimal c, BigDecimal balance, JsonObject subject,
                                        String dataType) {
        JsonObject r = new JsonObject();
        r.addProperty("remark", remark);
        r.addProperty("bor", d == null ? "" : fmt(d));
        r.addProperty("loan", c == null ? "" : fmt(c));
        r.addProperty("direction", balance.signum() == 0 ? "平" : RecordStore.text(subject, "direction"));
        r.addProperty("balance", fmt(balance));
        r.addProperty("dataType", dataType);
        return r;
    }

    static BigDecimal money(String text) {
        if (text == null || text.trim().isEmpty()) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(text.trim().replace(",", ""));
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    static String fmt(BigDecimal value) {
        return value.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty() || "null".equals(s);
    }

    static int toInt(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static List<String> split(String s) {
        return empty(s) ? new ArrayList<>() : Arrays.asList(s.split(","));
    }
}
