package app.model;

/**
 * Adds only id and is serialized along with the AbstractAlbum state.
 */
public class AlbumTitle extends AbstractAlbum {
    public String id;
}
