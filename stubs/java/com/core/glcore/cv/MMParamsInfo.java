// Stand-in for the CV engine's detection parameters.
package com.core.glcore.cv;

import com.momocv.beauty.XCameraWarpLevelParams;

public class MMParamsInfo {
    public static class VideoParams {
        public float warp_level1_;
        public float warp_level2_;
        public final XCameraWarpLevelParams warp_level_group_ = new XCameraWarpLevelParams();
    }

    private final VideoParams videoParams = new VideoParams();
    public int rotateDegree;
    public int poseEstimationType;
    public int restoreDegree;
    public int warpType;
    public int faceAlignmentVersion;
    public float warpLevel1;
    public float warpLevel2;
    public boolean isFlipedShow;
    public boolean isAsynchronousFaceDetect;
    public boolean isBeautySwitch;
    public boolean isSkinSwitch;
    public boolean isExpressionSwitch;
    public boolean isEyeClassifySwitch;
    public boolean isFaceWarpGradualSwitch;
    public double fov;
    public double zFar;
    public double zNear;

    public MMParamsInfo(int detectorType) {
    }

    /** The parameters as the processor takes them, with the current warp levels. */
    public VideoParams getVideoParams() {
        videoParams.warp_level1_ = warpLevel1;
        videoParams.warp_level2_ = warpLevel2;
        return videoParams;
    }
}
