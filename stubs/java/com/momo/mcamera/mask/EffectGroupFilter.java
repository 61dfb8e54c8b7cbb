// Stand-in for the camera library's effect group: a face-detect line that tells its render-finish
// listener once, after the next draw.
package com.momo.mcamera.mask;

public class EffectGroupFilter extends FaceDetectSingleLineGroup {
    public interface EffectRenderFinishListener {
        void onRenderFinish();
    }

    private volatile EffectRenderFinishListener renderFinishListener;

    public void setRenderFinishListener(EffectRenderFinishListener listener) {
        renderFinishListener = listener;
    }

    @Override
    public int draw(int texture) {
        int output = super.draw(texture);
        EffectRenderFinishListener listener = renderFinishListener;
        renderFinishListener = null;
        if (listener != null) listener.onRenderFinish();
        return output;
    }
}
