package app.data

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.text.Strings
import converter.Converter

/**
 * Reads the rows of a Room query over the given connection into a list of
 * [DramaItem]. [selector] picks which of the query variants runs.
 */
class EntryQueryFunction(
  @JvmField val sql: String,
  @JvmField val owner: EntryDao,
  @JvmField val selector: Int,
) : Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? = when (selector) {
    0 -> queryEntries(p1)
    1 -> queryEntries2(p1)
    2 -> queryEntriesBound(p1)
    else -> invoke0(p1)
  }
  
  private fun queryEntries(p1: Any?): Any {
    val _stmt: SQLiteStatement = (p1 as SQLiteConnection).prepare(sql)
    try {
      val _columnIndexOfLocalId: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfLibId: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfDramaId: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfTitle: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfInLib: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfInLibTime: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfTotalEpisode: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfRatedEpisode: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfInWatchTime: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfWatchedEpisode: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfLastWatched: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfCoverFile: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfEpisodesFile: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfShardsFile: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfChangeLog: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfSortTitle: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfUrl: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfPublishDate: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfRatingCount: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfLabels: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfKorRating: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfExtraText1: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfExtraText2: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfExtraText3: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfExtraText4: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfExtraField1: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfExtraField2: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfExtraField3: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfExtraField4: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _result: MutableList<DramaItem> = mutableListOf<DramaItem>()
      while (_stmt.step()) {
        val _tmpLocalId: String
        _tmpLocalId = _stmt.getText(_columnIndexOfLocalId)
        val _tmpLibId: Long
        _tmpLibId = _stmt.getLong(_columnIndexOfLibId)
        val _tmpDramaId: String
        _tmpDramaId = _stmt.getText(_columnIndexOfDramaId)
        val _tmpTitle: String
        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
        val _tmpInLib: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfInLib).toInt()
        _tmpInLib = _tmp != 0
        val _tmpInLibTime: Long
        _tmpInLibTime = _stmt.getLong(_columnIndexOfInLibTime)
        val _tmpTotalEpisode: Int
        _tmpTotalEpisode = _stmt.getLong(_columnIndexOfTotalEpisode).toInt()
        val _tmpRatedEpisode: Int
        _tmpRatedEpisode = _stmt.getLong(_columnIndexOfRatedEpisode).toInt()
        val _tmpInWatchTime: Long
        _tmpInWatchTime = _stmt.getLong(_columnIndexOfInWatchTime)
        val _tmpWatchedEpisode: Int
        _tmpWatchedEpisode = _stmt.getLong(_columnIndexOfWatchedEpisode).toInt()
        val _tmpLastWatched: Int
        _tmpLastWatched = _stmt.getLong(_columnIndexOfLastWatched).toInt()
        val _tmpCoverFile: String
        _tmpCoverFile = _stmt.getText(_columnIndexOfCoverFile)
        val _tmpEpisodesFile: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfEpisodesFile).toInt()
        _tmpEpisodesFile = _tmp_1 != 0
        val _tmpShardsFile: Int
        _tmpShardsFile = _stmt.getLong(_columnIndexOfShardsFile).toInt()
        val _tmpChangeLog: Boolean
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfChangeLog).toInt()
        _tmpChangeLog = _tmp_2 != 0
        val _tmpSortTitle: String
        _tmpSortTitle = _stmt.getText(_columnIndexOfSortTitle)
        val _tmpUrl: String
        _tmpUrl = _stmt.getText(_columnIndexOfUrl)
        val _tmpPublishDate: String
        _tmpPublishDate = _stmt.getText(_columnIndexOfPublishDate)
        val _tmpRatingCount: Int
        _tmpRatingCount = _stmt.getLong(_columnIndexOfRatingCount).toInt()
        val _tmpLabels: String?
        if (_stmt.isNull(_columnIndexOfLabels)) {
          _tmpLabels = null
        } else {
          _tmpLabels = _stmt.getText(_columnIndexOfLabels)
        }
        val _tmp_3: List<Int>?
        val _converter: Converter = owner.converter
        _tmp_3 = _converter.fromIntList(_tmpLabels)
        if (_tmp_3 == null) {
          error(Strings.decode(byteArrayOf()))
        } else {
          _result.add(
            DramaItem(localId =
                      _tmpLocalId,libId =
                      _tmpLibId,dramaId =
                      _tmpDramaId,title =
                      _tmpTitle,inLib =
                      _tmpInLib,inLibTime =
                      _tmpInLibTime,totalEpisode =
                      _tmpTotalEpisode,ratedEpisode =
                      _tmpRatedEpisode,inWatchTime =
                      _tmpInWatchTime,watchedEpisode =
                      _tmpWatchedEpisode,lastWatched =
                      _tmpLastWatched,coverFile =
                              _tmpCoverFile,episodesFile =
                      _tmpEpisodesFile,shardsFile =
                      _tmpShardsFile,changeLog =
                      _tmpChangeLog,sortTitle =
                      _tmpSortTitle,url =
                      _tmpUrl,publishDate =
                      _tmpPublishDate,ratingCount =
                      _tmpRatingCount,labels =
                      _tmp_3,
                korRating = _stmt.getLong(_columnIndexOfKorRating).toInt(),
                extraText1 = _stmt.getText(_columnIndexOfExtraText1),
                extraText2 = _stmt.getText(_columnIndexOfExtraText2),
                extraText3 = _stmt.getText(_columnIndexOfExtraText3),
                extraText4 = _stmt.getText(_columnIndexOfExtraText4),
                extraField1 = _stmt.getLong(_columnIndexOfExtraField1).toInt(),
                extraField2 = _stmt.getLong(_columnIndexOfExtraField2).toInt(),
                extraField3 = _stmt.getLong(_columnIndexOfExtraField3).toInt(),
                extraField4 = _stmt.getLong(_columnIndexOfExtraField4).toInt()
            )
          )
        }
      }
      return _result
    } finally {
      _stmt.close()
    }
  }
  
  private fun queryEntries2(p1: Any?): Any {
    val _stmt: SQLiteStatement = (p1 as SQLiteConnection).prepare(sql)
    try {
      val _columnIndexOfLocalId: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfLibId: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfDramaId: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfTitle: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfInLib: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfInLibTime: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfTotalEpisode: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfRatedEpisode: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfInWatchTime: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfWatchedEpisode: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfLastWatched: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfCoverFile: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfEpisodesFile: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfShardsFile: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfChangeLog: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfSortTitle: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfUrl: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfPublishDate: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfRatingCount: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfLabels: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfKorRating: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfExtraText1: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfExtraText2: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfExtraText3: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfExtraText4: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfExtraField1: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfExtraField2: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfExtraField3: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfExtraField4: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _result: MutableList<DramaItem> = mutableListOf<DramaItem>()
      while (_stmt.step()) {
        val _tmpLocalId: String
        _tmpLocalId = _stmt.getText(_columnIndexOfLocalId)
        val _tmpLibId: Long
        _tmpLibId = _stmt.getLong(_columnIndexOfLibId)
        val _tmpDramaId: String
        _tmpDramaId = _stmt.getText(_columnIndexOfDramaId)
        val _tmpTitle: String
        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
        val _tmpInLib: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfInLib).toInt()
        _tmpInLib = _tmp != 0
        val _tmpInLibTime: Long
        _tmpInLibTime = _stmt.getLong(_columnIndexOfInLibTime)
        val _tmpTotalEpisode: Int
        _tmpTotalEpisode = _stmt.getLong(_columnIndexOfTotalEpisode).toInt()
        val _tmpRatedEpisode: Int
        _tmpRatedEpisode = _stmt.getLong(_columnIndexOfRatedEpisode).toInt()
        val _tmpInWatchTime: Long
        _tmpInWatchTime = _stmt.getLong(_columnIndexOfInWatchTime)
        val _tmpWatchedEpisode: Int
        _tmpWatchedEpisode = _stmt.getLong(_columnIndexOfWatchedEpisode).toInt()
        val _tmpLastWatched: Int
        _tmpLastWatched = _stmt.getLong(_columnIndexOfLastWatched).toInt()
        val _tmpCoverFile: String
        _tmpCoverFile = _stmt.getText(_columnIndexOfCoverFile)
        val _tmpEpisodesFile: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfEpisodesFile).toInt()
        _tmpEpisodesFile = _tmp_1 != 0
        val _tmpShardsFile: Int
        _tmpShardsFile = _stmt.getLong(_columnIndexOfShardsFile).toInt()
        val _tmpChangeLog: Boolean
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfChangeLog).toInt()
        _tmpChangeLog = _tmp_2 != 0
        val _tmpSortTitle: String
        _tmpSortTitle = _stmt.getText(_columnIndexOfSortTitle)
        val _tmpUrl: String
        _tmpUrl = _stmt.getText(_columnIndexOfUrl)
        val _tmpPublishDate: String
        _tmpPublishDate = _stmt.getText(_columnIndexOfPublishDate)
        val _tmpRatingCount: Int
        _tmpRatingCount = _stmt.getLong(_columnIndexOfRatingCount).toInt()
        val _tmpLabels: String?
        if (_stmt.isNull(_columnIndexOfLabels)) {
          _tmpLabels = null
        } else {
          _tmpLabels = _stmt.getText(_columnIndexOfLabels)
        }
        val _tmp_3: List<Int>?
        val _converter: Converter = owner.converter
        _tmp_3 = _converter.fromIntList(_tmpLabels)
        if (_tmp_3 == null) {
          error(Strings.decode(byteArrayOf()))
        } else {
          _result.add(
            DramaItem(localId =
                      _tmpLocalId,libId =
                      _tmpLibId,dramaId =
                      _tmpDramaId,title =
                      _tmpTitle,inLib =
                      _tmpInLib,inLibTime =
                      _tmpInLibTime,totalEpisode =
                      _tmpTotalEpisode,ratedEpisode =
                      _tmpRatedEpisode,inWatchTime =
                      _tmpInWatchTime,watchedEpisode =
                      _tmpWatchedEpisode,lastWatched =
                      _tmpLastWatched,coverFile =
                              _tmpCoverFile,episodesFile =
                      _tmpEpisodesFile,shardsFile =
                      _tmpShardsFile,changeLog =
                      _tmpChangeLog,sortTitle =
                      _tmpSortTitle,url =
                      _tmpUrl,publishDate =
                      _tmpPublishDate,ratingCount =
                      _tmpRatingCount,labels =
                      _tmp_3,
                korRating = _stmt.getLong(_columnIndexOfKorRating).toInt(),
                extraText1 = _stmt.getText(_columnIndexOfExtraText1),
                extraText2 = _stmt.getText(_columnIndexOfExtraText2),
                extraText3 = _stmt.getText(_columnIndexOfExtraText3),
                extraText4 = _stmt.getText(_columnIndexOfExtraText4),
                extraField1 = _stmt.getLong(_columnIndexOfExtraField1).toInt(),
                extraField2 = _stmt.getLong(_columnIndexOfExtraField2).toInt(),
                extraField3 = _stmt.getLong(_columnIndexOfExtraField3).toInt(),
                extraField4 = _stmt.getLong(_columnIndexOfExtraField4).toInt()
            )
          )
        }
      }
      return _result
    } finally {
      _stmt.close()
    }
  }
  
  private fun queryEntriesBound(p1: Any?): Any {
    val _stmt: SQLiteStatement = (p1 as SQLiteConnection).prepare(sql)
    try {
      // both query parameters are bound as NULL
      var _argIndex: Int = 1
      _stmt.bindNull(_argIndex)
      _argIndex = 2
      _stmt.bindNull(_argIndex)
      val _columnIndexOfLocalId: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfLibId: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfDramaId: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfTitle: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfInLib: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfInLibTime: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfTotalEpisode: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfRatedEpisode: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfInWatchTime: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfWatchedEpisode: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfLastWatched: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfCoverFile: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfEpisodesFile: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfShardsFile: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfChangeLog: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfSortTitle: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfUrl: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfPublishDate: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfRatingCount: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfLabels: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfKorRating: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfExtraText1: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfExtraText2: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfExtraText3: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfExtraText4: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfExtraField1: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfExtraField2: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfExtraField3: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfExtraField4: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _result: MutableList<DramaItem> = mutableListOf<DramaItem>()
      while (_stmt.step()) {
        val _tmpLocalId: String
        _tmpLocalId = _stmt.getText(_columnIndexOfLocalId)
        val _tmpLibId: Long
        _tmpLibId = _stmt.getLong(_columnIndexOfLibId)
        val _tmpDramaId: String
        _tmpDramaId = _stmt.getText(_columnIndexOfDramaId)
        val _tmpTitle: String
        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
        val _tmpInLib: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfInLib).toInt()
        _tmpInLib = _tmp != 0
        val _tmpInLibTime: Long
        _tmpInLibTime = _stmt.getLong(_columnIndexOfInLibTime)
        val _tmpTotalEpisode: Int
        _tmpTotalEpisode = _stmt.getLong(_columnIndexOfTotalEpisode).toInt()
        val _tmpRatedEpisode: Int
        _tmpRatedEpisode = _stmt.getLong(_columnIndexOfRatedEpisode).toInt()
        val _tmpInWatchTime: Long
        _tmpInWatchTime = _stmt.getLong(_columnIndexOfInWatchTime)
        val _tmpWatchedEpisode: Int
        _tmpWatchedEpisode = _stmt.getLong(_columnIndexOfWatchedEpisode).toInt()
        val _tmpLastWatched: Int
        _tmpLastWatched = _stmt.getLong(_columnIndexOfLastWatched).toInt()
        val _tmpCoverFile: String
        _tmpCoverFile = _stmt.getText(_columnIndexOfCoverFile)
        val _tmpEpisodesFile: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfEpisodesFile).toInt()
        _tmpEpisodesFile = _tmp_1 != 0
        val _tmpShardsFile: Int
        _tmpShardsFile = _stmt.getLong(_columnIndexOfShardsFile).toInt()
        val _tmpChangeLog: Boolean
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfChangeLog).toInt()
        _tmpChangeLog = _tmp_2 != 0
        val _tmpSortTitle: String
        _tmpSortTitle = _stmt.getText(_columnIndexOfSortTitle)
        val _tmpUrl: String
        _tmpUrl = _stmt.getText(_columnIndexOfUrl)
        val _tmpPublishDate: String
        _tmpPublishDate = _stmt.getText(_columnIndexOfPublishDate)
        val _tmpRatingCount: Int
        _tmpRatingCount = _stmt.getLong(_columnIndexOfRatingCount).toInt()
        val _tmpLabels: String?
        if (_stmt.isNull(_columnIndexOfLabels)) {
          _tmpLabels = null
        } else {
          _tmpLabels = _stmt.getText(_columnIndexOfLabels)
        }
        val _tmp_3: List<Int>?
        val _converter: Converter = owner.converter
        _tmp_3 = _converter.fromIntList(_tmpLabels)
        if (_tmp_3 == null) {
          error(Strings.decode(byteArrayOf()))
        } else {
          _result.add(
            DramaItem(localId =
                      _tmpLocalId,libId =
                      _tmpLibId,dramaId =
                      _tmpDramaId,title =
                      _tmpTitle,inLib =
                      _tmpInLib,inLibTime =
                      _tmpInLibTime,totalEpisode =
                      _tmpTotalEpisode,ratedEpisode =
                      _tmpRatedEpisode,inWatchTime =
                      _tmpInWatchTime,watchedEpisode =
                      _tmpWatchedEpisode,lastWatched =
                      _tmpLastWatched,coverFile =
                              _tmpCoverFile,episodesFile =
                      _tmpEpisodesFile,shardsFile =
                      _tmpShardsFile,changeLog =
                      _tmpChangeLog,sortTitle =
                      _tmpSortTitle,url =
                      _tmpUrl,publishDate =
                      _tmpPublishDate,ratingCount =
                      _tmpRatingCount,labels =
                      _tmp_3,
                korRating = _stmt.getLong(_columnIndexOfKorRating).toInt(),
                extraText1 = _stmt.getText(_columnIndexOfExtraText1),
                extraText2 = _stmt.getText(_columnIndexOfExtraText2),
                extraText3 = _stmt.getText(_columnIndexOfExtraText3),
                extraText4 = _stmt.getText(_columnIndexOfExtraText4),
                extraField1 = _stmt.getLong(_columnIndexOfExtraField1).toInt(),
                extraField2 = _stmt.getLong(_columnIndexOfExtraField2).toInt(),
                extraField3 = _stmt.getLong(_columnIndexOfExtraField3).toInt(),
                extraField4 = _stmt.getLong(_columnIndexOfExtraField4).toInt()
            )
          )
        }
      }
      return _result
    } finally {
      _stmt.close()
    }
  }
  
  private fun invoke0(p1: Any?): Any? {
    val _stmt: SQLiteStatement = (p1 as SQLiteConnection).prepare(sql)
    try {
      val _columnIndexOfLocalId: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfLibId: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfDramaId: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfTitle: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfInLib: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfInLibTime: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfTotalEpisode: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfRatedEpisode: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfInWatchTime: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfWatchedEpisode: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfLastWatched: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfCoverFile: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfEpisodesFile: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfShardsFile: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfChangeLog: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfSortTitle: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfUrl: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfPublishDate: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfRatingCount: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfLabels: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfKorRating: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfExtraText1: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfExtraText2: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfExtraText3: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfExtraText4: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfExtraField1: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfExtraField2: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfExtraField3: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _columnIndexOfExtraField4: Int =
          getColumnIndexOrThrow(_stmt, Strings.decode(byteArrayOf()))
      val _result: MutableList<DramaItem> = mutableListOf<DramaItem>()
      while (_stmt.step()) {
        val _tmpLocalId: String
        _tmpLocalId = _stmt.getText(_columnIndexOfLocalId)
        val _tmpLibId: Long
        _tmpLibId = _stmt.getLong(_columnIndexOfLibId)
        val _tmpDramaId: String
        _tmpDramaId = _stmt.getText(_columnIndexOfDramaId)
        val _tmpTitle: String
        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
        val _tmpInLib: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfInLib).toInt()
        _tmpInLib = _tmp != 0
        val _tmpInLibTime: Long
        _tmpInLibTime = _stmt.getLong(_columnIndexOfInLibTime)
        val _tmpTotalEpisode: Int
        _tmpTotalEpisode = _stmt.getLong(_columnIndexOfTotalEpisode).toInt()
        val _tmpRatedEpisode: Int
        _tmpRatedEpisode = _stmt.getLong(_columnIndexOfRatedEpisode).toInt()
        val _tmpInWatchTime: Long
        _tmpInWatchTime = _stmt.getLong(_columnIndexOfInWatchTime)
        val _tmpWatchedEpisode: Int
        _tmpWatchedEpisode = _stmt.getLong(_columnIndexOfWatchedEpisode).toInt()
        val _tmpLastWatched: Int
        _tmpLastWatched = _stmt.getLong(_columnIndexOfLastWatched).toInt()
        val _tmpCoverFile: String
        _tmpCoverFile = _stmt.getText(_columnIndexOfCoverFile)
        val _tmpEpisodesFile: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfEpisodesFile).toInt()
        _tmpEpisodesFile = _tmp_1 != 0
        val _tmpShardsFile: Int
        _tmpShardsFile = _stmt.getLong(_columnIndexOfShardsFile).toInt()
        val _tmpChangeLog: Boolean
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfChangeLog).toInt()
        _tmpChangeLog = _tmp_2 != 0
        val _tmpSortTitle: String
        _tmpSortTitle = _stmt.getText(_columnIndexOfSortTitle)
        val _tmpUrl: String
        _tmpUrl = _stmt.getText(_columnIndexOfUrl)
        val _tmpPublishDate: String
        _tmpPublishDate = _stmt.getText(_columnIndexOfPublishDate)
        val _tmpRatingCount: Int
        _tmpRatingCount = _stmt.getLong(_columnIndexOfRatingCount).toInt()
        val _tmpLabels: String?
        if (_stmt.isNull(_columnIndexOfLabels)) {
          _tmpLabels = null
        } else {
          _tmpLabels = _stmt.getText(_columnIndexOfLabels)
        }
        val _tmp_3: List<Int>?
        val _converter: Converter = owner.converter
        _tmp_3 = _converter.fromIntList(_tmpLabels)
        if (_tmp_3 == null) {
          error(Strings.decode(byteArrayOf()))
        } else {
          _result.add(
            DramaItem(localId =
                      _tmpLocalId,libId =
                      _tmpLibId,dramaId =
                      _tmpDramaId,title =
                      _tmpTitle,inLib =
                      _tmpInLib,inLibTime =
                      _tmpInLibTime,totalEpisode =
                      _tmpTotalEpisode,ratedEpisode =
                      _tmpRatedEpisode,inWatchTime =
                      _tmpInWatchTime,watchedEpisode =
                      _tmpWatchedEpisode,lastWatched =
                      _tmpLastWatched,coverFile =
                              _tmpCoverFile,episodesFile =
                      _tmpEpisodesFile,shardsFile =
                      _tmpShardsFile,changeLog =
                      _tmpChangeLog,sortTitle =
                      _tmpSortTitle,url =
                      _tmpUrl,publishDate =
                      _tmpPublishDate,ratingCount =
                      _tmpRatingCount,labels =
                      _tmp_3,
                korRating = _stmt.getLong(_columnIndexOfKorRating).toInt(),
                extraText1 = _stmt.getText(_columnIndexOfExtraText1),
                extraText2 = _stmt.getText(_columnIndexOfExtraText2),
                extraText3 = _stmt.getText(_columnIndexOfExtraText3),
                extraText4 = _stmt.getText(_columnIndexOfExtraText4),
                extraField1 = _stmt.getLong(_columnIndexOfExtraField1).toInt(),
                extraField2 = _stmt.getLong(_columnIndexOfExtraField2).toInt(),
                extraField3 = _stmt.getLong(_columnIndexOfExtraField3).toInt(),
                extraField4 = _stmt.getLong(_columnIndexOfExtraField4).toInt()
            )
          )
        }
      }
      return _result
    } finally {
      _stmt.close()
    }
  }
}
