/*
 * Empty interface that declares no methods.
 */
package cc.galvizo.android;

public interface Marker {
}
