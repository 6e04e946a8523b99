/*
 * Holds one answer record of a JSON DNS response, with name, type, TTL and data keys mapped to
 * nullable fields.
 */
package com.melnelia.framework.network.dns

import androidx.annotation.Keep

import jsonkey.JsonKey

@Keep
internal data class AnswerBean(
    @field:JsonKey("name")
    val name: String?,
    @field:JsonKey("type")
    val type: Int?,
    @field:JsonKey("TTL")
    val ttl: Long?,
    @field:JsonKey("data")
    val data: String?
)
