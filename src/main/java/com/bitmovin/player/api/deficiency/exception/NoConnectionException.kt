package com.bitmovin.player.api.deficiency.exception

import java.io.IOException

/**
 * Exception that is thrown if no connection is available in case of a request.
 *
 * @param message error message
 */
class NoConnectionException(message: String? = null) : IOException(message)
