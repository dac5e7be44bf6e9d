/* Stand-in for SmartSwipe's SwipeConsumerExclusiveGroup: SmartSwipe is not served. Of the
 * consumers in one group, only one is open at a time. */
package com.billy.android.swipe;

import java.util.ArrayList;
import java.util.List;

/** Consumers of which opening one closes the others. */
public class f {

    private final List<e> members = new ArrayList<>();

    /** Adds a consumer to the group. */
    public void a(e consumer) {
        if (!members.contains(consumer)) {
            members.add(consumer);
        }
    }

    /** A member opened: the others close. */
    void onOpened(e opened) {
        for (e member : members) {
            if (member != opened && member.aI()) {
                member.N();
            }
        }
    }
}
