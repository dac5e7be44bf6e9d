/*
 * A full-screen dialog that shows one piece of text, such as a field value too long for its cell,
 * and closes when the text is tapped. The static show sets content before calling Dialog.show,
 * because onCreate reads content when it puts the text into the bound TextView. ButterKnife.bind
 * fills mFullFieldTv and wires the tap through FullFieldDialog_ViewBinding.
 */
package com.sylarel.enplus.ui.report_form.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.StrUtils;

public class FullFieldDialog extends Dialog{

    @BindView(R.id.full_field_tv)
    TextView mFullFieldTv;

    private String content;

    public FullFieldDialog(@NonNull Context context) {
        super(context, R.style.BaseDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView triggers onContentChanged, so the window is sized there as well as in the
        // explicit call after binding.
        setContentView(R.layout.dialog_full_field);
        ButterKnife.bind(this);
        adjustWindowSize();
        mFullFieldTv.setText(content);
    }

    /**
     * Sets the width to the display's pixel width and the height to MATCH_PARENT, so the dialog
     * covers the screen whatever size the BaseDialog style gives it.
     */
    private void adjustWindowSize() {
        Window window = getWindow();
        DisplayMetrics d = getWindow().getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.widthPixels;    //宽度设置为屏幕
        p.height = ViewGroup.LayoutParams.MATCH_PARENT;    //高度铺满
        window.setAttributes(p);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        adjustWindowSize();
    }

    @OnClick(R.id.full_field_tv)
    public void onViewClicked() {
        dismiss();
    }

    /**
     * Every call builds a new dialog. content is assigned before show, so onCreate finds the text
     * already in place.
     */
    public static void show(Context context, String content){
        FullFieldDialog dialog = new FullFieldDialog(context);
        dialog.content = content;
        dialog.show();
    }

    /**
     * Opens nothing when StrUtils treats content as empty.
     */
    public static void showIfNotEmpty(Context context, String content){
        if(!StrUtils.isEmpty(content))
            FullFieldDialog.show(context, content);
    }
}
