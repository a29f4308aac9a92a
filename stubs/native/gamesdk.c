/*
 * Stand-in for the network engine's native library "gamesdk" (not in the tree), loaded by
 * GameSdkLibraryLoader; the context natives are the Java GEN_JNI stand-in, this holds the natives
 * that com.ttnet.gsdk.net.impl.GameSdkMnaServiceImpl / GameSdkMpaServiceImpl declare. Plain work:
 * an adapter is a small record; MNA has no second network here, so start reports "not switched"
 * and is enabled until stop; MPA init succeeds, setAccAddress succeeds when it gets addresses and
 * reports the address given, stop reports success with its input; results go back through the
 * classes' own on* methods, as the engine calls them.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdint.h>
#include <stdlib.h>

typedef struct { int started; int addresses; } adapter;

static void call(JNIEnv *env, jobject self, const char *name, const char *sig, ...) {
    va_list args;
    jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, self), name, sig);
    va_start(args, sig);
    (*env)->CallVoidMethodV(env, self, m, args);
    va_end(args);
}

#define MNA(name) Java_com_ttnet_gsdk_net_impl_GameSdkMnaServiceImpl_##name
#define MPA(name) Java_com_ttnet_gsdk_net_impl_GameSdkMpaServiceImpl_##name
#define MNA_FINISHED "(ZLjava/lang/String;Lcom/ttnet/gsdk/net/impl/GameSdkMnaService$ICallback;)V"

JNIEXPORT jlong JNICALL MNA(nativeCreateMnaServiceAdapter)(JNIEnv *env, jobject self, jlong ctx) {
    return (jlong)(intptr_t)calloc(1, sizeof(adapter));
}

JNIEXPORT void JNICALL MNA(nativeStart)(JNIEnv *env, jobject self, jlong a, jint bizType, jstring settings,
        jobjectArray probingIps, jlong timeoutMs, jint lastUsedNetId, jstring options, jobject callback) {
    ((adapter *)(intptr_t)a)->started = 1;
    call(env, self, "onFinished", MNA_FINISHED, JNI_FALSE, (*env)->NewStringUTF(env, "single network"), callback);
}

JNIEXPORT void JNICALL MNA(nativeStop)(JNIEnv *env, jobject self, jlong a, jobject callback) {
    ((adapter *)(intptr_t)a)->started = 0;
    call(env, self, "onFinished", MNA_FINISHED, JNI_FALSE, (*env)->NewStringUTF(env, "stopped"), callback);
}

JNIEXPORT jboolean JNICALL MNA(nativeIsEnabled)(JNIEnv *env, jobject self, jlong a) {
    return ((adapter *)(intptr_t)a)->started ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jlong JNICALL MPA(nativeCreateMpaServiceAdapter)(JNIEnv *env, jobject self, jlong ctx) {
    return (jlong)(intptr_t)calloc(1, sizeof(adapter));
}

JNIEXPORT void JNICALL MPA(nativeInit)(JNIEnv *env, jobject self, jlong a) {
    call(env, self, "onInitFinish", "(ZLjava/lang/String;)V", JNI_TRUE, (*env)->NewStringUTF(env, ""));
}

JNIEXPORT void JNICALL MPA(nativeSetAccAddress)(JNIEnv *env, jobject self, jlong a, jobjectArray addresses,
        jstring input, jboolean canProxy) {
    int n = (*env)->GetArrayLength(env, addresses);
    ((adapter *)(intptr_t)a)->addresses = n;
    call(env, self, "onSetAccAddressFinish", "(ZLjava/lang/String;Ljava/lang/String;)V", n > 0 ? JNI_TRUE : JNI_FALSE,
         (*env)->NewStringUTF(env, n > 0 ? "" : "no address"), input);
}

JNIEXPORT void JNICALL MPA(nativeStart)(JNIEnv *env, jobject self, jlong a, jstring input) {
    ((adapter *)(intptr_t)a)->started = 1;
}

JNIEXPORT void JNICALL MPA(nativeStop)(JNIEnv *env, jobject self, jlong a, jstring input) {
    ((adapter *)(intptr_t)a)->started = 0;
    call(env, self, "onStopped", "(ZLjava/lang/String;)V", JNI_TRUE, input);
}

JNIEXPORT void JNICALL MPA(nativeCommand)(JNIEnv *env, jobject self, jlong a, jstring funcName, jstring json) {
}
