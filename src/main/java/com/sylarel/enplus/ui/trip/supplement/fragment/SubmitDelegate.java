/*
 * Single-method callback through which a caller asks an implementer to submit its form.
 */
package com.sylarel.enplus.ui.trip.supplement.fragment;

public interface SubmitDelegate {

    void submit();
}
