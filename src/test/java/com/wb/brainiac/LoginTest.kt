package com.wb.brainiac

import android.app.Application
import com.wb.brainiac.api.HeartBeatApi
import com.wb.brainiac.api.LoginApi
import com.wb.brainiac.api.LogoutApi
import com.wb.brainiac.api.SystemApi
import com.wb.brainiac.model.LoginError
import com.wb.brainiac.model.UserCredentials
import com.wb.json.JSON
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException

/** Login by code and the session it opens, with the refusals the login screen handles. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginTest {
    private fun login(code: String, clearOldSession: Boolean = false) =
        TestBackend.client().createService<LoginApi>()
            .post1(UserCredentials(loginCode = code), null, null, clearOldSession).blockingGet()

    /** The reason as LoginPresenter reads it from the error body. */
    private fun reason(code: String, clearOldSession: Boolean = false) =
        JSON().fromJson(LoginError::class.java, login(code, clearOldSession).errorBody()?.string())?.error

    @Test
    fun codeLoginOpensSessionThatValidates() {
        val response = login("ADMIN-5678")
        val token = response.headers()[LoginError.headerAuthorization]
        assertNotNull(token)

        val session = TestBackend.client(token).createService<SystemApi>().validateSessionByAuthorizationHeader().blockingGet()
        assertEquals(102, session.userId)
        assertEquals(listOf(7), session.eventIds)
    }

    @Test
    fun refusedLoginsCarryTheirReason() {
        assertEquals(LoginError.Reason.NO_DETAILS, reason("NO-SUCH-CODE"))
        assertEquals(LoginError.Reason.MFA_REQUIRED, reason("OKTA-3333"))
        assertEquals(LoginError.Reason.LOCKED_OUT, reason("LOCK-0000"))
    }

    @Test
    fun sessionLimitIsLiftedByClearingTheOldSession() {
        val first = login("LIMIT-1111", clearOldSession = true).headers()[LoginError.headerAuthorization]
        assertEquals(LoginError.Reason.EXCEEDED_USER_SESSIONS_LIMIT_RESET_ALLOWED, reason("LIMIT-1111"))

        val second = login("LIMIT-1111", clearOldSession = true)
        assertNotNull(second.headers()[LoginError.headerAuthorization])
        val stale = runCatching {
            TestBackend.client(first).createService<SystemApi>().validateSessionByAuthorizationHeader().blockingGet()
        }.exceptionOrNull() as HttpException
        assertEquals(401, stale.code())
    }

    @Test
    fun loggedOutTokenIsUnknown() {
        val client = TestBackend.client(TestBackend.login("DEMO-1234"))
        assertEquals(200, client.createService<HeartBeatApi>().post().blockingGet().code())

        assertEquals(200, client.createService<LogoutApi>().logout(null).blockingGet().code())
        assertEquals(404, client.createService<HeartBeatApi>().post().blockingGet().code())
        assertEquals(404, client.createService<LogoutApi>().logout(null).blockingGet().code())
    }
}
