/*
 * Common type for list items; getItemType returns a code that tells item kinds apart, for example
 * 2 for LayoutItem.
 */
package app.items;

public interface PlayItem {

    int getItemType();
}
