package ixdatra

// ManseeActivity's draw-ad entries: SceneSlot (source scene, loaded = taken for a page, ready = still to show)
typealias AdSlot = SceneSlot
