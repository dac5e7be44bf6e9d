/*
 * Builds a pick-one dialog entirely in code: a centred title row above a list whose rows are the
 * labels of the given entries, with the window four fifths of the screen wide. The constructor and
 * setters only store the title, entries, labelling mode and listener. onCreate turns them into
 * views once, when the dialog is first shown, so a later setModel call does not relabel rows
 * already built. A tap closes the dialog and then passes the listener the entry at the tapped
 * row's index in the same list.
 */
package com.sylarel.enplus.ui.common.customview.dialog.select;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A titled list to pick one entry from: a tap hands the entry to the
 * {@link SingleClickListener} and closes the dialog.
 *
 * @param <T> the entry type; see {@link #setModel(int)} for how an entry is labelled
 */
public class SelectTitleDialog<T> extends Dialog {

    /** Entries are labelled by toString(). */
    public static final int MODEL_TEXT = 0;
    /** Entries are maps, labelled by their "name" value. */
    public static final int MODEL_MAP = 1;

    private final String title;
    private final List<T> items;
    private int model = MODEL_TEXT;
    private SingleClickListener<T> singleClickListener;

    public SelectTitleDialog(Context context, String title, List<T> items) {
        super(context);
        // Window features must be requested before any content is set, so this runs here and not
        // in onCreate after setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.title = title;
        // A null list becomes an empty one, so the dialog shows only its title and onCreate never
        // iterates null.
        this.items = items == null ? new ArrayList<T>() : items;
    }

    /** How entries are labelled: {@link #MODEL_TEXT} or {@link #MODEL_MAP}. */
    public void setModel(int model) {
        // Only read when onCreate builds the labels, so it must be set before the dialog is first
        // shown.
        this.model = model;
    }

    public void setSingleClickListener(SingleClickListener<T> listener) {
        this.singleClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTextColor(Color.parseColor("#FF333333"));
        titleView.setGravity(Gravity.CENTER);
        // Converts 48dp to pixels for the title row height; at a density of 2 that gives 96
        // pixels.
        int height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                context.getResources().getDisplayMetrics()));
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        // Labels are built in item order, so a row's position is also the index of its entry in
        // items.
        List<String> labels = new ArrayList<>();
        for (T item : items) {
            labels.add(labelOf(item));
        }
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes before the listener runs, so a listener that opens another
                // dialog or screen is not covered by this one.
                dismiss();
                if (singleClickListener != null) {
                    singleClickListener.onItemClick(items.get(position), position);
                }
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        // The window is resized after setContentView; 1080 pixels wide gives 1080 * 4 / 5 = 864 in
        // integer arithmetic.
        if (getWindow() != null) {
            getWindow().setLayout(context.getResources().getDisplayMetrics().widthPixels * 4 / 5,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * With MODEL_MAP, a Map entry shows its "name" value, and a missing or null name shows as an
     * empty row. An entry that is not a Map falls back to String.valueOf, as in MODEL_TEXT; a null
     * entry gives "".
     */
    private String labelOf(T item) {
        if (model == MODEL_MAP && item instanceof Map) {
            Object name = ((Map<?, ?>) item).get("name");
            return name == null ? "" : String.valueOf(name);
        }
        return item == null ? "" : String.valueOf(item);
    }

    /** Told the entry tapped. */
    public interface SingleClickListener<T> {

        void onItemClick(T data, int position);
    }
}
