package com.sylarel.enplus.ui.common.customview.charting.data;

import com.sylarel.enplus.ui.common.customview.charting.highlight.Highlight;
import com.sylarel.enplus.ui.common.customview.charting.interfaces.datasets.IBarDataSet;
import com.sylarel.enplus.ui.common.customview.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.sylarel.enplus.ui.common.customview.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;

/**
 * Bars and lines drawn on one chart. Its set list is the bar sets followed by the line sets;
 * a highlight's data index says which part (0 bars, 1 lines) its set index counts in.
 */
public class CombinedData extends ChartData<IBarLineScatterCandleBubbleDataSet<? extends Entry>> {

    public static final int INDEX_BAR = 0;
    public static final int INDEX_LINE = 1;

    private BarData barData;
    private LineData lineData;

    public CombinedData() {
        super(new ArrayList<IBarLineScatterCandleBubbleDataSet<? extends Entry>>());
    }

    public void setData(BarData data) {
        this.barData = data;
        notifyDataChanged();
    }

    public void setData(LineData data) {
        this.lineData = data;
        notifyDataChanged();
    }

    public BarData getBarData() {
        return barData;
    }

    public LineData getLineData() {
        return lineData;
    }

    /** The part with the given data index (INDEX_BAR or INDEX_LINE). */
    public ChartData<?> getDataByIndex(int index) {
        return index == INDEX_BAR ? barData : index == INDEX_LINE ? lineData : null;
    }

    @Override
    public void notifyDataChanged() {
        dataSets.clear();
        if (barData != null) {
            barData.notifyDataChanged();
            dataSets.addAll(barData.getDataSets());
        }
        if (lineData != null) {
            lineData.notifyDataChanged();
            dataSets.addAll(lineData.getDataSets());
        }
        super.notifyDataChanged();
    }

    /** Puts a bar or line set (e.g. one hidden through the legend) back into its part. */
    public void addChartDataSet(IBarLineScatterCandleBubbleDataSet<?> set) {
        if (set instanceof IBarDataSet) {
            if (barData == null) {
                barData = new BarData(new ArrayList<IBarDataSet>());
            }
            barData.addDataSet((IBarDataSet) set);
        } else if (set instanceof ILineDataSet) {
            if (lineData == null) {
                lineData = new LineData(new ArrayList<ILineDataSet>());
            }
            lineData.addDataSet((ILineDataSet) set);
        }
        notifyDataChanged();
    }

    @Override
    public void addDataSet(IBarLineScatterCandleBubbleDataSet<? extends Entry> set) {
        addChartDataSet(set);
    }

    /** Takes a set out of its part (bars or lines). */
    @Override
    public boolean removeDataSet(IBarLineScatterCandleBubbleDataSet<? extends Entry> set) {
        boolean removed = false;
        if (set instanceof IBarDataSet && barData != null) {
            removed = barData.removeDataSet((IBarDataSet) set);
        } else if (set instanceof ILineDataSet && lineData != null) {
            removed = lineData.removeDataSet((ILineDataSet) set);
        }
        notifyDataChanged();
        return removed;
    }

    @Override
    public Entry getEntryForHighlight(Highlight h) {
        ChartData<?> part = getDataByIndex(h.getDataIndex());
        return part != null ? part.getEntryForHighlight(h) : super.getEntryForHighlight(h);
    }
}
