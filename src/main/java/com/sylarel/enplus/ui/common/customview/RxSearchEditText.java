package com.sylarel.enplus.ui.common.customview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * A search input (with the clear icon of {@link ClearableEditText}) that reports its text only
 * once typing pauses for a moment, so a live search does not fire on every key; clearing is
 * reported at once.
 */
public class RxSearchEditText extends ClearableEditText {

    /** How long typing must pause before the text is reported, in milliseconds. */
    private static final long DEBOUNCE_MILLIS = 400;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnEditChangeDelegate delegate;
    private String pendingText;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (delegate != null && pendingText != null) {
                delegate.onTextChange(pendingText);
            }
        }
    };

    public RxSearchEditText(Context context) {
        this(context, null);
    }

    public RxSearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                pendingText = s.toString();
                handler.removeCallbacks(report);
                if (pendingText.isEmpty()) {
                    report.run();
                } else {
                    handler.postDelayed(report, DEBOUNCE_MILLIS);
                }
            }
        });
    }

    public void setOnEditChangeDelegate(OnEditChangeDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(report);
    }

    /** Told of the text once typing paused. */
    public interface OnEditChangeDelegate {
        void onTextChange(String text);
    }
}
