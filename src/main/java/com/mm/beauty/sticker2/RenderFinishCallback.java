package com.mm.beauty.sticker2;

import com.momo.mcamera.mask.EffectGroupFilter;
import com.momo.mcamera.mask.Sticker;

public class RenderFinishCallback implements EffectGroupFilter.EffectRenderFinishListener {
    public final StickerAdjustExtFilter controller;

    public RenderFinishCallback(StickerAdjustExtFilter controller) {
        this.controller = controller;
    }

    // Applies the pending sticker once rendering is done and records it; with none pending, a
    // render finish does nothing.
    @Override
    public void onRenderFinish() {
        Sticker sticker = controller.pendingSticker;
        if (sticker == null) return;
        controller.applySticker(sticker);
        controller.stickerHistory.add(sticker);
        // Cleared after recording so a later render finish does not apply or record the same
        // sticker again.
        controller.pendingSticker = null;
    }


}
