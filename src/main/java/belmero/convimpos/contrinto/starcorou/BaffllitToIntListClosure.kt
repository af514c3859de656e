/*
 * Subclassing Gson's TypeToken keeps List<Int> available at runtime for deserialization.
 */
package belmero.convimpos.contrinto.starcorou

import com.google.gson.reflect.TypeToken

class BaffllitToIntListClosure : TypeToken<List<Int>>()
