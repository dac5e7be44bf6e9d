/*
 * Binds one service record of the home list into a row: an icon found by resource name, the
 * template name, a summary, a recency-formatted creation time and a coloured status. A tap hands
 * the record and the node's MainServiceListPresenter to openDetail. openDetail stores a copy of
 * the presenter's whole list under a key built from the record id and puts the record's index in
 * the intent. It then opens either the base data page or the business page.
 */
package com.sylarel.enplus.ui.main.holder.home;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.FoldTextView;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.ui.main.bean.HomeNodeBean;
import com.sylarel.enplus.ui.main.bean.MainServiceBean;
import com.sylarel.enplus.ui.main.holder.home.base.HomeItemHolder;
import com.sylarel.enplus.ui.main.home.MainServiceListPresenter;
import com.sylarel.enplus.ui.model.activity.BaseDataModelActivity;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.pub.session.DataStore;

import java.util.List;

/**
 * 描述：app服务 item
 */

public class ServiceHolder extends HomeItemHolder {

    RelativeLayout rootLayout;
    ImageView avatarImage;
    FoldTextView nameText;
    TextView numberText;
    TextView timeText;
    TextView statusText;

    public ServiceHolder(ViewGroup parent, int layoutRes) {
        super(parent, layoutRes);
        rootLayout = findView(R.id.root_rl);
        avatarImage = findView(R.id.avatar_iv);
        nameText = findView(R.id.service_name);
        numberText = findView(R.id.service_number);
        timeText = findView(R.id.service_time);
        statusText = findView(R.id.service_status);
    }

    @Override
    public void bind(HomeNodeBean bean, int position) {
        super.bind(bean, position);
        final MainServiceBean serviceBean = castTo(bean.getData());
        if(serviceBean != null){
            // The icon string is looked up as a resource name in the holder's context.
            avatarImage.setImageResource(ResourceUtils.getResourceId(getInstance(), serviceBean.getIcon()));
            numberText.setText(serviceBean.getTemplateName());

            // An empty summary falls back to the code, so the line still shows text when a code
            // exists.
            nameText.setOriginalText(TextUtils.isEmpty(serviceBean.getSummary()) ? StrUtils.getString(serviceBean.getCode()) : StrUtils.getString(serviceBean.getSummary()));
            String createTime = serviceBean.getCreateTime();
            // Same recency rule as the resource row: today gives "HH:mm", this year "MM-dd",
            // anything older "yyyy-MM-dd".
            if(DateUtils.isToday(createTime)){
                timeText.setText(DateUtils.convertFormat(createTime, "HH:mm"));
            }else if(DateUtils.isThisYear(createTime)){
                timeText.setText(DateUtils.convertFormat(createTime, "MM-dd"));
            }else{
                timeText.setText(DateUtils.convertFormat(createTime, "yyyy-MM-dd"));
            }
            statusText.setText(serviceBean.getBillStatusName());
            // Here the colour is keyed by the status name itself, the same string shown as the
            // label.
            statusText.setTextColor(ResourceUtils.getColor(getInstance(), StateColorMapper.getStateColor(serviceBean.getBillStatusName())));
            final MainServiceListPresenter presenter = getNodeItem(bean);
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A node without a presenter leaves the tap with no effect.
                    if(presenter != null) {
                        openDetail(serviceBean, presenter);
                    }
                }
            });
        }
    }

    private void openDetail(MainServiceBean bean, MainServiceListPresenter presenter) {
        ModelActIntent intent = new ModelActIntent.Builder()
                .setTemplateId(bean.getTemplateId())
                .setDataId(bean.getId())
                .setModelType(ModelType.DETAIL)
                .build();
        List<MainServiceBean> data = presenter.getItems();
        // The list goes to JSON and back, so what gets stored is a new list built from the JSON
        // text, not the presenter's own list.
        List list = JsonUtils.parseList(JsonUtils.toJson(data));
        // The key joins "extra_data" with the record id; id "88" gives "extra_data88".
        DataStore.getInstance().put("extra_data" + StrUtils.getString(bean.getId()), list);
        // The index comes from the presenter's own list, so it lines up with the copy taken from
        // that same list just before.
        int index = presenter.indexOfItem(bean);
        intent.setCurrPosition(index);
        // Base data records go to the base data page and all others go to the business page; type
        // "4" first sets the business type flag to false.
        if(bean.isBaseDataType()){
            BaseDataModelActivity.start(getInstance(), intent);
        }else {
            if("4".equals(bean.getType())) {
                intent.setBusinessType(false);
                BusinessModelActivity.start(getInstance(), intent);
            }else {
                BusinessModelActivity.start(getInstance(), intent);
            }
        }
    }
}
