/*
 * Builds a script formula from rule items and evaluates it with the engine owned by
 * CalculateUtils, so CalculateUtils.init must have completed first. Field items are looked up by
 * template id joined with the rule's value text, not by its field. Missing or empty values count
 * as 0. A missing engine or any evaluation failure yields "".
 */
package com.sylarel.enplus.ui.model.tools;

import com.sylarel.enplus.ui.model.bean.CalculateRuleBean;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * 为了兼容单据的测算逻辑，计算数据所需参数，采用字段template来匹配，而不是字段key
 */

public class FunnelCalculateUtils {

    private static class FunnelCalculateUtilsHolder {
        private static FunnelCalculateUtils instance = new FunnelCalculateUtils();
    }

    public String evalResultByFunnel(List<CalculateRuleBean> ruleBeans, Map<String, Object> itemValues) {
        return evalResult(ruleBeans, itemValues, true);
    }

    /**
     * The only caller passes isByFunnel as true, so the key is always getTemplateId() joined with
     * getValue(); for example, template "t1" and value "amount" look up "t1amount".
     */
    private String evalResult(List<CalculateRuleBean> ruleBeans, Map<String, Object> itemValues, boolean isByFunnel) {
        if (ruleBeans == null || ruleBeans.size() == 0) {
            return "";
        }
        StringBuffer formulaBuff = new StringBuffer();

        for (CalculateRuleBean bean : ruleBeans) {
            if (bean.getType() != 2) {
                formulaBuff.append(bean.getValue());
            } else {
                if (itemValues != null) {
                    Object o = itemValues.get(isByFunnel?bean.getTemplateId()+bean.getValue():bean.getValue());
                    if (o == null || "".equals(o)) {
                        //没录入的字段   在计算的时候，默认为0
                        formulaBuff.append("0");
                    } else {
                        formulaBuff.append(toFormulaOperand(o));
                    }

                }
            }
        }
        try {
            // The engine is fetched on each call rather than cached, so an engine created after
            // this instance is still used.
            if (CalculateUtils.getInstance().getScriptEngine() == null) {
                return "";
            }
            Object obj = CalculateUtils.getInstance().getScriptEngine().eval(formulaBuff.toString());
            return obj.toString();
        } catch (Exception e) {
           e.toString();
        }
        return "";
    }

    public String evalResult(String expression) {
        try {
            if (CalculateUtils.getInstance().getScriptEngine() == null) {
                return "";
            }
            Object obj = CalculateUtils.getInstance().getScriptEngine().eval(expression);
            return obj.toString();
        } catch (Exception e) {
            e.toString();
        }
        return "";
    }

    private FunnelCalculateUtils() {
    }

    /**
     * 数值字段直接参与计算，其它内容作为字符串常量参与计算
     */
    private static String toFormulaOperand(Object value) {
        // Same operand rule as in CalculateTools: numbers are parenthesised, and other text is
        // escaped into a quoted script string.
        String text = value.toString().trim();
        try {
            new BigDecimal(text);
            return "(" + text + ")";
        } catch (NumberFormatException e) {
            StringBuilder sb = new StringBuilder("\"");
            for (char c : text.toCharArray()) {
                if (c == '"' || c == '\\') {
                    sb.append('\\').append(c);
                } else if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
            return sb.append('"').toString();
        }
    }

    public static FunnelCalculateUtils getInstance() {
        return FunnelCalculateUtilsHolder.instance;
    }

}
