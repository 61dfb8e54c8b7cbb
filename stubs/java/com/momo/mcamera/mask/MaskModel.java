// Stand-in for the camera library's face mask model.
package com.momo.mcamera.mask;

import java.util.List;

public class MaskModel {
    public static class Distortion {
        public int triggerType;
    }

    public int modelType;
    public int wrapType;
    public List<Distortion> distortionList;
    public Sticker sticker;
}
