/*
 * The render manager's contract: modules join and leave one filter chain, an optional face model
 * is loaded, and each frame is drawn through that chain. Because the gesture callback is captured
 * when a sticker module registers, it must be set before registering.
 */
package com.galravan.beauty.module

import com.galravan.beauty.model.MMRenderFrameParams
import com.galravan.beauty.module.sticker.DetectRect

interface IMMRenderModuleManager {
    fun registerModule(module: IModule)

    fun unRegisterModule(module: IModule)

    /**
     * Handed to a sticker module as it registers.
     */
    fun setDetectGestureCallback(callback: IDetectGestureCallback?)

    /**
     * paths[0] is the face model and paths[1] its config.
     */
    fun loadModel(paths: Array<String>?)

    /**
     * Runs one frame through the filter chain and returns the texture drawn.
     */
    fun renderFrame(texture: Int, frameParams: MMRenderFrameParams, cameraDegree: Int): Int

    fun interface IDetectGestureCallback {
        fun onDetectGesture(gesture: String, rect: DetectRect)
    }
}
