/*
 * Shows a paged list of legal-proceedings records for one entity, opened through launch with an id
 * and a name as intent extras. onCreate picks the legal-proceedings category before the superclass
 * sets up, and initView sets the screen title. Each request sends the inherited entityName and
 * pageNum as a JSON body built by buildRequestParams. Rows of the inherited dataList are drawn by
 * one holder type in bindItem, and opening a row loads that row's "url" value in WebActivity.
 * getSampleJson supplies a fixed response of the same shape as the rows this screen reads.
 */
package com.sylarel.enplus.ui.other.tianyancha.activity;

import android.content.Intent;
import android.os.Bundle;

import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.WebActivity;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.other.tianyancha.category.InfoCategory;
import com.sylarel.enplus.ui.other.tianyancha.holder.LegalProceedingsViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 法律诉讼
 */
public class TyclegalProceedingsActivity extends TycBaseActivity {

    /**
     * Static entry point, so callers need not know the extra keys. The extras are put under the
     * literal keys "extra_id" and "extra_name", and whatever reads them must use the same strings.
     * The caller's activity starts the new screen, so it is pushed onto that activity's task.
     */
    public static void launch(BaseActivity activity, String id, String name) {
        Intent intent = new Intent(activity, TyclegalProceedingsActivity.class);
        intent.putExtra("extra_id", id);
        intent.putExtra("extra_name", name);
        activity.startActivity(intent);
    }

    /**
     * The tab type is set before super.onCreate, so that the category is already in place while
     * the superclass's creation code runs. Swapping the two lines would run that code without this
     * screen's category.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTabType(InfoCategory.LEGAL_PROCEEDINGS);
        super.onCreate(savedInstanceState);
    }

    /**
     * super.initView runs first, so titlebar is set up before it is used here. This title is also
     * the last one set in this call chain.
     */
    @Override
    public void initView() {
        super.initView();
        titlebar.setMainTitle("法律诉讼");
    }

    /**
     * Reads the "url" entry of the row at position and passes it through StrUtils.toSafeString
     * before WebActivity.start, so the web screen is handed a String rather than the raw map
     * value. position must lie within dataList, or get throws IndexOutOfBoundsException.
     */
    @Override
    protected void onItemOpen(int position) {
        WebActivity.start(this, StrUtils.toSafeString(dataList.get(position).get("url")));
    }

    /**
     * Returns the same holder class whatever the position, so every row of this list uses one
     * layout and one binding type.
     */
    @Override
    protected Class<? extends SweepViewHolder> getItemHolderClass(int position) {
        return LegalProceedingsViewHolder.class;
    }

    /**
     * Hands the whole row map to the holder, which picks out the fields it shows. When dataList is
     * null the holder is left as it was and no exception is thrown. A non-null list still needs
     * position to be in range.
     */
    @Override
    protected void bindItem(SweepViewHolder holder, int position) {
        if (dataList != null) {
            holder.refreshView(dataList.get(position));
        }
    }

    /**
     * Builds the request body from two inherited fields. A new HashMap is made on each call, so
     * values from an earlier page are never carried over. For example, entityName "Acme" and
     * pageNum 2 produce a JSON object holding "name":"Acme" and "pageNum":2. The order of those
     * two keys follows the HashMap's iteration order, not the order in which they were put. A null
     * entityName is still put into the map, so how it is written depends on JsonUtils.
     */
    @Override
    protected String buildRequestParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("name", entityName);
        params.put("pageNum", pageNum);
        return JsonUtils.toJson(params);
    }

    /**
     * Returns a fixed JSON string in the shape this screen reads: a "total" count, an "items"
     * array of case records, and "num" and "pageNum" fields. Each item holds fields such as court,
     * caseno, casereason, title and doctype, along with the "url" entry that onItemOpen opens.
     * Several fields in each item carry HTML anchor markup inside the string values. This is why
     * the holder's display code must handle the markup rather than plain names. Changing these
     * keys would make the sample stop matching what bindItem and onItemOpen read from each row.
     */
    @Override
    protected String getSampleJson() {
        return "{\"total\":2110,\"items\":[{\"SplitGids\":\"22822;1174989977;2957757725\",\"plaintiffs\":\"上诉人-<a href='https://www.tianyancha.com/company/22822' target='_blank'>北京百度网讯科技有限公司</a>\",\"plaintiffId\":\"\",\"court\":\"广州知识产权法院\",\"searchType\":\"101\",\"casereason\":\"侵害商标权纠纷\",\"uni\":\"88bd515103256452351d286a7a430332\",\"url\":\"http://wenshu.court.gov.cn/content/content?DocID=0f91b229-0327-47c1-8729-a94900a15389\",\"caseno\":\"（2018）粤73民辖终421号\",\"id\":\"239223048\",\"_type\":\"31\",\"docid\":\"0f91b229-0327-47c1-8729-a94900a15389\",\"title\":\"北京百度网讯科技有限公司、福州市品果源餐饮管理有限公司侵害商标权纠纷二审民事裁定书\",\"appelleeId\":\"1174989977\",\"abstracts\":\"\",\"connList\":[\"<a href='https://www.tianyancha.com/company/2957757725' target='_blank'>广州创业咖啡有限公司</a>\",\"<a href='https://www.tianyancha.com/company/22822' target='_blank'>北京百度网讯科技有限公司</a>\",\"<a href='https://www.tianyancha.com/company/1174989977' target='_blank'>福州市品果源餐饮管理有限公司</a>\"],\"submittime\":\"1534348800000\",\"defendantId\":\"2957757725\",\"lawsuitUrl\":\"https://www.tianyancha.com/lawsuit/7e33b29dabd311e8a8b47cd30ae00894\",\"casetype\":\"民事\",\"appellantId\":\"22822\",\"uuid\":\"7e33b29dabd311e8a8b47cd30ae00894\",\"eventTime\":\"1534348800000\",\"doctype\":\"民事裁定\",\"defendants\":\"被告-<a href='https://www.tianyancha.com/company/2957757725' target='_blank'>广州创业咖啡有限公司</a>，被上诉人-<a href='https://www.tianyancha.com/company/1174989977' target='_blank'>福州市品果源餐饮管理有限公司</a>\"},{\"SplitGids\":\"22822\",\"plaintiffId\":\"\",\"court\":\"吴川市人民法院\",\"searchType\":\"101\",\"casereason\":\"名誉权纠纷\",\"uni\":\"7da11c5037614f78582cab3c6592de5d\",\"url\":\"http://wenshu.court.gov.cn/content/content?DocID=c1d560e1-b0eb-46be-9644-a93b00a31019\",\"caseno\":\"（2018）粤0883民初1061号\",\"id\":\"238961381\",\"_type\":\"31\",\"docid\":\"c1d560e1-b0eb-46be-9644-a93b00a31019\",\"title\":\"张三与北京百度网讯科技有限公司名誉权纠纷一审民事判决书\",\"appelleeId\":\"\",\"abstracts\":\"\",\"connList\":[\"<a href='https://www.tianyancha.com/company/22822' target='_blank'>北京百度网讯科技有限公司</a>\"],\"submittime\":\"1532793600000\",\"defendantId\":\"22822\",\"lawsuitUrl\":\"https://www.tianyancha.com/lawsuit/a2a980dba32d11e8a8b47cd30ae00894\",\"casetype\":\"民事\",\"appellantId\":\"\",\"uuid\":\"a2a980dba32d11e8a8b47cd30ae00894\",\"eventTime\":\"1532793600000\",\"doctype\":\"民事判决\",\"defendants\":\"被告-<a href='https://www.tianyancha.com/company/22822' target='_blank'>北京百度网讯科技有限公司</a>\"},{\"SplitGids\":\"22822;1174989977;2964723354\",\"plaintiffs\":\"上诉人-<a href='https://www.tianyancha.com/company/22822' target='_blank'>北京百度网讯科技有限公司</a>\",\"plaintiffId\":\"\",\"court\":\"北京知识产权法院\",\"searchType\":\"101\",\"casereason\":\"侵害商标权纠纷\",\"uni\":\"cf4f89803eb5e7fd874b62a9a8f1f312\",\"url\":\"http://wenshu.court.gov.cn/content/content?DocID=045adec8-6b38-4011-a09a-a939001155f3\",\"caseno\":\"（2018）京73民辖终282号\",\"id\":\"238961382\",\"_type\":\"31\",\"docid\":\"045adec8-6b38-4011-a09a-a939001155f3\",\"title\":\"福州市品果源餐饮管理有限公司与北京创富宝品牌管理有限公司等侵害商标权纠纷民事裁定书\",\"appelleeId\":\"1174989977\",\"abstracts\":\"\",\"connList\":[\"<a href='https://www.tianyancha.com/company/22822' target='_blank'>北京百度网讯科技有限公司</a>\",\"<a href='https://www.tianyancha.com/company/1174989977' target='_blank'>福州市品果源餐饮管理有限公司</a>\",\"<a href='https://www.tianyancha.com/company/2964723354' target='_blank'>北京创富宝品牌管理有限公司</a>\"],\"submittime\":\"1532620800000\",\"defendantId\":\"2964723354\",\"lawsuitUrl\":\"https://www.tianyancha.com/lawsuit/a2b601e2a32d11e8a8b47cd30ae00894\",\"casetype\":\"民事\",\"appellantId\":\"22822\",\"uuid\":\"a2b601e2a32d11e8a8b47cd30ae00894\",\"eventTime\":\"1532620800000\",\"doctype\":\"民事裁定\",\"defendants\":\"被告-<a href='https://www.tianyancha.com/company/2964723354' target='_blank'>北京创富宝品牌管理有限公司</a>，被上诉人-<a href='https://www.tianyancha.com/company/1174989977' target='_blank'>福州市品果源餐饮管理有限公司</a>\"},{\"SplitGids\":\"22822\",\"court\":\"北京市高级人民法院\",\"searchType\":\"101\",\"casereason\":\"名誉权纠纷\",\"uni\":\"b9d39ea4cc7f13989a585941c1fc3309\",\"url\":\"http://wenshu.court.gov.cn/content/content?DocID=0a7c0f03-9a04-48ed-a3a1-a9310011743b\",\"caseno\":\"（2018）京民申2607号\",\"id\":\"238743068\",\"_type\":\"31\",\"docid\":\"0a7c0f03-9a04-48ed-a3a1-a9310011743b\",\"title\":\"王五等与赵六名誉权纠纷再审审查与审判监督民事裁定书\",\"abstracts\":\"\",\"connList\":[\"<a href='https://www.tianyancha.com/company/22822' target='_blank'>北京百度网讯科技有限公司</a>\"],\"submittime\":\"1532534400000\",\"lawsuitUrl\":\"https://www.tianyancha.com/lawsuit/13e5cca09dae11e8a8b47cd30ae00894\",\"casetype\":\"民事\",\"uuid\":\"13e5cca09dae11e8a8b47cd30ae00894\",\"eventTime\":\"1532534400000\",\"doctype\":\"民事裁定\",\"defendants\":\"被告-<a href='https://www.tianyancha.com/company/22822' target='_blank'>北京百度网讯科技有限公司</a>\"},{\"SplitGids\":\"22822\",\"plaintiffs\":\"上诉人-<a href='https://www.tianyancha.com/company/22822' target='_blank'>北京百度网讯科技有限公司</a>\",\"court\":\"济南市中级人民法院\",\"searchType\":\"101\",\"casereason\":\"名誉权纠纷\",\"uni\":\"2202f5e366a935ecb6ec8cb85c4c41cc\",\"url\":\"http://wenshu.court.gov.cn/content/content?DocID=3b103959-1171-4f88-88d0-a9340114cdc9\",\"caseno\":\"（2018）鲁01民辖终637号\",\"id\":\"238743069\",\"_type\":\"31\",\"docid\":\"3b103959-1171-4f88-88d0-a9340114cdc9\",\"title\":\"北京百度网讯科技有限公司与商河县人民医院名誉权纠纷无民事裁定书\",\"abstracts\":\"\",\"connList\":[\"<a href='https://www.tianyancha.com/company/22822' target='_blank'>北京百度网讯科技有限公司</a>\"],\"submittime\":\"1531929600000\",\"lawsuitUrl\":\"https://www.tianyancha.com/lawsuit/13ef09979dae11e8a8b47cd30ae00894\",\"casetype\":\"民事\",\"uuid\":\"13ef09979dae11e8a8b47cd30ae00894\",\"eventTime\":\"1531929600000\",\"doctype\":\"民事裁定\"},{\"SplitGids\":\"22822;858768069\",\"plaintiffs\":\"上诉人-<a href='https://www.tianyancha.com/company/22822' target='_blank'>北京百度网讯科技有限公司</a>\",\"plaintiffId\":\"\",\"court\":\"广州知识产权法院\",\"searchType\":\"101\",\"casereason\":\"侵害作品信息网络传播权纠纷\",\"uni\":\"ae504cfe88e1de1d4b0df096031b9ba1\",\"url\":\"http://wenshu.court.gov.cn/content/content?DocID=653b55b3-4497-47b5-b846-a93b00a3708d\",\"caseno\":\"（2018）粤73民辖终365-369号\",\"id\":\"238961383\",\"_type\":\"31\",\"docid\":\"653b55b3-4497-47b5-b846-a93b00a3708d\",\"title\":\"北京百度网讯科技有限公司、太平洋影音公司侵害作品信息网络传播权纠纷二审民事裁定书\",\"appelleeId\":\"858768069\",\"abstracts\":\"\",\"connList\":[\"<a href='https://www.tianyancha.com/company/858768069' target='_blank'>太平洋影音公司</a>\",\"<a href='https://www.tianyancha.com/company/22822' target='_blank'>北京百度网讯科技有限公司</a>\"],\"submittime\":\"1531929600000\",\"defendantId\":\"\",\"lawsuitUrl\":\"https://www.tianyancha.com/lawsuit/a2bff1e7a32d11e8a8b47cd30ae00894\",\"casetype\":\"民事\",\"appellantId\":\"22822\",\"uuid\":\"a2bff1e7a32d11e8a8b47cd30ae00894\",\"eventTime\":\"1531929600000\",\"doctype\":\"民事裁定\",\"defendants\":\"被上诉人-<a href='https://www.tianyancha.com/company/858768069' target='_blank'>太平洋影音公司</a>\"},{\"SplitGids\":\"22822\",\"plaintiffId\":\"\",\"court\":\"唐山市路南区人民法院\",\"searchType\":\"101\",\"casereason\":\"网络购物合同纠纷\",\"uni\":\"ef0df22a5ac8d56c0fab5368b1fb498b\",\"url\":\"http://wenshu.court.gov.cn/content/content?DocID=17fc4654-7612-4f84-babb-a93f00769805\",\"caseno\":\"（2018）冀0202民初956号\",\"id\":\"238965160\",\"_type\":\"31\",\"docid\":\"17fc4654-7612-4f84-babb-a93f00769805\",\"title\":\"孙七与北京百度网讯科技有限公司网络购物合同纠纷一审民事判决书\",\"appelleeId\":\"\",\"abstracts\":\"\",\"connList\":[\"<a href='https://www.tianyancha.com/company/22822' target='_blank'>北京百度网讯科技有限公司</a>\"],\"submittime\":\"1531843200000\",\"defendantId\":\"22822\",\"lawsuitUrl\":\"https://www.tianyancha.com/lawsuit/b6e77db0a58911e8a8b47cd30ae00894\",\"casetype\":\"民事\",\"appellantId\":\"\",\"uuid\":\"b6e77db0a58911e8a8b47cd30ae00894\",\"eventTime\":\"1531843200000\",\"doctype\":\"民事判决\",\"defendants\":\"被告-<a href='https://www.tianyancha.com/company/22822' target='_blank'>北京百度网讯科技有限公司</a>\"},{\"SplitGids\":\"531085286;22822\",\"plaintiffs\":\"上诉人-<a href='https://www.tianyancha.com/company/531085286' target='_blank'>河北新天第装饰工程有限公司</a>\",\"court\":\"石家庄市中级人民法院\",\"searchType\":\"101\",\"casereason\":\"网络侵权责任纠纷\",\"uni\":\"531433dfbdf3333caa115edaaecc51db\",\"url\":\"http://wenshu.court.gov.cn/content/content?DocID=a629f462-b5d0-4b7e-9fe1-a91a00a11d88\",\"caseno\":\"（2018）冀01民终486号\",\"id\":\"232999930\",\"_type\":\"31\",\"docid\":\"a629f462-b5d0-4b7e-9fe1-a91a00a11d88\",\"title\":\"河北新天第装饰工程有限公司、北京百度网讯科技有限公司网络侵权责任纠纷二审民事判决书\",\"abstracts\":\"\",\"connList\":[\"<a href='https://www.tianyancha.com/company/22822' target='_blank'>北京百度网讯科技有限公司</a>\",\"<a href='https://www.tianyancha.com/company/531085286' target='_blank'>河北新天第装饰工程有限公司</a>\"],\"submittime\":\"1531238400000\",\"lawsuitUrl\":\"https://www.tianyancha.com/lawsuit/4570b54a86e011e8a8b47cd30ae00894\",\"casetype\":\"民事案件\",\"uuid\":\"4570b54a86e011e8a8b47cd30ae00894\",\"eventTime\":\"1531238400000\",\"doctype\":\"民事判决书\",\"defendants\":\"被上诉人-<a href='https://www.tianyancha.com/company/22822' target='_blank'>北京百度网讯科技有限公司</a>\"}],\"num\":1,\"pageNum\":1}";
    }
}
