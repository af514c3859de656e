/*
 * Exposes every BlurMaskFilter.Blur constant as a Kotlin EnumEntries list, created once at class
 * load.
 */
package app.ui2;

import android.graphics.BlurMaskFilter;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public abstract class BlurStyles {
    public static final EnumEntries blurStyles = EnumEntriesKt.enumEntries(BlurMaskFilter.Blur.values());
}
