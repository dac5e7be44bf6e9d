/*
 * Bottom dialog that lets the user pick a room count of one to three from a list and confirm it.
 * The constructor only stores the current count. The list and adapter are built in onCreate, when
 * the dialog is first shown, and confirm reports the adapter's selected item to the listener
 * before closing.
 */
package com.sylarel.enplus.ui.trip.hotel.widget;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.common.recyclerview.DividerItemDecoration;
import com.sylarel.enplus.ui.trip.hotel.adapter.RoomNumAdapter;
import com.sylarel.enplus.ui.trip.hotel.bean.RoomNumBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 选择客房数量弹窗
 */

public class RoomNumDialog extends Dialog {
    @BindView(R.id.room_num_dialog_content_rv)
    RecyclerView contentRv;
    private List<RoomNumBean> roomNums = new ArrayList<>();
    private RoomNumAdapter adapter;
    /**
     * A one-based room count; only the values 1, 2 or 3 mark an item as selected.
     */
    private int selectedNum;
    private RoomNumSelectListener listener;

    public RoomNumDialog(@NonNull Context context, int selectedNum) {
        super(context, R.style.BaseDialog);
        this.selectedNum = selectedNum;
    }

    /**
     * Must be called before the dialog is first shown, because onCreate hands the listener as it
     * is at that moment to the adapter. Confirm reads this field again.
     */
    public void setListener(RoomNumSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_room_num, null));
        ButterKnife.bind(this);
        setupWindow();
        initRoomList();
    }

    @OnClick({R.id.room_num_dialog_cancel_tv, R.id.room_num_dialog_confirm_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.room_num_dialog_cancel_tv:
                dismiss();
                break;
            case R.id.room_num_dialog_confirm_tv:
                if (listener != null) {
                    // Passes whatever the adapter currently reports as selected. The listener may
                    // be null, in which case confirm only closes the dialog.
                    listener.onRoomNumSelected(adapter.getSelected());
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    private void setupWindow() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.CommonDialogWindow);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = ScreenUtils.getScreenWidth();
        window.setAttributes(wl);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Builds the three fixed options. For selectedNum 2, the item at index 1, which shows the
     * count 2 with the room suffix, is the one marked selected.
     */
    private void initRoomList() {
        for (int i = 0;  i < 3; ++i) {
            RoomNumBean bean = new RoomNumBean();
            bean.setRoomNum(i + 1);
            bean.setDisplayStr((i + 1) + "间");
            bean.setSelect(i == (selectedNum - 1));
            roomNums.add(bean);
        }
        contentRv.setLayoutManager(new LinearLayoutManager(getContext()));
        contentRv.addItemDecoration(new DividerItemDecoration(getContext()));
        adapter = new RoomNumAdapter(getContext(), roomNums, listener);
        contentRv.setAdapter(adapter);
    }

    public interface RoomNumSelectListener {
        void onRoomNumSelected(RoomNumBean selectedNumBean);
    }
}
