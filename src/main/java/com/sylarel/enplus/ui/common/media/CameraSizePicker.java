/*
 * Picks a camera frame size from the supported sizes, preferring shapes near 1.3 width to height
 * that are wider than a minimum. One shared instance, created on the first getInstance call, holds
 * a width comparator. Both find methods sort the caller's list in place with that comparator, then
 * test each size with isRatioClose.
 */
package com.sylarel.enplus.ui.common.media;

import android.hardware.Camera;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 摄像头帧图picker
 */

public class CameraSizePicker {

    /**
     * Orders sizes by ascending width only and ignores heights.
     */
    private final SizeComparator frames;
    private static CameraSizePicker instance;

    private CameraSizePicker(){
        frames = new SizeComparator();
    }

    public static CameraSizePicker getInstance(){
        if (instance == null){
            instance = new CameraSizePicker();
        }

        return instance;

    }

    /**
     * Returns the narrowest size strictly wider than minWidth that passes isRatioClose. If none
     * passes, it returns the last size scanned, which is the widest, and null for an empty list.
     */
    public Camera.Size findBestSize(List<Camera.Size> list, int minWidth){
        Collections.sort(list,frames);
        float r = 1.3f;
        Camera.Size s = null;
        for(int i = 0; i < list.size(); ++i) {
            s = list.get(i);
            if(s.width > minWidth) {
                if(isRatioClose(s, r)) {
                    return s;
                }
            }
        }

        return s;
    }

    /**
     * Same steps and same result as findBestSize.
     */
    public Camera.Size findBestSizeAlt(List<Camera.Size> list, int minWidth) {
        Collections.sort(list,frames);

        float r = 1.3f;
        Camera.Size s = null;
        for(int i = 0; i < list.size(); ++i) {
            s = list.get(i);
            if(s.width > minWidth) {
                if(isRatioClose(s, r)) {
                    return s;
                }
            }
        }

        return s;
    }

    /**
     * Example: 640x480 gives 1.333, which is 0.033 from 1.3, so true; 1280x720 gives 1.778, which
     * is 0.478 away, so false.
     */
    public boolean isRatioClose(Camera.Size s, float r) {
        float ratio = (float)s.width / (float)s.height;
        double diff = (double) Math.abs(ratio - r);
        /**
         * note:
         * 最好是把0.2做成配置项
         * */
        return diff <= 0.2;
    }

    public class SizeComparator implements Comparator {

        @Override
        public int compare(Object o, Object t1) {
            return this.compareWidth((Camera.Size)o, (Camera.Size)t1);
        }

        public int compareWidth(Camera.Size s1, Camera.Size s2) {
            if(s1.width == s2.width) {
                return 0;
            } else {
                return s1.width > s2.width?1:-1;
            }
        }
    }

}
