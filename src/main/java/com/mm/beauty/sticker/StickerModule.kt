/*
 * Wraps one sticker filter. init configures it once, innerChainAdd puts it into a chain and starts
 * a mask thread, and innerChainRemove takes it out and stops that thread. addMaskModel hands mask
 * files to the loader on that thread, so masks load only while the module is in a chain. Gestures
 * detected by the filter reach whatever gestureCallback holds at that moment.
 */
package com.mm.beauty.sticker

import android.os.Handler
import android.os.HandlerThread
import com.galravan.beauty.module.IMMRenderModuleManager
import com.galravan.beauty.module.sticker.DetectRect
import com.galravan.beauty.module.sticker.IStickerModule
import com.galravan.beauty.module.sticker.MaskLoadCallback
import com.immomo.doki.DokiContextHolder
import com.mm.beauty.chain.FilterChain
import com.mm.beauty.operator.FilterChainModifyOperator
import com.mm.beauty.mask.MaskLoaderFactory
import com.mm.beauty.sticker2.StickerAdjustExtFilter
import com.momo.mcamera.mask.FaceDetectSingleLineGroup
import java.io.File

class StickerModule : IStickerModule {
    /**
     * Built during construction, since the maskLoader initializer below reads it.
     */
    private val mStickerAdjustExtFilter by lazy {
        StickerAdjustExtFilter(DokiContextHolder.getAppContext())
    }

    /**
     * The level at construction time fixes which kind of loader is used.
     */
    private val maskLoader = MaskLoaderFactory.createLoader(mStickerAdjustExtFilter)

    // 手势回调
    var gestureCallback: IMMRenderModuleManager.IDetectGestureCallback? = null
    var maskThread: HandlerThread? = null
    var maskHandler: Handler? = null
    /**
     * Makes init run once; later calls with another size or camera facing are ignored.
     */
    private var initialized = false
    override fun init(width: Int, height: Int, isFrontCamera: Boolean) {
        if (initialized) return
        mStickerAdjustExtFilter.prepare()
        mStickerAdjustExtFilter.width = width
        mStickerAdjustExtFilter.height = height
        mStickerAdjustExtFilter.isFrontCamera = isFrontCamera
        mStickerAdjustExtFilter.stickerListener = NoopStickerCallback
        mStickerAdjustExtFilter.gestureListener = object : StickerAdjustExtFilter.GestureListener {
            override fun onGesture(gesture: String, rect: DetectRect) {
                gestureCallback?.onDetectGesture(gesture, rect)
            }

            override fun onGestureClear(gesture: String?) {
            }
        }
        initialized = true
    }

    /**
     * Quitting any earlier thread first keeps repeated adds from leaving threads running.
     */
    override fun innerChainAdd(filterChainModifyOperator: FilterChainModifyOperator) {
        releaseMaskThread()
        maskThread = HandlerThread("MaskThread").apply { start() }
        maskHandler = Handler(maskThread!!.looper)
        (filterChainModifyOperator as FilterChain).addFilter(mStickerAdjustExtFilter)
    }

    override fun innerChainRemove(filterChainModifyOperator: FilterChainModifyOperator) {
        (filterChainModifyOperator as FaceDetectSingleLineGroup).removeFilterFromLine(mStickerAdjustExtFilter)
        releaseMaskThread()
    }

    /**
     * Without a handler, before add or after remove, the request is dropped and the callback is
     * never called.
     */
    override fun addMaskModel(faceMaskFilePath: File, callback: MaskLoadCallback) {
        maskHandler?.post {
            maskLoader.addMaskModel(faceMaskFilePath, callback)
        }
    }

    private fun releaseMaskThread() {
        // Cleared before quitting so addMaskModel stops posting; quit also discards tasks still
        // queued.
        maskHandler = null
        maskThread?.quit()
        maskThread = null
    }
}
