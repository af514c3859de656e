/*
 * Another name for adapters.ConcatAdapterHolder, for callers in this package.
 */
package app.adapter

typealias ConcatWrapper = adapters.ConcatAdapterHolder
