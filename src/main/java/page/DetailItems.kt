package page

// PremiumIxdaTraDetailFragment's pager items and episode cell: those of its app/items adapter
typealias AdItem = app.items.LayoutItem
typealias EpisodeItem = app.items.EpisodeItem
typealias PlayerViewHolder = app.items.PlayerViewHolder
