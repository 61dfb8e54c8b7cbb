/*
 * Anything that loads model files from a paths array.
 */
package com.mm.beauty.processor

interface ModelLoader {
    fun loadModel(paths: Array<String>?)
}
