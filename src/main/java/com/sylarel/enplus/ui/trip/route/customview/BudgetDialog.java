/*
 * Shows a bottom-anchored, nearly full-height list of budget entries and reports the entry the
 * user taps to a SelectListener. The constructor stores a table-like map. onCreate flattens that
 * map through buildItems into one map per row, hands the list to BudgetAdapter, and dismisses the
 * dialog after any tap or a click on the icon. Which callback fires depends on setMultiSelect.
 * setListener must be called before an item is tapped.
 */
package com.sylarel.enplus.ui.trip.route.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.trip.route.adapter.BudgetAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预算及预算编号选择
 */
public class BudgetDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    private int index;
    /**
     * Decides in onItemClick whether onMultiSelect or onSingleSelect fires; defaults to false.
     */
    private boolean multiSelect;//是否是多选
    private LayoutInflater inflater;
    private LinearLayout.LayoutParams layoutParams;

    private String title;//预算编号标题、预算标题
    ImageView iconView;
    ListView listView;
    TextView titleView;
    private BudgetAdapter adapter;
    private Map<String, List<Map<String, String>>> data;
    /**
     * Holds one flat map per row, with keys name, price and id, in row order, so a list position
     * indexes this list directly.
     */
    private List<Map<String, String>> items;
    private Context context;

    public interface SelectListener {
        public void onSingleSelect(Map<String, String> item);

        public void onMultiSelect(Map<String, String> item);
    }

    public SelectListener listener;

    public BudgetDialog(@NonNull Context context, int index, Map<String, List<Map<String, String>>> data, String title) {
        super(context, R.style.BaseDialog);
        inflater = LayoutInflater.from(context);
        this.index = index;
        this.data = data;
        this.context = context;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = inflater.inflate(R.layout.activity_budget_layout, null);
        listView = view.findViewById(R.id.activity_budget_listview);
        iconView = view.findViewById(R.id.activity_budget_icon);
        titleView = view.findViewById(R.id.activity_budget_title);

        // Leaves a 60dp gap above the dialog. For example, on a 1920px-high screen where
        // dpToPx(60) gives 180, the height is 1740px.
        int height = ScreenUtils.getScreenHeight() - ScreenUtils.dpToPx(60.0F);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        window.setContentView(R.layout.activity_budget_layout);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = height;
        window.setAttributes(lp);
        titleView.setText(title);

        // Must run before the adapter is created, because the adapter receives this list.
        buildItems();
        adapter = new BudgetAdapter(getContext(), items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        iconView.setOnClickListener(this);
        setContentView(view);
    }

    /**
     * When data is non-null it must hold both a "cols" and a "rows" list. For each row, the values
     * of every column field except "amount" are joined with "/" in column order, and amount
     * becomes price. For example, fields code, title, amount and row {code: B1, title: Hotel,
     * amount: 300, id: 7} give {name: B1/Hotel, price: 300, id: 7}. Null data leaves items empty.
     */
    private void buildItems() {
        items = new ArrayList<>();
        if (data != null) {
            List<Map<String, String>> cols = data.get("cols");
            List<Map<String, String>> rows = data.get("rows");
            for (Map<String, String> item : rows) {
                StringBuilder sb = new StringBuilder();
                Map<String, String> builder = new HashMap<>();
                for (int i = 0; i < cols.size(); i++) {

                    String key = cols.get(i).get("field");
                    if (!"amount".equals(key)) {
                        sb.append(item.get(key)).append("/");
                    }

                }

                // 去掉末尾的分隔符
                if (sb.length() > 0) {
                    // Reached only when at least one non-amount column exists; otherwise the item
                    // gets no name key at all.
                    builder.put("name", sb.toString().substring(0, sb.toString().length() - 1));
                }
                builder.put("price", StrUtils.asString(item.get("amount")));
                builder.put("id", StrUtils.asString(item.get("id")));
                items.add(builder);
            }
        }
    }

    @OnClick({R.id.activity_budget_icon})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_budget_icon:
                dismiss();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Relies on the adapter showing items one-to-one and in the same order.
        Map<String, String> selectItem = items.get(position);
        if (multiSelect) {
            listener.onMultiSelect(selectItem);
        } else {
            listener.onSingleSelect(selectItem);
        }
        // Dismisses after either callback, so each opening yields at most one selection, even in
        // multi-select mode.
        dismiss();
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }
}
