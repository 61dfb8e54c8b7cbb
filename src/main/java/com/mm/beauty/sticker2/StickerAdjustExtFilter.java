/*
 * Collects stickers as StickerBlendFilter children, each with a sound listener and, when a pool
 * exists, a preloaded sound. Sound work runs on a handler thread that prepare creates, so prepare
 * must come before postSoundTask. setMMCVInfo scales each frame's normalized gesture rectangle to
 * pixels using width and height, and reports a clear once when a gesture disappears.
 */
package com.mm.beauty.sticker2;

import android.content.Context;
import android.media.SoundPool;
import android.os.Handler;
import android.os.HandlerThread;

import com.core.glcore.cv.MMCVInfo;
import com.galravan.beauty.module.sticker.DetectRect;
import com.momo.mcamera.mask.EffectGroupFilter;
import com.momo.mcamera.mask.Sticker;
import com.momo.mcamera.mask.StickerBlendFilter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The sticker module's filter: applies loaded stickers as blend filters, plays their sounds on a
 * sound thread, and passes each frame's gesture on.
 */
public class StickerAdjustExtFilter extends EffectGroupFilter {

    public interface StickerListener {
        void onSticker(int index, Sticker sticker);
    }

    public interface GestureListener {
        void onGesture(String gesture, DetectRect rect);

        void onGestureClear(String gesture);
    }

    /**
     * Frame size in pixels; gesture rectangles are scaled by these.
     */
    public int width;
    public int height;
    public boolean isFrontCamera;
    public StickerListener stickerListener;
    public GestureListener gestureListener;
    public SoundPool soundPool;
    public StickerBlendFilter.StickerStateChangeListener stateListener;
    /**
     * volatile makes a sticker set on one thread visible to the next read on another.
     */
    public volatile Sticker pendingSticker;
    /**
     * Copy-on-write, so readers can iterate it while stickers are added.
     */
    public final List<Sticker> stickerHistory = new CopyOnWriteArrayList<>();
    // Each sticker trigger's latest state, by trigger id.
    public final Map<Integer, Integer> stickerStates = new ConcurrentHashMap<>();
    private Handler soundHandler;
    private String lastGesture;

    public StickerAdjustExtFilter(Context context) {
    }

    public void prepare() {
        // At most four sounds play at once.
        soundPool = new SoundPool.Builder().setMaxStreams(4).build();
        HandlerThread soundThread = new HandlerThread("SoundThread");
        soundThread.start();
        // Tasks posted to this handler run in order on the sound thread.
        soundHandler = new Handler(soundThread.getLooper());
    }

    public void postSoundTask(int id, Runnable task) {
        // soundHandler is null until prepare runs.
        soundHandler.post(task);
    }

    public static void updateStickerState(StickerAdjustExtFilter filter, Sticker sticker, int stickId, int stickerId) {
        filter.stickerStates.put(stickId, stickerId);
    }

    public void applySticker(Sticker sticker) {
        StickerBlendFilter blendFilter = new StickerBlendFilter(sticker);
        blendFilter.setStickerStateChangeListener(new SoundStickerListener(this, sticker));
        // load returns the id used to play the sound later; without a pool or a path, soundId is
        // left as it is.
        if (soundPool != null && sticker.soundPath != null) {
            sticker.soundId = soundPool.load(sticker.soundPath, 1);
        }
        addFilter(blendFilter);
        if (stickerListener != null) {
            stickerListener.onSticker(stickerHistory.size(), sticker);
        }
    }

    @Override
    public void setMMCVInfo(MMCVInfo info) {
        super.setMMCVInfo(info);
        // Null info counts as a frame with no gesture.
        String gesture = info == null ? null : info.videoInfo.gesture_;
        if (gestureListener != null) {
            if (gesture != null) {
                float[] rect = info.videoInfo.gesture_rect_;
                gestureListener.onGesture(gesture,
                        new DetectRect(rect[0] * width, rect[1] * height, rect[2] * width, rect[3] * height));
            } else if (lastGesture != null) {
                // Fires only on the first gesture-less frame after a gesture, since lastGesture is
                // then null.
                gestureListener.onGestureClear(lastGesture);
            }
        }
        // Remembered whether or not a listener is set.
        lastGesture = gesture;
    }
}
