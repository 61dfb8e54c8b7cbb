/*
 * Lookup module contract: pick an effect by path and set intensity from 0 to 1.
 */
package com.galravan.beauty.module.lookup

import androidx.annotation.FloatRange
import com.galravan.beauty.module.IModule

interface ILookupModule : IModule {

    fun setEffect(path: String)

    fun setIntensity(@FloatRange(from = 0.0, to = 1.0) value: Float)

}
