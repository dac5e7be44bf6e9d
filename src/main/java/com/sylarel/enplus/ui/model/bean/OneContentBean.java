package com.sylarel.enplus.ui.model.bean;

import com.sylarel.enplus.ui.theme.bean.QueryTabs;

import java.io.Serializable;

/**
 * One part of a comment: plain text (0), a mention (1, data holds the person), an emoji (2) or a sticker (3, data holds its category and url).
 */
public class OneContentBean implements Serializable {

    private int type;
    private String text;
    private QueryTabs data;
    private String insertColor;
    private String insertRule;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public QueryTabs getData() {
        return data;
    }

    public void setData(QueryTabs data) {
        this.data = data;
    }

    public String getInsertColor() {
        return insertColor;
    }

    public void setInsertColor(String insertColor) {
        this.insertColor = insertColor;
    }

    public String getInsertRule() {
        return insertRule;
    }

    public void setInsertRule(String insertRule) {
        this.insertRule = insertRule;
    }
}
