/*
 * Holds one process-wide mutable flag, which stays false until code sets it.
 */
package fenteren.surgenc.advanndin.invipunc;

public final class PlaybackState2 {
   public static boolean enabled;
}
