/*
 * Empty abstract base that makes every file entry model Serializable.
 */
package app.model;

import java.io.Serializable;

abstract public class AbstractFileEntry implements Serializable {
}
