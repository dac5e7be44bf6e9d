package com.sylarel.enplus.ui.common.customview.charting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.sylarel.enplus.ui.common.chart.BarChartAdapter;
import com.sylarel.enplus.ui.common.chart.EntryValueFormatter;
import com.sylarel.enplus.ui.common.chart.PieChartHelper;
import com.sylarel.enplus.ui.common.customview.charting.charts.BarChart;
import com.sylarel.enplus.ui.common.customview.charting.charts.Chart;
import com.sylarel.enplus.ui.common.customview.charting.charts.HorizontalBarChart;
import com.sylarel.enplus.ui.common.customview.charting.charts.PieChart;
import com.sylarel.enplus.ui.common.customview.charting.components.YAxis;
import com.sylarel.enplus.ui.common.customview.charting.data.BarData;
import com.sylarel.enplus.ui.common.customview.charting.data.BarDataSet;
import com.sylarel.enplus.ui.common.customview.charting.data.BarEntry;
import com.sylarel.enplus.ui.common.customview.charting.data.Entry;
import com.sylarel.enplus.ui.common.customview.charting.data.PieData;
import com.sylarel.enplus.ui.common.customview.charting.data.PieDataSet;
import com.sylarel.enplus.ui.common.customview.charting.data.PieEntry;
import com.sylarel.enplus.ui.common.customview.charting.formatter.PercentFormatter;
import com.sylarel.enplus.ui.common.customview.charting.highlight.Highlight;
import com.sylarel.enplus.ui.common.customview.charting.listener.OnChartValueSelectedListener;
import com.sylarel.enplus.ui.common.customview.charting.renderer.PieChartRenderer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The rules the charts rest on, through the app's own chart adapters: where a value's bar or
 * slice is drawn, the percentages, the value under a tap, and the axes' labels. The charts are
 * drawn into a bitmap (saved once as target/screens/charts.png) and read back pixel by pixel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartRulesTest {

    private static final int W = 600;
    private static final int H = 400;
    private static final int BLUE = Color.rgb(0x3b, 0x7c, 0xf0);
    private static final int ORANGE = Color.rgb(0xf5, 0x9a, 0x23);
    private static final List<String> NAMES = Arrays.asList("交通费", "住宿费", "餐饮费", "办公用品");

    /** What the chart told its OnChartValueSelectedListener, one line per call. */
    private final List<String> selections = new ArrayList<>();

    /**
     * Bars through BarChartAdapter: each bar stands from zero to its value at its index, the x
     * axis is labelled with the items' names and the value axis in 万; a tap selects the segment
     * of a stacked bar under it (darkened), a second tap or a tap between bars clears it; lying
     * bars put the first item at the top, their lengths in proportion.
     */
    @Test
    public void barsStandOnTheirValuesAndATapSelectsTheOneUnderIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BarChart chart = new BarChart(context);
        BarChartAdapter<String> adapter = new BarChartAdapter<>(chart);
        adapter.setLabelProvider(new EntryValueFormatter() {
            @Override
            public String getLabel(int index) {
                return NAMES.get(index);
            }

            @Override
            public String formatValue(float value, Entry entry) {
                return String.valueOf((int) value);
            }
        });
        adapter.setData(NAMES);
        List<BarEntry> amounts = new ArrayList<>();
        float[] values = {12000f, 36000f, 8000f, 24000f};
        for (int i = 0; i < values.length; i++) {
            amounts.add(new BarEntry(i, values[i]));
        }
        BarDataSet set = new BarDataSet(amounts, "费用");
        set.setColor(BLUE);
        adapter.setBarData(new BarData(set), false);
        chart.setOnChartValueSelectedListener(listener());
        Bitmap bars = draw(chart);

        // x labels: the names at the bars' indexes, nothing past the last bar
        float[] xs = chart.getXAxis().getLabelValues();
        assertEquals(0f, xs[0], 0f);
        for (int i = 0; i < NAMES.size(); i++) {
            assertEquals(NAMES.get(i), chart.getXAxis().getFormattedLabel(i));
        }
        assertEquals("", chart.getXAxis().getFormattedLabel(NAMES.size()));
        // value axis: round steps of 1万 from zero, room above the highest bar
        YAxis left = chart.getAxisLeft();
        assertEquals(0f, left.getAxisMinimum(), 0f);
        assertTrue(left.getAxisMaximum() > 36000f);
        assertEquals(10000f, left.getLabelValues()[1], 0f);
        assertEquals("1万", left.getFormattedLabel(1));
        assertEquals("3万", left.getFormattedLabel(3));

        // each bar is as high as its value: measured on the bitmap, 36000 is three times 12000
        // (measured off the bars' middles, where the value texts stand, and within the content)
        int h0 = columnHeight(chart, bars, chart.xToPixel(-0.3f), BLUE);
        int h1 = columnHeight(chart, bars, chart.xToPixel(0.7f), BLUE);
        int h2 = columnHeight(chart, bars, chart.xToPixel(1.7f), BLUE);
        assertEquals(3f, h1 / (float) h0, 0.1f);
        assertEquals(h0 * 2 / 3f, h2, 2f);
        assertEquals(0, columnHeight(chart, bars, chart.xToPixel(1.5f), BLUE));

        // stacked: a tap selects the segment under it, again clears, between bars clears
        List<BarEntry> stacked = new ArrayList<>();
        stacked.add(new BarEntry(0, new float[]{10000f, 20000f}));
        stacked.add(new BarEntry(1, new float[]{30000f, 10000f}));
        stacked.add(new BarEntry(2, new float[]{5000f, 5000f}));
        BarDataSet parts = new BarDataSet(stacked, "");
        parts.setColors(BLUE, ORANGE);
        parts.setStackLabels(new String[]{"已报销", "未报销"});
        adapter.setData(NAMES.subList(0, 3));
        adapter.setBarData(new BarData(parts), false);
        Bitmap before = draw(chart);
        float x1 = chart.xToPixel(0.7f);
        float inUpper = chart.yToPixel(35000f, YAxis.AxisDependency.LEFT);
        float inLower = chart.yToPixel(15000f, YAxis.AxisDependency.LEFT);
        assertColor(ORANGE, before.getPixel((int) x1, (int) inUpper));
        assertColor(BLUE, before.getPixel((int) x1, (int) inLower));

        tap(chart, x1, inUpper);
        assertEquals("selected x=1.0 y=40000.0 stack=1 value=10000.0", last());
        Bitmap selected = draw(chart);
        assertTrue("the selected segment is darkened", darker(selected.getPixel((int) x1, (int) inUpper), ORANGE));
        assertColor(BLUE, selected.getPixel((int) x1, (int) inLower));
        tap(chart, x1, inUpper);
        assertEquals("nothing", last());
        assertTrue(chart.getHighlighted().isEmpty());
        tap(chart, x1, inLower);
        assertEquals("selected x=1.0 y=40000.0 stack=0 value=30000.0", last());
        tap(chart, chart.xToPixel(1.5f), inLower);
        assertEquals("nothing", last());
        assertEquals(Arrays.asList("已报销", "未报销"), legendLabels(chart));

        // lying bars: the first item at the top, lengths in proportion
        HorizontalBarChart lying = new HorizontalBarChart(context);
        List<BarEntry> two = new ArrayList<>();
        two.add(new BarEntry(0, 10f));
        two.add(new BarEntry(1, 40f));
        BarDataSet lyingSet = new BarDataSet(two, "人数");
        lyingSet.setColor(BLUE);
        lyingSet.setDrawValues(false);
        lying.setData(new BarData(lyingSet));
        Bitmap lyingBars = draw(lying);
        float row0 = lying.xToPixel(0f);
        float row1 = lying.xToPixel(1f);
        assertTrue("the first item is the upper bar", row0 < row1);
        assertEquals(4f, rowLength(lying, lyingBars, row1, BLUE) / (float) rowLength(lying, lyingBars, row0, BLUE), 0.1f);

        save("charts", bars, selected, lyingBars, null);
    }

    /**
     * Slices through PieChartHelper: each takes its share of the circle from the start angle on,
     * its value shown as a percentage; a tap picks the slice under it (after the pie turned, the
     * one now there), a tap in the hole or outside the pie picks nothing.
     */
    @Test
    public void slicesTakeTheirShareAndATapPicksTheSliceUnderIt() throws Exception {
        PieChart pie = new PieChart(RuntimeEnvironment.getApplication());
        PieChartHelper<String> helper = new PieChartHelper<>(pie);
        List<PieEntry> shares = new ArrayList<>();
        shares.add(new PieEntry(1500f, "交通"));
        shares.add(new PieEntry(1500f, "住宿"));
        shares.add(new PieEntry(3000f, "餐饮"));
        PieDataSet set = new PieDataSet(shares, "");
        set.setColors(BLUE, ORANGE, Color.rgb(0x4c, 0xaf, 0x50));
        helper.setPieData(new PieData(set));
        pie.setOnChartValueSelectedListener(listener());
        draw(pie);

        assertArrayEquals(new float[]{90f, 90f, 180f}, pie.getDrawAngles(), 0.01f);
        PieChartRenderer texts = new PieChartRenderer(pie);
        assertEquals("25", texts.valueText(0));
        assertEquals("50", texts.valueText(2));
        set.setValueFormatter(new PercentFormatter(false));
        assertEquals("50.00 %", texts.valueText(2));
        assertEquals("1,500.00", new PercentFormatter(true).getFormattedValue(1500f, shares.get(0), 0, null));

        // the helper starts the first slice at 30°: 交通 30-120°, 住宿 120-210°, 餐饮 210-390°
        tapAt(pie, 165f, 0.8f);
        assertEquals("selected 住宿 1500.0", last());
        tapAt(pie, 300f, 0.8f);
        assertEquals("selected 餐饮 3000.0", last());
        Bitmap picked = draw(pie);
        PointF c = pie.getCenterPoint();
        tap(pie, c.x + pie.getRadius() * 1.5f, c.y);
        assertEquals("nothing", last());

        // with a hole (the helper's field radius applies from setHoleVisible on), a tap in it
        // picks nothing and the hole is cut out of the slices
        helper.setHoleRadius2(50f);
        helper.setHoleVisible(true);
        Bitmap holed = draw(pie);
        assertColor(Color.WHITE, holed.getPixel((int) c.x + 10, (int) c.y + 10));
        tapAt(pie, 75f, 0.3f);
        assertEquals("nothing", last());
        tapAt(pie, 75f, 0.8f);
        assertEquals("selected 交通 1500.0", last());

        pie.setRotationAngle(120f);
        draw(pie);
        tapAt(pie, 250f, 0.8f);
        assertEquals("selected 住宿 1500.0", last());
        tapAt(pie, 165f, 0.8f);
        assertEquals("selected 交通 1500.0", last());

        save("charts-pie", picked, holed, null, null);
    }

    /**
     * The axes' own labels: steps of 2.5 and 0.25 keep their decimals, exactly as many labels as
     * asked for when forced, and the adapter's amounts in 万 and 亿.
     */
    @Test
    public void axisLabelsShowTheirStepsAndAmounts() {
        YAxis axis = new YAxis(YAxis.AxisDependency.LEFT);
        axis.setAxisMaximum(15f);
        axis.calculate(0f, 12f);
        assertArrayEquals(new float[]{0f, 2.5f, 5f, 7.5f, 10f, 12.5f, 15f}, axis.getLabelValues(), 0.001f);
        assertEquals("2.5", axis.getFormattedLabel(1));
        assertEquals("7.5", axis.getFormattedLabel(3));

        axis.setAxisMaximum(1.5f);
        axis.calculate(0f, 1.2f);
        assertEquals("0.25", axis.getFormattedLabel(1));
        assertEquals("1.50", axis.getFormattedLabel(6));

        axis.setAxisMaximum(100f);
        axis.setLabelCount(5, true);
        axis.calculate(0f, 80f);
        assertArrayEquals(new float[]{0f, 25f, 50f, 75f, 100f}, axis.getLabelValues(), 0.001f);

        BarChartAdapter<String> adapter = new BarChartAdapter<>(new BarChart(RuntimeEnvironment.getApplication()));
        assertEquals("2.5万", adapter.formatAmount("25000.0"));
        assertEquals("1.24万", adapter.formatAmount("12345"));
        assertEquals("3.2亿", adapter.formatAmount("320000000"));
        assertEquals("-1.5万", adapter.formatAmount("-15000"));
        assertEquals("850", adapter.formatAmount("850.0"));
    }

    // ------------------------------------------------------------------ helpers

    private OnChartValueSelectedListener listener() {
        return new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                if (e instanceof PieEntry) {
                    selections.add("selected " + ((PieEntry) e).getLabel() + " " + e.getY());
                } else {
                    selections.add("selected x=" + e.getX() + " y=" + e.getY() + " stack=" + h.getStackIndex()
                            + " value=" + h.getY());
                }
            }

            @Override
            public void onNothingSelected() {
                selections.add("nothing");
            }
        };
    }

    private String last() {
        assertTrue("the listener was not told", !selections.isEmpty());
        return selections.get(selections.size() - 1);
    }

    private static List<String> legendLabels(BarChart chart) {
        List<String> labels = new ArrayList<>();
        for (com.sylarel.enplus.ui.common.customview.charting.components.LegendEntry e : chart.getLegendEntries()) {
            labels.add(e.label);
        }
        return labels;
    }

    /** Lays the chart out at W x H and draws it on white. */
    private static Bitmap draw(View chart) {
        chart.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, W, H);
        Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        chart.draw(canvas);
        return bitmap;
    }

    /** A finger down and up at (x, y), then the double-tap window passes. */
    private static void tap(View chart, float x, float y) {
        long now = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** A tap at a screen angle (degrees clockwise from 3 o'clock) and a share of the radius. */
    private static void tapAt(PieChart pie, float degrees, float ofRadius) {
        PointF c = pie.getCenterPoint();
        double a = Math.toRadians(degrees);
        float r = pie.getRadius() * ofRadius;
        tap(pie, c.x + (float) (r * Math.cos(a)), c.y + (float) (r * Math.sin(a)));
    }

    private static boolean near(int pixel, int color) {
        return Math.abs(Color.red(pixel) - Color.red(color)) <= 3
                && Math.abs(Color.green(pixel) - Color.green(color)) <= 3
                && Math.abs(Color.blue(pixel) - Color.blue(color)) <= 3;
    }

    private static void assertColor(int color, int pixel) {
        assertTrue(String.format("pixel %08x, expected %08x", pixel, color), near(pixel, color));
    }

    private static boolean darker(int pixel, int color) {
        return Color.red(pixel) + Color.green(pixel) + Color.blue(pixel) + 30
                < Color.red(color) + Color.green(color) + Color.blue(color);
    }

    /** How many pixels of the column at x, within the chart's content, have the colour. */
    private static int columnHeight(Chart<?> chart, Bitmap bitmap, float x, int color) {
        RectF content = chart.getViewPortHandler().getContentRect();
        int n = 0;
        for (int y = (int) content.top; y < (int) content.bottom; y++) {
            n += near(bitmap.getPixel((int) x, y), color) ? 1 : 0;
        }
        return n;
    }

    /** How many pixels of the row at y, within the chart's content, have the colour. */
    private static int rowLength(Chart<?> chart, Bitmap bitmap, float y, int color) {
        RectF content = chart.getViewPortHandler().getContentRect();
        int n = 0;
        for (int x = (int) content.left; x < (int) content.right; x++) {
            n += near(bitmap.getPixel(x, (int) y), color) ? 1 : 0;
        }
        return n;
    }

    /** Saves up to four drawn charts, two by two, as target/screens/NAME.png. */
    private static void save(String name, Bitmap a, Bitmap b, Bitmap c, Bitmap d) throws Exception {
        Bitmap sheet = Bitmap.createBitmap(W * 2, H * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(sheet);
        canvas.drawColor(Color.LTGRAY);
        Bitmap[] all = {a, b, c, d};
        for (int i = 0; i < all.length; i++) {
            if (all[i] != null) {
                canvas.drawBitmap(all[i], (i % 2) * W, (i / 2) * H, null);
            }
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            sheet.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertNotNull(sheet);
    }
}
