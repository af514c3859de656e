package core

// The app's key-value store under ReminderClickListener's name
typealias Prefs = storage.Prefs
