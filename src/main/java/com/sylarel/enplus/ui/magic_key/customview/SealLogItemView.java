/*
 * Renders one seal-use log row. The constructor inflates the row layout and ButterKnife binds its
 * text views; setData then fills in the time, reformatted as MM-dd HH:mm, and the location name.
 */
package com.sylarel.enplus.ui.magic_key.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.magic_key.bean.MagicSealInfo;

public class SealLogItemView extends LinearLayout{

    @BindView(R.id.seal_use_tv)
    TextView sealUseTv;
    @BindView(R.id.seal_address_tv) TextView sealAddressTv;
    @BindView(R.id.seal_time_tv) TextView sealTimeTv;


    public SealLogItemView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.item_seal_log_layout,this);
        // Binding must follow the inflate, because ButterKnife finds the annotated views inside
        // this view.
        ButterKnife.bind(this);
    }

    public void setData(MagicSealInfo sealInfo){
        // A null sealInfo leaves every text view as it was.
        if(sealInfo != null){
            //用印时间
            if(!StrUtils.isEmpty(sealInfo.getSealTime())){
                // An empty seal time skips this line, so a reused row keeps its previous time
                // text.
                sealTimeTv.setText(DateUtils.convertFormat(sealInfo.getSealTime(),"MM-dd HH:mm"));
            }

            sealAddressTv.setText(sealInfo.getSealLocationName());
        }
    }
}
