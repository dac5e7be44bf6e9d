package com.sylarel.enplus.ui.common.bug.bean;

import java.util.Map;

/**
 * The data of ZenTao's bug-create page: the builds (versions) and the modules, each as id to
 * name.
 */
public class ConfigDateInfo {

    private Map<String, String> builds;
    private Map<String, String> moduleOptionMenu;

    public Map<String, String> getBuilds() {
        return builds;
    }

    public Map<String, String> getModuleOptionMenu() {
        return moduleOptionMenu;
    }
}
