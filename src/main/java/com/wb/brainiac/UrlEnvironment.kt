/*
 * Servers that createService can target, matched by name string.
 */
package com.wb.brainiac

enum class UrlEnvironment {
    PROD,
    UAT,
    QA,
}
