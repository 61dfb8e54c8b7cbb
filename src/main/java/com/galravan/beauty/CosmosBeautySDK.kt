/*
 * Sets up the beauty SDK, runs authentication and detector resource preparation, and hands out
 * fresh render, lookup, beauty and sticker modules. init first sets up the shared contexts. It
 * then stores a rebuilt config in initConfig, starts the CV center, and triggers authentication
 * and resource preparation, each reporting through its own listener. Both of these can also be
 * called later on their own, and each reports a failure at once when the network is unavailable.
 * Logging switches live here too.
 */
package com.galravan.beauty

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import com.galravan.beauty.inter.OnAuthenticationStateListener
import com.galravan.beauty.inter.OnBeautyResourcePreparedListener
import com.galravan.beauty.model.AuthResult
import com.galravan.beauty.model.BeautySDKInitConfig
import com.galravan.beauty.module.IMMRenderModuleManager
import com.galravan.beauty.module.beauty.IBeautyModule
import com.galravan.beauty.module.lookup.ILookupModule
import com.galravan.beauty.module.sticker.IStickerModule
import com.galravan.mdlog.MDLog
import com.galravan.mdlog.XLogImpl
import com.immomo.cvcenter.CVCenter
import com.immomo.doki.DokiContextHolder
import com.mm.beauty.auth.AuthTask
import com.mm.beauty.auth.DetectorPrepareCallback
import com.mm.beauty.auth.ResourceState
import com.mm.beauty.manager.RenderModuleManager
import com.mm.mmutil.NetUtils
import com.mm.mmutil.app.AppContext
import com.mm.mmutil.task.ThreadUtils
import com.mm.mmutil.toast.Toaster
import com.mm.beauty.beauty.BeautyModule
import com.mm.beauty.lookup.LookupModule
import com.mm.beauty.sticker.StickerModule

object CosmosBeautySDK {

    /**
     * lateinit, so reading it before init has run throws UninitializedPropertyAccessException.
     */
    lateinit var initConfig: BeautySDKInitConfig

    /**
     * Returned unchanged by authorizationStatus; it is null until something assigns it.
     */
    var authResult: AuthResult? = null

    private fun initCV() {
        // Reads AppContext.getContext(), so AppContext.init must already have run; init makes sure
        // of this by calling it earlier.
        CVCenter.getInstance().init(AppContext.getContext(), CVInitCallback())
    }

    private fun checkParams(
        context: Context,
        config: BeautySDKInitConfig
    ): BeautySDKInitConfig {
        // Rebuilds the config, keeping appid and uid. A missing version code or name is filled
        // from the app's own package info, and a version name that cannot be resolved becomes an
        // empty string.
        return BeautySDKInitConfig.Builder(config.appid)
            .setUid(config.uid)
            .setUserVersionCode(
                config.userVersionCode ?: try {
                    context.packageManager
                        .getPackageInfo(context.packageName, 0).versionCode
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                    // returns invalid value
                    -1
                }
            ).setUserVersionName(config.userVersionName ?: try {
                context.packageManager
                    .getPackageInfo(context.packageName, 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                ""
            }).build()
    }

    //region================== public  ================
    /**
     * 初始化美颜Sdk
     *
     * @param context                           ctx
     * @param beautySDKInitConfig               config
     * @param authenticationStateListener       鉴权监听
     * @param onBeautyResourcePreparedListener  模型加载监听
     */
    fun init(
        context: Context,
        beautySDKInitConfig: BeautySDKInitConfig,
        authenticationStateListener: OnAuthenticationStateListener,
        onBeautyResourcePreparedListener: OnBeautyResourcePreparedListener,
    ) {
        // Both context holders are set before initCV, which depends on AppContext.
        DokiContextHolder.init(context)
        AppContext.init(context)
        val applicationContext = context.applicationContext
        // The application context is used for the package-info lookups in checkParams.
        this.initConfig = checkParams(applicationContext, beautySDKInitConfig)
        Toaster.doEnable(applicationContext)
        initCV()
        // Results from authentication and preparation arrive only through their listeners, not as
        // return values of init.
        requestAuthentication(authenticationStateListener)
        prepareBeautyResource(onBeautyResourcePreparedListener)
    }

    /**
     * 授权状态
     */
    fun authorizationStatus(): AuthResult? {
        return authResult
    }

    /**
     * 准备美颜资源
     */
    fun prepareBeautyResource(onBeautyResourcePreparedListener: OnBeautyResourcePreparedListener? = null) {
        // The network check comes first, so even an already prepared resource reports false while
        // offline.
        if (!NetUtils.isNetworkAvailable()) {
            onBeautyResourcePreparedListener?.onResult(false)
            return
        }
        // A cached non-null state is reported straight away, without asking the CV center to
        // prepare the detector again.
        val prepared = ResourceState.prepared
        if (prepared != null) {
            onBeautyResourcePreparedListener?.onResult(prepared)
            return
        }

        CVCenter.getInstance().prepareDetector(DetectorPrepareCallback(onBeautyResourcePreparedListener), intArrayOf(1))
    }

    /**
     * 鉴权
     */
    fun requestAuthentication(listener: OnAuthenticationStateListener?) {
        // The wrapper lets the offline failure and the background task report through the same
        // object.
        val state = AuthStateWrapper(listener)
        if (!NetUtils.isNetworkAvailable()) {
            // When offline, this fails immediately with code -1006 and starts no task.
            state.onResult(AuthResult(false, -1006, "无网络"))
            return
        }
        ThreadUtils.execute(2, AuthTask(state))
    }

    /**
     * Each create call returns a new instance; nothing is cached or shared between calls.
     */
    fun createRenderModuleManager(): IMMRenderModuleManager {
        return RenderModuleManager()
    }

    fun createLoopupModule(): ILookupModule {
        return LookupModule()
    }

    fun createBeautyModule(): IBeautyModule {
        return BeautyModule()
    }

    fun createStickerModule(): IStickerModule {
        return StickerModule()
    }


    //endregion

    /**
     * 打开日志
     */
    fun openLogcat(path: String? = null) {
        // Only a non-empty path installs the file logger; stack info, console output and level are
        // set either way.
        if (!TextUtils.isEmpty(path)) {
            XLogImpl.open(true, 0, null, path, "mdlog_")
            // 600 * 1024 / 2 = 307200 is passed as the appender's maximum file size.
            XLogImpl.appenderSetMaxFileSize(600 * 1024 / 2)
            MDLog.setLogImp(XLogImpl())
        }
        MDLog.setOpenStackInfo(true)
        MDLog.setConsoleLogOpen(true)
        MDLog.setLevel(0)
    }

    /**
     * 关闭日志
     */
    fun closeLogcat() {
        // Only console output and level change; the file logger installed by openLogcat stays set
        // as the log implementation.
        MDLog.setConsoleLogOpen(false)
        MDLog.setLevel(7)
    }
}
