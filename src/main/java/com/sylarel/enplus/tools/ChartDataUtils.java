/*
 * Converts nullable lists of chart values into arrays of the same length; a null list gives an
 * empty array.
 */
package com.sylarel.enplus.tools;

import java.util.List;

/**
 * Lists of chart values turned into the arrays the chart classes take.
 */
public class ChartDataUtils {

    public static String[] toStringArray(List<?> list) {
        if (list == null) {
            return new String[0];
        }
        String[] array = new String[list.size()];
        for (int i = 0; i < array.length; i++) {
            // Each element, null or not, goes through StrUtils.toStr.
            array[i] = StrUtils.toStr(list.get(i));
        }
        return array;
    }

    public static int[] toIntArray(List<? extends Number> list) {
        if (list == null) {
            return new int[0];
        }
        int[] array = new int[list.size()];
        for (int i = 0; i < array.length; i++) {
            Number value = list.get(i);
            // A null element becomes 0; other numbers go through intValue, so a Double 2.7 becomes
            // 2.
            array[i] = value == null ? 0 : value.intValue();
        }
        return array;
    }

    public static float[] toFloatArray(List<? extends Number> list) {
        if (list == null) {
            return new float[0];
        }
        float[] array = new float[list.size()];
        for (int i = 0; i < array.length; i++) {
            Number value = list.get(i);
            // A null element becomes 0f.
            array[i] = value == null ? 0f : value.floatValue();
        }
        return array;
    }
}
