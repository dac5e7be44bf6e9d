/*
 * Shows a confirmation dialog at 90% of screen width with a text body, a hint icon and confirm and
 * cancel rows. The views exist only after onCreate, which the platform calls on the first show(),
 * so setContentText works only after that. Either button notifies the optional listener first and
 * then dismisses.
 */
package com.sylarel.enplus.ui.model.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ScreenUtils;

public class ModelRelevanceDialog extends Dialog {
    private TextView contentTxt;
    private LinearLayout sureLayout,cancelLayout;

    /**
     * Optional; when it is null, both buttons just dismiss the dialog.
     */
    private DialogActionListener listener;

    public interface DialogActionListener {
        void onSureClick();

        void onCancelClick();
    }

    private LinearLayout.LayoutParams lp;

    private ImageView hintIv;

    public ModelRelevanceDialog(@NonNull Context context) {
        super(context,R.style.BaseDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_model_relevance,null);
        contentTxt = contentView.findViewById(R.id.common_dialog_content_txt);
        sureLayout = contentView.findViewById(R.id.common_dialog_sure_layout);
        cancelLayout = (LinearLayout) contentView.findViewById(R.id.common_dialog_cancel_layout);


        hintIv = contentView.findViewById(R.id.hint_iv);
        hintIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HintHelper.showHint();
            }
        });
        sureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss(), so during the callback the dialog is still
                // showing.
                if (listener != null) {
                    listener.onSureClick();
                }
                dismiss();
            }
        });

        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancelClick();
                }
                dismiss();
            }
        });
        // Width is nine tenths of the screen width, truncated: a 1080 px screen gives 972 px.
        // Height wraps the content.
        int width = (int) (9 * ScreenUtils.getScreenWidth() / 10.0);
        lp = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        setContentView(contentView, lp);
        // Touches outside do not close the dialog, so an outside tap cannot bypass the listener.
        setCanceledOnTouchOutside(false);
    }

    /**
     * contentTxt is null until onCreate has run; calling this earlier throws a
     * NullPointerException.
     */
    public void setContentText(String value) {
        contentTxt.setText(value);
    }

    public void setListener(DialogActionListener listener) {
        this.listener = listener;
    }
}
