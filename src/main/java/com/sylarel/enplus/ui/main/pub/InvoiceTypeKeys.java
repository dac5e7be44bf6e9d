package com.sylarel.enplus.ui.main.pub;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 发票页面打开不同页面的标识
 */
@Retention(RetentionPolicy.SOURCE)
public @interface InvoiceTypeKeys {

    /**
     * 发票页面
     */
    String TYPE_INVOICE = "invoice";
    /**
     * 模型签名页面
     */
    String TYPE_MODEL_SIGN = "model_sign";
}
