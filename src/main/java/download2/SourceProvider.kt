package download2

import com.wb.brainiac.api.AssetApi
import com.wb.brainiac.api.TitleApi
import com.wb.brainiac.api.UserApi
import com.wb.brainiac.api.UserWatchListApi
import com.wb.brainiac.api.VideoApi

/**
 * Provides the APIs used to fetch download data. Must be set before use.
 * */
class SourceProvider {
    companion object {
        /**
         * Reading any of these before it is assigned throws UninitializedPropertyAccessException.
         */
        lateinit var videoApi: VideoApi
        lateinit var userApi: UserApi
        lateinit var assetApi: AssetApi
        lateinit var titleApi: TitleApi
        lateinit var userWatchListApi: UserWatchListApi
    }
}
