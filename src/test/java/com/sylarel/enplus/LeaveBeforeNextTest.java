package com.sylarel.enplus;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Before Robolectric sets up each test's Application: what the previous test left running is
 * ended ({@link AppDriver#leave()}), so a late network answer or a frame of its screens cannot run
 * while the new Application does not exist yet.
 */
public class LeaveBeforeNextTest implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        AppDriver.leave();
    }
}
