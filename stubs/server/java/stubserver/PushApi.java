// Content stand-in server, push part: stands in for the push SDK's HTTP API (com.oblazo.android: BaseClient and
// the Client, request and response classes), at https://push.oblazo.example/v1. It does that server's work:
// devices, their topic subscriptions, events, in-app and inbox read/dismiss state and customers are kept in
// memory as the app sends them; the application settings, the topic catalogue, in-app messages, inbox
// notifications and customer field names are seeded from stubs/server/data/push/*.json (a test may answer other
// content for one of them with the system property "stubserver.data:push/<file>", as for ContentServer's files). Every answer is the
// SDK's envelope {"statusCode", "message", "data"} (BaseResponse); "data" is an object, or an array for lists.
//   GET  /v1/applications/{appKey}                  application settings (push/application.json)
//   POST /v1/devices                                 register: the body's fields + deviceId, createdAt
//   GET|PUT|DELETE /v1/devices/{deviceId}            read / merge the body's fields (enable, disable, logIn) / remove
//   GET|POST|DELETE /v1/devices/{deviceId}/topics    catalogue with "subscribed"; body {"topics":[codes]}
//   POST /v1/events, GET /v1/events?deviceId=        record (visit, custom, journey) / list
//   GET  /v1/inapps?deviceId=&code=, GET /v1/inapps/topics   in-app messages (of that schema code) / in-app topics
//   POST /v1/inapps/{inAppId}/events                 print, click, dismiss, form (recorded as events)
//   POST /v1/inbox/auth                              {"token"}
//   GET  /v1/inbox?deviceId=&page=&size=, GET /v1/inbox/counters?deviceId=
//   GET|PUT|DELETE /v1/inbox/notifications/{id}?deviceId=   read / mark (body fields, e.g. {"read":true}) / delete
//   GET  /v1/customers/fields                        {"customerField":[names]}
//   GET|PUT /v1/customers/{customerId}               customer / merge the body's fields
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Answers the push SDK's HTTP calls from in-memory state that lives as long as this object:
 * devices, topic subscriptions, events, per-device inbox state and customers. handle trims the
 * path, replaces identifier segments with "{id}" to build a route key such as "PUT devices/{id}",
 * and switches on it. Seeded JSON is parsed again on every seed call, so a route may add fields to
 * what it gets without changing later replies. inbox and notification are private and reached only
 * through the synchronized handle, so every change to the shared maps happens under one lock.
 */
final class PushApi {
    /**
     * status is the HTTP status; body is the JSON text that ContentServer sends as is.
     */
    record Reply(int status, String body) {}

    private final Path seeds;
    /**
     * Keyed by the deviceId that POST devices generates; LinkedHashMap keeps devices in
     * registration order.
     */
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();
    /**
     * Subscribed topic codes per deviceId, created by the first topics call for that device.
     */
    private final Map<String, Set<String>> subscriptions = new HashMap<>();
    /**
     * Events from POST events and POST inapps/{id}/events share this array in arrival order; GET
     * events filters it by deviceId.
     */
    private final JsonArray events = new JsonArray();
    /**
     * Key is deviceId + "/" + notification id; the value is the object PUT and DELETE change, so
     * read and deleted flags outlive the seed re-reads.
     */
    private final Map<String, JsonObject> inboxState = new HashMap<>();
    private final Map<String, JsonObject> customers = new HashMap<>();

    PushApi(Path seeds) {
        this.seeds = seeds;
    }

    /**
     * The server's executor is a cached thread pool, so requests can arrive at the same time;
     * synchronized serializes them over the maps.
     */
    synchronized Reply handle(String method, String path, Map<String, String> query, String body) throws IOException {
        // Slashes at either end are trimmed, so "/v1/devices/" and "/v1/devices" give the same
        // segments.
        String[] s = path.replaceAll("^/+|/+$", "").split("/");
        // A blank body becomes an empty object so routes can call has and entrySet; a body that is
        // not a JSON object throws, and ContentServer answers that with 500.
        JsonObject in = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        if (s.length < 2 || !s[0].equals("v1")) return notFound(path);
        String[] r = s.clone();
        // For example /v1/devices/abc/topics gives [v1, devices, {id}, topics], while
        // /v1/inapps/topics and /v1/customers/fields keep their third segment and reach their own
        // routes.
        if (s.length > 2 && Set.of("applications", "devices", "inapps", "customers").contains(s[1]) && !Set.of("fields", "topics").contains(s[2])) r[2] = "{id}";
        if (s.length > 3 && s[1].equals("inbox") && s[2].equals("notifications")) r[3] = "{id}";
        // The "v1" segment is dropped, so the key reads like "GET inbox/notifications/{id}".
        String route = method + " " + String.join("/", Arrays.copyOfRange(r, 1, r.length));
        // For inbox routes this is "notifications" or "counters", not an id, so those routes use
        // s[3].
        String id = s.length > 2 ? s[2] : null;
        switch (route) {
            case "GET applications/{id}": {
                JsonObject app = seed("application.json").getAsJsonObject();
                // appKey is echoed from the path into a freshly parsed copy of the seed.
                app.addProperty("appKey", id);
                return ok(app);
            }
            case "POST devices": {
                String deviceId = UUID.randomUUID().toString();
                // Identifier and time fields are added after the copy, so any deviceId, id or
                // createdAt the body sends is overwritten.
                JsonObject device = in.deepCopy();
                device.addProperty("deviceId", deviceId);
                device.addProperty("id", deviceId);
                device.addProperty("createdAt", Instant.now().toString());
                device.addProperty("updatedAt", Instant.now().toString());
                devices.put(deviceId, device);
                return ok(device);
            }
            case "GET devices/{id}":
            case "PUT devices/{id}":
            case "DELETE devices/{id}": {
                JsonObject device = devices.get(id);
                if (device == null) return notFound("device " + id);
                if (method.equals("DELETE")) return ok(devices.remove(id));
                // Body fields replace same-named fields except the two identifiers; a GET with a
                // body would merge too, but only PUT touches updatedAt.
                for (Map.Entry<String, JsonElement> e : in.entrySet()) {
                    if (!e.getKey().equals("deviceId") && !e.getKey().equals("id")) device.add(e.getKey(), e.getValue());
                }
                if (method.equals("PUT")) device.addProperty("updatedAt", Instant.now().toString());
                return ok(device);
            }
            case "GET devices/{id}/topics":
            case "POST devices/{id}/topics":
            case "DELETE devices/{id}/topics": {
                if (!devices.containsKey(id)) return notFound("device " + id);
                Set<String> subscribed = subscriptions.computeIfAbsent(id, k -> new HashSet<>());
                Set<String> codes = new HashSet<>();
                // Topics may be sent as plain codes or as objects carrying a "code".
                if (in.has("topics")) in.getAsJsonArray("topics").forEach(t -> codes.add(t.isJsonObject() ? t.getAsJsonObject().get("code").getAsString() : t.getAsString()));
                // A comma-separated query, e.g. ?topics=a,b, adds the codes "a" and "b".
                if (query.containsKey("topics")) codes.addAll(Set.of(query.get("topics").split(",")));
                if (method.equals("POST")) subscribed.addAll(codes);
                if (method.equals("DELETE")) subscribed.removeAll(codes);
                JsonArray topics = seed("topics.json").getAsJsonArray();
                // Each call marks every catalogue entry with its current subscription; GET only
                // reports, POST and DELETE change the set first.
                topics.forEach(t -> t.getAsJsonObject().addProperty("subscribed", subscribed.contains(t.getAsJsonObject().get("code").getAsString())));
                return ok(topics);
            }
            case "POST events": {
                JsonObject event = in.deepCopy();
                event.addProperty("eventId", UUID.randomUUID().toString());
                event.addProperty("createdAt", Instant.now().toString());
                events.add(event);
                return ok(event);
            }
            case "GET events":
                return ok(filter(events, query.get("deviceId")));
            case "GET inapps": {
                JsonArray inApps = seed("inapps.json").getAsJsonArray(), shown = new JsonArray();
                String code = query.get("code");
                // With no code every in-app message is returned; an entry without a schema object
                // throws, giving 500.
                inApps.forEach(a -> { if (code == null || code.equals(a.getAsJsonObject().getAsJsonObject("schema").get("code").getAsString())) shown.add(a); });
                return ok(shown);
            }
            case "GET inapps/topics":
                return ok(seed("inapp-topics.json"));
            case "POST inapps/{id}/events": {
                JsonObject event = in.deepCopy();
                // Unlike POST events, these events get no createdAt.
                event.addProperty("inAppId", s[2]);
                event.addProperty("eventId", UUID.randomUUID().toString());
                events.add(event);
                return ok(event);
            }
            case "POST inbox/auth": {
                JsonObject token = new JsonObject();
                // The token is derived from the deviceId when the body has one, otherwise from a
                // random UUID.
                token.addProperty("token", "inbox-" + (in.has("deviceId") ? in.get("deviceId").getAsString() : UUID.randomUUID()));
                return ok(token);
            }
            case "GET inbox":
            case "GET inbox/counters":
                // s.length > 2 holds only for /v1/inbox/counters.
                return inbox(query, s.length > 2);
            case "GET inbox/notifications/{id}":
            case "PUT inbox/notifications/{id}":
            case "DELETE inbox/notifications/{id}": {
                // The deviceId comes from the query; a missing one is concatenated as "null" into
                // the state key.
                JsonObject n = notification(query.get("deviceId"), s[3]);
                if (n == null) return notFound("notification " + s[3]);
                // DELETE only flags the notification: inbox then skips it, but this route still
                // returns it.
                if (method.equals("DELETE")) n.addProperty("deleted", true);
                // Body fields are merged for all three methods, e.g. {"read":true} on PUT.
                in.entrySet().forEach(e -> n.add(e.getKey(), e.getValue()));
                return ok(n);
            }
            case "GET customers/fields":
                return ok(seed("customer-fields.json"));
            case "GET customers/{id}":
            case "PUT customers/{id}": {
                JsonObject c = customers.get(id);
                // GET of an unknown customer is 404, while PUT creates the customer.
                if (c == null && method.equals("GET")) return notFound("customer " + id);
                if (c == null) {
                    c = new JsonObject();
                    c.addProperty("id", UUID.randomUUID().toString());
                    c.addProperty("customerId", id);
                    c.add("applicationId", seed("application.json").getAsJsonObject().get("applicationId"));
                    c.addProperty("createdAt", Instant.now().toString());
                    customers.put(id, c);
                }
                // Fields come from a nested "customerField" object when present, else from the
                // whole body.
                JsonObject fields = in.has("customerField") && in.get("customerField").isJsonObject() ? in.getAsJsonObject("customerField") : in;
                for (Map.Entry<String, JsonElement> e : fields.entrySet()) c.add(e.getKey(), e.getValue());
                c.addProperty("updatedAt", Instant.now().toString());
                return ok(c);
            }
            default:
                return notFound(path);
        }
    }

    /**
     * Builds one device's view of the seeded inbox in seed order, leaving out deleted
     * notifications and counting as unread any without read set to true.
     */
    private Reply inbox(Map<String, String> query, boolean counters) throws IOException {
        String deviceId = query.getOrDefault("deviceId", "");
        JsonArray all = seed("inbox.json").getAsJsonArray(), shown = new JsonArray();
        int unread = 0;
        for (JsonElement e : all) {
            JsonObject n = notification(deviceId, e.getAsJsonObject().get("id").getAsString());
            if (n.has("deleted") && n.get("deleted").getAsBoolean()) continue;
            shown.add(n);
            if (!n.has("read") || !n.get("read").getAsBoolean()) unread++;
        }
        JsonObject out = new JsonObject();
        if (counters) {
            out.addProperty("total", shown.size());
            out.addProperty("unread", unread);
            return ok(out);
        }
        // Pages are 0-based: with 45 shown and size 20, page 2 holds items 40 to 44 and totalPages
        // is (45 + 19) / 20 = 3.
        int page = Integer.parseInt(query.getOrDefault("page", "0")), size = Integer.parseInt(query.getOrDefault("size", "20"));
        JsonArray items = new JsonArray();
        for (int i = page * size; i < Math.min(shown.size(), (page + 1) * size); i++) items.add(shown.get(i));
        JsonObject device = devices.get(deviceId);
        // externalCode comes from the registered device, or is JSON null.
        out.add("externalCode", device != null && device.has("externalCode") ? device.get("externalCode") : JsonNull.INSTANCE);
        out.add("notifications", items);
        out.addProperty("page", page);
        out.addProperty("size", size);
        out.addProperty("totalPages", (shown.size() + size - 1) / size);
        return ok(out);
    }

    /** One device's copy of a seeded inbox notification, carrying its read/deleted state. */
    private JsonObject notification(String deviceId, String id) throws IOException {
        String key = deviceId + "/" + id;
        // On first access the freshly parsed seed object for this id becomes the device's copy; if
        // ids repeat in the seed the last one wins, and an unknown id yields null.
        if (!inboxState.containsKey(key)) {
            for (JsonElement e : seed("inbox.json").getAsJsonArray()) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) inboxState.put(key, e.getAsJsonObject());
            }
        }
        return inboxState.get(key);
    }

    private static JsonArray filter(JsonArray list, String deviceId) {
        // Without a deviceId the same array is returned unfiltered.
        if (deviceId == null) return list;
        JsonArray out = new JsonArray();
        list.forEach(e -> {
            if (deviceId.equals(String.valueOf(e.getAsJsonObject().has("deviceId") ? e.getAsJsonObject().get("deviceId").getAsString() : null))) out.add(e);
        });
        return out;
    }

    private JsonElement seed(String name) throws IOException {
        // A "stubserver.data:push/<name>" property takes precedence, but the file is read before
        // getProperty is called, so it must exist even when overridden.
        return JsonParser.parseString(System.getProperty("stubserver.data:push/" + name, Files.readString(seeds.resolve(name))));
    }

    private static Reply ok(JsonElement data) {
        JsonObject out = new JsonObject();
        out.addProperty("statusCode", 200);
        out.addProperty("message", "OK");
        out.add("data", data);
        return new Reply(200, new Gson().toJson(out));
    }

    private static Reply notFound(String what) {
        // Errors use ContentServer's error body (statusCode, error, message) rather than the ok
        // envelope.
        return new Reply(404, ContentServer.error(404, "push API: no " + what));
    }
}
