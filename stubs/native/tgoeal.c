/* Stand-in for libtgoeal.so, a Playground native dependency; empty, so PlaygroundManager.loadNativeLibs finds it. */
