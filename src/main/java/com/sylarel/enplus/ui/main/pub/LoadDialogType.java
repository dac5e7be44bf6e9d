package com.sylarel.enplus.ui.main.pub;

/**
 * The kinds of loading dialog a screen shows while a call runs. Callers name a kind either as
 * LoadDialogType.LOAD or as LoadDialogType.LoadingTip.LOAD; both are the same constant.
 */
public interface LoadDialogType {

    LoadingTip LOAD = LoadingTip.LOAD;
    LoadingTip SUBMIT = LoadingTip.SUBMIT;
    LoadingTip DELETE = LoadingTip.DELETE;
    LoadingTip PROCESS = LoadingTip.PROCESS;
    LoadingTip SENDCODE = LoadingTip.SENDCODE;
    LoadingTip SAVESUCESS = LoadingTip.SAVESUCESS;

    /**
     * Loading texts keyed by an integer code; each constant pairs a progress message with a success
     * message.
     */
    enum LoadingTip {

        LOAD(0, "正在加载...", ""),
        SUBMIT(1, "正在提交...", "提交成功"),
        DELETE(2, "正在处理...", "删除成功"),
        PROCESS(3, "正在处理...", "处理成功"),
        SENDCODE(4, "发送验证码中...", "发送成功"),
        SAVESUCESS(5, "正在处理...", "保存成功");

        private int code;
        private String message;
        private String successMessage;

        LoadingTip(int code,String msg, String successMessage){
            this.code=code;
            this.message=msg;
            this.successMessage=successMessage;
        }
        /**
         * Unknown codes fall back to PROCESS, so this method never returns null.
         */
        public static LoadingTip fromCode(int code){
            for (LoadingTip s1 : LoadingTip.values()) {
                if (code == s1.getCode()) {
                    return s1;
                }
            }
            return PROCESS;
        }
        public int getCode() {
            return code;
        }

        /**
         * The setters change the shared enum constant for every caller for the rest of the process.
         */
        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getSuccessMessage() {
            return successMessage;
        }

        public void setSuccessMessage(String successMessage) {
            this.successMessage = successMessage;
        }
    }
}
