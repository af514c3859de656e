package logging;

/** Where the app's trace points write: a tag that names the point reached. */
public interface LogSink {
    void tag(String tag);
}
