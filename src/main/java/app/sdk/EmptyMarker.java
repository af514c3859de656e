/*
 * Type that has no members or behavior.
 */
package app.sdk;

public final class EmptyMarker {
}
