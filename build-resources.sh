#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar: their classes go onto the class path (target/classes; the
# test-only androidx.test monitor to target/test-classes), their res/ to one aapt call that makes every R and the
# compiled resources (target/resources.ap_) that Robolectric loads.
set -e
cd "$(dirname "$0")"
t=target
mkdir -p $t/unpacked $t/classes $t/test-classes $t/generated-sources/r
res=()
pkgs=()
for aar in $t/aar/*.aar; do
  dir=$t/unpacked/$(basename "$aar" .aar)
  rm -rf "$dir"
  unzip -qo "$aar" -d "$dir"
  out=$t/classes
  case "$aar" in */monitor-* | */espresso-*) out=$t/test-classes ;; esac
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d $out -x 'META-INF/*' 2>/dev/null || true; fi
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
aapt package -f -m -J $t/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_
