/*
 * Module-internal Gson TypeToken giving Gson the Type of a nullable InitBean.
 */
package com.melnelia.colorwinter.cache.local

import com.melnelia.colorwinter.bean.InitBean
import com.google.gson.reflect.TypeToken

internal class StoreInitDataToken: TypeToken<InitBean?>()
