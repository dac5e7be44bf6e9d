/*
 * Supplies one guide step to GuideView: it inflates view_guide_add_node and reports a fixed type
 * 2, size 48 and zero X and Y offsets.
 */
package com.sylarel.enplus.ui.common.guide.steps;

import android.view.LayoutInflater;
import android.view.View;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.guide.GuideView;

/**
 * 添加节点
 */
public class AddNodeGuide implements GuideView {
    @Override
    public View createView(LayoutInflater inflater) {
        // No parent is passed, so the root's layout_ attributes are not applied; each call builds
        // a fresh view.
        View view = inflater.inflate(R.layout.view_guide_add_node, null);
        return view;
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public int getSize() {
        return 48;
    }

    @Override
    public int getOffsetX() {
        return 0;
    }

    @Override
    public int getOffsetY() {
        return 0;
    }
}
