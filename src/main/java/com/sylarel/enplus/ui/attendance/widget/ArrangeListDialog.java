/*
 * Shows the day's shifts in a list dialog. setShiftInfo turns shift maps into one-line strings in
 * a list the dialog owns, and the adapter created in onCreate reads that same list. Because the
 * adapter exists only once onCreate has run, setShiftInfo works both before and after show(). A
 * call made before show() only fills the list, and the adapter picks up that list when it is
 * created.
 */
package com.sylarel.enplus.ui.attendance.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.attendance.adapter.ArrangeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 全部排班弹框: lists every shift of the day, one row per shift ("名称 09:00-18:00").
 */
public class ArrangeListDialog extends Dialog {

    private final List<String> items = new ArrayList<>();
    private ArrangeAdapter adapter;

    public ArrangeListDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to come before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_arrange_list);
        RecyclerView recyclerView = findViewById(R.id.arrange_dialog_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ArrangeAdapter(getContext(), items);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.arrange_dialog_close_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Each map is one shift with the keys shiftName, workStartTime and workEndTime.
     */
    public void setShiftInfo(List<Map<String, Object>> shiftInfo) {
        // The list is cleared first, so a null argument leaves the dialog with no rows.
        items.clear();
        if (shiftInfo != null) {
            for (Map<String, Object> shift : shiftInfo) {
                if (shift == null) {
                    continue;
                }
                String name = StrUtils.toStr(shift.get("shiftName"));
                String start = StrUtils.toStr(shift.get("workStartTime"));
                String end = StrUtils.toStr(shift.get("workEndTime"));
                // For example, shiftName 早班, workStartTime 09:00 and workEndTime 18:00 give "早班
                // 09:00-18:00". How an absent key reads depends on StrUtils.toStr.
                items.add(name + "  " + start + "-" + end);
            }
        }
        // The adapter is null until onCreate has run; a call before that only updates the list.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
