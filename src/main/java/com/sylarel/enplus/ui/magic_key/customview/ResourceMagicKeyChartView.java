/*
 * Displays one resource row: a name, a ring chart and three legend toggles labelled 在柜, 我的申请 and
 * 他人申请. setRingConfig must run first. It creates the ResourceStyleType that the toggles share, and
 * it shows either the limited ring view or the unlimited one. Each legend click flips one flag on
 * that shared object, passes the object to the visible ring, and greys or restores the matching
 * swatch. A tap on the ring comes back through onRingClick, which opens the detail screen directly
 * for a single record or through a chooser dialog for several.
 */
package com.sylarel.enplus.ui.magic_key.customview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.title_single_select.SelectWithTitleDialog;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ResourceBean;
import com.sylarel.enplus.ui.model.bean.ResourceStyleType;
import com.sylarel.enplus.ui.model.bean.RingConfig;
import com.sylarel.enplus.ui.model.customview.ResourceRingNoLimitView;
import com.sylarel.enplus.ui.model.customview.ResourceRingView;
import com.sylarel.enplus.ui.model.pub.ModelType;

import java.util.List;

/**
 * @ Description: 魔法钥匙模型 表格 item  ---  资源条数据显示
 */

public class ResourceMagicKeyChartView extends LinearLayout implements View.OnClickListener, ResourceRingNoLimitView.RingClickListener, ResourceRingView.RingClickListener{

    private LinearLayout onlineLayout;

    private LinearLayout myLayout;

    private LinearLayout otherLayout;

    private TextView onlineTv;

    private TextView myTv;

    private TextView otherTv;

    private ResourceRingView ringView;

    private ResourceRingNoLimitView ringNoLimitView;


    private ImageView onlineIv;

    private ImageView myIv;

    private ImageView otherIv;

    private TextView nameTv;

    /**
     * Toggle state shared with the active ring. It is null until setRingConfig runs, and onClick
     * dereferences it, so setRingConfig must come before any legend click.
     */
    private ResourceStyleType mStyleType;

    /**
     * Supplies the row name and the name prefix of each dialog item in onRingClick.
     */
    private RingConfig mConfig;

    private Context mContext;

    /**
     * Chooses which ring view is visible and which one receives style updates in onClick.
     */
    private boolean isUseLimit;

    /**
     * Every constructor ends in initView, so the child views exist however the framework builds
     * this view.
     */
    public ResourceMagicKeyChartView(Context context) {
        super(context);

        initView(context);
    }

    public ResourceMagicKeyChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public ResourceMagicKeyChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context){
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_resource_chart_item,this);

        nameTv = (TextView) view.findViewById(R.id.resource_chart_item_name_tv);
        onlineLayout = (LinearLayout) view.findViewById(R.id.resource_chart_item_unbook_layout);
        myLayout = (LinearLayout) view.findViewById(R.id.resource_chart_item_mybook_layout);
        otherLayout = (LinearLayout) view.findViewById(R.id.resource_chart_item_otherbook_layout);
        onlineIv = (ImageView) view.findViewById(R.id.resource_chart_item_unbook_iv);
        myIv = (ImageView) view.findViewById(R.id.resource_chart_item_mybook_iv);
        otherIv = (ImageView) view.findViewById(R.id.resource_chart_item_otherbook_iv);
        ringView = (ResourceRingView) view.findViewById(R.id.resource_chart_item_ring_view);
        ringNoLimitView = (ResourceRingNoLimitView) view.findViewById(R.id.resource_chart_item_ring_nolimit_view);
        ringNoLimitView = (ResourceRingNoLimitView) view.findViewById(R.id.resource_chart_item_ring_nolimit_view);

        onlineTv = (TextView) view.findViewById(R.id.unbook_tv);
        myTv = (TextView) view.findViewById(R.id.mybook_tv);
        otherTv = (TextView) view.findViewById(R.id.otherbook_tv);

        // Legend labels are set in code, not taken from the layout.
        onlineTv.setText("在柜");
        myTv.setText("我的申请");
        otherTv.setText("他人申请");

        // The swatches start coloured. onClick swaps a swatch to skin_shape_l6_3_bg when its flag
        // turns off and back to its colour when the flag turns on.
        onlineIv.setBackgroundResource(R.drawable.skin_shape_c46_3_bg);
        myIv.setBackgroundResource(R.drawable.skin_shape_c48_3_bg);
        otherIv.setBackgroundResource(R.drawable.skin_shape_c53_3_bg);

        // All three legend rows send clicks to onClick, which tells them apart by view id.
        onlineLayout.setOnClickListener(this);
        myLayout.setOnClickListener(this);
        otherLayout.setOnClickListener(this);

    }

    /**
     * config must not be null, since it is dereferenced at once. Each call builds a new
     * ResourceStyleType from isUseLimit.
     */
    public void setRingConfig(RingConfig config){
        mConfig = config;
        isUseLimit = mConfig.isUseLimit();
        mStyleType = new ResourceStyleType(isUseLimit);
        this.nameTv.setText(mConfig.getName());
        // Exactly one ring view is left visible. The other is set to GONE so it takes no space.
        if(isUseLimit){
            ringView.bindData(mConfig, mStyleType);
            ringView.setColorKeys("C53","C46","C48");
            ringView.setListener(this);
            ringView.setVisibility(VISIBLE);
            ringNoLimitView.setVisibility(GONE);
        }else {
            // Unlike the limited ring, the unlimited ring also receives config.isOnline().
            ringNoLimitView.bindData(mConfig, mStyleType, config.isOnline());
            ringNoLimitView.setListener(this);
            ringNoLimitView.setVisibility(VISIBLE);
            ringView.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.resource_chart_item_mybook_layout:
                // Flips the flag on the shared object, then passes the same object to whichever
                // ring is visible so it redraws with the new state.
                mStyleType.switchMe();
                if(isUseLimit) {
                    ringView.setStyleType(mStyleType);
                }else {
                    ringNoLimitView.setStyleType(mStyleType);
                }

                if(mStyleType.isMe()){
                    myIv.setBackgroundResource(R.drawable.skin_shape_c48_3_bg);
                }else {
                    myIv.setBackgroundResource(R.drawable.skin_shape_l6_3_bg);
                }
                break;
            case R.id.resource_chart_item_otherbook_layout:
                // Same pattern for the 他人申请 toggle, checked through isUsed.
                mStyleType.switchUsed();
                if(isUseLimit) {
                    ringView.setStyleType(mStyleType);
                }else {
                    ringNoLimitView.setStyleType(mStyleType);
                }
                if(mStyleType.isUsed()){
                    otherIv.setBackgroundResource(R.drawable.skin_shape_c53_3_bg);
                }else {
                    otherIv.setBackgroundResource(R.drawable.skin_shape_l6_3_bg);
                }
                break;
            case R.id.resource_chart_item_unbook_layout:
                // Same pattern for the 在柜 toggle, checked through isEnable.
                mStyleType.switchEnable();
                if(isUseLimit) {
                    ringView.setStyleType(mStyleType);
                }else {
                    ringNoLimitView.setStyleType(mStyleType);
                }
                if(mStyleType.isEnable()){
                    onlineIv.setBackgroundResource(R.drawable.skin_shape_c46_3_bg);
                }else {
                    onlineIv.setBackgroundResource(R.drawable.skin_shape_l6_3_bg);
                }
                break;
        }
    }

    @Override
    public void onRingClick(final List<ResourceBean> beans) {
        if(beans.size() > 1){
            String[] items = new String[beans.size()];
            for(int index = 0;index < beans.size();index++){
                // Each item reads as config name, "-", creator name, two spaces, then display
                // time. Items keep the order of beans, so a picked index maps straight back into
                // beans.
                items[index] = mConfig.getName() + "-"+ beans.get(index).getCreateName() + "  " +  beans.get(index).getDisplayTime();
            }
            SelectWithTitleDialog dialog = new SelectWithTitleDialog(mContext,"申请列表", items);
            dialog.show();
            dialog.setOnSelectedClickListener(new SelectWithTitleDialog.SelectItemClickListener() {
                @Override
                public void onSelectItemClickListener(int index) {
                    ResourceBean resourceBean = beans.get(index);
                    // Opens BusinessModelActivity in DETAIL mode for the chosen record's id.
                    ModelActIntent modelActIntent = new ModelActIntent.Builder().setDataId(resourceBean.getId()).setModelType(ModelType.DETAIL).build();
                    BusinessModelActivity.start(mContext, modelActIntent);
                }
            });
        }else if(beans.size() > 0){
            ResourceBean resourceBean = beans.get(0);
            ModelActIntent modelActIntent = new ModelActIntent.Builder().setDataId(resourceBean.getId()).setModelType(ModelType.DETAIL).build();
            BusinessModelActivity.start(mContext, modelActIntent);
        }

    }
}
