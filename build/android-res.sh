#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that copy-dependencies left in target/aar,
# puts their classes beside the app's (test-only ones beside the tests'), and runs aapt, which
# makes R for the app and each library, and the resource apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
fw=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f $fw ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null
fi
t=target
rm -rf $t/aar-unpacked $t/generated-sources/r
mkdir -p $t/aar-unpacked $t/classes $t/test-classes $t/generated-sources/r
res=(); pkgs=()
for scope in main test; do
  out=$t/classes; [ $scope = test ] && out=$t/test-classes
  for a in $t/aar/$scope/*.aar; do
    name=$(basename "$a" .aar)
    [ $scope = test ] && [ -e $t/aar/main/$name.aar ] && continue
    d=$t/aar-unpacked/$name
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$j" ] || continue
      unzip -qo "$j" -d $out -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]  # 11: the jar has no META-INF
    done
    if [ $scope = main ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
      res+=(-S "$d/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I $fw -J $t/generated-sources/r --extra-packages "$extra" -F $t/resources.ap_
