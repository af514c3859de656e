/*
 * Another name for placements.AdPlacements; both denote one type.
 */
package adconfig

typealias AdUnits = placements.AdPlacements
