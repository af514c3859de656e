package app.ixdatra

// The JOWO drama page of the IxdaTra pager (companion player, videoInfo) under the names its lambdas give it
typealias IxdaTraFragment1 = IxdaTraPlayerFragment
typealias IxdaTraFragment4 = IxdaTraPlayerFragment
