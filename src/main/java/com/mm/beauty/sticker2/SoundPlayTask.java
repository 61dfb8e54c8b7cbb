/*
 * Runnable, posted by SoundStickerListener when a play event starts, that plays one sound on the
 * filter's sound pool and keeps the stream id on its sticker.
 */
package com.mm.beauty.sticker2;

import com.galravan.mdlog.MDLog;

public class SoundPlayTask implements Runnable {

    public final int soundId;
    public final SoundStickerListener listener;

    public SoundPlayTask(SoundStickerListener listener, int soundId) {
        this.listener = listener;
        this.soundId = soundId;
    }

    @Override
    public void run() {
        MDLog.d("media","[SoundPool] Start play sounds !");
        int playId = listener.filter.soundPool.play(
                soundId,
                1.0f,1.0f,
                0,
                listener.sticker.isLoopSound() ? -1 : 0,
                1.0f
        );
        // The stop branch in the listener pauses this id; a failed play returns 0, which that
        // branch skips.
        listener.sticker.setPlayingSoundId(playId);
    }
}
