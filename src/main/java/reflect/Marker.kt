/*
 * An empty marker interface with no members, which Classifier extends.
 */
package reflect

interface Marker
