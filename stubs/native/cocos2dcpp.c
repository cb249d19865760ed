/*
 * Stand-in for the game's native library libcocos2dcpp.so: the two native methods that the Java
 * side declares. appQuit finishes the running activity, as quitting the game does;
 * nativeEndMovie logs what the game is told about a reward video.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL
Java_jp_co_prilezo_andc_cocos2dx_AndcCocosAd_appQuit(JNIEnv *env, jclass caller)
{
	jclass activityClass = (*env)->FindClass(env, "org/cocos2dx/lib/Cocos2dxActivity");
	jmethodID getContext = (*env)->GetStaticMethodID(env, activityClass, "getContext",
			"()Landroid/content/Context;");
	jobject activity = (*env)->CallStaticObjectMethod(env, activityClass, getContext);
	if (activity != NULL) {
		jmethodID finish = (*env)->GetMethodID(env, activityClass, "finish", "()V");
		(*env)->CallVoidMethod(env, activity, finish);
	}
}

JNIEXPORT void JNICALL
Java_org_cocos2dx_cpp_AdStirMoviePluginCocos2dxV2_nativeEndMovie(JNIEnv *env, jclass caller,
		jint reward, jboolean result)
{
	char message[64];
	snprintf(message, sizeof message, "endMovie reward=%d result=%s", (int) reward,
			result ? "true" : "false");

	jclass logClass = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, logClass, "i",
			"(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, logClass, info, (*env)->NewStringUTF(env, "cocos2dcpp"),
			(*env)->NewStringUTF(env, message));
}
