package com.sylarel.enplus.base;

import com.sylarel.enplus.ui.common.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens, oldest first. Each BaseActivity adds itself in onCreate and removes itself
 * in onDestroy, so the last entry is the screen on top.
 */
public class ActivityStack {

    /** Simple name of the main screen, kept open by {@link #finishAllExceptMain()}. */
    private static final String MAIN_ACTIVITY = "MainActivity";

    private static final ActivityStack INSTANCE = new ActivityStack();

    private final List<BaseActivity> activities = new ArrayList<>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(BaseActivity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(BaseActivity activity) {
        activities.remove(activity);
    }

    /**
     * The screen on top, or null when none is open.
     */
    public synchronized BaseActivity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * The screen the user sees now; the same as {@link #getTopActivity()}.
     */
    public BaseActivity currentActivity() {
        return getTopActivity();
    }

    /**
     * The newest open screen of this class, or null.
     */
    public synchronized BaseActivity findActivity(Class<?> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            BaseActivity activity = activities.get(i);
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Every open screen of this class, oldest first.
     */
    public synchronized List<BaseActivity> findAllActivities(Class<?> cls) {
        List<BaseActivity> found = new ArrayList<>();
        for (BaseActivity activity : activities) {
            if (activity.getClass().equals(cls)) {
                found.add(activity);
            }
        }
        return found;
    }

    /**
     * True when the screen directly below the top one is of this class.
     */
    public synchronized boolean isPreviousActivityOf(Class<?> cls) {
        if (activities.size() < 2) {
            return false;
        }
        return activities.get(activities.size() - 2).getClass().equals(cls);
    }

    /**
     * True when the screen directly below the top one has this class name.
     */
    public synchronized boolean isPreviousActivity(String className) {
        if (activities.size() < 2 || className == null) {
            return false;
        }
        return className.equals(activities.get(activities.size() - 2).getClass().getName());
    }

    /**
     * Finishes this screen and takes it off the stack.
     */
    public synchronized void finishActivity(BaseActivity activity) {
        if (activity != null) {
            activities.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes the oldest open screen of this class, if any.
     */
    public synchronized void finishFirstActivityOf(Class<?> cls) {
        for (BaseActivity activity : activities) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
                return;
            }
        }
    }

    /**
     * Finishes every screen above the newest one of this class; does nothing when that class is
     * not open.
     */
    public synchronized void finishActivitiesAbove(Class<?> cls) {
        int index = -1;
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass().equals(cls)) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            return;
        }
        for (int i = activities.size() - 1; i > index; i--) {
            finishActivity(activities.get(i));
        }
    }

    /**
     * Finishes every open screen.
     */
    public synchronized void finishAllActivities() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            finishActivity(activities.get(i));
        }
        activities.clear();
    }

    /**
     * Finishes every open screen but the main screen.
     */
    public synchronized void finishAllExceptMain() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            BaseActivity activity = activities.get(i);
            if (!MAIN_ACTIVITY.equals(activity.getClass().getSimpleName())) {
                finishActivity(activity);
            }
        }
    }

    public synchronized int size() {
        return activities.size();
    }
}
