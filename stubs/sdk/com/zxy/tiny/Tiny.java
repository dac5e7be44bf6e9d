/* Stand-in for Tiny (com.zxy.tiny), the image compression library, which is not served. The
 * compression is done for real with Android's Bitmap: the picture is decoded scaled down to fit
 * the size limit and, for files, written as a JPEG of the given quality into the app's cache. The
 * work runs off the main thread and the callback comes on the main thread, as with Tiny. */
package com.zxy.tiny;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.callback.BitmapCallback;
import com.zxy.tiny.callback.FileCallback;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Compresses pictures: {@code Tiny.getInstance().source(path).asFile().withOptions(o).compress(cb)}. */
public class Tiny {

    /** The longest edge of a compressed picture when the options give no size. */
    static final int DEFAULT_MAX_EDGE = 1280;

    private static final Tiny INSTANCE = new Tiny();
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private Context context;

    public static Tiny getInstance() {
        return INSTANCE;
    }

    /** Gives Tiny the application, for its cache directory. */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Builder source(String path) {
        return new Builder(path, null);
    }

    public Builder source(File file) {
        return new Builder(file.getAbsolutePath(), null);
    }

    public Builder source(Bitmap bitmap) {
        return new Builder(null, bitmap);
    }

    /** Options of a compression to a Bitmap: the largest width and height (0: the default). */
    public static class BitmapCompressOptions {
        public int width;
        public int height;
        public Bitmap.Config config = Bitmap.Config.ARGB_8888;
    }

    /** Options of a compression to a file: also the JPEG quality and where to write. */
    public static class FileCompressOptions extends BitmapCompressOptions {
        public int quality = 76;
        /** The path to write to; empty for a new file in the cache directory. */
        public String outfile;
        public String compressDirectory;
    }

    /** What to compress. */
    public static class Builder {
        private final String path;
        private final Bitmap bitmap;

        Builder(String path, Bitmap bitmap) {
            this.path = path;
            this.bitmap = bitmap;
        }

        public FileEngine asFile() {
            return new FileEngine(this);
        }

        public BitmapEngine asBitmap() {
            return new BitmapEngine(this);
        }

        Bitmap decode(BitmapCompressOptions options) {
            int maxWidth = options != null && options.width > 0 ? options.width : DEFAULT_MAX_EDGE;
            int maxHeight = options != null && options.height > 0 ? options.height : DEFAULT_MAX_EDGE;
            if (bitmap != null) {
                return scale(bitmap, maxWidth, maxHeight);
            }
            if (path == null || !new File(path).exists()) {
                return null;
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            decodeFile(path, bounds);
            int sample = 1;
            while (bounds.outWidth / (sample * 2) >= maxWidth || bounds.outHeight / (sample * 2) >= maxHeight) {
                sample *= 2;
            }
            BitmapFactory.Options decode = new BitmapFactory.Options();
            decode.inSampleSize = sample;
            if (options != null && options.config != null) {
                decode.inPreferredConfig = options.config;
            }
            Bitmap decoded = decodeFile(path, decode);
            return decoded == null ? null : scale(decoded, maxWidth, maxHeight);
        }

        /** Decodes the file through a stream (null when it can't be read). */
        private static Bitmap decodeFile(String path, BitmapFactory.Options options) {
            try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
                return BitmapFactory.decodeStream(in, null, options);
            } catch (IOException e) {
                return null;
            }
        }

        private static Bitmap scale(Bitmap source, int maxWidth, int maxHeight) {
            int w = source.getWidth();
            int h = source.getHeight();
            if (w <= maxWidth && h <= maxHeight) {
                return source;
            }
            float ratio = Math.min(maxWidth / (float) w, maxHeight / (float) h);
            return Bitmap.createScaledBitmap(source, Math.max(1, Math.round(w * ratio)), Math.max(1, Math.round(h * ratio)), true);
        }
    }

    /** Compresses to a JPEG file. */
    public static class FileEngine {
        private final Builder builder;
        private FileCompressOptions options = new FileCompressOptions();

        FileEngine(Builder builder) {
            this.builder = builder;
        }

        public FileEngine withOptions(FileCompressOptions options) {
            if (options != null) {
                this.options = options;
            }
            return this;
        }

        public void compress(final FileCallback callback) {
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    String out = null;
                    try {
                        Bitmap bitmap = builder.decode(options);
                        if (bitmap != null) {
                            File file = outputFile(options);
                            OutputStream stream = new FileOutputStream(file);
                            try {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, options.quality, stream);
                            } finally {
                                stream.close();
                            }
                            out = file.getAbsolutePath();
                        }
                    } catch (IOException | RuntimeException e) {
                        out = null;
                    }
                    final String result = out;
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.callback(result != null, result);
                        }
                    });
                }
            });
        }

        private File outputFile(FileCompressOptions options) {
            if (options.outfile != null && options.outfile.length() > 0) {
                return new File(options.outfile);
            }
            File dir;
            if (options.compressDirectory != null && options.compressDirectory.length() > 0) {
                dir = new File(options.compressDirectory);
            } else {
                dir = new File(cacheDir(), "tiny");
            }
            dir.mkdirs();
            return new File(dir, "tiny-" + System.currentTimeMillis() + "-" + System.nanoTime() % 10000 + ".jpg");
        }
    }

    /** Compresses to a smaller Bitmap. */
    public static class BitmapEngine {
        private final Builder builder;
        private BitmapCompressOptions options = new BitmapCompressOptions();

        BitmapEngine(Builder builder) {
            this.builder = builder;
        }

        public BitmapEngine withOptions(BitmapCompressOptions options) {
            if (options != null) {
                this.options = options;
            }
            return this;
        }

        public void compress(final BitmapCallback callback) {
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap;
                    try {
                        bitmap = builder.decode(options);
                    } catch (RuntimeException e) {
                        bitmap = null;
                    }
                    final Bitmap result = bitmap;
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.callback(result != null, result);
                        }
                    });
                }
            });
        }
    }

    private static File cacheDir() {
        Context context = INSTANCE.context;
        if (context == null) {
            try {
                // The running application, when init was not called.
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                context = (Context) activityThread.getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                context = null;
            }
        }
        return context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
    }
}
