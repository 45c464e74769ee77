package app.model;

/**
 * Adds only label, which serializes along with the AbstractAlbum state.
 */
public class AlbumCover extends AbstractAlbum {
    public String label;
}
