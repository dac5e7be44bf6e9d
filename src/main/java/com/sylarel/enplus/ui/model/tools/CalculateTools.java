/*
 * Turns a list of rule items into a script expression and evaluates it with a Rhino engine held by
 * a single, holder-created instance. Items that are not fields are pasted in as written. Field
 * items are replaced by values from a map, keyed by field or by template id plus field. init must
 * run before any evaluation, otherwise every result is "". Exceptions raised during evaluation are
 * caught, and the result is then "" as well.
 */
package com.sylarel.enplus.ui.model.tools;

import com.sylarel.enplus.ui.model.bean.CalculateRuleBean;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;

public class CalculateTools {

    /**
     * Holder class: the JVM creates the instance once, on the first getInstance call.
     */
    private static class CalculateToolsHolder {
        private static CalculateTools instance = new CalculateTools();
    }

    private ScriptEngine scriptEngine;

    public String evalResult(List<CalculateRuleBean> ruleBeans) {
        return evalResult(ruleBeans,new HashMap<String,Object>());
    }

    /**
     * 传入多个map类型，计算过程中会把对应map都参与结果计算
     * @param ruleBeans     规则列表
     * @param mapList       map列表
     * @return              计算后的结果
     */
    public String evalResult(List<CalculateRuleBean> ruleBeans, List<Map<String, Object>> mapList) {
        // Merges the maps in list order. A later map overwrites an earlier one that has the same
        // key, and null maps are skipped.
        if (mapList != null) {
            Map<String, Object> map1 = new HashMap<>();
            for (Map<String, Object> map : mapList) {
                if (map != null) {
                    map1.putAll(map);
                }
            }
            return evalResult(ruleBeans, map1);
        } else {
            return evalResult(ruleBeans);
        }
    }

    /**
     *传入map值，计算时用字段key匹配获取map里的值
     */
    public String evalResult(List<CalculateRuleBean> ruleBeans, Map<String, Object> itemValues) {
        return evalResult(ruleBeans, itemValues, false);
    }

    /**
     * 兼容单据测算公式，规则及数据所需参数，将模板id加字段key作为匹配的key
     */
    public String evalResultByFunnel(List<CalculateRuleBean> ruleBeans, Map<String, Object> itemValues) {
        return evalResult(ruleBeans, itemValues, true);
    }

    private String evalResult(List<CalculateRuleBean> ruleBeans, Map<String, Object> itemValues, boolean isByFunnel) {
        if (ruleBeans == null || ruleBeans.size() == 0) {
            return "";
        }
        StringBuffer formulaBuff = new StringBuffer();

        for (CalculateRuleBean bean : ruleBeans) {
            // Type 2 marks a field reference; an item of any other type is appended as its value
            // text. If itemValues is null, field items contribute nothing to the formula.
            if (bean.getType() != 2) {
                formulaBuff.append(bean.getValue());
            } else {
                if (itemValues != null) {
                    // Example: with rules [field a, "+", field b], a set to 3 and b set to "", the
                    // formula becomes "(3)+0".
                    Object o = itemValues.get(isByFunnel?bean.getTemplateId()+bean.getField():bean.getField());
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
            if (scriptEngine == null) {
                return "";
            }
            Object obj = scriptEngine.eval(formulaBuff.toString());
            return obj.toString();
        } catch (Exception e) {
            e.toString();
        }
        return "";
    }

    public String evalResult(String expression) {
        try {
            if (scriptEngine == null) {
                return "";
            }
            Object obj = scriptEngine.eval(expression);
            return obj.toString();
        } catch (Exception e) {
            e.toString();
        }
        return "";
    }

    private CalculateTools() {
    }

    /**
     * 数值字段直接参与计算，其它内容作为字符串常量参与计算
     */
    private static String toFormulaOperand(Object value) {
        // Values that BigDecimal can parse, such as "-2" or "1.5", are wrapped in parentheses so
        // their sign cannot merge with a preceding operator: subtracting -2 becomes "-(-2)".
        // Anything else becomes a quoted script string. Quotes, backslashes, control characters
        // and line separators are escaped so they cannot break the literal.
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

    public void init() {
        // Looks up the engine by name. If no Rhino engine is registered, the field stays null and
        // evaluations return "".
        scriptEngine = new ScriptEngineManager().getEngineByName("rhino");
    }

    public static CalculateTools getInstance() {
        return CalculateToolsHolder.instance;
    }

}
