// Stand-in for the CV engine's frame description.
package com.core.glcore.cv;

public class MMFrameInfo {
    public int format;
    public int width;
    public int height;
    public int dataLen;
    public int step_;
    public byte[] dataPtr;

    /** The frame as the processor takes it: this description itself. */
    public MMFrameInfo getFrame() {
        return this;
    }
}
