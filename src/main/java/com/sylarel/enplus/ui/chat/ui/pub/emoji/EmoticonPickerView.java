/*
 * Builds the emoji keyboard in code each time show is called. It clears its children and adds a
 * scroll view. The view is filled with rows of emoji cells from EmojiManager and a delete key,
 * then, when withSticker was set beforehand, rows of sticker images for each StickerManager
 * category. Every cell reports through the listener field read at tap time, so the last listener
 * given to show receives all picks.
 */
package com.sylarel.enplus.ui.chat.ui.pub.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The emoji (and sticker) keyboard: a grid of the emoji, a delete key, and the sticker sets when
 * shown with stickers. What is picked goes to the listener given to show().
 */
public class EmoticonPickerView extends LinearLayout {

    private static final int COLUMNS = 8;

    private IEmoticonSelectedListener listener;
    /**
     * Read only inside show, so it must be set before show to take effect.
     */
    private boolean withSticker;

    public EmoticonPickerView(Context context) {
        this(context, null);
    }

    public EmoticonPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setWithSticker(boolean withSticker) {
        this.withSticker = withSticker;
    }

    /** Fills the keyboard and sends what is picked to listener. */
    public void show(IEmoticonSelectedListener listener) {
        this.listener = listener;
        // Clearing first makes show repeatable without stacking a second keyboard under the first.
        removeAllViews();
        ScrollView scroll = new ScrollView(getContext());
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(VERTICAL);
        scroll.addView(content);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        List<String> tags = EmojiManager.getTags();
        LinearLayout row = null;
        // The loop runs one step past the last tag to add the delete key: 32 tags make 33 cells,
        // and new rows begin at 0, 8, 16, 24 and 32, so the fifth row holds the delete key alone,
        // stretched across by its weight.
        for (int i = 0; i <= tags.size(); i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                content.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            // The delete cell sends "/DEL" as its key and shows a fixed symbol instead of an
            // emoji.
            final String key = i < tags.size() ? tags.get(i) : "/DEL";
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            cell.setText(i < tags.size() ? EmojiManager.getEmoji(key) : "\u232B");
            cell.setContentDescription(key);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (EmoticonPickerView.this.listener != null) {
                        EmoticonPickerView.this.listener.onEmojiSelected(key);
                    }
                }
            });
            // Width 0 with weight 1 splits a row evenly among its cells, so a short last row
            // spreads its cells wider.
            row.addView(cell, new LayoutParams(0, dp(44), 1f));
        }

        if (withSticker) {
            StickerManager stickers = StickerManager.getInstance();
            for (final String category : stickers.getCategories()) {
                LinearLayout stickerRow = null;
                List<String> names = stickers.getStickers(category);
                for (int i = 0; i < names.size(); i++) {
                    // Four stickers per row; i restarts for each category, so every category
                    // begins on a fresh row.
                    if (i % 4 == 0) {
                        stickerRow = new LinearLayout(getContext());
                        stickerRow.setOrientation(HORIZONTAL);
                        content.addView(stickerRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    }
                    final String name = names.get(i);
                    ImageView image = new ImageView(getContext());
                    image.setContentDescription(category + "/" + name);
                    // Glide fetches the picture from the asset URI that StickerManager builds.
                    Glide.with(getContext()).load(stickers.getStickerUri(category, name)).into(image);
                    image.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (EmoticonPickerView.this.listener != null) {
                                EmoticonPickerView.this.listener.onStickerSelected(category, name);
                            }
                        }
                    });
                    stickerRow.addView(image, new LayoutParams(0, dp(72), 1f));
                }
            }
        }
    }

    /**
     * Converts density-independent pixels to pixels for this screen and drops the fraction: 44 dp
     * at density 2.0 gives 88.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
