/*
 * List row holder that fills one TextView from a map passed to refreshView. An int code chooses
 * whether a map key or a map value is shown.
 */
package com.sylarel.enplus.ui.common.bug.viewholder;

import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;

import java.util.Map;
import java.util.Set;

public class BugChooseViewHolder extends SweepViewHolder {

    private TextView nameTv;

    @Override
    protected int getResId() {
        return R.layout.item_bug_choose_layout;
    }

    @Override
    protected void inflateView() {
        nameTv = (TextView) view.findViewById(R.id.bug_choose_name);
    }


    @Override
    public void refreshView(Object... obj) {
        // Expects obj[0] to be a Map<String,String> and obj[1] an int; with fewer than two
        // arguments the text stays as it was.
        if ( obj != null && obj.length > 1) {
            Map<String,String> data = (Map<String, String>) obj[0];
            int clickType = (int) obj[1];
            Set<String> set = data.keySet();
            // Every entry writes to the same TextView, so with several entries the text ends as
            // the last one iterated. Code 9991 shows keys, any other code shows values, and null
            // shows as empty.
            for (String key : set){
                if (clickType == 9991){
                    nameTv.setText( key == null ? "" : key);
                }else {
                    nameTv.setText( data.get(key) == null ? "" : data.get(key));
                }

            }

        }
    }


}
