/*
 * Stand-in for the NRTC SDK's board compat item (not served): config values meant for one board
 * (android.os.Build.BOARD) and boot loader, at a given revision of the config.
 */
package com.netease.nrtc.compat;

import android.os.Build;

public class BoardCompatItem extends CompatItem {

    private final String board;
    private final String bootloader;
    private final long revision;

    BoardCompatItem(String board, String bootloader, long revision, CompatInfo target) {
        super(target);
        this.board = board;
        this.bootloader = bootloader;
        this.revision = revision;
    }

    public String getBoard() {
        return board;
    }

    public String getBootloader() {
        return bootloader;
    }

    public long getRevision() {
        return revision;
    }

    /** True when this device has the board and, if one is given, the boot loader. */
    public boolean matchesDevice() {
        return board != null && board.equalsIgnoreCase(Build.BOARD)
                && (bootloader == null || bootloader.isEmpty() || bootloader.equalsIgnoreCase(Build.BOOTLOADER));
    }
}
