#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to $1/aars (classes.jar onto the class path, res for aapt),
# then runs Debian's aapt to write com.quaralia.frame.R (and each library's R) and the resource
# APK that Robolectric loads.
set -euo pipefail
T="$1"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/monitor-classes/com/android/tools" "$T/generated-sources/r"
resargs=() ; pkgs=()
for aar in "$T"/aars/*.aar; do
  d="${aar%.aar}"
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
    dest="$T/classes"; case "$(basename "$aar")" in monitor-*) dest="$T/monitor-classes";; esac
    [ -f "$d/classes.jar" ] && { unzip -q -o "$d/classes.jar" -d "$dest" -x 'META-INF/*' || [ $? = 11 ]; }
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    resargs+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res "${resargs[@]}" ${extra:+--extra-packages "$extra"} -A src/main/assets \
  -I "$FRAMEWORK" -F "$T/resources.ap_"
cat > "$T/monitor-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.quaralia.frame
PROPS
