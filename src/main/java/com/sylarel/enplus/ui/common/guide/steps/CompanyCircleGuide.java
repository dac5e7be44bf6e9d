/*
 * Supplies one guide step to GuideView: it inflates view_guide_company_circle and reports a fixed
 * type 4, size 16 and zero X and Y offsets.
 */
package com.sylarel.enplus.ui.common.guide.steps;

import android.view.LayoutInflater;
import android.view.View;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.guide.GuideView;

/**
 * 企业圈
 */
public class CompanyCircleGuide implements GuideView {
    @Override
    public View createView(LayoutInflater inflater) {
        // Because the root is null, the layout root's layout_ attributes are not applied; each
        // call gives a new view.
        View view = inflater.inflate(R.layout.view_guide_company_circle, null);
        return view;
    }

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public int getSize() {
        return 16;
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
