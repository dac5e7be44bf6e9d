/*
 * Shows a fixed list of comparison operators suited to one field type and hands the chosen
 * operator's code back to the screen that opened it. start launches the screen for a result and
 * passes the field type as an extra. getData reads that type back, picks one of the three code
 * arrays, and builds one item per code, with its display name looked up in DictManager. The base
 * list renders these items. A tap returns the item's code with RESULT_OK and closes the screen.
 */
package com.sylarel.enplus.ui.theme.activity;

import android.app.Activity;
import android.content.Intent;

import com.sylarel.enplus.tools.DictManager;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.theme.viewholder.OperationalTextViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 条件选择: the comparison operators a filter condition of a field type can use; the chosen
 * operator's code goes back under "extra_ids".
 */
public class OperationalActivity extends BaseListActivity<DictManager.OperationalItem> {

    /** Text fields. */
    private static final String[] TEXT_OPERATORS = {"1", "2", "3", "4", "13", "14"};
    /** Number, amount and date fields. */
    private static final String[] RANGE_OPERATORS = {"1", "2", "5", "6", "7", "8", "13", "14"};
    /** Any other field (choices, people, ...). */
    private static final String[] OTHER_OPERATORS = {"1", "2", "13", "14"};

    /**
     * @param fieldType the field's type code: "1" text, "2"/"3"/"4" number and dates
     */
    public static void start(Activity activity, String fieldType, int requestCode) {
        Intent intent = new Intent(activity, OperationalActivity.class);
        // The key must match the one getData reads back; with a different key the lookup yields
        // null and the screen falls back to OTHER_OPERATORS.
        intent.putExtra("extra_field_type", fieldType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initView() {
        super.initView();
        // A fixed local list: no search, no paging.
        hideSearch();
        closeRefreshMore();
        // Base setup runs first, so titlebar and the list exist before search and refresh are
        // turned off.
        titlebar.setMainTitle("选择条件");
    }

    @Override
    protected void getData() {
        String fieldType = getIntent().getStringExtra("extra_field_type");
        String[] codes;
        // The constant-first equals is null-safe. A missing extra reaches the final else: for
        // example, null gives the four OTHER_OPERATORS codes, and "3" gives the eight
        // RANGE_OPERATORS codes.
        if ("1".equals(fieldType)) {
            codes = TEXT_OPERATORS;
        } else if ("2".equals(fieldType) || "3".equals(fieldType) || "4".equals(fieldType)) {
            codes = RANGE_OPERATORS;
        } else {
            codes = OTHER_OPERATORS;
        }
        List<DictManager.OperationalItem> items = new ArrayList<>();
        // Rows appear in the array's order; each name comes from DictManager by code, so the same
        // code always shows the same label.
        for (String code : codes) {
            items.add(new DictManager.OperationalItem(code, DictManager.getInstance().getOperatorName(code)));
        }
        processDataAndLayout(items);
    }

    @Override
    protected void onListItemClick(int groupPosition, int childPosition) {
        DictManager.OperationalItem item = getItemData(groupPosition, childPosition);
        // When no item is found at the tapped position, no result is set and the screen stays
        // open.
        if (item != null) {
            Intent intent = new Intent();
            intent.putExtra("extra_ids", item.getId());
            // The result is set before finish so the launching activity receives RESULT_OK and the
            // code in onActivityResult.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int viewType, int layoutPosition) {
        // Every row uses the same holder, whatever viewType or position.
        return OperationalTextViewHolder.class;
    }

    @Override
    protected void refreshItemView(SweepViewHolder holder, int groupPos, int childPos) {
        holder.refreshView(getItemData(groupPos, childPos));
    }

    @Override
    protected void onMoveAction(SlideAction action, int groupPos, int childPos) {
    }
}
