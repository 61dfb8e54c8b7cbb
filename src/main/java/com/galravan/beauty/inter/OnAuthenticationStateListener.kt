/*
 * Receives each licence result; as a fun interface, it accepts a lambda.
 */
package com.galravan.beauty.inter

import com.galravan.beauty.model.AuthResult

fun interface OnAuthenticationStateListener {
    fun onResult(result: AuthResult)
}
