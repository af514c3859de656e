/*
 * An abstract class with no members, usable only as a supertype.
 */
package app.data;

public abstract class EmptyBase {
}
