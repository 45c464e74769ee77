/*
 * Binary entry with a single byte array, which is null until assigned.
 */
package app.model;

public class BinaryChunk extends AbstractBinaryEntry {
    public byte[] data;
}
