#!/usr/bin/env bash
# Run by Maven in generate-sources, after maven-dependency-plugin copied every AAR to target/aars/:
#  1. unzips each AAR to target/aar/<groupId>.<artifactId>/ and its classes.jar (and libs/*.jar) into target/classes;
#  2. runs aapt once: R.java for the app and for every AAR with resources, plus the resources apk;
#  3. writes Robolectric's com/android/tools/test_config.properties into target/test-classes.
set -euo pipefail
cd "$(dirname "$0")"
TARGET=$(realpath -m "${1:-target}")
APP_PKG=com.sm.officereader
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  if [ "$(id -u)" != 0 ]; then
    echo "build-res.sh: run 'apt-get install aapt android-framework-res unzip' first" >&2; exit 1
  fi
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq --no-install-recommends aapt android-framework-res unzip >/dev/null
fi

shopt -s nullglob
aars=("$TARGET"/aars/*.aar)
if [ ${#aars[@]} = 0 ]; then
  echo "build-res.sh: no AARs in $TARGET/aars; run it through mvn" >&2; exit 1
fi
GEN="$TARGET/generated-sources/aapt"
rm -rf "$GEN" "$TARGET/aar" && mkdir -p "$GEN" "$TARGET/aar" "$TARGET/classes" "$TARGET/test-classes/com/android/tools"
res=(-S "$PWD/src/main/res")
pkgs=()
for aar in "${aars[@]}"; do
  d="$TARGET/aar/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d" && rm "$aar"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$TARGET/classes"; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"); fi
done

aapt package -f -m --auto-add-overlay \
  -M "$PWD/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${res[@]}" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)" \
  -J "$GEN" \
  -F "$TARGET/resources.ap_"

cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$TARGET/resources.ap_
android_custom_package=$APP_PKG
PROPS
