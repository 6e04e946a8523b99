package com.melnelia.colorwinter

import android.os.Bundle
import androidx.activity.compose.setContent
import app.compose.mainActivityContent
import com.melnelia.framework.ActivityBase

class MainActivity : ActivityBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(content = mainActivityContent)
    }
}
