/*
 * Unchecked exception whose only state is the message given to RuntimeException.
 */
package com.bytedance.ttgame.library.boot_manager

class GraphicHasCircleException(msg: String) : RuntimeException(msg)
