package com.netease.nrtc.compat;

/**
 * Only builds items; all loading happens inside the item constructors.
 */
public class CompatItemFactory {
    /**
     * Create a compat item whose type is load from file
     * @param filename  file
     * @param info      phone info
     * @return compat item
     */
    public static CompatItem create(String filename, CompatInfo info) {
        // Construction reads the file, or its cache, at once and on the calling thread.
        return new FileCompatItem(filename, info);
    }

    /**
     * Create a {@link BoardCompatItem}
     * @return compat item
     */
    public static CompatItem create(String board, String bootloader, long revision, CompatInfo target) {
        return new BoardCompatItem(board, bootloader, revision, target);
    }
}
