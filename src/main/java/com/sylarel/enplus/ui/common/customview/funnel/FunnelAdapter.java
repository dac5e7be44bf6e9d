package com.sylarel.enplus.ui.common.customview.funnel;

import java.util.List;
import java.util.Map;

/**
 * Base for supplying funnel rows; subclasses answer per position, and positions run from 0 to
 * getCount() minus one.
 */
public abstract class FunnelAdapter<T> {

    protected List<T> datas;

    public FunnelAdapter(List<T> datas){
        // The list is kept as given, not copied, so later changes to it show up in getCount().
        this.datas = datas;
    }

    public int getCount() {
        // A null list counts as no rows rather than failing.
        if(datas == null){
            return 0 ;
        }
        return datas.size();
    }

    /**
     * 斜侧边边长所和底边所成夹角
     * @return
     */
    protected abstract float getAngle();

    /**
     * 左侧显示名称
     * @param position
     * @return
     */
    protected abstract String getName(int position);

    /**
     * 斜侧边左侧的值
     * 比如阶级中转化率的值
     * @param position
     * @return
     */
    protected abstract String getZzValue(int position);

    /**
     * 斜侧边线条中间的值
     * 比如阶级中的比率值
     * @param position
     * @return
     */
    protected abstract String getCzValue(int position);

    /**
     * 右侧的数值
     * @param position
     * @return
     */
    protected abstract String getRightValue(int position);

    /**
     * 用户可以根据这个map来实现一些特殊定制需求
     * 比如，左侧文字的颜色，背景色，或者线条颜色和宽度等
     * @param position
     * @return
     */
    protected abstract Map<String,Object> getZzShowRule(int position);

    /**
     * 用户可以根据这个map来实现一些特殊定制需求
     * 比如，中间的文字的颜色，背景色等
     * @param position
     * @return
     */
    protected abstract Map<String,Object> getCzShowRule(int position);
}
