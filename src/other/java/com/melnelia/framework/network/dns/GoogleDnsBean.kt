/*
 * Top level of a JSON DNS response: the Status code and the nullable Answer list of AnswerBean
 * records.
 */
package com.melnelia.framework.network.dns

import androidx.annotation.Keep

import jsonkey.JsonKey

@Keep
internal data class GoogleDnsBean(
    @field:JsonKey("Status")
    val status: Int?,
    @field:JsonKey("Answer")
    val answerList: List<AnswerBean>?
)
