/*
 * Wraps a CeaDecoder in a DecoderOutputBuffer.Owner and keeps only a reference to that decoder.
 */
package androidx.media3.extractor.text.cea;

import androidx.media3.decoder.DecoderOutputBuffer;

public final class PPOPO_2 implements DecoderOutputBuffer.Owner {
    public final CeaDecoder PP;

    public PPOPO_2(CeaDecoder codec) {
        this.PP = codec;
    }
}
