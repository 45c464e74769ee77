/*
 * Binary entry holding four descriptive Strings and a raw byte payload.
 */
package app.model;

public class BinaryBlob extends AbstractBinaryEntry {
    public String path;
    public String title;
    public String name;
    public String owner;
    public byte[] data;
}
