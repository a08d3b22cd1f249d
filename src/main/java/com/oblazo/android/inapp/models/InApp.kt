package com.oblazo.android.inapp.models

import org.json.JSONObject

/**
 * One in-app message: the server's fields (schema, properties, custom data, filters) and this
 * device's show record. Its text form (toString) is its JSON, which InApp(String) reads back.
 */
class InApp(
    var inAppId: Int,
    var lastVersionId: Int,
    var isShowOnce: Boolean,
    var creationDate: String?,
    var expiredDate: String?,
    val properties: InAppProperties,
    var cacheTtl: String?,
    val schema: InAppSchemaInfo,
    var inAppShow: InAppShow?,
    var customData: HashMap<String, String>,
    var version: Int,
    var name: String?
) {
    var jsonCustomData: JSONObject? = null
    var filters: InAppFilters? = null

    /** An in-app from its JSON text (the server's answer or toString's). */
    constructor(json: String) : this(JSONObject(json))

    constructor(json: JSONObject) : this(
        json.optInt("inAppId"),
        json.optInt("lastVersionId"),
        json.optBoolean("showOnce"),
        json.optStringOrNull("creationDate"),
        json.optStringOrNull("expiredDate"),
        InAppProperties(json.optJSONObject("properties") ?: JSONObject()),
        json.optStringOrNull("cacheTtl"),
        InAppSchemaInfo(json.optJSONObject("schema") ?: JSONObject()),
        InAppShow(json.optJSONObject("inAppShow") ?: JSONObject()),
        HashMap(),
        json.optInt("version"),
        json.optStringOrNull("name")
    ) {
        jsonCustomData = json.optJSONObject("customData")
        jsonCustomData?.let { data -> data.keys().forEach { customData[it] = data.getString(it) } }
        json.optJSONObject("filters")?.let { filters = InAppFilters(it) }
    }

    fun toJson(): JSONObject = JSONObject()
        .put("inAppId", inAppId)
        .put("lastVersionId", lastVersionId)
        .put("showOnce", isShowOnce)
        .put("creationDate", creationDate)
        .put("expiredDate", expiredDate)
        .put("properties", properties.toJson())
        .put("cacheTtl", cacheTtl)
        .put("schema", schema.toJson())
        .put("inAppShow", inAppShow?.toJson())
        .put("customData", jsonCustomData ?: JSONObject(customData as Map<*, *>))
        .put("version", version)
        .put("name", name)
        .put("filters", filters?.json)

    override fun toString(): String = toJson().toString()

    companion object {
        /** An empty in-app with a fresh show record, to be filled column by column. */
        fun initialization(): InApp = InApp(
            0, 0, false, null, null, InAppProperties(JSONObject()), null,
            InAppSchemaInfo(JSONObject()), InAppShow(JSONObject()), HashMap(), 0, null
        )

        internal fun JSONObject.optStringOrNull(key: String): String? =
            if (has(key) && !isNull(key)) getString(key) else null
    }
}
