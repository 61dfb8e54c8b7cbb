/*
 * BeautyModule builds one group filter per type, from the type's name.
 */
package com.galravan.beauty.module.beauty

enum class SimpleBeautyType {
    SKIN_SMOOTHING,
    SKIN_WHITENING
}
