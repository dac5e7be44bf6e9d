package com.sylarel.enplus.ui.company_circle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.recyclerview.DragSwipeCallback;
import com.sylarel.enplus.ui.company_circle.adapter.SortImageAdapter;

import java.util.ArrayList;

/**
 * 图片排序: the scanned pictures in a grid, reordered by dragging and removed with their delete
 * mark; "完成" returns the new order under "extra_img_paths".
 */
public class SortImgActivity extends BaseActivity {

    private ArrayList<String> imgPaths;

    public static void start(Activity activity, ArrayList<String> imgPaths, int requestCode) {
        Intent intent = new Intent(activity, SortImgActivity.class);
        intent.putStringArrayListExtra("extra_img_paths", imgPaths);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> paths = getIntent().getStringArrayListExtra("extra_img_paths");
        // A copy, so the caller's list changes only when the new order is confirmed.
        imgPaths = paths == null ? new ArrayList<String>() : new ArrayList<>(paths);
        setContentViewId(R.layout.activity_sort_img);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("排序");
        titlebar.setAction1Text("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putStringArrayListExtra("extra_img_paths", imgPaths);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        RecyclerView sortRv = findViewById(R.id.sort_img_rv);
        sortRv.setLayoutManager(new GridLayoutManager(this, 3));
        SortImageAdapter adapter = new SortImageAdapter(this, imgPaths);
        sortRv.setAdapter(adapter);
        new ItemTouchHelper(new DragSwipeCallback(adapter)).attachToRecyclerView(sortRv);
    }
}
