package app.model;

/**
 * Adds only id, which serializes along with the AbstractAlbum state.
 */
public class AlbumRating extends AbstractAlbum {
    public String id;
}
