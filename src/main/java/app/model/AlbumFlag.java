/*
 * Album subtype with a boxed Boolean, so null differs from false.
 */
package app.model;

public class AlbumFlag extends AbstractAlbum {
    public Boolean enabled;
}
