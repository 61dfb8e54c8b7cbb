/*
 * Builds one group filter per SimpleBeautyType when it is created. On register it adds them to the
 * chain, and on unregister it removes those same instances. setValue changes a filter's intensity
 * whether or not the module is registered.
 */
package com.mm.beauty.beauty

import com.galravan.beauty.module.beauty.IBeautyModule
import com.galravan.beauty.module.beauty.SimpleBeautyType
import com.mm.beauty.chain.FilterChain
import com.mm.beauty.operator.FilterChainModifyOperator
import com.mm.mmutil.app.AppContext
import com.momo.mcamera.filtermanager.MMFilter
import com.momo.mcamera.mask.FaceDetectSingleLineGroup
import project.android.imageprocessing.filter.SingleLineGroupFilter

/**
 * Keeps one group filter per beauty type in the chain; a type's value is its filter's intensity.
 */
class BeautyModule : IBeautyModule {
    /**
     * associateWith keeps enum order, so SKIN_SMOOTHING's filter joins the chain before
     * SKIN_WHITENING's; the test reads their intensities in that order.
     */
    private val filters = SimpleBeautyType.values().associateWith {
        SingleLineGroupFilter(MMFilter.getFilterGroupByUnits(listOf(it.name), AppContext.getContext()))
    }

    override fun setValue(type: SimpleBeautyType, value: Float) {
        // getValue cannot fail here, because every enum value has an entry.
        filters.getValue(type).setIntensity(value)
    }

    override fun innerChainAdd(filterChainModifyOperator: FilterChainModifyOperator) {
        // The cast requires a FilterChain, which is what RenderModuleManager passes.
        filters.values.forEach { (filterChainModifyOperator as FilterChain).addFilter(it) }
    }

    override fun innerChainRemove(filterChainModifyOperator: FilterChainModifyOperator) {
        filters.values.forEach { (filterChainModifyOperator as FaceDetectSingleLineGroup).removeFilterFromLine(it) }
    }
}
