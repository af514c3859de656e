/*
 * Declares no methods, so implementing it only tags a type.
 */
package PPPO;

public interface Marker {
}
