/*
 * Stand-in for the native game library: every native method that the Java side declares. Each
 * prints its name and arguments on stderr through System.err, and the init calls report success.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *format, ...) {
    char line[512];
    va_list args;
    va_start(args, format);
    vsnprintf(line, sizeof line, format, args);
    va_end(args);
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jobject err = (*env)->GetStaticObjectField(env, system,
            (*env)->GetStaticFieldID(env, system, "err", "Ljava/io/PrintStream;"));
    jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, err), "println",
            "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, err, println, (*env)->NewStringUTF(env, line));
}

/* Says a call with one string argument, which may be null. */
static void sayText(JNIEnv *env, const char *format, jstring text, int number, int flag) {
    const char *chars = text == NULL ? NULL : (*env)->GetStringUTFChars(env, text, NULL);
    say(env, format, chars == NULL ? "null" : chars, number, flag);
    if (chars != NULL) {
        (*env)->ReleaseStringUTFChars(env, text, chars);
    }
}

#define ADS(name) Java_com_garlavel_libqixun_ads_IFAdsManager_##name
#define MORE(name) Java_com_garlavel_libqixun_moregame_IFMoreGame_##name
#define SOCIAL(name) Java_com_common_android_social_1network_SocialNetworkCenter_##name
#define SYSTEM(name) Java_com_common_android_systemfunction_PPSystemFunction_##name
#define WEBSITE(name) Java_com_common_android_systemfunction_officalwebsite_OfficalWebsiteJni_##name
#define ANALYTICS(name) Java_org_cyderix_libray_analyticssdk_PPAnalytics_##name

JNIEXPORT jboolean JNICALL ADS(navtiveInit)(JNIEnv *env, jobject self) {
    say(env, "IFAdsManager.navtiveInit()");
    return JNI_TRUE;
}

JNIEXPORT void JNICALL ADS(onAdsLoaded)(JNIEnv *env, jobject self, jint type) {
    say(env, "IFAdsManager.onAdsLoaded(%d)", type);
}

JNIEXPORT void JNICALL ADS(onAdsFailed)(JNIEnv *env, jobject self, jint type, jstring msg) {
    sayText(env, "IFAdsManager.onAdsFailed(%2$d, %1$s)", msg, type, 0);
}

JNIEXPORT void JNICALL ADS(onAdsClicked)(JNIEnv *env, jobject self, jint type) {
    say(env, "IFAdsManager.onAdsClicked(%d)", type);
}

JNIEXPORT void JNICALL ADS(onAdsExpanded)(JNIEnv *env, jobject self, jint type) {
    say(env, "IFAdsManager.onAdsExpanded(%d)", type);
}

JNIEXPORT void JNICALL ADS(onAdsCollapsed)(JNIEnv *env, jobject self, jint type) {
    say(env, "IFAdsManager.onAdsCollapsed(%d)", type);
}

JNIEXPORT void JNICALL ADS(onExitCallback)(JNIEnv *env, jobject self, jboolean isSuccess) {
    say(env, "IFAdsManager.onExitCallback(%s)", isSuccess ? "true" : "false");
}

JNIEXPORT void JNICALL ADS(onAdsRewarded)(JNIEnv *env, jobject self, jstring provider, jint amount,
        jboolean completed) {
    sayText(env, "IFAdsManager.onAdsRewarded(%s, %d, %d)", provider, amount, completed);
}

JNIEXPORT jboolean JNICALL MORE(nativeInit)(JNIEnv *env, jobject self) {
    say(env, "IFMoreGame.nativeInit()");
    return JNI_TRUE;
}

JNIEXPORT void JNICALL MORE(integralWallReward)(JNIEnv *env, jobject self, jint reward) {
    say(env, "IFMoreGame.integralWallReward(%d)", reward);
}

JNIEXPORT void JNICALL SOCIAL(nativeInit)(JNIEnv *env, jobject self) {
    say(env, "SocialNetworkCenter.nativeInit()");
}

JNIEXPORT void JNICALL SOCIAL(nativeNetworkResult)(JNIEnv *env, jobject self, jint resultCode) {
    say(env, "SocialNetworkCenter.nativeNetworkResult(%d)", resultCode);
}

JNIEXPORT void JNICALL SYSTEM(nativeInit)(JNIEnv *env, jobject self) {
    say(env, "PPSystemFunction.nativeInit()");
}

JNIEXPORT void JNICALL SYSTEM(nativeDestroy)(JNIEnv *env, jobject self) {
    say(env, "PPSystemFunction.nativeDestroy()");
}

JNIEXPORT void JNICALL WEBSITE(nativeInit)(JNIEnv *env, jobject self) {
    say(env, "OfficalWebsiteJni.nativeInit()");
}

JNIEXPORT void JNICALL ANALYTICS(nativeInit)(JNIEnv *env, jobject self) {
    say(env, "PPAnalytics.nativeInit()");
}
