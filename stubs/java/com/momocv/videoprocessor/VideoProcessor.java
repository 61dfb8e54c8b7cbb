// Stand-in for the native video processor. It detects nothing itself: each frame reports the next
// result a caller queued, faces and gesture, or none.
package com.momocv.videoprocessor;

import com.core.glcore.cv.MMCVInfo;
import com.core.glcore.cv.MMFrameInfo;
import com.core.glcore.cv.MMParamsInfo;
import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class VideoProcessor {
    private static final Queue<MMCVInfo.VideoInfo> queued = new ConcurrentLinkedQueue<>();

    public static void queueResult(MMCVInfo.VideoInfo result) {
        queued.add(result);
    }

    public boolean LoadModel(String configPath, String modelPath) {
        return new File(configPath).canRead() && new File(modelPath).canRead();
    }

    public boolean ProcessFrame(MMFrameInfo frame, MMParamsInfo.VideoParams params, MMCVInfo.VideoInfo info) {
        MMCVInfo.VideoInfo result = queued.poll();
        if (result == null) return false;
        info.facesinfo_ = result.facesinfo_;
        info.gesture_ = result.gesture_;
        info.gesture_rect_ = result.gesture_rect_;
        return true;
    }
}
