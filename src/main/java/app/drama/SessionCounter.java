/*
 * Process-wide counter shared with the lifecycle tracker. activityCount counts started, not yet
 * stopped activities, and sessionEnded records whether the last posted transition was an end.
 */
package app.drama;

public final class SessionCounter {

    public static SessionCounter instance; // 单例模式
    public int activityCount;
    public boolean sessionEnded;

    public static SessionCounter getInstance() {
        if (instance == null) {
            synchronized (SessionCounter.class) {
                if (instance == null) {
                    SessionCounter counter = new SessionCounter();
                    counter.activityCount = 0;
                    // Starting as ended lets the very first activity start post a session-start
                    // log.
                    counter.sessionEnded = true;
                    instance = counter;
                }
            }
        }
        return instance;
    }
}
