#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar, puts their classes on the
# class path (target/classes) and runs Debian's aapt over the app's and the libraries' resources:
# R classes for the app and every library package, and the resource table Robolectric loads.
set -e
BASE="$1"; TARGET="$2"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$TARGET/classes" "$TARGET/generated-sources/r" "$TARGET/test-classes/com/android/tools" "$TARGET/aar-unpacked"
RES_ARGS=(); PACKAGES="app.main.common:app.core.aqsati:app.payroll.salary"
for aar in "$TARGET"/aar/*.aar; do
  name=$(basename "$aar" .aar); dir="$TARGET/aar-unpacked/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    touch "$dir/.done"
  fi
  if [ -f "$dir/classes.jar" ]; then
    unzip -qq -o "$dir/classes.jar" -x 'META-INF/*' -d "$TARGET/classes" 2>/dev/null || true
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES_ARGS+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && PACKAGES="$PACKAGES:$pkg"
done
rm -rf "$TARGET/generated-sources/r"; mkdir -p "$TARGET/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  -I "$FRAMEWORK" -J "$TARGET/generated-sources/r" -F "$TARGET/resources.ap_" \
  --extra-packages "$PACKAGES" 2>&1 | { grep -v -e 'nothing matches overlay' -e 'Warning: AndroidManifest' || true; }
test "${PIPESTATUS[0]}" -eq 0
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$TARGET/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
PROPS
