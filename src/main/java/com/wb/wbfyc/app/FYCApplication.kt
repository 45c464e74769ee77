package com.wb.wbfyc.app

import analytics.BrainiacAnalytics
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Looper
import android.widget.Toast
import app.locale2.LocaleManager
import app.network.ApiClient
import app.player.resume.WatermarkProvider
import app.prefs.AppPreferences
import app.prefs.AuthPreferences
import app.session.AuthSession
import app.session.SessionLifecycleCallbacks
import app.ui.util.isFireTv
import app.ui.util.isTvUiMode
import base.BaseApplication
import com.wb.brainiac.BrainiacClient
import com.wb.ipstack.IpStackClient
import com.wb.player.cast.CastSenderApp
import com.wb.player.cast.atvreceiver.CastLauncherActivity
import com.wb.player.download.DownloadManager
import com.wb.player.main.provider.PlayerActivityProvider
import com.wb.wbfyc.BuildConfig
import com.wb.wbfyc.R
import com.wb.wbfyc.domain.LauncherActivity
import download.UserDto
import io.reactivex.exceptions.UndeliverableException
import io.sentry.Sentry
import io.sentry.SentryEvent
import io.sentry.SentryLevel
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.protocol.User
import java.util.Locale
import java.util.concurrent.Callable
import listener.WidgetListener
import logging.PrimaryLogTree
import logging.SecondaryLogTree
import retrofit2.HttpException
import startup.StartupConfig
import ui.label.LabelProvider
import widget.DranoRexWidget

private fun mainThreadScheduler(callable: Callable<cc.o_2>): cc.o_2 {
    return fc.a_2.a(Looper.getMainLooper(), true)
}

private fun reportHttpError(e: Throwable) {
    when (e) {
        is HttpException -> {
            if (e.code() == 504) {
                bf.a_2.a.a("HTTP 504 ERROR HAPPENS ${e.code()}")
            }
            if (e.code() == 404) {
                bf.a_2.a.a("HTTP 404 ERROR HAPPENS ${e.code()}")
            }
        }
        is UndeliverableException -> {
            bf.a_2.a.a("UndeliverableException HAPPENS, simple ignore it ${e.message}")
        }
        else -> { }
    }
}

private fun sentryBeforeSend(application: FYCApplication, event: SentryEvent, hint: Any?): SentryEvent? {
    if (SentryLevel.DEBUG == event.level) {
        // debug data filtered out
        return null
    }

    val prefsFactory = AppPreferences.factory
    val pref = prefsFactory.create(application.baseContext)
    val user = User().apply {
        id = pref?.userId.toString()
        email = pref?.userEmail
        username = "${pref?.userLastName}, ${pref?.userFirstName}"
    }
    Sentry.setUser(user)
    return event
}

private fun configureSentry(application: FYCApplication, options: SentryAndroidOptions) {
    options.environment = "release"
    options.release = ""
    options.dsn = ""
    options.setBeforeSend { event, hint -> sentryBeforeSend(application, event, hint) }
}

class FYCApplication : BaseApplication(), WidgetListener, LabelProvider {
    lateinit var hFCWidget: DranoRexWidget
    lateinit var brainiacAnalytics: BrainiacAnalytics
    lateinit var localeSwitcher: LocaleManager
    lateinit var sessionHandler: AuthSession

    private val offlineClient: BrainiacClient by lazy {
        BrainiacClient(this, true).apply {
            setBrainiacAuthToken(AuthPreferences.factory.create(applicationContext)?.authorization)
            setForceOnline(false)
        }
    }

    private val tokenlessClient: BrainiacClient by lazy {
        BrainiacClient(this, true).apply {
            setForceOnline(true)
        }
    }

    private val onlineClient: BrainiacClient by lazy {
        BrainiacClient(this, true).apply {
            setBrainiacAuthToken(AuthPreferences.factory.create(applicationContext)?.authorization)
            setForceOnline(true)
        }
    }

    private val ipStackClient: IpStackClient by lazy(IpStackClientFactory())
    private val apiClient: ApiClient by lazy {
        ApiClient().apply {
            setAuthToken(AuthPreferences.factory.create(
                    applicationContext)?.authorization)
        }
    }

    fun getTokenlessClient(): BrainiacClient = offlineClient
    fun getOnlineClient(): BrainiacClient = onlineClient
    fun getForcedOfflineClient(): BrainiacClient = tokenlessClient
    fun getIpStackClient(): IpStackClient = ipStackClient
    fun getApiClient(): ApiClient = apiClient

    fun getHfcWidget(): DranoRexWidget = hFCWidget

    override fun onEvent(event: Any?) {}

    fun configurePlayerProvider() {
        val preferences = AppPreferences.factory.create(baseContext)
        val userDto = UserDto(userId = preferences?.userId,
                firstName = preferences?.userFirstName,
                lastName = preferences?.userLastName, email = preferences?.userEmail,
                ipAddress = preferences?.ipAddress)
        PlayerActivityProvider.setAnalyticsProvider(brainiacAnalytics)
        PlayerActivityProvider.setViewProvider(WatermarkProvider())
        PlayerActivityProvider.setTvChannelEntryPoint(LauncherActivity::class.java)
        PlayerActivityProvider.setPartnerId(getPartnerId())
        PlayerActivityProvider.setUserId(preferences?.userId ?: -1)
        PlayerActivityProvider.setCastSenderId(CastSenderApp.FYC_APP)
        PlayerActivityProvider.setStreamOnCellular(preferences?.streamOnCellular ?: false)
        PlayerActivityProvider.setAppVersion(getAppVersion())
        PlayerActivityProvider.setAuthToken(AuthPreferences.factory.create(
                baseContext)?.authorization ?: "none")
        PlayerActivityProvider.setMuxEnvironmentKey(getMuxEnvironmentKey())
        PlayerActivityProvider.setUserInfo(userDto)
    }

    private fun configureSingles() {
        StartupConfig.configure(arrayOf(""))
        ad.a_2.A(::reportHttpError)
        ec.a_2.f(::mainThreadScheduler) }

    override fun onCreate() {
        super.onCreate()
        hFCWidget = DranoRexWidget.init(this, "", "")
        hFCWidget.setListener(this)
        brainiacAnalytics = BrainiacAnalytics(this)
        val uiModeManager = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        if (uiModeManager.currentModeType != Configuration.UI_MODE_TYPE_TELEVISION) {
            DownloadManager.init(this, onlineClient)
        }
        val application = this
        SentryAndroid.init(this) { options ->
            configureSentry(application, options)
        }
        configureSingles()

        bf.a_2.a.s(PrimaryLogTree())
        bf.a_2.a.s(SecondaryLogTree())
        bf.a_2.a.j("Timber initialised")

        sessionHandler = AuthSession(this)
        registerActivityLifecycleCallbacks(SessionLifecycleCallbacks)
        registerComponentCallbacks(SessionLifecycleCallbacks)
        bf.a_2.a.j("FYC Session handler initialised")

        AppPreferences.factory.create(this)?.appLocale?.let {
            localeSwitcher = LocaleManager(this, it)
        }
        localeSwitcher.setSupportedLocales(setOf(
                Locale(""), Locale("", "419"),
                Locale(""), Locale(""),
                Locale(""), Locale(""),
                Locale(""), Locale("")))
        bf.a_2.a.j("Locale switcher initialised")

        instance = this
        bf.a_2.a.j("Application initialised")

        if (isTvUiMode(this) && !isFireTv(this)) {
            b6.b_2.d(this)
            b6.b_2.a().e(object : b6.b_2.a_2() {
                override fun onSenderConnected(info: b6.f_2) {
                    configurePlayerProvider()
                    val intent = Intent(this@FYCApplication, CastLauncherActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }
                override fun onSenderDisconnected(eventInfo: b6.e_2) {
                    Toast.makeText(this@FYCApplication, "Android TV Receiver disconnected!", Toast.LENGTH_SHORT).show()
                }
            })
        }
    }

    fun getMuxEnvironmentKey(): String {
        if (BuildConfig.BUILD_TYPE == "debug") {
            return ""
        }
        when (BuildConfig.BUILD_TYPE) {
            "staging" -> return ""
            "beta" -> return ""
            "" -> return ""
            "release" -> return ""
            else -> {
                bf.a_2.a.p(
                        "Had to default Mux to DEVELOPMENT environment. Unknown build type `${BuildConfig.BUILD_TYPE}`")
            }
        }
        return ""
    }

    fun getPartnerIdOrEmpty(): String {
        return if (isTvUiMode(this)) {
            ""
        } else {
            if (isFireTv(this)) {
                ""
            } else {
                ""
            }
        }
    }

    fun getPartnerId(): String {
        return if (isTvUiMode(this)) {
            ""
        } else {
            if (isFireTv(this)) {
                "FYC_ANDROID"
            } else {
                "FYC_ANDROID"
            }
        }
    }

    override fun getValue(): String {
        return getString(R.string.app_name)
    }

    override fun getLabel(): String {
        return if (BuildConfig.BUILD_TYPE != "debug" &&
                BuildConfig.BUILD_TYPE != "staging" &&
                BuildConfig.BUILD_TYPE != "" &&
                BuildConfig.BUILD_TYPE != "beta" &&
                BuildConfig.BUILD_TYPE == "release") {
            ""
        } else {
            ""
        }
    }

    fun getAppVersion(): String {
        if (BuildConfig.BUILD_TYPE == "release") {
            return "" + " (" + 4418 + ")"
        }
        return "${BuildConfig.BUILD_TYPE}" + " " + "" + " (" + 4418 + ")"
    }

    companion object {
        lateinit var instance: FYCApplication
    }
}
