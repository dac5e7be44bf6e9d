package com.sylarel.enplus.ui.common.customview;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.sylarel.enplus.ui.common.media.FrameLists;

import java.util.List;

/**
 * Plays a frame sequence of {@link FrameLists} on an ImageView: each frame is shown for the
 * given time, once (then {@link AnimListener#onFinish()}) or in a loop until {@link #stop()}.
 */
public class AnimImageView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageView imageView;
    private List<Integer> frames;
    private AnimListener animListener;
    private boolean loop;
    private int duration;
    private int index;
    private boolean running;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (!running || imageView == null || frames == null || frames.isEmpty()) {
                return;
            }
            if (index >= frames.size()) {
                if (loop) {
                    index = 0;
                } else {
                    running = false;
                    if (animListener != null) {
                        animListener.onFinish();
                    }
                    return;
                }
            }
            imageView.setImageResource(frames.get(index++));
            handler.postDelayed(this, duration);
        }
    };

    /** The view to draw on and the frames to play; shows the first frame at once. */
    public void setAnimation(ImageView imageView, FrameLists.FrameType type) {
        stop();
        this.imageView = imageView;
        this.frames = FrameLists.getFramesFor(type);
        if (imageView != null && !frames.isEmpty()) {
            imageView.setImageResource(frames.get(0));
        }
    }

    public void setAnimListener(AnimListener animListener) {
        this.animListener = animListener;
    }

    /**
     * @param loop true: play again and again until stop; false: play once, then onFinish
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

    public boolean isRunning() {
        return running;
    }

    /** Told when a sequence played once has ended. */
    public interface AnimListener {
        void onFinish();
    }
}
