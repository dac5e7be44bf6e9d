/*
 * Declares the configuration surface of a browser view. It covers JavaScript, file and content
 * access, DOM, database and local storage, storage paths, image and network blocking, cookies,
 * zoom and text sizing, font families and sizes, layout, plugins, cache and mixed-content modes,
 * the user agent and assorted feature switches. Many settings come as a setter with a matching
 * getter, while others have only one of the two. Integer constants give level and default values,
 * and nested enums give zoom density, text size, layout algorithm, plugin state and render
 * priority as fixed choices.
 */
package com.tencent.smtt.export.external.web;

public interface WebSettings{
	
	String getDefaultTextEncodingName();

	/**
	 * NO_VALUE is -1, below the run LOW, MEDIUM, HIGH at 0, 1, 2; MODE_ZERO continues that run at
	 * 3.
	 */
	int NO_VALUE = -1;
	int LOW = 0;
	int MEDIUM = 1;
	int HIGH = 2;
	int MODE_ZERO = 3;
	/**
	 * 100 equals the percent carried by ZoomDensity.MEDIUM and TextSize.NORMAL.
	 */
	int DEFAULT_PERCENT = 100;
	int DEFAULT_LEVEL = 15;

	/**
	 * Each constant stores its percent in zoomPercent; in declaration order the percents fall from
	 * FAR at 150 through MEDIUM at 100 to CLOSE at 75.
	 */
	enum ZoomDensity {
		FAR(150),
		MEDIUM(100),
		CLOSE(75);

		int zoomPercent;

		ZoomDensity(int percent) {
			zoomPercent = percent;
		}
	}

	/**
	 * Enables JavaScript execution.
	 *
	 * @param flag true if JavaScript should be executed
	 */
	void setJavaScriptEnabled(boolean flag);

	/**
	 * Read back through getAllowFileAccessFromFileURLs, just as the next setter pairs with
	 * getAllowUniversalAccessFromFileURLs.
	 */
	void setAllowFileAccessFromFileURLs(boolean allow);

	void setAllowUniversalAccessFromFileURLs(boolean allow);

	void setUseWideViewPort(boolean use);

	public abstract void setMediaPlaybackRequiresUserGesture(boolean require);

	public abstract void setAcceptThirdPartyCookies(boolean accept);

	void setSupportMultipleWindows(boolean support);

	/**
	 * Paired with setTextZoom, which takes a plain int; TextSize offers fixed percents on a
	 * separate setter.
	 */
	public abstract int getTextZoom();

	public abstract boolean getSaveFormData();

	public abstract boolean getAllowUniversalAccessFromFileURLs();

	public abstract int getCacheMode();
	
	public abstract void setAllowFileAccess(boolean allow);

	public abstract boolean getBlockNetworkImage();

	public abstract void setLoadsImagesAutomatically(boolean loadImages);

	/**
	 * Pairs with getBlockNetworkImage; blocking all network loads is the separate
	 * isBlockNetworkLoads and setBlockNetworkLoads pair.
	 */
	public abstract void setBlockNetworkImage(boolean flag);

	public abstract int getOverScrollMode();

	public abstract boolean getLoadsImagesAutomatically();

	void setDomStorageEnabled(boolean flag);

	public abstract boolean getDomStorageEnabled();

	public abstract void setDatabaseEnabled(boolean flag);

	public abstract boolean getDatabaseEnabled();

	public abstract void setGeolocationDatabasePath(String databasePath);

	public abstract void setUserAgentString(String strUserAgent);

	public abstract String getUserAgentString();

	public abstract String getCustomHeader();

    public abstract void setDefaultTextEncodingName(String encoding);

    public abstract void setTextSelectionV2Enabled(boolean enabled);

    public abstract void setLowQualityImageLoadEnabled(boolean enabled);

	public abstract  void setAllowContentAccess(boolean access);

	public abstract boolean isOffscreenPreRaster();

	public abstract  void setSafeBrowsingEnabled(boolean enable);

	public abstract void setAllowEmbeddedVideo(boolean z);

    /**
     * Written without public, yet still public, because interface methods are implicitly public
     * and abstract; the same holds for getTextAutoSizeEnabled.
     */
    abstract void setTextAutoSizeEnabled(boolean enable);
    
    abstract boolean getTextAutoSizeEnabled();

	abstract public void setOffscreenPreRaster(boolean bOffscrenPreRaster);
	
	 /**
	  * Percent steps of 25 from SMALLEST at 50 to LARGEST at 150; for example LARGER at 125 is
	  * 1.25 times NORMAL.
	  */
	 public static enum TextSize {
	        SMALLEST(50),
	        SMALLER(75),
	        NORMAL(100),
	        LARGER(125),
	        LARGEST(150);

	        TextSize(int size) {
	            value = size;
	        }

	        /**
	         * Declared after the constructor that assigns it, which Java allows for fields.
	         */
	        int value;
	    }
	 
	 /**
	  * Carries names and ordinals only; like PluginState and RenderPriority, any order between
	  * values is just declaration order.
	  */
	 public static enum LayoutAlgorithm {
	        NORMAL,
	        SINGLE_COLUMN,
	        NARROW_COLUMNS
	    }
	 
	  public static enum PluginState {
	        ON,
	        ON_DEMAND,
	        OFF
	    }
	  
	  public static enum RenderPriority {
	        NORMAL,
	        HIGH,
	        LOW
	    }

    public abstract boolean isBlockNetworkLoads();
    public abstract void setBlockNetworkLoads(boolean flags);

    public abstract boolean isPrivate();
    public abstract void setPrivate(boolean flag);

    /**
     * Only a setter for the database path here; the geolocation database path has both a setter
     * and getGeolocationDatabasePath.
     */
    public abstract void setDatabasePath(String path) ;

	public abstract void setDisplayZoomControls(boolean flag);

	public abstract boolean getDisplayZoomControls();

	public abstract void setAppCachePath(String path);

	public abstract void setJavaScriptCanOpenWindowsAutomatically(boolean flag);

	public abstract void setMinimumFontSize(int size);

	public abstract void setCacheMode(int mode);

	public abstract void setLoadWithOverviewMode(boolean flag);

	/**
	 * Read back through getZoomDensity, which returns one of the three ZoomDensity constants.
	 */
	public abstract void setZoomDensity(ZoomDensity zoomDensity);

	public abstract void setDefaultFixedFontSize(int size);

	public abstract void setPluginsEnabled(boolean flag);

	public abstract void setLocalStorageEnabled(boolean flag);

	public abstract void setPluginState(PluginState plugState);

	public abstract void setRenderPriority(RenderPriority priority);

	public abstract void setLayoutAlgorithm(LayoutAlgorithm layoutAlg);

	public abstract void setDefaultFontSize(int size);

	public abstract void setSaveFormData(boolean flag);

	public abstract void setGeolocationEnabled(boolean flag);

	public abstract void setPluginsPath(String pluginsPath);

	public abstract String getGeolocationDatabasePath();

	public abstract void setAppCacheMaxSize(long appCacheMaxSize);

	/**
	 * Takes the feature as a string and returns nothing, unlike the deprecated
	 * WebView.setFeatureEnabled, which returns a boolean.
	 */
	public abstract void setFeatureEnabled(String feature, boolean enabled);

	public abstract void setSupportZoom(boolean supportZoom);

	public abstract void setBuiltInZoomControls(boolean enabled);

	public abstract String getStandardFontFamily();

	public abstract String getFixedFontFamily();

	public abstract String getSansSerifFontFamily();

	public abstract String getSerifFontFamily();

	public abstract String getCursiveFontFamily();

	public abstract String getFantasyFontFamily();

	public abstract WebSettings.ZoomDensity getZoomDensity();

	public abstract int getDefaultFontSize() ;

	public abstract int getDefaultFixedFontSize();

	public abstract int getMinimumFontSize();

	public abstract void setTextZoom(int s);

	public abstract void setStandardFontFamily(String standardFontFamily);

	public abstract void setFixedFontFamily(String fixedFontFamily);

	public abstract void setSansSerifFontFamily(String sansSerifFontFamily);

	public abstract void setSerifFontFamily(String serifFontFamily);

	public abstract void setCursiveFontFamily(String cursiveFontFamily);

	public abstract void setFantasyFontFamily(String fantasyFontFamily);

	public abstract void setTextSize(TextSize textSize);

	public abstract TextSize getTextSize();

	public abstract boolean getUseWideViewPort();

	/**
	 * These getters read back values set by setters declared above, such as
	 * setJavaScriptCanOpenWindowsAutomatically and setSupportZoom.
	 */
	public abstract boolean getJavaScriptCanOpenWindowsAutomatically();
	public abstract boolean getSupportMultipleWindows();
	public abstract boolean getLoadWithOverviewMode();
	public abstract boolean getSupportZoom();
	public abstract boolean getBuiltInZoomControls();
	public abstract boolean getPluginsEnabled();
	public abstract String getPluginsPath();
	public abstract boolean getJavaScriptEnabled();

	public abstract PluginState getPluginState();

	public abstract boolean getAllowFileAccess();

	public abstract boolean getAllowFileAccessFromFileURLs();

	public abstract  boolean getLocalStorageEnabled();

	public abstract LayoutAlgorithm getLayoutAlgorithm();

	/**
	 * Mixed-content mode is a plain int, read and written by this pair.
	 */
	public abstract int getMixedContentMode();

	public abstract void setMixedContentMode(int mode);

	public abstract void setNavigationHijacking(String host);

	public abstract boolean getAcceptThirdPartyCookies();
}
