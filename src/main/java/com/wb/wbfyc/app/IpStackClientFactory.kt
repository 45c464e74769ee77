/*
 * Lazy initializer that builds a new IpStackClient each time it is invoked.
 */
package com.wb.wbfyc.app

import com.wb.ipstack.IpStackClient

internal class IpStackClientFactory : () -> IpStackClient {
    override operator fun invoke() = IpStackClient()
}
