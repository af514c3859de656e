package j.drama.play.jowosdk.entity.response;

/** What SDK init answers: the user the service knows this device as. */
public class InitResponse {
    private String userId;

    public String getUserId() { return userId; }

    public void setUserId(String userId) { this.userId = userId; }
}
