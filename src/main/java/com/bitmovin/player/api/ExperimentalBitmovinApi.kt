package com.bitmovin.player.api

/**
 * Annotation that marks functionality in the Bitmovin Android player that is experimental and
 * not stabilized yet.
 *
 * This annotation is applied to public APIs (classes or methods) to signal that the APIs are
 * experimental and may be changed or removed in the future.
 */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class ExperimentalBitmovinApi
