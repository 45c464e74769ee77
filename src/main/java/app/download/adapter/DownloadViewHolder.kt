/*
 * Binds one saved download to a RecyclerView row. bind works out the time left on the license
 * once, then uses that one value to choose the tap behavior, to show or hide the download button
 * and expired icon, and to set the license text. A tap on the row goes through onPlayClick, which
 * plays, re-downloads or reports expiry. The download button and expired icon pass their clicks to
 * callbacks. Non-release builds get clickable renew text and release builds get plain text, all in
 * views inflated by create.
 */
package app.download.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ext.contentTypeLabel
import app.ext.debounceClick
import app.ext.formatFileSize
import app.player.resume.DownloadButtonHelper
import app.res.ViewIds
import app.ui.AutoCropTransformation
import app.ui.LeftCropPortraitTransformation
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.i_2
import com.bumptech.glide.request.RequestOptions
import com.wb.brainiac.model.Video
import com.wb.player.download.DownloadItem
import com.wb.wbfyc.BuildConfig
import com.wb.wbfyc.R
import com.wb.wbfyc.view.DownloadButton
import e3.c_2
import kotlin.math.ceil

class DownloadViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {

    fun bind(
        downloadHelper: DownloadButtonHelper,
        savedItem: DownloadItem,
        onPlayClickListener: () -> Unit,
        onRemoveAndDownloadListener: (DownloadButton) -> Unit,
        onRemoveListener: (DownloadButton, Long?, Int) -> Unit,
        onExpiredClickListener: (Int) -> Unit,
        onForceRenewLicense: (Boolean, Int) -> Unit
    ) {

        // Milliseconds until expiry, taken once per bind, so the row does not update as time
        // passes. It is null when there is no expireDate, and zero or negative counts as expired:
        // an expireDate 1000 ms in the past gives -1000.
        val licenseRemaining = savedItem.expireDate?.let { it - System.currentTimeMillis() }

        containerView.setOnClickListener { view ->
            onPlayClick(this, licenseRemaining, onPlayClickListener, savedItem, onRemoveAndDownloadListener, onExpiredClickListener, view)
        }
        
        // The callback gets the button, the asset id (which may be null) and l() evaluated at
        // click time, not at bind time.
        containerView.findViewById<DownloadButton>(ViewIds.download).setOnClickListener {
            val b = containerView.findViewById<DownloadButton>(ViewIds.download)
            onRemoveListener(b, savedItem.assetId, l())
        }

        // Restores the button's download progress before its visibility is set below.
        bindDownloadState(savedItem.assetId, downloadHelper)

        // A null remaining time counts as not expired. INVISIBLE rather than GONE keeps the row's
        // layout when the license has run out.
        containerView.findViewById<RelativeLayout>(ViewIds.download).visibility = if (licenseRemaining != null && licenseRemaining <= 0L) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }

        containerView.findViewById<ImageView>(ViewIds.expiredIcon).setOnClickListener {
            onExpiredClickListener(k())
        }
        // Uses the same expiry test as the download view above, so this icon appears exactly when
        // that view is hidden.
        containerView.findViewById<ImageView>(ViewIds.expiredIcon).visibility = if (licenseRemaining != null && licenseRemaining <= 0) View.VISIBLE else View.INVISIBLE

        containerView.findViewById<TextView>(ViewIds.title).text = savedItem.title?.displayName
        // With additionalInfo "S1" and displayTitle "Pilot" the subtitle reads "S1 Pilot"; without
        // additionalInfo only the title is shown.
        containerView.findViewById<TextView>(ViewIds.subtitle).text = if (savedItem.additionalInfo != null) {
            savedItem.additionalInfo + " " + savedItem.video?.displayTitle
        } else {
            savedItem.video?.displayTitle
        }

        // Max falls back to 100 when the video or its runtime is absent. The bar is hidden while
        // progress is 0.
        containerView.findViewById<ProgressBar>(ViewIds.progress).max = savedItem.video?.runtimeSeconds() ?: 100
        containerView.findViewById<ProgressBar>(ViewIds.progress).progress = savedItem.currentSeek.toInt()
        containerView.findViewById<ProgressBar>(ViewIds.progress).visibility = if (containerView.findViewById<ProgressBar>(ViewIds.progress).progress == 0) View.INVISIBLE else View.VISIBLE

        // Every build type other than release gets the force-renew text with its click action.
        if (BuildConfig.BUILD_TYPE != "release") {
            bindForceRenewLicense(licenseRemaining, savedItem, onForceRenewLicense)
        } else {
            bindLicenseRemaining(licenseRemaining)
        }

        // With no expiry date both helpers produce an empty string, and the view is hidden.
        containerView.findViewById<TextView>(ViewIds.license).visibility = if (licenseRemaining != null) View.VISIBLE else View.INVISIBLE

        // A 5-minute runtime uses the minutes string. A runtime under a minute (runtimeMins 0)
        // falls back to the seconds string. The view is hidden when runtime is null.
        containerView.findViewById<TextView>(ViewIds.runtime).text = if ((savedItem.video?.runtimeMins() ?: 0) > 0) {
            containerView.resources.getString(R.string.downloadsRuntimeMinutes).format(savedItem.video?.runtimeMins())
        } else {
            containerView.resources.getString(R.string.downloadsRuntimeSeconds).format(savedItem.video?.runtimeSeconds())
        }
        containerView.findViewById<TextView>(ViewIds.runtime).visibility = if (savedItem.video?.runtime != null) View.VISIBLE else View.GONE

        containerView.findViewById<ImageView>(ViewIds.mfaIcon).visibility = if (savedItem.video?.mfaRequired == true) View.VISIBLE else View.GONE

        containerView.findViewById<TextView>(ViewIds.contentType).visibility = if (savedItem.video?.contentType != null) View.VISIBLE else View.GONE
        containerView.findViewById<TextView>(ViewIds.contentType).text = savedItem.video?.contentType?.let { contentTypeLabel(it, containerView.context) }

        // Shows zero bytes when the item has no offline content manager.
        containerView.findViewById<TextView>(ViewIds.fileSize).text = formatFileSize(savedItem.offlineContentManager?.usedStorage ?: 0L)
        containerView.findViewById<TextView>(ViewIds.videoQuality).text =
            containerView.resources.getString(
                    R.string.downloadedVideoQuality).format(savedItem.videoQuality)

        // Feature thumbnails join the left portrait crop and i_2 in one MultiTransformation and
        // add the c_2.j() transition. Other content types use AutoCropTransformation with i_2 and
        // pass the logo badge drawable through a0.
        if (savedItem.video?.contentType == Video.ContentTypeEnum.FEATURE) {
            Glide.with(containerView.context).load(savedItem.thumbnailUrl).apply(RequestOptions().transform(MultiTransformation(LeftCropPortraitTransformation(), i_2())))
                    .transition(c_2.j())
                    .into(containerView.findViewById<ImageView>(ViewIds.thumbnail))
        } else {
            Glide.with(containerView.context)
                .load(savedItem.thumbnailUrl)
                .apply(
                    RequestOptions()
                        .a0(R.drawable.ic_wb_logo_badge_darkgray_24dp)
                        .transform(AutoCropTransformation(), i_2())
                )
                .into(containerView.findViewById<ImageView>(ViewIds.thumbnail))
        }
    }

    /**
     * Uses the same thresholds as bindLicenseRemaining but the force strings. The text and click
     * listener are applied only when the string contains a line break; otherwise the license view
     * keeps what it showed before.
     */
    private fun bindForceRenewLicense(licenseRemaining: Long?, savedItem: DownloadItem, onForceRenewLicense: (Boolean, Int) -> Unit) {
        val licenseText = when {
            licenseRemaining == null -> ""
            // Each unit rounds up. 50 hours (180,000,000 ms) reaches 48 hours, so it shows
            // ceil(50/24) = 3 days. 47 hours shows 47 hours, 90 seconds shows ceil(1.5) = 2
            // minutes, and zero or less shows the zero string.
            licenseRemaining >= 48 * 3600000L -> containerView.resources.getString(R.string.forceDownloadsLicenseRemainingDays).format(ceil((licenseRemaining.toFloat() / (24 * 3600000)).toDouble()).toInt())
            licenseRemaining >= 3600000L -> containerView.resources.getString(R.string.forceDownloadsLicenseRemainingHours).format(ceil((licenseRemaining.toFloat() / 3600000).toDouble()).toInt())
            licenseRemaining > 0L -> containerView.resources.getString(R.string.forceDownloadsLicenseRemainingMinutes).format(ceil((licenseRemaining.toFloat() / 60000).toDouble()).toInt())
            else -> containerView.resources.getString(R.string.downloadsLicenseRemainingZero)
        }
        // Text after the first line break is drawn in the accent color
        if (licenseText.indexOf("\n") >= 0) {
            // The span starts at the newline itself. SPAN_EXCLUSIVE_EXCLUSIVE stops it from
            // growing when text is inserted at either edge.
            val spannable: Spannable = SpannableString(licenseText)
            spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(containerView.context, R.color.colorAccent)),
                licenseText.indexOf("\n"),
                licenseText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            containerView.findViewById<TextView>(ViewIds.license).setText(spannable, TextView.BufferType.SPANNABLE)
            containerView.findViewById<TextView>(ViewIds.license).setOnClickListener {
                // Passes whether videoForensics is present, together with k() evaluated at click
                // time.
                onForceRenewLicense(savedItem.videoForensics != null, k())
            }
        }
    }

    private fun bindLicenseRemaining(licenseRemaining: Long?) {
        val licenseText = when {
            licenseRemaining == null -> ""
            // Days are used only from 48 hours up, so 30 hours shows as 30 hours, not 2 days.
            licenseRemaining >= 48 * 3600000L -> containerView.resources.getString(R.string.downloadsLicenseRemainingDays).format(ceil((licenseRemaining.toFloat() / (24 * 3600000)).toDouble()).toInt())
            licenseRemaining >= 3600000L -> containerView.resources.getString(R.string.downloadsLicenseRemainingHours).format(ceil((licenseRemaining.toFloat() / 3600000).toDouble()).toInt())
            licenseRemaining > 0L -> containerView.resources.getString(R.string.downloadsLicenseRemainingMinutes).format(ceil((licenseRemaining.toFloat() / 60000).toDouble()).toInt())
            else -> containerView.resources.getString(R.string.downloadsLicenseRemainingZero)
        }

        containerView.findViewById<TextView>(ViewIds.license).text = licenseText
    }

    /**
     * An expired license (remaining of zero or less) re-downloads when videoForensics is present
     * and otherwise reports expiry with k(). A null or positive remaining time plays.
     * debounceClick runs on the row before any callback.
     */
    private fun onPlayClick(viewHolder: DownloadViewHolder, licenseRemaining: Long?, onPlayClickListener: () -> Unit, savedItem: DownloadItem, onRemoveAndDownloadListener: (DownloadButton) -> Unit, onExpiredClickListener: (Int) -> Unit, view: View) {
        viewHolder.containerView.debounceClick()
        if (licenseRemaining != null && licenseRemaining <= 0L) {
            if (savedItem.videoForensics != null) {
                val b = viewHolder.containerView.findViewById<DownloadButton>(ViewIds.download)
                onRemoveAndDownloadListener(b)
            } else {
                onExpiredClickListener(viewHolder.k())
            }
        } else {
            onPlayClickListener()
        }
    }

    /**
     * Does nothing when assetId is null, so the button keeps whatever state the layout or an
     * earlier bind gave it.
     */
    private fun bindDownloadState(assetId: Long?, downloadHelper: DownloadButtonHelper) {
        assetId?.let { assetId ->
            val b = containerView.findViewById<DownloadButton>(ViewIds.download)
            downloadHelper.restoreProgress(assetId, b)
        }
    }

    companion object {
        fun create(parent: ViewGroup): DownloadViewHolder {
            val viewHolder = DownloadViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_download_view, parent, false))
            return viewHolder
        }
    }
}
