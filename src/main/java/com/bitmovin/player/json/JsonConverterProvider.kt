package com.bitmovin.player.json

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * This class provides a normal JSON converter which uses the default settings.
 */
internal object JsonConverterProvider {

    /**
     * A JSON converter with the default settings.
     */
    val instance: Gson get() = lazyConverter.value

    /**
     * Built once on first access. lazy's default mode is synchronized, so concurrent first calls
     * share one instance.
     */
    private val lazyConverter = lazy {
        GsonBuilder()
            .create()
    }
}
