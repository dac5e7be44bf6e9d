/*
 * Callback with a single method, called when a calculation has completed.
 */
package com.sylarel.enplus.ui.model.pub.newcalculate;

public interface ICalResult {

        void onCompleted();

}
