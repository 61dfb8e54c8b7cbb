package com.galravan.beauty.module.sticker

/**
 * A detected gesture's rectangle, in pixels of the frame.
 */
data class DetectRect(val left: Float, val top: Float, val right: Float, val bottom: Float)
