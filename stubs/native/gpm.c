/*
 * Stand-in for the performance monitor's native library "gpm" (libgpm.so, not in the tree) behind
 * com.bytedance.frameworks.gpm.GPMMonitor's cxx* natives and CPUUtil.getCPUModelFromProperty. Plain
 * work: settings and global info are kept; a scene is timed from start to end with the frames ended
 * and the scene info logged in between; at its end the monitor's notifySceneEnd runs and the scene
 * report goes out through GPMMonitor.upload(platform, json), as the library does; a scene report
 * given whole is uploaded as it is. No system property holds a CPU model here ("").
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include <time.h>

#define SCENES 16
#define INFO 2048

static struct { char platform[64], name[128], info[INFO]; long long start; long frames; int used; } scenes[SCENES];
static char global[INFO];
static int aid, region, fps = 1, cpu = 1, memory = 1, thread = 1, cpuInterval, memoryInterval, threadInterval;
static char did[128], cacheDir[512];

static long long now_ms(void) {
    struct timespec t;
    clock_gettime(CLOCK_MONOTONIC, &t);
    return t.tv_sec * 1000LL + t.tv_nsec / 1000000;
}

static void str(JNIEnv *env, jstring s, char *out, size_t n) {
    const char *c = (*env)->GetStringUTFChars(env, s, 0);
    snprintf(out, n, "%s", c);
    (*env)->ReleaseStringUTFChars(env, s, c);
}

/* appends ,"key":value to a JSON body, value quoted (and escaped) when q */
static void put(char *buf, const char *key, const char *value, int q) {
    size_t n = strlen(buf);
    n += snprintf(buf + n, n < INFO ? INFO - n : 0, "%s\"%s\":%s", n ? "," : "", key, q ? "\"" : "");
    for (const char *p = value; q && *p && n < INFO - 3; p++) {
        if (*p == '"' || *p == '\\') buf[n++] = '\\';
        buf[n++] = *p;
    }
    buf[n] = 0;
    if (!q) snprintf(buf + n, INFO - n, "%s", value);
    else if (n < INFO - 1) strcat(buf, "\"");
}

static void callStatic(JNIEnv *env, jclass c, const char *name, const char *platform, const char *arg) {
    jmethodID m = (*env)->GetStaticMethodID(env, c, name, "(Ljava/lang/String;Ljava/lang/String;)V");
    (*env)->CallStaticVoidMethod(env, c, m, (*env)->NewStringUTF(env, platform), (*env)->NewStringUTF(env, arg));
}

static int find(const char *platform, const char *name) {
    for (int i = 0; i < SCENES; i++)
        if (scenes[i].used && !strcmp(scenes[i].platform, platform) && !strcmp(scenes[i].name, name)) return i;
    return -1;
}

#define GPM(name) Java_com_bytedance_frameworks_gpm_GPMMonitor_##name

JNIEXPORT void JNICALL GPM(cxxSetSwitch)(JNIEnv *env, jclass c, jboolean f, jboolean cp, jboolean m, jboolean t) {
    fps = f; cpu = cp; memory = m; thread = t;
}

JNIEXPORT void JNICALL GPM(cxxSetInterval)(JNIEnv *env, jclass c, jint cp, jint m, jint t) {
    cpuInterval = cp; memoryInterval = m; threadInterval = t;
}

JNIEXPORT void JNICALL GPM(cxxSetAPP)(JNIEnv *env, jclass c, jint a, jint r, jstring d) {
    aid = a; region = r; str(env, d, did, sizeof did);
}

JNIEXPORT void JNICALL GPM(cxxInit)(JNIEnv *env, jclass c, jstring dir) {
    str(env, dir, cacheDir, sizeof cacheDir);
}

JNIEXPORT void JNICALL GPM(cxxLogGlobalInfoStr)(JNIEnv *env, jclass c, jstring p, jstring k, jstring v) {
    char key[128], value[512];
    str(env, k, key, sizeof key); str(env, v, value, sizeof value);
    put(global, key, value, 1);
}

JNIEXPORT void JNICALL GPM(cxxLogGlobalInfoInt)(JNIEnv *env, jclass c, jstring p, jstring k, jint v) {
    char key[128], value[16];
    str(env, k, key, sizeof key); snprintf(value, sizeof value, "%d", v);
    put(global, key, value, 0);
}

JNIEXPORT void JNICALL GPM(cxxLogSceneStart)(JNIEnv *env, jclass c, jstring p, jstring s) {
    char platform[64], name[128];
    str(env, p, platform, sizeof platform); str(env, s, name, sizeof name);
    int i = find(platform, name);
    for (int j = 0; i < 0 && j < SCENES; j++) if (!scenes[j].used) i = j;
    if (i < 0) return;
    snprintf(scenes[i].platform, 64, "%s", platform); snprintf(scenes[i].name, 128, "%s", name);
    scenes[i].info[0] = 0; scenes[i].start = now_ms(); scenes[i].frames = 0; scenes[i].used = 1;
    callStatic(env, c, "notifySceneStart", platform, name);
}

static void sceneInfo(JNIEnv *env, jstring p, jstring s, jstring k, const char *value, int q) {
    char platform[64], name[128], key[128];
    str(env, p, platform, sizeof platform); str(env, s, name, sizeof name); str(env, k, key, sizeof key);
    int i = find(platform, name);
    if (i >= 0) put(scenes[i].info, key, value, q);
}

JNIEXPORT void JNICALL GPM(cxxLogSceneInfoStr)(JNIEnv *env, jclass c, jstring p, jstring s, jstring k, jstring v) {
    char value[512];
    str(env, v, value, sizeof value);
    sceneInfo(env, p, s, k, value, 1);
}

JNIEXPORT void JNICALL GPM(cxxLogSceneInfoInt)(JNIEnv *env, jclass c, jstring p, jstring s, jstring k, jint v) {
    char value[16];
    snprintf(value, sizeof value, "%d", v);
    sceneInfo(env, p, s, k, value, 0);
}

JNIEXPORT void JNICALL GPM(cxxLogSceneEnd)(JNIEnv *env, jclass c, jstring p, jstring s, jboolean handle) {
    char platform[64], name[128], body[3 * INFO + 512];
    str(env, p, platform, sizeof platform); str(env, s, name, sizeof name);
    int i = find(platform, name);
    if (i < 0) return;
    long long ms = now_ms() - scenes[i].start;
    scenes[i].used = 0;
    callStatic(env, c, "notifySceneEnd", platform, name);
    if (!handle) return;
    snprintf(body, sizeof body, "{\"scene\":\"%s\",\"aid\":%d,\"region\":%d,\"did\":\"%s\",\"duration_ms\":%lld,"
             "\"frames\":%ld,\"fps\":%.1f,\"info\":{%s},\"global\":{%s}}", name, aid, region, did, ms,
             scenes[i].frames, fps && ms > 0 ? scenes[i].frames * 1000.0 / ms : 0.0, scenes[i].info, global);
    callStatic(env, c, "upload", platform, body);
}

JNIEXPORT void JNICALL GPM(cxxLogSceneReport)(JNIEnv *env, jclass c, jstring p, jstring s, jstring json) {
    char platform[64], body[INFO];
    str(env, p, platform, sizeof platform); str(env, json, body, sizeof body);
    callStatic(env, c, "upload", platform, body);
}

JNIEXPORT void JNICALL GPM(cxxLogFrameEnd)(JNIEnv *env, jclass c) {
    for (int i = 0; i < SCENES; i++) if (scenes[i].used) scenes[i].frames++;
}

JNIEXPORT void JNICALL GPM(cxxLogMemoryUsage)(JNIEnv *env, jclass c) {
    if (!memory) return;
    jmethodID m = (*env)->GetStaticMethodID(env, c, "getMemoryUsage", "()Ljava/lang/String;");
    jstring usage = (jstring)(*env)->CallStaticObjectMethod(env, c, m);
    jmethodID up = (*env)->GetStaticMethodID(env, c, "upload", "(Ljava/lang/String;Ljava/lang/String;)V");
    (*env)->CallStaticVoidMethod(env, c, up, (*env)->NewStringUTF(env, "memory"), usage);
}

JNIEXPORT jstring JNICALL Java_com_bytedance_frameworks_gpm_util_CPUUtil_getCPUModelFromProperty(JNIEnv *env, jclass c) {
    return (*env)->NewStringUTF(env, "");
}
