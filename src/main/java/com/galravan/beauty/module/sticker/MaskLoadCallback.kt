/*
 * Told whether a requested mask model could be read.
 */
package com.galravan.beauty.module.sticker

fun interface MaskLoadCallback {
    fun onMaskLoaded(loaded: Boolean)
}
