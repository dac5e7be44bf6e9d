/* Stand-in for NewbieGuide (com.app.hubert.guide), the new-user guide overlay library, which is
 * not served. The overlay is done for real: a full-window view over the activity's decor view that
 * dims the screen, leaves the highlighted views clear, shows each page's layout and goes to the
 * next page (or away) on a tap. Only the members the app calls are here. */
package com.app.hubert.guide;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.app.hubert.guide.core.Builder;

/** Entry point: {@code NewbieGuide.with(activity).setLabel(..).addGuidePage(..).show()}. */
public class NewbieGuide {

    private NewbieGuide() {
    }

    /** A guide over the given activity. */
    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    /** A guide over the activity the fragment is shown in. */
    public static Builder with(Fragment fragment) {
        return new Builder(fragment.getActivity());
    }
}
