package mapping

import com.dorroria.ondaceroradio.data.entity.PlaylistItemDTO
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.GetPlaylistItemsUseCaseImpl

/**
 * The map step of ScheduleDayActionFunction case 23 (kind 1, the only kind built): the user's
 * stored playlist items become PlaylistItemBOs through the use case's mapper.
 */
class PlaylistItemsMapper(
    @JvmField val useCase: GetPlaylistItemsUseCaseImpl,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? =
        (p1 as List<PlaylistItemDTO>).map { useCase.playlistMapper.mapPlaylistItemDTOToPlaylistItemBO(it) }
}
