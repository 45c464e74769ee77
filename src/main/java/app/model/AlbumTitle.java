package app.model;

/**
 * Adds only label and is serialized along with the AbstractAlbum state.
 */
public class AlbumTitle extends AbstractAlbum {
    public String label;
}
