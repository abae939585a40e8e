#!/usr/bin/env bash
# Android resources and AARs for a plain-Maven build (no Gradle, no Android SDK).
#
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin:copy-dependencies put
#   target/aar-files/main/*.aar  (compile/runtime scope)
#   target/aar-files/test/*.aar  (Robolectric's androidx.test AARs)
# Steps:
#   0. unzip each AAR into target/aars/<main|test>/<artifactId>-<version>/
#   1. unzip each AAR's classes.jar + libs/*.jar into target/classes (test AARs: target/test-classes)
#   2. aapt: src/main/res + every AAR's res/ -> target/resources.ap_, plus R.java for the app package
#      and for every library package (--extra-packages) in target/generated-sources/r
#   3. write target/test-classes/com/android/tools/test_config.properties so that Robolectric loads
#      the binary resources from target/resources.ap_ (what the Android Gradle plugin does)
# Needs: apt-get install -y aapt android-framework-res unzip
#
# Usage: build-android.sh <basedir> [<build dir>, default <basedir>/target], configured by environment variables:
#   ANDROID_PACKAGE     app package (R class, Robolectric's android_custom_package)
#   ANDROID_MODULE_PACKAGES  the app's own feature-module packages (colon-separated) that get an R
#                       from the app's res
#   ANDROID_KEPT_R_PACKAGES  packages (comma-separated) whose R.java is kept in the sources: none
#                       is generated for them
#   ANDROID_MIN_SDK / ANDROID_TARGET_SDK
#   ANDROID_SKIP_RES    AARs (artifactIds, comma-separated) whose res/ aapt must not see; their R
#                       class is still generated. support-compat 28.0.0's attrs clash with
#                       androidx.core's ('Attribute "fontStyle" already defined with incompatible
#                       format'), and every name in its R.txt also exists in androidx.core.
#   ANDROID_FRAMEWORK_SHIM_ATTRS  framework attrs newer than API 29 that AAR resources use, as
#                       name:id[,name:id...], ids from javap -constants -cp android-all-15-*.jar 'android.R$attr'
#                       "lStar:0x01010647" = android:lStar (API 31), in androidx.core >= 1.7.0's ColorStateListItem
set -euo pipefail

BASE="$(cd "${1:-.}" && pwd)"
APP_PACKAGE="${ANDROID_PACKAGE:?ANDROID_PACKAGE not set}"
MIN_SDK="${ANDROID_MIN_SDK:-21}"
TARGET_SDK="${ANDROID_TARGET_SDK:-34}"
SKIP_RES="${ANDROID_SKIP_RES:-}"
FRAMEWORK_SHIM_ATTRS="${ANDROID_FRAMEWORK_SHIM_ATTRS:-}"
MODULE_PACKAGES="${ANDROID_MODULE_PACKAGES:-}"
KEPT_R_PACKAGES="${ANDROID_KEPT_R_PACKAGES:-}"

T="${2:-$BASE/target}"
AARS="$T/aars/main"
TEST_AARS="$T/aars/test"
GEN="$T/generated-sources/r"
APK="$T/resources.ap_"
ASSETS="$T/merged-assets"
FRAMEWORK="${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
MANIFEST="$BASE/src/main/AndroidManifest.xml"
APP_RES="$BASE/src/main/res"
APP_ASSETS="$BASE/src/main/assets"

command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip missing: apt-get install -y unzip" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

artifact_of() { basename "$1" | sed -E 's/-[0-9][^-]*(-[A-Za-z0-9.]+)?$//'; }
is_skipped() { [[ ",$SKIP_RES," == *",$(artifact_of "$1"),"* ]]; }

# 0. AAR -> directory
rm -rf "$T/aars"
for scope in main test; do
  mkdir -p "$T/aars/$scope"
  for f in "$T/aar-files/$scope"/*.aar; do
    [ -f "$f" ] || continue
    unzip -qo "$f" -d "$T/aars/$scope/$(basename "$f" .aar)"
  done
done

# 1. classes. The SKIP_RES (old support library) AARs go last and never overwrite: androidx.core
# ships the same 13 android.support.v4.* AIDL/parcelizer classes as support-compat 28.
unpack_classes() { # <aar root> <dest>
  local root="$1" dest="$2" pass d j
  mkdir -p "$dest"
  for pass in normal legacy; do
    for d in "$root"/*/; do
      [ -d "$d" ] || continue
      if is_skipped "$d"; then [ $pass = legacy ] || continue; else [ $pass = normal ] || continue; fi
      for j in "$d"classes.jar "$d"libs/*.jar; do
        [ -f "$j" ] || continue
        if [ $pass = legacy ]; then unzip -qn "$j" -d "$dest"; else unzip -qo "$j" -d "$dest"; fi
      done
    done
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
}
unpack_classes "$AARS" "$T/classes"
unpack_classes "$TEST_AARS" "$T/test-classes"

# 2. resources. Debian's aapt (v1, Android 10) rejects two things newer AARs contain; fix the copies:
#   <id name="x"/>  -> <item type="id" name="x"/>   ("Found tag id where item is expected", seen in
#                      lifecycle-runtime/-viewmodel 2.3+, savedstate 1.1+)
#   <attr name="android:foo" format="..."/> in a declare-styleable -> format dropped
#                      ('Attribute "android:translationX" has already been defined', constraintlayout 2.1.4)
fix_values() { # <res dir>
  local f
  for f in "$1"/values*/*.xml; do
    [ -f "$f" ] || continue
    sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e '/<attr [^>]*name="android:/ s# format="[^"]*"##' \
      "$f"
  done
}

# -S order = precedence: the app first, then the AARs (alphabetical); --auto-add-overlay lets the
# later directories add resources.
res_args=(-S "$APP_RES")
packages=()
rm -rf "$ASSETS" && mkdir -p "$ASSETS"
for d in "$AARS"/*/; do
  [ -d "$d" ] || continue
  d="${d%/}"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && ! is_skipped "$d"; then
    fix_values "$d/res"
    res_args+=(-S "$d/res")
  fi
  [ -d "$d/assets" ] && cp -R "$d/assets/." "$ASSETS/"
  # each library's classes.jar refers to <its package>.R: generate one (same ids as the app's R)
  if [ -s "$d/R.txt" ]; then
    pkg="$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && [[ ",$KEPT_R_PACKAGES," != *",$pkg,"* ]] && packages+=("$pkg")
  fi
done
[ -d "$APP_ASSETS" ] && cp -R "$APP_ASSETS/." "$ASSETS/"
for pkg in ${MODULE_PACKAGES//:/ }; do packages+=("$pkg"); done
extra_args=()
if [ ${#packages[@]} -gt 0 ]; then
  extra_args=(--extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)")
fi

# Framework shim: a tiny resource package named "android" with package id 0x01 (aapt -x) that
# declares the missing attrs under their real public ids; a second -I next to framework-res.apk.
# (aapt then warns "ResourceType W ... entry index(1607) is beyond type entryCount(1543)": harmless.)
include_args=(-I "$FRAMEWORK")
if [ -n "$FRAMEWORK_SHIM_ATTRS" ]; then
  SHIM="$T/framework-shim"
  rm -rf "$SHIM" && mkdir -p "$SHIM/res/values"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$SHIM/AndroidManifest.xml"
  {
    echo '<resources>'
    for a in ${FRAMEWORK_SHIM_ATTRS//,/ }; do
      echo "  <attr name=\"${a%%:*}\"/>"
      echo "  <public type=\"attr\" name=\"${a%%:*}\" id=\"${a#*:}\"/>"
    done
    echo '</resources>'
  } > "$SHIM/res/values/attrs.xml"
  aapt package -f -x -M "$SHIM/AndroidManifest.xml" -S "$SHIM/res" -F "$SHIM/shim.apk"
  include_args+=(-I "$SHIM/shim.apk")
fi

rm -rf "$GEN" && mkdir -p "$GEN"
rm -f "$APK"
cmd=(aapt package -f -m --auto-add-overlay
  -M "$MANIFEST"
  "${include_args[@]}"
  "${res_args[@]}"
  -A "$ASSETS"
  --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK"
  --custom-package "$APP_PACKAGE"
  "${extra_args[@]}"
  -J "$GEN"
  -F "$APK")
echo "${cmd[*]}" > "$T/aapt-command.txt"
if ! "${cmd[@]}" 2> "$T/aapt.log"; then
  grep -v 'ResourceType W' "$T/aapt.log" >&2
  echo "aapt failed; command in $T/aapt-command.txt" >&2
  exit 1
fi
grep -v 'ResourceType W' "$T/aapt.log" >&2 || true

# 3. Robolectric: binary resources from the .ap_ (Robolectric reads this file from the class path)
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$APK
android_merged_manifest=$MANIFEST
android_merged_assets=$ASSETS
android_custom_package=$APP_PACKAGE
EOF
echo "build-android.sh: $(( ${#res_args[@]} / 2 )) res dirs, ${#packages[@]} library R packages -> $APK"
