package app.model;

/**
 * Adds only label, which serializes along with the AbstractPlaylist state.
 */
public class PlaylistMarker extends AbstractPlaylist {
    public String label;
}
