/*
 * A guide view that welcomes the user with the given project name. It has no input, so its check
 * and submit data are null.
 */
package com.sylarel.enplus.ui.main.customview;

import android.content.Context;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.BaseCommonView;
import com.sylarel.enplus.ui.model.bean.CheckInfo;

public class ProjectGuideView extends BaseCommonView{

    private TextView guideText;

    public ProjectGuideView(Context context, String projectName) {
        super(context);
        // guideText is assigned in inflateView, so this line relies on the base constructor having
        // called inflateView before returning.
        guideText.setText("欢迎您! 体验“" + projectName + "”");
    }

    @Override
    public int getResId() {
        return R.layout.project_guide_dialog_view;
    }

    @Override
    public void inflateView() {
        guideText = (TextView) view.findViewById(R.id.project_guide_view_text);
    }

    @Override
    public CheckInfo checkViewData() {
        return null;
    }

    @Override
    public Object getSubmitData() {
        return null;
    }
}
