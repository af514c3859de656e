package app.drama.player

import app.core.AppUtils as ConfigProvider

/**
 * 以当前字符串为 key 查询配置。
 */
suspend fun String.queryKey(): Any? =
    ConfigProvider.getConfig().query(this)
