package app.ui

import app.data.DramaItem
import fenteren.surgenc.advanndin.irrndou.opuleyston.StandurroActivity

private suspend fun StandurroActivity.FetchTextLambda(drama: DramaItem) = loadImage(drama.imageUrl())
