/*
 * Shows a grid of picture resources whose column count and width follow the number of items.
 * onCreate inflates the layout, fills the picture list and then sizes the grid. setupGrid reads
 * the screen width, builds the adapter over the list and takes the column count from the adapter's
 * count, so the list must be filled before setupGrid runs.
 */
package com.sylarel.enplus.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.main.adapter.ImageResourceAdapter;

import java.util.ArrayList;

public class GridViewActivity extends BaseActivity {

    private GridView gridView;
    /**
     * Resource ids handed to the adapter; filled once in fillPictures.
     */
    private ArrayList<Integer> pictures;
    private ImageResourceAdapter adapter;
    /**
     * Divisor for both the grid width and the column width, so one column takes a quarter share of
     * the screen width.
     */
    private int maxColumns = 4;
    private int padding = 20;
    DisplayMetrics displayMetrics;

    /**
     * Opens the grid screen from another activity, with no extras.
     */
    public static void start(BaseActivity baseActivity) {
        Intent intent = new Intent(baseActivity, GridViewActivity.class);
        baseActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_grid_view);
        gridView = (GridView) findViewById(R.id.xmly_gridview);
        fillPictures();
        setupGrid();
    }

    /**
     * Adds eighteen copies of the same placeholder resource, an even count above eight.
     */
    private void fillPictures() {
        pictures = new ArrayList<>();
        pictures.add(R.mipmap.default_no_picture);
        pictures.add(R.mipmap.default_no_picture);
        pictures.add(R.mipmap.default_no_picture);
        pictures.add(R.mipmap.default_no_picture);
        pictures.add(R.mipmap.default_no_picture);
        pictures.add(R.mipmap.default_no_picture);
        pictures.add(R.mipmap.default_no_picture);
        pictures.add(R.mipmap.default_no_picture);
        pictures.add(R.mipmap.default_no_picture);
        pictures.add(R.mipmap.default_no_picture);
        pictures.add(R.mipmap.default_no_picture);
        pictures.add(R.mipmap.default_no_picture);
        pictures.add(R.mipmap.default_no_picture);
        pictures.add(R.mipmap.default_no_picture);
        pictures.add(R.mipmap.default_no_picture);
        pictures.add(R.mipmap.default_no_picture);
        pictures.add(R.mipmap.default_no_picture);
        pictures.add(R.mipmap.default_no_picture);
    }
    
    private void setupGrid(){
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;

        adapter = new ImageResourceAdapter(this, pictures);

        // Up to four items get one column each, five to eight get maxColumns, and above eight the
        // items are split over two rows, rounding up. For example, 18 items give 9 columns and 9
        // items give 5.
        int numColumns = 0;
        if (adapter.getCount() <= 4) {
            numColumns = adapter.getCount();
        } else if (adapter.getCount() > 8) {
            if (adapter.getCount() % 2 == 0) {
                numColumns = adapter.getCount() / 2;
            } else {
                numColumns = adapter.getCount() / 2 + 1;
            }
        } else {
            numColumns = maxColumns;
        }
        gridView.setAdapter(adapter);

        // Multiplying before dividing keeps integer division from truncating the share. On a
        // 1080-pixel screen with 9 columns this gives 930 * 9 / 4 = 2092 pixels, wider than the
        // screen.
        int width = (dm.widthPixels - 150) * numColumns / maxColumns;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(params);
        // Each column is a quarter of the screen width less 300 pixels, 195 on a 1080-pixel
        // screen. NO_STRETCH stops the columns from growing to fill the grid.
        gridView.setColumnWidth((dm.widthPixels - 300) / maxColumns);
        gridView.setStretchMode(GridView.NO_STRETCH);
        if (adapter.getCount() <= 3) {
            gridView.setNumColumns(adapter.getCount());
        } else {
            gridView.setNumColumns(numColumns);
        }
    }

    @Override
    public void initView() {

    }
}
