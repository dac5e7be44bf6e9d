/*
 * Lists the website filing records of one entity on the shared TycBaseActivity list screen. The
 * tab category is set before creation, and every row uses WebsiteRecordViewHolder. Requests are
 * JSON built from the inherited id, name and page number. Opening a row passes the first address
 * in that row's webSite list to WebActivity. A fixed sample response in the same shape is also
 * supplied, and its webSite entries match the list that onItemOpen reads.
 */
package com.sylarel.enplus.ui.other.tianyancha.activity;

import android.content.Intent;
import android.os.Bundle;

import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.WebActivity;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.other.tianyancha.category.InfoCategory;
import com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter;
import com.sylarel.enplus.ui.other.tianyancha.holder.WebsiteRecordViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 天眼查 - 网站备案
 */
public class TycWebsiteRecordActivity extends TycBaseActivity {

    /**
     * Stores the id and name as the extras "extra_id" and "extra_name". This class does not read
     * them back under those keys itself.
     */
    public static void start(BaseActivity context, String id, String name) {
        Intent intent = new Intent(context, TycWebsiteRecordActivity.class);
        intent.putExtra("extra_id", id);
        intent.putExtra("extra_name", name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is set ahead of super.onCreate, so the base class's creation code already sees the
        // website-record category.
        setTabType(InfoCategory.WEBSITE_RECORD);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        titlebar.setMainTitle("网站备案");
    }

    @Override
    protected void onItemOpen(int position) {
        // The whole lookup sits inside one try block, and the catch is empty, so any failure makes
        // the tap do nothing. Failures include a position outside dataList, a missing webSite key
        // (a null whose size() call throws), a value that is not a list, or a first element that
        // is not a String.
        try {
            Map<String, Object> item = dataList.get(position);
            //noinspection unchecked
            List<String> webSites = (List<String>) item.get("webSite");
            // Only the first address is opened. An empty list opens nothing, and for a list of two
            // addresses only the one at index 0 reaches WebActivity.
            if(webSites.size() > 0) {
                WebActivity.start(this, webSites.get(0));
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemHolderClass(int itemType) {
        // itemType is not consulted, so all rows share one holder class.
        return WebsiteRecordViewHolder.class;
    }

    @Override
    protected void bindItem(SweepViewHolder holder, int position) {
        // A null dataList leaves the holder untouched. A non-null list still needs position to be
        // in range.
        if(dataList != null) {
            holder.refreshView(dataList.get(position));
        }
    }

    @Override
    protected String buildRequestParams() {
        Map<String, Object> params = new HashMap<>();
        // The id passes through valueOrDash, while name and pageNum go in unchanged. JsonUtils
        // then serialises the whole map into the request string.
        params.put("id", ValueFormatter.valueOrDash(extraId));
        params.put("name", entityName);
        params.put("pageNum", pageNum);
        return JsonUtils.toJson(params);
    }

    @Override
    protected String getSampleJson() {
        // Fixed response whose total is far larger than the fourteen items listed. Each item holds
        // webSite as a one-element array, which is the shape onItemOpen casts to a list of
        // strings. Each item also carries several other descriptive fields.
        return "{\"total\":199,\"items\":[{\"webSite\":[\"www.百度网站.cn\"],\"examineDate\":\"2017-12-22\",\"companyType\":\"企业\",\"webName\":\"百度\",\"ym\":\"百度网站.cn\",\"liscense\":\"京ICP证030173号\",\"companyName\":\"北京百度网讯科技有限公司\"},{\"webSite\":[\"www.baidu-bank.com\"],\"examineDate\":\"2017-12-22\",\"companyType\":\"企业\",\"webName\":\"百度金融\",\"ym\":\"baihangbao.com\",\"liscense\":\"京ICP证030173号\",\"companyName\":\"北京百度网讯科技有限公司\"},{\"webSite\":[\"www.jingling.cn\"],\"examineDate\":\"2017-12-22\",\"companyType\":\"企业\",\"webName\":\"百度魔图\",\"ym\":\"jingling.cn\",\"liscense\":\"京ICP证030173号\",\"companyName\":\"北京百度网讯科技有限公司\"},{\"webSite\":[\"www.baifubao.com\"],\"examineDate\":\"2017-12-22\",\"companyType\":\"企业\",\"webName\":\"百付宝\",\"ym\":\"baifubao.com\",\"liscense\":\"京ICP证030173号\",\"companyName\":\"北京百度网讯科技有限公司\"},{\"webSite\":[\"www.hao123.net\"],\"examineDate\":\"2017-12-22\",\"companyType\":\"企业\",\"webName\":\"好123\",\"ym\":\"网址之家.cn\",\"liscense\":\"京ICP证030173号\",\"companyName\":\"北京百度网讯科技有限公司\"},{\"webSite\":[\"www.hao123.net\"],\"examineDate\":\"2017-12-22\",\"companyType\":\"企业\",\"webName\":\"好123\",\"ym\":\"hao123.net\",\"liscense\":\"京ICP证030173号\",\"companyName\":\"北京百度网讯科技有限公司\"},{\"webSite\":[\"www.hao123.net\"],\"examineDate\":\"2017-12-22\",\"companyType\":\"企业\",\"webName\":\"好123\",\"ym\":\"网址之家.网络.cn\",\"liscense\":\"京ICP证030173号\",\"companyName\":\"北京百度网讯科技有限公司\"},{\"webSite\":[\"www.hao123.net\"],\"examineDate\":\"2017-12-22\",\"companyType\":\"企业\",\"webName\":\"好123\",\"ym\":\"网址之家.公司.cn\",\"liscense\":\"京ICP证030173号\",\"companyName\":\"北京百度网讯科技有限公司\"},{\"webSite\":[\"www.hao123.net\"],\"examineDate\":\"2017-12-22\",\"companyType\":\"企业\",\"webName\":\"好123\",\"ym\":\"网址之家.中国\",\"liscense\":\"京ICP证030173号\",\"companyName\":\"北京百度网讯科技有限公司\"},{\"webSite\":[\"www.baiduhui.com\"],\"examineDate\":\"2017-12-22\",\"companyType\":\"企业\",\"webName\":\"百度汇\",\"ym\":\"baiduhui.com\",\"liscense\":\"京ICP证030173号\",\"companyName\":\"北京百度网讯科技有限公司\"},{\"webSite\":[\"www.data-schema.org.cn\"],\"examineDate\":\"2017-12-22\",\"companyType\":\"企业\",\"webName\":\"实体数据词汇标准\",\"ym\":\"data-schema.org.cn\",\"liscense\":\"京ICP证030173号\",\"companyName\":\"北京百度网讯科技有限公司\"},{\"webSite\":[\"www.estrongs.com\"],\"examineDate\":\"2017-12-22\",\"companyType\":\"企业\",\"webName\":\"ES文件浏览器\",\"ym\":\"estrongs.com\",\"liscense\":\"京ICP证030173号\",\"companyName\":\"北京百度网讯科技有限公司\"},{\"webSite\":[\"www.fhldns.com\"],\"examineDate\":\"2017-12-22\",\"companyType\":\"企业\",\"webName\":\"百度风火轮\",\"ym\":\"911dns.com.cn\",\"liscense\":\"京ICP证030173号\",\"companyName\":\"北京百度网讯科技有限公司\"},{\"webSite\":[\"www.fhldns.com\"],\"examineDate\":\"2017-12-22\",\"companyType\":\"企业\",\"webName\":\"百度风火轮\",\"ym\":\"fhldns.com\",\"liscense\":\"京ICP证030173号\",\"companyName\":\"北京百度网讯科技有限公司\"}]}";
    }
}
