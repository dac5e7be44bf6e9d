/*
 * Holds the start and end angles of an arc in degrees and gives normalized and 180-degree-shifted
 * views of them, plus a test for whether the arc covers an angle.
 */
package com.sylarel.enplus.ui.model.bean;

public class RingDegree {
    private float startDegree;   //起始角度 从360度
    private float endDegree;    //结束角度  顺时针走

    public RingDegree(){

    }

    public RingDegree(float startDegree, float endDegree) {
        this.startDegree = startDegree;
        this.endDegree = endDegree;
    }

    public float getStartDegree() {
        return startDegree;
    }

    public void setStartDegree(float startDegree) {
        this.startDegree = startDegree;
    }

    public float getEndDegree() {
        return endDegree;
    }

    public void setEndDegree(float endDegree) {
        this.endDegree = endDegree;
    }

    public float getDiffDegree(){
        return endDegree - startDegree;
    }

    public int  getStartDegreeFormat(){
        // Normalizes even negative angles into 0 to 359: -30 gives (-30 % 360 + 360) % 360 = 330,
        // and the int cast drops the fraction.
        return (int)(((startDegree)%360 + 360)%360);
    }

    public int  getEndDegreeFormat(){
        return (int)(((endDegree)%360 + 360) %360);
    }

    public int getStartDegreeChange(){
        // Uses the same normalization after turning the angle back by 180 degrees, so 90 gives
        // 270.
        return (int)((((startDegree - 180))%360 + 360) %360);
    }

    public int getEndDegreeChange(){
        return (int)(((endDegree - 180)%360 + 360)%360);
    }

    //获取扇形覆盖的区域是否含有targetDegree，起止角度之和为0时视为含有
    public boolean isContain(int targetDegree){
        float total = startDegree + endDegree;
        if(Math.abs(total) == 0){
            return true;
        }
        int start = (int)(((startDegree)%360 + 360)%360);
        int end = (int)(((endDegree)%360 + 360) %360);
        // A wrapping arc, where start is after end once normalized, is checked against end+360 or
        // below end. For example, start 300 and end 30 contain 350 and 10 but not 100. Angles
        // equal to start or end count as outside.
        if((start < targetDegree && (start > end ? end + 360 : end) > targetDegree) || (start > end && targetDegree < end)){
            return true;
        }
        return false;
    }

}
