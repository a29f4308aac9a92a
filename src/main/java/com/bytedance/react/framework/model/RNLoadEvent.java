/*
 * Declares an empty class whose instances carry no fields or behaviour.
 */
package com.bytedance.react.framework.model;

public class RNLoadEvent {
}
