/*
 * Subclassing Gson's TypeToken keeps List<String> available at runtime for deserialization.
 */
package belmero.convimpos.contrinto.starcorou

import com.google.gson.reflect.TypeToken

class BaffllitToStringListClosure : TypeToken<List<String>>()
