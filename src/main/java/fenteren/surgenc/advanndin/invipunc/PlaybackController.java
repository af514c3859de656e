/*
 * Minimal player control: pause playback and ask whether it is playing.
 */
package fenteren.surgenc.advanndin.invipunc;

public interface PlaybackController {
   void pausePlay();

   boolean isPlaying();
}
