package app.model;

/**
 * Adds only id, which serializes along with the AbstractFileEntry state.
 */
public class FileEntryName extends AbstractFileEntry {
    public String id;
}
