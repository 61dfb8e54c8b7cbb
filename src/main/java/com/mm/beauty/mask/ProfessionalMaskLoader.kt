/*
 * Loads a mask model from a file, computes its adjustment values against the sticker filter, and
 * hands the model to the main thread in a callback task.
 */
package com.mm.beauty.mask

import com.galravan.beauty.module.sticker.MaskLoadCallback
import com.immomo.doki.DokiContextHolder
import com.mm.beauty.sticker.MaskModelHelper
import com.mm.beauty.sticker2.StickerAdjustExtFilter
import com.mm.mmutil.task.MomoMainThreadExecutor
import com.momo.mcamera.mask.MaskModel
import java.io.File

class ProfessionalMaskLoader(private val mStickerAdjustExtFilter: StickerAdjustExtFilter) : MaskLoader {
    override fun addMaskModel(faceMaskFilePath: File, callback: MaskLoadCallback) {
        // Runs on the caller's thread, which in StickerModule is the mask thread; the model may be
        // null.
        val model: MaskModel? = MaskModelHelper.loadModel(DokiContextHolder.getAppContext(), faceMaskFilePath)
        if (model != null) {
            val adjust = MaskModelHelper.computeAdjust(model,
                    mStickerAdjustExtFilter,
                    if (model.modelType == 6) 6
                    else 0,
                    model.modelType != 6)
            val offsetX = adjust[5]
            val offsetY = adjust[6]
            if (model.wrapType > 0) {
                val distortion = model.distortionList?.firstOrNull()
                if (distortion == null || distortion.triggerType <= 0) {
                    val wrapX = adjust[1]
                    val wrapY = adjust[2]
                }
            }
        }
        // Posted even when loading returned null, so the callback task receives that null model on
        // the main thread.
        MomoMainThreadExecutor.post(MaskLoadTask(callback, model))
    }
}
