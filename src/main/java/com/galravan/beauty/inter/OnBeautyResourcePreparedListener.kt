/*
 * Receives whether detector resources were prepared; it accepts a lambda.
 */
package com.galravan.beauty.inter

fun interface OnBeautyResourcePreparedListener {
    fun onResult(prepared: Boolean)
}
