// Stand-in for the native face-shaping processor: pulls each face's landmarks (x, y pairs) toward
// their centre by a tenth of the face's thin-face level.
package com.momocv.beauty;

public class BeautyProcessor {
    public void Initialize() {
    }

    public void GetWarpKeyPoints(BeautyWarpParams params, BeautyWarpInfo info) {
        float[][] faces = params.landmarks104_;
        info.warped_landmarks104_ = new float[faces.length][];
        int total = 0;
        for (float[] face : faces) total += face.length;
        info.src_warp_points_ = new float[total];
        info.dst_warp_points_ = new float[total];
        int at = 0;
        for (int i = 0; i < faces.length; i++) {
            float[] src = faces[i];
            XCameraWarpLevelParams level = params.warp_level_group_[i];
            float scale = 1f - (level == null ? 0f : level.mm_thin_face_) / 10f;
            float cx = 0f, cy = 0f;
            for (int j = 0; j + 1 < src.length; j += 2) {
                cx += src[j] * 2 / src.length;
                cy += src[j + 1] * 2 / src.length;
            }
            float[] dst = new float[src.length];
            for (int j = 0; j + 1 < src.length; j += 2) {
                dst[j] = cx + (src[j] - cx) * scale;
                dst[j + 1] = cy + (src[j + 1] - cy) * scale;
            }
            info.warped_landmarks104_[i] = dst;
            System.arraycopy(src, 0, info.src_warp_points_, at, src.length);
            System.arraycopy(dst, 0, info.dst_warp_points_, at, dst.length);
            at += src.length;
        }
    }
}
