package ixdatra.app.core.detail.page

// The app's drama detail page as DetailPageFactory makes it.
typealias DetailPage = com.lanlador.sdk.ixdatra.internal.PremiumIxdaTraDetailFragment
