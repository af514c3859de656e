/*
 * Four log levels, declared in the order NONE, BASIC, HEADERS, BODY.
 */
package app.logging;

public enum LogLevel {
	NONE,
	BASIC,
	HEADERS,
	BODY
}
