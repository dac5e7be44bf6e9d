/*
 * Picks the preview size and frame-rate range nearest a request from caller-supplied lists: sizes
 * through Collections.min with a scoring comparator, fps ranges by a linear scan.
 */
package com.netease.nrtc.video.capture;

import com.netease.nrtc.base.IntArrays;
import com.netease.nrtc.base.Size;
import com.netease.nrtc.video.capture.focus.CameraUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraSizes {

    private static int[] supportedSizes = new int[] {
            480, 720, 1080
    };

    public static int getCameraCount() {
        return CameraUtil.getCameraCount();
    }

    /**
     * A size scores Integer.MAX_VALUE if it is smaller than requested on either side, or if
     * neither side is in supportedSizes; otherwise it scores the total excess. Example: for
     * 640x480, 640x480 scores 0 and 1280x720 scores 640+240=880. If every size scores MAX_VALUE
     * the first is returned, and an empty list throws NoSuchElementException.
     */
    public static Size findBestSize(List<Size> sizes, final int width, final int height) {
        return Collections.min(sizes, new SizeComparator<Size>() {
            @Override
            int score(Size size) {
                int diffHeight = size.getHeight() - height;
                int diffWidth = size.getWidth() - width;
                boolean fixed = IntArrays.contains(supportedSizes, size.getWidth())
                        || IntArrays.contains(supportedSizes, size.getHeight());
                if (diffHeight < 0 || diffWidth < 0 || !fixed) {
                    return Integer.MAX_VALUE;
                }
                return diffHeight + diffWidth;
            }

        });
    }

    public static CaptureFormat.FpsRange findBestFpsRange(List<CaptureFormat.FpsRange> fpsRanges,
            final int expectedFps) {
        final int fixedFramerate = expectedFps * 1000;
        CaptureFormat.FpsRange best = null;
        // Only a total difference below 100 times the target can win, so the result is null for an
        // empty list or expectedFps 0. Ties keep the earlier range; for 15 fps, [15000,15000]
        // scores 0 and beats [15000,30000] at 15000.
        int best_diff = fixedFramerate * 100;
        for (CaptureFormat.FpsRange range : fpsRanges) {
            int diff = Math.abs(fixedFramerate - range.minFps)
                    + Math.abs(fixedFramerate - range.maxFps);
            if (diff < best_diff) {
                best_diff = diff;
                best = range;
            }
        }
        return best;
    }

    private static abstract class SizeComparator<T> implements Comparator<T> {

        @Override
        public int compare(T o1, T o2) {
            return score(o1) - score(o2);
        }

        abstract int score(T o);
    }
}
