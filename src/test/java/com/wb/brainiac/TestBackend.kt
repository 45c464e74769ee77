package com.wb.brainiac

import android.os.Looper
import com.wb.brainiac.api.LoginApi
import com.wb.brainiac.model.UserCredentials
import java.nio.file.Paths
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer

/**
 * The backend stand-in, started once for the test run, with the clients pointed at it through
 * the base-URL setting (and the key store that the session's encrypted preferences need).
 */
object TestBackend {
    val server: BackendServer by lazy {
        TestKeyStore.install()
        BackendServer.start(0, Paths.get("stubs/backend")).also {
            System.setProperty(BrainiacClient.BASE_URL_PROPERTY, it.baseUrl())
        }
    }

    fun client(token: String? = null): BrainiacClient {
        // each Robolectric sandbox has its own server: point the setting at this one again
        System.setProperty(BrainiacClient.BASE_URL_PROPERTY, server.baseUrl())
        return BrainiacClient(RuntimeEnvironment.getApplication(), false).apply { brainiacAuthToken = token }
    }

    /** Logs in with a login code and gives the session token. */
    fun login(code: String): String =
        client().createService<LoginApi>()
            .post1(UserCredentials(loginCode = code), null, null, true)
            .blockingGet()
            .headers()["authorization"]!!

    /** Runs the main looper until [done] holds, for work that hops to the io thread and back. */
    fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
