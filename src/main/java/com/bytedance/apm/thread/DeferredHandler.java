package com.bytedance.apm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import android.util.Log;
import com.bytedance.apm6.util.CollectionUtils;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Handler backed by its own looper thread that buffers messages posted before
 * the thread has created its handler and forwards them once it is ready.
 */
public class DeferredHandler {
    /**
     * Matches a buffered message against a Runnable for removeCallbacks. A null Runnable matches a
     * null message or any message without a callback, so removeCallbacks(null) also drops plain
     * buffered what-messages.
     */
    final static CollectionUtils.EqualityChecker<Message, Runnable> messageCallbackFilter = new CollectionUtils.EqualityChecker<Message, Runnable>() {
        @Override
        public boolean equals(Message message, Runnable runnable) {
            if (runnable == null) {
                return message == null || message.getCallback() == null;
            }
            return message != null && runnable.equals(message.getCallback());
        }
    };
    /**
     * Same rule as messageCallbackFilter, applied to the message inside a DelayedMessage.
     */
    final static CollectionUtils.EqualityChecker<DelayedMessage, Runnable> delayedCallbackFilter = new CollectionUtils.EqualityChecker<DelayedMessage, Runnable>() {
        @Override
        public boolean equals(DelayedMessage delayedMessage, Runnable runnable) {
            if (runnable == null) {
                return delayedMessage == null || delayedMessage.message == null || delayedMessage.message.getCallback() == null;
            }
            return !(delayedMessage == null || delayedMessage.message == null) && runnable.equals(delayedMessage.message.getCallback());
        }
    };
    private final Queue<DelayedMessage> pendingMessages = new ConcurrentLinkedQueue<>();
    private final Queue<Message> frontMessages = new ConcurrentLinkedQueue<>();
    private final Object lock = new Object();

    private final HandlerThread thread;
    private volatile Handler handler;
    private boolean enabled;

    public DeferredHandler(String name) {
        thread = new LooperThread(name);
    }

    public DeferredHandler(String name, int priority) {
        thread = new LooperThread(name, priority);
    }

    public DeferredHandler(String name, int priority, boolean enabled) {
        thread = new LooperThread(name, priority);
        this.enabled = enabled;
    }

    /**
     * Once handler exists, only the looper's queue is cleared. That queue also holds the FlushTask
     * until it runs.
     */
    public void removeCallbacksAndMessages() {
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        } else if (!pendingMessages.isEmpty() || !frontMessages.isEmpty()) {
            synchronized (lock) {
                try {
                    pendingMessages.clear();
                    frontMessages.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void quit() {
        thread.quit();
    }

    public void start() {
        thread.start();
    }

    /**
     * True once the handler is created, which can be before the buffered messages are flushed.
     */
    public boolean isReady() {
        return handler != null;
    }

    /**
     * Before the handler exists, the message is obtained with a null target.
     * Handler.sendMessageAtTime sets the target when the message is forwarded.
     */
    private Message obtainMessage(Runnable runnable) {
        return Message.obtain(handler, runnable);
    }

    private Message obtainMessageWithObj(Runnable r, Object token) {
        // The token goes in obj, the same field Handler uses for tokens in postAtTime and
        // postDelayed.
        Message message = Message.obtain(handler, r);
        message.obj = token;
        return message;
    }

    public Looper getLooper() {
        // HandlerThread.getLooper() waits for the looper if the thread is alive, and returns null
        // if the thread has not been started.
        return (thread != null) ? thread.getLooper() : null;
    }

    /**
     * Causes the Runnable r to be added to the message queue.
     * The runnable will be run on the thread to which this handler is
     * attached.
     *
     * @param r The Runnable that will be executed.
     * @return Returns true if the Runnable was successfully placed in to the
     * message queue.  Returns false on failure, usually because the
     * looper processing the message queue is exiting.
     */
    public final boolean post(Runnable r) {
        return sendMessageDelayed(obtainMessage(r), 0);
    }

    /**
     * Causes the Runnable r to be added to the message queue, to be run
     * at a specific time given by <var>uptimeMillis</var>.
     * <b>The time-base is {@link SystemClock#uptimeMillis}.</b>
     * Time spent in deep sleep will add an additional delay to execution.
     * The runnable will be run on the thread to which this handler is attached.
     *
     * @param r            The Runnable that will be executed.
     * @param uptimeMillis The absolute time at which the callback should run,
     *                     using the {@link SystemClock#uptimeMillis} time-base.
     * @return Returns true if the Runnable was successfully placed in to the
     * message queue.  Returns false on failure, usually because the
     * looper processing the message queue is exiting.  Note that a
     * result of true does not mean the Runnable will be processed -- if
     * the looper is quit before the delivery time of the message
     * occurs then the message will be dropped.
     */
    public final boolean postAtTime(Runnable r, long uptimeMillis) {
        return sendMessageAtTime(obtainMessage(r), uptimeMillis);
    }

    /**
     * Causes the Runnable r to be added to the message queue, to be run
     * at a specific time given by <var>uptimeMillis</var>.
     * <b>The time-base is {@link SystemClock#uptimeMillis}.</b>
     * Time spent in deep sleep will add an additional delay to execution.
     * The runnable will be run on the thread to which this handler is attached.
     *
     * @param r            The Runnable that will be executed.
     * @param uptimeMillis The absolute time at which the callback should run,
     *                     using the {@link SystemClock#uptimeMillis} time-base.
     * @return Returns true if the Runnable was successfully placed in to the
     * message queue.  Returns false on failure, usually because the
     * looper processing the message queue is exiting.  Note that a
     * result of true does not mean the Runnable will be processed -- if
     * the looper is quit before the delivery time of the message
     * occurs then the message will be dropped.
     * <p>
     * <b>This variation stores the token in the message's obj field.</b>
     * @see #removeCallbacks(Runnable)
     */
    public final boolean postAtTime(Runnable r, Object token, long uptimeMillis) {
        return sendMessageAtTime(obtainMessageWithObj(r, token), uptimeMillis);
    }

    /**
     * Causes the Runnable r to be added to the message queue, to be run
     * after the specified amount of time elapses.
     * The runnable will be run on the thread to which this handler
     * is attached.
     * <b>The time-base is {@link SystemClock#uptimeMillis}.</b>
     * Time spent in deep sleep will add an additional delay to execution.
     *
     * @param r            The Runnable that will be executed.
     * @param delayMillis  The delay (in milliseconds) until the Runnable
     *                     will be executed.
     * @return Returns true if the Runnable was successfully placed in to the
     * message queue.  Returns false on failure, usually because the
     * looper processing the message queue is exiting.  Note that a
     * result of true does not mean the Runnable will be processed --
     * if the looper is quit before the delivery time of the message
     * occurs then the message will be dropped.
     */
    public final boolean postDelayed(Runnable r, long delayMillis) {
        return sendMessageDelayed(obtainMessage(r), delayMillis);
    }

    /**
     * Causes the Runnable r to be added to the message queue, to be run
     * after the specified amount of time elapses.
     * The runnable will be run on the thread to which this handler
     * is attached.
     * <b>The time-base is {@link SystemClock#uptimeMillis}.</b>
     * Time spent in deep sleep will add an additional delay to execution.
     * <p>
     * <b>This variation stores the token in the message's obj field.</b>
     *
     * @see #removeCallbacks(Runnable)
     */
    public final boolean postDelayed(Runnable r, Object token, long delayMillis) {
        return sendMessageDelayed(obtainMessageWithObj(r, token), delayMillis);
    }

    /**
     * Posts a message to an object that is placed at the front of the queue of
     * pending messages, so it is processed as soon as possible. It should be
     * possible to do this safely without affecting the internal consistency of
     * the message queue.
     * <p>
     * <b>Do Not Use this method unless absolutely necessary.  Processing messages
     * out of order can be extremely confusing.  It's typically safer to use
     * {@link #post(java.lang.Runnable)} or related methods and pass a delay of zero.</b>
     */
    public final boolean postAtFrontOfQueue(Runnable r) {
        return sendMessageAtFrontOfQueue(obtainMessage(r));
    }

    /**
     * Remove any pending posts of Runnable r that are in the message queue.
     */
    public final void removeCallbacks(Runnable r) {
        // Between handler creation and the flush, a Runnable can sit in a buffer or in the looper
        // queue, so both are searched.
        if (!pendingMessages.isEmpty() || !frontMessages.isEmpty()) {
            CollectionUtils.removeAll(pendingMessages, r, delayedCallbackFilter);
            CollectionUtils.removeAll(frontMessages, r, messageCallbackFilter);
        }
        if (this.handler != null) {
            this.handler.removeCallbacks(r);
        }
    }

    /**
     * Pushes a message onto the end of the message queue after all pending messages
     * before the current time, in the thread attached to this handler.
     *
     * @return Returns true if the message was successfully placed in to the
     * message queue.  Returns false on failure, usually because the
     * looper processing the message queue is exiting.
     */
    public final boolean sendMessage(Message msg) {
        return sendMessageDelayed(msg, 0);
    }


    public final boolean sendEmptyMessage(int what) {
        return sendEmptyMessageDelayed(what, 0);
    }

    public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        Message msg = Message.obtain();
        msg.what = what;
        return sendMessageDelayed(msg, delayMillis);
    }

    public final boolean sendEmptyMessageAtTime(int what, long uptimeMillis) {
        Message msg = Message.obtain();
        msg.what = what;
        return sendMessageAtTime(msg, uptimeMillis);
    }

    /**
     * A negative delay is treated as zero. The time is taken now, so a 500 ms delay posted at
     * uptime 10000 is due at 10500, even if it sits in the buffer first.
     */
    public final boolean sendMessageDelayed(Message msg, long delayMillis) {
        if (delayMillis < 0) {
            delayMillis = 0;
        }
        return sendMessageAtTime(msg, SystemClock.uptimeMillis() + delayMillis);
    }

    /**
     * Double-checked against onLooperPrepared, which sets handler under the same lock. A message
     * is either buffered before handler is set, or sent straight to it, never lost in between.
     * Returns true for every buffered message.
     */
    public final boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        if (this.handler == null) {
            synchronized (lock) {
                if (this.handler == null) {
                    pendingMessages.add(new DelayedMessage(msg, uptimeMillis));
                    return true;
                }
            }
        }
        return this.handler.sendMessageAtTime(msg, uptimeMillis);
    }

    /**
     * While the handler is null, the message is buffered and handled by drainFrontMessages once
     * the looper is ready.
     */
    public final boolean sendMessageAtFrontOfQueue(Message msg) {
        if (this.handler == null) {
            synchronized (lock) {
                if (this.handler == null) {
                    frontMessages.add(msg);
                    return true;
                }
            }
        }
        return this.handler.sendMessageAtFrontOfQueue(msg);
    }

    static class DelayedMessage {
        Message message;
        long time;

        DelayedMessage(Message msg, long time) {
            this.message = msg;
            this.time = time;
        }
    }

    class FlushTask implements Runnable {

        @Override
        public void run() {
            // Front messages go first so they reach the looper's front before the delayed ones are
            // queued. Each one is put at the front in turn, so the last one buffered runs first:
            // buffering A then B runs B, then A.
            drainFrontMessages();
            drainDelayedMessages();
        }

        /**
         * Each message is forwarded with its stored absolute time, so the delay counts from when
         * it was posted, not from the flush.
         */
        void drainDelayedMessages() {
            while (!pendingMessages.isEmpty()) {
                synchronized (lock) {
                    DelayedMessage delayedMessage = pendingMessages.poll();
                    if (delayedMessage != null && DeferredHandler.this.handler != null) {
                        DeferredHandler.this.handler.sendMessageAtTime(delayedMessage.message, delayedMessage.time);
                    }
                }
            }
        }

        void drainFrontMessages() {
            while (!frontMessages.isEmpty()) {
                synchronized (lock) {
                    Message message = frontMessages.poll();
                    if (message != null && DeferredHandler.this.handler != null) {
                        DeferredHandler.this.handler.sendMessageAtFrontOfQueue(message);
                    }
                }
            }
        }
    }

    class LooperThread extends HandlerThread {


        LooperThread(String name) {
            super(name);
        }

        LooperThread(String name, int priority) {
            super(name, priority);
        }

        /**
         * Creates the handler, flushes buffered messages to it and keeps the
         * looper running after any uncaught error, reporting each one.
         */
        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();
            // Set under the lock so no sender can buffer a message after the FlushTask has been
            // queued and drained.
            synchronized (lock) {
                // Binds to the looper of the current thread, which is this looper thread.
                handler = new Handler();
            }
            // Runs on the looper thread once the loop starts. Until then, messages sent directly
            // to the new handler can be handled before the buffered ones.
            handler.post(new FlushTask());
            // Looper.loop() is called here so that a Throwable from a message is logged and the
            // loop restarts instead of ending the thread.
            while (true) {
                try {
                    Looper.loop();
                    // loop() returns normally only once the looper has quit
                    break;
                } catch (Throwable e) {
                    Log.e("apm_error", "DeferredHandler looper", e);
                }
            }
        }
    }

}
