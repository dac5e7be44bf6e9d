/*
 * Holds one slice of a rose chart: its label, its weight for sizing, the total it is measured
 * against, and drawing geometry such as arc rectangles, regions, angles and tag-line points. Only
 * the three-argument constructor derives anything. Every geometry field starts null or zero and is
 * filled only through its setter, so callers must set them before reading. Names can be clipped
 * with an ellipsis for display.
 */
package com.sylarel.enplus.ui.common.customview.rosechart;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.text.TextUtils;

import java.util.List;

public class RoseChartBean {

    /**
     * 占比
     */
    private float per;
    /**
     * 真实的值 如 1000 或 1000.2
     */
    private float realValue;
    /**
     * 总的值 如 10000
     */
    private float totalValue;
    /**
     * 标签
     */
    private String name;
    /**
     * Slice and label areas as Android Regions, which support point containment checks.
     */
    private Region region;
    private Region textRegion;
    private Rect textRect;
    /**
     * Outer and inner bounds for the slice arc; both stay null until set.
     */
    private RectF arcRect;
    private RectF arcRectInner;
    /**
     * 标签矩形
     */
    private RectF rectLable;

    /**
     * 扇区绘制相关参数（角度）
     */
    private float startAngle;

    private float sweepAngle;

    /**
     * 标签相关相关参数
     */
    private List<PointF> tagLinePoints;
    private PointF tagTextPoint;

    /**
     * 关联对象
     */
    private Object object;

    /**
     * Stores per as given, with no flooring, and leaves totalValue and realValue at zero.
     */
    public RoseChartBean(float per, String name) {
        this.per = per;
        this.name = name;
    }

    /**
     * Floors small slices. For initValue 100 of 10000, the ratio 0.01 is under 0.03, so per
     * becomes 300. For 500, the ratio 0.05 passes and per becomes 500, the raw value rather than
     * the ratio.
     */
    public RoseChartBean(float initValue, float totalValue, String name){
        this.totalValue = totalValue;
        float per = 0;
        // Skips 0/0, so with both values zero per stays 0 and the total-zero branch sets 0.03.
        if(initValue !=0 || totalValue !=0) {
            per = initValue / totalValue;
        }
        // 占比不足3%时按总值的3%显示
        if(per < 0.03){
            if (totalValue == 0) {
                this.per = 0.03F;
            }else {
                this.per = totalValue / 100.0f * 3;
            }
        }else{
            this.per = initValue;
        }
        this.name = name;
    }

    public float getPer() {
        return per;
    }

    public void setPer(float per) {
        this.per = per;
    }

    public String getName() {
        // Null names read as empty, so callers can measure and truncate without null checks.
        return name != null ? name : "";
    }

    public void setName(String name) {
        this.name = name;
    }

    public Region getRegion() {
        return region;
    }

    public void setRegion(Region region) {
        this.region = region;
    }

    public RectF getRectLable() {
        return rectLable;
    }

    public void setRectLable(RectF rectLable) {
        this.rectLable = rectLable;
    }

    public RectF getArcRect() {
        return arcRect;
    }

    public void setArcRect(RectF arcRect) {
        this.arcRect = arcRect;
    }

    public float getStartAngle() {
        return startAngle;
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
    }

    public float getSweepAngle() {
        return sweepAngle;
    }

    public void setSweepAngle(float sweepAngle) {
        this.sweepAngle = sweepAngle;
    }

    public List<PointF> getTagLinePoints() {
        return tagLinePoints;
    }

    public void setTagLinePoints(List<PointF> listPoints) {
        this.tagLinePoints = listPoints;
    }

    public PointF getTagTextPoint() {
        return tagTextPoint;
    }

    public void setTagTextPoint(PointF tagTextPoint) {
        this.tagTextPoint = tagTextPoint;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public float getRealValue() {
        return realValue;
    }

    public void setRealValue(float realValue) {
        this.realValue = realValue;
    }

    public float getTotalValue() {
        return totalValue;
    }

    public void setTotalValue(float totalValue) {
        this.totalValue = totalValue;
    }

    public RectF getArcRectInner() {
        return arcRectInner;
    }

    public void setArcRectInner(RectF arcRectInner) {
        this.arcRectInner = arcRectInner;
    }

    public Region getTextRegion() {
        return textRegion;
    }

    public void setTextRegion(Region textRegion) {
        this.textRegion = textRegion;
    }

    public Rect getTextRect() {
        return textRect;
    }

    public void setTextRect(Rect textRect) {
        this.textRect = textRect;
    }

    /**
     * Cuts names longer than length and appends an ellipsis: "Electricity" with 4 gives "Elec...".
     */
    public String getNameByLength(int length) {
        String name = getName();
        String retrunStr = name;
        if (!TextUtils.isEmpty(name)) {
            if (name.length() > length ) {
                retrunStr = name.substring(0,length) + "...";
            }
        }
        return retrunStr;
    }
}
