package com.sylarel.enplus.ui.chat.ui.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies chat attachments to where the user keeps them.
 */
public class AttachmentStore {

    private AttachmentStore() {
    }

    /**
     * Copies srcPath to dstPath (making its folder) and returns the bytes copied, or -1 when the
     * source is missing or the copy fails.
     */
    public static long copy(String srcPath, String dstPath) {
        if (srcPath == null || dstPath == null) {
            return -1;
        }
        File src = new File(srcPath);
        if (!src.exists() || src.isDirectory()) {
            return -1;
        }
        File dst = new File(dstPath);
        if (src.getAbsolutePath().equals(dst.getAbsolutePath())) {
            return src.length();
        }
        File dir = dst.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return -1;
        }
        long total = 0;
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                total += n;
            }
        } catch (IOException e) {
            return -1;
        }
        return total;
    }
}
