/* Stand-in for libstlport_shared.so, the C++ runtime the Playground native libraries were built against; empty, so PlaygroundManager.loadNativeLibs finds it. */
