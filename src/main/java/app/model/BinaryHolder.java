/*
 * Plain holder that pairs an album with bytes; it is not Serializable itself.
 */
package app.model;

public class BinaryHolder {
    public AbstractAlbum album;
    public byte[] data;
}
