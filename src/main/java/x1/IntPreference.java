/*
 * Wraps one int as a record that is written out as a parameter map and read back from JSON under
 * the same resolved key; equality and hashing depend only on the value.
 */
package x1;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.json.JSONObject;

import codec.PropertyKeys;
import parser.RecordParser;
import app.text.Strings;

public final class IntPreference implements RecordParser {
    public final int value;

    public IntPreference() {
        this(0);
    }

    public IntPreference(int value) {
        this.value = value;
    }

    @Override
    public final Map getParams() {
        // The map holds a single entry, the resolved key paired with the boxed value.
        return MapsKt.hashMapOf(TuplesKt.to(PropertyKeys.resolve(Strings.decode(new byte[]{})), this.value));
    }

    @Override
    public final Object parse(JSONObject json) {
        // A null object gives a value of zero, and optInt also gives zero when the key is missing
        // or its value cannot be read as a number.
        if (json != null) {
            return new IntPreference(json.optInt(PropertyKeys.resolve(Strings.decode(new byte[]{}))));
        }
        return new IntPreference(0);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof IntPreference)) return false;
        IntPreference o = (IntPreference) other;
        return value == o.value;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return "";
    }
}
