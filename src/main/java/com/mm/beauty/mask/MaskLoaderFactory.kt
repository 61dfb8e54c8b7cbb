/*
 * Chooses a mask loader from the current level: only LEVEL_PROFESSIONAL gets the professional
 * loader, and every other level gets the no-op one.
 */
package com.mm.beauty.mask

import com.mm.beauty.level.BeautyLevel
import com.mm.beauty.base.LevelBase
import com.mm.beauty.sticker2.StickerAdjustExtFilter

object MaskLoaderFactory : LevelBase() {
    fun createLoader(mStickerAdjustExtFilter: StickerAdjustExtFilter): MaskLoader {
        return if (level == BeautyLevel.LEVEL_PROFESSIONAL.level) ProfessionalMaskLoader(
                mStickerAdjustExtFilter
        )
        else NoopMaskLoader(mStickerAdjustExtFilter)
    }

}
