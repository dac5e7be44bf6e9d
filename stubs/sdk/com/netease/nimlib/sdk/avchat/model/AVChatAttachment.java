package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONException;
import org.json.JSONObject;

/* Stand-in for the NetEase IM SDK's AVChatAttachment: the record of a call, shown as a message. */
public class AVChatAttachment implements MsgAttachment {
    private AVChatType type = AVChatType.AUDIO;
    private AVChatRecordState state = AVChatRecordState.Success;
    private int duration;

    public AVChatAttachment() {
    }

    public AVChatAttachment(AVChatType type, AVChatRecordState state, int duration) {
        this.type = type;
        this.state = state;
        this.duration = duration;
    }

    public AVChatAttachment(String attach) {
        try {
            JSONObject json = new JSONObject(attach);
            type = AVChatType.typeOfValue(json.optInt("type", 1));
            state = AVChatRecordState.values()[json.optInt("state", 0)];
            duration = json.optInt("duration");
        } catch (JSONException | ArrayIndexOutOfBoundsException e) {
            // a broken attachment keeps its defaults
        }
    }

    public AVChatType getType() {
        return type;
    }

    public AVChatRecordState getState() {
        return state;
    }

    /** Length of the call in seconds. */
    public int getDuration() {
        return duration;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type.getValue());
            json.put("state", state.ordinal());
            json.put("duration", duration);
        } catch (JSONException e) {
            // plain numbers
        }
        return json.toString();
    }
}
