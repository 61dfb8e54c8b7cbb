/*
 * Reports a load result as yes or no: a null model, which an unreadable file gives, reports false.
 */
package com.mm.beauty.mask

import com.galravan.beauty.module.sticker.MaskLoadCallback
import com.momo.mcamera.mask.MaskModel

/**
 * Tells the callback whether the mask model loaded; posted to the main thread.
 */
class MaskLoadTask(private val callback: MaskLoadCallback, private val model: MaskModel?) : Runnable {
    override fun run() {
        callback.onMaskLoaded(model != null)
    }
}
