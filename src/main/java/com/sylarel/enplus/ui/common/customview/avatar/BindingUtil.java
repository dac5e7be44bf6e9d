/*
 * Fills a CompositionAvatarView either from drawable resources or from a list of contacts. Each
 * contact with a picture address is loaded through Glide as a fixed-size bitmap, and each contact
 * without one, or whose load fails, gets a generated letter tile. The contact path counts
 * outstanding loads in a shared counter and writes each result into a fixed array by its index, so
 * the grid order matches the list order whatever order the loads finish in. The view's loadToken
 * is the shared state: each call replaces it, and a finishing load fills the view only while its
 * own token is still current.
 */
package com.sylarel.enplus.ui.common.customview.avatar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.ui.chat.ui.bean.ContactAvatarBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Fills a {@link CompositionAvatarView}: from contact avatars (pictures loaded from the
 * attachment url, or the name's first letter on a colored disc when there is no picture) or from
 * drawable resources.
 */
public class BindingUtil {

    /**
     * The requested bitmap size for loaded pictures and the side of each generated letter tile, in
     * pixels.
     */
    private static final int PICTURE_SIZE = 120;
    private static final int[] LETTER_COLORS = {0xFF677EA3, 0xFF5AC8AC, 0xFFF2A54B, 0xFFE5726E, 0xFF8E7CC3};

    /** Shows these drawable resources. */
    public static void asyncLoadDrawable(CompositionAvatarView view, int... resIds) {
        List<Drawable> drawables = new ArrayList<>();
        for (int resId : resIds) {
            drawables.add(ContextCompat.getDrawable(view.getContext(), resId));
        }
        // Clearing the token makes any contact load still running from an earlier call fail its
        // token check, so it cannot overwrite these resources.
        view.loadToken = null;
        view.setDrawables(drawables);
    }

    /** Shows one contact's avatar. */
    public static void asyncLoadDrawable(CompositionAvatarView view, ContactAvatarBean avatar) {
        asyncLoadDrawable(view, Collections.singletonList(avatar));
    }

    /**
     * Shows the avatars of these contacts (the first nine). Pictures load in the background; the
     * view is filled once all are there, and only if it was not given other avatars meanwhile.
     */
    public static void asyncLoadDrawable(final CompositionAvatarView view, List<ContactAvatarBean> avatars) {
        final Context context = view.getContext();
        final List<ContactAvatarBean> shown = avatars.subList(0, Math.min(9, avatars.size()));
        final Drawable[] drawables = new Drawable[shown.size()];
        final Object token = new Object();
        view.loadToken = token;
        // Held in a one-element array so the callbacks, which can only capture effectively final
        // locals, can count it down; it starts at the number of contacts shown.
        final int[] pending = {shown.size()};
        String baseUrl = UserSession.getUserInfoOrDefault().getAttachmentImgUrl();
        for (int i = 0; i < shown.size(); i++) {
            final int index = i;
            final ContactAvatarBean avatar = shown.get(i);
            // A null contact or one without a url gets its letter tile at once and counts as done
            // without any load.
            if (avatar == null || TextUtils.isEmpty(avatar.getUrl())) {
                drawables[index] = letterDrawable(context, avatar == null ? null : avatar.getName());
                pending[0]--;
                continue;
            }
            // The stored url is prefixed with the session's attachment base, or with nothing when
            // that base is null.
            Glide.with(context).asBitmap().load((baseUrl == null ? "" : baseUrl) + avatar.getUrl())
                    .into(new SimpleTarget<Bitmap>(PICTURE_SIZE, PICTURE_SIZE) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            drawables[index] = new BitmapDrawable(context.getResources(), resource);
                            done();
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // A failed load falls back to the same letter tile a contact without a
                            // url gets, so its grid slot is never left empty.
                            drawables[index] = letterDrawable(context, avatar.getName());
                            done();
                        }

                        private void done() {
                            pending[0]--;
                            // Only the callback that brings the count to zero fills the view, and
                            // only while the token is still this call's, so a newer call to any
                            // overload wins.
                            if (pending[0] == 0 && view.loadToken == token) {
                                view.setDrawables(Arrays.asList(drawables));
                            }
                        }
                    });
        }
        // Covers the case where nothing needed loading: every contact had no url, or the list was
        // empty, which clears the view.
        if (pending[0] == 0) {
            view.setDrawables(Arrays.asList(drawables));
        }
    }

    /** A colored disc with the name's first character. */
    private static Drawable letterDrawable(Context context, String name) {
        String letter = TextUtils.isEmpty(name) ? "?" : name.substring(0, 1);
        Bitmap bitmap = Bitmap.createBitmap(PICTURE_SIZE, PICTURE_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A one-character string's hash is its character code, so the same letter always gets the
        // same color: for "A", 65 % 5 = 0 picks the first color.
        paint.setColor(LETTER_COLORS[Math.abs(letter.hashCode()) % LETTER_COLORS.length]);
        // Fills the whole square; the round shape comes only from the view's circular clip.
        canvas.drawRect(0, 0, PICTURE_SIZE, PICTURE_SIZE, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(PICTURE_SIZE / 2f);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent plus descent from the centre puts the
        // glyph's middle on the tile's middle.
        canvas.drawText(letter, PICTURE_SIZE / 2f, PICTURE_SIZE / 2f - (fm.ascent + fm.descent) / 2f, paint);
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
