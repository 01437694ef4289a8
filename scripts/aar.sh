#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied (target/aars), puts their classes on the class
# path (main AARs into target/classes, test-only ones into target/test-classes), runs Debian's aapt over
# the app's resources and theirs (and the assets, with the unpacked jQuery) to make every R, and tells
# Robolectric where the resources are.
set -euo pipefail
base=$1
target=$2
framework=/usr/share/android-framework-res/framework-res.apk
out=$target/aar
rm -rf "$out" "$target/generated-sources/r"
mkdir -p "$out" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res=()
packages=()
for aar in "$target"/aars/all/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$out/$name
  mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  dest=$target/test-classes
  main=false
  if [ -f "$target/aars/main/$name.aar" ]; then dest=$target/classes; main=true; fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && (cd "$dest" && jar xf "$jar" && rm -rf META-INF)
  done
  if $main && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

rm -rf "$target/assets"
mkdir -p "$target/assets/scripts"
cp -r "$base/src/main/assets/." "$target/assets/"
cp "$(find "$target/webjars" -name jquery.min.js | head -1)" "$target/assets/scripts/jq_min.js"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" -A "$target/assets" \
  -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" \
  -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.oblaria.archkgAlpha
PROPS
