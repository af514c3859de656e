package app.drama

/** The start configuration object Uppetora hands to AppConfig and s1.AppHolder. */
class ConfigHolder
