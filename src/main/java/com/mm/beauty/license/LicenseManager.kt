/*
 * Process-wide holder for the granted licence config: AuthTask writes it and LevelBase reads it.
 * @Volatile makes a write from one thread visible to readers on another.
 */
package com.mm.beauty.license

class LicenseManager {
    companion object {
        @Volatile
        private var config: Map<String, Any>? = null

        /**
         * The config of the granted licence; null until one is granted.
         */
        fun currentConfig(): Map<String, Any>? = config

        /**
         * Stores the config the licence server granted.
         */
        fun updateConfig(granted: Map<String, Any>?) {
            config = granted
        }
    }
}
