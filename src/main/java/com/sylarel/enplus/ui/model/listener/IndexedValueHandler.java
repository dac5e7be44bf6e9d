/*
 * Sets, updates or clears a value at an int position, and every call also passes a value.
 */
package com.sylarel.enplus.ui.model.listener;

/**
 * 带索引的值处理
 */
public interface IndexedValueHandler {
    void setValueAt(int pos, Object val);
    void updateValueAt(int pos, Object val);
    void clearValueAt(int pos, Object val);
}
