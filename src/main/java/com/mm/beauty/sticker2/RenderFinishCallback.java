package com.mm.beauty.sticker2;

import com.momo.mcamera.mask.EffectGroupFilter;

import java.util.List;

public class RenderFinishCallback implements EffectGroupFilter.EffectRenderFinishListener {
    public final StickerAdjustExtFilter controller;

    public RenderFinishCallback(StickerAdjustExtFilter controller) {
        this.controller = controller;
    }

    // Applies the pending sticker once rendering is done and records it.
    @Override
    public void onRenderFinish() {
        controller.applySticker(controller.pendingSticker);
        ((List) controller.stickerHistory).add(controller.pendingSticker);
        // Cleared after recording so a later render finish does not apply or record the same
        // sticker again.
        controller.pendingSticker = null;
    }


}
