/*
 * Abstract RecordParser base that redeclares hashCode as abstract, so every subclass must define
 * it.
 */
package l0;

import parser.RecordParser;

public abstract class AbstractParams implements RecordParser {
    @Override
    public abstract int hashCode();
}
