package app.model;

/**
 * id and title are Strings that serialize with the album state.
 */
public class AlbumSearch extends AbstractAlbum {
    public String id;
    public String title;
}
