#!/bin/sh
# Run by Maven at generate-sources (argument: the build directory), after maven-dependency-plugin
# has copied the AARs into $T/aar. Unpacks each AAR once, copies its classes into $T/classes (but
# Glide's ImageHeaderParserUtils, which the project's own source replaces), compiles
# each AAR's res with Debian's aapt2 and links them with the app's res into the app's and each
# library's R ($T/generated-sources/r) and a resource APK that Robolectric loads through
# $T/test-classes/com/android/tools/test_config.properties.
set -e
T=${1:-target}; FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar-classes $T/classes $T/generated-sources/r $T/res
pkgs=""; libs=""
for aar in $T/aar/*.aar; do
  d=$T/aar/$(basename $aar .aar)
  if [ ! -f $d/.unpacked ]; then
    rm -rf $d; mkdir -p $d; unzip -q -o $aar -d $d
    if [ -f $d/classes.jar ]; then unzip -qq -o $d/classes.jar -d $T/aar-classes -x META-INF/MANIFEST.MF 2>/dev/null || true; fi
    touch $d/.unpacked
  fi
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
  if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then
    z=$T/res/$(basename $d).zip
    [ -f $z ] || aapt2 compile --dir $d/res -o $z
    libs="$libs -R $z"
  fi
done
rm -f $T/aar-classes/com/bumptech/glide/load/ImageHeaderParserUtils*.class
cp -r $T/aar-classes/. $T/classes/
rm -f $T/res/app.zip
aapt2 compile --dir src/main/res -o $T/res/app.zip
aapt2 link --warn-manifest-validation -I $FW --manifest src/main/AndroidManifest.xml $libs -R $T/res/app.zip --auto-add-overlay \
  --java $T/generated-sources/r --extra-packages "${pkgs#:}" -o $T/resources.ap_
# drawable/in (a flag that loadDrawable finds by name) is a Java keyword: R.java, unlike the bytecode R
# that Android's build writes, can't hold its field, so it has none.
find $T/generated-sources/r -name R.java -exec sed -i '/ int in=/d' {} +
mkdir -p $T/test-classes/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" \
  "$(cd $T && pwd)/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
