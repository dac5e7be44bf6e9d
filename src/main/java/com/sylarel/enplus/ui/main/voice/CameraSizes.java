/*
 * Picks a camera preview or picture size whose aspect ratio is within 0.15 of a requested
 * width-to-height ratio. Both methods copy the supported sizes and sort them so the largest pixel
 * count comes first. They then drop candidates whose shorter-to-longer side ratio misses the
 * target, and return the first survivor or the camera's current size. Preview selection also drops
 * sizes smaller than 320x480 in area, and returns an exact dimension match as soon as it meets
 * one.
 */
package com.sylarel.enplus.ui.main.voice;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class CameraSizes {
  /**
   * Maximum absolute difference allowed between a candidate's short-to-long side ratio and the
   * requested ratio.
   */
  private static final double ASPECT_TOLERANCE = 0.15;
  private static final int MIN_PIXELS = 320 * 480;

  /**
   * The requested width and height are compared with the candidate's shorter and longer side, so
   * callers pass portrait dimensions. Example: 1080x1920 gives 0.5625. A 1280x720 size flips to
   * 720/1280 = 0.5625 and is kept, while 640x480 gives 0.75, which is off by 0.1875, and is
   * removed.
   */
  public static Camera.Size findPreviewSize(Camera camera, int width, int height) {
    Camera.Parameters params = camera.getParameters();
    Camera.Size defaultSize = params.getPreviewSize();
    List<Camera.Size> sizes = params.getSupportedPreviewSizes();
    if (sizes == null) {
      return defaultSize;
    }
    // 按像素数从大到小排序
    List<Camera.Size> ss = new ArrayList<>(sizes);
    // Ties keep the supported list's order because Collections.sort is stable.
    Collections.sort(ss, new Comparator<Camera.Size>() {
      @Override
      public int compare(Camera.Size a, Camera.Size b) {
        int aPixels = a.height * a.width;
        int bPixels = b.height * b.width;
        if (bPixels < aPixels) {
          return -1;
        }
        if (bPixels > aPixels) {
          return 1;
        }
        return 0;
      }
    });
    StringBuilder sb = new StringBuilder();
    for (Camera.Size s : ss) {
      sb.append(s.width);
      sb.append('x');
      sb.append(s.height);
      sb.append(' ');
    }
    // A zero height with a nonzero width makes the target infinite, so every candidate fails the
    // tolerance and the default size is returned.
    double targetRatio = (double) width / height;
    Iterator<Camera.Size> it = ss.iterator();
    while (it.hasNext()) {
      Camera.Size size = it.next();
      int realWidth = size.width;
      int realHeight = size.height;
      if (realWidth * realHeight < MIN_PIXELS) {
        it.remove();
        continue;
      }

      boolean isCandidatePortrait = realWidth < realHeight;
      int maybeFlippedWidth = isCandidatePortrait ? realWidth : realHeight;
      int maybeFlippedHeight = isCandidatePortrait ? realHeight : realWidth;
      double aspectRatio = (double) maybeFlippedWidth / maybeFlippedHeight;
      double distortion = Math.abs(aspectRatio - targetRatio);
      if (distortion > ASPECT_TOLERANCE) {
        it.remove();
        continue;
      }
      // The match is tested on the flipped sides, but the camera's own size object is returned.
      if (maybeFlippedWidth == width && maybeFlippedHeight == height) {
        return size;
      }
    }
    // With no exact match, this is the largest size that passed both filters.
    return !ss.isEmpty() ? ss.get(0) : defaultSize;
  }

  public static Camera.Size findPictureSize(Camera camera, int width, int height) {
    Camera.Parameters params = camera.getParameters();
    List<Camera.Size> sizes = params.getSupportedPictureSizes();

    StringBuilder sb = new StringBuilder();
    for (Camera.Size s : sizes) {
      sb.append(s.width);
      sb.append('x');
      sb.append(s.height);
      sb.append(" ");
    }

    Camera.Size defaultSize = params.getPictureSize();

    List<Camera.Size> ss = new ArrayList<>(sizes);
    Collections.sort(ss, new Comparator<Camera.Size>() {
      @Override
      public int compare(Camera.Size a, Camera.Size b) {
        int aPixels = a.height * a.width;
        int bPixels = b.height * b.width;
        if (bPixels < aPixels) {
          return -1;
        }
        if (bPixels > aPixels) {
          return 1;
        }
        return 0;
      }
    });

    // There is no minimum area and no exact-match shortcut here: the largest size within tolerance
    // wins.
    double targetRatio = (double) width / height;
    Iterator<Camera.Size> it = ss.iterator();
    while (it.hasNext()) {
      Camera.Size size = it.next();

      int realWidth = size.width;
      int realHeight = size.height;

      boolean isCandidatePortrait = realWidth < realHeight;
      int maybeFlippedWidth = isCandidatePortrait ? realWidth : realHeight;
      int maybeFlippedHeight = isCandidatePortrait ? realHeight : realWidth;
      double aspectRatio = (double) maybeFlippedWidth / maybeFlippedHeight;
      double distortion = Math.abs(aspectRatio - targetRatio);
      if (distortion > ASPECT_TOLERANCE) {
        it.remove();
        continue;
      }
    }

    return !ss.isEmpty() ? ss.get(0) : defaultSize;
  }

}
