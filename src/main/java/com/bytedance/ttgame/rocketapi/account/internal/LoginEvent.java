/*
 * Declares an empty class with no fields, constructors or methods of its own.
 */
package com.bytedance.ttgame.rocketapi.account.internal;

public class LoginEvent {
}
