/*
 * Process-wide, thread-visible record of the detector outcome.
 */
package com.mm.beauty.auth

object ResourceState {
    /**
     * Null until the detector has answered once.
     */
    @Volatile
    var prepared: Boolean? = null
}
