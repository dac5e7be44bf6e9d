/*
 * Shows a company's judicial auction notices as a list screen built on TycBaseActivity. launch
 * passes the entity id and name as intent extras, and onCreate sets the tab category before the
 * base setup. buildRequestParams turns the id, name and page number into a JSON request body, and
 * each row is drawn by JudicialAuctionViewHolder from a map in dataList. Tapping a row wraps that
 * map in a MapTransBean and hands it to the detail screen. getSampleJson supplies a fixed response
 * with a total count and an items array of notice maps.
 */
package com.sylarel.enplus.ui.other.tianyancha.activity;

import android.content.Intent;
import android.os.Bundle;

import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.other.tianyancha.bean.MapTransBean;
import com.sylarel.enplus.ui.other.tianyancha.category.InfoCategory;
import com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter;
import com.sylarel.enplus.ui.other.tianyancha.holder.JudicialAuctionViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 司法拍卖
 */

public class TycJudicialAuctionActivity extends TycBaseActivity {


    /**
     * Extras go under the plain string keys extra_id and extra_name, so anything that reads them
     * back must use the same spelling; the id stays a string here until buildRequestParams parses
     * it.
     */
    public static void launch(BaseActivity activity, String id, String name) {
        Intent intent = new Intent(activity, TycJudicialAuctionActivity.class);
        intent.putExtra("extra_id", id);
        intent.putExtra("extra_name", name);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The category is set before super.onCreate so it is already in place while the base class
        // runs its creation steps; moving it after the super call would let that setup run without
        // it.
        setTabType(InfoCategory.JUDICIAL_AUCTION);
        super.onCreate(savedInstanceState);

    }


    @Override
    public void initView() {
        // The base view setup runs first, and the title is set after it.
        super.initView();
        titlebar.setMainTitle("司法拍卖");
    }

    @Override
    protected void onItemOpen(int position) {
        // The row's map is wrapped in a MapTransBean because the detail screen receives it as a
        // Serializable extra; position must be a valid index in dataList, since get throws on an
        // out-of-range index.
        MapTransBean bean = new MapTransBean();
        bean.setMap(dataList.get(position));
        TycJudicialAuctionDetailActivity.launch(this, bean);
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemHolderClass(int position) {
        // Every row uses the same holder type, whatever the position.
        return JudicialAuctionViewHolder.class;
    }

    @Override
    protected void bindItem(SweepViewHolder holder, int position) {
        // A null list leaves the holder as it was instead of throwing, but a non-null list still
        // needs position within its size.
        if (dataList != null) {
            holder.refreshView(dataList.get(position));
        }
    }

    @Override
    protected String buildRequestParams() {
        Map<String, Object> map = new HashMap<>();
        // The id arrives as a string extra and is sent as a long, so extraId "123" becomes 123 in
        // the JSON, next to the keys name and pageNum.
        map.put("id", ValueFormatter.parseLong(extraId));
        map.put("name", entityName);
        map.put("pageNum", pageNum);
        return JsonUtils.toJson(map);
    }

    @Override
    protected String getSampleJson() {
        // Each item carries the keys the detail screen reads (title, court, pubTime,
        // introduction), plus others such as detail, scopeDate and connList that this class itself
        // does not touch.
        return "{\"total\":6,\"items\":[{\"pubTime\":\"2017-11-30 16:52\",\"detail\":[{\"consult_price\":20256474,\"initial_price\":14179532,\"title\":\"常州市武进区银通农村小额贷款股份有限公司2000万股股权\",\"jid\":782862}],\"court\":\"常州市武进区人民法院\",\"searchType\":\"null\",\"uni\":\"1acbf0e7b0990103c17cc2f2dc623d50\",\"scopeDate\":\"2018-01-02至2018-01-03\",\"url\":\"https://sf.taobao.com/notice_detail/766116.htm\",\"sourceId\":\"766116\",\"uniqueHash\":\"1acbf0e7b0990103c17cc2f2dc623d50\",\"_type\":\"47\",\"title\":\"常州市武进区人民法院关于常州市武进区银通农村小额贷款股份有限公司2000万股股权（第一次拍卖）的公告\",\"recordHash\":\"9ac7b29527a6b3935b6113609d900f6e\",\"connList\":[\"<a href='https://www.tianyancha.com/company/2349508353' target='_blank'>常州市武进区银通农村小额贷款股份有限公司</a>\"],\"eventTime\":\"1511971200000\",\"introduction\":\"江苏省常州市武进区人民法院关于常州市武进区银通农村小额贷款股份有限公司2000万股股权的拍卖公告（第一次）常州市人民法院将于2018年...\"},{\"pubTime\":\"2017-08-10 11:33\",\"detail\":[{\"consult_price\":15029523,\"initial_price\":15029523,\"title\":\"常州市武进区银通农村小额贷款股份有限公司1500万股股权\",\"jid\":63}],\"court\":\"常州市武进区人民法院\",\"searchType\":\"null\",\"uni\":\"2dd5fbd789fdb88137b49af370ccb473\",\"scopeDate\":\"2017-09-17至2017-09-18\",\"url\":\"https://sf.taobao.com/notice_detail/601756.htm\",\"sourceId\":\"601756\",\"uniqueHash\":\"2dd5fbd789fdb88137b49af370ccb473\",\"_type\":\"47\",\"title\":\"常州市武进区人民法院关于常州市武进区银通农村小额贷款股份有限公司1500万股股权（第一次拍卖）的公告\",\"recordHash\":\"a2dc64cbb71c136d70ff44357083ba6f\",\"connList\":[\"<a href='https://www.tianyancha.com/company/2349508353' target='_blank'>常州市武进区银通农村小额贷款股份有限公司</a>\"],\"eventTime\":\"1502294400000\",\"introduction\":\"江苏省常州市武进区人民法院关于常州市武进区银通农村小额贷款股份有限公司1500万股股权的拍卖公告（第一次）常州市人民法院将于2017年...\"},{\"pubTime\":\"2017-03-28 15:41\",\"detail\":[{\"consult_price\":19534647,\"initial_price\":15082400,\"title\":\"常州市武进区银通农村小额贷款股份有限公司1500万股股份\",\"jid\":156778}],\"court\":\"常州市武进区人民法院\",\"searchType\":\"null\",\"uni\":\"838403c1201acc9099b3d79b7b1b91c5\",\"scopeDate\":\"2017-04-04至2017-04-05\",\"url\":\"https://sf.taobao.com/notice_detail/475944.htm\",\"sourceId\":\"475944\",\"uniqueHash\":\"838403c1201acc9099b3d79b7b1b91c5\",\"_type\":\"47\",\"title\":\"常州市武进区人民法院关于常州市武进区银通农村小额贷款股份有限公司1500万股股份的公告(二次)\",\"recordHash\":\"022f20723ac0890649447a4bcbd547de\",\"connList\":[\"<a href='https://www.tianyancha.com/company/2349508353' target='_blank'>常州市武进区银通农村小额贷款股份有限公司</a>\"],\"eventTime\":\"1490630400000\",\"introduction\":\"江苏省常州市武进区人民法院关于常州市武进区银通农村小额贷款股份有限公司1500万股股份（第一次） 江苏省常州市武进区人民法院将于201...\"},{\"pubTime\":\"2017-02-17 15:36\",\"detail\":[{\"consult_price\":19534647,\"initial_price\":19534647,\"title\":\"常州市武进区银通农村小额贷款股份有限公司1500万股股份\",\"jid\":181305}],\"court\":\"常州市武进区人民法院\",\"searchType\":\"null\",\"uni\":\"5d1b644da5cc14f3ef5c6079709484e7\",\"scopeDate\":\"2017-03-20至2017-03-21\",\"url\":\"https://sf.taobao.com/notice_detail/450767.htm\",\"sourceId\":\"450767\",\"uniqueHash\":\"5d1b644da5cc14f3ef5c6079709484e7\",\"_type\":\"47\",\"title\":\"常州市武进区人民法院关于常州市武进区银通农村小额贷款股份有限公司1500万股股份的公告\",\"recordHash\":\"4ea3ad3a2f8c453c560f27c34848d99b\",\"connList\":[\"<a href='https://www.tianyancha.com/company/2349508353' target='_blank'>常州市武进区银通农村小额贷款股份有限公司</a>\"],\"eventTime\":\"1487260800000\",\"introduction\":\"江苏省常州市武进区人民法院关于常州市武进区银通农村小额贷款股份有限公司1500万股股份（第一次） 江苏省常州市武进区人民法院将于201...\"},{\"pubTime\":\"2016-05-27 08:52\",\"detail\":[{\"consult_price\":21789287,\"initial_price\":17431430,\"title\":\"常州市武进区银通农村小额贷款股份有限公司2000万股股份\",\"jid\":360751}],\"court\":\"常州市武进区人民法院\",\"searchType\":\"null\",\"uni\":\"7971796d1f8a4b1844c4a5101e0a86cb\",\"scopeDate\":\"2016-06-16至2016-06-17\",\"url\":\"https://sf.taobao.com/notice_detail/272431.htm\",\"sourceId\":\"272431\",\"uniqueHash\":\"7971796d1f8a4b1844c4a5101e0a86cb\",\"_type\":\"47\",\"title\":\"常州市武进区人民法院关于被执行人持有的常州市武进区银通农村小额贷款股份有限公司2000万股股份的公告(二次)\",\"recordHash\":\"7532f8cf7140a0b728e9c7d2081af6eb\",\"connList\":[\"<a href='https://www.tianyancha.com/company/2349508353' target='_blank'>常州市武进区银通农村小额贷款股份有限公司</a>\"],\"eventTime\":\"1464278400000\",\"introduction\":\"江苏省常州市武进区人民法院关于被执行人持有的常州市武进区银通农村小额贷款股份有限公司2000万股股份的拍卖公告（第二次） 江苏省常州市...\"},{\"pubTime\":\"2016-04-13 09:09\",\"detail\":[{\"consult_price\":21789287,\"initial_price\":21789287,\"title\":\"常州市武进区银通农村小额贷款股份有限公司2000万股股份\",\"jid\":382640}],\"court\":\"常州市武进区人民法院\",\"searchType\":\"null\",\"uni\":\"41643d1d1eecf3872743847b446377e6\",\"scopeDate\":\"2016-05-05至2016-05-06\",\"url\":\"https://sf.taobao.com/notice_detail/249344.htm\",\"sourceId\":\"249344\",\"uniqueHash\":\"41643d1d1eecf3872743847b446377e6\",\"_type\":\"47\",\"title\":\"常州市武进区人民法院关于被执行人持有的常州市武进区银通农村小额贷款股份有限公司2000万股股份的公告\",\"recordHash\":\"965923513e36d519bfddfa5b73070a81\",\"connList\":[\"<a href='https://www.tianyancha.com/company/2349508353' target='_blank'>常州市武进区银通农村小额贷款股份有限公司</a>\"],\"eventTime\":\"1460476800000\",\"introduction\":\"江苏省常州市武进区人民法院关于被执行人持有的常州市武进区银通农村小额贷款股份有限公司2000万股股份的拍卖公告 江苏省常州市武进区人民...\"}]}";
    }
}
