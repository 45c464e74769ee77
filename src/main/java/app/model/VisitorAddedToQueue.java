/*
 * Empty subtype of AbstractMedia; it inherits Serializable and adds nothing.
 */
package app.model;

public class VisitorAddedToQueue extends AbstractMedia {
}
