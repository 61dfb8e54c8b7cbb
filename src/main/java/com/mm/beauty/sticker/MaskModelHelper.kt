/*
 * Turns a mask JSON file into a MaskModel, then prepares a StickerAdjustExtFilter for that model.
 * The sticker is parked as pending, with a render-finish callback, and the returned array gives
 * its placement.
 */
package com.mm.beauty.sticker

import android.content.Context
import com.mm.beauty.sticker2.RenderFinishCallback
import com.mm.beauty.sticker2.StickerAdjustExtFilter
import com.momo.mcamera.mask.MaskModel
import com.momo.mcamera.mask.Sticker
import org.json.JSONObject
import java.io.File

object MaskModelHelper {
    /**
     * Reads a small JSON mask file, whose sticker's sound path is relative to its folder; null when
     * the file can't be read.
     */
    fun loadModel(context: Context, file: File): MaskModel? = runCatching {
        val json = JSONObject(file.readText())
        MaskModel().apply {
            // optInt gives 0 for a missing key, so both types always have a value.
            modelType = json.optInt("modelType")
            wrapType = json.optInt("wrapType")
            sticker = json.optJSONObject("sticker")?.let {
                Sticker().apply {
                    // Resolves against the mask's folder, so "sound.mp3" beside mask.json is
                    // played from that folder, as the sticker test checks.
                    soundPath = if (it.isNull("soundPath")) null else File(file.parentFile, it.getString("soundPath")).path
                    loopSound = it.optBoolean("loopSound")
                }
            }
        }
    }.getOrNull()

    /**
     * Hands the model's sticker to the filter, to be applied on its next render finish, and gives
     * the mask's placement: anchor, wrap width and height, aspect, scale, offset x and y. A mask
     * that follows the face is placed relative to it; any other is centred in the frame.
     */
    fun computeAdjust(model: MaskModel, filter: StickerAdjustExtFilter, anchor: Int, followFace: Boolean): FloatArray {
        // A model without a sticker leaves the filter untouched and only gets a placement.
        model.sticker?.let {
            filter.pendingSticker = it
            filter.setRenderFinishListener(RenderFinishCallback(filter))
        }
        val width = filter.width.toFloat()
        val height = filter.height.toFloat()
        val offsetX = if (followFace) 0f else width / 2
        val offsetY = if (followFace) 0f else height / 2
        // Worked example at 720 by 1280, not following the face, with anchor a: [a, 720, 1280,
        // 0.5625, 1, 360, 640]. maxOf keeps a zero height from being the divisor.
        return floatArrayOf(anchor.toFloat(), width, height, width / maxOf(height, 1f), 1f, offsetX, offsetY)
    }
}
