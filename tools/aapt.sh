#!/usr/bin/env bash
# Build step (run by Maven at generate-sources): unpacks the AARs in target/aar, puts their classes into target/classes,
# makes R.java for the app and each AAR package, and the resource package Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$PWD
res=(-S src/main/res)
pkgs=()
mkdir -p target/classes target/generated-sources/r target/test-classes/com/android/tools
for file in target/aar/*.aar; do
    aar=${file%.aar}
    [ -d "$aar" ] || (mkdir "$aar" && cd "$aar" && jar xf "$root/$file")
    [ -f "$aar/classes.jar" ] && (cd target/classes && jar xf "$root/$aar/classes.jar")
    [ -d "$aar/res" ] && res+=(-S "$aar/res")
    [ -s "$aar/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
done
rm -rf target/classes/META-INF
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F target/resources.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/target/resources.ap_
android_custom_package=cn.com.evnelin
PROPS
