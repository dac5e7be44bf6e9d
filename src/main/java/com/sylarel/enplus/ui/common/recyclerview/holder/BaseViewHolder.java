/*
 * Holder for one row view that finds children by id, caches them, and exposes setters that each
 * return the holder so calls chain. findView is the one lookup path: it checks a SparseArray cache
 * first and searches rootView only on a miss. The holder also records child ids for click and
 * long-click in insertion-ordered sets without duplicates. It carries its own tag, apart from any
 * view tag.
 */
package com.sylarel.enplus.ui.common.recyclerview.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.HashSet;
import java.util.LinkedHashSet;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Holder-level tag, read by getTag and written by setTag(Object); it is not a View tag.
     */
    Object tag;

    /**
     * Returns the live set, so changes by the caller affect this holder; iteration follows
     * insertion order.
     */
    public HashSet<Integer> getChildLongClickIds() {
        return this.childLongClickIds;
    }

    public HashSet<Integer> getChildClickIds() {
        return this.childClickIds;
    }

    public View getRootView() {
        return this.rootView;
    }

    public BaseViewHolder(View view) {
        super(view);
        this.rootView = view;
    }

    /**
     * Id-to-view cache filled by findView.
     */
    private final SparseArray<View> views = new SparseArray();
    private final LinkedHashSet<Integer> childClickIds = new LinkedHashSet();
    private final LinkedHashSet<Integer> childLongClickIds = new LinkedHashSet();
    /**
     * Set to the constructor's view, the same view as itemView; getContext and every lookup go
     * through it.
     */
    public View rootView;

    /**
     * The view must be a TextView inside rootView, or the cast or the call fails; the other
     * setters that cast their view share this rule for their own view type.
     */
    public BaseViewHolder setText(int viewId, CharSequence value) {
        ((TextView) this.findView(viewId)).setText(value);
        return this;
    }

    /**
     * An int argument picks this resource overload, so a number to show must be passed as a
     * CharSequence, for example String.valueOf(5).
     */
    public BaseViewHolder setText(int viewId, @StringRes int strId) {
        ((TextView) this.findView(viewId)).setText(strId);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, @DrawableRes int imageResId) {
        ((ImageView) this.findView(viewId)).setImageResource(imageResId);
        return this;
    }

    public BaseViewHolder setBackgroundColor(int viewId, int color) {
        View view = this.findView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public BaseViewHolder setBackgroundResource(int viewId, @DrawableRes int backgroundRes) {
        View view = this.findView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int textColor) {
        ((TextView) this.findView(viewId)).setTextColor(textColor);
        return this;
    }

    public BaseViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ((ImageView) this.findView(viewId)).setImageDrawable(drawable);
        return this;
    }

    public BaseViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ((ImageView) this.findView(viewId)).setImageBitmap(bitmap);
        return this;
    }

    public BaseViewHolder setAlpha(int viewId, float value) {
        // On API 11 and up the view's alpha is set directly; below that, a zero-length
        // AlphaAnimation with fillAfter holds the same alpha after it ends.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.findView(viewId).setAlpha(value);
        } else {
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            alpha.setDuration(0L);
            alpha.setFillAfter(true);
            this.findView(viewId).startAnimation(alpha);
        }
        return this;
    }

    public BaseViewHolder setVisible(int viewId, boolean visible) {
        View view = this.findView(viewId);
        // GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder linkify(int viewId) {
        TextView view = (TextView) this.findView(viewId);
        // Linkify.ALL turns web addresses, email addresses, phone numbers and map addresses in the
        // text into links.
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }

    public BaseViewHolder setTypeface(int viewId, Typeface typeface) {
        TextView view = (TextView) this.findView(viewId);
        view.setTypeface(typeface);
        // OR keeps the existing paint flags and adds subpixel positioning.
        view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        return this;
    }

    public BaseViewHolder setTypeface(Typeface typeface, int... viewIds) {
        int[] ids = viewIds;
        int count = viewIds.length;

        // No ids means no change.
        for (int index = 0; index < count; ++index) {
            int viewId = ids[index];
            TextView view = (TextView) this.findView(viewId);
            view.setTypeface(typeface);
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }

        return this;
    }

    public BaseViewHolder setProgress(int viewId, int progress) {
        ((ProgressBar) this.findView(viewId)).setProgress(progress);
        return this;
    }

    public BaseViewHolder setProgressAndMax(int viewId, int progress, int max) {
        ProgressBar view = (ProgressBar) this.findView(viewId);
        // Max goes first because ProgressBar clamps progress to the current max: with max 100,
        // setting progress 150 and then max 200 would leave 100.
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    public BaseViewHolder setMax(int viewId, int max) {
        ((ProgressBar) this.findView(viewId)).setMax(max);
        return this;
    }

    public BaseViewHolder setRating(int viewId, float rating) {
        ((RatingBar) this.findView(viewId)).setRating(rating);
        return this;
    }

    public BaseViewHolder setRatingAndMax(int viewId, float rating, int max) {
        RatingBar view = (RatingBar) this.findView(viewId);
        // Max is set before the rating so the rating is applied within the new range.
        view.setMax(max);
        view.setRating(rating);
        return this;
    }

    @Deprecated
    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = this.findView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    /**
     * Duplicates are ignored; the set keeps the first position of each id.
     */
    public BaseViewHolder addChildClickViewIds(int viewId) {
        this.childClickIds.add(viewId);
        return this;
    }

    public BaseViewHolder addChildLongClickViewIds(int viewId) {
        this.childLongClickIds.add(viewId);
        return this;
    }

    public BaseViewHolder setOnTouchListener(int viewId, View.OnTouchListener listener) {
        View view = this.findView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }

    public BaseViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        View view = this.findView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }

    public BaseViewHolder setOnItemClickListener(int viewId, AdapterView.OnItemClickListener listener) {
        AdapterView view = (AdapterView) this.findView(viewId);
        view.setOnItemClickListener(listener);
        return this;
    }

    public BaseViewHolder setOnItemLongClickListener(int viewId, AdapterView.OnItemLongClickListener listener) {
        AdapterView view = (AdapterView) this.findView(viewId);
        view.setOnItemLongClickListener(listener);
        return this;
    }

    public BaseViewHolder setOnItemSelectedListener(int viewId, AdapterView.OnItemSelectedListener listener) {
        AdapterView view = (AdapterView) this.findView(viewId);
        view.setOnItemSelectedListener(listener);
        return this;
    }

    public BaseViewHolder setOnCheckedChangeListener(int viewId, CompoundButton.OnCheckedChangeListener listener) {
        CompoundButton view = (CompoundButton) this.findView(viewId);
        view.setOnCheckedChangeListener(listener);
        return this;
    }

    public BaseViewHolder setTag(int viewId, Object tag) {
        View view = this.findView(viewId);
        view.setTag(tag);
        return this;
    }

    public BaseViewHolder setTag(int viewId, int key, Object tag) {
        View view = this.findView(viewId);
        // View.setTag(int, Object) needs a key that is an app resource id, or it throws
        // IllegalArgumentException.
        view.setTag(key, tag);
        return this;
    }

    public BaseViewHolder setChecked(int viewId, boolean checked) {
        View view = this.findView(viewId);
        // Views that are neither CompoundButton nor CheckedTextView are left unchanged without
        // error.
        if (view instanceof CompoundButton) {
            ((CompoundButton) view).setChecked(checked);
        } else if (view instanceof CheckedTextView) {
            ((CheckedTextView) view).setChecked(checked);
        }

        return this;
    }

    public BaseViewHolder setAdapter(int viewId, Adapter adapter) {
        AdapterView view = (AdapterView) this.findView(viewId);
        view.setAdapter(adapter);
        return this;
    }

    public <T extends View> T findView(int viewId) {
        View view = this.views.get(viewId);
        if (view == null) {
            view = this.rootView.findViewById(viewId);
            // A miss stores whatever findViewById returns, null included, so an absent id is
            // searched again on each call.
            this.views.put(viewId, view);
        }

        // Unchecked cast: the caller's target type decides, and a mismatch fails with
        // ClassCastException where the result is assigned.
        return (T) view;
    }

    public Object getTag() {
        return this.tag;
    }

    /**
     * Sets this holder's tag only; setTag(int, Object) tags a child view instead.
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Context getContext() {
        // rootView is a public field and may be cleared, hence the null guard.
        return this.rootView == null ? null : this.rootView.getContext();
    }
}
