/*
 * Empty abstract base that makes every video model java.io.Serializable.
 */
package app.model;

import java.io.Serializable;

abstract public class AbstractVideo implements Serializable {
}
