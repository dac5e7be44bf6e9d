/*
 * Abstract base for the payment form fields: every constructor applies ResourceUtils to the view,
 * then calls initViews followed by bindData, and each subclass reports its input through
 * getSubmitMap.
 */
package com.sylarel.enplus.ui.model.customview.zjpay;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.sylarel.enplus.tools.ResourceUtils;

import java.util.Map;

public abstract class BaseModelZjPayView extends LinearLayout {
    public BaseModelZjPayView(Context context) {
        super(context);
        init();
    }

    public BaseModelZjPayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseModelZjPayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Runs inside the superclass constructor, before subclass field initializers, so fields set in
     * initViews or bindData must not have initializers or they would be overwritten afterwards.
     */
    private void init(){
        ResourceUtils.apply(this,null,0);
        initViews();
        bindData();
    }

    /**
     * 初始化界面
     */
    protected abstract void  initViews();

    /**
     * 绑定数据
     */
    protected abstract void  bindData();

    /**
     * 获取提交数据
     */
    public abstract Map<String,Object> getSubmitMap();


}
