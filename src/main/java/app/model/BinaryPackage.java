package app.model;

/**
 * Like BinaryBlob plus source; the data bytes serialize with the entry.
 */
public class BinaryPackage extends AbstractBinaryEntry {
    public String source;
    public String title;
    public String name;
    public String owner;
    public String path;
    public byte[] data;
}
