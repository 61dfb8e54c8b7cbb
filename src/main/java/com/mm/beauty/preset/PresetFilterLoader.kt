/*
 * Parses lookup presets into Preset values for the lookup module.
 */
package com.mm.beauty.preset

import org.json.JSONObject
import java.io.File

/**
 * A lookup preset: its lookup and manifest files (null where it names none) and its process units.
 */
class Preset(val lookupUrl: String?, val manifestUrl: String?, val processUnits: List<String>)

class PresetFilterLoader {
    /**
     * Reads a preset from a small JSON file whose paths are relative to its folder; null when the
     * file can't be read.
     */
    fun load(presetFile: File): Preset? = runCatching {
        val json = JSONObject(presetFile.readText())
        // Gives null for a key that is absent or null; otherwise it resolves against the preset's
        // folder, so "lut.png" beside /p/a.json becomes /p/lut.png.
        fun path(key: String) = if (json.isNull(key)) null else File(presetFile.parentFile, json.getString(key)).path
        // processUnits is required: without it, getJSONArray throws and load returns null.
        val units = json.getJSONArray("processUnits")
        Preset(path("lookupUrl"), path("manifestUrl"), List(units.length()) { units.getString(it) })
    }.getOrNull()
}
