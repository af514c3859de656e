package cc.galvizo.android;

/** The GalviZo SDK's log level (obfuscated name kept: app/logmap/LogLevelSwitchMap switches over it). */
public enum m4 {
    LevelNone,
    LevelDebug,
    LevelInfo,
    LevelWarning,
    LevelError
}
