package fenteren.surgenc.advanndin.invipunc;

public interface PlayerProvider {
   Player getPlayer();
}
