package app.model;

/**
 * Adds only error, which serializes along with the AbstractFileEntry state.
 */
public class FileEntryName extends AbstractFileEntry {
    public String error;
}
