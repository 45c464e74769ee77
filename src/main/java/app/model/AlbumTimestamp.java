/*
 * Album subtype with a boxed Long timestamp, which is null until set.
 */
package app.model;

public class AlbumTimestamp extends AbstractAlbum {
    public Long timestamp;
}
