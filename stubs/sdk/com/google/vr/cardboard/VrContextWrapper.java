/* Stand-in for the VR SDK's context wrapper (not served): a context that reports the component it runs for. */
package com.google.vr.cardboard;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;

public class VrContextWrapper extends ContextWrapper {

    private final ComponentName componentName;

    public VrContextWrapper(Context base, ComponentName componentName) {
        super(base);
        this.componentName = componentName;
    }

    public ComponentName getComponentName() {
        return componentName;
    }
}
