package com.wb.wbfyc.prefetch

import M2.g_2

import P7.j_2
import P7.o_2

import android.content.Context

import com.bumptech.glide.b_2
import com.wb.rx.PriorityThreadFactory

import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

import m8.a_2

class GlidePrefetch {
	companion object {
		private val scheduler: o_2 by lazy {
			// Four background-priority threads, so at most four downloads block at the same time.
			val count = 4
			a_2.b(
				Executors.newFixedThreadPool(
					count,
					PriorityThreadFactory("prefetch-glide", android.os.Process.THREAD_PRIORITY_BACKGROUND)
				)
			)
		}

		fun just(context: Context, urls: List<g_2>): S7.b_2 {
			val disposable =
				j_2.B(urls).H(scheduler).z { glideUrlToFetch: g_2 ->
					run(context, glideUrlToFetch)
				}
			return disposable
		}

		/**
		 * Blocks its thread until the download ends, so it must not run on the main thread.
		 */
		private fun run(context: Context, glideUrlToFetch: g_2) {
			//  i) Start downloading the url into Glide's cache.
			val future = b_2.v(context)
				.m()
				.H0(glideUrlToFetch)
				.N0()
			// ii) Block on the resulting Future until the download to cache has finished.
			try {
				future.get()
			} catch (e: InterruptedException) {
				// Failures are only logged and the future is still released below, so one bad url
				// does not stop the others.
				timber.log.a_2.a.d(e, "Interrupted waiting for background downloadOnly")
			} catch (e: ExecutionException) {
				timber.log.a_2.a.d(e, "Got ExecutionException waiting for background downloadOnly")
			}
			// iii) Release the future when done to avoid leaking Glide resources.
			b_2.v(context).l(future)
		}
	}

}
