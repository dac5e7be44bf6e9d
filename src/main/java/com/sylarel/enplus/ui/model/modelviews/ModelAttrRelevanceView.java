/*
 * Shows one attribute text as a tappable label and opens SignRecordDetailActivity with that same
 * text when it is tapped. Only the constructor that takes the text stores the context and inflates
 * the label. The AttributeSet constructor leaves the view empty.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.ui.attendance.activity.SignRecordDetailActivity;

/**
 * 属性系统  关联属性id
 */
public class ModelAttrRelevanceView extends LinearLayout implements View.OnClickListener {

    /**
     * Defaults to "" so the label and the started screen get an empty string rather than null if
     * no text is given.
     */
    private String attrText = "" ;
    private Context context ;

    public ModelAttrRelevanceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ResourceUtils.applyAttributes(this,attrs,0);
    }

    public ModelAttrRelevanceView(Context context,String attrText) {
        super(context);
        this.attrText = attrText;
        this.context = context;
        ResourceUtils.applyAttributes(this,null,0);
        initViews();
    }

    private void initViews() {
        // Inflated with a null root, so the layout's own root parameters are dropped and addView
        // applies LinearLayout defaults.
        View view = LayoutInflater.from(context).inflate(R.layout.model_attr_relevance_view,null);
        TextView textView = view.findViewById(R.id.model_attrid_tv);
        textView.setText(attrText);
        textView.setOnClickListener(this);
        addView(view);

    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.model_attrid_tv: // 点击文字
                SignRecordDetailActivity.start(context,attrText);
                break;
        }
    }
}
