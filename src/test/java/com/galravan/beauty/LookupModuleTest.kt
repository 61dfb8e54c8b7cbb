/*
 * Checks how the lookup module picks its one chain filter for a preset. A preset whose lookup file
 * exists gives a group filter that takes intensity, and a units-only preset gives a group of its
 * units. Missing files or unparseable JSON give a fresh NormalFilter, while a missing or empty
 * path keeps the current filter. startSdk is a shared helper returning a ready manager.
 */
package com.galravan.beauty

import com.galravan.beauty.module.lookup.ILookupModule
import com.mm.beauty.manager.RenderModuleManager
import com.momo.mcamera.mask.NormalFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import project.android.imageprocessing.filter.SingleLineGroupFilter
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LookupModuleTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private lateinit var manager: RenderModuleManager
    private lateinit var lookup: ILookupModule

    @Before
    fun setUp() {
        manager = startSdk()
        lookup = CosmosBeautySDK.createLoopupModule()
        manager.registerModule(lookup)
    }

    /**
     * Each preset file is made in the same temp folder as the lookup files, since paths resolve
     * against that folder.
     */
    private fun preset(json: String) = tmp.newFile().apply { writeText(json) }.path

    /**
     * single() also asserts that the module keeps exactly one filter in the chain.
     */
    private fun current() = manager.filterChain.filters.single()

    @Test
    fun presetWithLookupFileGivesGroupFilterThatTakesIntensity() {
        tmp.newFile("lut.png")
        val path = preset("""{"lookupUrl": "lut.png", "manifestUrl": null, "processUnits": ["lookup"]}""")
        lookup.setEffect(path)
        val filter = current() as SingleLineGroupFilter
        // A new lookup filter starts at intensity 0 until setIntensity is called.
        assertEquals(0f, filter.intensity)
        lookup.setIntensity(0.6f)
        assertEquals(0.6f, filter.intensity)
        manager.unRegisterModule(lookup)
        assertTrue(manager.filterChain.filters.isEmpty())
        manager.registerModule(lookup)
        // Setting the preset again after re-registering puts a group filter back in the chain.
        lookup.setEffect(path)
        assertTrue(current() is SingleLineGroupFilter)
    }

    @Test
    fun fallbackAndKeepCurrentBranches() {
        val unitsOnly = preset("""{"processUnits": ["a", "b"]}""")
        lookup.setEffect(unitsOnly)
        val first = current()
        assertEquals(2, (first as SingleLineGroupFilter).filters.size)
        // Neither a missing file nor an empty path replaces the filter, and setting the same
        // preset again keeps the same instance.
        lookup.setEffect(File(tmp.root, "missing.json").path)
        lookup.setEffect("")
        lookup.setEffect(unitsOnly)
        assertSame(first, current())

        lookup.setEffect(preset("""{"lookupUrl": "gone.png", "processUnits": ["a"]}"""))
        val missingFiles = current()
        // A lookup file that does not exist falls back to NormalFilter instead of keeping the old
        // filter.
        assertTrue(missingFiles is NormalFilter)
        lookup.setEffect(preset("{ not json"))
        assertTrue(current() is NormalFilter)
        // Each fallback is a new instance.
        assertNotSame(missingFiles, current())
    }
}
