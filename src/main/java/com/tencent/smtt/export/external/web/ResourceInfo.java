/*
 * Abstract description of a fetched resource: URL and aliases, status code and reason, headers in
 * two shapes, a cache flag, ETag and Last-Modified validators, and content length. Headers come
 * either as a list of name-value entries or as a map from name to value list; ResourceHeaders
 * offers the same two views on their own.
 */
package com.tencent.smtt.export.external.web;

import java.util.List;
import java.util.Map;

public abstract class ResourceInfo {

	public abstract String getUrl();
	
	public abstract List<String> getAliases();
	
	public abstract int getStatusCode();
	
	public abstract String getReason();
	
	public abstract List<Map.Entry<String, String>> getHeaderEntries();
	
	public abstract Map<String,List<String>> getHeaderMap();
	
	public abstract boolean isCached();
	
	public abstract String getEtag();
	
	public abstract String getLastModified();
	
	public abstract long getContentLength();
	
	public static abstract class ResourceHeaders{
		
		public abstract List<Map.Entry<String, String>> getEntries();
		
		public abstract Map<String,List<String>> getMap();
	}
}
