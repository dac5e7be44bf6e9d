/*
 * Static helpers for the soft keyboard, an amount-only input filter, coloured search words, text
 * measuring and view snapshots; nothing is shared between calls but the highlight colour. The
 * keyboard methods fall back to the view's own context when none is given, and the short-named
 * methods only pass their arguments on. Measuring copies the text view's paint and spacing, so the
 * result matches what the view itself would show. Snapshots first measure and lay out a view that
 * has no size yet, since a view that was never on screen would otherwise draw nothing.
 */
package com.sylarel.enplus.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The soft keyboard, highlighted search words, text measuring and view snapshots.
 */
public class KeyboardUtil {

    /** Colour of a search word found in a text. */
    private static final int HIGHLIGHT_COLOR = Color.parseColor("#3A8BFF");

    // ------------------------------------------------------------------ soft keyboard

    public static void showSoftInput(Context context, View view) {
        if (view == null) {
            return;
        }
        // The input method shows the keyboard for the view that has input focus, so focus is asked
        // for before the request.
        view.requestFocus();
        // A null context is allowed: the view's own context serves for the system service lookup.
        InputMethodManager imm = (InputMethodManager) (context != null ? context : view.getContext())
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showKeyboard(View view) {
        showSoftInput(view != null ? view.getContext() : null, view);
    }

    public static void hideSoftInput(Context context, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) (context != null ? context : view.getContext())
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The window token ties the request to the view's window, so any view in that window
            // can close the keyboard; 0 passes no flags.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(View view) {
        hideSoftInput(view != null ? view.getContext() : null, view);
    }

    public static void moveCursorToEnd(EditText editText) {
        if (editText != null && editText.getText() != null) {
            editText.setSelection(editText.getText().length());
        }
    }

    /**
     * Makes the field accept an amount: digits with at most two decimals.
     */
    public static void setupAmountInput(EditText editText) {
        if (editText == null) {
            return;
        }
        // Setting the filters replaces any filters the field had before, such as a length limit.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Builds the text the field would hold after this edit: the part before the
                // replaced range, the typed characters, then the part after it. With "12.3" in the
                // field, typing "4" at the end gives "12.34".
                String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                // The pattern accepts "", "12", "12." and ".5"; returning null keeps the edit,
                // returning "" drops it, so a further "5" after "12.34" ("12.345") is refused.
                if (result.isEmpty() || result.matches("\\d*(\\.\\d{0,2})?")) {
                    return null;
                }
                return "";
            }
        }});
    }

    // ------------------------------------------------------------------ highlighted text

    /**
     * Shows {@code text} with every occurrence of {@code keyword} coloured.
     */
    public static void setHighlightText(TextView textView, String keyword, String text) {
        if (textView == null) {
            return;
        }
        String content = text == null ? "" : text;
        if (TextUtils.isEmpty(keyword)) {
            textView.setText(content);
            return;
        }
        SpannableString spannable = new SpannableString(content);
        // Both texts are lower-cased so the search ignores case; the spans are still set on the
        // unchanged text.
        String lowerContent = content.toLowerCase();
        String lowerKey = keyword.toLowerCase();
        int from = 0;
        int index;
        while ((index = lowerContent.indexOf(lowerKey, from)) >= 0) {
            spannable.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), index, index + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the whole match, so matches never overlap: "aa" in "aaa"
            // colours characters 0 to 2 only.
            from = index + keyword.length();
        }
        textView.setText(spannable);
    }

    public static void highlightText(TextView textView, String keyword, String text) {
        setHighlightText(textView, keyword, text);
    }

    public static void highlightKeyword(TextView textView, String keyword, String text) {
        setHighlightText(textView, keyword, text);
    }

    // ------------------------------------------------------------------ measuring

    /**
     * How the text would be laid out in the text view at this width (lines, ellipsis, ...).
     */
    @SuppressWarnings("deprecation")
    public static Layout getTextLayout(CharSequence text, TextView textView, int width) {
        CharSequence content = text == null ? "" : text;
        // A negative width is clamped to 0 before the layout is built.
        int w = Math.max(0, width);
        // The builder is used from API 23 on; the older constructor takes the spacing as
        // multiplier then extra, the builder as extra then multiplier.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return StaticLayout.Builder.obtain(content, 0, content.length(), textView.getPaint(), w)
                    .setLineSpacing(textView.getLineSpacingExtra(), textView.getLineSpacingMultiplier())
                    .setIncludePad(textView.getIncludeFontPadding())
                    .build();
        }
        return new StaticLayout(content, textView.getPaint(), w, Layout.Alignment.ALIGN_NORMAL,
                textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra(), textView.getIncludeFontPadding());
    }

    public static Layout getStaticLayout(CharSequence text, TextView textView, int width) {
        return getTextLayout(text, textView, width);
    }

    // ------------------------------------------------------------------ snapshots

    /**
     * A bitmap of the view; a view not on screen (e.g. a map marker) is measured and laid out at
     * its natural size first.
     */
    public static Bitmap viewToBitmap(View view) {
        if (view == null) {
            return null;
        }
        // A view that was never laid out has width or height 0; an UNSPECIFIED spec lets it take
        // its natural size.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // Bitmap creation fails for a zero side, so each side is at least 1 pixel.
        int width = Math.max(1, view.getWidth());
        int height = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * A bitmap of a view not on screen, laid out at its natural width and this height (dp).
     */
    public static Bitmap viewToBitmap(View view, int heightDp) {
        if (view == null) {
            return null;
        }
        // Converts dp to pixels, rounding to the nearest: 40 dp at density 2.75 gives 110.5,
        // stored as 110.
        int height = (int) (heightDp * view.getResources().getDisplayMetrics().density + 0.5f);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // The view now has its size, so the call skips its own measuring unless the measured width
        // came out 0.
        return viewToBitmap(view);
    }

    public static Bitmap getBitmapFromView(View view) {
        return viewToBitmap(view);
    }
}
