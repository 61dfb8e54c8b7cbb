// Stand-in for the camera library's sticker: its sound, and the stream that plays it.
package com.momo.mcamera.mask;

public class Sticker {
    public String soundPath;
    public boolean loopSound;
    public int soundId;
    private volatile int playingSoundId;

    public boolean isLoopSound() {
        return loopSound;
    }

    public int getPlayingSoundId() {
        return playingSoundId;
    }

    public void setPlayingSoundId(int playingSoundId) {
        this.playingSoundId = playingSoundId;
    }
}
