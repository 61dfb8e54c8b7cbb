// Stand-in for the face-shaping levels of one face.
package com.momocv.beauty;

public class XCameraWarpLevelParams {
    public float mm_thin_face_;
    public float eye_size_;
}
