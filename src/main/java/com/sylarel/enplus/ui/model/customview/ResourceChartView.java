/*
 * Card showing a resource ring with a title and the unbook, mybook and otherbook legend rows.
 * setRingConfig fills the title and hands the config and a ResourceStyleType to the ring. Tapping
 * a legend row flips one flag in that style object, pushes it back to the ring, and swaps the
 * row's icon between its own color and a neutral shape. Taps on the ring come back through
 * onRingClick and open a ResourceBean's detail screen in BusinessModelActivity, directly for one
 * bean or through a pick list for several.
 */
package com.sylarel.enplus.ui.model.customview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.ui.common.customview.title_single_select.SelectWithTitleDialog;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ResourceBean;
import com.sylarel.enplus.ui.model.bean.ResourceStyleType;
import com.sylarel.enplus.ui.model.bean.RingConfig;
import com.sylarel.enplus.ui.model.pub.ModelType;

import java.util.List;

/**
 * @类描述 资源图表
 */
public class ResourceChartView extends LinearLayout implements View.OnClickListener,
        ResourceRingView.RingClickListener {
    /**
     * Kept for the dialog and activity launch in onRingClick.
     */
    private Context context;
    private TextView nameText;
    private LinearLayout unbookLayout, mybookLayout, otherbookLayout;
    private ImageView unbookIcon, mybookIcon, otherbookIcon;
    private ResourceRingView ringView;
    private ResourceStyleType styleType;
    private RingConfig ringConfig;

    public ResourceChartView(Context context) {
        super(context);
        ResourceUtils.applyAttrs(this, null, 0);
        initViews(context);
    }

    public ResourceChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ResourceUtils.applyAttrs(this, attrs, 0);
        initViews(context);
    }

    public ResourceChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ResourceUtils.applyAttrs(this, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        // Inflating with this as root attaches the layout's children to this LinearLayout, so v is
        // this view.
        View v = LayoutInflater.from(context).inflate(R.layout.view_resource_chart_item, this);
        nameText = v.findViewById(R.id.resource_chart_item_name_tv);
        unbookLayout = v.findViewById(R.id.resource_chart_item_unbook_layout);
        mybookLayout = v.findViewById(R.id.resource_chart_item_mybook_layout);
        otherbookLayout = v.findViewById(R.id.resource_chart_item_otherbook_layout);
        unbookIcon = v.findViewById(R.id.resource_chart_item_unbook_iv);
        mybookIcon = v.findViewById(R.id.resource_chart_item_mybook_iv);
        otherbookIcon = v.findViewById(R.id.resource_chart_item_otherbook_iv);
        ringView = v.findViewById(R.id.resource_chart_item_ring_view);

        unbookLayout.setOnClickListener(this);
        mybookLayout.setOnClickListener(this);
        otherbookLayout.setOnClickListener(this);
    }

    public void setRingConfig(RingConfig ringConfig) {
        this.ringConfig = ringConfig;
        // A new ResourceStyleType(false) is created on every call and mutated by the legend
        // handlers, so setRingConfig must run before any legend or ring tap. The ring receives
        // this same object.
        styleType = new ResourceStyleType(false);
        // Title is the name followed by the usable range in brackets, for example a config named A
        // with range R shows A(可用时间R).
        nameText.setText(ringConfig.getName()+"(可用时间"+ringConfig.getUseRange()+")");
        ringView.bindData(ringConfig, styleType);
        ringView.setListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.resource_chart_item_unbook_layout:
                // Each branch flips one flag and passes the same style object to the ring again so
                // it redraws. It then shows the row's color swatch when the flag is on, or the
                // neutral L6 shape when it is off.
                styleType.switchEnable();
                ringView.setStyleType(styleType);
                if (styleType.isEnable()) {
                    unbookIcon.setBackgroundResource(R.drawable.skin_shape_c46_3_bg);
                } else {
                    unbookIcon.setBackgroundResource(R.drawable.skin_shape_l6_3_bg);
                }
                break;
            case R.id.resource_chart_item_mybook_layout:
                styleType.switchMe();
                ringView.setStyleType(styleType);
                if (styleType.isMe()) {
                    mybookIcon.setBackgroundResource(R.drawable.skin_shape_c47_3_bg);
                } else {
                    mybookIcon.setBackgroundResource(R.drawable.skin_shape_l6_3_bg);
                }
                break;
            case R.id.resource_chart_item_otherbook_layout:
                styleType.switchUsed();
                ringView.setStyleType(styleType);
                if (styleType.isUsed()) {
                    otherbookIcon.setBackgroundResource(R.drawable.skin_shape_c48_3_bg);
                } else {
                    otherbookIcon.setBackgroundResource(R.drawable.skin_shape_l6_3_bg);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRingClick(final List<ResourceBean> beans) {
        // Several beans get a titled pick list; each entry joins the ring name, creator and
        // display time, and the chosen position indexes back into the same list.
        if (beans.size() > 1) {
            String[] items = new String[beans.size()];
            for (int i = 0; i < beans.size(); i++) {
                items[i] = ringConfig.getName() + "-" + beans.get(i).getCreateName() + "  "+
                        beans.get(i).getDisplayTime();
            }
            SelectWithTitleDialog l = new SelectWithTitleDialog(context, "申请列表", items);
            l.show();
            l.setOnSelectedClickListener(new SelectWithTitleDialog.SelectItemClickListener() {
                @Override
                public void onSelectItemClickListener(int position) {
                    ResourceBean bean = beans.get(position);
                    // Builds a detail-mode intent keyed by the bean id.
                    ModelActIntent intent = new ModelActIntent.Builder().setDataId(bean.getId())
                            .setModelType(ModelType.DETAIL).build();
                    BusinessModelActivity.start(context, intent);
                }
            });
        } else {
            // A single bean opens its detail directly; the list must not be empty, since get(0)
            // would throw.
            ResourceBean bean = beans.get(0);
            ModelActIntent intent = new ModelActIntent.Builder().setDataId(bean.getId())
                    .setModelType(ModelType.DETAIL).build();
            BusinessModelActivity.start(context, intent);
        }
    }
}
