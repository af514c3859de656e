/*
 * Makes app.core.MilestoneTracker usable under the core package name.
 */
package core

typealias MilestoneTracker = app.core.MilestoneTracker
