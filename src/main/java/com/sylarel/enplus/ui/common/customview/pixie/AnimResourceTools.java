/*
 * Supplies the ordered frame lists for a pixie's sprite animations as lists of Android mipmap
 * resource IDs from the generated R class. A caller passes an AnimType to getResourceId, which
 * hands off to one of eight builder methods. Each builder creates a new ArrayList and appends the
 * IDs in a fixed order, one entry per frame. No state is kept between calls, so every lookup
 * rebuilds its list and returns a separate object. FLY and SPEAK share one builder, and two
 * builders join several numbered image series into one continuous sequence.
 */
package com.sylarel.enplus.ui.common.customview.pixie;

import com.sylarel.enplus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields and nothing is cached: every method is static and builds its result on demand, so
 * repeated calls for the same type give equal but distinct lists.
 */
public class AnimResourceTools {
    /**
     * Returns the frame list for the given type by delegating to the matching builder. Each of the
     * nine AnimType constants has its own case, so the empty list from default is reached only if
     * a constant is added to the enum without a case here. Passing null throws
     * NullPointerException, because a switch on an enum dereferences its argument before matching.
     */
    public static List<Integer> getResourceId(AnimType type){
        switch(type){
            // Example: ENTER yields the 70 IDs heji_xiaojl_1_1 through heji_xiaojl_1_70, in that
            // order, so index 0 holds 1_1 and index 69 holds 1_70.
            case ENTER:
                return getPixieEnterResourceId();
            case FLY:
                return getPixieFlyResourceId();
            // SPEAK gets the same 72 frames as FLY, built afresh by the same method, so the two
            // results are equal but never the same list object.
            case SPEAK:
                return getPixieFlyResourceId();
            case PUT_AWAY:
                return getPixiePutAwayResourceId();
            // HIDE_LEFT and HIDE_RIGHT map to the side-specific put-away sequences, series 12 and
            // series 11, not to the series 6 list used by PUT_AWAY. All three lists hold 20
            // frames.
            case HIDE_LEFT:
                return getPixieLeftPutAwayResourceId();
            case HIDE_RIGHT:
                return getPixieRightPutAwayResourceId();
            // STAY_LEFT and STAY_RIGHT use series 10 and series 9 respectively, 30 frames each.
            // The series numbers run opposite to the left and right order, so swapping these cases
            // by series number would mirror the result.
            case STAY_LEFT:
                return getPixieLeftStayResourceId();
            case STAY_RIGHT:
                return getPixieRightStayResourceId();
            // CLOSE returns 61 frames joined from two series.
            case CLOSE:
                return getPixieCloseResourceId();
            // Returns an empty list rather than null, so callers can iterate it or read its size
            // without a null check.
            default:return new ArrayList<>();
        }
    }

    /**
     * 精灵入场动画
     */
    public static List<Integer> getPixieEnterResourceId(){
        // A new list is built on every call. The caller owns it and may reorder, trim or extend it
        // without affecting any later call.
        List<Integer> list = new ArrayList<>();
        // Frames run from heji_xiaojl_1_1 to heji_xiaojl_1_70 in ascending order, giving 70
        // entries. Inserting or skipping a resource here shifts the index of every later frame.
        list.add(R.mipmap.heji_xiaojl_1_1);
        list.add(R.mipmap.heji_xiaojl_1_2);
        list.add(R.mipmap.heji_xiaojl_1_3);
        list.add(R.mipmap.heji_xiaojl_1_4);
        list.add(R.mipmap.heji_xiaojl_1_5);
        list.add(R.mipmap.heji_xiaojl_1_6);
        list.add(R.mipmap.heji_xiaojl_1_7);
        list.add(R.mipmap.heji_xiaojl_1_8);
        list.add(R.mipmap.heji_xiaojl_1_9);
        list.add(R.mipmap.heji_xiaojl_1_10);
        list.add(R.mipmap.heji_xiaojl_1_11);
        list.add(R.mipmap.heji_xiaojl_1_12);
        list.add(R.mipmap.heji_xiaojl_1_13);
        list.add(R.mipmap.heji_xiaojl_1_14);
        list.add(R.mipmap.heji_xiaojl_1_15);
        list.add(R.mipmap.heji_xiaojl_1_16);
        list.add(R.mipmap.heji_xiaojl_1_17);
        list.add(R.mipmap.heji_xiaojl_1_18);
        list.add(R.mipmap.heji_xiaojl_1_19);
        list.add(R.mipmap.heji_xiaojl_1_20);
        list.add(R.mipmap.heji_xiaojl_1_21);
        list.add(R.mipmap.heji_xiaojl_1_22);
        list.add(R.mipmap.heji_xiaojl_1_23);
        list.add(R.mipmap.heji_xiaojl_1_24);
        list.add(R.mipmap.heji_xiaojl_1_25);
        list.add(R.mipmap.heji_xiaojl_1_26);
        list.add(R.mipmap.heji_xiaojl_1_27);
        list.add(R.mipmap.heji_xiaojl_1_28);
        list.add(R.mipmap.heji_xiaojl_1_29);
        list.add(R.mipmap.heji_xiaojl_1_30);
        list.add(R.mipmap.heji_xiaojl_1_31);
        list.add(R.mipmap.heji_xiaojl_1_32);
        list.add(R.mipmap.heji_xiaojl_1_33);
        list.add(R.mipmap.heji_xiaojl_1_34);
        list.add(R.mipmap.heji_xiaojl_1_35);
        list.add(R.mipmap.heji_xiaojl_1_36);
        list.add(R.mipmap.heji_xiaojl_1_37);
        list.add(R.mipmap.heji_xiaojl_1_38);
        list.add(R.mipmap.heji_xiaojl_1_39);
        list.add(R.mipmap.heji_xiaojl_1_40);
        list.add(R.mipmap.heji_xiaojl_1_41);
        list.add(R.mipmap.heji_xiaojl_1_42);
        list.add(R.mipmap.heji_xiaojl_1_43);
        list.add(R.mipmap.heji_xiaojl_1_44);
        list.add(R.mipmap.heji_xiaojl_1_45);
        list.add(R.mipmap.heji_xiaojl_1_46);
        list.add(R.mipmap.heji_xiaojl_1_47);
        list.add(R.mipmap.heji_xiaojl_1_48);
        list.add(R.mipmap.heji_xiaojl_1_49);
        list.add(R.mipmap.heji_xiaojl_1_50);
        list.add(R.mipmap.heji_xiaojl_1_51);
        list.add(R.mipmap.heji_xiaojl_1_52);
        list.add(R.mipmap.heji_xiaojl_1_53);
        list.add(R.mipmap.heji_xiaojl_1_54);
        list.add(R.mipmap.heji_xiaojl_1_55);
        list.add(R.mipmap.heji_xiaojl_1_56);
        list.add(R.mipmap.heji_xiaojl_1_57);
        list.add(R.mipmap.heji_xiaojl_1_58);
        list.add(R.mipmap.heji_xiaojl_1_59);
        list.add(R.mipmap.heji_xiaojl_1_60);
        list.add(R.mipmap.heji_xiaojl_1_61);
        list.add(R.mipmap.heji_xiaojl_1_62);
        list.add(R.mipmap.heji_xiaojl_1_63);
        list.add(R.mipmap.heji_xiaojl_1_64);
        list.add(R.mipmap.heji_xiaojl_1_65);
        list.add(R.mipmap.heji_xiaojl_1_66);
        list.add(R.mipmap.heji_xiaojl_1_67);
        list.add(R.mipmap.heji_xiaojl_1_68);
        list.add(R.mipmap.heji_xiaojl_1_69);
        list.add(R.mipmap.heji_xiaojl_1_70);
        // The returned list always has 70 entries when every resource above exists.
        return list;
    }

    /**
     * 精灵飘动动画
     */
    public static List<Integer> getPixieFlyResourceId(){
        // Built from four consecutive series rather than one: series 2 (18 frames), series 3 (24),
        // series 4 (18) and series 5 (12), for 18 + 24 + 18 + 12 = 72 IDs in total.
        List<Integer> list = new ArrayList<>();
        // Series 2 fills indexes 0 to 17.
        list.add(R.mipmap.heji_xiaojl_2_1);
        list.add(R.mipmap.heji_xiaojl_2_2);
        list.add(R.mipmap.heji_xiaojl_2_3);
        list.add(R.mipmap.heji_xiaojl_2_4);
        list.add(R.mipmap.heji_xiaojl_2_5);
        list.add(R.mipmap.heji_xiaojl_2_6);
        list.add(R.mipmap.heji_xiaojl_2_7);
        list.add(R.mipmap.heji_xiaojl_2_8);
        list.add(R.mipmap.heji_xiaojl_2_9);
        list.add(R.mipmap.heji_xiaojl_2_10);
        list.add(R.mipmap.heji_xiaojl_2_11);
        list.add(R.mipmap.heji_xiaojl_2_12);
        list.add(R.mipmap.heji_xiaojl_2_13);
        list.add(R.mipmap.heji_xiaojl_2_14);
        list.add(R.mipmap.heji_xiaojl_2_15);
        list.add(R.mipmap.heji_xiaojl_2_16);
        list.add(R.mipmap.heji_xiaojl_2_17);
        list.add(R.mipmap.heji_xiaojl_2_18);
        // Series 3 starts at index 18, directly after the last series 2 frame, and fills indexes
        // 18 to 41.
        list.add(R.mipmap.heji_xiaojl_3_1);
        list.add(R.mipmap.heji_xiaojl_3_2);
        list.add(R.mipmap.heji_xiaojl_3_3);
        list.add(R.mipmap.heji_xiaojl_3_4);
        list.add(R.mipmap.heji_xiaojl_3_5);
        list.add(R.mipmap.heji_xiaojl_3_6);
        list.add(R.mipmap.heji_xiaojl_3_7);
        list.add(R.mipmap.heji_xiaojl_3_8);
        list.add(R.mipmap.heji_xiaojl_3_9);
        list.add(R.mipmap.heji_xiaojl_3_10);
        list.add(R.mipmap.heji_xiaojl_3_11);
        list.add(R.mipmap.heji_xiaojl_3_12);
        list.add(R.mipmap.heji_xiaojl_3_13);
        list.add(R.mipmap.heji_xiaojl_3_14);
        list.add(R.mipmap.heji_xiaojl_3_15);
        list.add(R.mipmap.heji_xiaojl_3_16);
        list.add(R.mipmap.heji_xiaojl_3_17);
        list.add(R.mipmap.heji_xiaojl_3_18);
        list.add(R.mipmap.heji_xiaojl_3_19);
        list.add(R.mipmap.heji_xiaojl_3_20);
        list.add(R.mipmap.heji_xiaojl_3_21);
        list.add(R.mipmap.heji_xiaojl_3_22);
        list.add(R.mipmap.heji_xiaojl_3_23);
        list.add(R.mipmap.heji_xiaojl_3_24);
        // Series 4 starts at index 42 (18 + 24) and fills indexes 42 to 59.
        list.add(R.mipmap.heji_xiaojl_4_1);
        list.add(R.mipmap.heji_xiaojl_4_2);
        list.add(R.mipmap.heji_xiaojl_4_3);
        list.add(R.mipmap.heji_xiaojl_4_4);
        list.add(R.mipmap.heji_xiaojl_4_5);
        list.add(R.mipmap.heji_xiaojl_4_6);
        list.add(R.mipmap.heji_xiaojl_4_7);
        list.add(R.mipmap.heji_xiaojl_4_8);
        list.add(R.mipmap.heji_xiaojl_4_9);
        list.add(R.mipmap.heji_xiaojl_4_10);
        list.add(R.mipmap.heji_xiaojl_4_11);
        list.add(R.mipmap.heji_xiaojl_4_12);
        list.add(R.mipmap.heji_xiaojl_4_13);
        list.add(R.mipmap.heji_xiaojl_4_14);
        list.add(R.mipmap.heji_xiaojl_4_15);
        list.add(R.mipmap.heji_xiaojl_4_16);
        list.add(R.mipmap.heji_xiaojl_4_17);
        list.add(R.mipmap.heji_xiaojl_4_18);
        // Series 5 starts at index 60 (42 + 18) and fills indexes 60 to 71, the end of the list.
        list.add(R.mipmap.heji_xiaojl_5_1);
        list.add(R.mipmap.heji_xiaojl_5_2);
        list.add(R.mipmap.heji_xiaojl_5_3);
        list.add(R.mipmap.heji_xiaojl_5_4);
        list.add(R.mipmap.heji_xiaojl_5_5);
        list.add(R.mipmap.heji_xiaojl_5_6);
        list.add(R.mipmap.heji_xiaojl_5_7);
        list.add(R.mipmap.heji_xiaojl_5_8);
        list.add(R.mipmap.heji_xiaojl_5_9);
        list.add(R.mipmap.heji_xiaojl_5_10);
        list.add(R.mipmap.heji_xiaojl_5_11);
        list.add(R.mipmap.heji_xiaojl_5_12);
        // Both FLY and SPEAK receive this 72-entry list through getResourceId.
        return list;
    }

    /**
     * 精灵收起动画
     */
    public static List<Integer> getPixiePutAwayResourceId(){
        // Series 6, frames 1 to 20 in ascending order, 20 entries. getResourceId returns it only
        // for PUT_AWAY.
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap.heji_xiaojl_6_1);
        list.add(R.mipmap.heji_xiaojl_6_2);
        list.add(R.mipmap.heji_xiaojl_6_3);
        list.add(R.mipmap.heji_xiaojl_6_4);
        list.add(R.mipmap.heji_xiaojl_6_5);
        list.add(R.mipmap.heji_xiaojl_6_6);
        list.add(R.mipmap.heji_xiaojl_6_7);
        list.add(R.mipmap.heji_xiaojl_6_8);
        list.add(R.mipmap.heji_xiaojl_6_9);
        list.add(R.mipmap.heji_xiaojl_6_10);
        list.add(R.mipmap.heji_xiaojl_6_11);
        list.add(R.mipmap.heji_xiaojl_6_12);
        list.add(R.mipmap.heji_xiaojl_6_13);
        list.add(R.mipmap.heji_xiaojl_6_14);
        list.add(R.mipmap.heji_xiaojl_6_15);
        list.add(R.mipmap.heji_xiaojl_6_16);
        list.add(R.mipmap.heji_xiaojl_6_17);
        list.add(R.mipmap.heji_xiaojl_6_18);
        list.add(R.mipmap.heji_xiaojl_6_19);
        list.add(R.mipmap.heji_xiaojl_6_20);
        return list;
    }

    /**
     * 精灵往左边收起动画
     */
    public static List<Integer> getPixieLeftPutAwayResourceId() {
        // Series 12, frames 1 to 20, 20 entries. getResourceId uses it for HIDE_LEFT. It has the
        // same length as the series 11 list for HIDE_RIGHT, so both sides take the same number of
        // frames.
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap.heji_xiaojl_12_1);
        list.add(R.mipmap.heji_xiaojl_12_2);
        list.add(R.mipmap.heji_xiaojl_12_3);
        list.add(R.mipmap.heji_xiaojl_12_4);
        list.add(R.mipmap.heji_xiaojl_12_5);
        list.add(R.mipmap.heji_xiaojl_12_6);
        list.add(R.mipmap.heji_xiaojl_12_7);
        list.add(R.mipmap.heji_xiaojl_12_8);
        list.add(R.mipmap.heji_xiaojl_12_9);
        list.add(R.mipmap.heji_xiaojl_12_10);
        list.add(R.mipmap.heji_xiaojl_12_11);
        list.add(R.mipmap.heji_xiaojl_12_12);
        list.add(R.mipmap.heji_xiaojl_12_13);
        list.add(R.mipmap.heji_xiaojl_12_14);
        list.add(R.mipmap.heji_xiaojl_12_15);
        list.add(R.mipmap.heji_xiaojl_12_16);
        list.add(R.mipmap.heji_xiaojl_12_17);
        list.add(R.mipmap.heji_xiaojl_12_18);
        list.add(R.mipmap.heji_xiaojl_12_19);
        list.add(R.mipmap.heji_xiaojl_12_20);
        return list;
    }

    /**
     * 精灵往左边停留动画
     */
    public static List<Integer> getPixieLeftStayResourceId(){
        // Series 10, frames 1 to 30, 30 entries. getResourceId uses it for STAY_LEFT. It matches
        // the length of the series 9 list for STAY_RIGHT.
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap.heji_xiaojl_10_1);
        list.add(R.mipmap.heji_xiaojl_10_2);
        list.add(R.mipmap.heji_xiaojl_10_3);
        list.add(R.mipmap.heji_xiaojl_10_4);
        list.add(R.mipmap.heji_xiaojl_10_5);
        list.add(R.mipmap.heji_xiaojl_10_6);
        list.add(R.mipmap.heji_xiaojl_10_7);
        list.add(R.mipmap.heji_xiaojl_10_8);
        list.add(R.mipmap.heji_xiaojl_10_9);
        list.add(R.mipmap.heji_xiaojl_10_10);
        list.add(R.mipmap.heji_xiaojl_10_11);
        list.add(R.mipmap.heji_xiaojl_10_12);
        list.add(R.mipmap.heji_xiaojl_10_13);
        list.add(R.mipmap.heji_xiaojl_10_14);
        list.add(R.mipmap.heji_xiaojl_10_15);
        list.add(R.mipmap.heji_xiaojl_10_16);
        list.add(R.mipmap.heji_xiaojl_10_17);
        list.add(R.mipmap.heji_xiaojl_10_18);
        list.add(R.mipmap.heji_xiaojl_10_19);
        list.add(R.mipmap.heji_xiaojl_10_20);
        list.add(R.mipmap.heji_xiaojl_10_21);
        list.add(R.mipmap.heji_xiaojl_10_22);
        list.add(R.mipmap.heji_xiaojl_10_23);
        list.add(R.mipmap.heji_xiaojl_10_24);
        list.add(R.mipmap.heji_xiaojl_10_25);
        list.add(R.mipmap.heji_xiaojl_10_26);
        list.add(R.mipmap.heji_xiaojl_10_27);
        list.add(R.mipmap.heji_xiaojl_10_28);
        list.add(R.mipmap.heji_xiaojl_10_29);
        list.add(R.mipmap.heji_xiaojl_10_30);
        return list;
    }

    /**
     * 精灵往右边收起动画
     */
    public static List<Integer> getPixieRightPutAwayResourceId(){
        // Series 11, frames 1 to 20, 20 entries. getResourceId uses it for HIDE_RIGHT.
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap.heji_xiaojl_11_1);
        list.add(R.mipmap.heji_xiaojl_11_2);
        list.add(R.mipmap.heji_xiaojl_11_3);
        list.add(R.mipmap.heji_xiaojl_11_4);
        list.add(R.mipmap.heji_xiaojl_11_5);
        list.add(R.mipmap.heji_xiaojl_11_6);
        list.add(R.mipmap.heji_xiaojl_11_7);
        list.add(R.mipmap.heji_xiaojl_11_8);
        list.add(R.mipmap.heji_xiaojl_11_9);
        list.add(R.mipmap.heji_xiaojl_11_10);
        list.add(R.mipmap.heji_xiaojl_11_11);
        list.add(R.mipmap.heji_xiaojl_11_12);
        list.add(R.mipmap.heji_xiaojl_11_13);
        list.add(R.mipmap.heji_xiaojl_11_14);
        list.add(R.mipmap.heji_xiaojl_11_15);
        list.add(R.mipmap.heji_xiaojl_11_16);
        list.add(R.mipmap.heji_xiaojl_11_17);
        list.add(R.mipmap.heji_xiaojl_11_18);
        list.add(R.mipmap.heji_xiaojl_11_19);
        list.add(R.mipmap.heji_xiaojl_11_20);
        return list;
    }

    /**
     * 精灵往右边停留动画
     */
    public static List<Integer> getPixieRightStayResourceId(){
        // Series 9, frames 1 to 30, 30 entries. getResourceId uses it for STAY_RIGHT, even though
        // series 10, the higher number, serves the left side.
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap.heji_xiaojl_9_1);
        list.add(R.mipmap.heji_xiaojl_9_2);
        list.add(R.mipmap.heji_xiaojl_9_3);
        list.add(R.mipmap.heji_xiaojl_9_4);
        list.add(R.mipmap.heji_xiaojl_9_5);
        list.add(R.mipmap.heji_xiaojl_9_6);
        list.add(R.mipmap.heji_xiaojl_9_7);
        list.add(R.mipmap.heji_xiaojl_9_8);
        list.add(R.mipmap.heji_xiaojl_9_9);
        list.add(R.mipmap.heji_xiaojl_9_10);
        list.add(R.mipmap.heji_xiaojl_9_11);
        list.add(R.mipmap.heji_xiaojl_9_12);
        list.add(R.mipmap.heji_xiaojl_9_13);
        list.add(R.mipmap.heji_xiaojl_9_14);
        list.add(R.mipmap.heji_xiaojl_9_15);
        list.add(R.mipmap.heji_xiaojl_9_16);
        list.add(R.mipmap.heji_xiaojl_9_17);
        list.add(R.mipmap.heji_xiaojl_9_18);
        list.add(R.mipmap.heji_xiaojl_9_19);
        list.add(R.mipmap.heji_xiaojl_9_20);
        list.add(R.mipmap.heji_xiaojl_9_21);
        list.add(R.mipmap.heji_xiaojl_9_22);
        list.add(R.mipmap.heji_xiaojl_9_23);
        list.add(R.mipmap.heji_xiaojl_9_24);
        list.add(R.mipmap.heji_xiaojl_9_25);
        list.add(R.mipmap.heji_xiaojl_9_26);
        list.add(R.mipmap.heji_xiaojl_9_27);
        list.add(R.mipmap.heji_xiaojl_9_28);
        list.add(R.mipmap.heji_xiaojl_9_29);
        list.add(R.mipmap.heji_xiaojl_9_30);
        return list;
    }

    /**
     * 精灵关闭动画
     */
    public static List<Integer> getPixieCloseResourceId(){
        // Two series joined end to end: series 7 gives 24 frames at indexes 0 to 23, then series 8
        // gives 37 frames at indexes 24 to 60, for 24 + 37 = 61 entries in all.
        List<Integer> list = new ArrayList<>();
        // Series 7 runs from frame 1 to frame 24 with no gaps.
        list.add(R.mipmap.heji_xiaojl_7_1);
        list.add(R.mipmap.heji_xiaojl_7_2);
        list.add(R.mipmap.heji_xiaojl_7_3);
        list.add(R.mipmap.heji_xiaojl_7_4);
        list.add(R.mipmap.heji_xiaojl_7_5);
        list.add(R.mipmap.heji_xiaojl_7_6);
        list.add(R.mipmap.heji_xiaojl_7_7);
        list.add(R.mipmap.heji_xiaojl_7_8);
        list.add(R.mipmap.heji_xiaojl_7_9);
        list.add(R.mipmap.heji_xiaojl_7_10);
        list.add(R.mipmap.heji_xiaojl_7_11);
        list.add(R.mipmap.heji_xiaojl_7_12);
        list.add(R.mipmap.heji_xiaojl_7_13);
        list.add(R.mipmap.heji_xiaojl_7_14);
        list.add(R.mipmap.heji_xiaojl_7_15);
        list.add(R.mipmap.heji_xiaojl_7_16);
        list.add(R.mipmap.heji_xiaojl_7_17);
        list.add(R.mipmap.heji_xiaojl_7_18);
        list.add(R.mipmap.heji_xiaojl_7_19);
        list.add(R.mipmap.heji_xiaojl_7_20);
        list.add(R.mipmap.heji_xiaojl_7_21);
        list.add(R.mipmap.heji_xiaojl_7_22);
        list.add(R.mipmap.heji_xiaojl_7_23);
        list.add(R.mipmap.heji_xiaojl_7_24);
        // Series 8 begins at index 24, right after the last series 7 frame, and runs for 37
        // frames, longer than series 7.
        list.add(R.mipmap.heji_xiaojl_8_1);
        list.add(R.mipmap.heji_xiaojl_8_2);
        list.add(R.mipmap.heji_xiaojl_8_3);
        list.add(R.mipmap.heji_xiaojl_8_4);
        list.add(R.mipmap.heji_xiaojl_8_5);
        list.add(R.mipmap.heji_xiaojl_8_6);
        list.add(R.mipmap.heji_xiaojl_8_7);
        list.add(R.mipmap.heji_xiaojl_8_8);
        list.add(R.mipmap.heji_xiaojl_8_9);
        list.add(R.mipmap.heji_xiaojl_8_10);
        list.add(R.mipmap.heji_xiaojl_8_11);
        list.add(R.mipmap.heji_xiaojl_8_12);
        list.add(R.mipmap.heji_xiaojl_8_13);
        list.add(R.mipmap.heji_xiaojl_8_14);
        list.add(R.mipmap.heji_xiaojl_8_15);
        list.add(R.mipmap.heji_xiaojl_8_16);
        list.add(R.mipmap.heji_xiaojl_8_17);
        list.add(R.mipmap.heji_xiaojl_8_18);
        list.add(R.mipmap.heji_xiaojl_8_19);
        list.add(R.mipmap.heji_xiaojl_8_20);
        list.add(R.mipmap.heji_xiaojl_8_21);
        list.add(R.mipmap.heji_xiaojl_8_22);
        list.add(R.mipmap.heji_xiaojl_8_23);
        list.add(R.mipmap.heji_xiaojl_8_24);
        list.add(R.mipmap.heji_xiaojl_8_25);
        list.add(R.mipmap.heji_xiaojl_8_26);
        list.add(R.mipmap.heji_xiaojl_8_27);
        list.add(R.mipmap.heji_xiaojl_8_28);
        list.add(R.mipmap.heji_xiaojl_8_29);
        list.add(R.mipmap.heji_xiaojl_8_30);
        list.add(R.mipmap.heji_xiaojl_8_31);
        list.add(R.mipmap.heji_xiaojl_8_32);
        list.add(R.mipmap.heji_xiaojl_8_33);
        list.add(R.mipmap.heji_xiaojl_8_34);
        list.add(R.mipmap.heji_xiaojl_8_35);
        list.add(R.mipmap.heji_xiaojl_8_36);
        list.add(R.mipmap.heji_xiaojl_8_37);
        return list;
    }

    /**
     * The switch in getResourceId matches constants by identity, not by position, so this
     * declaration order, which differs from the switch order, does not change which list is
     * returned. It does fix each constant's ordinal() and the order of values().
     */
    public enum AnimType{
        /**
         * There are nine constants. A new constant also needs a case in getResourceId; without one
         * it falls through to the default and gets an empty list.
         */
        ENTER,FLY,SPEAK,PUT_AWAY,HIDE_LEFT,STAY_LEFT,STAY_RIGHT,HIDE_RIGHT,CLOSE
    }
}
