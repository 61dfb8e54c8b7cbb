/*
 * Owns one FilterChain that every registered module adds to, and a FaceBeautyRenderer that turns
 * each frame into CV info for the chain before drawing. A sticker module receives the gesture
 * callback only as it registers, so a later setDetectGestureCallback does not reach modules
 * already registered.
 */
package com.mm.beauty.manager

import com.galravan.beauty.model.MMRenderFrameParams
import com.galravan.beauty.module.IMMRenderModuleManager
import com.galravan.beauty.module.IModule
import com.mm.beauty.chain.FilterChain
import com.mm.beauty.render.FaceBeautyRenderer
import com.mm.beauty.sticker.StickerModule

class RenderModuleManager : IMMRenderModuleManager {
    val filterChain = FilterChain()
    private val faceBeautyRenderer = FaceBeautyRenderer()
    private var detectGestureCallback: IMMRenderModuleManager.IDetectGestureCallback? = null

    override fun registerModule(module: IModule) {
        if (module is StickerModule) module.gestureCallback = detectGestureCallback
        module.innerChainAdd(filterChain)
    }

    override fun unRegisterModule(module: IModule) {
        module.innerChainRemove(filterChain)
    }

    override fun setDetectGestureCallback(callback: IMMRenderModuleManager.IDetectGestureCallback?) {
        detectGestureCallback = callback
    }

    override fun loadModel(paths: Array<String>?) {
        faceBeautyRenderer.loadModel(paths)
    }

    override fun renderFrame(texture: Int, frameParams: MMRenderFrameParams, cameraDegree: Int): Int {
        // CV info is set before draw so every filter, including the sticker filter's gesture
        // check, sees this frame's results; the tests expect null info without the licence key.
        filterChain.setMMCVInfo(faceBeautyRenderer.processFrame(frameParams, cameraDegree))
        return filterChain.draw(texture)
    }
}
