/*
 * Applies one lookup preset at a time to a shared filter chain. innerChainAdd must supply the
 * chain before setEffect can do anything. setEffect loads the preset file, replaces the previous
 * filter and records the path, and setIntensity then tunes the result. innerChainRemove takes the
 * filter out and forgets the path.
 */
package com.mm.beauty.lookup

import androidx.annotation.FloatRange
import com.galravan.beauty.module.lookup.ILookupModule
import com.mm.beauty.chain.FilterChain
import com.mm.beauty.operator.FilterChainModifyOperator
import com.mm.beauty.preset.PresetFilterLoader
import com.mm.mmutil.app.AppContext
import com.momo.mcamera.filtermanager.MMFilter
import com.momo.mcamera.mask.FaceDetectSingleLineGroup
import com.momo.mcamera.mask.NormalFilter
import project.android.imageprocessing.filter.BasicFilter
import project.android.imageprocessing.filter.SingleLineGroupFilter
import java.io.File

class LookupModule : ILookupModule {
    private var effectPath: String? = null
    private var filterChain: FilterChainModifyOperator? = null
    /**
     * The filter this module last added; it is removed before the next one goes in.
     */
    private var filter: BasicFilter? = null
    private val presetLoader by lazy { PresetFilterLoader() }

    /**
     * Returns and leaves the current filter in place when no chain is set, the path is empty or
     * unchanged, or the file is missing.
     */
    override fun setEffect(path: String) {
        val chain = filterChain ?: return
        if (path.isEmpty() || path == effectPath) return

        val presetFile = File(path)
        if (!presetFile.exists()) return

        filter?.let {
            (chain as FaceDetectSingleLineGroup).removeFilterFromLine(it)
        }

        val preset = presetLoader.load(presetFile)
        // A preset that names resource files is only usable if at least one of them exists
        val filterFileExists = preset != null &&
                (preset.lookupUrl?.let { File(it).exists() } == true ||
                        preset.manifestUrl?.let { File(it).exists() } == true)
        // Example: lookupUrl names a missing file and manifestUrl is null, so filterFileExists is
        // false and a NormalFilter is used. With both URLs null, the process units build the group
        // directly.
        val realFilter = when {
            preset == null -> NormalFilter()
            preset.lookupUrl == null && preset.manifestUrl == null -> SingleLineGroupFilter(
                    MMFilter.getFilterGroupByUnits(
                            preset.processUnits,
                            AppContext.getContext()
                    )
            )
            filterFileExists -> SingleLineGroupFilter(
                    MMFilter.getFilterGroupByUnits(
                            preset.processUnits,
                            AppContext.getContext()
                    )
            )
            else -> NormalFilter()
        }
        filter = realFilter
        (chain as FilterChain).addFilter(realFilter)

        // Recorded only after a filter is added, so a path whose file was missing can be tried
        // again.
        effectPath = path

        // A new group starts at zero intensity until setIntensity is called.
        if (realFilter is SingleLineGroupFilter) realFilter.setIntensity(0f)
    }

    /**
     * Only a group filter takes the value. With a NormalFilter or no filter, the call does
     * nothing.
     */
    override fun setIntensity(@FloatRange(from = 0.0, to = 1.0) value: Float) {
        val it = filter
        if (it is SingleLineGroupFilter) {
            it.setIntensity(value)
        }
    }

    override fun innerChainAdd(filterChainModifyOperator: FilterChainModifyOperator) {
        this.filterChain = filterChainModifyOperator
    }

    override fun innerChainRemove(filterChainModifyOperator: FilterChainModifyOperator) {
        filter?.let {
            (filterChainModifyOperator as FaceDetectSingleLineGroup).removeFilterFromLine(it)
        }
        // Forgotten with the filter, so the same path set after re-adding is applied again.
        effectPath = null
    }
}
