/* Stand-in for libubiservices.so, the platform services library under the Playground SDK; empty, so PlaygroundManager.loadNativeLibs finds it. */
