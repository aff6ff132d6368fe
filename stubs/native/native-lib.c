/* Stand-in for libnative-lib (the Xbox Live sign-in and friends of XboxLiveSdkModule and
   XblAuthentication): each native method forwards to the Java stand-in standin.XboxLiveNativeLib. */
#include <jni.h>

static jclass lib(JNIEnv *env, jmethodID *method, const char *name, const char *signature)
{
    jclass cls = (*env)->FindClass(env, "standin/XboxLiveNativeLib");
    *method = cls ? (*env)->GetStaticMethodID(env, cls, name, signature) : NULL;
    return *method ? cls : NULL;
}

static void forward(JNIEnv *env, const char *name, const char *signature, jobject argument)
{
    jmethodID method;
    jclass cls = lib(env, &method, name, signature);
    if (cls) {
        if (argument) {
            (*env)->CallStaticVoidMethod(env, cls, method, argument);
        } else {
            (*env)->CallStaticVoidMethod(env, cls, method);
        }
    }
}

JNIEXPORT void JNICALL Java_com_calranor_xblsdk_XboxLiveSdkModule_InitializeXbl(JNIEnv *env, jobject self, jobject context)
{
    forward(env, "initializeXbl", "(Landroid/content/Context;)V", context);
}

JNIEXPORT void JNICALL Java_com_calranor_xblsdk_XboxLiveSdkModule_CleanupGame(JNIEnv *env, jobject self)
{
    forward(env, "cleanupGame", "()V", NULL);
}

JNIEXPORT void JNICALL Java_com_calranor_xblsdk_XboxLiveSdkModule_GetFriendIdsList(JNIEnv *env, jobject self)
{
    forward(env, "getFriendIdsList", "(Lcom/calranor/xblsdk/XboxLiveSdkModule;)V", self);
}

JNIEXPORT void JNICALL Java_com_calranor_xblsdk_authentication_XblAuthentication_TrySignInXbl(JNIEnv *env, jobject self)
{
    forward(env, "trySignInXbl", "(Lcom/calranor/xblsdk/authentication/XblAuthentication;)V", self);
}

JNIEXPORT void JNICALL Java_com_calranor_xblsdk_authentication_XblAuthentication_TrySignOutXbl(JNIEnv *env, jobject self)
{
    forward(env, "trySignOutXbl", "()V", NULL);
}

JNIEXPORT jboolean JNICALL Java_com_calranor_xblsdk_authentication_XblAuthentication_IsLoggedIn(JNIEnv *env, jobject self)
{
    jmethodID method;
    jclass cls = lib(env, &method, "isLoggedIn", "()Z");
    return cls ? (*env)->CallStaticBooleanMethod(env, cls, method) : JNI_FALSE;
}
