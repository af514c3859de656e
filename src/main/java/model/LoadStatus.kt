package model

/** The status a load state maps to (StateMapper.statusOf): none yet, or failed. */
enum class LoadStatus { NONE, FAILED }
