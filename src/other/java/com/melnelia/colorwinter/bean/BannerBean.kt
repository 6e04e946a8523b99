package com.melnelia.colorwinter.bean

import androidx.annotation.Keep

import hytljs.k0cvziv_2

@Keep
data class BannerBean(
    @field:k0cvziv_2("id")
    val id: Long?,

    @field:k0cvziv_2("lang_image")
    val languageImage: String?,

    @field:k0cvziv_2("image")
    var image: String?,

    @field:k0cvziv_2("link")
    val link: String?,

    @field:k0cvziv_2("link_name")
    val linkName: String?,

    @field:k0cvziv_2("type")
    val type: Int

)
