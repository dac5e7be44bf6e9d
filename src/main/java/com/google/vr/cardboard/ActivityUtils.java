/*
 * Finds the Activity behind a Context by unwrapping ContextWrapper layers, and uses it to answer
 * whether a context sits in an activity and which component it is.
 */
package com.google.vr.cardboard;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;

public class ActivityUtils
{
    // Walks the ContextWrapper chain until an Activity is found.
    public static Activity getActivity(final Context context) {
        Context current;
        // Stops at null, at an Activity, or at a non-wrapper context, which cannot be unwrapped
        // further.
        for (current = context; current != null && !(current instanceof Activity) && current instanceof ContextWrapper; current = ((ContextWrapper)current).getBaseContext()) {}
        return (current instanceof Activity) ? ((Activity)current) : null;
    }
    
    public static boolean isInActivity(final Context context) {
        return getActivity(context) != null;
    }
    
    public static ComponentName getComponentName(final Context context) {
        // A VrContextWrapper answers directly, without unwrapping.
        if (context instanceof VrContextWrapper) {
            return ((VrContextWrapper)context).getComponentName();
        }
        final Activity activity = getActivity(context);
        return (activity != null) ? activity.getComponentName() : null;
    }
}
