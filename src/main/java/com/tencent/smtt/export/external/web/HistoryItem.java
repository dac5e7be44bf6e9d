/*
 * One history entry, also passed to TabObserver as a tab: settable title, tag and favicon,
 * read-only URLs and id, state flags, and drawing a preview onto a Canvas.
 */
package com.tencent.smtt.export.external.web;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public interface HistoryItem {

	void setTitle(String title);

	void setTag(Object tag);

	void setFavicon(Bitmap favicon);

	Bitmap getFavicon();

	String getUrl();

	String getOriginalUrl();

	String getTitle();

	Object getTag();

	String getDisplayName();

	boolean isSelected();

	boolean isClosed();

	int getId();

	boolean drawPreview(Canvas canvas, boolean needUpdate);

}
