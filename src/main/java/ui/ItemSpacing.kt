package ui

/** A spacing in dp (app.detail.ProviderFactory cases 5 and default); callers only build it. */
class ItemSpacing(@JvmField val dp: Int)
