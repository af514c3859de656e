/*
 * Immutable value holding five grid layout settings; equals, hashCode and toString are all built
 * from those same five fields.
 */
package app.config;

import app.text.Strings;

public final class LayoutSettings {
    public final int columns;
    public final int rows;
    public final int gap;
    public final boolean wide;
    public final boolean dense;

    /**
     * The parameter order (columns, wide, dense, rows, gap) differs from the field order, so
     * positional callers must pass rows and gap in the fourth and fifth slots.
     */
    public LayoutSettings(int columns, boolean wide, boolean dense, int rows, int gap) {
        this.columns = columns;
        this.rows = rows;
        this.gap = gap;
        this.wide = wide;
        this.dense = dense;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other
                || other instanceof LayoutSettings && this.columns == ((LayoutSettings) other).columns && this.rows == ((LayoutSettings) other).rows && this.gap == ((LayoutSettings) other).gap && this.wide == ((LayoutSettings) other).wide && this.dense == ((LayoutSettings) other).dense;
    }

    @Override
    public final int hashCode() {
        // Mixes the fields in the order columns, rows, gap, wide, dense with factor 31; any field
        // added to equals must also be folded in here so that equal objects keep equal hashes.
        int result = Integer.hashCode(this.columns) * 31;
        result = androidx.media3.common.util.PPOPO_2.PP(this.rows, result, 31);
        result = androidx.media3.common.util.PPOPO_2.PP(this.gap, result, 31);
        result = (result + Boolean.hashCode(this.wide)) * 31;
        return result + Boolean.hashCode(this.dense);
    }

    @Override
    public final String toString() {
        int columns = this.columns;
        int rows = this.rows;
        int gap = this.gap;
        boolean wide = this.wide;
        boolean dense = this.dense;
        // Fields are appended in declaration order, and dense goes last together with the closing
        // parenthesis.
        StringBuilder sb = new StringBuilder();
        sb.append(Strings.decode(new byte[]{}));
        sb.append(columns);
        sb.append(Strings.decode(new byte[]{}));
        sb.append(rows);
        sb.append(Strings.decode(new byte[]{}));
        sb.append(gap);
        sb.append(Strings.decode(new byte[]{}));
        sb.append(wide);
        sb.append(Strings.decode(new byte[]{}));
        return androidx.media3.common.util.PPOPO_2.PO9(sb, dense, ')');
    }
}
