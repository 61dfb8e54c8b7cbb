/*
 * Mask loader that ignores the file and never calls the callback, so callers get no result.
 */
package com.mm.beauty.mask

import com.galravan.beauty.module.sticker.MaskLoadCallback
import com.mm.beauty.sticker2.StickerAdjustExtFilter
import java.io.File

class NoopMaskLoader(mStickerAdjustExtFilter: StickerAdjustExtFilter) : MaskLoader {
    override fun addMaskModel(faceMaskFilePath: File, callback: MaskLoadCallback) {
    }
}
