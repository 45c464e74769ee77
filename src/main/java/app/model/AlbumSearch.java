package app.model;

/**
 * messageType and text are Strings that serialize with the album state.
 */
public class AlbumSearch extends AbstractAlbum {
    public String messageType;
    public String text;
}
