/*
 * Share attachment holding a share type string ("1" to "5") and a map of details, stored as
 * shareType/shareData inside the envelope's "data". The display methods branch on getShareType and
 * read map entries through getDataValue. getCreateType tells a create from a share, which changes
 * the tip and title text for types 3, 4 and 5.
 */
package com.sylarel.enplus.ui.chat.ui.pub.session;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.media.StateColorMapper;

import java.util.Map;

/**
 * 分享自定义消息
 */
public class CustomShareAttachment extends CustomAttachment{

	/**
	 * These keys sit inside "data", so they do not clash with the parser's outer type/data keys.
	 */
	private final String KEY_TYPE = "shareType";    //分享内容类型 1行程2单据3表单4模板5任务
	private final String KEY_DATA = "shareData";    //分享内容详情，map结构，根据key获取值，不同的分享内容定义了不同的key值

	private String shareType;
	private Map<String,Object> shareData;

	public CustomShareAttachment(){
		super(CustomAttachmentType.Share);
	}

	public CustomShareAttachment(String shareType,Map<String,Object> shareData){
		this();
		this.shareType = shareType;
		this.shareData = shareData;
	}


	@Override
	protected void parseData(JSONObject data) {
		shareType = data.getString(KEY_TYPE);
		// fastjson's JSONObject implements Map, so a nested object casts directly; a non-map value
		// throws ClassCastException, which CustomAttachParser.parse catches.
		shareData = (Map<String,Object>)data.get(KEY_DATA);
	}

	@Override
	protected JSONObject packData() {
		JSONObject data = new JSONObject();
		data.put(KEY_TYPE,shareType);
		data.put(KEY_DATA,shareData);
		return data;
	}

	public String getShareType() {
		// Returning "" instead of null matters because switching on a null String throws
		// NullPointerException.
		return shareType == null ? "" : shareType;
	}

	public void setShareType(String type) {
		this.shareType = type;
	}

	public Map<String, Object> getShareData() {
		return shareData;
	}

	public void setShareData(Map<String, Object> shareData) {
		this.shareData = shareData;
	}

	/**
	 * shareData中存储的内容是根据业务来存储的，这里提供快速获取的方法
     */
	public String getDataValue(String key) {
		String value = "";
		// A null map, null key or missing key all give "", so callers can switch on the result
		// without null checks.
		if(shareData != null && key != null && shareData.containsKey(key)) {
			value = StrUtils.toSafeString(shareData.get(key));
		}
		return value;
	}


	/**
	 * Unknown types give "". For type "3", a non-empty createType yields the create text; no entry
	 * yields the share text.
	 */
	public String getTipText() {
		switch (getShareType()) {
			case "1":
				return "共享了一个行程";
			case "2":
				return "共享了一个订单";
			case "3":
				return getCreateType() == 0 ? "共享了一个表单" : "创建了一个表单";
			case "4":
				return getCreateType() == 0 ? "共享了一条数据" : "创建了一条数据";
			case "5":
				return getCreateType() == 0 ? "共享了一个任务" : "创建了一个任务";
		}
		return "";
	}

	public String getTitleName() {
		switch (getShareType()) {
			case "1":
				return "共享行程";
			case "2":
				return "共享订单";
			case "3":
				return getCreateType() == 0 ? "共享表单" : "创建表单";
			case "4":
				return getCreateType() == 0 ? "共享数据" : "创建数据";
			case "5":
				return getCreateType() == 0 ? "共享任务" : "创建任务";
		}
		return "";
	}

	public int getIcon(boolean isMine) {
		// This is only a starting value; both switches overwrite it, and unknown types get the
		// type-3 icon.
		int result = R.mipmap.a02_02_01_woddd;
		if (isMine) {
			switch (getShareType()) {
				case "1":
					result = R.mipmap.a02_02_01_wodxc;
					break;
				case "2":
					result = R.mipmap.a02_02_01_woddd;
					break;
				case "4":
					result = R.mipmap.a02_02_01_yewcl;
					break;
				case "5":
					result = R.mipmap.a02_02_01_wodrw;
					break;
				case "3":
				default:
					result = R.mipmap.a02_02_01_wodbd;
					break;
			}
		} else {
			// Same mapping as above, using the resources ending in 1.
			switch (getShareType()) {
				case "1":
					result = R.mipmap.a02_02_01_wodxc1;
					break;
				case "2":
					result = R.mipmap.a02_02_01_woddd1;
					break;
				case "4":
					result = R.mipmap.a02_02_01_yewcl1;
					break;
				case "5":
					result = R.mipmap.a02_02_01_wodrw1;
					break;
				case "3":
				default:
					result = R.mipmap.a02_02_01_wodbd1;
					break;
			}
		}

		return result;
	}

	public String getKeyName1() {
		switch (getShareType()) {
			case "1":
				return "行程时间:";
			case "2":
				return "订单类型:";
			case "3":
				return "表单名称:";
			case "4":
				return "模板名称:";
			case "5":
				return "任务名称:";
		}
		return "";
	}

	/**
	 * Returns null, not "" as getKeyName1 does, for types 2 to 4 and unknown types.
	 */
	public String getKeyName2() {
		switch (getShareType()) {
			case "1":
				return "行程事由:";
			case "2":
			case "3":
			case "4":
				return null;
			case "5":
				return "截止时间:";
		}
		return null;
	}

	public String getValueName1() {
		switch (getShareType()) {
			case "1":
				// Both dates are formatted, then joined with a slash.
				return DateUtils.convertFormat(getDataValue("startTime"),"yyyy-MM-dd") + "/" + DateUtils.convertFormat(getDataValue("endTime"),"yyyy-MM-dd");
			case "2":
				// nodeType "002" takes its label from supplementType; an unknown supplementType
				// breaks out to the "" return below.
				switch (getDataValue("nodeType")) {
					case "000":
						return "机票";
					case "001":
						return "酒店";
					case "002":
						switch (getDataValue("supplementType")) {
							case "000":
								return "机票补单";
							case "001":
								return "酒店补单";
							case "002":
								return "火车补单";
							case "003":
								return "用车补单";
							case "004":
								return "其他补单";
						}
						break;
					case "003":
						return "用车";
				}
				return "";
			case "3":
			case "4":
			case "5":
				return getDataValue("name");
		}
		return "";
	}

	public String getValueName2() {
		switch (getShareType()) {
			case "1":
				return getDataValue("memo");
			case "2":
			case "3":
			case "4":
				return null;
			case "5":
				return DateUtils.convertFormat(getDataValue("endTime"),"yyyy-MM-dd");
		}
		return null;
	}

	public String getStatusName() {
		switch (getShareType()) {
			case "1":
			case "2":
			case "3":
				return getDataValue("statusName");
			case "4":
			case "5":
				return null;
		}
		return null;
	}

	public int getStatusColor() {
		// Types 1 and 2 are colored by the statusName text, type 3 by the status code; others give
		// 0.
		switch ( getShareType()) {
			case "1":
			case "2":
				return StateColorMapper.getStateColor(getDataValue("statusName"));
			case "3":
				return StateColorMapper.getRouteNodeColor(getDataValue("status"));
			case "4":
			case "5":
				break;
		}
		return 0;
	}

	//判断是分享还是创建的，只有为表单、模板和任务时需要区分
	public int getCreateType() {
		// Any non-empty createType counts as created, so even "0" gives 1.
		return TextUtils.isEmpty(getDataValue("createType")) ? 0 : 1;
	}
}
