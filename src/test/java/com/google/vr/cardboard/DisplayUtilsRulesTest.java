/*
 * Sets a fake display to landscape, then portrait, and reads it back through
 * DisplayUtils.getRealDisplayMetrics under Robolectric. The landscape reading passes width and
 * densities through unchanged, while the portrait reading must turn the axes.
 */
package com.google.vr.cardboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.util.DisplayMetrics;
import android.view.Display;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplay;

/**
 * The display's metrics as the VR view reads them: always landscape, each density staying with
 * its own axis.
 */
@RunWith(RobolectricTestRunner.class)
public class DisplayUtilsRulesTest {

    @Test
    public void theMetricsAreLandscapeAndEachDensityFollowsItsAxis() {
        Display display = ShadowDisplay.getDefaultDisplay();
        // The two densities differ so that a swap shows; equal values would pass whether or not
        // they were exchanged.
        shadowOf(display).setXdpi(400f);
        shadowOf(display).setYdpi(420f);

        shadowOf(display).setRealWidth(1920);
        shadowOf(display).setRealHeight(1080);
        DisplayMetrics landscape = DisplayUtils.getRealDisplayMetrics(display);
        assertEquals(1920, landscape.widthPixels);
        assertEquals(400f, landscape.xdpi, 0f);
        assertEquals(420f, landscape.ydpi, 0f);

        shadowOf(display).setRealWidth(1080);
        shadowOf(display).setRealHeight(1920);
        DisplayMetrics portrait = DisplayUtils.getRealDisplayMetrics(display);
        // For 1080 by 1920, the width comes back as 1920, the long side.
        assertEquals(1920, portrait.widthPixels);
        // The 420 ydpi, measured along the long side, is reported as xdpi.
        assertEquals(420f, portrait.xdpi, 0f);
        assertEquals(400f, portrait.ydpi, 0f);
    }
}
