/*
 * Parses a push payload's JSON text with Gson into its business object.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.extension.TimberExtensions
import com.dorroria.ondaceroradio.usecase.entity.OblazoPushBO
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class OblazoPushMapperImpl : OblazoPushMapper {
    /**
     * A null string yields null. Malformed JSON is logged and yields null instead of throwing.
     */
    override fun map(json: String?): OblazoPushBO? = try {
        json?.let { Gson().fromJson(it, OblazoPushBO::class.java) }
    } catch (e: JsonSyntaxException) {
        TimberExtensions.logWithContext(this, e)
        null
    }
}
