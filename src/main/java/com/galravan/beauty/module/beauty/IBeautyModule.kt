/*
 * Beauty module contract: sets a SimpleBeautyType's strength, annotated as 0 to 1.
 */
package com.galravan.beauty.module.beauty

import androidx.annotation.FloatRange
import com.galravan.beauty.module.IModule

interface IBeautyModule : IModule {

    fun setValue(type: SimpleBeautyType, @FloatRange(from = 0.0, to = 1.0) value: Float)

}
