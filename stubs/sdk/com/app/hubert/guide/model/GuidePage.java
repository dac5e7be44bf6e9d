/* Stand-in for NewbieGuide's GuidePage (see com.app.hubert.guide.NewbieGuide). */
package com.app.hubert.guide.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** One page of a guide: the views it highlights and the layout it shows over the dimmed screen. */
public class GuidePage {

    private final List<HighLight> highLights = new ArrayList<>();
    private int layoutResId;
    private int[] clickToDismissIds = new int[0];
    private boolean everywhereCancelable = true;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(View view, HighLight.Shape shape) {
        return addHighLight(view, shape, 0);
    }

    /** @param padding pixels the cleared area reaches beyond the view */
    public GuidePage addHighLight(View view, HighLight.Shape shape, int padding) {
        highLights.add(new HighLight(view, shape, 0, padding, null));
        return this;
    }

    public GuidePage addHighLightWithOptions(View view, HighLight.Shape shape, HighlightOptions options) {
        return addHighLightWithOptions(view, shape, 0, 0, options);
    }

    /**
     * @param round   corner radius of a rounded rectangle, in pixels
     * @param padding pixels the cleared area reaches beyond the view
     */
    public GuidePage addHighLightWithOptions(View view, HighLight.Shape shape, int round, int padding,
                                             HighlightOptions options) {
        highLights.add(new HighLight(view, shape, round, padding, options));
        return this;
    }

    /**
     * The layout shown over the whole page.
     *
     * @param ids views of that layout a tap on which goes on (besides anywhere, when
     *            {@link #setEverywhereCancelable} is on)
     */
    public GuidePage setLayoutRes(int resId, int... ids) {
        this.layoutResId = resId;
        this.clickToDismissIds = ids == null ? new int[0] : ids;
        return this;
    }

    /** Whether a tap anywhere goes on to the next page (default true). */
    public GuidePage setEverywhereCancelable(boolean everywhereCancelable) {
        this.everywhereCancelable = everywhereCancelable;
        return this;
    }

    public List<HighLight> getHighLights() {
        return highLights;
    }

    public int getLayoutResId() {
        return layoutResId;
    }

    public int[] getClickToDismissIds() {
        return clickToDismissIds;
    }

    public boolean isEverywhereCancelable() {
        return everywhereCancelable;
    }
}
