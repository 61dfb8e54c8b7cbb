/*
 * Stores the detector outcome in ResourceState before telling the listener, so later prepare
 * requests can be answered from that state.
 */
package com.mm.beauty.auth

import com.galravan.beauty.inter.OnBeautyResourcePreparedListener
import com.immomo.cvcenter.CVCenter

/**
 * Keeps the detector's outcome in ResourceState, then tells the app's listener.
 */
class DetectorPrepareCallback(private val listener: OnBeautyResourcePreparedListener?) : CVCenter.OnResultListener {
    override fun onResult(success: Boolean) {
        ResourceState.prepared = success
        listener?.onResult(success)
    }
}
