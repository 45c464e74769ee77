package app.model;

/**
 * label and subtitle are Strings that serialize with the album state.
 */
public class AlbumSource extends AbstractAlbum {
    public String label;
    public String subtitle;
}
