package app.model;

/**
 * label is a plain String field and may be null.
 */
public class AlbumLink extends AbstractAlbum {
    public String label;
}
