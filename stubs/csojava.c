/*
 * csojava.c - STAND-IN for the native CSO runtime behind CSOPowerServer and
 * CSOConversionTable (library csojava). The real runtime, and the remote server
 * programs it reaches, cannot be had; this keeps a table of sessions and answers
 * every program call with a loopback: the program returns the data record of the
 * parameter buffer it was given, so the proxy reads back what it sent.
 * Environment: CSO_DEFAULT_TABLE names the default conversion table (none when
 * unset); CSO_TABLES is the directory of the table files (the current directory
 * when unset).
 */
#include <jni.h>
#include <limits.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

typedef struct Session {
   int handle;
   char name[64];
   char message[200];          /* last error message */
   unsigned char *data;        /* last returned data */
   int dataLen;
   jbyte traceType;
   char traceAppl[9];
   char traceFile[80];
   struct Session *next;
} Session;

static Session *sessions;
static int lastHandle;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

/* the session of a handle; call with the lock held */
static Session *find(int handle)
{
   Session *s;
   for (s = sessions; s != NULL; s = s->next)
      if (s->handle == handle)
         return s;
   return NULL;
}

static void freeSession(int handle)
{
   Session **p, *s;
   for (p = &sessions; (s = *p) != NULL; p = &s->next)
      if (s->handle == handle) {
         *p = s->next;
         free(s->data);
         free(s);
         return;
      }
}

/* copy a C string into a Java byte array, at most its length; returns the count */
static jint putBytes(JNIEnv *env, jbyteArray to, const char *from)
{
   jint len = (jint) strlen(from), max = (*env)->GetArrayLength(env, to);
   if (len > max)
      len = max;
   (*env)->SetByteArrayRegion(env, to, 0, len, (const jbyte *) from);
   return len;
}

static long getInt(const unsigned char *b)
{
   return ((long) b[0] << 24) | ((long) b[1] << 16) | ((long) b[2] << 8) | b[3];
}

JNIEXPORT jint JNICALL Java_ibm_cso_CSOPowerServer_csoGetSession
   (JNIEnv *env, jobject self, jcharArray sessionName)
{
   Session *s = calloc(1, sizeof(Session));
   jsize i, n = (*env)->GetArrayLength(env, sessionName);
   jchar *chars = (*env)->GetCharArrayElements(env, sessionName, NULL);
   for (i = 0; i < n && i < (jsize) sizeof(s->name) - 1; i++)
      s->name[i] = (char) chars[i];
   (*env)->ReleaseCharArrayElements(env, sessionName, chars, JNI_ABORT);
   pthread_mutex_lock(&lock);
   s->handle = ++lastHandle;
   s->next = sessions;
   sessions = s;
   pthread_mutex_unlock(&lock);
   return s->handle;
}

/*
 * The program's loopback: Server.callServer lays out the parameter buffer as the
 * parameter description, then the data record: type 0x00E2, a 4-byte length that
 * counts those 6 bytes and the data, then the data; the rest of the array is
 * unused. The description is not parsed here: the record is the first 0x00E2, on
 * a char boundary, whose length fits in the buffer.
 */
static int callProgram(JNIEnv *env, Session *s, jbyteArray parm)
{
   jsize n = (*env)->GetArrayLength(env, parm);
   jbyte *b = (*env)->GetByteArrayElements(env, parm, NULL);
   unsigned char *u = (unsigned char *) b;
   jsize p;
   int rc = 8;
   for (p = 0; p + 6 <= n; p += 2) {
      long len = getInt(u + p + 2);
      if (u[p] == 0x00 && u[p + 1] == 0xE2 && len >= 6 && len <= n - p) {
         free(s->data);
         s->data = malloc(len);
         memcpy(s->data, u + p, len);
         s->dataLen = (int) len;
         rc = 0;
         break;
      }
   }
   (*env)->ReleaseByteArrayElements(env, parm, b, JNI_ABORT);
   if (rc != 0)
      strcpy(s->message, "The parameter buffer holds no data record for the program.");
   return rc;
}

JNIEXPORT jint JNICALL Java_ibm_cso_CSOPowerServer_csoServiceCall
   (JNIEnv *env, jobject self, jint requestId, jint csoSession, jbyteArray parmBuffer,
    jbyteArray callOptions, jbyteArray conversionTable)
{
   jbyte prog[9] = { 0 };
   int rc = 0;
   Session *s;
   pthread_mutex_lock(&lock);
   s = find(csoSession);
   if (s == NULL)
      rc = 8;
   else if (requestId == 4) {
      /* the program name is bytes 4..11 of the call options */
      if ((*env)->GetArrayLength(env, callOptions) >= 12)
         (*env)->GetByteArrayRegion(env, callOptions, 4, 8, prog);
      if (prog[0] == 0) {
         strcpy(s->message, "No program is named in the call options.");
         rc = 8;
      } else
         rc = callProgram(env, s, parmBuffer);
   }
   else if (requestId == 5)
      freeSession(csoSession);
   else if (requestId < 1 || requestId > 6) {
      sprintf(s->message, "Request type %d is not known to the runtime.", (int) requestId);
      rc = 8;
   }
   /* 1 end, 2 commit, 3 rollback: the loopback programs hold nothing to end or undo;
      6 completes runtime-bound call options: the loopback needs no binding */
   pthread_mutex_unlock(&lock);
   return rc;
}

JNIEXPORT jint JNICALL Java_ibm_cso_CSOPowerServer_csoGetReturnedDataLen
   (JNIEnv *env, jobject self, jint csoSession)
{
   Session *s;
   jint len = 0;
   pthread_mutex_lock(&lock);
   if ((s = find(csoSession)) != NULL)
      len = s->dataLen;
   pthread_mutex_unlock(&lock);
   return len;
}

JNIEXPORT void JNICALL Java_ibm_cso_CSOPowerServer_csoGetReturnedData
   (JNIEnv *env, jobject self, jint csoSession, jbyteArray parmBuffer)
{
   Session *s;
   pthread_mutex_lock(&lock);
   if ((s = find(csoSession)) != NULL && s->dataLen <= (*env)->GetArrayLength(env, parmBuffer))
      (*env)->SetByteArrayRegion(env, parmBuffer, 0, s->dataLen, (jbyte *) s->data);
   pthread_mutex_unlock(&lock);
}

JNIEXPORT jint JNICALL Java_ibm_cso_CSOPowerServer_csoGetMessage
   (JNIEnv *env, jobject self, jint csoSession, jbyteArray csoMessage, jint messageId)
{
   char text[200];
   Session *s;
   pthread_mutex_lock(&lock);
   s = find(csoSession);
   if (messageId == 7956)
      sprintf(text, "CSO%d: The session is busy with another call or has been closed.", (int) messageId);
   else if (messageId != 0)
      sprintf(text, "CSO%d: The runtime has no text for this message.", (int) messageId);
   else if (s == NULL)
      sprintf(text, "The session with handle %d is not open in the runtime.", (int) csoSession);
   else
      strcpy(text, s->message);
   pthread_mutex_unlock(&lock);
   return putBytes(env, csoMessage, text);
}

JNIEXPORT jbyte JNICALL Java_ibm_cso_CSOPowerServer_csoGetTraceOptions
   (JNIEnv *env, jobject self, jbyte traceType, jbyteArray traceAppl,
    jbyteArray traceFile, jbyteArray conversionTableName)
{
   const char *table = getenv("CSO_DEFAULT_TABLE");
   char name[9] = { 0 };
   putBytes(env, traceAppl, "        ");
   if (table != NULL) {
      strncpy(name, table, 8);
      putBytes(env, conversionTableName, name);
   }
   return traceType;
}

JNIEXPORT void JNICALL Java_ibm_cso_CSOPowerServer_csoSetSessionTraceOptions
   (JNIEnv *env, jobject self, jint csoSession, jbyte traceType,
    jbyteArray traceAppl, jbyteArray traceFile)
{
   Session *s;
   pthread_mutex_lock(&lock);
   if ((s = find(csoSession)) != NULL) {
      s->traceType = traceType;
      (*env)->GetByteArrayRegion(env, traceAppl, 0, 9, (jbyte *) s->traceAppl);
      (*env)->GetByteArrayRegion(env, traceFile, 0, 80, (jbyte *) s->traceFile);
   }
   pthread_mutex_unlock(&lock);
}

JNIEXPORT jint JNICALL Java_ibm_cso_CSOConversionTable_csoGetFullPathName
   (JNIEnv *env, jobject self, jbyteArray fileName, jshort fileNameLen, jbyteArray fullFileName)
{
   char name[256] = { 0 }, dir[PATH_MAX], path[PATH_MAX + 257];
   const char *tables = getenv("CSO_TABLES");
   (*env)->GetByteArrayRegion(env, fileName, 0, fileNameLen < 255 ? fileNameLen : 255, (jbyte *) name);
   if (tables == NULL ? getcwd(dir, sizeof(dir)) == NULL : realpath(tables, dir) == NULL)
      strcpy(dir, tables == NULL ? "." : tables);
   snprintf(path, sizeof(path), "%s/%s", dir, name);
   return putBytes(env, fullFileName, path);
}
