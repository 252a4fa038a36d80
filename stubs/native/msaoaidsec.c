/*
 * Stand-in for libmsaoaidsec, the native part of the MSA device-id SDK (com.bun.miitmdid), which can't be had.
 * AppApplication.onCreate loads it with System.loadLibrary("msaoaidsec"); the build compiles this file with the
 * machine's gcc into target/native, which is on java.library.path for the tests and the start. It holds no code:
 * the Java stand-in of the SDK (stubs/src/main/java/com/bun/miitmdid) answers for it.
 */
int msaoaidsec_stand_in;
