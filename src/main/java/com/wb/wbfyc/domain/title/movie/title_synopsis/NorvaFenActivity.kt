/*
 * Shows one title's synopsis, taken either from an EventTitle passed in the intent or from a Title
 * fetched over the network by id. On television it writes the header and synopsis straight into
 * fixed views; elsewhere it hands the Title to a NorvaFenAdapter in a RecyclerView. A connectivity
 * receiver is live between onResume and onPause and closes the screen when the connection drops.
 * Fetch subscriptions are collected in disposables and cleared in onDestroy.
 */
package com.wb.wbfyc.domain.title.movie.title_synopsis

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.wb.brainiac.api.TitleApi
import com.wb.brainiac.model.EventTitle
import com.wb.brainiac.model.Title
import com.wb.player.extensions.isTelevision
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.databinding.ActivityNorvaFenBinding
import com.wb.wbfyc.extensions.addTo
import com.wb.wbfyc.extensions.isConnected
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import timber.log.Timber

class NorvaFenActivity : AppCompatActivity() {
    /**
     * Holds the fetch subscription so that clearing it in onDestroy stops a late result from
     * touching binding on a destroyed activity.
     */
    private val disposables = CompositeDisposable()
    private lateinit var binding: ActivityNorvaFenBinding

    /**
     * Registered in onResume and unregistered in onPause; the calls must stay paired, because
     * unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    private var networkBroadcastReceiver = NetworkBroadcastReceiver()

    inner class NetworkBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            checkConnectivityAndFinishActivity()
        }
    }

    /**
     * Runs on every connectivity broadcast but acts only when the connection is gone; a reconnect
     * leaves the screen open.
     */
    private fun checkConnectivityAndFinishActivity() {
        if (!isConnected()) {
            finish()
        }
    }

    companion object {
        private const val argTitleId = "titleId"
        private const val argEventTitle = "eventTitle"

        /**
         * Each factory puts exactly one extra; onCreate uses the EventTitle when it is present and
         * the id only otherwise.
         */
        fun newIntent(context: Context, titleId: Long) = Intent(context, NorvaFenActivity::class.java).apply {
            putExtra(argTitleId, titleId)
        }

        fun newIntent(context: Context, eventTitle: EventTitle) = Intent(context, NorvaFenActivity::class.java).apply {
            putExtra(argEventTitle, eventTitle)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNorvaFenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // On television the adapter is null, so every later adapter?. call does nothing and the TV
        // branches write to the header and message views instead.
        val adapter = if (isTelevision()) {
            binding.recyclerView.visibility = View.GONE
            binding.tvSynopsisView.visibility = View.VISIBLE
            null
        } else {
            NorvaFenAdapter().also {
                binding.recyclerView.apply {
                    adapter = it
                    itemAnimator = null
                }
            }
        }

        binding.close.setOnClickListener { finish() }

        val eventTitle = intent.getParcelableExtra<Parcelable>(argEventTitle) as? EventTitle
        // With neither extra set, titleId is -1 and the fetch still runs with that id; for
        // newIntent(context, 42L) the EventTitle is null, so the title is fetched with id 42.
        val titleId = eventTitle?.titleId ?: intent.getLongExtra(argTitleId, -1L)

        if (eventTitle == null) {
            fetchData(adapter, titleId)
        } else {
            loadSynopsisWithEvent(adapter, eventTitle)
        }
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    override fun onPause() {
        unregisterReceiver(networkBroadcastReceiver)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        registerReceiver(networkBroadcastReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }
    /**
     * Mutates the Title inside the EventTitle: with synopsisOverride it takes the event style's
     * synopsis, otherwise it keeps its own, and either falls back to shortSynopsis only when the
     * value is null, not when it is blank.
     */
    private fun loadSynopsisWithEvent(adapter: NorvaFenAdapter?, eventTitle: EventTitle) {
        val newTitle = eventTitle.title
        if (eventTitle.synopsisOverride) {
            newTitle?.synopsis = eventTitle.eventStyle?.synopsis ?: newTitle?.shortSynopsis
        } else {
            newTitle?.synopsis = eventTitle.title?.synopsis ?: newTitle?.shortSynopsis
        }
        if (isTelevision()) {
            newTitle?.displayName?.let { binding.headerLayout.header.text = it }
            newTitle?.synopsis?.let { binding.messageLayout.message.text = Html.fromHtml(it) }
        } else {
            adapter?.title = newTitle
        }
    }

    /**
     * The loading state ends in doFinally on the main thread after success or error; errors are
     * only logged here, since fetchTitleOnline already maps them to false.
     */
    private fun fetchData(adapter: NorvaFenAdapter?, titleId: Long) {
        adapter?.loadingStarted()
        fetchTitleOnline(adapter, titleId)
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { adapter?.loadingFinished() }
            .subscribe({
                Timber.d("Successfully fetched Title and Talents")
            }, { throwable: Throwable ->
                Timber.w(throwable, "Failed to fetch Title and Talents")
            })
            .addTo(disposables)
    }

    /**
     * The result is true once the title has reached onLoadTitle and false on any error, so
     * downstream never sees an error; the switch to the main thread comes before doOnSuccess
     * because onLoadTitle updates views.
     */
    private fun fetchTitleOnline(adapter: NorvaFenAdapter?, titleId: Long): Single<Boolean> {
        return titleServiceOnline()
            .getTitleByTitleId(titleId)
            .doOnError {
                Timber.d(it, "Failed to fetch Title from NETWORK")
            }
            .observeOn(AndroidSchedulers.mainThread()).doOnSuccess {
                onLoadTitle(it, adapter)
            }
            .map { true }
            .onErrorReturn { false }
    }

    /**
     * The header is set only when displayName is non-null; the synopsis falls back to
     * shortSynopsis when it is null or blank.
     */
    private fun onLoadTitle(title: Title, adapter: NorvaFenAdapter?) {
        if (isTelevision()) {
            title.displayName?.let { binding.headerLayout.header.text = it }
            binding.messageLayout.message.text = Html.fromHtml(if (title.synopsis.isNullOrBlank()) title.shortSynopsis else title.synopsis)
        } else {
            adapter?.title = title
        }
    }

    /**
     * Builds a new TitleApi from the application's authorized online client on each call.
     */
    private fun titleServiceOnline(): TitleApi =  FYCApplication.instance.brainiacAuthorizedOnline.createService(
        TitleApi::class.java)
}
