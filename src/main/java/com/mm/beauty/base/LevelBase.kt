/*
 * Computes the licence level on demand, for subclasses.
 */
package com.mm.beauty.base

import com.mm.beauty.level.BeautyLevel
import com.mm.beauty.license.LicenseManager

/**
 * Gives the beauty level that the licence config grants, the basic level without one.
 */
open class LevelBase {
    /**
     * Read fresh on each access; a missing or non-numeric value gives 1, and a stored 2.0 gives 2.
     */
    val level: Int
        get() = (LicenseManager.currentConfig()?.get(LEVEL_KEY) as? Number)?.toInt()
            ?: BeautyLevel.LEVEL_BASIC.level

    companion object {
        const val LEVEL_KEY = "level"
    }
}
