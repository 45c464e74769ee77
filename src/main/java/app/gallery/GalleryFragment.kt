/*
 * Shows a title's image gallery in a grid. initViews reads the title id from arguments, builds a
 * GalleryAdapter, wires up the RecyclerView and starts one fetch. The fetch chain's lambdas pass
 * the title's image assets to the adapter, turn them into asset ids, request the URLs for those
 * ids and pass the URLs to the adapter as well, which then pairs assets and URLs by id. Taps go
 * back out through GalleryCallback, which is looked up at click time. The request is kept in
 * disposables, and onFetchSuccess and onFetchError only log.
 */
package app.gallery

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.CallbackFragment
import app.ui.BottomSpacingDecoration
import cc.p_2
import cc.r_2
import com.bumptech.glide.Glide
import com.wb.brainiac.api.ImageApi
import com.wb.brainiac.api.TitleApi
import com.wb.brainiac.model.Image
import com.wb.brainiac.model.ImageURL
import com.wb.brainiac.model.OrderItem
import com.wb.brainiac.model.TitleAssetDetailForImage
import com.wb.wbfyc.R
import com.wb.wbfyc.app.FYCApplication

class GalleryFragment : CallbackFragment<GalleryCallback>() {

    private var titleId = 0L
    override val layoutResId: Int
        get() = R.layout.fragment_gallery

    private var adapter: GalleryAdapter? = null
    private val disposables = gc.a_2()
    private var ownCallback: GalleryCallback? = null
    /**
     * Lookup order is the callback given to newInstance, then the parent fragment, then the
     * activity; if none of them implements GalleryCallback the result is null and the click goes
     * nowhere.
     */
    private val itemCallback: GalleryCallback?
        get() = ownCallback ?: parentFragment as? GalleryCallback ?: activity as? GalleryCallback

    /**
     * Assets with a null assetId are dropped, so ids 5, null, 7 become [5, 7] for the URL request.
     */
    private fun extractAssetIds(assets: List<TitleAssetDetailForImage>): List<Long> {
        return assets.mapNotNull { it.assetId }
    }

    /**
     * Assets reach the adapter before their URLs are requested, so the adapter has no pairs to
     * show until the URL list arrives.
     */
    private fun fetchGalleryFromOnline(titleId: Long): p_2<List<ImageURL>> {

        return titleServiceOnline()
            .getAssetsByTitleForImage(
                titleId,
                OrderItem.AssetTypeEnum.IMAGE.serializedValue,
                contentTypes
            ).A(fc.a_2.b())
            .r { assets ->
                applyTitleAssets(assets)
            }
            // switch thread from Main to IO
            .A(bd.a_2.a())
            // extract imageIds from returned assets
            .z { assets ->
                extractAssetIds(assets)
            }
            // fetch imageURLS from extracted ids
            .v {
                fetchImageUrls(it)
            }
            // update UI with new image URLs
            .A(fc.a_2.b())
            .r { imageUrls ->
                applyImageUrls(imageUrls)
            }
    }

    private fun titleServiceOnline(): TitleApi {
        val fycApp = FYCApplication.instance()
        val onlineClient = fycApp.onlineClient
        return onlineClient.createService(TitleApi::class.java)
    }

    /**
     * A new ImageApi service is created each time this property is read.
     */
    private val imageApi: ImageApi
        get() {
            val fycApp = FYCApplication.instance()
            val onlineClient = fycApp.onlineClient
            return onlineClient.createService(ImageApi::class.java)
        }

    private fun onFetchSuccess(imageList: List<ImageURL>) {
        bf.a_2.a.a("Successfully fetch Title from TiteleId")
    }

    private fun onFetchError(error: Throwable?) {
        bf.a_2.a.r(error, "Failed to fetch Title from TiteleId")
    }

    private fun fetchImageUrls(imageIds: List<Long>): r_2<List<ImageURL>> {
        return imageApi.getImageURLsByImageId(imageIds)
    }

    /**
     * Does nothing if initViews has not yet created the adapter.
     */
    private fun applyTitleAssets(titleAssets: List<TitleAssetDetailForImage>) {
        adapter?.assests = titleAssets
    }

    private fun applyImageUrls(imageUrls: List<ImageURL>) {
        adapter?.imageUrls = imageUrls
    }

    override fun initData() {
    }

    override fun initViews(view: View) {
        // getLong returns 0 for a missing key, but the !! throws when arguments is null, so the
        // fragment needs a Bundle, as newInstance provides.
        titleId = arguments?.getLong(ARG_TITLE_ID)!!

        val glide = Glide.with(this)

        // itemCallback is read at click time, so clicks go to the callback this instance was
        // created with, or to its host after recreation.
        adapter = GalleryAdapter(glide) { titleAssets, imageUrls, position ->
            itemCallback?.onItemClick(titleAssets, imageUrls, position)
        }

        // setup grid fragmentGalleryList
        val fragmentGalleryList = requireView().findViewById<RecyclerView>(R.id.fragmentGalleryList)
        // The column count is read from a resource integer.
        fragmentGalleryList.layoutManager = GridLayoutManager(
            activity,
            fragmentGalleryList.resources.getInteger(R.integer.galleryGridItemSpanCount)
        )

        fragmentGalleryList.adapter = adapter

        // add spacing between list items
        val margin =
            fragmentGalleryList.context.resources.getDimensionPixelSize(R.dimen.episodesListAdapterDivider)
        fragmentGalleryList.addItemDecoration(BottomSpacingDecoration(margin))

        // disable fragmentGalleryList animations
        fragmentGalleryList.itemAnimator = null

        // Both handlers only log, because the chain's own lambdas already fill the grid; after a
        // failure the adapter keeps whatever it last received.
        va.i_2.a(fetchGalleryFromOnline(titleId).E(this::onFetchSuccess, this::onFetchError), disposables)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Shared with GalleryPresenter, so both request the same image content types.
         */
        val contentTypes = listOf(
            Image.ContentTypeEnum.GALLERY.serializedValue,
            Image.ContentTypeEnum.GALLERY_CAST.serializedValue,
            Image.ContentTypeEnum.GALLERY_MUTIPLE.serializedValue,
            Image.ContentTypeEnum.GALLERY_SINGLE.serializedValue,
            Image.ContentTypeEnum.HEADSHOTS.serializedValue,
            Image.ContentTypeEnum.SET.serializedValue
        );

        private const val ARG_TITLE_ID = "titleId"


        /**
         * Only titleId goes into the Bundle; the callback is kept only in a field, so a fragment
         * rebuilt from its arguments alone has no ownCallback.
         */
        fun newInstance(titleId: Long, callback: GalleryCallback): GalleryFragment {
            return GalleryFragment().apply {
                ownCallback = callback
                arguments = Bundle().apply {
                    putLong(ARG_TITLE_ID, titleId)
                }
            }
        }


    }

    /**
     * Receives the assets and URLs of the shown image rows plus the tapped item's index in them,
     * not a single item.
     */
    interface GalleryCallback {
        fun onItemClick(
            titleAssets: List<TitleAssetDetailForImage>, imageUrls: List<ImageURL>,
            position: Int
        )
    }
}
