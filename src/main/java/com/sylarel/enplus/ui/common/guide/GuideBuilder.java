package com.sylarel.enplus.ui.common.guide;


// SKELETON
public class GuideBuilder {

    public interface GuideBuilderListener {
    }
}
