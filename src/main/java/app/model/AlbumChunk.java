/*
 * Album subtype with one byte array, which is null until assigned.
 */
package app.model;

public class AlbumChunk extends AbstractAlbum {
    public byte[] data;
}
