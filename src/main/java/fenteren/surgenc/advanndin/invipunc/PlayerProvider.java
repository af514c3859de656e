/*
 * Gives access to a player, typed as PageType.
 */
package fenteren.surgenc.advanndin.invipunc;

public interface PlayerProvider {
   PageType getPlayer();
}
