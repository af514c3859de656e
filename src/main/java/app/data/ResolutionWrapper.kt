/*
 * Wraps a Resolution value in a FlaggedBase subtype.
 */
package app.data

import com.ss.ttvideoengine.Resolution

class ResolutionWrapper(
    val resolution: Resolution,
) : FlaggedBase()
