/*
 * Exposes one static SLF4J logger, created at class load and named after
 * DefaultOfflineDrmLicenseManager, for shared use.
 */
package com.bitmovin.player.offline.service;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds a shared logger
 */
public final class OfflineLogger {
    private static final Logger LOGGER = LoggerFactory.getLogger(DefaultOfflineDrmLicenseManager.class);

    public static final Logger getLogger() {
        return LOGGER;
    }
}
