/*
 * Walks the SDK the way an app would: it points licensing at a local stub server, starts the SDK
 * and waits for the licence answer, then builds the render manager with its lookup, beauty and
 * sticker modules. It sets an effect on each module, draws two frames and prints the SDK's log
 * files. Module setters need their files on disk first, because presets and masks name their files
 * relative to their own folder.
 */
package com.galravan.beauty.example

import android.os.Looper
import com.galravan.beauty.CosmosBeautySDK
import com.galravan.beauty.model.BeautySDKInitConfig
import com.galravan.beauty.model.MMRenderFrameParams
import com.galravan.beauty.model.SourceDataMode
import com.galravan.beauty.module.beauty.SimpleBeautyType
import com.mm.beauty.auth.AuthTask
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.licence.LicenceServer
import java.io.File
import java.nio.file.Files
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Plays an app's part under Robolectric, the host here, and prints what each step gives; it asserts
 * nothing. Run it with `mvn -B test -Dtest=CosmosBeautyExample`.
 */
@RunWith(RobolectricTestRunner::class)
class CosmosBeautyExample {
    @Test
    fun run() {
        val server = LicenceServer()
        // Set before init, because AuthTask reads this property each time it posts; without it the
        // request would go to DEFAULT_URL.
        System.setProperty(AuthTask.URL_PROPERTY, server.url())
        val dir = Files.createTempDirectory("cosmos-example").toFile()
        CosmosBeautySDK.openLogcat(dir.path)

        val licenceAnswered = CountDownLatch(1)
        CosmosBeautySDK.init(
            RuntimeEnvironment.getApplication(),
            BeautySDKInitConfig.Builder("example-app").setUid("user-1").build(),
            { println("licence: $it"); licenceAnswered.countDown() },
            { println("resources prepared: $it") }
        )
        // await gives up after 10 seconds and its result is not checked, so the run goes on even
        // without an answer.
        licenceAnswered.await(10, TimeUnit.SECONDS)
        println("licence status: ${CosmosBeautySDK.authorizationStatus()}")

        val manager = CosmosBeautySDK.createRenderModuleManager()
        // Set before registering, because the manager hands the gesture callback to a sticker
        // module only when that module registers.
        manager.setDetectGestureCallback { gesture, rect -> println("gesture: $gesture at $rect") }
        val lookup = CosmosBeautySDK.createLoopupModule()
        val beauty = CosmosBeautySDK.createBeautyModule()
        val sticker = CosmosBeautySDK.createStickerModule()
        // The size given here scales gesture rectangles to frame pixels; for example, a rectangle
        // edge at 0.5 becomes 360 across a width of 720.
        sticker.init(720, 1280, true)
        listOf(lookup, beauty, sticker).forEach(manager::registerModule)

        // The lookup file must exist, because a preset whose lookup file is missing falls back to
        // a plain filter.
        File(dir, "lookup.png").createNewFile()
        val preset = File(dir, "preset.json")
        preset.writeText("""{"lookupUrl": "lookup.png", "processUnits": ["lookup"]}""")
        lookup.setEffect(preset.path)
        lookup.setIntensity(0.6f)
        beauty.setValue(SimpleBeautyType.SKIN_SMOOTHING, 0.5f)
        val mask = File(dir, "mask.json")
        mask.writeText("""{"modelType": 1, "sticker": {"soundPath": "sound.mp3", "loopSound": true}}""")
        sticker.addMaskModel(mask) { println("mask loaded: $it") }
        println("mask requested; below the professional level the request is ignored")

        val frame = MMRenderFrameParams(SourceDataMode.FRONT_CAMERA, ByteArray(720 * 1280), 17, 720, 1280)
        for (texture in 1..2) println("frame drawn to texture ${manager.renderFrame(texture, frame, 90)}")
        // Posted main-looper work, such as mask-load reports, runs only when the test thread idles
        // the looper.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()

        // Closed before reading, because lines logged after closing go to logcat and not to the
        // files.
        CosmosBeautySDK.closeLogcat()
        dir.listFiles { file -> file.name.startsWith("mdlog_") }!!.forEach { println("log ${it.name}: ${it.readText().trim()}") }
        server.stop()
    }
}
