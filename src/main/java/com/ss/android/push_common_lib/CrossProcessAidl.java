/*
 * Defines a one-method Binder interface that carries a method name, a string and a list to an
 * object that may live in another process. Stub.asInterface turns an IBinder into the interface. A
 * binder in the same process yields the local Stub; any other binder is wrapped in a Proxy, which
 * writes the arguments into a Parcel and calls transact. On the receiving side, onTransact reads
 * the arguments back in the same order and calls the Stub's own invoke. Both sides must share the
 * descriptor and the transaction code.
 */
package com.ss.android.push_common_lib;

public interface CrossProcessAidl extends android.os.IInterface {
    abstract class Stub extends android.os.Binder implements CrossProcessAidl {
        private static final java.lang.String DESCRIPTOR = "com.ss.android.push_common_lib.ICrossProcessAIDL";
        /**
         * Codes below FIRST_CALL_TRANSACTION are reserved by the framework, so invoke uses the
         * first user code.
         */
        static final int TRANSACTION_invoke = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static CrossProcessAidl asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // Returns the object registered by attachInterface only when the binder lives in this
            // process, so local calls skip parcelling.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof CrossProcessAidl))) {
                return ((CrossProcessAidl) iin);
            }
            return new CrossProcessAidl.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_invoke: {
                    // Rejects a parcel whose token, written by the proxy's writeInterfaceToken,
                    // does not match this descriptor.
                    data.enforceInterface(DESCRIPTOR);
                    final java.lang.String _arg0;
                    // Reads must match the proxy's write order: name, string, then list.
                    _arg0 = data.readString();
                    final java.lang.String _arg1;
                    _arg1 = data.readString();
                    final java.util.List _arg2;
                    _arg2 = data.readArrayList(getClass().getClassLoader());
                    this.invoke(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements CrossProcessAidl {
            private android.os.IBinder remote;

            Proxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void invoke(java.lang.String methodName, java.lang.String string, java.util.List list) {
                try {
                    final android.os.Parcel _data = android.os.Parcel.obtain();
                    final android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        _data.writeString(methodName);
                        _data.writeString(string);
                        _data.writeList(list);
                        // Flags 0 makes a blocking two-way call that waits for the reply.
                        remote.transact(Stub.TRANSACTION_invoke, _data, _reply, 0);
                        // Throws any exception the remote side wrote into the reply.
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            // Rethrows a checked exception without declaring it.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // The RuntimeException return type only lets the caller write throw; the original
                // throwable is what actually propagates.
                throw (T) thrown;
            }
        }
    }

    void invoke(java.lang.String methodName, java.lang.String string, java.util.List list);
}
