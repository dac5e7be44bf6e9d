/*
 * Maps a resource id to an index, and maps each index to an offset and a name.
 */
package com.tencent.smtt.export.external.web;

public interface ResourceIndex {

	int indexOfId(long resourceId);

	long offsetAt(int index);

	String nameAt(int index);

}
