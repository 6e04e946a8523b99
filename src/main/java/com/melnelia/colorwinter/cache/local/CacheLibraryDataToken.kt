/*
 * Gson TypeToken capturing List<ColorBean>? so the generic element type survives erasure when
 * deserializing.
 */
package com.melnelia.colorwinter.cache.local

import com.melnelia.colorwinter.bean.ColorBean
import com.google.gson.reflect.TypeToken

class CacheLibraryDataToken: TypeToken<List<ColorBean>?>() {
}
