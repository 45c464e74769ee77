package com.wb.brainiac

import android.app.Activity
import android.app.Application
import com.wb.brainiac.api.UserApi
import com.wb.mfa.MfaSessionResolver
import java.util.concurrent.TimeUnit
import mfa.MfaAuthenticator
import mfa.MfaAuthenticator.MfaState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The MFA check before playback: passed at once, or a push that the user rejects. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MfaTest {
    private fun states(code: String, userId: Long): List<MfaState> {
        val userApi = TestBackend.client(TestBackend.login(code)).createService<UserApi>()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        return MfaAuthenticator().authorizeMfa(userApi, userId, activity)
            .takeUntil { it == MfaState.AUTHORIZED || it == MfaState.FAILED_REJECTED }
            .toList().blockingGet()
    }

    @Test
    fun validMfaAuthorizesAtOnce() {
        assertEquals(listOf(MfaState.CHECKING_AUTHORIZATION, MfaState.AUTHORIZED), states("DEMO-1234", 101))
    }

    @Test
    fun rejectedPushFailsTheCheck() {
        assertEquals(
            listOf(MfaState.CHECKING_AUTHORIZATION, MfaState.CHECKING_ENROLLMENT, MfaState.REQUESTING_AUTHORIZATION,
                MfaState.WAITING_FOR_AUTHORIZATION, MfaState.FAILED_REJECTED),
            states("PUSH-1357", 104))
    }

    @Test
    fun rejectedPushEndsTheStream() {
        val userApi = TestBackend.client(TestBackend.login("PUSH-1357")).createService<UserApi>()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val states = MfaAuthenticator().authorizeMfa(userApi, 104, activity)
            .timeout(10, TimeUnit.SECONDS).toList().blockingGet()
        assertEquals(MfaState.FAILED_REJECTED, states.last())
    }

    @Test
    fun slowPollRepliesStillReachTheAnswer() {
        val userApi = TestBackend.client(TestBackend.login("PUSH-1357")).createService<UserApi>()
        val slowPolls = object : UserApi by userApi {
            override fun validateMFA(userId: Long, transactionId: String?) =
                userApi.validateMFA(userId, transactionId).delay(700, TimeUnit.MILLISECONDS)
        }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val states = MfaAuthenticator().authorizeMfa(slowPolls, 104, activity)
            .timeout(10, TimeUnit.SECONDS).toList().blockingGet()
        assertEquals(MfaState.FAILED_REJECTED, states.last())
    }

    @Test
    fun validMfaReportsSuccessWithoutAnActivity() {
        val userApi = TestBackend.client(TestBackend.login("DEMO-1234")).createService<UserApi>()
        var succeeded = false
        var done = false
        MfaSessionResolver.checkMfa(userApi = userApi, context = RuntimeEnvironment.getApplication(), userId = 101,
            onMfaSuccess = { succeeded = true }, onMfaFailure = {}).subscribe({}, {}, { done = true })
        TestBackend.awaitMain { done }
        assertTrue(succeeded)
    }
}
