/*
 * Loads the default entries of a config file parsed by the CompatInfo's parser, with a serialized
 * cache file beside it to skip parsing when the file is unchanged. The constructor runs prepare
 * once. prepare either reads the cache when its stored timestamp equals the file's last-modified
 * time, or parses the file and rewrites the cache. In both paths only the map under "default" is
 * merged, into the parent's defaults, so values stay empty until reload.
 */
package com.netease.nrtc.compat;

import android.os.SystemClock;

import com.netease.nrtc.base.IoUtils;
import com.netease.nrtc.base.StringUtils;
import com.netease.nrtc.base.Trace;
import com.netease.nrtc.json.CompatParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

/**
 * Compat item holds a file, info of phone, config of compat
 */
public class FileCompatItem extends CompatItem {
    private final String filePath;
    private final CompatParser parser;
    private final String configName;

    FileCompatItem(String filePath, CompatInfo info) {
        super(info);
        this.filePath = filePath;
        parser = info.parser;
        configName = info.name;
        prepare();
    }

    public void prepare() {
        if (parser == null) {
            Trace.error("Compat", "prepare " + configName + " config error: no parser!");
            return;
        }

        if (StringUtils.isBlank(filePath)) {
            Trace.error("Compat", "prepare " + configName + " config error: file path is blank!");
            return;
        }

        long start = SystemClock.elapsedRealtime();
        File file = new File(filePath);
        if (!file.exists() || !file.isFile() || !file.canRead()) {
            Trace.error("Compat", "prepare " + configName + " config error: file error!");
            return;
        }

        // 读缓存信息
        File parentFile = file.getParentFile();
        // The cache sits in the config file's directory, named after the info name: name "audio"
        // gives "audio_config".
        File cacheConfig = new File(parentFile, configName + "_config");
        if (cacheConfig.exists() && cacheConfig.isFile() && cacheConfig.canRead()) {
            ObjectInputStream inputStream = null;
            try {
                inputStream = new ObjectInputStream(new FileInputStream(cacheConfig));
                // The cache layout is one long timestamp followed by the whole parsed map,
                // matching the write order below.
                long lastModifyTime = inputStream.readLong();
                // Any difference in time, older or newer, falls through to parsing; the stream is
                // still closed in finally.
                if (file.lastModified() == lastModifyTime) {
                    Map<String, Object> cacheVal = (Map<String, Object>) inputStream.readObject();
                    Map<String, Object> defaultVal = cacheVal != null ? (Map<String, Object>) cacheVal.get("default") : null;
                    if (defaultVal != null) {
                        mergeValues(defaultVal, false);
                    }
                    Trace.info("Compat", "prepare " + configName + " config from cache used " + (SystemClock.elapsedRealtime() - start) + " ms");
                    // Returning here skips both parsing and rewriting the cache.
                    return;
                }
            } catch (IOException | ClassNotFoundException e) {
                // An unreadable cache is deleted, then control falls through to parse the file and
                // write a fresh cache.
                cacheConfig.delete();
                Trace.error("Compat", "prepare " + configName + " config from cache error: exception " + e.getMessage());
            } finally {
                IoUtils.closeQuietly(inputStream);
            }
        }

        // 写缓存信息
        ObjectOutputStream outputStream = null;
        try {
            // Even when parse returns null, that null is still written to the cache, and a later
            // cache read then merges nothing.
            Map<String, Object> value = parser.parse(filePath);
            Map<String, Object> defaultVal = value != null ? (Map<String, Object>) value.get("default") : null;
            if (defaultVal != null) {
                mergeValues(defaultVal, false);
            }

            if (cacheConfig.exists()) {
                //noinspection ResultOfMethodCallIgnored
                cacheConfig.delete();
            }

            outputStream = new ObjectOutputStream(new FileOutputStream(cacheConfig));
            // The file's timestamp is stored so the next prepare can compare it with lastModified.
            outputStream.writeLong(file.lastModified());
            outputStream.writeObject(value);
            outputStream.flush();
            Trace.info("Compat", "prepare " + configName + " config from file used " + (SystemClock.elapsedRealtime() - start) + " ms");
        } catch (IOException e) {
            // If writing the cache fails after the merge above, the merged defaults are kept.
            Trace.error("Compat", "prepare " + configName + " config from file error: " + e.getMessage());
        } finally {
            IoUtils.closeQuietly(outputStream);
        }
    }
}
