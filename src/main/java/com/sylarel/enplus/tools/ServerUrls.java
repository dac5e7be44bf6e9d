/*
 * Builds the server's base address from saved preferences: scheme, ip, optional port and a gateway
 * flag. When no ip is saved, a test address from string resources is used instead, and the image
 * and link helpers build on the result. Each call rereads the preferences, so a change applies to
 * the next address built.
 */
package com.sylarel.enplus.tools;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.BaseApplication;

public class ServerUrls {

	public static String getBaseUrl() {
		String scheme = StrUtils.toSafeString(PreferenceUtils.getValue(BaseApplication.getContext(), "http", "https")) + "://";
		String address = StrUtils.toSafeString(PreferenceUtils.getValue(BaseApplication.getContext(), "ip", ""));
		String port = StrUtils.toSafeString(PreferenceUtils.getValue(BaseApplication.getContext(), "port", ""));
		String useG = StrUtils.toSafeString(PreferenceUtils.getValue(BaseApplication.getContext(), "gateway", "true"));

		StringBuffer baseUrlBuffer = new StringBuffer();
		baseUrlBuffer.append(scheme);

		if(!"".equals(address)) {  //不用默认测试服务器
			baseUrlBuffer.append(address);
			if (!"".equals(port)) {
				baseUrlBuffer.append(":").append(port);
			}
		} else {
			// The test address goes right after the scheme, and no saved port is added in this
			// case.
			baseUrlBuffer.append(getTestUrl());
		}
		if("true".equals(useG)) {
			baseUrlBuffer.append("/g/");
		}

		return baseUrlBuffer.toString();
	}

	/**
	 * 获取图片路径
	 * @return
     */
	public static String getImageUrl() {
		String imageUrl = "";

		// With the gateway on, the base ends in "/g/", so the result ends in "/g/img/". Without
		// it, "/img/" supplies the missing slash.
		if(getBaseUrl().endsWith("/")) {
			imageUrl = getBaseUrl() + "img/";
		} else {
			imageUrl = getBaseUrl() + "/img/";
		}
		return imageUrl;
	}

	public static String addHttpPrefix(String url) {
		if(url == null || "".equals(url)) {
			return "";
		}

		if(url.contains("www") || url.contains("http")) {
			if(url.contains("http")) {
				return url;
			} else {
				return "http://" + url;
			}
		} else {
			return "http://www." + url;
		}
	}


	/**
	 * 获取当前服务器Ip
	 * @return
	 */
	public static String getServerIp() {
		// Reads the same "ip" preference as getBaseUrl; it is empty when none is saved, which is
		// when the test address is used.
		return StrUtils.toSafeString(PreferenceUtils.getValue(BaseApplication.getContext(), "ip", ""));
	}

	public static String getTestUrl() {
		return BaseApplication.getContext().getResources().getString(R.string.sylarel_test_url);
	}
}
