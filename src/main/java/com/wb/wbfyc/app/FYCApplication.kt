/*
 * Application class that sets up process-wide services at startup: a widget, analytics, downloads
 * (off TV only), Sentry, RxJava/RxAndroid hooks, Timber logging, session tracking and locale
 * switching. On TV UI mode devices that are not Fire TV, it also registers a Cast receiver
 * callback. Backend clients are created lazily, and each reads the stored auth token once, when it
 * is built. configurePlayerProvider copies current preferences and clients into the static
 * PlayerActivityProvider fields, both on request and whenever a Cast sender connects. The
 * companion instance is assigned near the end of onCreate.
 */
package com.wb.wbfyc.app

import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Looper
import android.widget.Toast
import app.locale.LocaleManager
import app.network.ApiClient
import app.player.resume.WatermarkProvider
import app.prefs.AppPreferences
import app.ui.util.isFireTv
import app.ui.util.isTvUiMode
import base.BaseApplication
import com.wb.brainiac.BrainiacClient
import com.wb.ipstack.IpStackClient
import com.wb.player.cast.CastSenderApp
import com.wb.player.cast.atvreceiver.CastLauncherActivity
import com.wb.player.download.DownloadManager
import com.wb.player.main.provider.PlayerActivityProvider
import com.wb.player.source.SourceProviderApi
import com.wb.wbfyc.BuildConfig
import com.wb.wbfyc.R
import com.wb.wbfyc.analytics.BrainiacAnalyticsManager
import com.wb.wbfyc.domain.LauncherActivity
import com.wb.wbfyc.preferences.AuthPreferences
import com.wb.wbfyc.session.SessionHandler
import com.wb.wbfyc.session.SessionLifecycleHandler
import com.google.android.gms.cast.tv.CastReceiverContext
import com.google.android.gms.cast.tv.SenderDisconnectedEventInfo
import com.google.android.gms.cast.tv.SenderInfo
import com.wb.logger.InMemoryTree
import download.UserDto
import io.reactivex.Scheduler
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import io.sentry.Sentry
import io.sentry.SentryEvent
import io.sentry.SentryLevel
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.protocol.User
import java.util.Locale
import java.util.concurrent.Callable
import listener.WidgetListener
import retrofit2.HttpException
import startup.StartupConfig
import timber.log.Timber
import ui.label.LabelProvider
import widget.DranoRexWidget

/**
 * RxAndroid main-thread scheduler hook; passing true to AndroidSchedulers.from makes posted work
 * asynchronous messages, so sync barriers on the main looper do not hold it back.
 */
private fun mainThreadScheduler(callable: Callable<Scheduler>): Scheduler {
    return AndroidSchedulers.from(Looper.getMainLooper(), true)
}

/**
 * Global RxJava error handler; 504 and 404 HTTP errors and undeliverable exceptions are only
 * logged at debug level, and every other throwable is dropped without reaching the default crash
 * path.
 */
private fun reportHttpError(e: Throwable) {
    when (e) {
        is HttpException -> {
            if (e.code() == 504) {
                Timber.d("HTTP 504 ERROR HAPPENS ${e.code()}")
            }
            if (e.code() == 404) {
                Timber.d("HTTP 404 ERROR HAPPENS ${e.code()}")
            }
        }
        is UndeliverableException -> {
            Timber.d("UndeliverableException HAPPENS, simple ignore it ${e.message}")
        }
        else -> { }
    }
}

/**
 * Sentry drops an event when beforeSend returns null, which happens here for DEBUG level. Other
 * events first tag the user from preferences; a last name A and a first name B give the username
 * "A, B". Null preferences yield the text "null" in those fields.
 */
private fun sentryBeforeSend(application: FYCApplication, event: SentryEvent, hint: Any?): SentryEvent? {
    if (SentryLevel.DEBUG == event.level) {
        // debug data filtered out
        return null
    }

    val prefsFactory = AppPreferences.Factory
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
    // The closure keeps a reference to the application, so preferences are read at send time
    // rather than at init.
    options.setBeforeSend { event, hint -> sentryBeforeSend(application, event, hint) }
}

/**
 * Besides startup wiring, it serves as the widget's listener, whose events are ignored, and as the
 * label provider.
 */
class FYCApplication : BaseApplication(), WidgetListener, LabelProvider {
    /**
     * The lateinit fields below are assigned in onCreate, and reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var hFCWidget: DranoRexWidget
    lateinit var brainiacAnalytics: BrainiacAnalyticsManager
    lateinit var localeSwitcher: LocaleManager
    lateinit var sessionHandler: SessionHandler

    /**
     * The stored authorization is copied into the client on first access only, so a client that
     * already exists keeps whatever token was stored then.
     */
    private val offlineClient: BrainiacClient by lazy {
        BrainiacClient(this, true).apply {
            brainiacAuthToken = AuthPreferences.from(applicationContext)?.authorization
            forceOnline = false
        }
    }

    val tokenlessClient: BrainiacClient by lazy {
        BrainiacClient(this, true).apply {
            forceOnline = true
        }
    }

    val onlineClient: BrainiacClient by lazy {
        BrainiacClient(this, true).apply {
            brainiacAuthToken = AuthPreferences.from(applicationContext)?.authorization
            forceOnline = true
        }
    }

    /**
     * Built by IpStackClientFactory on first access.
     */
    private val ipStackClient: IpStackClient by lazy(IpStackClientFactory())
    val apiClient: ApiClient by lazy {
        ApiClient().apply {
            setAuthToken(AuthPreferences.from(
                    applicationContext)?.authorization)
        }
    }

    /**
     * The JvmName annotations fix the names Java callers see. getTokenlessClient returns the
     * token-carrying client with forceOnline false, and getForcedOfflineClient returns the client
     * without a token and with forceOnline true.
     */
    @JvmName("tokenlessClient")
    fun getTokenlessClient(): BrainiacClient = offlineClient
    @JvmName("onlineClient")
    fun getOnlineClient(): BrainiacClient = onlineClient
    fun getForcedOfflineClient(): BrainiacClient = tokenlessClient
    internal fun getIpStackClient(): IpStackClient = ipStackClient
    @JvmName("apiClient")
    fun getApiClient(): ApiClient = apiClient
    val brainiacAuthorizedOnline: BrainiacClient get() = onlineClient
    val brainiacUnauthorizedOnline: BrainiacClient get() = tokenlessClient
    val partnerKey: String get() = getPartnerIdOrEmpty()
    fun setupPlayerData() = configurePlayerProvider()
    fun byPassMfa() = PlayerActivityProvider.byPassMfa()

    fun getHfcWidget(): DranoRexWidget = hFCWidget

    override fun onEvent(event: Any?) {}

    /**
     * Preferences are re-read on every call, so a later call picks up changed user data. When a
     * value is missing, userId becomes -1, streamOnCellular becomes false and authToken becomes
     * "none".
     */
    fun configurePlayerProvider() {
        val preferences = AppPreferences.create(baseContext)
        val userDto = UserDto(userId = preferences?.userId,
                firstName = preferences?.userFirstName,
                lastName = preferences?.userLastName, email = preferences?.userEmail,
                ipAddress = preferences?.ipAddress)
        PlayerActivityProvider.analyticsProvider = brainiacAnalytics
        PlayerActivityProvider.viewProvider = WatermarkProvider()
        PlayerActivityProvider.tvChannelEntryPoint = LauncherActivity::class.java
        PlayerActivityProvider.partnerId = partnerId
        PlayerActivityProvider.userId = preferences?.userId ?: -1
        PlayerActivityProvider.castSenderId = CastSenderApp.FYC_APP
        PlayerActivityProvider.streamOnCellular = preferences?.streamOnCellular ?: false
        PlayerActivityProvider.appVersion = getAppVersion()
        PlayerActivityProvider.authToken = AuthPreferences.from(
                baseContext)?.authorization ?: "none"
        PlayerActivityProvider.muxEnvironmentKey = getMuxEnvironmentKey()
        PlayerActivityProvider.userInfo = userDto
        // on TV, where DownloadManager.init does not run, the player reaches the backend from here
        SourceProviderApi.setUp(onlineClient)
    }

    /**
     * The scheduler hook takes effect only if AndroidSchedulers has not yet created its
     * main-thread scheduler.
     */
    private fun configureSingles() {
        StartupConfig.configure(arrayOf(""))
        RxJavaPlugins.setErrorHandler(::reportHttpError)
        RxAndroidPlugins.setInitMainThreadSchedulerHandler(::mainThreadScheduler) }

    /**
     * Every lateinit field is assigned here, so other code should use them only after onCreate has
     * run.
     */
    override fun onCreate() {
        super.onCreate()
        hFCWidget = DranoRexWidget.init(this, "", "")
        hFCWidget.setListener(this)
        brainiacAnalytics = BrainiacAnalyticsManager(this)
        val uiModeManager = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        if (uiModeManager.currentModeType != Configuration.UI_MODE_TYPE_TELEVISION) {
            DownloadManager.init(this, onlineClient)
        }
        val application = this
        SentryAndroid.init(this) { options ->
            configureSentry(application, options)
        }
        configureSingles()

        // Anything logged before these trees are planted is discarded; logs then go both to logcat
        // and to memory.
        Timber.plant(Timber.DebugTree())
        Timber.plant(InMemoryTree())
        Timber.i("Timber initialised")

        sessionHandler = SessionHandler(this)
        // The same handler object receives activity lifecycle events and component callbacks such
        // as configuration changes.
        registerActivityLifecycleCallbacks(SessionLifecycleHandler)
        registerComponentCallbacks(SessionLifecycleHandler)
        Timber.i("FYC Session handler initialised")

        AppPreferences.create(this)?.appLocale?.let {
            localeSwitcher = LocaleManager(this, it)
        }
        localeSwitcher.setSupportedLocales(hashSetOf(
                Locale(""), Locale("", "419"),
                Locale(""), Locale(""),
                Locale(""), Locale(""),
                Locale(""), Locale("")))
        Timber.i("Locale switcher initialised")

        // getInstance throws until this assignment runs.
        instance = this
        Timber.i("Application initialised")

        if (isTvUiMode() && !isFireTv()) {
            CastReceiverContext.initInstance(this)
            // When a sender connects, the player provider is refreshed with current preferences
            // before CastLauncherActivity starts. NEW_TASK is needed when starting from an
            // application context, and CLEAR_TASK replaces any existing task.
            CastReceiverContext.getInstance().registerEventCallback(object : CastReceiverContext.EventCallback() {
                override fun onSenderConnected(info: SenderInfo) {
                    configurePlayerProvider()
                    val intent = Intent(this@FYCApplication, CastLauncherActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }
                override fun onSenderDisconnected(eventInfo: SenderDisconnectedEventInfo) {
                    Toast.makeText(this@FYCApplication, "Android TV Receiver disconnected!", Toast.LENGTH_SHORT).show()
                }
            })
        }
    }

    /**
     * The debug check runs before the when, so debug never reaches it. Unrecognised build types
     * log a warning and fall through to the final return.
     */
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
                Timber.w(
                        "Had to default Mux to DEVELOPMENT environment. Unknown build type `${BuildConfig.BUILD_TYPE}`")
            }
        }
        return ""
    }

    /**
     * TV UI mode is checked first, and only non-TV devices are then split into Fire TV and the
     * rest.
     */
    fun getPartnerIdOrEmpty(): String {
        return if (isTvUiMode()) {
            ""
        } else {
            if (isFireTv()) {
                ""
            } else {
                ""
            }
        }
    }

    /**
     * Non-TV devices get "FYC_ANDROID", whether or not they are Fire TV.
     */
    val partnerId: String get() {
        return if (isTvUiMode()) {
            ""
        } else {
            if (isFireTv()) {
                "FYC_ANDROID"
            } else {
                "FYC_ANDROID"
            }
        }
    }

    override fun getValue(): String {
        return getString(R.string.app_name)
    }

    /**
     * Every other test holds whenever BUILD_TYPE equals "release", so only that comparison decides
     * the branch.
     */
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

    /**
     * Both forms end with build number 4418 in parentheses, and non-release builds start with the
     * build type name followed by a space.
     */
    fun getAppVersion(): String {
        if (BuildConfig.BUILD_TYPE == "release") {
            return "" + " (" + 4418 + ")"
        }
        return "${BuildConfig.BUILD_TYPE}" + " " + "" + " (" + 4418 + ")"
    }

    companion object {
        /**
         * Process-wide handle, set in onCreate.
         */
        lateinit var instance: FYCApplication

        @JvmName("requireInstance")
        fun getInstance(): FYCApplication = instance
    }
}
