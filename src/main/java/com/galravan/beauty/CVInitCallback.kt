/*
 * A CV center result listener that only logs whether the start succeeded.
 */
package com.galravan.beauty

import com.galravan.mdlog.MDLog
import com.immomo.cvcenter.CVCenter

/**
 * Logs how the CV center's start went.
 */
class CVInitCallback : CVCenter.OnResultListener {
    override fun onResult(success: Boolean) {
        MDLog.d("CosmosBeautySDK", "CVCenter init: $success")
    }
}
