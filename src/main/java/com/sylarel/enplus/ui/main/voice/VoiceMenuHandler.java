/*
 * Routes a recognized utterance, wrapped in a VoiceResult, to a multi-turn dialog handler chosen
 * by its menu category. Each handler checks the current prompt, reads the spoken text under
 * KEY_VOICE_CONTENT and stores parsed values such as date, address, list keyword or number in a
 * copy's map. It then returns that copy with the next prompt for another turn, returns null, or
 * hands the result to the VoiceCallback. When a reply fits none of the expected answers,
 * redispatch reclassifies the text with parseMenu and runs dispatch again on a fresh VoiceResult.
 * Attendance is asynchronous: sign-in results come back through a listener and go to the
 * VoiceResultHandler given to setCallback.
 */
package com.sylarel.enplus.ui.main.voice;

import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ChineseNumberUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.main.bean.VoiceResult;
import com.sylarel.enplus.ui.main.pub.MainFunctionType;
import com.sylarel.enplus.ui.main.pub.MenuCategory;
import com.sylarel.enplus.ui.main.pub.StringActionListener;
import com.sylarel.enplus.ui.main.pub.VoiceCallback;
import com.sylarel.enplus.ui.main.pub.VoiceKeys;
import com.sylarel.enplus.ui.main.pub.VoicePrompt;

public class VoiceMenuHandler {

    /**
     * Receives the attendance results built inside the sign-in listener; while it is null those
     * results are not delivered anywhere.
     */
    private VoiceResultHandler callback;

    /**
     * Returns whatever the chosen handler returns; for CAR and for any category without a case
     * (such as ADD_ACT or OTHER) the input comes back unchanged.
     */
    public VoiceResult dispatch(BaseActivity context, VoiceCallback callback, VoiceResult voiceResult) {
        switch (voiceResult.getVoiceMenu()){
            case AIRPLANE:
                voiceResult = handleAirplane(context, callback, voiceResult);
                break;
            case HOTEL:
                voiceResult = handleHotel(context, callback, voiceResult);
                break;
            case CAR:
                break;
            case ATTENDANCE:
                voiceResult = handleAttendance(context, callback, voiceResult);
                break;
            case OPEN_ACT:
                voiceResult = handleOpenAct(context, callback, voiceResult);
                break;
            case BTN_ACT:
                voiceResult = handleBtnAct(context, callback, voiceResult);
                break;
        }

        return voiceResult;
    }

    /**
     * Returns null in every path except an ATTENDDANCE_ASK reply that matches no answer, where
     * redispatch's result is returned; the ATTENDDANCE turn only starts sign-in, and its outcome
     * arrives later through the listener.
     */
    private VoiceResult handleAttendance(final BaseActivity context, final VoiceCallback callback, VoiceResult voiceResult) {

        // Final because the anonymous listener captures it; the listener mutates this same object
        // whenever sign-in reports, after this method has already returned.
        final VoiceResult copy = new VoiceResult(voiceResult);

        if(voiceResult.getTtsMenu() == VoicePrompt.ATTENDDANCE) {
            // The listener is installed before signIn so that the outcome of this sign-in reaches
            // it.
            SignInManager.getInstance().setToastEnabled(true);
            SignInManager.getInstance().setListener(new StringActionListener() {
                @Override
                public void onAction() {
                    copy.setTtsMenu(VoicePrompt.LAST);
                    callback.onVoiceResult(copy);
                }

                @Override
                public void onResult(String name, boolean hasPunch) {
                    if(hasPunch){
                        VoicePrompt.LAST.setLabel(name);
                        copy.setTtsMenu(VoicePrompt.LAST);
                    }else{
                        VoicePrompt.ATTENDDANCE_ASK.setLabel(name);
                        copy.setTtsMenu(VoicePrompt.ATTENDDANCE_ASK);
                    }

                    copy.setRobot(true);
                    copy.setPlayVoice(true);
                    // Goes through the handler field rather than the VoiceCallback, so nothing is
                    // reported if setCallback was never called.
                    if(VoiceMenuHandler.this.callback != null) {
                        VoiceMenuHandler.this.callback.asynDealVoiceResult(copy);
                    }
                }
            });
            SignInManager.getInstance().signIn(context);

        }
        else if(voiceResult.getTtsMenu() == VoicePrompt.ATTENDDANCE_ASK) {
            String voiceContent = StrUtils.toText(copy.getMapObject(VoiceKeys.KEY_VOICE_CONTENT, ""));
            copy.setRobot(true);
            copy.setPlayVoice(true);
            // "是" retries sign-in only when the answer does not also hold "不"; such an answer is
            // taken as a refusal.
            if(voiceContent.contains("是") && !voiceContent.contains("不")) {
                copy.setTtsMenu(VoicePrompt.LAST);
                SignInManager.getInstance().retrySignIn();
            } else if(voiceContent.contains("不") || voiceContent.contains("否")) {
                copy.setTtsMenu(VoicePrompt.LAST);
                SignInManager.getInstance().reset();
                callback.onVoiceResult(copy);
            } else if(voiceContent.contains("继续")) {
                SignInManager.getInstance().retrySignIn();
            } else {
                // Any other reply may name a different function, so it is reclassified instead of
                // answered.
                return redispatch(context, callback, copy);
            }
        }

        return null;
    }

    /**
     * Returns the copy carrying the next prompt, or null when the prompt is not one of the three
     * airplane prompts.
     */
    public VoiceResult handleAirplane(BaseActivity context, VoiceCallback callback, VoiceResult voiceResult) {
        VoiceResult copy = new VoiceResult(voiceResult);
        copy.setRobot(true);
        copy.setPlayVoice(true);

        String voiceContent = StrUtils.toText(copy.getMapObject(VoiceKeys.KEY_VOICE_CONTENT, ""));

        if(voiceResult.getTtsMenu() == VoicePrompt.AIRPLANE){
            copy.setTtsMenu(copy.getTtsMenu().next());
        }else if(voiceResult.getTtsMenu() == VoicePrompt.AIRPLANE_DATE){
            // Text with "日" or "号" is stored as spoken, while "今天" or "明天" must be the whole reply
            // and are turned into a "yyyy年MM月dd日" string; anything else is rerouted.
            if(voiceContent.contains("日") || voiceContent.contains("号")) {
                copy.setMapObject(VoiceKeys.KEY_DATE, voiceContent);
                copy.setTtsMenu(copy.getTtsMenu().next());
            }else{
                if(voiceContent.contains("年") && voiceContent.contains("月") && voiceContent.contains("日")){
                    copy.setMapObject(VoiceKeys.KEY_DATE, voiceContent);
                    copy.setTtsMenu(copy.getTtsMenu().next());
                }else if("今天".equals(voiceContent)){
                    voiceContent = DateUtils.formatNow("yyyy年MM月dd日");
                    copy.setMapObject(VoiceKeys.KEY_DATE, voiceContent);
                    copy.setTtsMenu(copy.getTtsMenu().next());
                }else if("明天".equals(voiceContent)){
                    voiceContent = DateUtils.formatDate(DateUtils.getTomorrow(), "yyyy年MM月dd日");
                    copy.setMapObject(VoiceKeys.KEY_DATE, voiceContent);
                    copy.setTtsMenu(copy.getTtsMenu().next());
                }else{
                    return redispatch(context, callback, copy);
                }
            }
        }else if(voiceResult.getTtsMenu() == VoicePrompt.AIRPLANE_CITY){
            // Playback is off because the address completes the request; the callback runs while
            // the prompt is still AIRPLANE_CITY, and LAST is set on the same object only
            // afterwards.
            copy.setPlayVoice(false);
            copy.setMapObject(VoiceKeys.KEY_ADDRESS, voiceContent);
            if(callback != null) {
                callback.onVoiceResult(copy);
            }
            copy.setTtsMenu(VoicePrompt.LAST);
        }else{
            return null;
        }

        return copy;
    }

    /**
     * Unlike the airplane flow, HOTEL_CITY stores the address and advances, while HOTEL_DATE is
     * the step that reports to the callback with playback off and returns the copy with its prompt
     * unchanged.
     */
    public VoiceResult handleHotel(BaseActivity context, VoiceCallback callback, VoiceResult voiceResult) {
        VoiceResult copy = new VoiceResult(voiceResult);
        copy.setRobot(true);
        copy.setPlayVoice(true);
        String voiceContent = StrUtils.toText(copy.getMapObject(VoiceKeys.KEY_VOICE_CONTENT, ""));

        if(voiceResult.getTtsMenu() == VoicePrompt.HOTEL){
            copy.setTtsMenu(copy.getTtsMenu().next());
        }else if(voiceResult.getTtsMenu() == VoicePrompt.HOTEL_DATE){
            // Same date rules as the airplane date step: "日" or "号" kept verbatim, exact "今天" or
            // "明天" converted, anything else rerouted.
            if(voiceContent.contains("日") || voiceContent.contains("号")) {
                copy.setPlayVoice(false);
                copy.setMapObject(VoiceKeys.KEY_DATE, voiceContent);
                if(callback != null) {
                    callback.onVoiceResult(copy);
                }
            }else{
                if("今天".equals(voiceContent)){
                    copy.setPlayVoice(false);
                    voiceContent = DateUtils.formatNow("yyyy年MM月dd日");
                    copy.setMapObject(VoiceKeys.KEY_DATE, voiceContent);
                    if(callback != null) {
                        callback.onVoiceResult(copy);
                    }
                }else if("明天".equals(voiceContent)){
                    copy.setPlayVoice(false);
                    voiceContent = DateUtils.formatDate(DateUtils.getTomorrow(), "yyyy年MM月dd日");
                    copy.setMapObject(VoiceKeys.KEY_DATE, voiceContent);
                    if(callback != null) {
                        callback.onVoiceResult(copy);
                    }
                }else{
                    return redispatch(context, callback, copy);
                }
            }
        }else if(voiceResult.getTtsMenu() == VoicePrompt.HOTEL_CITY){
            copy.setMapObject(VoiceKeys.KEY_ADDRESS, voiceContent);
            copy.setTtsMenu(copy.getTtsMenu().next());
        }else{
            // Unknown prompts yield null, just as in the airplane flow.
            copy = null;
        }

        return copy;
    }

    /**
     * Passes the original object, not a copy, to the callback, then sets LAST on that same object;
     * dispatch therefore returns null for OPEN_ACT.
     */
    public static VoiceResult handleOpenAct(BaseActivity context, VoiceCallback callback, VoiceResult voiceResult) {
        if(callback != null){
            callback.onVoiceResult(voiceResult);
        }
        voiceResult.setTtsMenu(VoicePrompt.LAST);

        return null;
    }

    /**
     * The BTN_ACT turn builds a confirmation question and records what to act on; the BTN_ACT_ASK
     * turn reads yes or no. Returns the copy while still asking, or null once confirmed, refused
     * or on an unknown prompt.
     */
    public VoiceResult handleBtnAct(BaseActivity context, VoiceCallback callback, VoiceResult voiceResult) {
        VoiceResult copy = new VoiceResult(voiceResult);
        String voiceContent = StrUtils.toText(copy.getMapObject(VoiceKeys.KEY_VOICE_CONTENT, ""));

        if(copy.getTtsMenu() == VoicePrompt.BTN_ACT){
            copy.setRobot(true);
            copy.setPlayVoice(true);
            // For the reply "删除" the question becomes "是否确认删除?"; KEY_LIST_KEYWORD holds the first
            // MainFunctionType whose label appears, or null.
            copy.setMapObject(VoiceKeys.KEY_END, "是否确认" + voiceContent + "?");
            copy.setMapObject(VoiceKeys.KEY_LIST_KEYWORD, matchKeyword(voiceContent));
            copy.setMapObject(VoiceKeys.KEY_LIST_NUM_RANGE, findListKeyword(voiceContent));
            copy.setMapObject(VoiceKeys.KEY_LIST_NUM, parseId(voiceContent));
            copy.setTtsMenu(VoicePrompt.BTN_ACT_ASK);
        }else if(copy.getTtsMenu() == VoicePrompt.BTN_ACT_ASK){
            // As in attendance, any "不" blocks confirmation, so "不确定" is not a yes; the callback
            // receives the incoming voiceResult, and the LAST prompt set on the copy is discarded
            // with it.
            if((voiceContent.contains("是") || voiceContent.contains("确定") || voiceContent.contains("确认"))
                    && !voiceContent.contains("不")){
                copy.setTtsMenu(VoicePrompt.LAST);
                if(callback != null){
                    callback.onVoiceResult(voiceResult);
                }
                copy = null;
            }else if(voiceContent.contains("否") || voiceContent.contains("不") || voiceContent.contains("取消")){
                copy = null;
            }else{
                // A reply naming another function switches to it; otherwise the question is asked
                // again with the new text, recomputing range and number but not KEY_LIST_KEYWORD.
                if(hasCommand(copy)){
                    return redispatch(context, callback, copy);
                }

                copy.setRobot(true);
                copy.setPlayVoice(true);
                copy.setMapObject(VoiceKeys.KEY_END, "是否确认" + voiceContent + "?");
                copy.setMapObject(VoiceKeys.KEY_LIST_NUM_RANGE, findListKeyword(voiceContent));
                copy.setMapObject(VoiceKeys.KEY_LIST_NUM, parseId(voiceContent));
            }
        }else{
            copy = null;
        }

        return copy;
    }

    /**
     * Only a recognized category builds a fresh VoiceResult holding just the spoken text, so the
     * old prompt and stored values are not carried into the new dialog; for OTHER the given result
     * is returned unchanged.
     */
    public VoiceResult redispatch(BaseActivity context, VoiceCallback callback, VoiceResult voiceResult){
        String voiceContent = StrUtils.toText(voiceResult.getMapObject(VoiceKeys.KEY_VOICE_CONTENT, ""));
        MenuCategory menu = parseMenu(voiceContent);
        if(menu != MenuCategory.OTHER) {
            voiceResult = new VoiceResult();
            voiceResult.setVoiceMenu(menu);
            voiceResult.setMapObject(VoiceKeys.KEY_VOICE_CONTENT, voiceContent);
            voiceResult = dispatch(context, callback, voiceResult);
        }

        return voiceResult;
    }

    /**
     * 文本是否包含命令功能指令
     * @param voiceResult
     * @return
     */
    public boolean hasCommand(VoiceResult voiceResult){
        String voiceContent = StrUtils.toText(voiceResult.getMapObject(VoiceKeys.KEY_VOICE_CONTENT, ""));
        MenuCategory menu = parseMenu(voiceContent);

        return menu != MenuCategory.OTHER;
    }

    /**
     * Checks run in a fixed order and the first hit wins: text holding both the airplane and the
     * hotel label yields AIRPLANE. Text is assumed non-null.
     */
    public static MenuCategory parseMenu(String text){
        if(text.contains(MainFunctionType.AIRPLANE.getLabel()) || text.contains(MainFunctionType.AIRPLANE_1.getLabel())){
            return MenuCategory.AIRPLANE;
        }else if(text.contains(MainFunctionType.HOTEL.getLabel())){
            return MenuCategory.HOTEL;
        }else if(text.contains(MainFunctionType.CAR.getLabel())){
            return MenuCategory.CAR;
        }else if(text.contains(MainFunctionType.ATTENDANCE.getLabel()) || text.contains(MainFunctionType.ATTENDANCE_1.getLabel())){
            return MenuCategory.ATTENDANCE;
        }else if(text.contains(MainFunctionType.OPEN_1.getLabel()) || text.contains(MainFunctionType.OPEN_2.getLabel())){
            // Scans codes from OPEN_COMPANY_CIRCLE up to but excluding OPEN_REPORT; fromCode must
            // map every code in that range to a type, since getLabel is called on its result. A
            // matching label means OPEN_ACT, otherwise BTN_ACT.
            for(int i = MainFunctionType.OPEN_COMPANY_CIRCLE.getCode(); i < MainFunctionType.OPEN_REPORT.getCode(); ++i){
                if(text.contains(MainFunctionType.fromCode(i).getLabel())) {
                    return MenuCategory.OPEN_ACT;
                }
            }

            return MenuCategory.BTN_ACT;
        }else if(text.contains(MainFunctionType.DElETE.getLabel()) || text.contains(MainFunctionType.BROADCAST.getLabel())
                || text.contains(MainFunctionType.OPEN_1.getLabel())){
            return MenuCategory.BTN_ACT;
        }else if(text.contains(MainFunctionType.ADD_1.getLabel()) || text.contains(MainFunctionType.ADD_2.getLabel())
                || text.contains(MainFunctionType.ADD_3.getLabel())){
            return MenuCategory.ADD_ACT;
        }

        return MenuCategory.OTHER;
    }

    /**
     * When several labels occur in the text, the earliest constant in enum declaration order wins;
     * null when none does.
     */
    public static MainFunctionType matchKeyword(String text){
        MainFunctionType[] types = MainFunctionType.values();
        for(MainFunctionType type : types){
            if(text.contains(type.getLabel())){
                return type;
            }
        }

        return null;
    }

    /**
     * Returns -1 for null or empty text; -1 is also passed as NumberUtils.parseInt's fallback for
     * the converted string.
     */
    public static int parseId(String text){
        if(text == null || text.isEmpty()){
            return -1;
        }

        return NumberUtils.parseInt(ChineseNumberUtils.toNumberString(text), -1);
    }

    /**
     * Tested in the order LIST_NO, LIST_FRONT, LIST_ALL, with the first match winning; the result,
     * or null, is stored under KEY_LIST_NUM_RANGE.
     */
    private MainFunctionType findListKeyword(String voiceContent){
        if(voiceContent.contains(MainFunctionType.LIST_NO.getLabel())){
            return MainFunctionType.LIST_NO;
        }else if(voiceContent.contains(MainFunctionType.LIST_FRONT.getLabel())){
            return MainFunctionType.LIST_FRONT;
        }else if(voiceContent.contains(MainFunctionType.LIST_ALL.getLabel())){
            return MainFunctionType.LIST_ALL;
        }
        return null;
    }

    /**
     * Listeners already installed read this field when they fire, so replacing it also redirects
     * results from a sign-in already under way.
     */
    public void setCallback(VoiceResultHandler callback){
        this.callback = callback;
    }

    /**
     * Delivers attendance results after the call that started sign-in has already returned null.
     */
    public interface VoiceResultHandler {

        void asynDealVoiceResult(VoiceResult voiceResult);

    }
}
