/*
 * Single no-argument hook that asks an implementer to refresh itself.
 */
package com.sylarel.enplus.ui.model.listener;

public interface Refreshable {
    void refresh();
}
