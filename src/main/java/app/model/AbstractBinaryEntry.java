/*
 * Empty abstract base that makes every binary entry java.io.Serializable.
 */
package app.model;

import java.io.Serializable;

abstract public class AbstractBinaryEntry implements Serializable {
}
