/*
 * Stand-in for the NRTC SDK's report log (not served): keeps queued records in memory and, on
 * flush, appends them to nrtc_store/<sdk id>.log in the app's files folder (once SdkContext is
 * set up; until then they stay queued). Nothing is uploaded.
 */
package com.netease.nrtc.utility.store.links;

import com.netease.nrtc.utility.store.context.SdkContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public final class LogManager {

    private static final LogManager INSTANCE = new LogManager();

    private final List<String> pending = new ArrayList<>();

    private LogManager() {
    }

    public static LogManager getInstance() {
        return INSTANCE;
    }

    public synchronized void append(String line) {
        pending.add(line);
    }

    public synchronized int getPendingCount() {
        return pending.size();
    }

    /** The file records are written to, or null before SdkContext is set up. */
    public File getLogFile() {
        if (!SdkContext.isInitialized()) return null;
        String id = SdkContext.getSdkId() == null ? "default" : SdkContext.getSdkId();
        return new File(new File(SdkContext.getContext().getFilesDir(), "nrtc_store"), id + ".log");
    }

    /** Writes the queued records out; they stay queued when they cannot be written. */
    public synchronized void flush() {
        File file = getLogFile();
        if (file == null || pending.isEmpty()) return;
        File dir = file.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) return;
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8")) {
            for (String line : pending) {
                out.write(line);
                out.write('\n');
            }
            pending.clear();
        } catch (IOException ignored) {
            // Kept for the next flush.
        }
    }
}
