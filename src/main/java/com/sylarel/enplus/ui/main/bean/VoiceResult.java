/*
 * Carries the outcome of handling one voice input: a local menu, a server reply prompt, a
 * parameter map and three flags. The put helpers create the parameter map lazily as a
 * LinkedHashMap, and getMapObject reads it, treating missing and null entries alike. getContent
 * picks the displayed text in the order error, server reply, then the KEY_VOICE_CONTENT parameter.
 * playContent picks the spoken text from KEY_PLAY or the prompt label.
 */
package com.sylarel.enplus.ui.main.bean;

import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.main.pub.MainFunctionType;
import com.sylarel.enplus.ui.main.pub.MenuCategory;
import com.sylarel.enplus.ui.main.pub.VoiceKeys;
import com.sylarel.enplus.ui.main.pub.VoicePrompt;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 语音处理结果实体类
 */
public class VoiceResult {
    private MenuCategory voiceMenu;   // 本地语义
    private VoicePrompt ttsMenu;      // 上传服务器响应的提示语
    private Map<String, Object> params;// 对应本地语义的参数
    private boolean isPlayVoice;      // 是否播放提示语
    private boolean isRobot;          // 是否上传到服务器
    private boolean isError;          // 是否是错误信息

    public VoiceResult(){

    }
    /**
     * Copies the menu and prompt references and puts params into a new HashMap, so later puts on
     * either object do not reach the other; the three flags are not copied and start false.
     */
    public VoiceResult(VoiceResult result){
        this.voiceMenu = result.getVoiceMenu();
        this.ttsMenu = result.getTtsMenu();
        if(result.getParams() != null) {
            this.params = new HashMap<>();
            this.params.putAll(result.getParams());
        }
    }

    public MenuCategory getVoiceMenu() {
        return voiceMenu;
    }

    public void setVoiceMenu(MenuCategory voiceMenu) {
        this.voiceMenu = voiceMenu;
    }

    public VoicePrompt getTtsMenu() {
        return ttsMenu;
    }

    public void setTtsMenu(VoicePrompt ttsMenu) {
        this.ttsMenu = ttsMenu;
    }

    public boolean isPlayVoice() {
        return isPlayVoice;
    }

    public void setPlayVoice(boolean playVoice) {
        isPlayVoice = playVoice;
    }

    public boolean isRobot() {
        return isRobot;
    }

    public void setRobot(boolean robot) {
        isRobot = robot;
    }

    public boolean isError() {
        return isError;
    }

    public void setError(boolean error) {
        isError = error;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    /**
     * Creates the map on first put; LinkedHashMap keeps keys in insertion order.
     */
    public void setMapObject(String key, Object val){
        if(this.params == null)
            this.params = new LinkedHashMap<>();
        this.params.put(key,val);
    }

    /**
     * The value under key, or defaultValue when there is none.
     */
    @SuppressWarnings("unchecked")
    public <T> T getMapObject(String key, T defaultValue){
        // Unchecked cast: a stored value of another type fails with ClassCastException where the
        // caller uses the result. A key mapped to null also returns defaultValue.
        return this.params != null && this.params.get(key) != null ? (T) this.params.get(key) : defaultValue;
    }

    public void putMapObjectAll(Map<String, Object> objectMap){
        if(this.params == null)
            this.params = new LinkedHashMap<>();
        this.params.putAll(objectMap);
    }

    // 是否有参数
    public boolean isHasParams(){
        return this.params != null && !this.params.isEmpty();
    }

    // 获取语音关键词
    public MainFunctionType getVoiceKeyword(){
        // Falls back to NOKNOW when no keyword was stored.
        return (MainFunctionType) getMapObject(VoiceKeys.KEY_LIST_KEYWORD, MainFunctionType.NOKNOW);
    }

    // 获取提示语
    public String getContent(){
        if(isError){
            return "无法理解您的话";
        }else if(isRobot()){
            // Robot replies take their text from the prompt label, so ttsMenu must be set whenever
            // isRobot is true and isError is false.
            return ttsMenu.getLabel();
        }else{
            return StrUtils.toStr(getMapObject(VoiceKeys.KEY_VOICE_CONTENT, ""));
        }
    }

    // 获取要播放的语音内容
    public String playContent(){
        String voice = "";
        if(params != null && !params.isEmpty()){
            voice = StrUtils.toStr(getMapObject(VoiceKeys.KEY_PLAY, ""));
        }
        // Because && binds tighter than ||, a null voice reaches ttsMenu.getLabel() even when
        // ttsMenu is null. With a non-empty voice from params, ttsMenu is not consulted.
        if(voice == null || voice.isEmpty() && ttsMenu != null)
            voice = ttsMenu.getLabel();

        return voice;
    }

}
