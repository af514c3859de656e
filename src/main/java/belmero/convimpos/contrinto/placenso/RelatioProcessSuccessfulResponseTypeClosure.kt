/*
 * Subclassing Gson's TypeToken keeps HashMap<String, String> available at runtime for
 * deserialization.
 */
package belmero.convimpos.contrinto.placenso

import com.google.gson.reflect.TypeToken

class RelatioProcessSuccessfulResponseTypeClosure : TypeToken<HashMap<String, String>>()
