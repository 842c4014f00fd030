/* Stand-in for the native library "support" that MyActivity loads: init returns and does nothing else. */
#include <jni.h>

JNIEXPORT void JNICALL Java_ru_rendano_splash_MyActivity_init(JNIEnv *env, jobject activity)
{
}
