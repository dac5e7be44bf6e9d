/*
 * Single-method contract that reports whether something can be completed now.
 */
package com.sylarel.enplus.ui.task.complete;

public interface TaskCompleteChecker {
    boolean isCompletable();
}
