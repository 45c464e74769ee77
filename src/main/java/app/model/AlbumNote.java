package app.model;

/**
 * Adds only label, which serializes along with the AbstractAlbum state.
 */
public class AlbumNote extends AbstractAlbum {
    public String label;
}
