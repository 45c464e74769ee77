package app.model;

/**
 * Like BinaryBlob plus path; the data bytes serialize with the entry.
 */
public class BinaryPackage extends AbstractBinaryEntry {
    public String id;
    public String title;
    public String name;
    public String owner;
    public String path;
    public byte[] data;
}
