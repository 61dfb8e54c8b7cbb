/*
 * Exercises RenderModuleManager with a probe filter first in its chain that records the MMCVInfo
 * each frame passes, showing what the face renderer produced. Modules add and remove only their
 * own filters. CV info reaches the chain only with the key grantShaping stores and a loaded model,
 * and a queued face's landmarks become warp points. loadModelFiles and frame are shared helpers.
 */
package com.galravan.beauty

import com.core.glcore.cv.MMCVInfo
import com.galravan.beauty.module.beauty.SimpleBeautyType
import com.mm.beauty.license.LicenseManager
import com.mm.beauty.manager.RenderModuleManager
import com.momocv.videoprocessor.VideoProcessor
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import project.android.imageprocessing.filter.BasicFilter
import project.android.imageprocessing.filter.SingleLineGroupFilter
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RenderModuleManagerTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private lateinit var manager: RenderModuleManager
    private var seen: MMCVInfo? = null
    /**
     * Overrides setMMCVInfo only to capture what renderFrame passes.
     */
    private val probe = object : BasicFilter() {
        override fun setMMCVInfo(info: MMCVInfo?) {
            seen = info
        }
    }

    @Before
    fun setUp() {
        manager = startSdk()
        // Added straight to the chain rather than through a module, so it stays after the beauty
        // module leaves.
        manager.filterChain.addFilter(probe)
    }

    private fun grantShaping() = LicenseManager.updateConfig(mapOf("mm_inner_beau" to true))

    @Test
    fun modulesJoinAndLeaveTheChainAndFramesGoThroughIt() {
        val beauty = CosmosBeautySDK.createBeautyModule()
        manager.registerModule(beauty)
        // The probe plus the beauty module's two type filters.
        assertEquals(3, manager.filterChain.filters.size)
        grantShaping()
        manager.loadModelFiles(tmp)
        // draw returns the texture it was given.
        assertEquals(7, manager.renderFrame(7, frame, 90))
        assertNotNull(seen)
        manager.unRegisterModule(beauty)
        assertEquals(listOf(probe), manager.filterChain.filters)
    }

    @Test
    fun faceShapingWarpsQueuedFacesOnlyBehindTheLicence() {
        manager.loadModelFiles(tmp)
        manager.renderFrame(1, frame, 90)
        // Without the licence key, the chain gets null info even with a model loaded.
        assertNull(seen)
        grantShaping()
        val face = MMCVInfo.FaceInfo().apply {
            // 104 landmarks as 208 floats whose values equal their indices, so warp points can be
            // traced back.
            origlandmarks_104 = FloatArray(208) { it.toFloat() }
            eulerAngles = FloatArray(3)
        }
        VideoProcessor.queueResult(MMCVInfo.VideoInfo().apply { facesinfo_ = arrayOf(face) })
        manager.renderFrame(1, frame, 90)
        val info = seen!!
        assertEquals(listOf(4, 4, 180, 270), listOf(info.width, info.height, info.cameraDegree, info.restoreDegree))
        // 0, 104, 1, 105: each point pairs an x from the first half with the matching y from the
        // second half.
        assertArrayEquals(floatArrayOf(0f, 104f, 1f, 105f), info.srcWarpPoints.copyOf(4), 0f)
        assertEquals(208, face.warpedLandmark104.size)
        // The queued result was used up by the previous frame, so this frame has no warp points;
        // cameraDegree 0 gives an info degree of 270.
        manager.renderFrame(1, frame, 0)
        assertEquals(270, seen!!.cameraDegree)
        assertNull(seen!!.srcWarpPoints)
    }

    @Test
    fun missingModelFileGivesNoShaping() {
        grantShaping()
        // A missing face model file, even with a real config file, gives no CV info under the
        // licence.
        manager.loadModel(arrayOf(File(tmp.root, "missing").path, tmp.newFile().path))
        manager.renderFrame(1, frame, 90)
        assertNull(seen)
    }

    @Test
    fun beautyValueSetsItsTypesFilterInTheChain() {
        val beauty = CosmosBeautySDK.createBeautyModule()
        manager.registerModule(beauty)
        beauty.setValue(SimpleBeautyType.SKIN_WHITENING, 0.4f)
        val intensities = manager.filterChain.filters.filterIsInstance<SingleLineGroupFilter>().map { it.intensity }
        // SKIN_SMOOTHING's filter keeps its starting intensity of 1; only SKIN_WHITENING changed.
        assertEquals(listOf(1f, 0.4f), intensities)
    }
}
