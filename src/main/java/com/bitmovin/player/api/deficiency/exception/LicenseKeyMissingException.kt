package com.bitmovin.player.api.deficiency.exception

/**
 * Exception which is thrown if the player is tried to load with a configuration that has no license key.
 */
class LicenseKeyMissingException() : IllegalArgumentException("A license key must be provided in the PlayerConfig or app manifest")
