/*
 * Builds one styled, clickable Spannable from an ordered list of text pieces. Each append call
 * adds a SpanItem holding plain text or a SpannableString, a dimension resource for size, a color
 * resource, an optional bold flag and click callbacks, and returns the builder for chaining. build
 * concatenates every item's resolved text. It then walks the items in order, gives each the
 * character range that follows the previous one, and attaches a clickable span, a size span, a
 * color span and, when bold, a bold span. Emoticons are applied last over the whole string through
 * MoonUtil. Instances come only from create, since the constructor is private.
 */
package com.sylarel.enplus.ui.model.pub;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.ui.chat.ui.pub.emoji.MoonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于多字符样式显示、点击处理
 */
public class SpannableBuilder {
    /**
     * Used in build to turn each item's size and color resource ids into pixel sizes and colors.
     */
    private Context context;

    /**
     * Order matters: build lays items out in list order, so each item's range starts where the
     * previous one ended; setList can replace this list.
     */
    private List<SpanItem> list;

    /**
     * 每一段文字
     */
    class SpanItem {
        /**
         * When this is empty, resolveText falls back to the spannable's string and stores the
         * result here.
         */
        String text; // 文字内容
        SpannableString spannable; // 自定义String
        /**
         * A dimension resource id, not a size: build passes it to getDimensionPixelSize, so an id
         * that is not a valid dimen resource makes that lookup throw.
         */
        int sizeRes; // 字体大小
        /**
         * A color resource id passed to Resources.getColor in build; it must name a color
         * resource.
         */
        int colorRes; // 颜色资源
        private boolean bold; // 是否加粗
        private int extraInt; // 额外参数,整型
        private boolean extraFlag; // 额外参数，布尔型
        /**
         * Called by the piece's clickable span after nameClick, when both are set.
         */
        onItemClick itemClick; // 每一段文字的点击事件
        /**
         * Receives name on click; only the constructor taking onItemNameClick sets it, and that
         * constructor leaves itemClick null.
         */
        onItemNameClick nameClick; // 名字的点击事件
        private String name; //名字

        public SpanItem(String text, int sizeRes, int colorRes, boolean bold, onItemClick itemClick) {
            this.text = text;
            this.sizeRes = sizeRes;
            this.colorRes = colorRes;
            this.bold = bold;
            this.itemClick = itemClick;
        }

        public SpanItem(String text, int sizeRes, int colorRes, boolean bold, int extraInt,boolean extraFlag, onItemClick itemClick) {
            this.text = text;
            this.sizeRes = sizeRes;
            this.colorRes = colorRes;
            this.bold = bold;
            this.extraInt = extraInt;
            this.extraFlag = extraFlag;
            this.itemClick = itemClick;
        }

        /**
         * The only constructor that takes a SpannableString; text stays null, so resolveText uses
         * the spannable's string form.
         */
        public SpanItem(SpannableString spannable, int sizeRes, int colorRes, onItemClick itemClick) {
            this.spannable = spannable;
            this.sizeRes = sizeRes;
            this.colorRes = colorRes;
            this.itemClick = itemClick;
        }

        /**
         * bold keeps its default of false here, so build attaches only size and color spans
         * besides the click span.
         */
        public SpanItem(String text, int sizeRes, int colorRes, onItemClick itemClick) {
            this.text = text;
            this.sizeRes = sizeRes;
            this.colorRes = colorRes;
            this.itemClick = itemClick;
        }
        public SpanItem(String text, int sizeRes, int colorRes,onItemNameClick itemClick,String name) {
            this.text = text;
            this.sizeRes = sizeRes;
            this.colorRes = colorRes;
            this.nameClick = itemClick;
            this.name = name;
        }

        public boolean isBold() {
            return bold;
        }

        public void setBold(boolean bold) {
            this.bold = bold;
        }

        /**
         * Returns the raw field without the spannable fallback; for spannable-only items it is
         * null until resolveText has stored their text.
         */
        public String getText2() {
            return text;
        }

        public SpannableString getSpannable() {
            return spannable;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setSpannable(SpannableString spannable) {
            this.spannable = spannable;
        }

        public int getSizeRes() {
            return sizeRes;
        }

        public void setSizeRes(int sizeRes) {
            this.sizeRes = sizeRes;
        }

        public int getColorRes() {
            return colorRes;
        }

        public void setColorRes(int colorRes) {
            this.colorRes = colorRes;
        }

        public int getExtraInt() {
            return extraInt;
        }

        public void setExtraInt(int extraInt) {
            this.extraInt = extraInt;
        }

        public boolean isExtraFlag() {
            return extraFlag;
        }

        public void setExtraFlag(boolean extraFlag) {
            this.extraFlag = extraFlag;
        }

        public onItemNameClick getNameClick() {
            return nameClick;
        }

        public void setNameClick(onItemNameClick nameClick) {
            this.nameClick = nameClick;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Plain text wins when non-empty; otherwise the spannable's string form is used and cached
         * into text, so a null spannable yields an empty string.
         */
        public String resolveText() {
            if (!TextUtils.isEmpty(getText2())) {
                text = getText2();
            } else {
                text = getSpannable() == null ? "" : getSpannable().toString();
            }
            return text;
        }

        /**
         * Calls resolveText each time, so the length matches what build appended for this item;
         * for example, a spannable-only item whose string is "ab" gives 2.
         */
        public int getTextLength() {
            return resolveText().length();
        }
    }

    private SpannableBuilder(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * Each overload adds one SpanItem at the end of the list and returns this, so calls can be
     * chained before build.
     */
    public SpannableBuilder append(String text, int sizeRes, int colorRes, onItemClick itemClick) {
        list.add(new SpanItem(text, sizeRes, colorRes, itemClick));
        return this;
    }
    public SpannableBuilder append(String text, int sizeRes, int colorRes,onItemNameClick itemClick,String name) {
        list.add(new SpanItem(text, sizeRes, colorRes, itemClick,name));
        return this;
    }

    public SpannableBuilder append(SpannableString spannable, int sizeRes, int colorRes, onItemClick itemClick) {
        list.add(new SpanItem(spannable, sizeRes, colorRes, itemClick));
        return this;
    }

    public SpannableBuilder append(String text, int sizeRes, int colorRes, boolean bold, onItemClick itemClick) {
        list.add(new SpanItem(text, sizeRes, colorRes, bold, itemClick));
        return this;
    }

    public SpannableBuilder append(String text, int sizeRes, int colorRes, boolean bold,int extraInt,boolean extraFlag, onItemClick itemClick) {
        list.add(new SpanItem(text, sizeRes, colorRes, bold, extraInt,extraFlag ,itemClick));
        return this;
    }

    public Spannable build() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The full plain text is gathered first and appended to the builder in one piece, because
        // setSpan needs its ranges to exist already.
        StringBuffer sb = new StringBuffer();

        for (SpanItem item : list) {
            sb.append(item.resolveText());
        }

        int start = 0;

        // With no text at all, for example no items or only empty ones, no span is set and an
        // empty builder is returned.
        if (sb.length() > 0) {
            builder.append(sb.toString());
            for (int i = 0; i < list.size(); i++) {
                SpanItem item = list.get(i);
                // pos is the exclusive end of this item's range. For pieces "Hi " and "Bob", the
                // first gets 0 to 3 and the second 3 to 6, because start moves to pos after each
                // item.
                final int pos = item.getTextLength() + start;
                // Each piece gets its own ClickableSpan that captures its item. On click,
                // nameClick fires first with the item's name and then itemClick, each only when it
                // is non-null.
                builder.setSpan(new ClickableSpan() {
                    @Override
                    @SingleClick
                    public void onClick(View widget) {
                        if(item.nameClick != null){
                            item.nameClick.onNameClick(item.getName());
                        }
                        if(item.itemClick != null){
                            item.itemClick.onItemClick();
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Overriding without calling super skips ClickableSpan's default link
                        // styling, so the only change made here is turning off the underline.
                        ds.setUnderlineText(false);// 去除下划线
                    }
                }, start, pos, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                // Resources are looked up for every item; an invalid resource id makes
                // getDimensionPixelSize or getColor throw.
                AbsoluteSizeSpan spanSize = new AbsoluteSizeSpan(getContext().getResources().getDimensionPixelSize(item.getSizeRes()));
                ForegroundColorSpan spanColor = new ForegroundColorSpan(getContext().getResources().getColor(item.getColorRes()));
                // A bold span is created for every item but attached only when isBold is true; the
                // size span is attached in both branches.
                StyleSpan spanBold = new StyleSpan(android.graphics.Typeface.BOLD);// 加粗

                if (item.isBold()) {
                    builder.setSpan(spanSize, start, pos, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    builder.setSpan(spanBold, start, pos, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                } else {
                    builder.setSpan(spanSize, start, pos, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
                builder.setSpan(spanColor, start, pos, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                // Moving start to pos keeps the ranges next to each other without overlap,
                // matching the order in which sb was built.
                start = pos;
            }

            // Runs after all style spans are set and gets the same plain text with offset 0, so
            // its positions line up with the builder's content.
            MoonUtil.setSpannableEmoticons(getContext(), sb.toString(), 0, builder);
        }

        return builder;
    }


    /**
     * The only way to get a builder; each call starts with an empty list.
     */
    public static SpannableBuilder create(Context context) {
        return new SpannableBuilder(context);
    }

    public Context getContext() {
        return context;
    }

    public List<SpanItem> getList() {
        return list;
    }

    /**
     * Unlike build, this reads the raw text field through getText2 without the spannable fallback;
     * a null list gives an empty string.
     */
    public String getText() {
        if(list == null){
            return "";
        }
        String text = "";
        for (SpannableBuilder.SpanItem item : list){
            text += item.getText2();
        }
        return text;
    }

    /**
     * Stores the given list reference itself, so build and getText see any later changes made to
     * that list.
     */
    public void setList(List<SpanItem> list) {
        this.list = list;
    }

    /**
     * Click callbacks for a piece: onItemClick takes no argument, while onNameClick receives the
     * piece's name.
     */
    public interface onItemClick{
        void onItemClick();
    }
    public interface onItemNameClick{
        void onNameClick(String name);
    }
}
