package app.model;

/**
 * Adds only label, a String, which serializes along with the album.
 */
public class AlbumArtwork extends AbstractAlbum {
    public String label;
}
