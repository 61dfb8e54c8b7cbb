/*
 * Covers the sticker module inside a registered manager. A mask loads only at the professional
 * level, is reported through MaskLoadCallback, is applied on render finish and plays its sound
 * once a frame has a face. Gestures in a frame reach the app's callback, scaled to the module's
 * size. loaded collects callback results; waitFor and startSdk are shared helpers.
 */
package com.galravan.beauty

import com.core.glcore.cv.MMCVInfo
import com.galravan.beauty.module.sticker.DetectRect
import com.galravan.beauty.module.sticker.IStickerModule
import com.mm.beauty.base.LevelBase
import com.mm.beauty.level.BeautyLevel
import com.mm.beauty.license.LicenseManager
import com.mm.beauty.manager.RenderModuleManager
import com.mm.beauty.sticker2.RenderFinishCallback
import com.mm.beauty.sticker2.SoundStickerListener
import com.mm.beauty.sticker2.StickerAdjustExtFilter
import com.momo.mcamera.mask.StickerBlendFilter
import com.momocv.videoprocessor.VideoProcessor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StickerModuleTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private lateinit var manager: RenderModuleManager
    private val loaded = mutableListOf<Boolean>()

    @Before
    fun setUp() {
        manager = startSdk()
    }

    /**
     * Level 2, plus the key that lets frames carry CV info.
     */
    private fun grantProfessional() = LicenseManager.updateConfig(
        mapOf(LevelBase.LEVEL_KEY to BeautyLevel.LEVEL_PROFESSIONAL.level, "mm_inner_beau" to true)
    )

    /**
     * The sound path is relative, so it resolves into tmp's root.
     */
    private fun maskFile() = tmp.newFile("mask.json").apply {
        writeText("""{"modelType": 1, "sticker": {"soundPath": "sound.mp3", "loopSound": true}}""")
    }

    private fun registeredModule(): Pair<IStickerModule, StickerAdjustExtFilter> {
        val module = CosmosBeautySDK.createStickerModule()
        module.init(720, 1280, true)
        manager.registerModule(module)
        // init before register gives the filter its 720 by 1280 size; the module must add exactly
        // one filter.
        return module to manager.filterChain.filters.single() as StickerAdjustExtFilter
    }

    private fun load(module: IStickerModule, file: File): Boolean {
        module.addMaskModel(file) { loaded.add(it) }
        // Waits until a callback appears; removeAt keeps the results of later calls separate.
        waitFor { loaded.isNotEmpty() }
        return loaded.removeAt(0)
    }

    private fun renderWithFace(face: Boolean) {
        // Queues one empty face, for the next frame only.
        if (face) VideoProcessor.queueResult(MMCVInfo.VideoInfo().apply { facesinfo_ = arrayOf(MMCVInfo.FaceInfo()) })
        manager.renderFrame(1, frame, 90)
    }

    @Test
    fun loadedMaskIsAppliedOnNextRenderAndPlaysItsSoundWithAFace() {
        grantProfessional()
        manager.loadModelFiles(tmp)
        val (module, filter) = registeredModule()
        assertTrue(load(module, maskFile()))
        // Renders give the pending sticker its render-finish event and so apply it.
        renderWithFace(false)
        renderWithFace(false)
        // A second render-finish event, with the sticker already applied.
        RenderFinishCallback(filter).onRenderFinish()
        // single() shows that the second finish did not apply the sticker again.
        val sticker = filter.stickerHistory.single()
        val blend = filter.filters.single() as StickerBlendFilter
        // applySticker gives each blend filter a SoundStickerListener.
        assertTrue(blend.listener is SoundStickerListener)

        renderWithFace(true)
        // Sound starts on the sound thread, so the test waits until playingSoundId is set.
        waitFor { sticker.playingSoundId != 0 }
        // Robolectric's shadow SoundPool records each played path: here, the mask folder's
        // sound.mp3.
        assertTrue(shadowOf(filter.soundPool).wasPathPlayed(File(tmp.root, "sound.mp3").path))
    }

    @Test
    fun belowProfessionalLevelMasksAreIgnored() {
        val (module, _) = registeredModule()
        module.addMaskModel(maskFile()) { loaded.add(it) }
        // Gives any load time to report before checking that none did.
        Thread.sleep(200)
        waitFor { true }
        assertTrue(loaded.isEmpty())
    }

    @Test
    fun unreadableMaskIsReportedAndRequestsBeforeRegisteringAreDropped() {
        grantProfessional()
        val module = CosmosBeautySDK.createStickerModule()
        // Made before registration, so this request never answers.
        module.addMaskModel(maskFile()) { loaded.add(it) }
        manager.registerModule(module)
        // The unreadable file reports false; loaded being empty afterwards shows the earlier
        // request never answered.
        assertFalse(load(module, File(tmp.root, "missing.json")))
        assertTrue(loaded.isEmpty())
    }

    @Test
    fun gestureInAFrameReachesTheAppsCallback() {
        grantProfessional()
        manager.loadModelFiles(tmp)
        val gestures = mutableListOf<Pair<String, DetectRect>>()
        // Set before registeredModule, since registration copies the callback.
        manager.setDetectGestureCallback { gesture, rect -> gestures.add(gesture to rect) }
        registeredModule()
        VideoProcessor.queueResult(MMCVInfo.VideoInfo().apply {
            gesture_ = "palm"
            // Normalized coordinates: scaled by 720 and 1280, they give 360, 640, 720, 1280.
            gesture_rect_ = floatArrayOf(0.5f, 0.5f, 1f, 1f)
        })
        manager.renderFrame(1, frame, 90)
        assertEquals(listOf("palm" to DetectRect(360f, 640f, 720f, 1280f)), gestures)
    }
}
