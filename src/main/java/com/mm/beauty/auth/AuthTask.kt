/*
 * run posts the init config as JSON, parses the reply, stores a granted config in LicenseManager
 * and reports one AuthResult. Any exception from the network, HTTP or JSON becomes a failed
 * result, so the listener is called exactly once per run.
 */
package com.mm.beauty.auth

import com.galravan.beauty.CosmosBeautySDK
import com.galravan.beauty.inter.OnAuthenticationStateListener
import com.galravan.beauty.model.AuthResult
import com.mm.beauty.license.LicenseManager
import com.mm.mmutil.app.AppContext
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/**
 * Asks the licence server, whose URL is the system property [URL_PROPERTY], for this app's licence.
 * A granted answer's config goes to LicenseManager; the outcome is reported either way.
 */
class AuthTask(private val listener: OnAuthenticationStateListener) : Runnable {

    override fun run() {
        val result = try {
            // If the success or code key is missing, the parse throws and the catch handles it;
            // message is optional.
            val answer = JSONObject(post())
            val success = answer.getBoolean("success")
            if (success) {
                val config = answer.getJSONObject("config")
                // Copies the config object into a map key by key. Values keep their org.json
                // types, so a number can arrive as Integer, Long or Double, which is why LevelBase
                // reads the level through Number.
                LicenseManager.updateConfig(config.keys().asSequence().associateWith { config.get(it) })
            }
            // A refusal keeps the server's code and message and stores nothing; the refusal test
            // expects code 403.
            AuthResult(success, answer.getInt("code"), answer.optString("message"))
        } catch (e: Exception) {
            // -1 marks a request that threw, for example on a connection refused by an unreachable
            // port.
            AuthResult(false, -1, e.toString())
        }
        listener.onResult(result)
    }

    private fun post(): String {
        // Read at call time, so init must have set the config before this task runs.
        val config = CosmosBeautySDK.initConfig
        // org.json's put with a null value removes the key, so an unset uid or version is left out
        // of the body.
        val body = JSONObject()
            .put("appid", config.appid)
            .put("uid", config.uid)
            .put("versionCode", config.userVersionCode)
            .put("versionName", config.userVersionName)
            .put("packageName", AppContext.getContext().packageName)
        // The property is read on each request, so a test can repoint it between inits;
        // DEFAULT_URL is used only when the property is unset.
        val connection = URL(System.getProperty(URL_PROPERTY, DEFAULT_URL)).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toString().toByteArray()) }
            // HttpURLConnection throws here on an HTTP error status, so a refusal's code and
            // message reach the listener only when they come in the body of a successful response.
            return connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            // Disconnects even when writing or reading failed.
            connection.disconnect()
        }
    }

    companion object {
        const val URL_PROPERTY = "cosmos.beauty.auth.url"
        const val DEFAULT_URL = "http://localhost:8765/auth"
        /**
         * Applies to both connect and read, so one request can take about 20 seconds before it
         * fails.
         */
        private const val TIMEOUT_MS = 10000
    }
}
