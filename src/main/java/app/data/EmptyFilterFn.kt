/*
 * Gives data.EmptyFilterFn a name in the app.data package.
 */
package app.data

typealias EmptyFilterFn = data.EmptyFilterFn
