/*
 * Shows a paged list of investment events for one named entity, built on the shared list screen of
 * TycBaseActivity. Callers open it through start, which passes the entity id and name as Intent
 * extras. Each request body is JSON built from the inherited entityName and pageNum. Every row is
 * rendered by InvestmentEventsViewHolder from the matching dataList element, and tapping a row
 * does nothing.
 */
package com.sylarel.enplus.ui.other.tianyancha.activity;

import android.content.Intent;
import android.os.Bundle;

import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.other.tianyancha.category.InfoCategory;
import com.sylarel.enplus.ui.other.tianyancha.holder.InvestmentEventsViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 天眼查-投资事件
 */
public class TycInvestmentEventsActivity extends TycBaseActivity {

    /**
     * The id and name travel under the extra keys "extra_id" and "extra_name". The new screen is
     * started from the caller's activity as its Context.
     */
    public static void start(BaseActivity activity, String entity_id, String entity_name) {
        Intent itt = new Intent(activity, TycInvestmentEventsActivity.class);
        itt.putExtra("extra_id", entity_id);
        itt.putExtra("extra_name", entity_name);
        activity.startActivity(itt);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tab type is set before super.onCreate, so it is already in place while the base
        // class runs its own creation steps.
        setTabType(InfoCategory.INVESTMENT_EVENTS);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // The base setup runs first so that titlebar exists before its main title is replaced.
        super.initView();
        titlebar.setMainTitle("投资事件");
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemHolderClass(int position) {
        // Every row, whatever its position, uses the same holder type.
        return InvestmentEventsViewHolder.class;
    }

    @Override
    protected void onItemOpen(int position) {
    }

    @Override
    protected void bindItem(SweepViewHolder holder, int position) {
        // When dataList is null, the holder keeps whatever it showed before. Otherwise it is
        // refreshed with the element at the same position.
        if(dataList!=null) {
            holder.refreshView(dataList.get(position));
        }
    }

    @Override
    protected String buildRequestParams() {
        // For entity name N on page 2 this serializes to a JSON object with "name": N and
        // "pageNum": 2. HashMap does not fix the key order.
        Map<String,Object> params = new HashMap<>();
        params.put("name",entityName);
        params.put("pageNum",pageNum);
        return JsonUtils.toJson(params);
    }

    @Override
    protected String getSampleJson() {
        // Has the same shape as a response: a total count and an items array. Items may lack
        // fields, as the fourth one has no company_id, icon, money or organization_name.
        return "{\"total\":129,\"items\":[{\"company_id\":3441497,\"icon\":\"http://img1.qimingpian.com/product/raw/ddf3f530e692d20214473feeda5c1658.jpg\",\"location\":\"北京\",\"yewu\":\"量化投资交易服务平台\",\"hangye1\":\"金融\",\"iconOssPath\":\"logo/product/7ac2ec8b1ce8525cb293ab0f01e01247.jpg\",\"tzdate\":1513267200000,\"product\":\"聚宽\",\"id\":3546489,\"graph_id\":172535937,\"company\":\"北京小龙虾科技有限公司\",\"money\":\"近亿人民币\",\"lunci\":\"战略融资\",\"rongzi_map\":\"{百度投资部:22822}\",\"organization_name\":\"百度投资部\"},{\"company_id\":714366,\"icon\":\"http://img1.qimingpian.com/product/raw/91f3861f181748a13ed62e99c20fa2f7.jpg\",\"location\":\"北京\",\"yewu\":\"多维汽车视觉解决方案提供商\",\"hangye1\":\"人工智能\",\"iconOssPath\":\"logo/product/c8e7d938da760a82e51f49d0f07c65d1.jpg\",\"tzdate\":1511712000000,\"product\":\"中科慧眼\",\"id\":3549791,\"graph_id\":35037224,\"company\":\"北京中科慧眼科技有限公司\",\"money\":\"近1亿人民币\",\"lunci\":\"Pre-B轮\",\"rongzi_map\":\"{百度投资部:22822}\",\"organization_name\":\"阿波罗基金领投，中关村发展集团、百度投资部跟投\"},{\"company_id\":98946522,\"icon\":\"http://wx.qlogo.cn/mmhead/Q3auHgzwzM4nNbw0BTszdTKjKNqtNPU8NlB1I9rCAq2Z9bspicyA0kQ/0\",\"location\":\"北京\",\"yewu\":\"定制化网约车平台\",\"hangye1\":\"汽车交通\",\"iconOssPath\":\"logo/product/337a9b99cc4411f559d4572506cc0903.\",\"tzdate\":1511107200000,\"product\":\"首汽约车\",\"id\":3513262,\"graph_id\":2943685733,\"company\":\"首约科技（北京）有限公司\",\"money\":\"7亿人民币\",\"lunci\":\"B+轮\",\"rongzi_map\":\"{百度投资部:22822}\",\"organization_name\":\"蔚来资本、百度投资部、丝路华创\"},{\"product\":\"TigerGraph\",\"yewu\":\"企业级原生并行图数据库服务商\",\"hangye1\":\"大数据\",\"company\":\"TigerGraph\",\"lunci\":\"A轮\",\"tzdate\":1510070400000},{\"company_id\":53051561,\"icon\":\"http://img1.qimingpian.com/product/raw/e51ccae1104718c3cb45770442e68bc5.jpg\",\"location\":\"上海\",\"yewu\":\"电台聚合平台\",\"hangye1\":\"文化娱乐\",\"iconOssPath\":\"logo/product/7136c9b5848435105eac3ff3dc106a82.jpg\",\"tzdate\":1506009600000,\"product\":\"蜻蜓FM\",\"id\":3553051,\"graph_id\":2321537875,\"company\":\"上海麦克风文化传媒有限公司\",\"money\":\"近10亿人民币\",\"lunci\":\"E轮\",\"rongzi_map\":\"{百度投资部:22822,国中创投:,微影资本:24752625}\",\"organization_name\":\"微影资本、百度投资部领投，中国民生投资集团、国中创投、智度投资（000676）等跟投\"}]}";
    }
}
