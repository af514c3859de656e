package app.feed

import app.data.DramaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.O9OP9
import kotlinx.coroutines.flow.POOP
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach

private suspend fun listFlowCoroutine(list: ArrayList<DramaItem>) =
    POOP { emit(list) }.onEach {
            listCollectCoroutine(
                it
            )
        }.catch { it.printStackTrace() }.flowOn(Dispatchers.IO).O9OP9()
