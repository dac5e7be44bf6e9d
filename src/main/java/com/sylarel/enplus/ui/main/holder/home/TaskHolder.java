/*
 * Binds a task node: a letter avatar built from the user logo and creator name, a foldable
 * message, status text coloured according to that same text, and a delegate marker for pending
 * tasks. A tap goes to openTask, which is static so other code can call it. openTask first hands
 * the task's tenant id to the top activity, then picks a detail screen from the business type.
 */
package com.sylarel.enplus.ui.main.holder.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.bill.activity.BillActivity;
import com.sylarel.enplus.ui.common.customview.FoldTextView;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.ui.main.bean.HomeNodeBean;
import com.sylarel.enplus.ui.main.bean.TaskBean;
import com.sylarel.enplus.ui.main.holder.home.base.HomeItemHolder;
import com.sylarel.enplus.ui.model.activity.BaseDataModelActivity;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.trip.car_rental.activity.CarOrderDetailActivity;

/**
 * 任务Holder
 */
public class TaskHolder extends HomeItemHolder {

    private RelativeLayout rootLayout;
    private ImageView avatarIv;
    private TextView titleTv;
    private FoldTextView contentTv;
    private TextView dateTv;
    private ImageView delegateIv;

    public TaskHolder(ViewGroup parent, int resId) {
        super(parent, resId);
        rootLayout = findView(R.id.root_rl);
        avatarIv = findView(R.id.avatar_iv);
        titleTv = findView(R.id.title_tv);
        contentTv = findView(R.id.content_tv);
        dateTv = findView(R.id.date_tv);
        delegateIv = findView(R.id.delegate_iv);
    }

    @Override
    public void bind(HomeNodeBean taskNode, int position) {
        super.bind(taskNode, position);
        final TaskBean task = castTo(taskNode.getData());
        if (task != null) {
            ImageLoader.loadLetterAvatar(getInstance(), task.getUserLogo(), task.getCreateName(), avatarIv);
            titleTv.setText(task.getCreateName());
            contentTv.setOriginalText(task.getMessage());

            // Here the colour comes from the status text itself, not from a numeric status code.
            int stateColor = StateColorMapper.getStateColor(task.getStatusTxt());
            dateTv.setTextColor(ResourceUtils.getColor(getInstance(), stateColor));
            dateTv.setText(task.getStatusTxt());
            // The delegate icon appears only for pending tasks; otherwise it is GONE, so it takes
            // no space.
            delegateIv.setVisibility(task.isPendTask() ? View.VISIBLE : View.GONE);
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openTask(getInstance(), task);
                }
            });
        }
    }

    /**
     * Opens the item by its business type: 0 bill, 1 base data, 2 business record, 3 car order.
     */
    public static void openTask(Context from, TaskBean task) {
        String businessType = task.getBusinessType();
        // This runs before any screen starts and expects both a top activity and a non-null
        // business type.
        ActivityStack.getInstance().getTopActivity().setNextTenantId(task.getTenantId());
        Context context;
        // "0" skips the else block entirely and reaches the bill detail call at the end with from
        // as its context.
        if (businessType.equals("0")) { // 单据

            context = from;
        } else {

            if (businessType.equals("1")) { // 基础单据

                // Types "1" and "2" build the same detail intent from the business key and form
                // id; they differ only in which activity starts.
                ModelActIntent intent = new ModelActIntent.Builder()
                        .setDataId(task.getBusinessKey())
                        .setTemplateId(task.getFormId())
                        .setModelType(ModelType.DETAIL)
                        .build();
                BaseDataModelActivity.start(from, intent);

            } else if (businessType.equals("2")) { // 业务应用

                ModelActIntent intent = new ModelActIntent.Builder()
                        .setDataId(task.getBusinessKey())
                        .setTemplateId(task.getFormId())
                        .setModelType(ModelType.DETAIL)
                        .build();
                BusinessModelActivity.start(from, intent);

            } else if (businessType.equals("3")) { // 用车

                // The car order screen is opened by bar code and parent id instead of by task id.
                CarOrderDetailActivity.start(from, task.getBarCode(), task.getpId());

            } else {
                // Any unrecognised type also opens bill detail, just as "0" does.
                context = from;
                BillActivity.startDetail(context, task.getId(), task.getpId());
            }
            // This return keeps types "1" to "3" from also opening bill detail below. It also
            // means context is assigned on every path that reaches the final line.
            return;
        }

        BillActivity.startDetail(context, task.getId(), task.getpId());
    }
}
