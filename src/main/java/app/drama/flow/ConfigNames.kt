package app.drama.flow

// The names callers give the play config holder.
typealias FlowConfig = ConfigManager
typealias DramaFlow = ConfigManager
typealias ConfigProvider = ConfigManager
typealias ConfigHolder = ConfigManager
typealias DramaConfigProvider = ConfigManager
typealias FlowConfigHolder = ConfigManager
typealias ConfigStore = ConfigManager
