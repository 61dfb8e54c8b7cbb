/*
 * Drives CosmosBeautySDK.init and its licence, resource and logging entry points under
 * Robolectric. Both listeners feed blocking queues, so licence answers are awaited for up to 10
 * seconds. Resource answers are polled without waiting, because preparation is expected to answer
 * during init. setUp clears ResourceState and LicenseManager and points AuthTask at the shared
 * stub server, since these singletons outlive each test.
 */
package com.galravan.beauty

import android.net.ConnectivityManager
import com.galravan.beauty.model.AuthResult
import com.galravan.beauty.model.BeautySDKInitConfig
import com.galravan.mdlog.MDLog
import com.mm.beauty.auth.AuthTask
import com.mm.beauty.auth.ResourceState
import com.mm.beauty.license.LicenseManager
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CosmosBeautySDKTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()
    private val config = BeautySDKInitConfig.Builder("app-1").setUid("user-1").build()
    private val authResults = LinkedBlockingQueue<AuthResult>()
    private val prepared = LinkedBlockingQueue<Boolean>()

    @Before
    fun setUp() {
        ResourceState.prepared = null
        LicenseManager.updateConfig(null)
        System.setProperty(AuthTask.URL_PROPERTY, licenceServer.url())
    }

    private fun init() = CosmosBeautySDK.init(app, config, { authResults.put(it) }, { prepared.put(it) })

    /**
     * Returns null if no answer arrives within 10 seconds.
     */
    private fun nextAuthResult() = authResults.poll(10, TimeUnit.SECONDS)

    @Test
    fun initFillsMissingVersionsAndAnswersBothListeners() {
        // Gives the package versions for init to copy into a config that was built without them.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).apply {
            versionCode = 42
            versionName = "4.2"
        }
        init()
        assertEquals(42, CosmosBeautySDK.initConfig.userVersionCode)
        assertEquals("4.2", CosmosBeautySDK.initConfig.userVersionName)
        assertEquals("user-1", CosmosBeautySDK.initConfig.uid)
        // The stub server's answer is a refusal, so init's licence answer is a failure.
        assertFalse(nextAuthResult().success)
        // Polled without waiting: preparation must already have answered by the time init returns.
        assertEquals(true, prepared.poll())
    }

    @Test
    fun licenceServerRefusalIsReportedAndNothingIsStored() {
        init()
        // Drains init's own answer so the next one comes from requestAuthentication.
        nextAuthResult()
        CosmosBeautySDK.requestAuthentication { authResults.put(it) }
        val result = nextAuthResult()
        // Data-class equality checks success, code and message together.
        assertEquals(AuthResult(false, 403, "licence refused"), result)
        assertEquals(result, CosmosBeautySDK.authorizationStatus())
        assertNull(LicenseManager.currentConfig())
    }

    @Test
    fun unreachableLicenceServerGivesFailedResult() {
        // Nothing is expected to listen on port 1, so post throws and run reports -1.
        System.setProperty(AuthTask.URL_PROPERTY, "http://localhost:1/auth")
        init()
        val result = nextAuthResult()
        assertFalse(result.success)
        assertEquals(-1, result.code)
    }

    @Test
    fun offlineAnswersBothAtOnce() {
        // With no active network, init answers both listeners before returning, with code -1006
        // and false preparation.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        init()
        assertEquals(-1006, authResults.poll()?.code)
        assertEquals(false, prepared.poll())
    }

    @Test
    fun resourcesArePreparedOnceThenAnsweredFromState() {
        init()
        assertEquals(true, prepared.poll())
        assertEquals(true, ResourceState.prepared)
        // Forcing false shows that the second request is answered from ResourceState rather than
        // by preparing again.
        ResourceState.prepared = false
        CosmosBeautySDK.prepareBeautyResource { prepared.put(it) }
        assertEquals(false, prepared.poll())
    }

    @Test
    fun logLinesGoToTheFolderUntilClosed() {
        init()
        // Without a folder, lines go to logcat only.
        CosmosBeautySDK.openLogcat()
        MDLog.d("test", "console only")
        assertTrue(ShadowLog.getLogsForTag("test").single().msg.endsWith("console only"))
        val dir = tmp.newFolder()
        CosmosBeautySDK.openLogcat(dir.path)
        MDLog.d("test", "to file")
        CosmosBeautySDK.closeLogcat()
        MDLog.d("test", "after close")
        // All lines logged while the folder was open go to one file.
        val text = dir.listFiles()!!.single().readText()
        assertTrue(text.contains("to file"))
        assertFalse(text.contains("console only") || text.contains("after close"))
        // Logcat holds only "console only" and "after close": while the folder is open, lines go
        // to the file instead.
        assertEquals(2, ShadowLog.getLogsForTag("test").size)
    }
}
