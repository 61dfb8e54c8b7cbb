// Stand-in for the CV engine's per-frame result: the frame, its faces and gesture, and warp points.
package com.core.glcore.cv;

public class MMCVInfo {
    public static class FaceInfo {
        public float[] origlandmarks_104;
        public float[] landmarks104;
        public float[] eulerAngles;
        public float[] warpedLandmark104;
    }

    public static class VideoInfo {
        public FaceInfo[] facesinfo_;
        public String gesture_;
        /** left, top, right, bottom, each a fraction of the frame. */
        public float[] gesture_rect_;
    }

    public final VideoInfo videoInfo = new VideoInfo();
    public int width;
    public int height;
    public int cameraDegree;
    public int restoreDegree;
    public int maxFaceCnt;
    public boolean isFrontCamera;
    public byte[] frameData;
    public float[] srcWarpPoints;
    public float[] dstWarpPoints;

    public void setCameraDegree(int degree) {
        cameraDegree = degree;
    }

    public void setSrcWarpPoints(float[] points) {
        srcWarpPoints = points;
    }

    public void setDstWarpPoints(float[] points) {
        dstWarpPoints = points;
    }

    public FaceInfo getFaceAttributeInfo(int index) {
        FaceInfo[] faces = videoInfo.facesinfo_;
        return faces != null && index < faces.length ? faces[index] : null;
    }

    /** Counts the detected faces and takes each face's raw landmarks as its landmarks. */
    public void adjustMMCVInfo(int warpType) {
        FaceInfo[] faces = videoInfo.facesinfo_;
        maxFaceCnt = faces == null ? 0 : faces.length;
        for (int i = 0; i < maxFaceCnt; i++) {
            if (faces[i].origlandmarks_104 != null) faces[i].landmarks104 = faces[i].origlandmarks_104.clone();
        }
    }
}
