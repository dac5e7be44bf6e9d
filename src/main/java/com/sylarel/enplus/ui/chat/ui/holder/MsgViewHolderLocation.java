/*
 * Shows the address of a location message and, on tap, opens MessageMapActivity at the coordinates
 * stored in the message's attachment values.
 */
package com.sylarel.enplus.ui.chat.ui.holder;

import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.ui.chat.ui.activity.MessageMapActivity;

/**
 * A location bubble: the address; a tap shows the place on a map.
 */
public class MsgViewHolderLocation extends MsgViewHolderBase {

    private TextView addressLabel;

    @Override
    protected int getContentResId() {
        return R.layout.item_chat_message_location;
    }

    @Override
    protected void inflateContentView() {
        addressLabel = findViewById(R.id.message_item_location_address);
    }

    @Override
    protected void bindContentView() {
        addressLabel.setText(message.getAttachValue("address"));
    }

    @Override
    protected void onItemClick() {
        MessageMapActivity.start(context, NumberUtils.toDouble(message.getAttachValue("longitude")),
                NumberUtils.toDouble(message.getAttachValue("latitude")), message.getAttachValue("address"));
    }
}
