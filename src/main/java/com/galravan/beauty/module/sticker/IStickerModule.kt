/*
 * Sticker module contract: init with frame size and camera facing, then add mask files with a
 * callback.
 */
package com.galravan.beauty.module.sticker

import com.galravan.beauty.module.IModule
import java.io.File

interface IStickerModule : IModule {

    fun addMaskModel(faceMaskFilePath: File, callback: MaskLoadCallback)

    fun init(width: Int, height: Int, frontCamera: Boolean)

}
