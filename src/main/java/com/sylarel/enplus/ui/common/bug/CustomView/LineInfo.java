/*
 * Records one stroke as its kind, normal or mosaic, plus an ordered list of points. addPoint
 * appends points in call order, and getPointList returns that same list rather than a copy.
 */
package com.sylarel.enplus.ui.common.bug.CustomView;

import java.util.ArrayList;
import java.util.List;

public class LineInfo {
    private LineType lineType;
    private List<PointInfo> pointList;

    public LineInfo(LineType lineType) {
        pointList = new ArrayList<>();
        this.lineType = lineType;
    }

    public void addPoint(PointInfo pointInfo) {
        pointList.add(pointInfo);
    }

    public List<PointInfo> getPointList() {
        return pointList;
    }

    public LineType getLineType() {
        return lineType;
    }

    public enum LineType {
        NormalLine, MosaicLine
    }

}
