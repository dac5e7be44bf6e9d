/*
 * Supplies ordered lists of drawable resource IDs, one list per frame animation, for each kind
 * named in FrameType. getFramesFor dispatches on the enum to a builder method, and callers may
 * also call each builder directly. Every call builds and returns a new ArrayList, so a caller may
 * reorder, trim or extend its copy without changing what later calls receive. Nothing is cached or
 * shared between calls, and a list's order is its frame order, set only by the sequence of add
 * calls.
 */
package com.sylarel.enplus.ui.common.media;

import com.sylarel.enplus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 帧的集合<br>
 */
public class FrameLists {

    /**
     * Animation kinds accepted by getFramesFor. Each constant has its own case there, so a new
     * constant also needs a case and a builder method, or requests for it fall through to an empty
     * list.
     */
    public enum FrameType {
        AUDIO,//音频波动动画
        LOAD,//加载动画
        /**
         * Served by loadScreenFrames, a different resource set from the one behind LOAD, although
         * both lists hold sixteen frames.
         */
        LOAD_SCREEN,
        ADDSIGN,//加签
        ALERT_SUCCESS,//alertDialog成功
        ALERT_FAIL,  //alertDialog失败
        /**
         * PROMPT_SUCCESS and PROMPT_FAIL map to promptSuccessFrames and promptFailFrames, with
         * sixteen frames each.
         */
        PROMPT_SUCCESS,
        PROMPT_FAIL,
        /**
         * Served by alertWarnFrames, which holds twenty frames.
         */
        ALERT_WARN,
        /**
         * Served by tripDialogFrames, which holds sixteen frames.
         */
        TRIP_DIALOG,
        /**
         * Served by immediatelyUseCarFrames, the longest list here at twenty-six frames.
         */
        IMMEDIATELY_USECAR,
        /**
         * Served by mainNoDataFrames, which holds sixteen frames.
         */
        MAIN_NODATA,
    }

    /**
     * Dispatches on type to the matching builder and returns that builder's fresh list unchanged.
     * All twelve constants are handled, so the trailing empty list is reached only for a constant
     * that has no case. A null type throws NullPointerException at the switch, as any Java switch
     * on an enum does. Example: getFramesFor(FrameType.ALERT_WARN) returns the twenty IDs built by
     * alertWarnFrames, in their add order.
     */
    public static List<Integer> getFramesFor(FrameType type){
        switch (type){
            case AUDIO: return audioFrames();
            case LOAD : return loadFrames();
            case LOAD_SCREEN: return loadScreenFrames();
            case ADDSIGN: return addSignFrames();
            case ALERT_SUCCESS: return alertSuccessFrames();
            case ALERT_FAIL: return alertFailFrames();
            case PROMPT_SUCCESS: return promptSuccessFrames();
            case PROMPT_FAIL: return promptFailFrames();
            case ALERT_WARN: return alertWarnFrames();
            case TRIP_DIALOG: return tripDialogFrames();
            case IMMEDIATELY_USECAR: return immediatelyUseCarFrames();
            case MAIN_NODATA: return mainNoDataFrames();
        }
        // Reached only for a constant without a case above, so callers get an empty, modifiable
        // list instead of null.
        return new ArrayList<>();
    }


    /**
     * Twenty-four frames for AUDIO, numbered one through twenty-four in add order, second in
     * length only to immediatelyUseCarFrames.
     */
    public static List<Integer> audioFrames(){
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap.a00_05_fasyy0001);
        list.add(R.mipmap.a00_05_fasyy0002);
        list.add(R.mipmap.a00_05_fasyy0003);
        list.add(R.mipmap.a00_05_fasyy0004);
        list.add(R.mipmap.a00_05_fasyy0005);
        list.add(R.mipmap.a00_05_fasyy0006);
        list.add(R.mipmap.a00_05_fasyy0007);
        list.add(R.mipmap.a00_05_fasyy0008);
        list.add(R.mipmap.a00_05_fasyy0009);
        list.add(R.mipmap.a00_05_fasyy0010);
        list.add(R.mipmap.a00_05_fasyy0011);
        list.add(R.mipmap.a00_05_fasyy0012);
        list.add(R.mipmap.a00_05_fasyy0013);
        list.add(R.mipmap.a00_05_fasyy0014);
        list.add(R.mipmap.a00_05_fasyy0015);
        list.add(R.mipmap.a00_05_fasyy0016);
        list.add(R.mipmap.a00_05_fasyy0017);
        list.add(R.mipmap.a00_05_fasyy0018);
        list.add(R.mipmap.a00_05_fasyy0019);
        list.add(R.mipmap.a00_05_fasyy0020);
        list.add(R.mipmap.a00_05_fasyy0021);
        list.add(R.mipmap.a00_05_fasyy0022);
        list.add(R.mipmap.a00_05_fasyy0023);
        list.add(R.mipmap.a00_05_fasyy0024);
        return list;
    }

    /**
     * Sixteen frames for LOAD_SCREEN, under a different resource prefix from loadFrames, so the
     * two loading animations can be changed independently.
     */
    public static List<Integer> loadScreenFrames(){
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap.a00_05_jiazaib0001);
        list.add(R.mipmap.a00_05_jiazaib0002);
        list.add(R.mipmap.a00_05_jiazaib0003);
        list.add(R.mipmap.a00_05_jiazaib0004);
        list.add(R.mipmap.a00_05_jiazaib0005);
        list.add(R.mipmap.a00_05_jiazaib0006);
        list.add(R.mipmap.a00_05_jiazaib0007);
        list.add(R.mipmap.a00_05_jiazaib0008);
        list.add(R.mipmap.a00_05_jiazaib0009);
        list.add(R.mipmap.a00_05_jiazaib0010);
        list.add(R.mipmap.a00_05_jiazaib0011);
        list.add(R.mipmap.a00_05_jiazaib0012);
        list.add(R.mipmap.a00_05_jiazaib0013);
        list.add(R.mipmap.a00_05_jiazaib0014);
        list.add(R.mipmap.a00_05_jiazaib0015);
        list.add(R.mipmap.a00_05_jiazaib0016);
        return list;
    }
    /**
     * Sixteen frames for LOAD. Only the first ID has the short numbered name, and the next fifteen
     * share a longer stem, so list position rather than the name sets playback order.
     */
    public static List<Integer> loadFrames(){
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap.a00_05_jiazaih0001);
        list.add(R.mipmap.a00_05_jiazaih00010002);
        list.add(R.mipmap.a00_05_jiazaih00010003);
        list.add(R.mipmap.a00_05_jiazaih00010004);
        list.add(R.mipmap.a00_05_jiazaih00010005);
        list.add(R.mipmap.a00_05_jiazaih00010006);
        list.add(R.mipmap.a00_05_jiazaih00010007);
        list.add(R.mipmap.a00_05_jiazaih00010008);
        list.add(R.mipmap.a00_05_jiazaih00010009);
        list.add(R.mipmap.a00_05_jiazaih00010010);
        list.add(R.mipmap.a00_05_jiazaih00010011);
        list.add(R.mipmap.a00_05_jiazaih00010012);
        list.add(R.mipmap.a00_05_jiazaih00010013);
        list.add(R.mipmap.a00_05_jiazaih00010014);
        list.add(R.mipmap.a00_05_jiazaih00010015);
        list.add(R.mipmap.a00_05_jiazaih00010016);
        return list;
    }
    /**
     * Twelve frames for ADDSIGN, the shortest list in this class.
     */
    public static List<Integer> addSignFrames(){
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap.a00_05_xuanzjqr0001);
        list.add(R.mipmap.a00_05_xuanzjqr0002);
        list.add(R.mipmap.a00_05_xuanzjqr0003);
        list.add(R.mipmap.a00_05_xuanzjqr0004);
        list.add(R.mipmap.a00_05_xuanzjqr0005);
        list.add(R.mipmap.a00_05_xuanzjqr0006);
        list.add(R.mipmap.a00_05_xuanzjqr0007);
        list.add(R.mipmap.a00_05_xuanzjqr0008);
        list.add(R.mipmap.a00_05_xuanzjqr0009);
        list.add(R.mipmap.a00_05_xuanzjqr0010);
        list.add(R.mipmap.a00_05_xuanzjqr0011);
        list.add(R.mipmap.a00_05_xuanzjqr0012);
        return list;
    }

    /**
     * Nineteen frames for ALERT_SUCCESS, numbered one through nineteen in add order.
     */
    public static List<Integer> alertSuccessFrames(){
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap.anim_success_0001);
        list.add(R.mipmap.anim_success_0002);
        list.add(R.mipmap.anim_success_0003);
        list.add(R.mipmap.anim_success_0004);
        list.add(R.mipmap.anim_success_0005);
        list.add(R.mipmap.anim_success_0006);
        list.add(R.mipmap.anim_success_0007);
        list.add(R.mipmap.anim_success_0008);
        list.add(R.mipmap.anim_success_0009);
        list.add(R.mipmap.anim_success_0010);
        list.add(R.mipmap.anim_success_0011);
        list.add(R.mipmap.anim_success_0012);
        list.add(R.mipmap.anim_success_0013);
        list.add(R.mipmap.anim_success_0014);
        list.add(R.mipmap.anim_success_0015);
        list.add(R.mipmap.anim_success_0016);
        list.add(R.mipmap.anim_success_0017);
        list.add(R.mipmap.anim_success_0018);
        list.add(R.mipmap.anim_success_0019);
        return list;
    }
    /**
     * Eighteen frames for ALERT_FAIL, one fewer than the success list, so code that pairs the two
     * must not assume equal lengths.
     */
    public static List<Integer> alertFailFrames(){
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap.anim_failed_0001);
        list.add(R.mipmap.anim_failed_0002);
        list.add(R.mipmap.anim_failed_0003);
        list.add(R.mipmap.anim_failed_0004);
        list.add(R.mipmap.anim_failed_0005);
        list.add(R.mipmap.anim_failed_0006);
        list.add(R.mipmap.anim_failed_0007);
        list.add(R.mipmap.anim_failed_0008);
        list.add(R.mipmap.anim_failed_0009);
        list.add(R.mipmap.anim_failed_0010);
        list.add(R.mipmap.anim_failed_0011);
        list.add(R.mipmap.anim_failed_0012);
        list.add(R.mipmap.anim_failed_0013);
        list.add(R.mipmap.anim_failed_0014);
        list.add(R.mipmap.anim_failed_0015);
        list.add(R.mipmap.anim_failed_0016);
        list.add(R.mipmap.anim_failed_0017);
        list.add(R.mipmap.anim_failed_0018);
        return list;
    }
    /**
     * Sixteen frames for PROMPT_SUCCESS. The resource names use unpadded numbers, so 10 through 16
     * follow 9 only because of the add order; sorting by name would place them before 2.
     */
    public static List<Integer> promptSuccessFrames(){
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap.a00_05_cg_1);
        list.add(R.mipmap.a00_05_cg_2);
        list.add(R.mipmap.a00_05_cg_3);
        list.add(R.mipmap.a00_05_cg_4);
        list.add(R.mipmap.a00_05_cg_5);
        list.add(R.mipmap.a00_05_cg_6);
        list.add(R.mipmap.a00_05_cg_7);
        list.add(R.mipmap.a00_05_cg_8);
        list.add(R.mipmap.a00_05_cg_9);
        list.add(R.mipmap.a00_05_cg_10);
        list.add(R.mipmap.a00_05_cg_11);
        list.add(R.mipmap.a00_05_cg_12);
        list.add(R.mipmap.a00_05_cg_13);
        list.add(R.mipmap.a00_05_cg_14);
        list.add(R.mipmap.a00_05_cg_15);
        list.add(R.mipmap.a00_05_cg_16);
        return list;
    }
    /**
     * Sixteen frames for PROMPT_FAIL, with the same length and unpadded numbering as
     * promptSuccessFrames, so the two prompt results play for the same number of frames.
     */
    public static List<Integer> promptFailFrames(){
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap.a00_05_sb_1);
        list.add(R.mipmap.a00_05_sb_2);
        list.add(R.mipmap.a00_05_sb_3);
        list.add(R.mipmap.a00_05_sb_4);
        list.add(R.mipmap.a00_05_sb_5);
        list.add(R.mipmap.a00_05_sb_6);
        list.add(R.mipmap.a00_05_sb_7);
        list.add(R.mipmap.a00_05_sb_8);
        list.add(R.mipmap.a00_05_sb_9);
        list.add(R.mipmap.a00_05_sb_10);
        list.add(R.mipmap.a00_05_sb_11);
        list.add(R.mipmap.a00_05_sb_12);
        list.add(R.mipmap.a00_05_sb_13);
        list.add(R.mipmap.a00_05_sb_14);
        list.add(R.mipmap.a00_05_sb_15);
        list.add(R.mipmap.a00_05_sb_16);
        return list;
    }
    /**
     * Twenty frames for ALERT_WARN. The second and fourth IDs use a different prefix spelling from
     * the rest, yet they are still frames two and four by position, so a rename must keep them in
     * these slots.
     */
    public static List<Integer> alertWarnFrames(){
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap.anim_alert_0001);
        list.add(R.mipmap.anim__alert_0002);
        list.add(R.mipmap.anim_alert_0003);
        list.add(R.mipmap.anim__alert_0004);
        list.add(R.mipmap.anim_alert_0005);
        list.add(R.mipmap.anim_alert_0006);
        list.add(R.mipmap.anim_alert_0007);
        list.add(R.mipmap.anim_alert_0008);
        list.add(R.mipmap.anim_alert_0009);
        list.add(R.mipmap.anim_alert_0010);
        list.add(R.mipmap.anim_alert_0011);
        list.add(R.mipmap.anim_alert_0012);
        list.add(R.mipmap.anim_alert_0013);
        list.add(R.mipmap.anim_alert_0014);
        list.add(R.mipmap.anim_alert_0015);
        list.add(R.mipmap.anim_alert_0016);
        list.add(R.mipmap.anim_alert_0017);
        list.add(R.mipmap.anim_alert_0018);
        list.add(R.mipmap.anim_alert_0019);
        list.add(R.mipmap.anim_alert_0020);
        return list;
    }

    /**
     * Sixteen frames for TRIP_DIALOG, added in ascending numbered order from one through sixteen.
     */
    public static List<Integer> tripDialogFrames(){
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap.a00_05_xingcyd0001);
        list.add(R.mipmap.a00_05_xingcyd0002);
        list.add(R.mipmap.a00_05_xingcyd0003);
        list.add(R.mipmap.a00_05_xingcyd0004);
        list.add(R.mipmap.a00_05_xingcyd0005);
        list.add(R.mipmap.a00_05_xingcyd0006);
        list.add(R.mipmap.a00_05_xingcyd0007);
        list.add(R.mipmap.a00_05_xingcyd0008);
        list.add(R.mipmap.a00_05_xingcyd0009);
        list.add(R.mipmap.a00_05_xingcyd0010);
        list.add(R.mipmap.a00_05_xingcyd0011);
        list.add(R.mipmap.a00_05_xingcyd0012);
        list.add(R.mipmap.a00_05_xingcyd0013);
        list.add(R.mipmap.a00_05_xingcyd0014);
        list.add(R.mipmap.a00_05_xingcyd0015);
        list.add(R.mipmap.a00_05_xingcyd0016);

        return list;
    }

    /**
     * Twenty-six frames for IMMEDIATELY_USECAR, added in ascending numbered order from one through
     * twenty-six.
     */
    public static List<Integer> immediatelyUseCarFrames(){
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap.a00_05_guanlxc0001);
        list.add(R.mipmap.a00_05_guanlxc0002);
        list.add(R.mipmap.a00_05_guanlxc0003);
        list.add(R.mipmap.a00_05_guanlxc0004);
        list.add(R.mipmap.a00_05_guanlxc0005);
        list.add(R.mipmap.a00_05_guanlxc0006);
        list.add(R.mipmap.a00_05_guanlxc0007);
        list.add(R.mipmap.a00_05_guanlxc0008);
        list.add(R.mipmap.a00_05_guanlxc0009);
        list.add(R.mipmap.a00_05_guanlxc0010);
        list.add(R.mipmap.a00_05_guanlxc0011);
        list.add(R.mipmap.a00_05_guanlxc0012);
        list.add(R.mipmap.a00_05_guanlxc0013);
        list.add(R.mipmap.a00_05_guanlxc0014);
        list.add(R.mipmap.a00_05_guanlxc0015);
        list.add(R.mipmap.a00_05_guanlxc0016);
        list.add(R.mipmap.a00_05_guanlxc0017);
        list.add(R.mipmap.a00_05_guanlxc0018);
        list.add(R.mipmap.a00_05_guanlxc0019);
        list.add(R.mipmap.a00_05_guanlxc0020);
        list.add(R.mipmap.a00_05_guanlxc0021);
        list.add(R.mipmap.a00_05_guanlxc0022);
        list.add(R.mipmap.a00_05_guanlxc0023);
        list.add(R.mipmap.a00_05_guanlxc0024);
        list.add(R.mipmap.a00_05_guanlxc0025);
        list.add(R.mipmap.a00_05_guanlxc0026);

        return list;
    }

    /**
     * Sixteen frames for MAIN_NODATA. As in the prompt lists, the numbering is unpadded, so icon10
     * through icon16 play after icon9 only because of the sequence of add calls.
     */
    public static List<Integer> mainNoDataFrames(){
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap.main_no_data_icon1);
        list.add(R.mipmap.main_no_data_icon2);
        list.add(R.mipmap.main_no_data_icon3);
        list.add(R.mipmap.main_no_data_icon4);
        list.add(R.mipmap.main_no_data_icon5);
        list.add(R.mipmap.main_no_data_icon6);
        list.add(R.mipmap.main_no_data_icon7);
        list.add(R.mipmap.main_no_data_icon8);
        list.add(R.mipmap.main_no_data_icon9);
        list.add(R.mipmap.main_no_data_icon10);
        list.add(R.mipmap.main_no_data_icon11);
        list.add(R.mipmap.main_no_data_icon12);
        list.add(R.mipmap.main_no_data_icon13);
        list.add(R.mipmap.main_no_data_icon14);
        list.add(R.mipmap.main_no_data_icon15);
        list.add(R.mipmap.main_no_data_icon16);

        return list;
    }
}
