// Stand-in for the GPU filter library's base filter. There is no GL here: drawing hands the input
// texture on unchanged.
package project.android.imageprocessing.filter;

import com.core.glcore.cv.MMCVInfo;

public class BasicFilter {
    /** Takes the frame's CV result; a plain filter needs none. */
    public void setMMCVInfo(MMCVInfo info) {
    }

    public int draw(int texture) {
        return texture;
    }
}
