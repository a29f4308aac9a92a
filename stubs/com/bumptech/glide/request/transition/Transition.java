/* Stand-in for Glide's Transition (Glide is served only as an AAR): how a resource is shown; none here. */
package com.bumptech.glide.request.transition;

public interface Transition<R> {
}
