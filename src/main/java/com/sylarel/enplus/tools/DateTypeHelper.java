/*
 * Holds one eagerly built, shared list of ten relative date ranges, each with an id and a Chinese
 * label.
 */
package com.sylarel.enplus.tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The relative date ranges a filter may pick (today, this week, last month, ...), by id.
 */
public class DateTypeHelper {

    private static final DateTypeHelper INSTANCE = new DateTypeHelper();

    private final List<DateTypeItem> items = new ArrayList<>();

    private DateTypeHelper() {
        String[] names = {"今天", "昨天", "本周", "上周", "本月", "上月", "本季度", "上季度", "本年", "去年"};
        for (int i = 0; i < names.length; i++) {
            // Ids are the 1-based positions as strings: "1" is 今天 and "10" is 去年, so reordering
            // the names changes which range an id means.
            items.add(new DateTypeItem(String.valueOf(i + 1), names[i]));
        }
    }

    public static DateTypeHelper getInstance() {
        return INSTANCE;
    }

    public List<DateTypeItem> getDateTypeList() {
        // Callers get a read-only view; the shared list cannot be changed through it.
        return Collections.unmodifiableList(items);
    }

    public static class DateTypeItem {
        private final String id;
        private final String name;

        public DateTypeItem(String id, String name) {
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
