package app.model;

/**
 * Adds only title, which serializes along with the AbstractAlbum state.
 */
public class AlbumNote extends AbstractAlbum {
    public String title;
}
