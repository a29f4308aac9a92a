package com.zennevio.sdk;

import com.zennevio.sdk.base.IMessageHandler;

/**
 * The game's receiver of SDK messages (C4SDK.setMessageHandlers): onHandleSDKMessage for
 * sendSDKMessage, onHandleMessage for sendMessage.
 */
public abstract class MessageHandler implements IMessageHandler {
}
