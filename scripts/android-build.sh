#!/usr/bin/env bash
# Android build steps that Maven has no plugin for (run by antrun in generate-sources):
# unpack the AARs that maven-dependency-plugin copied to target/aars, put their classes on the
# class path, make R with Debian's aapt from src/main/res and the AARs' resources, and point
# Robolectric at the compiled resources and manifest.
set -eu
T="$PWD/target"
rm -rf "$T/aar" "$T/r"
mkdir -p "$T/aar" "$T/r" "$T/classes"
RES=() PKGS=()
for aar in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes"
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$EXTRA" \
  -J "$T/r" -F "$T/resources.ap_"
find "$T/r" -name R.java > "$T/r/sources.txt"
javac -nowarn --release 17 -d "$T/classes" @"$T/r/sources.txt"
mkdir -p "$T/classes/com/android/tools"
echo "android_resource_apk=$T/resources.ap_" > "$T/classes/com/android/tools/test_config.properties"
