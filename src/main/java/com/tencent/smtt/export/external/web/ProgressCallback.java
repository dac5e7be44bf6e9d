/*
 * Per-path progress callback; FLAG_OPEN shares the value 2 with FLAG_READ, and FLAG_CLOSE shares 4
 * with FLAG_WRITE.
 */
package com.tencent.smtt.export.external.web;

public interface ProgressCallback {
	
	public static long FLAG_READ = 2, FLAG_WRITE = 4, FLAG_OPEN = 2, FLAG_CLOSE = 4;

    public abstract void onProgress(String path, long delta, boolean done);
}
