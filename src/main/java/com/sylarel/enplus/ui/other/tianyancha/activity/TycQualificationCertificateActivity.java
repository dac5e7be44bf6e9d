/*
 * Lists the qualification certificates of one entity on top of TycBaseActivity. start passes an id
 * and a name as extras, and onCreate sets the category before the base creation runs. The base
 * class then calls back for the request body, the holder class and the binding of each row. Every
 * row uses QualificationViewHolder and is filled from dataList at its position.
 */
package com.sylarel.enplus.ui.other.tianyancha.activity;

import android.content.Intent;
import android.os.Bundle;

import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.other.tianyancha.category.InfoCategory;
import com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter;
import com.sylarel.enplus.ui.other.tianyancha.holder.QualificationViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 资质证书
 */
public class TycQualificationCertificateActivity extends TycBaseActivity {


    public static void start(BaseActivity activity, String id, String name) {
        Intent intent = new Intent(activity, TycQualificationCertificateActivity.class);
        // The keys extra_id and extra_name are the same ones the sibling screens' start methods in
        // this package use.
        intent.putExtra("extra_id", id);
        intent.putExtra("extra_name", name);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The category is set before super.onCreate, so it is already in place whenever the base
        // class's creation code reads it.
        setTabType(InfoCategory.QUALIFICATION_CERTIFICATE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        titlebar.setMainTitle("资质证书");
    }


    @Override
    protected Class<? extends SweepViewHolder> getItemHolderClass(int position) {
        return QualificationViewHolder.class;
    }


    @Override
    protected void bindItem(SweepViewHolder curHolder, int position) {
        // dataList belongs to the base class. When it is null the holder is left as it was, and
        // position is not range-checked here.
        if (dataList != null) {
            curHolder.refreshView(dataList.get(position));
        }
    }

    @Override
    protected void onItemOpen(int position) {

    }

    @Override
    protected String buildRequestParams() {
        Map<String, Object> param = new HashMap<>();
        // Only extraId passes through ValueFormatter.valueOrDash, while entityName and pageNum go
        // in as they are. JsonUtils.toJson turns the HashMap into a JSON object string, so key
        // order is not fixed.
        param.put("id", ValueFormatter.valueOrDash(extraId));
        param.put("name", entityName);
        param.put("pageNum", pageNum);
        return JsonUtils.toJson(param);
    }

    @Override
    protected String getSampleJson() {
        // A fixed response: total is 5 and items holds five certificates. Each has certNo, id,
        // certificateName, startDate, endDate and a detail list of title and content pairs whose
        // length varies per item.
        return "{\"total\":5,\"items\":[{\"certNo\":\"B1.B2-20100266\",\"id\":\"598838fa57708c3608080193\",\"certificateName\":\"跨地区增值电信业务许可\",\"startDate\":\"\",\"endDate\":\"2015-10-20\",\"detail\":[{\"content\":\"在线数据处理与交易处理业务、国内因特网虚拟专用网业务、因特网数据中心业务、呼叫中心业务、因特网接入服务业务、信息服务业务（不含固定网电话信息服务和互联网信息服务）\",\"title\":\"业务种类\"},{\"content\":\"北京百度网讯科技有限公司\",\"title\":\"公司名称\"},{\"content\":\"B1.B2-20100266\",\"title\":\"许可证编号\"},{\"content\":\"在线数据处理与交易处理业务：全国；国内因特网虚拟专用网业务：北京、石家庄、太原、沈阳、苏州、杭州、合肥、福州、济南、武汉、长沙、东莞、南宁、成都、西安15城市；因特网数据中心业务：北京、南京2城市；呼叫中心业务：全国；因特网接入服务业务：（网站接入）北京、江苏2省以及（不含网站接入）河北、山西、辽宁、浙江、福建、山东、河南、湖北、湖南、广东、广西、四川、陕西13省；信息服务业务（不含固定网电话信息服务和互联网信息服务）：全国\",\"title\":\"业务覆盖范围\"},{\"content\":\"2015-10-20\",\"title\":\"有效期至\"}]},{\"certNo\":\"95099\",\"id\":\"598846d757708c41d0e5d0b9\",\"certificateName\":\"电信网码号资源试用和调整审批\",\"startDate\":\"\",\"endDate\":\"\",\"detail\":[{\"content\":\"95099\",\"title\":\"号码\"},{\"content\":\"北京百度网讯科技有限公司\",\"title\":\"使用单位\"},{\"content\":\"经营呼叫中心业务\",\"title\":\"批准用途\"}]},{\"certNo\":\"10690691\",\"id\":\"5988516a57708c41d0e5d7a1\",\"certificateName\":\"电信网码号资源试用和调整审批\",\"startDate\":\"\",\"endDate\":\"\",\"detail\":[{\"content\":\"10690691\",\"title\":\"号码\"},{\"content\":\"北京百度网讯科技有限公司\",\"title\":\"使用单位\"},{\"content\":\"短消息类服务接入代码\",\"title\":\"批准用途\"}]},{\"certNo\":\"GR201611005588\",\"id\":\"599937d3a83ac4093cdf77ec\",\"certificateName\":\"高新技术企业\",\"startDate\":\"\",\"endDate\":\"\",\"detail\":[{\"content\":\"北京百度网讯科技有限公司\",\"title\":\"企业名称\"},{\"content\":\"GR201611005588\",\"title\":\"证书编号\"}]},{\"certNo\":\"甲测资字1100930\",\"id\":\"5a5872aaee90f09f548dc256\",\"certificateName\":\"国家测绘资质\",\"startDate\":\"\",\"endDate\":\"\",\"detail\":[{\"content\":\"私营企业\",\"title\":\"单位类型\"},{\"content\":\"甲级\",\"title\":\"资质等级\"},{\"content\":\"北京\",\"title\":\"行政区划分\"}]}]}";
    }


}
