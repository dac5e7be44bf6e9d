/*
 * Builds a named compatibility config from a cached server copy and, when needed, refreshes that
 * copy from the server in the background. The cache file holds an int version code, a UTF tag (the
 * server's ETag, or "" when there was none) and a serialized map with optional "default" and
 * "extra" maps. prepare reads the cache, passes its maps to mergeValues, and uses the file's
 * last-modified time as the freshness clock. A refresh only rewrites the file or touches its time;
 * the downloaded map is not merged in this call and takes effect the next time prepare reads the
 * cache.
 */
package com.netease.nrtc.compat;

import com.netease.nrtc.base.IoUtils;
import com.netease.nrtc.base.StringUtils;
import com.netease.nrtc.base.Trace;
import com.netease.nrtc.json.CompatParser;
import com.netease.nrtc.engine.rawapi.IRtcEngine;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class ServerCompatItem extends CompatItem {

    private final String url;
    private final String cacheDir;
    private final long cacheInterval;
    private final CompatParser parser;
    private final String configName;

    /**
     * Parser and name come from config, and prepare runs at the end of construction, so the cache
     * read and any background download start as soon as the item is built.
     */
    ServerCompatItem(String url, String cacheDir, long cacheInterval, CompatInfo config) {
        super(config);
        this.url = url;
        this.cacheDir = cacheDir;
        this.cacheInterval = cacheInterval;
        this.parser = config.parser;
        this.configName = config.name;
        prepare();
    }

    public void prepare() {
        // A missing parser, blank url or blank cacheDir each stop prepare before any cache or
        // network access.
        if (parser == null) {
            Trace.error("Compat", "prepare " + configName + " config error: no parser!");
            return;
        }

        // url is blank
        if (StringUtils.isBlank(url)) {
            Trace.error("Compat", "prepare " + configName + " config error: url is blank!");
            return;
        }

        if (StringUtils.isBlank(cacheDir)) {
            Trace.error("Compat", "prepare " + configName + " config error: cache path is blank!");
            return;
        }

        // With configName "official" the cache is cacheDir/official_config.
        File file = new File(cacheDir, configName + "_config");
        // These defaults hold when there is no readable cache: lastTime 0 makes the age equal to
        // the current epoch time, and version 0 also differs from the running version code, so a
        // refresh follows.
        long lastTime = 0L;
        int lastVersionCode = 0;
        String lastTag = null;
        boolean inExperimentGroup = false;
        if (file.exists() && file.isFile() && file.canRead()) {
            ObjectInputStream input = null;
            long startTime = System.currentTimeMillis();
            try {
                // The reads must keep the write order used in the download thread: int, then UTF,
                // then the map object.
                input = new ObjectInputStream(new FileInputStream(file));
                lastVersionCode = input.readInt();
                lastTag = input.readUTF();

                //noinspection unchecked
                Map<String, Object> tmp = (Map<String, Object>) input.readObject();
                if (tmp != null) {
                    Map<String, Object> map = (Map<String, Object>) tmp.get("default");
                    if (map != null) {
                        mergeValues(map, false);
                    }
                    map = (Map<String, Object>) tmp.get("extra");
                    // The "extra" map is applied only if it is non-empty, was cached by the same
                    // engine version, and the config is "official". Setting inExperimentGroup then
                    // forces a refresh on every prepare.
                    if (map != null && !map.isEmpty() &&
                            lastVersionCode == IRtcEngine.versionCode() && configName.equals("official")) {
                        inExperimentGroup = true;
                        mergeValues(map, true);
                    }
                }

                // The timestamp is taken only after a full successful read. On failure lastTime
                // stays 0.
                lastTime = file.lastModified();
                Trace.info("Compat", "prepare " + configName + " config from cache used " + (System.currentTimeMillis() - startTime) + " ms");
            } catch (Exception e) {
                Trace.error("Compat", "prepare " + configName + " config from cache error:" + e.getMessage());
                // An unreadable or corrupt cache is removed. With lastTime and version both still
                // 0, a refresh is forced.
                file.delete();
            } finally {
                IoUtils.closeQuietly(input);
            }
        }

        long diff = System.currentTimeMillis() - lastTime; // 上一次文件更新到现在的时间差
        Trace.info("Compat", configName + " compat need refresh? (interval=" + diff + ", lastVer=" + lastVersionCode + ", currentVer=" + IRtcEngine.versionCode() + ", gray=" + inExperimentGroup);
        // Example: cacheInterval 3600000 with the file touched 600000 ms ago gives diff 600000,
        // which is not greater than the interval. In that case a fetch happens only on a version
        // change or in the experiment group.
        boolean doUpdate = diff > cacheInterval || lastVersionCode != IRtcEngine.versionCode() || inExperimentGroup;
        if (doUpdate) {
            // lastTag is reassigned above, so the lambda needs an effectively final copy.
            final String lastTagF = lastTag;
            new Thread(() -> {
                ObjectOutputStream output = null;
                HttpURLConnection conn = null;
                try {
                    URL u = new URL(url);
                    conn = (HttpURLConnection) u.openConnection();
                    conn.setConnectTimeout(5000);
                    // An empty stored tag sends no If-None-Match header, so the server has no
                    // basis to answer 304.
                    if (StringUtils.isNotBlank(lastTagF)) {
                        conn.setRequestProperty("If-None-Match", lastTagF);
                        Trace.info("Compat", "request new " + configName + " compat from server(" + lastTagF + ")");
                    }

                    int code = conn.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        Map<String, Object> json = parser.parse(conn.getInputStream());
                        String tag = conn.getHeaderField("ETag");
                        conn.disconnect();

                        // An empty map, which JsonConfigParser returns for empty or invalid JSON,
                        // leaves the old cache and its timestamp untouched, so the next prepare
                        // retries.
                        if (json.isEmpty()) { // flush error?
                            Trace.info("Compat", "prepare " + configName + " config from server: flush error");
                            return;
                        }

                        if (file.exists() && !file.delete()) {
                            Trace.error("Compat", "prepare " + configName + " config from server: delete old config error");
                        }

                        output = new ObjectOutputStream(new FileOutputStream(file));
                        // Writing the current version code makes the next read match it. The tag
                        // falls back to "" because writeUTF throws on null.
                        output.writeInt(IRtcEngine.versionCode());
                        output.writeUTF(tag == null ? "" : tag);
                        output.writeObject(json);
                        output.flush();
                        Trace.info("Compat", "prepare " + configName + " config from server: updated(" + tag + ")");
                    } else if (code == HttpURLConnection.HTTP_NOT_MODIFIED) {
                        // update last modified
                        file.setLastModified(System.currentTimeMillis());
                        // A 304 reply resets the file time, so the age restarts at zero and the
                        // next fetch waits another cacheInterval.
                        Trace.info("Compat", "prepare " + configName + " config from server: unmodified");
                    } else {
                        // Any other status leaves the cache as it is.
                        Trace.info("Compat", "prepare " + configName + " config from server: http error code " + code);
                    }
                } catch (Exception e) {
                    Trace.error("Compat", "prepare " + configName + " config from server: " + e.getMessage());
                } finally {
                    IoUtils.closeQuietly(output);
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }).start();
        }
    }
}
