/*
 * Lists one entity's bond records on top of TycBaseActivity, asking for them by entity name and
 * page only.
 */
package com.sylarel.enplus.ui.other.tianyancha.activity;

import android.content.Intent;
import android.os.Bundle;

import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.other.tianyancha.category.InfoCategory;
import com.sylarel.enplus.ui.other.tianyancha.holder.BondInfoHolder;

import java.util.HashMap;
import java.util.Map;

public class TycBondInfoActivity extends TycBaseActivity{

    /**
     * The id extra is stored by the base class but never used here, because this request body has
     * no id.
     */
    public static void start(BaseActivity activity, String extraId, String extraName){
        Intent intent = new Intent(activity,TycBondInfoActivity.class);
        intent.putExtra("extra_id",extraId);
        intent.putExtra("extra_name",extraName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The category must be set before super.onCreate, because the base initView reads its
        // description for the title; calling it after would leave the field null at that point.
        setTabType(InfoCategory.BONDD_INFO);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        // Replaces the category title set by the base class until a successful response sets the
        // description plus the total.
        titlebar.setMainTitle("债券信息");
    }

    @Override
    protected void onItemOpen(int position) {

    }

    @Override
    protected Class<? extends SweepViewHolder> getItemHolderClass(int position) {
        // Every row is bound with the same holder, which matches the single view type reported by
        // the base adapter delegate.
        return BondInfoHolder.class;
    }

    @Override
    protected void bindItem(SweepViewHolder holder, int position) {
        // Each row map is handed as it is to the holder, which picks out the fields it shows.
        if(null!=dataList){
            holder.refreshView(dataList.get(position));
        }
    }

    @Override
    protected String buildRequestParams() {
        // The body holds only the name and the current page, serialized by JsonUtils; a load-more
        // retry after a failure resends the same page because the base class rolls pageNum back.
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("name", entityName);
        requestMap.put("pageNum", pageNum);
        return JsonUtils.toJson(requestMap);
    }

    @Override
    protected String getSampleJson() {
        return "{\"total\":76,\"items\":[{\"bondName\":\"16嘉兴银行CD032\",\"bondNum\":\"111693879\",\"bondStopTime\":1495728000000,\"bondTimeLimit\":\"1年\",\"bondTradeTime\":null,\"bondType\":\"同业存单\",\"calInterestType\":\"贴现\",\"createTime\":1464170281000,\"creditRatingGov\":\"\",\"debtRating\":\"\",\"escrowAgent\":\"上海清算所\",\"exeRightTime\":null,\"exeRightType\":\"\",\"faceInterestRate\":0,\"faceValue\":100,\"flowRange\":\"公开发行\",\"id\":5,\"interestDiff\":0,\"isDelete\":0,\"issuedPrice\":96.78,\"payInterestHZ\":\"\",\"planIssuedQuantity\":2,\"publishExpireTime\":1495814400000,\"publishTime\":1464192000000,\"publisherName\":\"嘉兴银行股份有限公司\",\"realIssuedQuantity\":0,\"refInterestRate\":0,\"remark\":\"\",\"startCalInterestTime\":1464278400000,\"tip\":\"对于含权债，票面利率/利差指行权前的票面利率/利差。\",\"updateTime\":1464170281000},{\"bondName\":\"16嘉兴银行CD033\",\"bondNum\":\"111693885\",\"bondStopTime\":1495728000000,\"bondTimeLimit\":\"1年\",\"bondTradeTime\":1464278400000,\"bondType\":\"同业存单\",\"calInterestType\":\"贴现\",\"createTime\":1464170281000,\"creditRatingGov\":\"\",\"debtRating\":\"\",\"escrowAgent\":\"上海清算所\",\"exeRightTime\":null,\"exeRightType\":\"\",\"faceInterestRate\":0,\"faceValue\":100,\"flowRange\":\"公开发行\",\"id\":7,\"interestDiff\":0,\"isDelete\":0,\"issuedPrice\":96.78,\"payInterestHZ\":\"\",\"planIssuedQuantity\":3,\"publishExpireTime\":1495814400000,\"publishTime\":1464192000000,\"publisherName\":\"嘉兴银行股份有限公司\",\"realIssuedQuantity\":3,\"refInterestRate\":0,\"remark\":\"\",\"startCalInterestTime\":1464278400000,\"tip\":\"对于含权债，票面利率/利差指行权前的票面利率/利差。\",\"updateTime\":1464170281000},{\"bondName\":\"16嘉兴银行CD031\",\"bondNum\":\"111693819\",\"bondStopTime\":1495641600000,\"bondTimeLimit\":\"1年\",\"bondTradeTime\":1464192000000,\"bondType\":\"同业存单\",\"calInterestType\":\"贴现\",\"createTime\":1464170687000,\"creditRatingGov\":\"\",\"debtRating\":\"\",\"escrowAgent\":\"上海清算所\",\"exeRightTime\":null,\"exeRightType\":\"\",\"faceInterestRate\":0,\"faceValue\":100,\"flowRange\":\"公开发行\",\"id\":84,\"interestDiff\":0,\"isDelete\":0,\"issuedPrice\":96.8,\"payInterestHZ\":\"\",\"planIssuedQuantity\":2,\"publishExpireTime\":1495728000000,\"publishTime\":1464105600000,\"publisherName\":\"嘉兴银行股份有限公司\",\"realIssuedQuantity\":2,\"refInterestRate\":0,\"remark\":\"\",\"startCalInterestTime\":1464192000000,\"tip\":\"对于含权债，票面利率/利差指行权前的票面利率/利差。\",\"updateTime\":1464170687000}]}";
    }
}
