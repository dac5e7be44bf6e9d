/*
 * Shows a list of picture items in a ViewPager, one picture per page, starting at a position the
 * caller passes. The caller's list travels in the intent, and initView reads it back into items,
 * which both the adapter and the title use. Each page's ImageView is built only when the pager
 * asks for it, and sourceOf picks whether the image loads from a local file or from an attachment
 * address. The title shows "page/total" and is refreshed whenever a page is selected.
 */
package com.sylarel.enplus.ui.model.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.FileUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.model.tools.AttachmentUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Views the panoramic (VR) pictures of an attachment field whose fold set is "4", one picture a
 * page, starting at the one tapped. A picture still on the device is shown from its file,
 * otherwise from its attachment address.
 */
public class GoogleVrActivity extends BaseActivity {

    private List<Map<String, String>> items;
    private ViewPager pager;

    public static void start(Activity activity, List<Map<String, String>> items, int position) {
        Intent intent = new Intent(activity, GoogleVrActivity.class);
        // The list is copied into an ArrayList so the extra is Serializable whatever List type the
        // caller passed; the cast only selects the Serializable overload of putExtra.
        intent.putExtra("extra_items", (Serializable) new ArrayList<>(items));
        intent.putExtra("extra_position", position);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_model_vr);
    }

    @Override
    public void initView() {
        // The cast is unchecked, and a missing extra yields null. Null is swapped for an empty
        // list so that getCount and showTitle never need a null check.
        items = (List<Map<String, String>>) getIntent().getSerializableExtra("extra_items");
        if (items == null) {
            items = new ArrayList<>();
        }
        pager = findViewById(R.id.model_vr_pager);
        // The adapter is set before setCurrentItem below, because with no adapter the pager has no
        // pages and the requested position would not take.
        pager.setAdapter(new PicturePagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
        int position = getIntent().getIntExtra("extra_position", 0);
        // An out-of-range position is ignored and the pager stays on page 0; for example, position
        // 5 with 3 items opens the first picture.
        if (position >= 0 && position < items.size()) {
            pager.setCurrentItem(position);
        }
        // This call is needed because onPageSelected does not fire when the pager stays on page 0,
        // and also when the list is empty.
        showTitle(pager.getCurrentItem());
    }

    private void showTitle(int position) {
        // Position 1 of 3 items shows "2/3"; an empty list shows a fixed title instead.
        titlebar.setMainTitle(items.isEmpty() ? "全景图" : (position + 1) + "/" + items.size());
    }

    /** The file on the device if it is there, otherwise the attachment address. */
    private Object sourceOf(Map<String, String> item) {
        String path = item.get("path");
        // The local file is used only when the path is non-empty and the file exists on the
        // device; otherwise the image comes from the attachment address.
        if (!TextUtils.isEmpty(path) && FileUtils.fileExists(path)) {
            return path;
        }
        return AttachmentUtils.getAttachmentUrl(item);
    }

    class PicturePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own ImageView, so this identity test is the match.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(GoogleVrActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The source is chosen each time a page is built, so the file-exists test runs at that
            // moment rather than once at start.
            ImageLoader.loadImage(GoogleVrActivity.this, sourceOf(items.get(position)), imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // This undoes instantiateItem by removing the same ImageView it returned.
            container.removeView((View) object);
        }
    }
}
