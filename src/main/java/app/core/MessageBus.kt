package app.core

// The bus of key/value messages the players post to.
typealias MessageBus = StringPairBus
