/*
 * Lists the sticker sets shipped under assets/sticker, once per process. It hands out the category
 * names, the sticker names of a category and the asset URI of each picture. Each getter calls
 * init, which reads the folders the first time and keeps categories in the order the asset manager
 * lists them.
 */
package com.sylarel.enplus.ui.chat.ui.pub.emoji;

import android.content.res.AssetManager;

import com.sylarel.enplus.base.BaseApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The sticker sets shipped in the app's assets: assets/sticker/&lt;category&gt;/&lt;name&gt;.png.
 */
public class StickerManager {

    private static final String STICKER_DIR = "sticker";

    private final Map<String, List<String>> categories = new LinkedHashMap<>();
    private boolean loaded;

    /**
     * The holder class, and so the instance, is loaded only on the first getInstance call, and
     * class loading makes that thread-safe.
     */
    private static class Holder {
        static final StickerManager INSTANCE = new StickerManager();
    }

    public static StickerManager getInstance() {
        return Holder.INSTANCE;
    }

    private StickerManager() {
    }

    /** Reads which sticker sets the assets hold (once). */
    public synchronized void init() {
        if (loaded) {
            return;
        }
        // Set before reading, so a failed or empty listing is not tried again.
        loaded = true;
        AssetManager assets = BaseApplication.getContext().getAssets();
        try {
            String[] dirs = assets.list(STICKER_DIR);
            if (dirs == null) {
                return;
            }
            for (String dir : dirs) {
                String[] files = assets.list(STICKER_DIR + "/" + dir);
                if (files == null || files.length == 0) {
                    continue;
                }
                List<String> names = new ArrayList<>();
                for (String f : files) {
                    int dot = f.lastIndexOf('.');
                    // Drops the extension after the last dot: "smile.png" gives "smile", while a
                    // name whose only dot is its first character is kept whole.
                    names.add(dot > 0 ? f.substring(0, dot) : f);
                }
                categories.put(dir, names);
            }
        } catch (IOException e) {
            // no stickers shipped
        }
    }

    public synchronized List<String> getCategories() {
        init();
        return new ArrayList<>(categories.keySet());
    }

    public synchronized List<String> getStickers(String category) {
        init();
        List<String> names = categories.get(category);
        // Returns the stored list itself, so callers must not change it.
        return names == null ? Collections.<String>emptyList() : names;
    }

    /** Where a sticker's picture is, as an uri Glide can load. */
    public String getStickerUri(String category, String name) {
        return "file:///android_asset/" + STICKER_DIR + "/" + category + "/" + name + ".png";
    }
}
