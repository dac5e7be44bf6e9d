package com.sylarel.enplus.ui.model.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sylarel.enplus.tools.ScreenUtils;

/**
 * A small popup with one "删除" entry, shown beside a comment; picking it reports option 0.
 */
public class DeletePopupWindow extends PopupWindow {

    /**
     * Receives the picked option (0, delete).
     */
    public interface DeleteOptionListener {
        void onOptionSelected(int index);
    }

    private DeleteOptionListener listener;
    private final int[] anchorLocation = new int[2];

    public DeletePopupWindow(Context context) {
        TextView deleteView = new TextView(context);
        deleteView.setText("删除");
        deleteView.setTextColor(Color.WHITE);
        deleteView.setTextSize(14);
        deleteView.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC333333);
        background.setCornerRadius(ScreenUtils.dpToPx(4f));
        deleteView.setBackground(background);
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOptionSelected(0);
                }
                dismiss();
            }
        });
        setContentView(deleteView);
        setWidth(ScreenUtils.dpToPx(75f));
        setHeight(ScreenUtils.dpToPx(40f));
        setOutsideTouchable(true);
        setFocusable(true);
        // A transparent background lets outside touches and the back key dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void setListener(DeleteOptionListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the popup above the view, centred on it; a second call while it shows dismisses it.
     */
    public void showAtView(View anchor) {
        if (isShowing()) {
            dismiss();
            return;
        }
        anchor.getLocationOnScreen(anchorLocation);
        showAtLocation(anchor, Gravity.NO_GRAVITY,
                anchorLocation[0] + (anchor.getWidth() - getWidth()) / 2,
                anchorLocation[1] - getHeight());
    }
}
