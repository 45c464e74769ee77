/*
 * Shows a title's gallery as a grid whose column count comes from a resource. initViews reads the
 * title id from the arguments, builds a GalleryAdapter and the RecyclerView, then asks a
 * GalleryPresenter to load. The presenter is attached in onCreate and detached in onDestroy. It
 * pushes the asset list into showAssets and later the image URLs into showImages, and both are
 * assigned straight to the adapter. Taps on the adapter go to a Listener that is looked up at
 * click time.
 */
package gallery

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.CallbackFragment
import app.ui.BottomSpacingDecoration
import com.bumptech.glide.Glide
import com.wb.brainiac.model.Image
import com.wb.brainiac.model.ImageURL
import com.wb.brainiac.model.TitleAssetDetailForImage
import com.wb.wbfyc.R

class GalleryFragment : CallbackFragment<GalleryFragment.Listener>(), TitleGalleryView {

    companion object {
        /**
         * This list is public because GalleryPresenter passes it as the content-type filter on
         * every gallery request, including the ones made for TvGalleryFragment.
         */
        val contentTypes = listOf(
            Image.ContentTypeEnum.GALLERY.serializedValue,
            Image.ContentTypeEnum.GALLERY_CAST.serializedValue,
            Image.ContentTypeEnum.GALLERY_MUTIPLE.serializedValue,
            Image.ContentTypeEnum.GALLERY_SINGLE.serializedValue,
            Image.ContentTypeEnum.HEADSHOTS.serializedValue,
            Image.ContentTypeEnum.SET.serializedValue
        )

        fun newInstance(titleId: Long, callback: Listener): GalleryFragment {
            val fragment = GalleryFragment()
            fragment.ownListener = callback

            val bundle = Bundle()
            bundle.putLong("titleId", titleId)
            fragment.arguments = bundle

            return fragment
        }
    }

    private var adapter: GalleryAdapter? = null
    private val presenter = GalleryPresenter()
    private var titleId = 0L
    private var ownListener: Listener? = null
    private val listener: Listener?
        get() = ownListener ?: parentFragment as? Listener ?: activity as? Listener

    override val layoutResId: Int
        get() = R.layout.fragment_gallery

    override fun initData() {}

    override fun showAssets(assetList: List<TitleAssetDetailForImage>) {
        // No placeholder is toggled here, unlike in the TV fragment; the list is set as a property
        // on the adapter.
        adapter?.assets = assetList
    }

    override fun showImages(imageUrlList: List<ImageURL>) {
        adapter?.imageUrls = imageUrlList
    }

    override fun initViews(view: View) {
        // !! throws when arguments are absent, and a missing key reads as 0.
        titleId = arguments?.getLong("titleId")!!
        // listener is read at click time, so clicks go to the listener this instance was created
        // with, or to its host after recreation.
        adapter = GalleryAdapter(Glide.with(this)) { assetsList, imageUrls, numberOfImage ->
            listener?.onAssetsLoaded(assetsList, imageUrls, numberOfImage)
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            // galleryGridItemSpanCount sets the column count; for example, a value of 3 lays the
            // items out three per row.
            layoutManager = GridLayoutManager(activity, resources.getInteger(R.integer.galleryGridItemSpanCount))
            adapter = this@GalleryFragment.adapter
            val bottomSpacing = context.resources.getDimensionPixelSize(R.dimen.episodesListAdapterDivider)
            addItemDecoration(BottomSpacingDecoration(bottomSpacing))
            // Adapter updates are drawn without item animations.
            itemAnimator = null
        }
        presenter.loadGallery(titleId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.attachView(this)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    // Put all callbacks you neet here
    interface Listener {
        fun onAssetsLoaded(assets: List<TitleAssetDetailForImage>, imageUrls: List<ImageURL>, focusPosition: Int)
    }
}
