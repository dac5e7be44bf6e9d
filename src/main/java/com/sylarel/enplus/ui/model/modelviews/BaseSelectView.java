/*
 * Base for selection panels: both constructors apply ResourceUtils attributes to the layout, and
 * each subclass must supply clearing, its selected result as an ObjectFieldBean, and handling of
 * returned results.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;

/**
 * 公共的选择面板
 */
public abstract class BaseSelectView extends LinearLayout{


    public BaseSelectView(Context context) {
        super(context);
        ResourceUtils.applyAttributes(this,null,0);
    }

    public BaseSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ResourceUtils.applyAttributes(this,attrs,0);
    }

    /**
     * 清除数据
     */
    public abstract void clearData();

    /**
     * 获取选择结果
     */
    public abstract ObjectFieldBean getSelectedResult();

    /**
     * Takes a request code and a ModelIntent in place of an Android Intent; results reach the
     * panel only through this call.
     */
    public abstract void onActivityResult(int requestCode, ModelIntent data);

}
