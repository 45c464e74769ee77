package com.wb.wbfyc.analytics

import P7.j_2
import P7.p_2

import S7.a_2

import android.app.Activity
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.util.Log

import com.wb.analytics.client.AnalyticsClient
import com.wb.analytics.offline.SyncStatus
import com.wb.analytics.offline.database.AnalyticsRepo
import com.wb.wbfyc.extensions.addTo
import com.wb.wbfyc.preferences.AuthPreferences

import timber.log.Timber

/**
 * Sends the player events that BrainiacAnalyticsManager stored in AnalyticsRepo, and stops itself
 * once the whole batch has been handled.
 */
class AnalyticsSyncService : Service() {

    val disposables = a_2()

    override fun onDestroy() {
        super.onDestroy()
        disposables.e()
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int,
    ): Int {
        val context: Context = baseContext
        val repo = AnalyticsRepo(context)

        // Purge the repo, resend pending and failed player events, then stop the service
        p_2.s(repo)
            .A(m8.a_2.c())
            .u(R7.a_2.b())

            .t {
                // Purge runs first, so the pending and failed lists below are read from the
                // already purged repo.
                it.purge()
            }
            .p {
                // Failed events are read again on every run, so an event is retried until a send
                // succeeds.
                val pendingEvents =
                    repo.pendingList + repo.failList
                Log.i("AnalyticsSyncService", "EVENT LIST SIZE IS = ${pendingEvents.size}")
                j_2.B(pendingEvents)
            }
            .G {
                val preferences = AuthPreferences.from(baseContext)
                // With no stored preferences or authorization the token is an empty string. It is
                // read again for each event.
                val token = preferences?.authorization ?: ""
                AnalyticsClient.updateBrainiacToken(token)

                // syncStatus changes only inside this callback. updatePlayerEvent persists it, and
                // a FAIL result keeps the event in failList for the next run.
                AnalyticsClient.sendPlayerEvent(it.event) { response ->
                    it.syncStatus =
                        if (response.isSuccessful) {
                            SyncStatus.SUCCESS
                        } else {
                            SyncStatus.FAIL
                        }
                    Log.i(
                        "AnalyticsSyncService",
                        "UPDATE EVENT ID = ${it.id} TO ${it.syncStatus}",
                    )
                    repo.updatePlayerEvent(it)
                }
                it
            }
            .V()
            .y({ list ->
                Log.i("AnalyticsSyncService", "NUMBER OF EVENTS SYNCED = ${list.size}")
                Timber.i("Synced local player event with Analytics")
                stopSelf()
            }, { error ->
                Timber.d(error, "Error while trying to sync local player event with Analytics")
            })
            .addTo(disposables)

        // The service is not recreated if it is killed. Events left over wait for the next
        // launchService call.
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        fun launchService(activity: Activity) {
            val intent = Intent(activity, AnalyticsSyncService::class.java)
            activity.startService(intent)
        }
    }
}
