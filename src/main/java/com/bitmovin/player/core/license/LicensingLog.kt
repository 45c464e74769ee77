package com.bitmovin.player.core.license

import ve.b_2
import ve.c_2

internal val LicensingLog: b_2 = c_2.i(DefaultLicensingService::class.java)
