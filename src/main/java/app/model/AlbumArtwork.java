package app.model;

/**
 * Adds only id, a String, which serializes along with the album.
 */
public class AlbumArtwork extends AbstractAlbum {
    public String id;
}
