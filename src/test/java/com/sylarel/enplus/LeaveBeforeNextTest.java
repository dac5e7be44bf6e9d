package com.sylarel.enplus;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Before Robolectric sets up each test's Application: what the previous test left running is
 * ended ({@link AppDriver#leave()}), so a late network answer or a frame of its screens cannot run
 * while the new Application does not exist yet.
 * <p>
 * The X5 SDK's own thread (TbsHandlerThread, started by the Application and kept for the whole
 * run) may have committed its settings just as Robolectric reset the shared-preferences write
 * queue between tests: that write is dropped, and the commit waits for it for ever while holding
 * the X5 download config that the next Application's X5 start needs. Such a commit is
 * interrupted (it then returns false, as a commit does when interrupted).
 */
public class LeaveBeforeNextTest implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        AppDriver.leave();
        releaseX5Commit();
    }

    private static void releaseX5Commit() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!"TbsHandlerThread".equals(thread.getName())) {
                continue;
            }
            // wait until it is idle or in such a commit
            for (int i = 0; i < 200; i++) {
                String stack = java.util.Arrays.toString(thread.getStackTrace());
                if (thread.getState() == Thread.State.WAITING && stack.contains("CountDownLatch.await")
                        && stack.contains("SharedPreferencesImpl$EditorImpl")) {
                    thread.interrupt();
                    break;
                }
                if (stack.contains("nativePollOnce") || !thread.isAlive()) {
                    break;
                }
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }
}
