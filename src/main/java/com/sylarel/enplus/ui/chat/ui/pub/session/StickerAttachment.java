/*
 * Carries a sticker pick as a custom attachment of type Sticker: the set name and the sticker
 * name. packData writes both under the keys catalog and chartlet, and parseData reads them back
 * from the same keys, so sender and receiver must agree on those keys.
 */
package com.sylarel.enplus.ui.chat.ui.pub.session;

import com.alibaba.fastjson.JSONObject;

/**
 * A sticker sent as a message: its set (catalog) and its name in the set.
 */
public class StickerAttachment extends CustomAttachment {

    private static final String KEY_CATALOG = "catalog";
    private static final String KEY_CHARTLET = "chartlet";

    private String catalog;
    private String chartlet;

    public StickerAttachment() {
        super(CustomAttachmentType.Sticker);
    }

    public StickerAttachment(String catalog, String chartlet) {
        this();
        this.catalog = catalog;
        this.chartlet = chartlet;
    }

    @Override
    protected void parseData(JSONObject data) {
        // fastjson's getString gives null for a missing key, so a partial payload leaves that
        // field null.
        catalog = data.getString(KEY_CATALOG);
        chartlet = data.getString(KEY_CHARTLET);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_CATALOG, catalog);
        data.put(KEY_CHARTLET, chartlet);
        return data;
    }

    public String getCatalog() {
        return catalog;
    }

    public String getChartlet() {
        return chartlet;
    }
}
