/*
 * Carries one camera frame's bytes, size and format into renderFrame, together with its camera's
 * fixed rotation and mirroring.
 */
package com.galravan.beauty.model

class MMRenderFrameParams(
    val sourceDataMode: SourceDataMode,
    val frameData: ByteArray,
    val dataFormat: Int,
    val sourceDataWidth: Int,
    val sourceDataHeight: Int
)

/**
 * The camera a frame comes from: how far its image is rotated, and whether it is mirrored.
 */
enum class SourceDataMode(val cameraRotationDegree: Int, val isNeedFlip: Boolean) {
    FRONT_CAMERA(270, true),
    BACK_CAMERA(90, false)
}
