package com.sylarel.enplus.frame.rx.rxBus.event;

/**
 * Description 工资条密码校验结果
 */

public class SalaryCheckEvent {
    private boolean right;

    public SalaryCheckEvent(boolean right) {
        this.right = right;
    }

    /**
     * true when the pay-slip password (or the unlock) was verified
     */
    public boolean isRight() {
        return right;
    }
}
