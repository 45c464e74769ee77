/*
 * Annotation retained at runtime so that reflection can detect it on annotated elements.
 */
package com.wb.brainiac

@Retention(AnnotationRetention.RUNTIME)
annotation class NotCacheable
