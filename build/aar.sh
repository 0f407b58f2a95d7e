#!/usr/bin/env bash
# Puts the served AARs on the class path and links the app's resources with theirs:
# each AAR is unzipped, its classes.jar (and libs/*.jar) go to the classes folder, and Debian's aapt
# writes R for the app and every AAR package.
set -euo pipefail
out=$1
mkdir -p "$out/aar-x" "$out/classes" "$out/test-classes" "$out/generated-sources/r"
res=() pkgs=()
for f in "$out"/aar/*.aar; do
  d="$out/aar-x/$(basename "$f" .aar)"
  rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out/classes"; done
  if [ -d "$d/res" ]; then
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' {} +
    res+=(-S "$d/res")
  fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
for f in "$out"/aar-test/*.aar; do
  [ -f "$f" ] || continue
  d="$out/aar-x/test-$(basename "$f" .aar)"; rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  unzip -q -o "$d/classes.jar" -d "$out/test-classes"
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_" --extra-packages "$extra"
