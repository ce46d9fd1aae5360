/*
 * Stand-in for the native library hbtutils (its source is not to be had here), built from this
 * file by the build for the machine it runs on. Only Encryption.getToken is called: it returns the
 * payload encoded for the backend to check, as Base64 of the UTF-8 JSON it was given.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static const char B64[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

JNIEXPORT jstring JNICALL Java_com_calveria_utils_Encryption_getToken(JNIEnv *env, jclass cls, jstring key)
{
	const char *in = (*env)->GetStringUTFChars(env, key, NULL);
	size_t len = strlen(in), o = 0;
	char *out = malloc(4 * ((len + 2) / 3) + 1);
	for (size_t i = 0; i < len; i += 3) {
		unsigned long v = (unsigned char)in[i] << 16;
		if (i + 1 < len) v |= (unsigned char)in[i + 1] << 8;
		if (i + 2 < len) v |= (unsigned char)in[i + 2];
		out[o++] = B64[(v >> 18) & 63];
		out[o++] = B64[(v >> 12) & 63];
		out[o++] = i + 1 < len ? B64[(v >> 6) & 63] : '=';
		out[o++] = i + 2 < len ? B64[v & 63] : '=';
	}
	out[o] = 0;
	(*env)->ReleaseStringUTFChars(env, key, in);
	jstring result = (*env)->NewStringUTF(env, out);
	free(out);
	return result;
}
