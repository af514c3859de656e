/*
 * Builds an object from a JSONObject; create declares reflection and JSON exceptions, and
 * getParams returns a raw Map.
 */
package v;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonObjectFactory {
    Object create(JSONObject jSONObject) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, JSONException;

    Map getParams();
}
