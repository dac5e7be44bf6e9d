/*
 * Vertical list of 24 hourly rows (00:00 to 23:00) that shows one to three content columns per
 * hour, matched by time from a list of maps. initView rebuilds every row after the constructor or
 * refreshData has set the data list and the column count. Row views are recycled between rebuilds
 * through two queues, so each row must be fully reset before binding. A filled cell opens its
 * record for editing on click and shows its full text on long click.
 */
package com.sylarel.enplus.ui.theme.customView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.report_form.customview.FullFieldDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 对比视图，按时间显示多列对比数据
 */

public class ComparaView extends LinearLayout {

    private Context context;


    /**
     * Hour labels that drive the rows. They are filled once by initLeftList and must equal a map's
     * "time" value exactly for that hour to get content.
     */
    private List<String> leftTimeList = new ArrayList<>();
    /**
     * Each map carries a "time" key plus optional "content0" to "content2" entries. Each entry is
     * itself a map with "value", "templateId" and "dataId".
     */
    private List<Map<String, Object>> rightContentList; //根据时间匹配出来的内容
    private LayoutInflater inflater;

    /**
     * Column count: 1, 2 or 3 choose a layout in initView. Any other value leaves all three
     * columns visible and blank.
     */
    private int comparaNum = 0;

    /**
     * mItemQueues collects the rows built in the current pass. mLastItemQueues holds the rows of
     * the previous pass, waiting to be reused.
     */
    private LinkedBlockingDeque<View> mItemQueues;
    private LinkedBlockingDeque<View> mLastItemQueues;

    /**
     * Queues and inflater are created before initView, and the labels are filled before initView,
     * because initView iterates them and getItemView may inflate rows.
     */
    public ComparaView(Context context, List<Map<String, Object>> list, int rightContentNum) {
        super(context);
        mItemQueues = new LinkedBlockingDeque<>();
        mLastItemQueues = new LinkedBlockingDeque<>();
        inflater = LayoutInflater.from(context);
        this.context = context;
        rightContentList = list;
        comparaNum = rightContentNum;
        this.setOrientation(VERTICAL);
        initLeftList();
        initView();
    }

    /**
     * 刷新数据
     * @param list
     * @param rightContentNum
     */
    public void refreshData(List<Map<String, Object>> list, int rightContentNum) {
        rightContentList = list;
        comparaNum = rightContentNum;
        mLastItemQueues = mItemQueues;
        mItemQueues = null;
        initView();
    }

    /**
     * These constructors only call super. They do not fill the hour labels or set up the inflater
     * and queues.
     */
    public ComparaView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ComparaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Zero-pads single-digit hours: i=5 gives "05:00", i=13 gives "13:00", for 24 labels in total.
     */
    private void initLeftList() {
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                leftTimeList.add("0" + i + ":" + "00");
            } else {
                leftTimeList.add(i + ":" + "00");
            }
        }
    }

    /**
     * removeAllViews runs first so that reused rows are detached before they are added again. Each
     * row's three cells are then cleared of text, click listener and background because a recycled
     * row keeps its previous binding.
     */
    private void initView() {
        removeAllViews();
        for (String time : leftTimeList) {
            View view = getItemView();
            TextView timeView = view.findViewById(R.id.compara_item_time_tv);
            TextView contentView1 = view.findViewById(R.id.compara_item_content1_tv);
            TextView contentView2 = view.findViewById(R.id.compara_item_content2_tv);
            TextView contentView3 = view.findViewById(R.id.compara_item_content3_tv);
            contentView1.setText("");
            contentView1.setOnClickListener(null);
            contentView1.setBackgroundColor(ResourceUtils.getColor(context, R.color.transparent));
            contentView2.setText("");
            contentView2.setOnClickListener(null);
            contentView2.setBackgroundColor(ResourceUtils.getColor(context, R.color.transparent));
            contentView3.setText("");
            contentView3.setOnClickListener(null);
            contentView3.setBackgroundColor(ResourceUtils.getColor(context, R.color.transparent));

            View line1 = view.findViewById(R.id.compara_item_line);
            View line2 = view.findViewById(R.id.compara_item_line1);
            // Restores visibility, since a reused row may have had columns or dividers hidden by
            // an earlier pass with one or two columns.
            contentView2.setVisibility(VISIBLE);
            contentView3.setVisibility(VISIBLE);
            line1.setVisibility(VISIBLE);
            line2.setVisibility(VISIBLE);

            timeView.setText(time);
            Map<String, Object> map = getContentByTime(time);
            // Single-column layout hides columns 2 and 3 and both dividers. Cell 1 is filled and
            // highlighted only when content0 exists with a non-empty value; otherwise it stays
            // transparent.
            if (comparaNum == 1) {
                contentView2.setVisibility(GONE);
                contentView3.setVisibility(GONE);
                line1.setVisibility(GONE);
                line2.setVisibility(GONE);
                int color;
                if (map == null || map.get("content0") == null) {
                    color = ResourceUtils.getColor(context, R.color.transparent);
                } else {
                    Map<String, Object> map1 = (Map<String, Object>) map.get("content0");
                    if(TextUtils.isEmpty((CharSequence) map1.get("value"))) {
                        color = ResourceUtils.getColor(context, R.color.transparent);
                    } else {
                        contentView1.setText((CharSequence) map1.get("value"));
                        contentView1.setOnClickListener(new TemplateClickListener((String) map1.get("templateId"), (String) map1.get("dataId")));
                        color = ResourceUtils.getColor(context, R.color.C10_60);
                    }
                }
                contentView1.setBackgroundColor(color);
            } else if (comparaNum == 2) {
                contentView3.setVisibility(GONE);
                line2.setVisibility(GONE);
                int color;
                if (map == null) {
                    contentView1.setBackgroundColor(ResourceUtils.getColor(context, R.color.transparent));
                    color = ResourceUtils.getColor(context, R.color.transparent);
                } else {
                    if(map.get("content0") == null) {
                        color = ResourceUtils.getColor(context, R.color.transparent);
                    } else {
                        Map<String, Object> map1 = (Map<String, Object>) map.get("content0");
                        contentView1.setText((CharSequence) map1.get("value"));
                        contentView1.setOnClickListener(new TemplateClickListener((String) map1.get("templateId"), (String) map1.get("dataId")));
                        color = ResourceUtils.getColor(context, R.color.C10_60);
                    }
                    contentView1.setBackgroundColor(color);
                    if(map.get("content1") == null) {
                        color = ResourceUtils.getColor(context, R.color.transparent);
                    } else {
                        Map<String, Object> map1 = (Map<String, Object>) map.get("content1");
                        contentView2.setText((CharSequence) map1.get("value"));
                        contentView2.setOnClickListener(new TemplateClickListener((String) map1.get("templateId"), (String) map1.get("dataId")));
                        color = ResourceUtils.getColor(context, R.color.C10_60);
                    }
                }
                contentView2.setBackgroundColor(color);
            } else if (comparaNum == 3) {
                int color;
                if (map == null) {
                    contentView1.setBackgroundColor(ResourceUtils.getColor(context, R.color.transparent));
                    contentView2.setBackgroundColor(ResourceUtils.getColor(context, R.color.transparent));
                    color = ResourceUtils.getColor(context, R.color.transparent);
                } else {
                    if(map.get("content0") == null) {
                        color = ResourceUtils.getColor(context, R.color.transparent);
                    } else {
                        Map<String, Object> map1 = (Map<String, Object>) map.get("content0");
                        contentView1.setText((CharSequence) map1.get("value"));
                        contentView1.setOnClickListener(new TemplateClickListener((String) map1.get("templateId"), (String) map1.get("dataId")));
                        color = ResourceUtils.getColor(context, R.color.C10_60);
                    }
                    contentView1.setBackgroundColor(color);

                    if(map.get("content1") == null) {
                        color = ResourceUtils.getColor(context, R.color.transparent);
                    } else {
                        Map<String, Object> map1 = (Map<String, Object>) map.get("content1");
                        contentView2.setText((CharSequence) map1.get("value"));
                        contentView2.setOnClickListener(new TemplateClickListener((String) map1.get("templateId"), (String) map1.get("dataId")));
                        color = ResourceUtils.getColor(context, R.color.C10_60);
                    }
                    contentView2.setBackgroundColor(color);
                    if(map.get("content2") == null) {
                        color = ResourceUtils.getColor(context, R.color.transparent);
                    } else {
                        Map<String, Object> map1 = (Map<String, Object>) map.get("content2");
                        contentView3.setText((CharSequence) map1.get("value"));
                        contentView3.setOnClickListener(new TemplateClickListener((String) map1.get("templateId"), (String) map1.get("dataId")));
                        color = ResourceUtils.getColor(context, R.color.C10_60);
                    }
                }
                contentView3.setBackgroundColor(color);
            }

            // Long-click listeners are attached to all three cells regardless of the column count.
            // Empty cells do nothing on long click.
            contentView1.setOnLongClickListener(new CopyOnLongClickListener());
            contentView2.setOnLongClickListener(new CopyOnLongClickListener());
            contentView3.setOnLongClickListener(new CopyOnLongClickListener());
            // Each row is full width and a fixed 30dp tall.
            this.addView(view, new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(30.0F)));
        }

    }

    /**
     * Queues are created lazily because refreshData sets mItemQueues to null. On the first pass
     * the reuse queue is empty, so 24 rows are inflated. After a refresh, each call polls one old
     * row, detaches it if it still has a parent, and offers it to the new queue, so the next
     * refresh can reuse it.
     */
    private View getItemView() {
        if(mItemQueues == null) {
            mItemQueues = new LinkedBlockingDeque<>();
        }
        if(mLastItemQueues == null){
            mLastItemQueues = new LinkedBlockingDeque<>();
        }

        // 优先复用上次的条目视图
        View view = mLastItemQueues.poll();
        if(view != null) {
            if(view.getParent() != null){
                ((ViewGroup)view.getParent()).removeView(view);
            }
        }else{
            view = inflater.inflate(R.layout.compara_item_view, null);
        }
        mItemQueues.offer(view);
        return view;
    }

    /**
     * Returns the first map whose "time", read through StrUtils.asString, equals the label. Later
     * maps with the same time are never shown. Returns null when the list is null or empty or when
     * no map matches.
     */
    private Map<String, Object> getContentByTime(String time) {
        if (rightContentList != null && rightContentList.size() > 0) {
            for (Map<String, Object> map : rightContentList) {
                String str = StrUtils.asString(map.get("time"));
                if (str.equals(time)) {
                    return map;
                }
            }
        }
        return null;
    }

    /**
     * Opens BusinessModelActivity in EDIT mode for the template and data ids captured when the
     * cell was bound.
     */
    class TemplateClickListener implements OnClickListener {

        private String templateId;
        private String dataId;

        public TemplateClickListener(String templateId, String dataId) {
            this.templateId = templateId;
            this.dataId = dataId;
        }

        @Override
        public void onClick(View v) {
            ModelActIntent intent = new ModelActIntent.Builder().setTemplateId(templateId).setDataId(dataId)
                    .setModelType(ModelType.EDIT).build();
            BusinessModelActivity.start(context, intent);
        }
    }

    /**
     * Shows the cell's full text in FullFieldDialog when it is non-empty. Returning false reports
     * the long click as not consumed.
     */
    class CopyOnLongClickListener implements OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                if (!TextUtils.isEmpty(tv.getText())) {
                    FullFieldDialog.show(context, tv.getText().toString());
                }
            }
            return false;
        }
    }
}
