/*
 * Abstract LinearLayout base for selection widgets. It holds the host Activity, request and extra
 * parameter maps, an editable flag and a mode. It declares hooks that subclasses fill in for
 * loading data, building views, handling returned intents, refreshing, and reporting the chosen
 * values.
 */
package com.sylarel.enplus.ui.finance.customview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 文件描述：下拉选择
 */

public abstract class BaseSelectView extends LinearLayout {

    public boolean editable;
    protected int mode;
    protected Map<String, Object> extraParams = new HashMap<>();
    protected Map<String, Object> params = new HashMap<>();

    public Activity activity;

    public BaseSelectView(Activity activity) {
        super(activity);
    }

    public BaseSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * initData and then initView run inside this super constructor, before subclass field
     * initializers execute. Null maps passed here replace the default empty ones.
     */
    public BaseSelectView(Activity activity, HashMap params, HashMap extraParams, boolean editable, int mode) {
        this(activity, null);
        this.activity = activity;
        this.params = params;
        this.extraParams = extraParams;
        this.editable = editable;
        this.mode = mode;
        initData();
        initView();
    }

    protected abstract void initView();

    public abstract void handleIntent(Intent data);

    public abstract void setData(Map<String, Object> ivm);

    protected abstract void initData();

    public abstract void refresh();

    public abstract Map<String, Object> getSelectedData();

}
