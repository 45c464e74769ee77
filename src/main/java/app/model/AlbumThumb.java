/*
 * Album subtype whose single byte array is serialized with the album.
 */
package app.model;

public class AlbumThumb extends AbstractAlbum {
    public byte[] data;
}
