#!/bin/bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied the AARs to
# target/aar/main (compile/runtime) and target/aar/test (test-only). Usage: android-res.sh BASEDIR TARGET FRAMEWORK_RES
#  - unzips every AAR, and its classes.jar (+ libs/*.jar) into target/classes (main) or target/test-classes (test)
#  - compiles app + library res with aapt v1 into target/resources.ap_ and R.java for the app and every library package
#  - writes com/android/tools/test_config.properties for Robolectric's binary resources mode
set -euo pipefail
base=$1 target=$2 framework=$3
cd "$target"
rm -rf aarx generated-sources/r
mkdir -p aarx classes test-classes/com/android/tools generated-sources/r
S=(-S "$base/src/main/res") P=()
for f in aar/main/*.aar aar/test/*.aar; do
  [ -f "$f" ] || continue
  d=aarx/$(basename "$f" .aar); unzip -qo "$f" -d "$d"
  case $f in aar/main/*) out=classes;; *) out=test-classes;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$out" -x 'META-INF/*' 2>/dev/null
  done
  if [ -d "$d/res" ] && [ $out = classes ]; then
    S+=(-S "$d/res")
    P+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1))
  fi
done
rm -rf aar   # copy-dependencies copies afresh each build: no stale versions
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${P[*]}")" \
  -M "$base/src/main/AndroidManifest.xml" "${S[@]}" -I "$framework" \
  -J generated-sources/r -F resources.ap_
pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$base/src/main/AndroidManifest.xml" | head -1)
cat > test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$pkg
PROPS
