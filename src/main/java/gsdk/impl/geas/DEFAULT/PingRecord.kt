package gsdk.impl.geas.DEFAULT

/**
 * One UDP probe packet: a is when it was sent (ms), b when its reply came (ms; 0 while unanswered
 * or when counted as lost).
 */
internal data class PingRecord(val a: Long, var b: Long)
