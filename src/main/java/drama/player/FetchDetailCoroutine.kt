package drama.player

import app.repository.PlayRepository

class FetchDetailCoroutine(
    val dramaId: String
) {
    suspend operator fun invoke(): Any? {
        val dao = PlayRepository.playDao()
        return  dao.fetchDetail(dramaId )
    }
}
