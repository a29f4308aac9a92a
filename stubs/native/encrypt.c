/*
 * Stand-in for the app's native library "encrypt" (libencrypt.so, not in the tree) behind
 * com.zennevio.sdk.utils.NativeUtil. Plain work only: setToken keeps the session token;
 * encryptParms returns the parameters with "&sign=" and a plain FNV-1a 64-bit hex digest of
 * token + paramsToken appended. urlEncode is not used (callers pass encoded values).
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static char *token;

static unsigned long long fnv(unsigned long long h, const char *s) {
    for (; *s; s++) { h ^= (unsigned char)*s; h *= 1099511628211ULL; }
    return h;
}

JNIEXPORT jstring JNICALL Java_com_zennevio_sdk_utils_NativeUtil_setToken(JNIEnv *env, jclass c, jstring t) {
    const char *s = (*env)->GetStringUTFChars(env, t, 0);
    free(token);
    token = strdup(s);
    (*env)->ReleaseStringUTFChars(env, t, s);
    return t;
}

JNIEXPORT jstring JNICALL Java_com_zennevio_sdk_utils_NativeUtil_encryptParms(JNIEnv *env, jclass c, jstring append, jstring paramsToken, jboolean urlEncode) {
    const char *a = (*env)->GetStringUTFChars(env, append, 0);
    const char *p = (*env)->GetStringUTFChars(env, paramsToken, 0);
    unsigned long long h = fnv(fnv(14695981039346656037ULL, token ? token : ""), p);
    size_t n = strlen(a) + 32;
    char *out = malloc(n);
    snprintf(out, n, "%s&sign=%016llx", a, h);
    jstring r = (*env)->NewStringUTF(env, out);
    free(out);
    (*env)->ReleaseStringUTFChars(env, append, a);
    (*env)->ReleaseStringUTFChars(env, paramsToken, p);
    return r;
}
