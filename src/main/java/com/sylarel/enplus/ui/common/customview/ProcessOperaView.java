/*
 * Hides the arc menu unless the action flag is set or the bill's workflow model equals "000",
 * which marks the view as free.
 */
package com.sylarel.enplus.ui.common.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sylarel.enplus.ui.common.BaseOperaView;

public class ProcessOperaView extends BaseOperaView {

    public ProcessOperaView(Context context) {
        super(context);
    }

    public ProcessOperaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initOperaAction() {
        if(billinfo.getWfModel().equals("000")){
            // isFree is only set to true here and is never reset to false.
            isFree = true;
        }
        if(!actionFlag &&!isFree) {
            this.arcMenu.setVisibility(View.GONE);
        }
    }
}
