package fenteren.surgenc.advanndin.ignorralle.degebow

// The app's drama detail page (episode pager) under the name the player screens give it.
typealias Doshriti = com.lanlador.sdk.ixdatra.internal.PremiumIxdaTraDetailFragment
