/* Stand-in for Google Play services' Tasks (play-services-tasks, served only as an AAR): completed tasks. */
package com.google.android.gms.tasks;

public final class Tasks {
    private Tasks() {
    }

    public static <T> Task<T> forResult(T result) {
        return new Done<>(result, null);
    }

    /**
     * A null exception here gives a successful task with a null result, unlike Play services,
     * which rejects null.
     */
    public static <T> Task<T> forException(Exception e) {
        return new Done<>(null, e);
    }

    private static final class Done<T> extends Task<T> {
        private final T result;
        private final Exception error;

        Done(T result, Exception error) {
            this.result = result;
            this.error = error;
        }

        @Override
        public boolean isSuccessful() {
            return error == null;
        }

        @Override
        public T getResult() {
            if (error != null) {
                throw new RuntimeExecutionException(error);
            }
            return result;
        }

        @Override
        public <X extends Throwable> T getResult(Class<X> exceptionType) throws X {
            if (exceptionType.isInstance(error)) {
                throw exceptionType.cast(error);
            }
            return getResult();
        }

        @Override
        public Exception getException() {
            return error;
        }
    }
}
