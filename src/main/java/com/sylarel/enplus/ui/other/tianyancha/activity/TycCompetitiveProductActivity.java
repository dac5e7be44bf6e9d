/*
 * Shows a paged list of competitive-product entries for one entity, reusing the list, paging and
 * request flow of TycBaseActivity and filling in only the parts that differ per screen. start
 * packs the id and name into extras, and onCreate sets the category before base creation runs. The
 * base then asks this class for the request JSON, the row holder type and how to bind each row.
 * Tapping a row does nothing.
 */
package com.sylarel.enplus.ui.other.tianyancha.activity;

import android.content.Intent;
import android.os.Bundle;

import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.other.tianyancha.category.InfoCategory;
import com.sylarel.enplus.ui.other.tianyancha.holder.CompetitiveProduceHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 天眼查-竞品信息列表
 */
public class TycCompetitiveProductActivity extends TycBaseActivity {

    /**
     * Can be launched from any BaseActivity. The extra keys are plain strings, so whatever reads
     * the id and name back must spell them exactly extra_id and extra_name.
     */
    public static void start(BaseActivity activity, String id, String entityName) {
        Intent intent = new Intent(activity, TycCompetitiveProductActivity.class);
        intent.putExtra("extra_id", id);
        intent.putExtra("extra_name", entityName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The category is set before super.onCreate so that it is already in place for anything
        // the base does while creating the screen.
        setTabType(InfoCategory.COMPETITIVE_PRODUCT);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Base setup runs first and the title is set after it, so this title replaces any title
        // the base may have set.
        super.initView();
        titlebar.setMainTitle("竞品信息");
    }

    @Override
    protected void onItemOpen(int position) {
        // 无详情
    }

    /**
     * Every row uses the same holder, so position is ignored.
     */
    @Override
    protected Class<? extends SweepViewHolder> getItemHolderClass(int position) {
        return CompetitiveProduceHolder.class;
    }

    @Override
    protected void bindItem(SweepViewHolder holder, int position) {
        // Only dataList is checked for null. Position is not range-checked, so it must be below
        // dataList's size.
        if (dataList != null) {
            holder.refreshView(dataList.get(position));
        }
    }

    @Override
    protected String buildRequestParams() {
        // Builds the request body from entityName and pageNum as they stand at call time, so each
        // page request follows the current paging state. For name "X" and page 2 it yields a JSON
        // object with name "X" and pageNum 2, with key order left to the HashMap.
        Map<String, Object> map = new HashMap<>();
        map.put("name", entityName);
        map.put("pageNum", pageNum);
        return JsonUtils.toJson(map);
    }

    /**
     * Returns a fixed JSON object whose total of 318 is a count separate from the five objects in
     * items. Each item holds fields such as companyName, product, jingpinProduct, round and yewu.
     * The fourth item has neither companyId nor graphId, so code reading these items meets entries
     * without them.
     */
    @Override
    protected String getSampleJson() {
        // 示例竞品信息json数据
        return "{\"total\":318,\"items\":[{\"companyId\":46169098,\"companyName\":\"深圳市中北明夷科技有限公司\",\"date\":1514476800000,\"graphId\":2319377153,\"hangye\":\"企业服务\",\"icon\":\"http://img1.qimingpian.com/product/raw/343081b6a8d709607db28f5e84c1e0fe.jpg\",\"iconOssPath\":\"logo/product/3111faee8ed410e94cfe375f032d603b.jpg\",\"isDeleted\":0,\"jingpinProduct\":\"兔展\",\"location\":\"广东\",\"product\":\"百度H5\",\"round\":\"B轮\",\"setupDate\":1402416000000,\"value\":\"\",\"yewu\":\"H5页面应用生成器平台\"},{\"companyId\":42332281,\"companyName\":\"北京纽哈斯科技股份有限公司\",\"date\":1514131200000,\"graphId\":2318797429,\"hangye\":\"企业服务\",\"icon\":\"http://img.798youxi.com/product/upload/5736d93270eaf.png\",\"iconOssPath\":\"logo/product/48fe3fc61fb94638c5dab99b1fd8608b.png\",\"isDeleted\":0,\"jingpinProduct\":\"纽哈斯\",\"location\":\"北京\",\"product\":\"几方游\",\"round\":\"定向增发\",\"setupDate\":1098115200000,\"value\":\"1165万人民币\",\"yewu\":\"雇主品牌服务商\"},{\"companyId\":35330292,\"companyName\":\"北京来也网络科技有限公司\",\"date\":1513785600000,\"graphId\":2310049566,\"hangye\":\"人工智能\",\"icon\":\"http://img.798youxi.com/product/icon/201603220157359259.jpg\",\"iconOssPath\":\"logo/product/47e181e3ce9f0e28f6328f839d21236f.jpg\",\"isDeleted\":0,\"jingpinProduct\":\"助理来也\",\"location\":\"北京\",\"product\":\"度秘\",\"round\":\"B轮\",\"setupDate\":1439222400000,\"value\":\"\",\"yewu\":\"私人助理服务平台\"},{\"companyName\":\"上海极奥网络科技有限公司\",\"date\":1513785600000,\"hangye\":\"汽车交通\",\"icon\":\"http://img.798youxi.com/product/upload/5a3b1159ce79a.png\",\"iconOssPath\":\"logo/product/cd7740c3d8ac76acbf595c979cb1a318.png\",\"isDeleted\":0,\"jingpinProduct\":\"极奥科技\",\"location\":\"上海\",\"product\":\"百度地图\",\"round\":\"Pre-A轮\",\"setupDate\":1445875200000,\"value\":\"\",\"yewu\":\"高精度电子地图服务提供商\"},{\"companyId\":74271201,\"companyName\":\"北京左右旅行网络信息科技有限公司\",\"date\":1513094400000,\"graphId\":2452294541,\"hangye\":\"文化娱乐\",\"icon\":\"http://img1.qimingpian.com/product/raw/c5b8203f3db44f0ed9de0b5d37d04a0e.jpg\",\"iconOssPath\":\"logo/product/88c3fdb9a8ba6753b3e458d9acfe1b0d.jpg\",\"isDeleted\":0,\"jingpinProduct\":\"左右视频\",\"location\":\"北京\",\"product\":\"百度百家\",\"round\":\"战略融资\",\"setupDate\":1428422400000,\"value\":\"\",\"yewu\":\"军事历史短视频自媒体平台\"}]}";
    }
}
