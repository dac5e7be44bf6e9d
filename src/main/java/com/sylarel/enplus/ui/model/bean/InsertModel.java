/*
 * Holds the insertion settings for one user: a rule code, a display name, a user id and a colour,
 * all set through the constructor and readable or replaceable through getters and setters.
 */
package com.sylarel.enplus.ui.model.bean;

public class InsertModel{
	
	private String insertRule;//0 任意 1前插 2后插 3不可插入 4可插入
	private String insertName;//插入人名称
	private String insertUserId;//插入人id
	private String insertColor;//插入人颜色

	/**
	 * The only constructor, so every instance receives all four values at creation, any of which
	 * may be null.
	 */
	public InsertModel(String insertRule, String insertName, String insertUserId, String insertColor) {
        this.insertRule = insertRule;
        this.insertName = insertName;
        this.insertUserId = insertUserId;
        this.insertColor = insertColor;
    }

	public String getInsertRule() {
		return insertRule;
	}

	public void setInsertRule(String insertRule) {
		this.insertRule = insertRule;
	}

	public String getInsertColor() {
		return insertColor;
	}

	public void setInsertColor(String insertColor) {
		this.insertColor = insertColor;
	}

	public String getInsertName() {
		return insertName;
	}
	public void setInsertName(String insertName) {
		this.insertName = insertName;
	}
	public String getInsertUserId() {
		return insertUserId;
	}
	public void setInsertUserId(String insertUserId) {
		this.insertUserId = insertUserId;
	}

	/**
	 * Null fields appear as the text null between the quotes.
	 */
	@Override
	public String toString() {
		return "InsertModel{" +
				"insertRule='" + insertRule + '\'' +
				", insertName='" + insertName + '\'' +
				", insertUserId='" + insertUserId + '\'' +
				", insertColor='" + insertColor + '\'' +
				'}';
	}
}
