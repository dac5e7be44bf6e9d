/*
 * Pairs a field id with a visibility flag; both are set at construction and can be changed through
 * setters.
 */
package com.sylarel.enplus.frame.rx.rxBus.event;

public class ClassifyVisibleEvent {

    private String fieldId;
    private boolean isVisible;

    public ClassifyVisibleEvent(String fieldId, boolean isVisible) {
        this.fieldId = fieldId;
        this.isVisible = isVisible;
    }
    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public boolean isVisible() {
        return isVisible;
    }

    /**
     * The flag's accessor pair is isVisible and setVisible.
     */
    public void setVisible(boolean visible) {
        isVisible = visible;
    }
}
