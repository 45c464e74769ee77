/*
 * Records analytics for the app and delivers stored playback events to the analytics backend from
 * a short-lived background service. On each start command, work on the IO scheduler purges the
 * local repository, then reads the pending and failed playback events. Each event is re-sent with
 * a freshly read auth token, and the send callback writes SUCCESS or FAIL back to the repository.
 * The collected result is observed on the main thread, where the service stops itself whether the
 * chain succeeded or failed.
 */
package com.wb.wbfyc.analytics

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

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

class AnalyticsSyncService : Service() {

    /**
     * Holds the sync subscription so that onDestroy can clear it and end any sync still in
     * progress when the service is torn down.
     */
    val disposables = CompositeDisposable()

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int,
    ): Int {
        val context: Context = baseContext
        // A new repository is built on every start command, so repeated starts each run their own
        // independent sync pass.
        val repo = AnalyticsRepo(context)

        // Purge the repo, resend pending and failed player events, then stop the service
        Single.just(repo)
            .subscribeOn(Schedulers.io())

            .doOnSuccess {
                // Purge runs before the lists are read, so nothing it removes is resent.
                it.purge()
            }
            .flatMapObservable {
                // Pending events come first, then failed ones, each list in the order the
                // repository returns it.
                val pendingEvents =
                    repo.getPendingList() + repo.getFailList()
                Log.i("AnalyticsSyncService", "EVENT LIST SIZE IS = ${pendingEvents.size}")
                Observable.fromIterable(pendingEvents)
            }
            .map {
                // The token is re-read for every event; when no auth preferences exist, an empty
                // token is passed to the client.
                val preferences = AuthPreferences.from(baseContext)
                val token = preferences?.authorization ?: ""
                AnalyticsClient.updateBrainiacToken(token)

                // The map returns the event as soon as sendPlayerEvent returns, without waiting
                // for the callback, so the list size logged later counts events handed to the
                // client, not confirmed deliveries.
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
            .toList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                Log.i("AnalyticsSyncService", "NUMBER OF EVENTS SYNCED = ${list.size}")
                Timber.i("Synced local player event with Analytics")
                // Stopping on both the success and the error path means one start command runs at
                // most one sync pass.
                stopSelf()
            }, { error ->
                Timber.d(error, "Error while trying to sync local player event with Analytics")
                stopSelf()
            })
            .addTo(disposables)

        // With START_NOT_STICKY the system does not restart the service if it is killed, and
        // pending events wait for the next launch.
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
