/*
 * Holds one shared, fixed table that maps operator codes to their display names, filled once in
 * the private constructor. getOperatorName looks up a trimmed code, and getDictName and getLabel
 * only forward to it.
 */
package com.sylarel.enplus.tools;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The comparison operators of filter conditions, by their codes.
 */
public class DictManager {

    /**
     * Created eagerly when the class loads, so getInstance never returns null, and nothing outside
     * the constructor writes to the map.
     */
    private static final DictManager INSTANCE = new DictManager();

    private final Map<String, String> operators = new LinkedHashMap<>();

    private DictManager() {
        operators.put("1", "等于");
        operators.put("2", "不等于");
        operators.put("3", "包含");
        operators.put("4", "不包含");
        operators.put("5", "大于");
        operators.put("6", "大于等于");
        operators.put("7", "小于等于");
        operators.put("8", "小于");
        operators.put("11", "区间");
        operators.put("13", "为空");
        operators.put("14", "不为空");
    }

    public static DictManager getInstance() {
        return INSTANCE;
    }

    /**
     * The name of an operator code; "" for an unknown code.
     */
    public String getOperatorName(String code) {
        // Trimming lets " 5 " match the code "5". A null code skips the lookup, and a code not in
        // the table, such as "9", gives null here and "" on the next line.
        String name = code == null ? null : operators.get(code.trim());
        return name == null ? "" : name;
    }

    public String getDictName(String code) {
        return getOperatorName(code);
    }

    public String getLabel(String code) {
        return getOperatorName(code);
    }

    /**
     * One operator of the list.
     */
    public static class OperationalItem {
        private final String id;
        private final String name;

        public OperationalItem(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
