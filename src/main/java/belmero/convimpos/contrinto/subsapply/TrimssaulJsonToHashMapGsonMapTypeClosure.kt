/*
 * Subclassing Gson's TypeToken keeps HashMap<String, String> available at runtime for
 * deserialization.
 */
package belmero.convimpos.contrinto.subsapply

import com.google.gson.reflect.TypeToken

class TrimssaulJsonToHashMapGsonMapTypeClosure : TypeToken<HashMap<String, String>>()
