package com.sylarel.enplus.ui.common.customview.pixie;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.List;

/**
 * Plays the sprite's frame sequences ({@link AnimResourceTools}) on an ImageView. Every frame
 * reports {@link AnimListener#onProcess}; a sequence played once ends with
 * {@link AnimListener#onFinish}. A looping sequence runs until {@link #stop()}, or until
 * {@link #senStopAnimType} names it: then it ends at once and reports onFinish, so the next
 * sequence can follow.
 */
public class AnimImageView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageView imageView;
    private AnimResourceTools.AnimType mType;
    private List<Integer> frames;
    private AnimListener animListener;
    private boolean loop;
    private int duration;
    private int index;
    private boolean running;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (!running || imageView == null) {
                return;
            }
            if (frames == null || index >= frames.size()) {
                if (loop && frames != null && !frames.isEmpty()) {
                    index = 0;
                } else {
                    finish();
                    return;
                }
            }
            imageView.setImageResource(frames.get(index));
            index++;
            if (animListener != null) {
                animListener.onProcess(mType, index);
            }
            handler.postDelayed(this, duration);
        }
    };

    public void setAnimation(ImageView imageView, AnimResourceTools.AnimType type) {
        stop();
        this.imageView = imageView;
        this.mType = type;
        this.frames = AnimResourceTools.getResourceId(type);
    }

    public void setAnimListener(AnimListener animListener) {
        this.animListener = animListener;
    }

    /**
     * @param loop true: play again and again; false: play once, then onFinish
     * @param duration milliseconds each frame stays
     */
    public void start(boolean loop, int duration) {
        handler.removeCallbacks(nextFrame);
        this.loop = loop;
        this.duration = Math.max(1, duration);
        this.index = 0;
        this.running = true;
        nextFrame.run();
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(nextFrame);
    }

    /** Ends the running sequence now if it is of this type, reporting onFinish. */
    public void senStopAnimType(AnimResourceTools.AnimType type) {
        if (running && mType == type) {
            finish();
        }
    }

    /** The type of the sequence set last. */
    public AnimResourceTools.AnimType getmType() {
        return mType;
    }

    private void finish() {
        stop();
        if (animListener != null) {
            animListener.onFinish(mType);
        }
    }

    public interface AnimListener {
        /** A sequence ended. */
        void onFinish(AnimResourceTools.AnimType type);

        /** A frame of the sequence was shown; process counts the frames shown so far. */
        void onProcess(AnimResourceTools.AnimType type, int process);
    }
}
