/*
 * Stand-in for the app's native library libgui.so (CUBNativeInteractor), which is not in the
 * tree. It answers the protection SDK's credentials and the app version with plain placeholder
 * values so that the app can start; build/resources.sh compiles it with gcc.
 */
#include <jni.h>

#define ANSWER(name, value) \
    JNIEXPORT jstring JNICALL Java_com_braletec_plus_gui_CUBNativeInteractor_##name(JNIEnv *env, jobject self) { \
        return (*env)->NewStringUTF(env, value); \
    }

ANSWER(channelId, "0")
ANSWER(appPackageName, "com.braletec.plus.gui")
ANSWER(clientId, "0")
ANSWER(password, "")
ANSWER(appName, "Braletec Plus")
ANSWER(getAppVersion, "60")
ANSWER(channelLicenseKey, "")
