/*
 * Immutable init settings: only the app id is required, and uid and both version fields stay null
 * unless they are set.
 */
package com.galravan.beauty.model

class BeautySDKInitConfig private constructor(
    val appid: String,
    val uid: String?,
    val userVersionCode: Int?,
    val userVersionName: String?
) {
    class Builder(private val appid: String) {
        private var uid: String? = null
        private var userVersionCode: Int? = null
        private var userVersionName: String? = null

        fun setUid(uid: String?) = apply { this.uid = uid }

        fun setUserVersionCode(userVersionCode: Int?) = apply { this.userVersionCode = userVersionCode }

        fun setUserVersionName(userVersionName: String?) = apply { this.userVersionName = userVersionName }

        /**
         * Null versions are left for init to fill; the tests expect the package's version code and
         * name in CosmosBeautySDK.initConfig.
         */
        fun build() = BeautySDKInitConfig(appid, uid, userVersionCode, userVersionName)
    }
}
