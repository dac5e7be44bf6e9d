package com.sylarel.enplus.frame.pickerview.model;

/**
 * An entry of an options picker that gives its own text for the wheel.
 */
public interface PickerViewData {

    /** The text shown for this entry on the wheel. */
    String getPickerViewText();
}
