/*
 * Shows a settings row with a horizontal storage bar and legends for the app's downloads, other
 * used space and free space on the data partition. Binding measures disk, free and download sizes
 * on an IO thread, then on the main thread turns each size into a layout weight and a formatted
 * legend. The remove-all button re-measures the download folder, asks for confirmation and, on
 * confirm, deletes downloads and animates the downloads bar and legend to zero. Subscriptions are
 * collected in one container that is disposed when the preference detaches.
 */
package com.wb.wbfyc.view

import android.animation.ValueAnimator
import android.content.Context
import android.os.Environment
import android.os.StatFs
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.wb.extension.size
import com.wb.player.download.DownloadManager
import com.wb.player.download.FileManager
import com.wb.view.MessageDialog
import com.wb.wbfyc.R
import com.wb.wbfyc.databinding.SettingsPreferenceStorageBinding
import com.wb.wbfyc.extensions.addTo
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

class SettingsStoragePreferences @JvmOverloads constructor(
    context: Context, attrs: AttributeSet, defStyleAttr: Int = 0
) : Preference(context, attrs, defStyleAttr) {

    init {
        layoutResource = R.layout.settings_preference_storage
    }


    private val animMillis = 400L
    /**
     * Holds each measurement subscription started by binding so onDetached can cancel them
     * together.
     */
    private val disposables = CompositeDisposable()
    /**
     * Null when the download root folder is null; the downloads bar and legend are then left
     * untouched.
     */
    var downloadsSize: Long? = 0L
    var diskSize: Long = 0L
    var freeSize: Long = 0L

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        val binding = SettingsPreferenceStorageBinding.bind(holder.itemView)

        binding.root.isClickable = false
        // The sizes are written into fields inside map and read back in the subscriber, so the
        // file-system work runs off the main thread and only view updates run on it.
        Single.just(true)
            .map {
                diskSize = StatFs(Environment.getDataDirectory().path).totalBytes
                downloadsSize = FileManager(context).rootFolder?.let { it.size() }
                freeSize = StatFs(Environment.getDataDirectory().path).availableBytes
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    downloadsSize?.let { downloadsSize ->
                        val downloadsWeight = downloadsSize.div(diskSize.toFloat())
                        // Each bar gets zero width and its share of the disk as weight, so the
                        // layout splits the width proportionally: with 64 GB total and 16 GB free,
                        // other gets 0.75 and free 0.25.
                        binding.storageBarWbfyc.layoutParams = LinearLayout.LayoutParams(
                            0,
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            downloadsWeight
                        )
                        binding.storageLegendWbfyc.text = StorageText(downloadsSize).getHumanReadableSize()
                    }
                    val otherweight =
                        (diskSize - freeSize).toFloat() / diskSize.toFloat()
                    binding.storageBarOther.layoutParams =
                        LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, otherweight)
                    binding.storageBarFree.layoutParams = LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        freeSize / diskSize.toFloat()
                    )
                    binding.storageLegendOther.text =
                        StorageText(diskSize - freeSize).getHumanReadableSize()
                    binding.storageLegendFree.text = StorageText(freeSize).getHumanReadableSize()
                },
                { Timber.d("URL: fetchData main error: ${it.message}") })
            .addTo(disposables)
        binding.storageRemoveAll.setOnClickListener {
            (FileManager(context).rootFolder?.let { it.size() } ?: 0L).let {
                // Up to 1024 bytes is treated as having no downloads.
                if (it > StorageText.BYTES_IN_KILOBYTES) {
                    showRemoveAllConfirmDialog {
                        removeAll(
                            binding.storageBarWbfyc,
                            binding.storageLegendWbfyc,
                            it,
                            binding.storageRemoveAll
                        )
                    }
                } else {
                    showNoDownloadsDialog()
                }
            }
        }
    }

    /**
     * Deletion is started first, then the bar and legend animate from their current values to zero
     * at the same time.
     */
    private fun removeAll(
        storageBarWbfyc: View, storageLegendWbfyc: TextView, downloadsSize:
        Long, storageRemoveAll: View
    ) {
        DownloadManager.removeAll()
        hideBar(storageBarWbfyc)
        clearLegend(storageLegendWbfyc, StorageText(downloadsSize))
    }

    /**
     * Mutating the existing params in place does not relayout the row by itself, hence
     * requestLayout on each animation frame.
     */
    private fun hideBar(view: View) {
        ValueAnimator.ofFloat((view.layoutParams as LinearLayout.LayoutParams).weight, 0f).apply {
            duration = animMillis
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                (view.layoutParams as LinearLayout.LayoutParams).weight = it.animatedValue as Float
                view.requestLayout()
            }
            start()
        }
    }

    /**
     * The unit stays the one chosen at construction, so a legend starting at 2 GB counts down in
     * GB, e.g. "0.50 GB", rather than switching to MB.
     */
    private fun clearLegend(legend: TextView, text: StorageText) {
        ValueAnimator.ofFloat(text.bytes.toFloat(), 0f).apply {
            duration = animMillis
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                text.bytes = (it.animatedValue as Float).toLong()
                legend.text = text.getHumanReadableSize()
            }
            start()
        }
    }

    private fun showNoDownloadsDialog() {
        MessageDialog.Builder(context)
            .title(R.string.settings_storage_dialog_title)
            .message(R.string.settings_storage_no_downloads_message)
            .setLeftText(R.string.ok)
            .build()
            .show((context as FragmentActivity).supportFragmentManager, "")
    }

    private fun showRemoveAllConfirmDialog(onPositiveButton: () -> Unit) {
        MessageDialog.Builder(context)
            .title(R.string.settings_storage_dialog_title)
            .message(R.string.settings_storage_remove_all_message)
            .setLeftText(R.string.settings_storage_remove_all_confirm)
            .setRightText(R.string.cancel)
            .build()
            .setLeftAction {
                onPositiveButton()
            }
            .show((context as FragmentActivity).supportFragmentManager, "")
    }

    override fun onDetached() {
        disposables.dispose()
        super.onDetached()
    }

    /**
     * Formats a byte count as text with two decimals; bytes is a var so clearLegend can animate
     * it.
     */
    private class StorageText(var bytes: Long) {
        companion object {
            const val BYTES_IN_KILOBYTES = 1024L
            const val BYTES_IN_MEGABYTES = 1048576L
            const val BYTES_IN_GIGABYTES = 1073741824L
        }

        /**
         * Chosen once, when the object is built, from the starting byte count; later changes to
         * bytes do not change it.
         */
        private val optimalUnit = when {
            bytes > BYTES_IN_GIGABYTES -> SizeUnit.GIGABYTES
            bytes > BYTES_IN_MEGABYTES -> SizeUnit.MEGABYTES
            bytes > BYTES_IN_KILOBYTES -> SizeUnit.KILOBYTES
            else -> SizeUnit.BYTES
        }

        /**
         * Only the GB unit formats in gigabytes; all smaller units fall to megabytes, so
         * 1,610,612,736 bytes gives "1.50 GB" and 524,288 bytes gives "0.50 MB".
         */
        fun getHumanReadableSize() = when (optimalUnit) {
            SizeUnit.GIGABYTES -> String.format("%.2f GB", bytes / BYTES_IN_GIGABYTES.toFloat())
            else -> String.format("%.2f MB", bytes / BYTES_IN_MEGABYTES.toFloat())
        }

        private enum class SizeUnit {
            BYTES,
            KILOBYTES,
            MEGABYTES,
            GIGABYTES
        }
    }
}
