/*
 * Shows a paged list of core-team members for one entity on top of TycBaseActivity, which owns the
 * list, paging and loading. This class supplies the category, title, request JSON, row holder and
 * binding. Tapping a row opens a detail screen: the row's raw map is wrapped in a MapTransBean and
 * handed to TycCoreTeamDetailActivity, which reads the name, icon, title and desc keys from it.
 * The shape of each item map therefore ties this list, its holder and the detail screen together.
 */
package com.sylarel.enplus.ui.other.tianyancha.activity;

import android.content.Intent;
import android.os.Bundle;

import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.other.tianyancha.bean.MapTransBean;
import com.sylarel.enplus.ui.other.tianyancha.category.InfoCategory;
import com.sylarel.enplus.ui.other.tianyancha.holder.CoreTeamHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 天眼查-核心团队列表
 */
public class TycCoreTeamActivity extends TycBaseActivity {

    /**
     * Can be launched from any BaseActivity. The extra keys are plain strings, so whatever reads
     * the id and name back must spell them exactly extra_id and extra_name.
     */
    public static void start(BaseActivity activity, String id, String entityName) {
        Intent intent = new Intent(activity, TycCoreTeamActivity.class);
        intent.putExtra("extra_id", id);
        intent.putExtra("extra_name", entityName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The category is set before super.onCreate so that it is already in place for anything
        // the base does while creating the screen.
        setTabType(InfoCategory.CORE_TEAM);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // The title is set after base setup, so it replaces any title the base may have set.
        super.initView();
        titlebar.setMainTitle("核心团队");
    }

    @Override
    protected void onItemOpen(int position) {
        // 跳转至详情页
        MapTransBean bean = new MapTransBean();
        // The map for the tapped row is passed through unchanged. The detail screen reads it from
        // its "data" extra and draws from the name, icon, title and desc keys, so items lacking
        // those keys show up there as whatever StrUtils.objToString makes of a missing value.
        // Unlike bindItem, there is no null check on dataList here, so this relies on the list
        // being loaded and on position being in range.
        bean.setMap(dataList.get(position));
        TycCoreTeamDetailActivity.start(this, bean);
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemHolderClass(int position) {
        // Every row uses the same holder, so position is ignored.
        return CoreTeamHolder.class;
    }

    @Override
    protected void bindItem(SweepViewHolder holder, int position) {
        // Only dataList is checked for null. Position must still be below dataList's size.
        if (dataList != null) {
            holder.refreshView(dataList.get(position));
        }
    }

    @Override
    protected String buildRequestParams() {
        // The body holds the current entityName and pageNum, read when called. For name "X" and
        // page 3 it yields a JSON object with name "X" and pageNum 3, with key order left to the
        // HashMap.
        Map<String, Object> map = new HashMap<>();
        map.put("name", entityName);
        map.put("pageNum", pageNum);
        return JsonUtils.toJson(map);
    }

    /**
     * Returns a fixed JSON object whose total of 29 is a separate count from the nine objects in
     * items. Each item carries name, title, desc and icon, which are the keys the detail screen
     * reads. Four items have an empty icon and no iconOssPath, and only two carry hid, so
     * consumers meet uneven item shapes.
     */
    @Override
    protected String getSampleJson() {
        // 示例核心团队数据json
        return "{\"total\":29,\"items\":[{\"companyId\":431,\"companyName\":\"北京百度网讯科技有限公司\",\"createTime\":1534933987000,\"desc\":\"李彦宏，百度公司创始人、董事长兼首席执行官，全面负责百度公司的战略规划和运营管理\",\"graphId\":22822,\"hid\":1984012283,\"icon\":\"https://img.tianyancha.com/logo/company/aa3516d1a68071e092bc9028862a2a63.png@!z_200x200\",\"iconOssPath\":\"https://img.tianyancha.com/logo/company/aa3516d1a68071e092bc9028862a2a63.png@!z_200x200\",\"isDeleted\":0,\"isDimission\":0,\"name\":\"李彦宏\",\"sourceWeb\":1,\"title\":\"创始人&董事长&首席执行官\",\"updateTime\":1534933987000},{\"companyId\":431,\"companyName\":\"北京百度网讯科技有限公司\",\"createTime\":1534933987000,\"desc\":\"张亚勤，百度投资部总裁。张亚勤博士2014年9月加盟百度公司，任总裁。张亚勤博士加入百度之前，曾任微软公司全球资深副总裁兼微软亚太研发集团主席，是微软亚洲研究院（MSRA）创始人之一，曾担任微软亚洲研究院院长兼首席科学家、微软全球副总裁、微软中国董事长。他于2003年创建了微软亚洲工程院（ATC），为IT产业的技术创新和产品做出了杰出贡献\",\"graphId\":22822,\"icon\":\"https://img.tianyancha.com/logo/company/f332136ba0e2c61e65ad0cba077ef856.png@!z_200x200\",\"iconOssPath\":\"https://img.tianyancha.com/logo/company/f332136ba0e2c61e65ad0cba077ef856.png@!z_200x200\",\"isDeleted\":0,\"isDimission\":0,\"name\":\"张亚勤\",\"sourceWeb\":1,\"title\":\"总裁\",\"updateTime\":1534933987000},{\"companyId\":431,\"companyName\":\"北京百度网讯科技有限公司\",\"createTime\":1534933987000,\"desc\":\"2005年6月加盟百度，2011年6月晋升为副总裁，并担任总法律顾问，2013年1月起兼任CEO助理。梁志祥负责百度大法务审核监察体系和公司总裁办工作，具体包括法务部、在线管理部、政策研究部、专利事务部，业务审核部，销售监察部，职业道德部等。\",\"graphId\":22822,\"hid\":2020172991,\"icon\":\"https://img.tianyancha.com/logo/company/f9c53c03a35c1336fbbf138c5aa2c115.png@!z_200x200\",\"iconOssPath\":\"https://img.tianyancha.com/logo/company/f9c53c03a35c1336fbbf138c5aa2c115.png@!z_200x200\",\"isDeleted\":0,\"isDimission\":0,\"name\":\"梁志祥\",\"sourceWeb\":1,\"title\":\"副总裁\",\"updateTime\":1534933987000},{\"companyId\":431,\"companyName\":\"北京百度网讯科技有限公司\",\"createTime\":1534933987000,\"desc\":\"刘骏，云云网创始人及CEO，此前曾担任谷歌中国副总裁、谷歌研究院副院长。\",\"graphId\":22822,\"icon\":\"https://img.tianyancha.com/logo/company/1436f596e837eb22dd2ccb0d3b658efb.jpg@!z_200x200\",\"iconOssPath\":\"https://img.tianyancha.com/logo/company/1436f596e837eb22dd2ccb0d3b658efb.jpg@!z_200x200\",\"isDeleted\":0,\"isDimission\":0,\"name\":\"刘骏\",\"sourceWeb\":1,\"title\":\"副总裁\",\"updateTime\":1534933987000},{\"companyId\":431,\"companyName\":\"北京百度网讯科技有限公司\",\"createTime\":1534933987000,\"desc\":\"李先刚，百度语音技术部识别技术负责人，负责语音识别声学模型，说话人识别，语音信号处理，麦克风阵列算法等多个方向的技术研发工作，负责推进手机百度语音搜索，百度语音输入法，百度地图语音识别，百度度秘语音识别等产品中的识别性能的提升，致力于提升语音识别的用户体验，从技术和产品等多方面推进语音识别的商业化应用。\",\"graphId\":22822,\"icon\":\"https://img.tianyancha.com/logo/company/697513088c4d5344ca549564bfb10d10.png@!z_200x200\",\"iconOssPath\":\"https://img.tianyancha.com/logo/company/697513088c4d5344ca549564bfb10d10.png@!z_200x200\",\"isDeleted\":0,\"isDimission\":0,\"name\":\"李先刚\",\"sourceWeb\":1,\"title\":\"语音技术部识别技术负责人\",\"updateTime\":1534933987000},{\"companyId\":431,\"companyName\":\"北京百度网讯科技有限公司\",\"createTime\":1534933987000,\"desc\":\"余正钧，百度CFO。曾任新浪微博CFO。\",\"graphId\":22822,\"icon\":\"\",\"isDeleted\":0,\"isDimission\":0,\"name\":\"余正钧\",\"sourceWeb\":1,\"title\":\"CFO\",\"updateTime\":1534933987000},{\"companyId\":431,\"companyName\":\"北京百度网讯科技有限公司\",\"createTime\":1534933987000,\"desc\":\"尹世明，百度副总裁。\",\"graphId\":22822,\"icon\":\"\",\"isDeleted\":0,\"isDimission\":0,\"name\":\"尹世明\",\"sourceWeb\":1,\"title\":\"副总裁\",\"updateTime\":1534933987000},{\"companyId\":431,\"companyName\":\"北京百度网讯科技有限公司\",\"createTime\":1534933987000,\"desc\":\"朱光，百度副总裁。\",\"graphId\":22822,\"icon\":\"\",\"isDeleted\":0,\"isDimission\":0,\"name\":\"朱光\",\"sourceWeb\":1,\"title\":\"副总裁\",\"updateTime\":1534933987000},{\"companyId\":431,\"companyName\":\"北京百度网讯科技有限公司\",\"createTime\":1534933987000,\"desc\":\"袁佛玉，百度副总裁。前网易市场总经理。\",\"graphId\":22822,\"icon\":\"\",\"isDeleted\":0,\"isDimission\":0,\"name\":\"袁佛玉\",\"sourceWeb\":1,\"title\":\"副总裁\",\"updateTime\":1534933987000}]}";
    }
}
