/*
 * Binds one saved download to a RecyclerView row: title, episode name, watch progress, runtime,
 * tag, file size, quality, license time left and a Glide thumbnail. All timing comes from one
 * value, the item's expireDate minus the current time in milliseconds. That value decides whether
 * a tap plays the item, re-downloads it or reports expiry, and which of the download and expired
 * controls are shown. Clicks go back to the adapter through lambdas that receive the row position
 * read at click time. create inflates a holder, and bind is then called for each item displayed.
 */
package com.wb.wbfyc.domain.download

import android.annotation.SuppressLint
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bitmovin.player.api.offline.OfflineContentManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.wb.brainiac.model.Video
import com.wb.player.download.DownloadItem
import com.wb.wbfyc.R
import com.wb.wbfyc.databinding.ItemDownloadViewBinding
import com.wb.wbfyc.domain.player.UiHelper
import com.wb.wbfyc.extensions.blockDoubleClick
import com.wb.wbfyc.extensions.getFileSize
import com.wb.wbfyc.extensions.getHumanReadable
import com.wb.wbfyc.view.AutoCropTransformation
import com.wb.wbfyc.view.DownloadButton
import com.wb.wbfyc.view.LeftTopCropTransformation
import kotlin.math.ceil

class ItemViewHolder(val binding : ItemDownloadViewBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Builds the renew-license text from the remaining time. The text is shown only when the
     * chosen string contains a newline: the part from the newline to the end is colored with
     * colorAccent, and the label becomes clickable to request a forced renewal. A null time gives
     * an empty string, so the label is left unchanged.
     */
    private fun addForceRenewLicense(licenseRemainingSecs: Long?, savedItem: DownloadItem, onForceRenewLicense: (isForensicsTracked: Boolean, position: Int) -> Unit) {
        val root = binding.root
        val str: String = when {
            licenseRemainingSecs == null -> {
                ""
            }
            // For example, 200,000,000 ms is at least 172,800,000, so the day count is
            // ceil(200000000 / 86400000) = ceil(2.31) = 3.
            licenseRemainingSecs >= secsIn48Hours -> {
                var tmpStr: String = root.resources.getString(R.string.renew_license_days)
                tmpStr = String.format(tmpStr, ceil(licenseRemainingSecs.toFloat() / secsInDay).toInt())
                tmpStr
            }
            // Between one and 48 hours the count is in hours, rounded up: 5,000,000 ms gives
            // ceil(1.39) = 2.
            licenseRemainingSecs >= secsInHour -> {
                var tmpStr: String = root.resources.getString(R.string.renew_license_hours)
                tmpStr = String.format(tmpStr, ceil(licenseRemainingSecs.toFloat() / secsInHour).toInt())
                tmpStr
            }
            // Under an hour the count is in minutes: 90,000 ms gives ceil(1.5) = 2. Zero or a
            // negative value falls through to the expired text.
            licenseRemainingSecs > 0 -> {
                var tmpStr: String = root.resources.getString(R.string.renew_license_minutes)
                tmpStr = String.format(tmpStr, ceil(licenseRemainingSecs.toFloat() / secsInMinute).toInt())
                tmpStr
            }
            else -> {
                root.resources.getString(R.string.renew_license_expired)
            }
        }
        if (str.indexOf("\n") >= 0) {

            val spannable = SpannableString(str)
            // Span to add text color
            spannable.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        root.context,
                        R.color.colorAccent
                    )
                ),
                str.indexOf("\n"),
                str.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.licenseRemaining.setText(spannable, TextView.BufferType.SPANNABLE)
            binding.licenseRemaining.setOnClickListener {
                // Passes whether the item has forensic tracking, together with the position read
                // at click time.
                onForceRenewLicense(
                    savedItem.videoForensics != null,
                    absoluteAdapterPosition
                )
            }
        }
    }
    /**
     * Uses the same thresholds and rounding as addForceRenewLicense, but with the plain license
     * strings; the expired case reuses renew_license_expired. A null time sets empty text, and
     * bind hides the label in that case.
     */
    private fun addLicenseRemainingSecs(licenseRemainingSecs: Long?) {
        val root = binding.root
        val str = when {
            licenseRemainingSecs == null -> {
                ""
            }
            licenseRemainingSecs >= secsIn48Hours -> {
                var tmpStr: String = root.resources.getString(R.string.license_days)
                tmpStr = String.format(tmpStr, ceil(licenseRemainingSecs.toFloat() / secsInDay).toInt())
                tmpStr
            }
            licenseRemainingSecs >= secsInHour -> {
                var tmpStr: String = root.resources.getString(R.string.license_hours)
                tmpStr = String.format(tmpStr, ceil(licenseRemainingSecs.toFloat() / secsInHour).toInt())
                tmpStr
            }
            licenseRemainingSecs > 0 -> {
                var tmpStr: String = root.resources.getString(R.string.license_minutes)
                tmpStr = String.format(tmpStr, ceil(licenseRemainingSecs.toFloat() / secsInMinute).toInt())
                tmpStr
            }
            else -> {
                root.resources.getString(R.string.renew_license_expired)
            }
        }
        binding.licenseRemaining.text = str
    }

    /**
     * Restores the download button's progress state through the helper; a null assetId leaves the
     * button untouched.
     */
    private fun checkIfDownloaded(assetId: Long?, downloadHelper: UiHelper) {
        assetId?.run {
            downloadHelper.restoreProgress(this, binding.download)
        }
    }

    companion object {

        /**
         * Despite the names, these values are milliseconds to match timeLeft in bind: 48 hours,
         * one day, one hour and one minute.
         */
        private const val secsIn48Hours : Int = 172800000
        private const val secsInDay : Int = 86400000 /*24 * 60 * 60000*/
        private const val secsInHour : Int = 3600000 /*60 * 60000*/
        private const val secsInMinute : Int = 60000

        /**
         * Inflates the row without attaching it to the parent, because RecyclerView attaches
         * holders itself.
         */
        fun create(parent: ViewGroup): ItemViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return ItemViewHolder(ItemDownloadViewBinding.inflate(inflater, parent, false))
        }
    }

    @SuppressLint("SetTextI18n")
    fun bind(
        downloadHelper: UiHelper,
        savedItem: DownloadItem,
        onPlayClickListener: () -> Unit,
        onRemoveAndDownloadListener: (downloadButton: DownloadButton) -> Unit,
        onRemoveListener: (downloadButton: DownloadButton, assetId: Long, position: Int) -> Unit,
        onExpiredClickListener: (position: Int) -> Unit,
        onForceRenewLicense: (isForensicsTracked: Boolean, position: Int) -> Unit
    ) {
        val binding = binding
        val offlineContentManager: OfflineContentManager? = savedItem.offlineContentManager
        // Milliseconds until the license expires. It is null when the item has no expireDate, and
        // bind treats null as not expired.
        val timeLeft: Long? = savedItem.expireDate?.minus(System.currentTimeMillis())

        binding.root.setOnClickListener {
            it.blockDoubleClick()

            // An expired item is never played. Items with forensic tracking go to
            // remove-and-download; all others go to the expired handler.
            if (timeLeft != null && timeLeft <= 0) {
                if (savedItem.videoForensics != null) {
                    onRemoveAndDownloadListener(binding.download)
                } else {
                    onExpiredClickListener(absoluteAdapterPosition)
                }
            } else {
                onPlayClickListener.invoke()
            }
        }
        // The position is read when the button is clicked, so it reflects any later move of the
        // row.
        binding.download.setOnClickListener{ onRemoveListener(binding.download, savedItem.assetId, this@ItemViewHolder.adapterPosition) }

        checkIfDownloaded(savedItem.assetId, downloadHelper)
        // Expired rows swap the download button for the expired marker; INVISIBLE keeps both views
        // in the layout.
        binding.download.visibility = if (timeLeft != null && timeLeft <= 0) View.INVISIBLE else View.VISIBLE
        binding.expired.setOnClickListener{
            onExpiredClickListener(this@ItemViewHolder.absoluteAdapterPosition)
        }
        binding.expired.visibility = if (timeLeft != null && timeLeft <= 0) View.VISIBLE else View.INVISIBLE

        binding.displayName.text = savedItem.title?.displayName
        binding.videoDisplayName.text = if (savedItem.additionalInfo != null) "${savedItem.additionalInfo} ${savedItem.video?.displayTitle}" else savedItem.video?.displayTitle
        // Without a video, the bar's max falls back to 100, while progress still comes from
        // currentSeek.
        binding.progressBar.max = savedItem.video?.runtimeSeconds() ?: 100
        binding.progressBar.progress = savedItem.currentSeek.toInt()
        binding.progressBar.visibility = if (binding.progressBar.progress == 0) View.INVISIBLE else View.VISIBLE


        addLicenseRemainingSecs(timeLeft)
        binding.licenseRemaining.visibility = if (timeLeft == null) View.INVISIBLE else View.VISIBLE
        // Shows minutes when runtimeMins is positive and seconds otherwise; the label is hidden
        // when runtime is null.
        binding.runtime.text = if ((savedItem.video?.runtimeMins() ?: 0) > 0) String.format(
            binding.root.resources.getString(R.string.min),
            savedItem.video?.runtimeMins()
        ) else String.format(
            binding.root.resources.getString(R.string.sec),
            savedItem.video?.runtimeSeconds()
        )
        binding.runtime.visibility = if (savedItem.video?.runtime == null) View.GONE else View.VISIBLE
        binding.mfaLock.visibility = if (savedItem.video?.mfaRequired == true) View.VISIBLE else View.GONE
        binding.assetTag.visibility = if (savedItem.video?.contentType == null) View.GONE else View.VISIBLE
        binding.assetTag.text = savedItem.video?.contentType?.run {
            getHumanReadable(
                binding.root.context
            )
        }
        // Without an OfflineContentManager, the size shown is that of 0 bytes.
        binding.fileSize.text = getFileSize(offlineContentManager?.usedStorage ?: 0L)
        binding.fileQuality.text = String.format(binding.root.resources.getString(R.string.min_max_quality),savedItem.videoQuality)


        // Feature thumbnails are cropped from the top left, then center-cropped, and fade in.
        // Other content shows the laurel placeholder and applies an auto-crop before the center
        // crop.
        if (savedItem.video?.contentType == Video.ContentTypeEnum.FEATURE) {
            binding.root.context.run {
                Glide.with(this)
                    .load(savedItem.thumbnailUrl)
                    .apply(
                        RequestOptions()
                            .transform(MultiTransformation(LeftTopCropTransformation(), CenterCrop()))
                    )
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.thumbnail)
            }

        } else {
            binding.root.context.run {
                Glide.with(this)
                    .load(savedItem.thumbnailUrl)
                    .apply(
                        RequestOptions()
                            .placeholder(R.drawable.ic_fyc_laurel)
                            .transform(AutoCropTransformation(), CenterCrop())
                    )
                    .into(binding.thumbnail)
            }
        }
    }
}
