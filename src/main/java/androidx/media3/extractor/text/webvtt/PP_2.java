/*
 * Orders objects with one of two rules picked by the kind given at construction. Kind 0 compares
 * WebvttCueParser.Element objects by an int key on a nested field. Any other kind compares
 * WebvttCueInfo objects by a long key. Passing the wrong type throws ClassCastException.
 */
package androidx.media3.extractor.text.webvtt;

import java.util.Comparator;

public final class PP_2 implements Comparator {
    /**
     * Fixed when the comparator is created and read on each compare call.
     */
    public final int OP9OP;

    public PP_2(int kind) {
        this.OP9OP = kind;
    }

    // Kind 0 compares parser elements, any other kind compares cue infos.
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.OP9OP) {
            case 0:
                return Integer.compare(((WebvttCueParser.Element) obj).PP.PPOPO, ((WebvttCueParser.Element) obj2).PP.PPOPO);
            default:
                return Long.compare(((WebvttCueInfo) obj).PPOPO, ((WebvttCueInfo) obj2).PPOPO);
        }
    }
}
