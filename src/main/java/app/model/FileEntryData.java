/*
 * File entry with one byte array, which is serialized with the entry.
 */
package app.model;

public class FileEntryData extends AbstractFileEntry {
    public byte[] data;
}
