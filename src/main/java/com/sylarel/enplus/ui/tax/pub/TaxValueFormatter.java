/*
 * Turns chart values into text with grouping and two decimals, choosing the form by whether the
 * entry is a MyPieEntry and by the percentOnly flag.
 */
package com.sylarel.enplus.ui.tax.pub;

import com.sylarel.enplus.ui.common.customview.charting.data.Entry;
import com.sylarel.enplus.ui.common.customview.charting.formatter.IValueFormatter;
import com.sylarel.enplus.ui.common.customview.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class TaxValueFormatter implements IValueFormatter {

    DecimalFormat decimalFormat;
    private boolean percentOnly;

    public TaxValueFormatter(boolean percenetnOnly) {
        this.percentOnly = percenetnOnly;
        decimalFormat = new DecimalFormat("###,###,##0.00");
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        if (entry instanceof MyPieEntry) {
            MyPieEntry pieEntry = (MyPieEntry) entry;
            if (percentOnly) {
                // With the flag set, a MyPieEntry shows its y value with no percent sign: 1234.5
                // gives 1,234.50.
                return decimalFormat.format(pieEntry.getY());
            }
            return decimalFormat.format(pieEntry.getPercent() * 100) + " %";
        }
        if (percentOnly) {
            // Other entries with the flag set repeat the value: 12 gives 12.00(12.00 %).
            return decimalFormat.format(value) + "(" + decimalFormat.format(value) + " %)";
        }
        return decimalFormat.format(value) + " %";
    }
}
