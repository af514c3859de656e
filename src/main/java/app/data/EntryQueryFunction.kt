/*
 * Turns the rows of one SQL query into a MutableList of DramaItem. The query runs on the
 * SQLiteConnection passed in as the function argument. invoke uses selector to pick one of four
 * private readers. Each reader prepares sql, looks up every column index by name once, builds one
 * DramaItem per row as it steps through the result, and closes the statement in a finally block.
 * The only shared state is the three constructor values, and owner is used only for its
 * converters, which turn the tags text into a list. queryEntriesBound first binds NULL to
 * parameters 1 and 2; the other three readers run sql with nothing bound.
 */
package app.data

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import db.PageDao
import app.text.Strings
import convert.Converters

/**
 * Reads the rows of a Room query over the given connection into a list of
 * [DramaItem]. [selector] picks which of the query variants runs.
 */
class EntryQueryFunction(
  @JvmField val sql: String,
  @JvmField val owner: PageDao,
  @JvmField val selector: Int,
) : Function1<Any?, Any?> {
  /**
   * Selector values 0, 1 and 2 pick the three named readers. Any other value, such as 3 or -1,
   * falls through to invoke0, so no selector is rejected. The argument is typed Any? because of
   * the Function1 signature and is passed on unchecked; each reader casts it itself.
   */
  override fun invoke(p1: Any?): Any? = when (selector) {
    // Runs sql unbound and returns the full row list.
    0 -> queryEntries(p1)
    // Same reading steps as selector 0; only the selector value that reaches it differs.
    1 -> queryEntries2(p1)
    // The only branch that binds parameters before reading rows.
    2 -> queryEntriesBound(p1)
    else -> invoke0(p1)
  }
  
  /**
   * Returns every row of sql as a DramaItem, in the order step() yields them, and returns an empty
   * list when there are no rows. A missing column, a tags value the converter maps to null, or a
   * failed cast throws instead, so no partial list is ever returned.
   */
  private fun queryEntries(p1: Any?): Any {
    // The cast throws if the argument is null or not a SQLiteConnection. That happens before any
    // statement exists, which is why this line sits outside the try and the finally block has
    // nothing to close in that case.
    val _stmt: SQLiteStatement = (p1 as SQLiteConnection).prepare(sql)
    // The try begins right after prepare, so every later exit reaches close in the finally block:
    // a normal return, a failed column lookup or the error call.
    try {
      // Each index is found by column name once, before stepping, and reused for every row, so the
      // reads do not depend on the column order in sql. getColumnIndexOrThrow throws when a name
      // is missing from the result, so all 29 names looked up here must appear in the query's
      // projection.
      val _columnIndexOfLocalId: Int =
          getColumnIndexOrThrow(_stmt, "sourceId")
      val _columnIndexOfLibId: Int =
          getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfDramaId: Int =
          getColumnIndexOrThrow(_stmt, "language")
      val _columnIndexOfTitle: Int =
          getColumnIndexOrThrow(_stmt, "json")
      val _columnIndexOfInLib: Int =
          getColumnIndexOrThrow(_stmt, "hidden")
      val _columnIndexOfInLibTime: Int =
          getColumnIndexOrThrow(_stmt, "createdAt")
      val _columnIndexOfTotalEpisode: Int =
          getColumnIndexOrThrow(_stmt, "episodeIndex")
      val _columnIndexOfRatedEpisode: Int =
          getColumnIndexOrThrow(_stmt, "startEpisode")
      val _columnIndexOfInWatchTime: Int =
          getColumnIndexOrThrow(_stmt, "lastPlayedAt")
      val _columnIndexOfWatchedEpisode: Int =
          getColumnIndexOrThrow(_stmt, "sourceKind")
      val _columnIndexOfLastWatched: Int =
          getColumnIndexOrThrow(_stmt, "progressIndex")
      val _columnIndexOfCoverFile: Int =
          getColumnIndexOrThrow(_stmt, "sourceType")
      val _columnIndexOfEpisodesFile: Int =
          getColumnIndexOrThrow(_stmt, "dubbing")
      val _columnIndexOfShardsFile: Int =
          getColumnIndexOrThrow(_stmt, "dubbingState")
      val _columnIndexOfChangeLog: Int =
          getColumnIndexOrThrow(_stmt, "featured")
      val _columnIndexOfSortTitle: Int =
          getColumnIndexOrThrow(_stmt, "coverUrl")
      val _columnIndexOfUrl: Int =
          getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfPublishDate: Int =
          getColumnIndexOrThrow(_stmt, "description")
      val _columnIndexOfRatingCount: Int =
          getColumnIndexOrThrow(_stmt, "dramaCount")
      val _columnIndexOfLabels: Int =
          getColumnIndexOrThrow(_stmt, "tags")
      val _columnIndexOfKorRating: Int =
          getColumnIndexOrThrow(_stmt, "rank")
      val _columnIndexOfExtraText1: Int =
          getColumnIndexOrThrow(_stmt, "overrideTitle")
      val _columnIndexOfExtraText2: Int =
          getColumnIndexOrThrow(_stmt, "region")
      val _columnIndexOfExtraText3: Int =
          getColumnIndexOrThrow(_stmt, "subtitle")
      val _columnIndexOfExtraText4: Int =
          getColumnIndexOrThrow(_stmt, "extra")
      val _columnIndexOfExtraField1: Int =
          getColumnIndexOrThrow(_stmt, "sortWeight")
      val _columnIndexOfExtraField2: Int =
          getColumnIndexOrThrow(_stmt, "dramaType")
      val _columnIndexOfExtraField3: Int =
          getColumnIndexOrThrow(_stmt, "localCount")
      val _columnIndexOfExtraField4: Int =
          getColumnIndexOrThrow(_stmt, "version")
      // Rows are appended in step order and the list is returned as-is, so the caller receives a
      // mutable list typed only as Any.
      val _result: MutableList<DramaItem> = mutableListOf<DramaItem>()
      // step() moves to the next row and returns false after the last one. An empty result
      // therefore skips the loop and returns an empty list.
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
        // hidden is read as a Long and narrowed with toInt before the zero test, so only its low
        // 32 bits count. 1 or 7 give true and 0 gives false, but 4294967296 narrows to 0 and also
        // gives false.
        _tmp = _stmt.getLong(_columnIndexOfInLib).toInt()
        // Any nonzero narrowed value counts as true, including negatives such as -1.
        _tmpInLib = _tmp != 0
        val _tmpInLibTime: Long
        _tmpInLibTime = _stmt.getLong(_columnIndexOfInLibTime)
        val _tmpTotalEpisode: Int
        // Int fields are narrowed the same way, so a stored 2147483648 comes back as -2147483648.
        _tmpTotalEpisode = _stmt.getLong(_columnIndexOfTotalEpisode).toInt()
        val _tmpRatedEpisode: Int
        _tmpRatedEpisode = _stmt.getLong(_columnIndexOfRatedEpisode).toInt()
        val _tmpInWatchTime: Long
        _tmpInWatchTime = _stmt.getLong(_columnIndexOfInWatchTime)
        val _tmpWatchedEpisode: Int
        // sourceKind, progressIndex and dubbingState stay numbers. Only hidden, dubbing and
        // featured go through the != 0 test.
        _tmpWatchedEpisode = _stmt.getLong(_columnIndexOfWatchedEpisode).toInt()
        val _tmpLastWatched: Int
        _tmpLastWatched = _stmt.getLong(_columnIndexOfLastWatched).toInt()
        val _tmpCoverFile: String
        _tmpCoverFile = _stmt.getText(_columnIndexOfCoverFile)
        val _tmpEpisodesFile: Boolean
        val _tmp_1: Int
        // dubbing follows the same narrowing and nonzero rule as hidden.
        _tmp_1 = _stmt.getLong(_columnIndexOfEpisodesFile).toInt()
        _tmpEpisodesFile = _tmp_1 != 0
        val _tmpShardsFile: Int
        _tmpShardsFile = _stmt.getLong(_columnIndexOfShardsFile).toInt()
        val _tmpChangeLog: Boolean
        val _tmp_2: Int
        // featured follows the same narrowing and nonzero rule as hidden.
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
        // tags is the only column tested for NULL before it is read, so a NULL reaches the
        // converter as null rather than as text.
        val _tmpLabels: String?
        if (_stmt.isNull(_columnIndexOfLabels)) {
          // null here is not an error by itself; whether the row fails depends on what the
          // converter returns for it.
          _tmpLabels = null
        } else {
          // The raw stored text is handed to the converter unchanged.
          _tmpLabels = _stmt.getText(_columnIndexOfLabels)
        }
        val _tmp_3: List<String>?
        val _converter: Converters = owner.converters
        // The converter is fetched from owner again on every row and given either the tags text or
        // null. The converter alone decides how that text becomes a List<String>.
        _tmp_3 = _converter.toList(_tmpLabels)
        // If the converter returns null, the whole query ends with an IllegalStateException from
        // error. Rows already added are lost because the method throws instead of returning, and
        // the finally block still closes the statement.
        if (_tmp_3 == null) {
          // error throws IllegalStateException with the message that Strings.decode builds from
          // its byte array, so nothing after it in this branch runs.
          error(Strings.decode(byteArrayOf()))
        } else {
          // The last nine fields, from rank to version, are read straight from the statement
          // inside the constructor call. They still come from the current row, because the
          // statement only moves at the next loop test.
          _result.add(
            DramaItem(sourceId =
                      _tmpLocalId,id =
                      _tmpLibId,language =
                      _tmpDramaId,json =
                      _tmpTitle,hidden =
                      _tmpInLib,createdAt =
                      _tmpInLibTime,episodeIndex =
                      _tmpTotalEpisode,startEpisode =
                      _tmpRatedEpisode,lastPlayedAt =
                      _tmpInWatchTime,sourceKind =
                      _tmpWatchedEpisode,progressIndex =
                      _tmpLastWatched,sourceType =
                              _tmpCoverFile,dubbing =
                      _tmpEpisodesFile,dubbingState =
                      _tmpShardsFile,featured =
                      _tmpChangeLog,coverUrl =
                      _tmpSortTitle,name =
                      _tmpUrl,description =
                      _tmpPublishDate,dramaCount =
                      _tmpRatingCount,tags =
                      _tmp_3,
                rank = _stmt.getLong(_columnIndexOfKorRating).toInt(),
                overrideTitle = _stmt.getText(_columnIndexOfExtraText1),
                region = _stmt.getText(_columnIndexOfExtraText2),
                subtitle = _stmt.getText(_columnIndexOfExtraText3),
                extra = _stmt.getText(_columnIndexOfExtraText4),
                sortWeight = _stmt.getLong(_columnIndexOfExtraField1).toInt(),
                dramaType = _stmt.getLong(_columnIndexOfExtraField2).toInt(),
                localCount = _stmt.getLong(_columnIndexOfExtraField3).toInt(),
                version = _stmt.getLong(_columnIndexOfExtraField4).toInt()
            )
          )
        }
      }
      // Reached only after step() returns false, so the list holds every row of the result.
      return _result
    } finally {
      // Releases the prepared statement on every exit path, whether the method returns or throws.
      _stmt.close()
    }
  }
  
  /**
   * Reads the result column for column like queryEntries, with the same NULL handling, narrowing
   * and error branch. It binds nothing, so sql must need no parameter values for this selector.
   */
  private fun queryEntries2(p1: Any?): Any {
    // The cast fails before prepare when the argument is not a connection, so no statement is
    // opened in that case.
    val _stmt: SQLiteStatement = (p1 as SQLiteConnection).prepare(sql)
    try {
      // A missing column throws here, before the first step(), so no row is read at all if the
      // projection lacks any of the 29 names.
      val _columnIndexOfLocalId: Int =
          getColumnIndexOrThrow(_stmt, "sourceId")
      val _columnIndexOfLibId: Int =
          getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfDramaId: Int =
          getColumnIndexOrThrow(_stmt, "language")
      val _columnIndexOfTitle: Int =
          getColumnIndexOrThrow(_stmt, "json")
      val _columnIndexOfInLib: Int =
          getColumnIndexOrThrow(_stmt, "hidden")
      val _columnIndexOfInLibTime: Int =
          getColumnIndexOrThrow(_stmt, "createdAt")
      val _columnIndexOfTotalEpisode: Int =
          getColumnIndexOrThrow(_stmt, "episodeIndex")
      val _columnIndexOfRatedEpisode: Int =
          getColumnIndexOrThrow(_stmt, "startEpisode")
      val _columnIndexOfInWatchTime: Int =
          getColumnIndexOrThrow(_stmt, "lastPlayedAt")
      val _columnIndexOfWatchedEpisode: Int =
          getColumnIndexOrThrow(_stmt, "sourceKind")
      val _columnIndexOfLastWatched: Int =
          getColumnIndexOrThrow(_stmt, "progressIndex")
      val _columnIndexOfCoverFile: Int =
          getColumnIndexOrThrow(_stmt, "sourceType")
      val _columnIndexOfEpisodesFile: Int =
          getColumnIndexOrThrow(_stmt, "dubbing")
      val _columnIndexOfShardsFile: Int =
          getColumnIndexOrThrow(_stmt, "dubbingState")
      val _columnIndexOfChangeLog: Int =
          getColumnIndexOrThrow(_stmt, "featured")
      val _columnIndexOfSortTitle: Int =
          getColumnIndexOrThrow(_stmt, "coverUrl")
      val _columnIndexOfUrl: Int =
          getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfPublishDate: Int =
          getColumnIndexOrThrow(_stmt, "description")
      val _columnIndexOfRatingCount: Int =
          getColumnIndexOrThrow(_stmt, "dramaCount")
      val _columnIndexOfLabels: Int =
          getColumnIndexOrThrow(_stmt, "tags")
      val _columnIndexOfKorRating: Int =
          getColumnIndexOrThrow(_stmt, "rank")
      val _columnIndexOfExtraText1: Int =
          getColumnIndexOrThrow(_stmt, "overrideTitle")
      val _columnIndexOfExtraText2: Int =
          getColumnIndexOrThrow(_stmt, "region")
      val _columnIndexOfExtraText3: Int =
          getColumnIndexOrThrow(_stmt, "subtitle")
      val _columnIndexOfExtraText4: Int =
          getColumnIndexOrThrow(_stmt, "extra")
      val _columnIndexOfExtraField1: Int =
          getColumnIndexOrThrow(_stmt, "sortWeight")
      val _columnIndexOfExtraField2: Int =
          getColumnIndexOrThrow(_stmt, "dramaType")
      val _columnIndexOfExtraField3: Int =
          getColumnIndexOrThrow(_stmt, "localCount")
      val _columnIndexOfExtraField4: Int =
          getColumnIndexOrThrow(_stmt, "version")
      // A fresh list is made on every call, so two calls never share results.
      val _result: MutableList<DramaItem> = mutableListOf<DramaItem>()
      // Each pass either adds exactly one DramaItem or aborts the whole query through the error
      // branch below.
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
        // As in the other readers, a value of 4294967296 narrows to 0 and makes hidden false.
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
        // Narrowed with toInt, so values beyond the Int range wrap instead of failing.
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
          // A NULL tags cell becomes null here and is still passed to the converter below.
          _tmpLabels = null
        } else {
          _tmpLabels = _stmt.getText(_columnIndexOfLabels)
        }
        val _tmp_3: List<String>?
        val _converter: Converters = owner.converters
        // The result decides the row: a list goes into tags, while null ends the query.
        _tmp_3 = _converter.toList(_tmpLabels)
        // A failure here discards every row collected so far, because the exception leaves the
        // method before the return.
        if (_tmp_3 == null) {
          error(Strings.decode(byteArrayOf()))
        } else {
          // DramaItem is built with named arguments, so its parameter order need not match the
          // order of the column lookups above.
          _result.add(
            DramaItem(sourceId =
                      _tmpLocalId,id =
                      _tmpLibId,language =
                      _tmpDramaId,json =
                      _tmpTitle,hidden =
                      _tmpInLib,createdAt =
                      _tmpInLibTime,episodeIndex =
                      _tmpTotalEpisode,startEpisode =
                      _tmpRatedEpisode,lastPlayedAt =
                      _tmpInWatchTime,sourceKind =
                      _tmpWatchedEpisode,progressIndex =
                      _tmpLastWatched,sourceType =
                              _tmpCoverFile,dubbing =
                      _tmpEpisodesFile,dubbingState =
                      _tmpShardsFile,featured =
                      _tmpChangeLog,coverUrl =
                      _tmpSortTitle,name =
                      _tmpUrl,description =
                      _tmpPublishDate,dramaCount =
                      _tmpRatingCount,tags =
                      _tmp_3,
                rank = _stmt.getLong(_columnIndexOfKorRating).toInt(),
                overrideTitle = _stmt.getText(_columnIndexOfExtraText1),
                region = _stmt.getText(_columnIndexOfExtraText2),
                subtitle = _stmt.getText(_columnIndexOfExtraText3),
                extra = _stmt.getText(_columnIndexOfExtraText4),
                sortWeight = _stmt.getLong(_columnIndexOfExtraField1).toInt(),
                dramaType = _stmt.getLong(_columnIndexOfExtraField2).toInt(),
                localCount = _stmt.getLong(_columnIndexOfExtraField3).toInt(),
                version = _stmt.getLong(_columnIndexOfExtraField4).toInt()
            )
          )
        }
      }
      // Only a completed loop returns; every early exit is an exception.
      return _result
    } finally {
      // Closing in finally means a thrown lookup or error call does not leave the statement open.
      _stmt.close()
    }
  }
  
  /**
   * Runs sql with its first two parameters set to NULL, then reads rows with the same column
   * lookups, narrowing, tags conversion and error branch as queryEntries.
   */
  private fun queryEntriesBound(p1: Any?): Any {
    // The statement is prepared before binding, because parameters can only be bound on a prepared
    // statement.
    val _stmt: SQLiteStatement = (p1 as SQLiteConnection).prepare(sql)
    try {
      // both query parameters are bound as NULL
      var _argIndex: Int = 1
      // Parameter indices start at 1, so 1 and 2 are the first two placeholders in sql.
      _stmt.bindNull(_argIndex)
      // Reusing one counter keeps the bind calls in placeholder order.
      _argIndex = 2
      // Both binds happen before the first step(), so the query runs with these values. The column
      // lookups that follow rely only on the prepared result columns.
      _stmt.bindNull(_argIndex)
      // The index lookups are the same as in the unbound readers, so the bound query must return
      // the same 29 column names.
      val _columnIndexOfLocalId: Int =
          getColumnIndexOrThrow(_stmt, "sourceId")
      val _columnIndexOfLibId: Int =
          getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfDramaId: Int =
          getColumnIndexOrThrow(_stmt, "language")
      val _columnIndexOfTitle: Int =
          getColumnIndexOrThrow(_stmt, "json")
      val _columnIndexOfInLib: Int =
          getColumnIndexOrThrow(_stmt, "hidden")
      val _columnIndexOfInLibTime: Int =
          getColumnIndexOrThrow(_stmt, "createdAt")
      val _columnIndexOfTotalEpisode: Int =
          getColumnIndexOrThrow(_stmt, "episodeIndex")
      val _columnIndexOfRatedEpisode: Int =
          getColumnIndexOrThrow(_stmt, "startEpisode")
      val _columnIndexOfInWatchTime: Int =
          getColumnIndexOrThrow(_stmt, "lastPlayedAt")
      val _columnIndexOfWatchedEpisode: Int =
          getColumnIndexOrThrow(_stmt, "sourceKind")
      val _columnIndexOfLastWatched: Int =
          getColumnIndexOrThrow(_stmt, "progressIndex")
      val _columnIndexOfCoverFile: Int =
          getColumnIndexOrThrow(_stmt, "sourceType")
      val _columnIndexOfEpisodesFile: Int =
          getColumnIndexOrThrow(_stmt, "dubbing")
      val _columnIndexOfShardsFile: Int =
          getColumnIndexOrThrow(_stmt, "dubbingState")
      val _columnIndexOfChangeLog: Int =
          getColumnIndexOrThrow(_stmt, "featured")
      val _columnIndexOfSortTitle: Int =
          getColumnIndexOrThrow(_stmt, "coverUrl")
      val _columnIndexOfUrl: Int =
          getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfPublishDate: Int =
          getColumnIndexOrThrow(_stmt, "description")
      val _columnIndexOfRatingCount: Int =
          getColumnIndexOrThrow(_stmt, "dramaCount")
      val _columnIndexOfLabels: Int =
          getColumnIndexOrThrow(_stmt, "tags")
      val _columnIndexOfKorRating: Int =
          getColumnIndexOrThrow(_stmt, "rank")
      val _columnIndexOfExtraText1: Int =
          getColumnIndexOrThrow(_stmt, "overrideTitle")
      val _columnIndexOfExtraText2: Int =
          getColumnIndexOrThrow(_stmt, "region")
      val _columnIndexOfExtraText3: Int =
          getColumnIndexOrThrow(_stmt, "subtitle")
      val _columnIndexOfExtraText4: Int =
          getColumnIndexOrThrow(_stmt, "extra")
      val _columnIndexOfExtraField1: Int =
          getColumnIndexOrThrow(_stmt, "sortWeight")
      val _columnIndexOfExtraField2: Int =
          getColumnIndexOrThrow(_stmt, "dramaType")
      val _columnIndexOfExtraField3: Int =
          getColumnIndexOrThrow(_stmt, "localCount")
      val _columnIndexOfExtraField4: Int =
          getColumnIndexOrThrow(_stmt, "version")
      // One list per call, filled only with rows from the bound query.
      val _result: MutableList<DramaItem> = mutableListOf<DramaItem>()
      // Rows come from the query as run with both parameters NULL; if no row matches, an empty
      // list is returned.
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
        // The same zero test applies, so 0 gives false and any other narrowed value gives true.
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
        // dubbingState is kept as an Int and not turned into a Boolean.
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
        // A NULL tags cell is detected before getText, so the converter sees null rather than
        // text.
        val _tmpLabels: String?
        if (_stmt.isNull(_columnIndexOfLabels)) {
          _tmpLabels = null
        } else {
          _tmpLabels = _stmt.getText(_columnIndexOfLabels)
        }
        val _tmp_3: List<String>?
        val _converter: Converters = owner.converters
        // The converter comes from owner on each row, the same as in the unbound readers.
        _tmp_3 = _converter.toList(_tmpLabels)
        // A null list aborts this query too, and the NULL bindings are released with the statement
        // in finally.
        if (_tmp_3 == null) {
          error(Strings.decode(byteArrayOf()))
        } else {
          // The row is appended only once tags converts to a list, so every returned item has a
          // non-null tags value.
          _result.add(
            DramaItem(sourceId =
                      _tmpLocalId,id =
                      _tmpLibId,language =
                      _tmpDramaId,json =
                      _tmpTitle,hidden =
                      _tmpInLib,createdAt =
                      _tmpInLibTime,episodeIndex =
                      _tmpTotalEpisode,startEpisode =
                      _tmpRatedEpisode,lastPlayedAt =
                      _tmpInWatchTime,sourceKind =
                      _tmpWatchedEpisode,progressIndex =
                      _tmpLastWatched,sourceType =
                              _tmpCoverFile,dubbing =
                      _tmpEpisodesFile,dubbingState =
                      _tmpShardsFile,featured =
                      _tmpChangeLog,coverUrl =
                      _tmpSortTitle,name =
                      _tmpUrl,description =
                      _tmpPublishDate,dramaCount =
                      _tmpRatingCount,tags =
                      _tmp_3,
                rank = _stmt.getLong(_columnIndexOfKorRating).toInt(),
                overrideTitle = _stmt.getText(_columnIndexOfExtraText1),
                region = _stmt.getText(_columnIndexOfExtraText2),
                subtitle = _stmt.getText(_columnIndexOfExtraText3),
                extra = _stmt.getText(_columnIndexOfExtraText4),
                sortWeight = _stmt.getLong(_columnIndexOfExtraField1).toInt(),
                dramaType = _stmt.getLong(_columnIndexOfExtraField2).toInt(),
                localCount = _stmt.getLong(_columnIndexOfExtraField3).toInt(),
                version = _stmt.getLong(_columnIndexOfExtraField4).toInt()
            )
          )
        }
      }
      // Returned only after the last row, with items in result order.
      return _result
    } finally {
      // Runs after the return value is computed or after any throw, so the statement is always
      // closed.
      _stmt.close()
    }
  }
  
  /**
   * Handles every selector outside 0 to 2. It is declared to return Any?, but its only return
   * gives the non-null list and every other exit throws.
   */
  private fun invoke0(p1: Any?): Any? {
    // The same cast rule applies: anything other than a SQLiteConnection fails before prepare.
    val _stmt: SQLiteStatement = (p1 as SQLiteConnection).prepare(sql)
    try {
      // Names are resolved against this statement's own result, so a different projection in sql
      // changes the indices found but not the code path.
      val _columnIndexOfLocalId: Int =
          getColumnIndexOrThrow(_stmt, "sourceId")
      val _columnIndexOfLibId: Int =
          getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfDramaId: Int =
          getColumnIndexOrThrow(_stmt, "language")
      val _columnIndexOfTitle: Int =
          getColumnIndexOrThrow(_stmt, "json")
      val _columnIndexOfInLib: Int =
          getColumnIndexOrThrow(_stmt, "hidden")
      val _columnIndexOfInLibTime: Int =
          getColumnIndexOrThrow(_stmt, "createdAt")
      val _columnIndexOfTotalEpisode: Int =
          getColumnIndexOrThrow(_stmt, "episodeIndex")
      val _columnIndexOfRatedEpisode: Int =
          getColumnIndexOrThrow(_stmt, "startEpisode")
      val _columnIndexOfInWatchTime: Int =
          getColumnIndexOrThrow(_stmt, "lastPlayedAt")
      val _columnIndexOfWatchedEpisode: Int =
          getColumnIndexOrThrow(_stmt, "sourceKind")
      val _columnIndexOfLastWatched: Int =
          getColumnIndexOrThrow(_stmt, "progressIndex")
      val _columnIndexOfCoverFile: Int =
          getColumnIndexOrThrow(_stmt, "sourceType")
      val _columnIndexOfEpisodesFile: Int =
          getColumnIndexOrThrow(_stmt, "dubbing")
      val _columnIndexOfShardsFile: Int =
          getColumnIndexOrThrow(_stmt, "dubbingState")
      val _columnIndexOfChangeLog: Int =
          getColumnIndexOrThrow(_stmt, "featured")
      val _columnIndexOfSortTitle: Int =
          getColumnIndexOrThrow(_stmt, "coverUrl")
      val _columnIndexOfUrl: Int =
          getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfPublishDate: Int =
          getColumnIndexOrThrow(_stmt, "description")
      val _columnIndexOfRatingCount: Int =
          getColumnIndexOrThrow(_stmt, "dramaCount")
      val _columnIndexOfLabels: Int =
          getColumnIndexOrThrow(_stmt, "tags")
      val _columnIndexOfKorRating: Int =
          getColumnIndexOrThrow(_stmt, "rank")
      val _columnIndexOfExtraText1: Int =
          getColumnIndexOrThrow(_stmt, "overrideTitle")
      val _columnIndexOfExtraText2: Int =
          getColumnIndexOrThrow(_stmt, "region")
      val _columnIndexOfExtraText3: Int =
          getColumnIndexOrThrow(_stmt, "subtitle")
      val _columnIndexOfExtraText4: Int =
          getColumnIndexOrThrow(_stmt, "extra")
      val _columnIndexOfExtraField1: Int =
          getColumnIndexOrThrow(_stmt, "sortWeight")
      val _columnIndexOfExtraField2: Int =
          getColumnIndexOrThrow(_stmt, "dramaType")
      val _columnIndexOfExtraField3: Int =
          getColumnIndexOrThrow(_stmt, "localCount")
      val _columnIndexOfExtraField4: Int =
          getColumnIndexOrThrow(_stmt, "version")
      // Starts empty, and stays empty if the query returns no rows.
      val _result: MutableList<DramaItem> = mutableListOf<DramaItem>()
      // The loop ends when step() reports no further row; each pass handles one row.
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
        // hidden is narrowed to Int before the nonzero test, so 4294967296 still reads as false.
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
        // progressIndex is read as a number and narrowed, with no Boolean test.
        _tmpLastWatched = _stmt.getLong(_columnIndexOfLastWatched).toInt()
        val _tmpCoverFile: String
        _tmpCoverFile = _stmt.getText(_columnIndexOfCoverFile)
        val _tmpEpisodesFile: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfEpisodesFile).toInt()
        _tmpEpisodesFile = _tmp_1 != 0
        val _tmpShardsFile: Int
        // dubbingState stays numeric, unlike dubbing just above it.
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
        // tags alone gets a NULL check; every other text column is read with getText directly.
        val _tmpLabels: String?
        if (_stmt.isNull(_columnIndexOfLabels)) {
          _tmpLabels = null
        } else {
          _tmpLabels = _stmt.getText(_columnIndexOfLabels)
        }
        val _tmp_3: List<String>?
        val _converter: Converters = owner.converters
        // The raw tags text, or null, becomes the list stored in tags.
        _tmp_3 = _converter.toList(_tmpLabels)
        // A null result stops the query instead of skipping the row, so one unconvertible row
        // fails the whole call.
        if (_tmp_3 == null) {
          // The thrown IllegalStateException carries the message built by Strings.decode.
          error(Strings.decode(byteArrayOf()))
        } else {
          // The nine trailing fields are read during construction, while the statement is still on
          // the current row.
          _result.add(
            DramaItem(sourceId =
                      _tmpLocalId,id =
                      _tmpLibId,language =
                      _tmpDramaId,json =
                      _tmpTitle,hidden =
                      _tmpInLib,createdAt =
                      _tmpInLibTime,episodeIndex =
                      _tmpTotalEpisode,startEpisode =
                      _tmpRatedEpisode,lastPlayedAt =
                      _tmpInWatchTime,sourceKind =
                      _tmpWatchedEpisode,progressIndex =
                      _tmpLastWatched,sourceType =
                              _tmpCoverFile,dubbing =
                      _tmpEpisodesFile,dubbingState =
                      _tmpShardsFile,featured =
                      _tmpChangeLog,coverUrl =
                      _tmpSortTitle,name =
                      _tmpUrl,description =
                      _tmpPublishDate,dramaCount =
                      _tmpRatingCount,tags =
                      _tmp_3,
                rank = _stmt.getLong(_columnIndexOfKorRating).toInt(),
                overrideTitle = _stmt.getText(_columnIndexOfExtraText1),
                region = _stmt.getText(_columnIndexOfExtraText2),
                subtitle = _stmt.getText(_columnIndexOfExtraText3),
                extra = _stmt.getText(_columnIndexOfExtraText4),
                sortWeight = _stmt.getLong(_columnIndexOfExtraField1).toInt(),
                dramaType = _stmt.getLong(_columnIndexOfExtraField2).toInt(),
                localCount = _stmt.getLong(_columnIndexOfExtraField3).toInt(),
                version = _stmt.getLong(_columnIndexOfExtraField4).toInt()
            )
          )
        }
      }
      // The non-null list is the only value this method returns, despite the Any? return type.
      return _result
    } finally {
      // Releases the statement whether the loop finished or an exception left early.
      _stmt.close()
    }
  }
}
