// Stand-in for the camera library's face-detect group: a filter line that hands each frame's CV
// result to every filter in it.
package com.momo.mcamera.mask;

import com.core.glcore.cv.MMCVInfo;
import java.util.Collections;
import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.filter.SingleLineGroupFilter;

public class FaceDetectSingleLineGroup extends SingleLineGroupFilter {
    public FaceDetectSingleLineGroup() {
        super(Collections.emptyList());
    }

    @Override
    public void setMMCVInfo(MMCVInfo info) {
        for (BasicFilter filter : filters) filter.setMMCVInfo(info);
    }
}
