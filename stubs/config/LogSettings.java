package config;

/** Stands in for the BytePlus VOD SDK's log settings. */
public class LogSettings {
}
