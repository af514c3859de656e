package ixdatra

import app.core.AppUtils as AppCore

/**
 * 按当前查询键读取记录
 */
suspend fun queryLanguageStatus() = AppCore.getConfig().queryByStatus(AppCore.getQueryKey())
