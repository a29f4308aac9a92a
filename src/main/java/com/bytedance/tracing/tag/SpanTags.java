package com.bytedance.tracing.tag;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention drops the annotation at compile time, so only its string constants matter.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface SpanTags {

    /**
     * Tag key for the span kind.
     */
    String SPAN_KIND = "span.kind";

    /**
     * Tag key marking a span as an error.
     */
    String ERROR = "error";

}
