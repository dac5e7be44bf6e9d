/*
 * Carries a single IMMessage, assigned only by setMessage and null until then.
 */
package com.sylarel.enplus.frame.rx.rxBus.event;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public class LocalMessageEvent {

    private IMMessage message;

    public IMMessage getMessage() {
        return message;
    }

    public void setMessage(IMMessage message) {
        this.message = message;
    }
}
