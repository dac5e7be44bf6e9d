/*
 * Receives the adapter item of the action selected in EnItemViewHolder, passed on by
 * SwipeActionView.
 */
package com.sylarel.enplus.frame.sweep;

public interface SwipeActionCallback<T> {
    void accept(T item);
}
