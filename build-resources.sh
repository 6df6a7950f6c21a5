#!/bin/bash
# Unpacks the AARs that Maven copied to <build dir>/aar: their classes go onto the class path (<build dir>/classes;
# Robolectric's test-only AARs to <build dir>/test-classes), their res/ to one aapt call that makes every R and the
# compiled resources (resources.ap_) that Robolectric loads, found through test_config.properties.
set -e
cd "$(dirname "$0")"
t=${1:-target}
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
mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_resource_apk=$t/resources.ap_
android_merged_manifest=src/main/AndroidManifest.xml
android_merged_assets=src/main/assets
android_custom_package=ch.zennelin.twinclock
END
