// Stand-in for the camera library's sticker blend filter. It blends nothing: it tells its listener
// when a face comes or goes, and starts or stops the sticker's sound with it.
package com.momo.mcamera.mask;

import com.core.glcore.cv.MMCVInfo;
import project.android.imageprocessing.filter.BasicFilter;

public class StickerBlendFilter extends BasicFilter {
    public interface StickerStateChangeListener {
        void faceDetected(boolean detected);

        void stickerStateChanged(int stickId, int stickerId);

        void stickerGestureTypeChanged(String gestureType, boolean supply);

        void distortionStateChanged(boolean caused, float ratio, float timestamp, float duration, float strength);

        void playStateChanged(int id, boolean started);
    }

    public final Sticker sticker;
    public StickerStateChangeListener listener;
    private boolean faceDetected;

    public StickerBlendFilter(Sticker sticker) {
        this.sticker = sticker;
    }

    public void setStickerStateChangeListener(StickerStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void setMMCVInfo(MMCVInfo info) {
        boolean detected = info != null && info.maxFaceCnt > 0;
        if (detected == faceDetected || listener == null) return;
        faceDetected = detected;
        listener.faceDetected(detected);
        listener.playStateChanged(sticker.soundId, detected);
    }
}
