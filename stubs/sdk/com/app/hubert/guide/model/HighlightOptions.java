/* Stand-in for NewbieGuide's HighlightOptions (see com.app.hubert.guide.NewbieGuide). */
package com.app.hubert.guide.model;

import com.app.hubert.guide.listener.OnHighlightDrewListener;

/** What goes with one highlighted area: a layout placed beside it, extra drawing around it. */
public class HighlightOptions {

    /** The layout shown beside the highlighted area, or null. */
    public RelativeGuide relativeGuide;
    /** Draws around the highlighted area once it is cleared, or null. */
    public OnHighlightDrewListener onHighlightDrewListener;

    public static class Builder {

        private final HighlightOptions options = new HighlightOptions();

        public Builder setRelativeGuide(RelativeGuide relativeGuide) {
            options.relativeGuide = relativeGuide;
            return this;
        }

        public Builder setOnHighlightDrewListener(OnHighlightDrewListener listener) {
            options.onHighlightDrewListener = listener;
            return this;
        }

        public HighlightOptions build() {
            return options;
        }
    }
}
