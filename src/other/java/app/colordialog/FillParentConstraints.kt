package app.colordialog

import androidx.constraintlayout.compose.ConstrainScope

/**
 * 辅助定义：将四边约束到父容器
 */
internal val FillParentConstraints: ConstrainScope.() -> Unit = {
    start.linkTo(parent.start)
    end.linkTo(parent.end)
    top.linkTo(parent.top)
    bottom.linkTo(parent.bottom)
}
