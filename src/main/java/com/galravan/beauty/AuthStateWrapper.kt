/*
 * Sits between the licence request and the app's listener.
 */
package com.galravan.beauty

import com.galravan.beauty.inter.OnAuthenticationStateListener
import com.galravan.beauty.model.AuthResult

/**
 * Keeps each licence result as CosmosBeautySDK.authResult, then hands it to the app's listener.
 */
class AuthStateWrapper(private val listener: OnAuthenticationStateListener?) : OnAuthenticationStateListener {
    override fun onResult(result: AuthResult) {
        // Stored before the listener runs, so code woken by that listener, like the example's
        // latch, already reads the new status.
        CosmosBeautySDK.authResult = result
        listener?.onResult(result)
    }
}
