/*
 * Singleton that reports whether the cached main menu holds the my-folder entry. hasMyFolder
 * rescans MenuCache on every call, so its answer follows the cache's current contents, and it
 * records the outcome in state.
 */
package com.sylarel.enplus.ui.rules.myfolder;

import com.sylarel.enplus.ui.main.bean.MainMenuClassifyBean;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.pub.dialog.MenuCache;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;

public class MyFolderMenuChecker {

    private final int STATE_UNKNOWN = 0;
    private final int STATE_FOUND = 1;
    private final int STATE_NOT_FOUND = 2;

    /**
     * Result of the latest hasMyFolder call; stays STATE_UNKNOWN until the first scan.
     */
    private int state = STATE_UNKNOWN;

    private MyFolderMenuChecker() {

    }

    public boolean hasMyFolder() {
        for (MainMenuClassifyBean classifyBean : MenuCache.getInstance().getMenuClassifyList()) {
            // Only common or solidify classifications that report data are searched.
            if ((classifyBean.isCommonType() || classifyBean.isSolidifyType()) && classifyBean.isHasDataList()) {
                for (MainMenuDataBean menuDataBean : classifyBean.getDataList()) {
                    // Calling equals on the constant makes a null entry code a miss, not an
                    // exception.
                    if (menuDataBean.getDataType() == 1 && HomeMenuType.MY_FOLDER.getCode().equals(menuDataBean.getCode())) {
                        state = STATE_FOUND;
                        return true;
                    }
                }
            }
        }
        state = STATE_NOT_FOUND;
        return false;
    }

    public static MyFolderMenuChecker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first loads this class, and JVM class
     * initialisation makes that creation happen once.
     */
    private static class InstanceHolder {
        private static MyFolderMenuChecker INSTANCE = new MyFolderMenuChecker();
    }
}
