#!/usr/bin/env bash
# Android build steps Maven has no plugin for, run in generate-sources (see pom.xml):
# unpacks the AARs that maven-dependency-plugin fetched into target/aars, links the resources with
# Debian's aapt (R for the app's packages and the libraries), writes Robolectric's test config and
# builds the JNI libraries of stubs/native with gcc.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/aar" "$T/generated-sources/r" "$T/native" "$T/test-classes/com/android/tools"

# AARs: classes (and bundled jars) onto the class path, resources kept for aapt.
res_args=()
packages=(com.calranor.playground.presentation com.calranor.streaming com.calranor.streaming.sdk)
for aar in "$T"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aar/$name"
    if [ ! -d "$dir" ]; then
        unzip -q -o "$aar" -d "$dir"
        # aapt1 rejects some of the newer resource syntax of the libraries; rewrite it.
        if [ -d "$dir/res" ]; then
            find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
                -e 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' \
                -e 's|<attr format="[^"]*" name="(android:[^"]*)"|<attr name="\1"|g' {} +
            find "$dir/res" -path '*/layout*/*.xml' -exec sed -i -e 's|"@id/|"@+id/|g' {} +
        fi
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$T/classes"; fi
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        # androidx.cardview's R is committed with its own ids (src/main/java/androidx/cardview).
        [ "$pkg" != androidx.cardview ] && packages+=("$pkg")
    fi
done

# Keep the Kotlin module files: kotlinc finds top-level (extension) functions through them.
find "$T/classes/META-INF" -type f ! -name "*.kotlin_module" -delete

# One resource table: the app's res first (it overrides), then each library's.
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    $( [ -d src/main/assets ] && echo "-A src/main/assets" ) \
    -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_"
# com/calranor/uplay/Manifest.java is committed.
rm -f "$T/generated-sources/r/com/calranor/uplay/Manifest.java"

# Binary resources for Robolectric.
{
    echo "android_resource_apk=$T/resources.ap_"
    echo "android_merged_manifest=$PWD/src/main/AndroidManifest.xml"
    echo "android_custom_package=com.calranor.uplay"
    [ -d src/main/assets ] && echo "android_merged_assets=$PWD/src/main/assets"
} > "$T/test-classes/com/android/tools/test_config.properties"

# JNI libraries of the stand-ins: each stubs/native/NAME.c gives libNAME.so.
JDK=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
for c in stubs/native/*.c; do
    [ -f "$c" ] || continue
    gcc -shared -fPIC -O2 -I"$JDK/include" -I"$JDK/include/linux" -o "$T/native/lib$(basename "$c" .c).so" "$c"
done
