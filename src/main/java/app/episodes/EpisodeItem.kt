/*
 * Holds what one episode entry needs: its season and episode summaries, plus an optional asset,
 * thumbnail, watch-list detail and title. As a WatchItem, it can share a list with placeholders.
 */
package app.episodes

import com.wb.brainiac.model.EpisodeTitleSummary
import com.wb.brainiac.model.SeasonTitleSummary
import com.wb.brainiac.model.Title
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail

data class EpisodeItem(
    val seasonTitleSummary: SeasonTitleSummary,
    val episode: EpisodeTitleSummary,
    val asset: TitleAssetDetail?,
    val thumbnailUrl: VideoThumbnailURL?,
    val watchListDetail: WatchListDetail?,
    val episodeTitle: Title?,
) : WatchItem() {

    /**
     * The label is always "Episode(" rather than the class name, followed by all six fields.
     */
    override fun toString(): String {
        return "Episode(seasonTitleSummary=" + seasonTitleSummary + ", episode=" + episode + ", asset=" + asset +
            ", thumbnailUrl=" + thumbnailUrl + ", watchListDetail=" + watchListDetail +
            ", episodeTitle=" + episodeTitle + ")"
    }
}
