/*
 * Decides whether a file name ends in one of ten document extensions. Every name fails until
 * enabled is set true. One shared instance is created lazily through the holder class. The
 * extension comes from FileUtil and must equal a list entry exactly, because List.contains
 * compares with equals.
 */
package com.sylarel.enplus.ui.common.helper;

import com.sylarel.enplus.ui.chat.ui.tools.FileUtil;

import java.util.Arrays;
import java.util.List;

public class FileTypeChecker {

    /**
     *      默认不支持， 要使用此功能， 需要设置为true
     */
    public boolean enabled = false;

    public String[] extensions = {
            "xls", "ppt", "doc", "xlsx", "pptx", "docx", "pdf", "html", "htm", "txt"
    };

    private FileTypeChecker() {

    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isSupportedFile(String fileName) {
        String extentionName = FileUtil.getExtensionName(fileName);

        List<String> list = Arrays.asList(extensions);
        return list.contains(extentionName) && enabled;
    }

    public static FileTypeChecker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static FileTypeChecker INSTANCE = new FileTypeChecker();
    }
}
