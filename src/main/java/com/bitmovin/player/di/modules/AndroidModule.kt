/*
 * Supplies Android objects taken from a Context: its main looper, its assets, a Handler bound to a
 * given looper, and a shared-preferences store.
 */
package com.bitmovin.player.di.modules

import android.content.Context
import android.content.SharedPreferences
import android.content.res.AssetManager
import android.os.Handler
import android.os.Looper

internal class AndroidModule {
    fun createHandler(looper: Looper): Handler {
        return Handler(looper)
    }

    fun provideMainLooper(context: Context): Looper {
        return context.mainLooper
    }

    fun provideSharedPreferences(context: Context): SharedPreferences {
        // The file name is fixed, so every call opens the same store, and MODE_PRIVATE limits it
        // to this app.
        return context.getSharedPreferences(
            "026433e40b436a8d1b14695e0579aa1b",
            Context.MODE_PRIVATE,
        )
    }

    fun provideAssets(context: Context): AssetManager {
        return context.assets
    }
}
