// Stand-in for Firebase Cloud Firestore's DocumentSnapshot (not served by the registry).
// Built from the JSON the content stand-in server returns for a document (null body = missing document).
// toObject maps the fields onto the class with Gson (field names, as the SDK maps properties by name).
// A Firestore REST body ({"fields": {"x": {"stringValue": ..}, ...}}) is unwrapped to plain values first.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.util.Map;

/**
 * Unlike the SDK's snapshot, this offers only exists and toObject; the id is stored but there is
 * no getId or field getter to read anything back.
 */
public class DocumentSnapshot {
    private static final Gson GSON = new Gson();

    private final String id;
    @Nullable
    private final JsonObject data;

    DocumentSnapshot(String id, @Nullable String body) throws FirebaseFirestoreException {
        this.id = id;
        if (body == null) {
            this.data = null;
            return;
        }
        try {
            JsonElement root = JsonParser.parseString(body);
            if (!root.isJsonObject()) {
                throw new FirebaseFirestoreException("Document " + id + " is not a JSON object",
                        FirebaseFirestoreException.Code.INTERNAL);
            }
            JsonObject object = root.getAsJsonObject();
            this.data = isRestDocument(object) ? unwrapFields(object.getAsJsonObject("fields")) : object;
        } catch (JsonParseException e) {
            throw new FirebaseFirestoreException("Document " + id + " is not valid JSON",
                    FirebaseFirestoreException.Code.INTERNAL, e);
        }
    }

    public boolean exists() {
        return data != null;
    }

    /** The document mapped onto valueType, or null when the document does not exist. */
    @Nullable
    public <T> T toObject(@NonNull Class<T> valueType) {
        if (data == null) {
            return null;
        }
        // Gson fills declared fields by name, private ones included, and ignores the SDK's
        // @PropertyName, whereas the SDK maps public fields and getter/setter properties.
        return GSON.fromJson(data, valueType);
    }

    private static boolean isRestDocument(JsonObject object) {
        JsonElement fields = object.get("fields");
        if (fields == null || !fields.isJsonObject()) {
            return false;
        }
        for (Map.Entry<String, JsonElement> entry : fields.getAsJsonObject().entrySet()) {
            if (!entry.getValue().isJsonObject() || entry.getValue().getAsJsonObject().size() != 1
                    || !entry.getValue().getAsJsonObject().keySet().iterator().next().endsWith("Value")) {
                return false;
            }
        }
        return true;
    }

    private static JsonObject unwrapFields(JsonObject fields) {
        JsonObject plain = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : fields.entrySet()) {
            plain.add(entry.getKey(), unwrapValue(entry.getValue().getAsJsonObject()));
        }
        return plain;
    }

    private static JsonElement unwrapValue(JsonObject typed) {
        Map.Entry<String, JsonElement> entry = typed.entrySet().iterator().next();
        JsonElement value = entry.getValue();
        switch (entry.getKey()) {
            case "nullValue":
                return JsonNull.INSTANCE;
            case "integerValue":
                return new JsonPrimitive(Long.parseLong(value.getAsString()));
            case "mapValue": {
                JsonElement inner = value.getAsJsonObject().get("fields");
                return inner == null ? new JsonObject() : unwrapFields(inner.getAsJsonObject());
            }
            case "arrayValue": {
                JsonArray array = new JsonArray();
                JsonElement values = value.getAsJsonObject().get("values");
                if (values != null) {
                    for (JsonElement element : values.getAsJsonArray()) {
                        array.add(unwrapValue(element.getAsJsonObject()));
                    }
                }
                return array;
            }
            // Timestamps and references stay as their REST strings here, whereas the SDK gives
            // Timestamp and DocumentReference objects.
            default: // stringValue, booleanValue, doubleValue, timestampValue, referenceValue ...
                return value;
        }
    }
}
