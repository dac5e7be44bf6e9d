/*
 * Callback receiving the icon bitmap that belongs to a given URL.
 */
package com.tencent.smtt.export.external.web;

import android.graphics.Bitmap;

public interface IconListener {

    void onReceivedIcon(String url, Bitmap icon);

}
