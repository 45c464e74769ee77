package app.model;

/**
 * score is a boxed Double, so it may be null rather than zero.
 */
public class MediaQueue extends AbstractMedia {
    public String label;
    public String subtitle;
    public Double score;
}
