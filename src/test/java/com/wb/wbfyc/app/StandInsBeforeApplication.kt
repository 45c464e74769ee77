package com.wb.wbfyc.app

import com.wb.brainiac.BrainiacClient
import com.wb.brainiac.TestBackend
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Runs before Robolectric creates the manifest's Application (FYCApplication) for each test and
 * for the start: the session's encrypted preferences need the test key store, and the clients the
 * setting that points them at the backend stand-in on loopback (registered in META-INF/services).
 */
class StandInsBeforeApplication : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        System.setProperty(BrainiacClient.BASE_URL_PROPERTY, TestBackend.server.baseUrl())
    }
}
