/*
 * Abstract RecordParser base that adds no members of its own.
 */
package l0;

import parser.RecordParser;

public abstract class BaseParams implements RecordParser {
}
