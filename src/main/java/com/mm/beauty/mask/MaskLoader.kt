/*
 * Contract for loading a face mask file and reporting the result through a callback.
 */
package com.mm.beauty.mask

import com.galravan.beauty.module.sticker.MaskLoadCallback
import java.io.File

interface MaskLoader {
    fun addMaskModel(faceMaskFilePath: File, callback: MaskLoadCallback)
}
