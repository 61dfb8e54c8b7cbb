/*
 * Sticker listener that drops every sticker event it receives.
 */
package com.mm.beauty.sticker

import com.mm.beauty.sticker2.StickerAdjustExtFilter
import com.momo.mcamera.mask.Sticker

object NoopStickerCallback : StickerAdjustExtFilter.StickerListener {
    override fun onSticker(index: Int, sticker: Sticker) {
    }
}
