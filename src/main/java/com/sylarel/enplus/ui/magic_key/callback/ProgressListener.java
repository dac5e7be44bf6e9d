/*
 * Receives a position update and, separately, min and max bounds.
 */
package com.sylarel.enplus.ui.magic_key.callback;

public interface ProgressListener {
    void onProgress(int position);
    void onProgressRange(int min, int max);
}
