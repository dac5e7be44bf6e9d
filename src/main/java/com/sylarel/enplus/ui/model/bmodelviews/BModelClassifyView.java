/*
 * Shows a category title above a block of field views and hides that title when none of its fields
 * is visible. bindData hands in a map from field id to visibility. ClassifyVisibleEvent messages
 * from RxBus for ids in that map update the entry in place and recompute the title's visibility.
 * The RxBus subscription is opened in the constructor and tied to window attachment.
 */
package com.sylarel.enplus.ui.model.bmodelviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.ClassifyVisibleEvent;
import com.sylarel.enplus.ui.model.bean.BModelClassifyBean;

import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 分类view
 * 起到一个分类的作用
 */
public class BModelClassifyView extends LinearLayout {
    // 该view所绑定的bean
    private BModelClassifyBean classifyBean;
    // 该view所绑分类名称
    private TextView nameText;
    // 分类主体
    private View classifyLayout;
    // 分类字段布局
    private LinearLayout rootLayout;
    // 字段可见性事件的订阅
    private Subscription subscription;

    /**
     * Keyed by field id; the map from bindData is stored by reference, so event updates also
     * change the caller's map.
     */
    private Map<String, Boolean> fieldVisibility; // 该分类内字段的可见属性

    public BModelClassifyView(Context context) {
        super(context);
        ResourceUtils.init(this, null, 0);
        // Inflated without a parent, so the layout is not added to this LinearLayout here; it only
        // reaches the screen if a caller attaches what getClassifyLayout returns.
        classifyLayout = LayoutInflater.from(context).inflate(R.layout.view_basic_data_layout, null);
        nameText = classifyLayout.findViewById(R.id.tv_category);
        rootLayout = classifyLayout.findViewById(R.id.layout_field_root);
        // Subscribes in the constructor; it is released when the classify layout or this view is
        // detached from the window, and renewed when the classify layout is attached again.
        subscribeVisibilityEvents();
        classifyLayout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Subscribes again only if there is no live subscription, so the same events never
                // get a second handler.
                if (null == subscription || subscription.isUnsubscribed()) {
                    subscribeVisibilityEvents();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (null != subscription && !subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
            }
        });
    }

    private void subscribeVisibilityEvents() {
        subscription = RxBus.getInstance().toObservable(ClassifyVisibleEvent.class)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onClassifyVisible((ClassifyVisibleEvent) o);
                    }

                    public void onClassifyVisible(ClassifyVisibleEvent event) {
                        // Events that arrive before bindData, or for field ids outside this
                        // category, are ignored.
                        if (null != event && null != fieldVisibility && fieldVisibility.containsKey(event.getFieldId())) {
                            fieldVisibility.put(event.getFieldId(), event.isVisible());
                            updateVisibility();
                        }
                    }
                });
    }

    private void updateVisibility() {
        // An empty map leaves the title as it is. Example: with {a:false, b:false}, an event (b,
        // true) shows the title; a later (b, false) makes every value false and hides the title
        // with GONE.
        if (fieldVisibility.size() > 0) {
            int visibililty = View.GONE;
            for (Map.Entry entry : fieldVisibility.entrySet()) {
                // One visible field is enough, so the loop stops at the first true value.
                boolean isVisible = (boolean) entry.getValue();
                if (isVisible) {
                    visibililty = View.VISIBLE;
                    break;
                }
            }
            nameText.setVisibility(visibililty);
        }
    }

    /**
     * Must run before events can have any effect, since the map it sets is what the event handler
     * checks.
     */
    public void bindData(BModelClassifyBean classifyBean, Map<String, Boolean> fieldVisibility) {
        this.classifyBean = classifyBean;
        this.fieldVisibility = fieldVisibility;
        if (null != classifyBean) {
            nameText.setText(classifyBean.getName());
        }
    }


    public View getClassifyLayout() {
        return classifyLayout;
    }

    public LinearLayout getClassifyRootView() {
        return rootLayout;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != subscription && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
