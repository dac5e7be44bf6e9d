/*
 * Lists the subscription accounts of one entity on top of the shared TycBaseActivity list screen.
 * It sets the tab category before creation and uses one holder class for every row. It builds each
 * paged request as JSON from the inherited id, name and page number. Opening a row shows a dialog
 * with that account's title, public number and code image. A fixed sample response, in the same
 * items shape that the row code reads, is also supplied to the base class.
 */
package com.sylarel.enplus.ui.other.tianyancha.activity;

import android.content.Intent;
import android.os.Bundle;

import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.other.tianyancha.category.InfoCategory;
import com.sylarel.enplus.ui.other.tianyancha.customview.TycWechatAccountsDialog;
import com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter;
import com.sylarel.enplus.ui.other.tianyancha.holder.WechatSubscriptionViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 天眼查 - 微信公众号
 */
public class TycWeChatSubscriptionActivity extends TycBaseActivity {

    /**
     * The id and name go into the intent as extras under "extra_id" and "extra_name". This class
     * does not read them back under these keys itself.
     */
    public static void start(BaseActivity context, String id, String name) {
        Intent intent = new Intent(context, TycWeChatSubscriptionActivity.class);
        intent.putExtra("extra_id", id);
        intent.putExtra("extra_name", name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate, so the category is already set while the base class's
        // onCreate executes.
        setTabType(InfoCategory.WECHAT_SUBSCRIPTION);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        titlebar.setMainTitle("微信公众号");
    }

    @Override
    protected void onItemOpen(int position) {
        // position indexes dataList directly, so it must lie inside the loaded list. Missing keys
        // are not checked here; they pass through toStringValue.
        Map<String, Object> item = dataList.get(position);
        // The dialog receives these values only by position: title at index 0, public number at
        // index 1, code image at index 2. Reordering them changes what the dialog gets.
        String[] data = new String[]{
                StrUtils.toStringValue(item.get("title")),
                StrUtils.toStringValue(item.get("publicNum")),
                StrUtils.toStringValue(item.get("codeImg")),
        };
        new TycWechatAccountsDialog(this, data).show();
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemHolderClass(int itemType) {
        // itemType is ignored, so every row uses the same holder class.
        return WechatSubscriptionViewHolder.class;
    }

    @Override
    protected void bindItem(SweepViewHolder holder, int position) {
        // When dataList is null, the holder is left untouched. Otherwise position must be within
        // range.
        if(dataList != null) {
            holder.refreshView(dataList.get(position));
        }
    }

    @Override
    protected String buildRequestParams() {
        Map<String, Object> params = new HashMap<>();
        // Only the id passes through valueOrDash. name and pageNum are stored as they are, so a
        // null name stays null in the map that JsonUtils serialises.
        params.put("id", ValueFormatter.valueOrDash(extraId));
        params.put("name", entityName);
        params.put("pageNum", pageNum);
        return JsonUtils.toJson(params);
    }

    @Override
    protected String getSampleJson() {
        // Fixed response with a total and an items array of six entries. Each entry carries the
        // title, publicNum and codeImg keys that onItemOpen reads. The total is larger than the
        // number of entries present.
        return "{\"total\":24,\"items\":[{\"codeImg\":\"http://img.tianyancha.com/wechat/qr/33364f65ae814ecd6ec433d2f7a64c75.png@!watermark01\",\"publicNum\":\"baiduwenkuv\",\"title\":\"百度文库\",\"titleImgURL\":\"http://img.tianyancha.com/sogou/WeChat/212f23ee1eab4aaa1b61feb9882338dc.png@!watermark01\",\"recommend\":\"百度文库官方微信\"},{\"codeImg\":\"http://img.tianyancha.com/wechat/qr/6d151e4c5651ff0e205ae63fbc7048e7.png@!watermark01\",\"publicNum\":\"baiduzhongyi\",\"title\":\"百度中医\",\"titleImgURL\":\"http://img.tianyancha.com/sogou/WeChat/8d00a0f8163725e5f0a4dbb4cf703f6f.png@!watermark01\",\"recommend\":\"传播权威中医知识.\"},{\"codeImg\":\"http://img.tianyancha.com/wechat/qr/1a60dda2ceaa457ee007d4b230af9f9e.png@!watermark01\",\"publicNum\":\"love_miti\",\"title\":\"百度高考\",\"titleImgURL\":\"http://img.tianyancha.com/sogou/WeChat/6d527fa62e266a14f453b08dd4046ef1.png@!watermark01\",\"recommend\":\"百度高考——高中生备战高考必备神器,提供考点、刷题、错题本等服务.在不知不觉中轻松提分.\"},{\"codeImg\":\"http://img.tianyancha.com/wechat/qr/c1d9df5ef1c0638bc284d7c4abf8b608.png@!watermark01\",\"publicNum\":\"nuomihsh\",\"title\":\"糯米生活志\",\"titleImgURL\":\"http://img.tianyancha.com/sogou/WeChat/1e972b41d437ce366eba10821cc933bb.png@!watermark01\",\"recommend\":\"品位高又想省钱,就到百度糯米.这里有最热门的美食攻略、最新锐好玩儿的生活方式,一站式解决您吃喝玩乐相关的所有问题.\"},{\"codeImg\":\"http://img.tianyancha.com/wechat/qr/3dd1f6bca098eecf92e2ef92ac31c094.png@!watermark01\",\"publicNum\":\"zhuomianbaidu88\",\"title\":\"桌面百度\",\"titleImgURL\":\"http://img.tianyancha.com/sogou/WeChat/137b383f561cd75d95ec8c3768f7ec30.png@!watermark01\",\"recommend\":\"桌面百度是百度官方出品的一款桌面智能助手,为数亿用户打造极速、智能、个性化的搜索与服务体验.语音搜索一问即知,天气、翻译、影视、百科、小说一搜即得,截图、微信等热门应用,获取信息和服务更高效愉悦.\"},{\"codeImg\":\"http://img.tianyancha.com/wechat/qr/bd08368d87e64a8695ff39185384fc04.png@!watermark01\",\"publicNum\":\"v_baiduyunwangpan\",\"title\":\"百度网盘\",\"titleImgURL\":\"http://img.tianyancha.com/sogou/WeChat/80f7fe0459861aae187f3701d200177d.png@!watermark01\",\"recommend\":\"百度网盘官方账号,6亿用户的选择,6亿用户的信任!世界很复杂,百度更懂你.新浪微博官方账号:百度网盘\"}]}";
    }
}
