/*
 * Pairs a value with a SUCCESS, ERROR or LOADING status and an optional message and log id, and is
 * built only through its static factories. Equality and hashing use status, data, message and
 * logId, which lets NetworkBoundResource skip publishing a value equal to the current one.
 */
package com.bytedance.ttgame.main.internal.net;

import com.bytedance.ttgame.framework.module.util.Objects;

/**
 * A generic class that describes a data with a status.
 *
 */
public class Resource<T> {
    public final Status status;

    public final T data;

    /**
     * Set only by the six-argument error factory, and every other factory leaves this field and
     * requestUrl null.
     */
    public final Throwable throwable;

    public final String requestUrl;

    public final String message;

    public final String logId;

    @Override
    public String toString() {
        // Leaves out throwable and requestUrl.
        return "Resource{" +
                "status=" + status +
                ", data=" + data +
                ", message='" + message + '\'' +
                ", logId=" + logId +
                '}';
    }

    private Resource(Status status, T data,
                     String message, String logId) {
        this.status = status;
        this.data = data;
        this.message = message;
        this.logId = logId;
        this.throwable = null;
        this.requestUrl = null;
    }

    private Resource(Status status, T data,
                     String message, String logId, Throwable throwable,String requestUrl) {
        this.status = status;
        this.data = data;
        this.message = message;
        this.logId = logId;
        this.throwable = throwable;
        this.requestUrl =requestUrl;
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(Status.SUCCESS, data, null, null);
    }

    public static <T> Resource<T> success(T data, String logId) {
        return new Resource<>(Status.SUCCESS, data, null, logId);
    }

    public static <T> Resource<T> error(String msg, T data) {
        return new Resource<>(Status.ERROR, data, msg, null);
    }

    public static <T> Resource<T> error(String msg, T data, String logId) {
        return new Resource<>(Status.ERROR, data, msg, logId);
    }

    public static <T> Resource<T> error(String msg, T data, String logId, Throwable throwable,String requestUrl) {
        return new Resource<>(Status.ERROR, data, msg, logId,throwable,requestUrl);
    }

    public static <T> Resource<T> loading(T data) {
        return new Resource<>(Status.LOADING, data, null, null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact getClass check means an instance of a subclass never equals a plain Resource.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Resource<?> resource = (Resource<?>) obj;
        if (status != resource.status) {
            return false;
        }
        if (!Objects.equals(data, resource.data)) {
            return false;
        }
        if (!Objects.equals(message, resource.message)) {
            return false;
        }
        if (!Objects.equals(logId, resource.logId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal resources produce equal
        // hashes.
        return Objects.hash(status, data, message, logId);
    }

    public enum Status {
        SUCCESS,
        ERROR,
        LOADING
    }
}
