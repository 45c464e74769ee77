package com.wb.wbfyc.prefetch

import com.bumptech.glide.load.model.GlideUrl

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import android.content.Context

import com.bumptech.glide.Glide
import app.threading.PriorityThreadFactory

import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

class GlidePrefetch {
	companion object {
		private val scheduler: Scheduler by lazy {
			// Four background-priority threads, so at most four downloads block at the same time.
			val count = 4
			Schedulers.from(
				Executors.newFixedThreadPool(
					count,
					PriorityThreadFactory("prefetch-glide", android.os.Process.THREAD_PRIORITY_BACKGROUND)
				)
			)
		}

		fun just(context: Context, urls: List<GlideUrl>): Disposable {
			val disposable =
				Observable.fromIterable(urls).subscribeOn(scheduler).subscribe { glideUrlToFetch: GlideUrl ->
					run(context, glideUrlToFetch)
				}
			return disposable
		}

		/**
		 * Blocks its thread until the download ends, so it must not run on the main thread.
		 */
		private fun run(context: Context, glideUrlToFetch: GlideUrl) {
			//  i) Start downloading the url into Glide's cache.
			val future = Glide.with(context)
				.downloadOnly()
				.load(glideUrlToFetch)
				.submit()
			// ii) Block on the resulting Future until the download to cache has finished.
			try {
				future.get()
			} catch (e: InterruptedException) {
				// Failures are only logged and the future is still released below, so one bad url
				// does not stop the others.
				timber.log.Timber.d(e, "Interrupted waiting for background downloadOnly")
			} catch (e: ExecutionException) {
				timber.log.Timber.d(e, "Got ExecutionException waiting for background downloadOnly")
			}
			// iii) Release the future when done to avoid leaking Glide resources.
			Glide.with(context).clear(future)
		}
	}

}
