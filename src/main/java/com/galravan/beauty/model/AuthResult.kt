/*
 * One licence outcome; AuthTask sets code -1 when its request throws.
 */
package com.galravan.beauty.model

data class AuthResult(val success: Boolean, val code: Int, val message: String)
