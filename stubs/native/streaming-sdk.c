/*
 * Stand-in for the native library streaming-sdk: thin JNI trampolines from NativeBridge's and
 * Ubiservices' native methods into the Java stand-in com.calranor.streaming.sdk.stub.StreamingEngine.
 */
#include <jni.h>

#define ENGINE "com/calranor/streaming/sdk/stub/StreamingEngine"

static jclass engine(JNIEnv *env) {
    return (*env)->FindClass(env, ENGINE);
}

static jmethodID method(JNIEnv *env, jclass cls, const char *name, const char *signature) {
    return (*env)->GetStaticMethodID(env, cls, name, signature);
}

JNIEXPORT jlong JNICALL Java_com_calranor_streaming_sdk_NativeBridge_createStreamingContext(
        JNIEnv *env, jobject bridge, jstring environment, jobject credentials) {
    jclass cls = engine(env);
    return (*env)->CallStaticLongMethod(env, cls, method(env, cls, "createStreamingContext",
            "(Ljava/lang/Object;Ljava/lang/String;Lcom/calranor/streaming/sdk/interfaces/StreamingCredentialsProvider;)J"),
            bridge, environment, credentials);
}

JNIEXPORT void JNICALL Java_com_calranor_streaming_sdk_NativeBridge_destroyStreamingContext(
        JNIEnv *env, jobject bridge, jlong p) {
    jclass cls = engine(env);
    (*env)->CallStaticVoidMethod(env, cls, method(env, cls, "destroyStreamingContext", "(J)V"), p);
}

JNIEXPORT void JNICALL Java_com_calranor_streaming_sdk_NativeBridge_connectClient(
        JNIEnv *env, jobject bridge, jlong p, jstring token, jobject listener, jobject surface,
        jint width, jint height) {
    jclass cls = engine(env);
    (*env)->CallStaticVoidMethod(env, cls, method(env, cls, "connectClient",
            "(JLjava/lang/String;Lcom/calranor/streaming/sdk/interfaces/DimensionListener;Landroid/view/Surface;II)V"),
            p, token, listener, surface, width, height);
}

JNIEXPORT void JNICALL Java_com_calranor_streaming_sdk_NativeBridge_disconnectClient(
        JNIEnv *env, jobject bridge, jlong p) {
    jclass cls = engine(env);
    (*env)->CallStaticVoidMethod(env, cls, method(env, cls, "disconnectClient", "(J)V"), p);
}

JNIEXPORT jint JNICALL Java_com_calranor_streaming_sdk_NativeBridge_getStatus(
        JNIEnv *env, jobject bridge, jlong p) {
    jclass cls = engine(env);
    return (*env)->CallStaticIntMethod(env, cls, method(env, cls, "getStatus", "(J)I"), p);
}

JNIEXPORT jobject JNICALL Java_com_calranor_streaming_sdk_NativeBridge_getMetrics(
        JNIEnv *env, jobject bridge, jlong p) {
    jclass cls = engine(env);
    return (*env)->CallStaticObjectMethod(env, cls, method(env, cls, "getMetrics",
            "(J)Lcom/calranor/streaming/sdk/model/StreamingMetrics;"), p);
}

JNIEXPORT void JNICALL Java_com_calranor_streaming_sdk_NativeBridge_setAudio(
        JNIEnv *env, jobject bridge, jlong p, jboolean enabled) {
    jclass cls = engine(env);
    (*env)->CallStaticVoidMethod(env, cls, method(env, cls, "setAudio", "(JZ)V"), p, enabled);
}

JNIEXPORT jstring JNICALL Java_com_calranor_streaming_sdk_NativeBridge_getPeerId(
        JNIEnv *env, jobject bridge, jlong p) {
    jclass cls = engine(env);
    return (jstring) (*env)->CallStaticObjectMethod(env, cls, method(env, cls, "getPeerId",
            "(J)Ljava/lang/String;"), p);
}

JNIEXPORT jint JNICALL Java_com_calranor_streaming_sdk_NativeBridge_sendGamePadState(
        JNIEnv *env, jobject bridge, jlong p, jint buttons, jshort leftTrigger, jshort rightTrigger,
        jint thumbLx, jint thumbLy, jint thumbRx, jint thumbRy, jint id) {
    jclass cls = engine(env);
    return (*env)->CallStaticIntMethod(env, cls, method(env, cls, "sendGamePadState", "(JISSIIIII)I"),
            p, buttons, leftTrigger, rightTrigger, thumbLx, thumbLy, thumbRx, thumbRy, id);
}

JNIEXPORT void JNICALL Java_com_calranor_streaming_sdk_NativeBridge_disconnectGamePad(
        JNIEnv *env, jobject bridge, jlong p, jint id) {
    jclass cls = engine(env);
    (*env)->CallStaticVoidMethod(env, cls, method(env, cls, "disconnectGamePad", "(JI)V"), p, id);
}

JNIEXPORT jobject JNICALL Java_com_calranor_streaming_sdk_NativeBridge_00024Companion_decodeToken(
        JNIEnv *env, jobject companion, jstring token) {
    jclass cls = engine(env);
    return (*env)->CallStaticObjectMethod(env, cls, method(env, cls, "decodeToken",
            "(Ljava/lang/String;)Lcom/calranor/streaming/sdk/model/StreamingTokenClaims;"), token);
}

JNIEXPORT void JNICALL Java_com_calranor_ubiservices_sdk_Ubiservices_00024Companion_sessionCreate(
        JNIEnv *env, jobject companion, jstring ticket, jstring applicationId) {
    jclass cls = engine(env);
    (*env)->CallStaticVoidMethod(env, cls, method(env, cls, "sessionCreate",
            "(Ljava/lang/String;Ljava/lang/String;)V"), ticket, applicationId);
}

JNIEXPORT void JNICALL Java_com_calranor_ubiservices_sdk_Ubiservices_00024Companion_sessionDestroy(
        JNIEnv *env, jobject companion) {
    jclass cls = engine(env);
    (*env)->CallStaticVoidMethod(env, cls, method(env, cls, "sessionDestroy", "()V"));
}
