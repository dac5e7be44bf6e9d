package com.sylarel.enplus.ui.common.customview.circulardragmenu;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The round centre button of an operation menu: a content view placed at the bottom centre of a
 * container; the {@link FloatingActionMenu} attached to it fans its items out around it.
 */
public class FloatingActionButton {

    private final View contentView;
    private final ViewGroup container;
    private int radius;
    private int childRadius;
    private boolean open;

    private FloatingActionButton(Builder builder) {
        this.contentView = builder.contentView;
        this.container = builder.container;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.setMargins(builder.leftMargin, builder.topMargin, builder.rightMargin, builder.bottomMargin);
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        container.addView(contentView, params);
    }

    public View getContentView() {
        return contentView;
    }

    public ViewGroup getContainerView() {
        return container;
    }

    /** The radius of the ring the menu items sit on, in pixels. */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    public int getRadius() {
        return radius;
    }

    /** The radius of a second ring (items of an item), in pixels. */
    public void setChildRadius(int childRadius) {
        this.childRadius = childRadius;
    }

    public int getChildRadius() {
        return childRadius;
    }

    /** Marks the button as showing an open menu. */
    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isOpen() {
        return open;
    }

    public void setEnabled(boolean enabled) {
        contentView.setEnabled(enabled);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        contentView.setOnClickListener(listener);
    }

    /** Builds the button into its container. */
    public static class Builder {
        private final Context context;
        private View contentView;
        private ViewGroup container;
        private int leftMargin;
        private int rightMargin;
        private int topMargin;
        private int bottomMargin;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setContainerView(ViewGroup container) {
            this.container = container;
            return this;
        }

        public Builder setMargin(int left, int right, int top, int bottom) {
            this.leftMargin = left;
            this.rightMargin = right;
            this.topMargin = top;
            this.bottomMargin = bottom;
            return this;
        }

        public FloatingActionButton build() {
            if (contentView == null) {
                contentView = new View(context);
            }
            return new FloatingActionButton(this);
        }
    }
}
