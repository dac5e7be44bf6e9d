package com.sylarel.enplus.ui.common.customview.circulardragmenu;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sylarel.enplus.ui.common.customview.circulardragmenu.animation.DefaultAnimationHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * A fan menu around a {@link FloatingActionButton}: a tap on the button opens it (the items fly
 * out onto half circles above the button) or closes it; the {@link MenuStateChangeListener}
 * hears both, also when there are no items.
 */
public class FloatingActionMenu {

    private final FloatingActionButton actionButton;
    private final DefaultAnimationHandler animationHandler;
    private int radius;
    private final List<View> items = new ArrayList<>();
    private int itemWidth;
    private int itemHeight;
    private boolean open;
    private boolean animating;
    private MenuStateChangeListener stateChangeListener;
    private float[] dx = new float[0];
    private float[] dy = new float[0];
    /** The height and top margin the view holding the menu had closed, while it is stretched open; else null. */
    private int[] closedLayout;

    private FloatingActionMenu(Builder builder) {
        this.actionButton = builder.actionButton;
        this.animationHandler = builder.animationHandler;
        this.radius = builder.radius;
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(true);
            }
        });
        setData(builder.items, builder.itemWidth, builder.itemHeight);
    }

    public void setStateChangeListener(MenuStateChangeListener listener) {
        this.stateChangeListener = listener;
    }

    public boolean isOpen() {
        return open;
    }

    /** Replaces the items (closed) with these, each given this size. */
    public void setData(List<View> views, int width, int height) {
        // Without items nothing was stretched, and a listener may take open and close for taps.
        if (!items.isEmpty()) {
            close(false);
        }
        ViewGroup container = actionButton.getContainerView();
        for (View item : items) {
            container.removeView(item);
        }
        items.clear();
        open = false;
        itemWidth = width;
        itemHeight = height;
        if (views != null) {
            for (View view : views) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                view.setVisibility(View.GONE);
                container.addView(view, new FrameLayout.LayoutParams(width, height, Gravity.BOTTOM | Gravity.START));
                items.add(view);
            }
        }
        // The centre button stays on top of the items.
        actionButton.getContentView().bringToFront();
    }

    public void toggle(boolean animated) {
        if (open) {
            close(animated);
        } else {
            open(animated);
        }
    }

    public void open(boolean animated) {
        if (open || animating) {
            return;
        }
        open = true;
        placeItems();
        stretch();
        if (animated && animationHandler != null && !items.isEmpty()) {
            animating = true;
            animationHandler.animateMenuOpening(items, dx, dy, new Runnable() {
                @Override
                public void run() {
                    animating = false;
                }
            });
        } else {
            for (View item : items) {
                item.setVisibility(View.VISIBLE);
            }
        }
        if (stateChangeListener != null) {
            stateChangeListener.onMenuOpened(this);
        }
    }

    public void close(boolean animated) {
        if (!open || animating) {
            return;
        }
        open = false;
        if (animated && animationHandler != null && !items.isEmpty()) {
            animating = true;
            animationHandler.animateMenuClosing(items, dx, dy, new Runnable() {
                @Override
                public void run() {
                    animating = false;
                    stretch();
                }
            });
        } else {
            for (View item : items) {
                item.setVisibility(View.GONE);
            }
            stretch();
        }
        if (stateChangeListener != null) {
            stateChangeListener.onMenuClosed(this);
        }
    }

    /**
     * Puts the items on a half circle above the centre of the button, measured from the
     * container's bottom, which stays put while the menu stretches upwards over the page. Items
     * stand an item's diagonal apart, so none covers another: the first ring (radius) takes as
     * many as its half circle holds, the rest go on rings one diagonal further out each, on the
     * part of their arc that lies inside the container's width. Where that takes an item above the
     * page's top (a short page), the gap shrinks a pixel at a time until every item is inside the
     * page and none covers another.
     */
    private void placeItems() {
        View button = actionButton.getContentView();
        ViewGroup container = actionButton.getContainerView();
        float centerX = button.getLeft() + button.getWidth() / 2f;
        float centerY = button.getTop() + button.getHeight() / 2f;
        int count = items.size();
        dx = new float[count];
        dy = new float[count];
        double gap = Math.hypot(itemWidth, itemHeight) + 1;
        float room = Math.min(centerX, container.getWidth() - centerX) - itemWidth / 2f;
        // stretched (see stretch), the view reaches from the page's top down to its closed bottom, where the container's stays
        float up = ((View) container.getParent().getParent()).getBottom() - (container.getHeight() - centerY) - itemHeight / 2f;
        for (boolean apart = false; !apart && --gap >= Math.min(itemWidth, itemHeight); ) {
            apart = true;
            double r = 0, cut = 0;
            for (int i = 0, first = 0, fit = 0; i < count; i++) {
                if (i == first + fit) {   // the ring so far is full: the next one, a gap further out
                    r = i == 0 ? radius : r + gap;
                    cut = Math.acos(Math.min(1, room / r));   // the ends of its half circle beyond the width
                    first = i;
                    fit = Math.min(count - i, (int) ((Math.PI - 2 * cut) / (2 * Math.asin(Math.min(1, gap / 2 / r)))) + 1);
                }
                // From the left (180 degrees) over the top to the right (360 degrees).
                double angle = fit == 1 ? Math.PI * 1.5 : Math.PI + cut + (Math.PI - 2 * cut) * (i - first) / (fit - 1);
                dx[i] = (float) (r * Math.cos(angle));
                dy[i] = (float) (r * Math.sin(angle));
                apart &= -dy[i] <= up;
                for (int k = 0; k < i; k++) {
                    apart &= Math.abs(dx[i] - dx[k]) >= itemWidth || Math.abs(dy[i] - dy[k]) >= itemHeight;
                }
            }
        }
        for (int i = 0; i < count; i++) {
            View item = items.get(i);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) item.getLayoutParams();
            params.leftMargin = Math.round(centerX + dx[i] - itemWidth / 2f);
            params.bottomMargin = container.getHeight() - Math.round(centerY + dy[i] + itemHeight / 2f);
            item.setLayoutParams(params);
        }
    }

    /**
     * While the items are out, the view holding the menu (the container's parent's parent)
     * stretches up to its own parent's top (the page), so the items show and take touches and the
     * dim layer covers the page; closed, it has its own size again, leaving what lies beside the
     * button reachable.
     */
    private void stretch() {
        View holder = (View) actionButton.getContainerView().getParent().getParent();
        if (!(holder.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.getLayoutParams();
        if (open && closedLayout == null && !items.isEmpty()) {
            closedLayout = new int[]{params.height, params.topMargin};
            params.height = holder.getBottom();
            params.topMargin -= holder.getTop();
        } else if (!open && closedLayout != null) {
            params.height = closedLayout[0];
            params.topMargin = closedLayout[1];
            closedLayout = null;
        } else {
            return;
        }
        holder.setLayoutParams(params);
    }

    /** Told when the menu opened or closed. */
    public interface MenuStateChangeListener {
        void onMenuOpened(FloatingActionMenu menu);

        void onMenuClosed(FloatingActionMenu menu);
    }

    /** Builds a menu attached to a button. */
    public static class Builder {
        private final Context context;
        private FloatingActionButton actionButton;
        private DefaultAnimationHandler animationHandler;
        private int radius;
        private List<View> items = new ArrayList<>();
        private int itemWidth;
        private int itemHeight;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAnimationHandler(DefaultAnimationHandler handler) {
            this.animationHandler = handler;
            return this;
        }

        public Builder attachTo(FloatingActionButton button) {
            this.actionButton = button;
            return this;
        }

        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder setSubActionView(List<View> views, int width, int height) {
            this.items = views;
            this.itemWidth = width;
            this.itemHeight = height;
            return this;
        }

        public FloatingActionMenu build() {
            return new FloatingActionMenu(this);
        }
    }
}
