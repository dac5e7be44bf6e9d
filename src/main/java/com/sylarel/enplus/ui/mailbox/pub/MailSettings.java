/*
 * Holds, as a singleton, the related-app templates that MailActionMenu.showRelatedAppDialog lists.
 */
package com.sylarel.enplus.ui.mailbox.pub;

import com.sylarel.enplus.tools.MapUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MailSettings {

    // 设置关联应用数据
    List<Map<String, Object>> templates = new ArrayList<>();

    /**
     * Returns the stored list itself, so callers that change it change the settings.
     */
    public List<Map<String, Object>> getTemplates() {
        return templates;
    }

    public void setTemplates(List<Map<String, Object>> templates) {
        List<Map<String, Object>> newList = new ArrayList<>();
        // Keeps only entries whose type is "1" and whose enable is 0, in order. For [type "1"
        // enable 0, type "1" enable 1, type "2" enable 0] only the first is kept.
        for (Map<String, Object> map : templates) {
            if("1".equals(MapUtils.getText(map,"type")) && MapUtils.getInt(map,"enable", 0) == 0) {
                newList.add(map);
            }
        }
        this.templates = newList;
    }

    public void clearTemplates() {
        if(templates!= null) {
            templates.clear();
        }
    }

    public boolean hasTemplates() {
        return templates != null && templates.size() >= 1;
    }

    /***************************
     * Singleton
     ***************************/
    private MailSettings() {}
    public static MailSettings getInstance() {
        return MailTemplateCacheHolder.INSTANCE;
    }
    static class MailTemplateCacheHolder {
        static final MailSettings INSTANCE = new MailSettings();
    }
}
