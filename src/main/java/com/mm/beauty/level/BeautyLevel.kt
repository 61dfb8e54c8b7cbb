/*
 * Licence levels by number; LevelBase falls back to LEVEL_BASIC.
 */
package com.mm.beauty.level

enum class BeautyLevel(val level: Int) {
    LEVEL_BASIC(1),
    LEVEL_PROFESSIONAL(2)
}
