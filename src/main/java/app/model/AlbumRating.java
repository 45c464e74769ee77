package app.model;

/**
 * Adds only label, which serializes along with the AbstractAlbum state.
 */
public class AlbumRating extends AbstractAlbum {
    public String label;
}
