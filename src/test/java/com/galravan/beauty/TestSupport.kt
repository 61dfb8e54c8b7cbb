/*
 * Helpers for Robolectric tests. startSdk brings the SDK up against a local licence server that
 * refuses every request, loadModelFiles gives it readable empty model files, and waitFor drives
 * the main looper until asynchronous work lands.
 */
package com.galravan.beauty

import android.os.Looper
import com.galravan.beauty.model.BeautySDKInitConfig
import com.galravan.beauty.model.MMRenderFrameParams
import com.galravan.beauty.model.SourceDataMode
import com.mm.beauty.auth.AuthTask
import com.mm.beauty.license.LicenseManager
import com.mm.beauty.manager.RenderModuleManager
import org.junit.rules.TemporaryFolder
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.licence.LicenceServer

val frame = MMRenderFrameParams(SourceDataMode.FRONT_CAMERA, ByteArray(16), 17, 4, 4)

/**
 * The server is created lazily, so it binds its port the first time it is read and serves every
 * later startSdk call.
 */
val licenceServer by lazy { LicenceServer() }

/**
 * Starts the SDK as an app does, against the licence stand-in, with no licence granted, and gives
 * a new render manager.
 */
fun startSdk(): RenderModuleManager {
    System.setProperty(AuthTask.URL_PROPERTY, licenceServer.url())
    LicenseManager.updateConfig(null)
    // Both callbacks are no-ops, so nothing here waits on or checks the outcome of init.
    CosmosBeautySDK.init(RuntimeEnvironment.getApplication(), BeautySDKInitConfig.Builder("test-app").build(), {}, {})
    return CosmosBeautySDK.createRenderModuleManager() as RenderModuleManager
}

/**
 * Two new, empty files. The LoadModel of the VideoProcessor under stubs only checks that both
 * paths can be read.
 */
fun RenderModuleManager.loadModelFiles(tmp: TemporaryFolder) = loadModel(arrayOf(tmp.newFile().path, tmp.newFile().path))

/**
 * Runs the main looper until [done] holds, for five seconds at most.
 */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!done()) {
        // This is checked only after done, so a condition that already holds returns even past the
        // deadline. Otherwise it throws IllegalStateException("timed out").
        check(System.currentTimeMillis() < end) { "timed out" }
        // Runs the tasks queued on the paused main looper, such as those posted through
        // MomoMainThreadExecutor.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
