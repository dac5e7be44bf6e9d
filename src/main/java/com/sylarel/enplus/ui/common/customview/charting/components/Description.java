package com.sylarel.enplus.ui.common.customview.charting.components;

/**
 * The chart's description. It has no text unless one is set, so only its switch is used.
 */
public class Description extends ComponentBase {
}
