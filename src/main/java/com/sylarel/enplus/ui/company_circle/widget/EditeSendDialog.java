/*
 * Bottom-anchored dialog with one text field. Pressing the keyboard's send action or Enter passes
 * the text to a SendListener and clears the field. The constructor inflates the input layout and
 * builds the dialog once. show applies any hint, shows the dialog, then installs the input view at
 * full screen width and lets the window take keyboard input. The show listener opens the soft
 * keyboard, and the same instance can be shown and dismissed repeatedly.
 */
package com.sylarel.enplus.ui.company_circle.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.KeyboardUtil;
import com.sylarel.enplus.tools.ScreenUtils;

public class EditeSendDialog {
    private Context context;
    private View inputView;
    private EditText inputEditText;
    private AlertDialog dialog;
    private SendListener sendListener;
    private String hint;

    public interface SendListener
    {
        void onSend(String content);
    }

    public EditeSendDialog(Context context)
    {
        this.context = context;
        inputView = LayoutInflater.from(this.context).inflate(R.layout.item_theme_input_layout, null);
        inputEditText = inputView.findViewById(R.id.input_et);
        inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Matches the IME send action or a hardware Enter key-down. Empty text is passed
                // on as well.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    if(sendListener != null)
                        sendListener.onSend(inputEditText.getText().toString());
                    // The field is cleared after every send, even when no listener is set.
                    inputEditText.setText("");
                    return true;
                }
                return false;
            }
        });
        inputEditText.addTextChangedListener(new TextWatcher() {

            private int start,count;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                this.start = this.start;
                this.count = this.count;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        dialog = new AlertDialog.Builder(this.context, R.style.BaseDialog).create();
        Window window = dialog.getWindow();
        // Anchors the window to the screen bottom and replaces the default dialog background with
        // an empty drawable.
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new BitmapDrawable());
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                KeyboardUtil.showSoftInput(EditeSendDialog.this.context, inputEditText);
            }
        });
    }

    public void show()
    {
        // A null hint leaves the hint from the inflated layout or an earlier call in place.
        if(hint != null)
            inputEditText.setHint(hint);
        dialog.show();
        // AlertDialog builds its own content when first shown, so the custom view and full screen
        // width are applied after show(), and again on every call.
        if(inputView != null) {
            WindowManager.LayoutParams manager = dialog.getWindow().getAttributes();
            manager.width = ScreenUtils.getScreenWidth();
            dialog.setContentView(inputView, manager);
            // Clearing these flags lets the soft keyboard attach to the EditText.
            // SOFT_INPUT_STATE_VISIBLE asks for the keyboard to be shown with the window.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    public void setSendListener(SendListener listener)
    {
        this.sendListener = listener;
    }

    public void setHint(String hint)
    {
        this.hint = hint;
    }

    public boolean isShowing()
    {
        if(dialog != null)
            return dialog.isShowing();
        else
            return false;
    }

    public void dismiss()
    {
        if(dialog != null)
            dialog.dismiss();
    }
}
