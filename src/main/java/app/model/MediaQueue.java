package app.model;

/**
 * rating is a boxed Double, so it may be null rather than zero.
 */
public class MediaQueue extends AbstractMedia {
    public String id;
    public String title;
    public Double rating;
}
