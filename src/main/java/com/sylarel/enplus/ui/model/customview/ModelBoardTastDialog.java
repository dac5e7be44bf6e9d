/*
 * Shows a full-width dialog anchored to the bottom of the screen, with a fixed title and a list of
 * Map<String,String> items shown through BoardTaskAdapter. Confirm passes the adapter's selected
 * item to the optional ItemSelectCallback and closes the dialog. Cancel only closes it.
 */
package com.sylarel.enplus.ui.model.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.common.recyclerview.DividerItemDecoration;
import com.sylarel.enplus.ui.model.adapter.BoardTaskAdapter;

import java.util.List;
import java.util.Map;

public class ModelBoardTastDialog extends Dialog {
    @BindView(R.id.room_num_dialog_title_tv)
    TextView titleTv;
    @BindView(R.id.room_num_dialog_content_rv)
    RecyclerView contentRv;
    private List<Map<String,String>> items;
    private BoardTaskAdapter adapter;
    /**
     * Optional, and can be set at any time before confirm is tapped. Without it, confirm only
     * dismisses the dialog.
     */
    private ItemSelectCallback callback;


    public void setCallback(ItemSelectCallback callback) {
        this.callback = callback;
    }

    public ModelBoardTastDialog(@NonNull Context context, List<Map<String,String>> items) {
        super(context, R.style.BaseDialog);
        this.items = items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_room_num, null);
        setContentView(view);
        // Binding must come before setupWindow and setupList, because both use the bound views.
        ButterKnife.bind(this);
        setupWindow();
        setupList();
    }


    /**
     * Runs after setContentView. The width is set to the full screen width, and the bottom gravity
     * places the dialog along the lower edge.
     */
    private void setupWindow() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.CommonDialogWindow);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ScreenUtils.getScreenWidth();
        window.setAttributes(layoutParams);
        titleTv.setText("查看业务");
        setCanceledOnTouchOutside(true);
    }

    private void setupList() {
        contentRv.setLayoutManager(new LinearLayoutManager(getContext()));
        contentRv.addItemDecoration(new DividerItemDecoration(getContext()));
        // The adapter gets the same list reference that was passed to the constructor. On confirm
        // it is asked for the selected item.
        adapter = new BoardTaskAdapter(getContext(),items);
        contentRv.setAdapter(adapter);
    }

    @OnClick({R.id.room_num_dialog_cancel_tv, R.id.room_num_dialog_confirm_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.room_num_dialog_cancel_tv:
                dismiss();
                break;
            case R.id.room_num_dialog_confirm_tv:
                if (callback != null) {
                    // The dialog closes after confirm whether or not a callback is set.
                    callback.onItemSelected(adapter.getSelectedItem());
                }
                dismiss();
                break;
        }
    }

    /**
     * Receives the item that is selected when confirm is tapped.
     */
    public interface ItemSelectCallback {
        void onItemSelected(Map<String,String> item);
    }
}
