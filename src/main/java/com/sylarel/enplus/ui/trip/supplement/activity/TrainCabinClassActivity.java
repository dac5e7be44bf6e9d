/*
 * Shows a RecyclerView list of choices and returns the picked code to the caller as an activity
 * result. Callers start it for a result from a fragment or an activity. The activity path adds a
 * create-time extra, which switches the title and the adapter into create-time mode. The adapter
 * reports a pick through CabinClassSelectListener, and the activity then returns RESULT_OK with
 * the code and finishes.
 */
package com.sylarel.enplus.ui.trip.supplement.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.trip.supplement.adapter.TrainCabinClassAdapter;

public class TrainCabinClassActivity extends BaseActivity
        implements TrainCabinClassAdapter.CabinClassSelectListener {

    @BindView(R.id.train_cabin_rv)
    RecyclerView mTrainCabinRv;

    private TrainCabinClassAdapter adapter;
    private boolean showCreateTime = false;

    public static final String EXTRA_CABIN_CLASS = "extra_cabin_class";
    public static final String EXTRA_CREATE_TIME = "create_time";

    /**
     * Puts no extras, so initView finds no create-time key and the screen opens in seat-class
     * mode. The result is delivered to the fragment's onActivityResult.
     */
    public static void startFromFragment(Fragment fragment, int requestCode) {
        Context context = fragment.getContext();
        Intent intent = new Intent(context, TrainCabinClassActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startFromActivity(Activity activity, int requestCode,
                                         String createTime) {
        Intent intent = new Intent(activity, TrainCabinClassActivity.class);
        // Any non-null createTime, even an empty string, turns on create-time mode in initView.
        intent.putExtra(EXTRA_CREATE_TIME, createTime);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_train_cabin_class);
    }

    @Override
    public void initView() {
        if (getIntent() != null) {
            // The key is read both ways because getBooleanExtra returns its default false when the
            // stored value is a String, and a String is what startFromActivity puts.
            showCreateTime = getIntent().getBooleanExtra(EXTRA_CREATE_TIME, false)
                    || getIntent().getStringExtra(EXTRA_CREATE_TIME) != null;
        }
        if (showCreateTime) {
            titlebar.setMainTitle("选择创建时间");
        } else {
            titlebar.setMainTitle("乘坐席别");
        }
        adapter = new TrainCabinClassAdapter(this, mTrainCabinRv, showCreateTime);
        adapter.setOnCabinClassSelectListener(this);
        mTrainCabinRv.setLayoutManager(new LinearLayoutManager(this));
        mTrainCabinRv.setAdapter(adapter);
    }

    @Override
    public void onCabinClassSelected(String cabinCode) {
        Intent data = new Intent();
        data.putExtra(EXTRA_CABIN_CLASS, cabinCode);
        setResult(RESULT_OK, data);
        finish();
    }
}
