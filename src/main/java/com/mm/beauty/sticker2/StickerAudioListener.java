/*
 * Same event routing as SoundStickerListener for one sticker, with starts posted as AudioStartTask
 * instances. State changes update the filter through updateStickerState before the optional
 * stateListener sees them. A stop pauses the stream id that the posted task stored on the sticker.
 * Distortion events are ignored.
 */
package com.mm.beauty.sticker2;

import com.momo.mcamera.mask.Sticker;
import com.momo.mcamera.mask.StickerBlendFilter;

public class StickerAudioListener implements StickerBlendFilter.StickerStateChangeListener {
    public final StickerAdjustExtFilter filter;
    public final Sticker sticker;

    public StickerAudioListener(StickerAdjustExtFilter filter, Sticker sticker) {
        this.filter = filter;
        this.sticker = sticker;
    }

    @Override
    public void faceDetected(boolean detected) {
        if(filter.stateListener != null){
            filter.stateListener.faceDetected(detected);
        }
    }

    @Override
    public void stickerStateChanged(int stickId, int stickerId) {
        // Filter state is refreshed first, so the outer listener observes the updated state.
        StickerAdjustExtFilter.updateStickerState(filter,sticker,stickId,stickerId);
        if(filter.stateListener != null){
            filter.stateListener.stickerStateChanged(stickId,stickerId);
        }
    }

    @Override
    public void stickerGestureTypeChanged(String gestureType, boolean supply) {
        if(filter.stateListener != null){
            filter.stateListener.stickerGestureTypeChanged(gestureType,supply);
        }
    }

    @Override
    public void distortionStateChanged(boolean caused, float ratio, float timestamp, float duration, float strength) {
    }

    @Override
    public void playStateChanged(int id, boolean started) {
        // With no sound pool only the outer listener is told about play events.
        if(filter.soundPool != null){
            if(started){
                // The sound id doubles as the key for the posted task.
                filter.postSoundTask(
                        id,
                        new AudioStartTask(this,id)
                );
            } else {
                // Nothing is paused until a positive stream id has been stored by the task.
                if(sticker.getPlayingSoundId() > 0) {
                    filter.soundPool.pause(sticker.getPlayingSoundId());
                }

            }
        }
        if(filter.stateListener != null){
            filter.stateListener.playStateChanged(id, started);
        }
    }
}
