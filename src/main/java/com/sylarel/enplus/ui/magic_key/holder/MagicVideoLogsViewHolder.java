/*
 * Renders one video upload log row. The upload time comes from the MagicVideoLogBean at items[0].
 * The name shown beside it is the String the caller passes as items[1], not a field of the bean.
 */
package com.sylarel.enplus.ui.magic_key.holder;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.magic_key.bean.MagicVideoLogBean;

/**
 * descriptions : 魔钥视频上传日志
 */
public class MagicVideoLogsViewHolder extends SweepViewHolder {

    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.time_tv)
    TextView timeTv;

    @Override
    protected int getResId() {
        return R.layout.item_magic_video;
    }

    @Override
    protected void inflateView() {
        ButterKnife.bind(this, view);
    }

    @Override
    public void refreshView(Object... items) {
        MagicVideoLogBean bean = (MagicVideoLogBean) items[0];
        // items[1] must be a String or null; any other type throws ClassCastException.
        String name = (String) items[1];
        timeTv.setText(bean.getUpLoadTime());
        nameTv.setText(name);
    }
}
