/*
 * Lets the user tick several options for a RemindBean and hands a list back to the caller. start
 * launches it for a result with the bean as a serializable extra, and every later step branches on
 * that bean's task type. Type 1 offers three travel resource kinds; any other type offers the
 * seven weekdays. Each option starts ticked from the bean's current values. The confirm button
 * finishes with RESULT_OK and a parcelable list extra.
 */
package com.sylarel.enplus.ui.more.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.activity.BaseScreenActivity;
import com.sylarel.enplus.ui.more.adapter.MultiSelectAdapter;
import com.sylarel.enplus.ui.more.bean.MultiSelectBean;
import com.sylarel.enplus.ui.more.bean.RemindBean;

import java.util.ArrayList;

/**
 * 多选活动
 */
public class MultiSelectedActivity extends BaseScreenActivity {

    @BindView(R.id.title_back_iv)
    ImageView backImg;
    @BindView(R.id.title_sure_iv)
    ImageView rightImg;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.multi_select_rv)
    RecyclerView multiSelectRv;

    private MultiSelectAdapter adapter;
    private RemindBean remindBean;

    /**
     * One MultiSelectBean per option in display order: ids 0 to 2 for resource kinds, or 0 to 6
     * for Monday to Sunday. initData fills it and builds the adapter from it.
     */
    private ArrayList<MultiSelectBean> selectedItems = new ArrayList<>();

    /**
     * 启动界面
     * @param activity
     * @param remindBean
     * @param requestCode
     */
    public static void start(Activity activity , RemindBean remindBean , int requestCode){
        Intent intent = new Intent(activity , MultiSelectedActivity.class);
        intent.putExtra("extra_remind_bean" , remindBean);
        activity.startActivityForResult(intent , requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bean must be present in the intent, since initView and initData dereference it
        // without a null check.
        remindBean = (RemindBean) getIntent().getSerializableExtra("extra_remind_bean");
        setContentViewId(R.layout.activity_multi_select);
    }

    @Override
    public void initView() {
        titlebar.setDefaultBackIcon();
        // Only task type 1 selects the resource-type mode; every other value falls into the
        // repeat-cycle mode.
        if( 1 == remindBean.getTaskType()){
            titleTv.setText("资源类型");
        }else {
            titleTv.setText("重复周期");
        }
        rightImg.setImageResource(R.mipmap.a00_01_yc_qd);
        rightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<MultiSelectBean> selectedItems = adapter.getSelectedItems();
                // An empty choice is refused only in resource-type mode; in repeat-cycle mode the
                // user may confirm with no weekday ticked.
                if( null == selectedItems || selectedItems.isEmpty()){
                    if(1 == remindBean.getTaskType()){
                        showToast("请选择资源类型");
                        return;
                    }
                }
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("extra_selected_bean" , MultiSelectedActivity.this.selectedItems);
                setResult(RESULT_OK , intent);
                finish();
            }
        });

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        if(1 == remindBean.getTaskType()){
            //需要初始化资源类型
            //travelType:[机票,酒店,用车]
            selectedItems.add(new MultiSelectBean(0 , "机票" , remindBean.getTravelType().contains("0")));
            selectedItems.add(new MultiSelectBean(1 , "酒店" , remindBean.getTravelType().contains("1")));
            selectedItems.add(new MultiSelectBean(2 , "用车" , remindBean.getTravelType().contains("2")));
        }else {
            //需要初始化重复周期
            selectedItems.add(new MultiSelectBean(0 , "每周一" ,1 == remindBean.getMon()));
            selectedItems.add(new MultiSelectBean(1 , "每周二" , 1 == remindBean.getTue()));
            selectedItems.add(new MultiSelectBean(2 , "每周三" , 1 == remindBean.getWed()));
            selectedItems.add(new MultiSelectBean(3 , "每周四" , 1 == remindBean.getThu()));
            selectedItems.add(new MultiSelectBean(4 , "每周五" , 1 == remindBean.getFri()));
            selectedItems.add(new MultiSelectBean(5 , "每周六" , 1 == remindBean.getSat()));
            selectedItems.add(new MultiSelectBean(6 , "每周日" , 1 == remindBean.getSun()));
        }
        adapter = new MultiSelectAdapter(this , selectedItems);
        multiSelectRv.setLayoutManager(new LinearLayoutManager(this));
        multiSelectRv.setAdapter(adapter);
    }
}
