# Unpacks the AARs into target/classes, then has Debian's aapt make R (for the app and each
# library package) and the resource apk, and tells Robolectric where they are.
set -e
t=target; pk=""; S=""
for f in $t/aar-files/*.aar; do
  d=$t/aars/$(basename $f .aar); rm -rf $d; mkdir -p $d; unzip -q -o $f -d $d
  [ -f $d/classes.jar ] && unzip -q -o $d/classes.jar -d $t/classes -x 'META-INF/*' || true
  if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then S="$S -S $d/res"; pk="$pk:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"; fi
done
mkdir -p $t/generated-sources/r $t/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay --custom-package com.ellatra.aoquwawa --extra-packages ${pk#:} \
  -M src/main/AndroidManifest.xml -S src/main/res $S -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r -F $t/resources.ap_
rm -f $t/generated-sources/r/com/ellatra/aoquwawa/Manifest.java  # the checked-in Manifest.java holds these
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.ellatra.aoquwawa\n' \
  "$PWD/$t/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $t/test-classes/com/android/tools/test_config.properties
# The live-video SDK's native library: an empty stand-in that System.loadLibrary("SmartPlayer") can load.
mkdir -p $t/native && gcc -shared -fPIC -o $t/native/libSmartPlayer.so stubs/native/SmartPlayer.c
