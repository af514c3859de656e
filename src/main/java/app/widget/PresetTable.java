package app.widget;

import app.coroutines.NotificationConfig;
import app.text.Strings;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Predefined configurations and the order in which they are listed.
 */
public abstract class PresetTable {

  /** The media notification's config (its notify id is 12008). */
  public static final NotificationConfig DEFAULT_CONFIG =
      new NotificationConfig(2008, -1, Strings.decode(new byte[] {}), Strings.decode(new byte[] {}));

  /** The config the item updates are applied to the media notification with (ServiceCollector; as DramaSyncTask). */
  public static final NotificationConfig current = DEFAULT_CONFIG;

  public static final NotificationConfig PRESET_1 =
      new NotificationConfig(0x01, 150, Strings.decode(new byte[] {}), Strings.decode(new byte[] {}));

  public static final NotificationConfig PRESET_2 =
      new NotificationConfig(0x02, -1, Strings.decode(new byte[] {}), Strings.decode(new byte[] {}));

  public static final NotificationConfig PRESET_3 =
      new NotificationConfig(0x03, -1, Strings.decode(new byte[] {}), Strings.decode(new byte[] {}));

  public static final NotificationConfig PRESET_4 =
      new NotificationConfig(0x04, -1, Strings.decode(new byte[] {}), Strings.decode(new byte[] {}));

  public static final NotificationConfig PRESET_5 =
      new NotificationConfig(0x05, -1, Strings.decode(new byte[] {}), Strings.decode(new byte[] {}));

  public static final NotificationConfig PRESET_6 =
      new NotificationConfig(0x06, -1, Strings.decode(new byte[] {}), Strings.decode(new byte[] {}));

  public static final NotificationConfig PRESET_7 =
      new NotificationConfig(0x07, -1, Strings.decode(new byte[] {}), Strings.decode(new byte[] {}));

  public static final NotificationConfig PRESET_8 =
      new NotificationConfig(0x08, 167, Strings.decode(new byte[] {}), Strings.decode(new byte[] {}));

  public static final NotificationConfig PRESET_9 =
      new NotificationConfig(0x09, 0, Strings.decode(new byte[] {}), Strings.decode(new byte[] {}));

  public static final NotificationConfig PRESET_10 =
      new NotificationConfig(0x0a, -1, Strings.decode(new byte[] {}), Strings.decode(new byte[] {}));

  public static final NotificationConfig PRESET_11 =
      new NotificationConfig(0x0b, -1, Strings.decode(new byte[] {}), Strings.decode(new byte[] {}));

  public static final NotificationConfig PRESET_12 =
      new NotificationConfig(0x0c, -1, Strings.decode(new byte[] {}), Strings.decode(new byte[] {}));

  // The template the worker and push messages fall back to (WidgetProvider, WidgetUpdater); one config, two call names.
  // It is the worker's WidgetUpdater config (PRESET_10), the one WidgetUpdater picks a drama for besides PRESET_1 and
  // the one whose tap BarereActivity clears the saved text for.
  public static final NotificationConfig PRESET_DEFAULT = PRESET_10;

  public static final NotificationConfig PRESET_ALT = PRESET_DEFAULT;

  // Names the Application uses for the configs of its template list (same order as WorkerRunner's list).
  public static final NotificationConfig rendererThreePreset = PRESET_2;
  public static final NotificationConfig updaterPreset = PRESET_10;
  public static final NotificationConfig rendererTwoPreset = PRESET_7;
  public static final NotificationConfig imagePreset = PRESET_6;
  public static final NotificationConfig rendererPreset = PRESET_5;
  public static final NotificationConfig providerPreset = PRESET_DEFAULT;
  public static final NotificationConfig dynamicPreset = PRESET_12;

  public static List<NotificationConfig> all() {
    return allPresets();
  }

  public static List<NotificationConfig> allPresets() {
    return CollectionsKt.listOf(new NotificationConfig[] {
      PRESET_1, PRESET_2, PRESET_8, PRESET_3, PRESET_4, PRESET_5, PRESET_6, PRESET_7, PRESET_9,
      PRESET_10, PRESET_11, PRESET_12
    });
  }
}
