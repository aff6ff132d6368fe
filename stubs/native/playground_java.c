/* Stand-in for libplayground_java.so, the Playground SWIG JNI layer; empty, its methods are the Java stand-in stubs/java/com/calranor/playground/PlaygroundJNI. */
