package androidx.media3.extractor.text.cea;

import java.util.Comparator;

public final class PP_2 implements Comparator {
    // Sorts cue infos in descending order of PPOPO.
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return Integer.compare(((Cea708Decoder.Cea708CueInfo) obj2).PPOPO, ((Cea708Decoder.Cea708CueInfo) obj).PPOPO);
    }
}
