/*
 * Copies a file into a local bucket folder as an asynchronous upload. upload starts one new thread
 * per call. That thread runs copy, which reports progress and checks for cancellation on the same
 * thread, and then builds a ResponseInfo. The completion handler is posted to the main thread. The
 * only shared state is the main-thread handler of the singleton.
 */
package com.sylarel.enplus.frame.upload;

import android.os.Handler;
import android.os.Looper;

import com.sylarel.enplus.base.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Description : 日志文件上传（设置 → 上传日志）。
 * The vendor storage cloud the log used to go to can't be reached here, so this keeps a local
 * bucket: the file is copied to AppConfig.cacheDir/upload/BUCKET/KEY on a worker thread, with the
 * progress, cancellation and completion callbacks a cloud upload gives (completion on the main
 * thread).
 */
public class UploadManager {

    /**
     * Used only to deliver completion; progress callbacks are not posted and run on the worker
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UploadManager() {
    }

    public static UploadManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Holder-class singleton: the JVM creates INSTANCE lazily and only once, when getInstance
     * first touches this class.
     */
    private static class InstanceHolder {
        private static final UploadManager INSTANCE = new UploadManager();
    }

    /**
     * 上传文件
     *
     * @param filePath 本地文件
     * @param key      保存的文件名
     * @param auth     上传凭证（目标空间）
     * @param complete 完成回调
     * @param options  进度与取消（可为null）
     */
    public void upload(final String filePath, final String key, final UploadAuth auth,
                       final UpCompletionHandler complete, final UploadOptions options) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ResponseInfo info;
                JSONObject response = null;
                // The path is cacheDir/upload/<bucket>/<key>; an existing file with the same key
                // is overwritten.
                File target = new File(AppConfig.cacheDir + File.separator + "upload" + File.separator
                        + auth.getBucket(), key);
                try {
                    // On success the response JSON holds key, bucket and fsize, the copied file's
                    // length in bytes, and the info holds the absolute stored path.
                    if (copy(new File(filePath), target, key, options)) {
                        response = new JSONObject();
                        response.put("key", key);
                        response.put("bucket", auth.getBucket());
                        response.put("fsize", target.length());
                        info = new ResponseInfo(200, null, target.getAbsolutePath());
                    } else {
                        // copy has closed both streams before it returns, so the partial copy left
                        // by a cancel can be deleted here.
                        target.delete();
                        info = new ResponseInfo(ResponseInfo.CANCELLED, "cancelled by user", null);
                    }
                } catch (IOException | JSONException e) {
                    // Any I/O or JSON failure becomes FILE_ERROR, with the exception's text as
                    // error and a null response.
                    info = new ResponseInfo(ResponseInfo.FILE_ERROR, e.toString(), null);
                }
                // Copied into final locals so the posted Runnable can capture them.
                final ResponseInfo result = info;
                final JSONObject body = response;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null completion handler is allowed; the copy still happens and its
                        // result is dropped.
                        if (complete != null) {
                            complete.complete(key, result, body);
                        }
                    }
                });
            }
        }).start();
    }

    /** Copies the file; false when the cancellation signal stopped it. */
    private boolean copy(File source, File target, String key, UploadOptions options) throws IOException {
        // Creates the bucket folder on first use.
        target.getParentFile().mkdirs();
        long total = source.length();
        long done = 0;
        InputStream in = new FileInputStream(source);
        OutputStream out;
        // If the target can't be opened, the already open input is closed before the exception is
        // rethrown.
        try {
            out = new FileOutputStream(target);
        } catch (IOException e) {
            in.close();
            throw e;
        }
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                // Checked after each read and before its write, so a cancel stops within one
                // 8192-byte chunk; an empty source never reaches this check.
                if (options != null && options.cancellationSignal != null && options.cancellationSignal.isCancelled()) {
                    return false;
                }
                out.write(buffer, 0, n);
                done += n;
                if (options != null && options.progressHandler != null) {
                    // Example for a 20000-byte file read in full chunks: 0.4096, then 0.8192, then
                    // 1.0. The total == 0 branch avoids a division by zero.
                    options.progressHandler.progress(key, total == 0 ? 1.0 : (double) done / total);
                }
            }
            return true;
        } finally {
            in.close();
            out.close();
        }
    }
}
