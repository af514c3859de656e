package controlview

// The detail page's control-view contract, written in package player.
typealias Episode = player.Episode
typealias BindContext = player.BindContext
typealias ControlView = player.ControlView
typealias ControlViewType = player.ControlViewType
