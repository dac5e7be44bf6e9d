/*
 * Single test of whether an element's bounds intersect, given type, zoom, content width and
 * nesting.
 */
package com.tencent.smtt.export.external.web;

public interface IntersectionChecker {

	boolean intersects(int intersectionType, int elementId, int left, int top, int right,
					   int bottom, int zoomScale, int contentWidth, boolean isNestedMode);

}
