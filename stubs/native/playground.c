/* Stand-in for libplayground.so, the Playground SDK; empty, its behaviour is the Java stand-in stubs/java/com/calranor/playground/PlaygroundJNI. */
