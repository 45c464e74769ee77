package app.model;

/**
 * Adds only id, which serializes along with the AbstractPlaylist state.
 */
public class PlaylistMarker extends AbstractPlaylist {
    public String id;
}
