/*
 * Binary entry with a single byte array, serialized along with it.
 */
package app.model;

public class BinaryThumb extends AbstractBinaryEntry {
    public byte[] data;
}
