package com.bitmovin.player.api.advertising.interstitials.tracking.macro

/**
 * Provide dynamic values for macros on a per tracking event basis.
 */
fun interface InterstitialMacroValueProvider {
    /**
     * Invoked whenever a macro value needs to be resolved.
     *
     * @param macro Macro whose values are resolved.
     * @return The values for the given macro.
     */
    fun provideMacroValues(macro: InterstitialMacro): List<String>
}
