/*
 * Lists one entity's bidding records on top of TycBaseActivity, sending the entity's id and name
 * with each page request.
 */
package com.sylarel.enplus.ui.other.tianyancha.activity;

import android.content.Intent;
import android.os.Bundle;

import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.other.tianyancha.category.InfoCategory;
import com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter;
import com.sylarel.enplus.ui.other.tianyancha.holder.BiddingHolder;

import java.util.HashMap;
import java.util.Map;

public class TycBiddingActivity extends TycBaseActivity{

    /**
     * Callers pass the id and the name that TycBaseActivity.initView reads back from these two
     * extras.
     */
    public static void start(BaseActivity activity, String extraId, String extraName){
        Intent intent = new Intent(activity,TycBiddingActivity.class);
        intent.putExtra("extra_id",extraId);
        intent.putExtra("extra_name",extraName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The category must be set before super.onCreate, because the base initView reads its
        // description for the title.
        setTabType(InfoCategory.BIDDING);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        // Replaces the category title set by the base class; the first successful load replaces it
        // again with the description and total.
        titlebar.setMainTitle("招投标");
    }

    @Override
    protected void onItemOpen(int position) {

    }

    @Override
    protected Class<? extends SweepViewHolder> getItemHolderClass(int position) {
        return BiddingHolder.class;
    }

    @Override
    protected void bindItem(SweepViewHolder holder, int position) {
        // dataList is assigned in the base initView, so rows bound after that always find it set.
        if(null!=dataList){
            holder.refreshView(dataList.get(position));
        }
    }

    @Override
    protected String buildRequestParams() {
        Map<String, Object> requestMap = new HashMap<>();
        // The id comes from the intent as a string and is sent in numeric form, after parsing with
        // ValueFormatter.parseLong.
        requestMap.put("id", ValueFormatter.parseLong(extraId));
        requestMap.put("name", entityName);
        // pageNum is read on each call, so a load-more request carries the page that loadMore just
        // advanced to.
        requestMap.put("pageNum", pageNum);
        return JsonUtils.toJson(requestMap);
    }

    @Override
    protected String getSampleJson() {
        return "{\"total\":\"10\",\"items\":[{\"purchaser\":\"北京市丰台区统计局\",\"publishTime\":\"1532596443000\",\"link\":\"http://www.ccgp.gov.cn/cggg/dfgg/cjgg/201807/t20180726_10353654.htm\",\"pid\":\"16420276\",\"searchType\":\"301\",\"uni\":\"8c763870f637ebf02854845137a5810e\",\"bidUrl\":\"https://www.tianyancha.com/bid/d667df02913011e8b6ce6c92bf31512b\",\"intro\":\"\",\"content\":\"\",\"uniqueHash\":\"8c763870f637ebf02854845137a5810e\",\"id\":\"16420276\",\"_type\":\"51\",\"title\":\"北京市丰台区统计局丰台区人口大数据监测购置项目成交公告\",\"recordHash\":\"014a49e22e1e2aee98dab5485136573a\",\"connList\":[\"<a href='https://www.tianyancha.com/company/22822' target='_blank'>北京百度网讯科技有限公司</a>\",\"<a href='https://www.tianyancha.com/company/2344695053' target='_blank'>中机国际招标有限公司</a>\"],\"proxy\":\"中机国际招标有限公司\",\"eventTime\":\"1532596443000\",\"uuid\":\"d667df02913011e8b6ce6c92bf31512b\"},{\"purchaser\":\"宁波市鄞州区综合行政执法局\",\"publishTime\":\"1531275024000\",\"link\":\"http://www.ccgp.gov.cn/cggg/dfgg/zbgg/201807/t20180711_10255822.htm\",\"pid\":\"16402622\",\"searchType\":\"301\",\"uni\":\"88ab800a647ca41f7d22db4de46421ee\",\"bidUrl\":\"https://www.tianyancha.com/bid/0eda9c8584b711e8837d6c92bf3b6045\",\"intro\":\"\",\"content\":\"\",\"uniqueHash\":\"88ab800a647ca41f7d22db4de46421ee\",\"id\":\"16402622\",\"_type\":\"51\",\"title\":\"鄞州区智慧城管二期项目的采购结果公告\",\"recordHash\":\"15971a3cf77c5abf24fa94eba92eb123\",\"connList\":[\"<a href='https://www.tianyancha.com/company/22822' target='_blank'>北京百度网讯科技有限公司</a>\",\"<a href='https://www.tianyancha.com/company/59019471' target='_blank'>宁波中基国际招标有限公司</a>\"],\"proxy\":\"宁波中基国际招标有限公司\",\"eventTime\":\"1531275024000\",\"uuid\":\"0eda9c8584b711e8837d6c92bf3b6045\"}]}";
    }
}
