#!/bin/bash
# Android build steps that Maven has no plugin for, run in generate-sources: unpacks the AARs that
# maven-dependency-plugin copied to target/aar, makes IServiceStatus with Debian's aidl, links the
# resources with Debian's aapt (v1) into target/resources.ap_ plus the libraries' R classes, and
# tells Robolectric where the manifest and resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target gen=target/generated-sources/android libs=target/aar-res
rm -rf $gen $libs
mkdir -p $gen $libs $t/classes $t/test-classes/com/android/tools

aidl -I src/main/aidl -o $gen src/main/aidl/com/galdario/radios/IServiceStatus.aidl

res=() packages=()
for aar in $t/aar/main/*.aar $t/aar/test/*.aar; do
  dir=$libs/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  out=$t/classes
  [[ $aar == $t/aar/test/* ]] && out=$t/test-classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $out
  done
  [[ $aar == $t/aar/test/* ]] && continue
  [ -s "$dir/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  if [ -d "$dir/res" ]; then
    # aapt v1 knows neither <id name=".."/> nor a format on a redefined android: attribute.
    find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -e 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' \
      -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    res+=(-S "$dir/res")
  fi
done

# Layouts name ids with @+id/ that aapt v1 wants declared before they are referenced.
mkdir -p $libs/ids/values
{ echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' $libs/*/res src/main/res | sort -u | sed 's|@+id/\(.*\)|  <item type="id" name="\1"/>|'
  echo '</resources>'; } > $libs/ids/values/ids.xml

aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res -S stubs/ads/res "${res[@]}" \
  -S $libs/ids --custom-package com.galdario.radios \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J $gen -F $t/resources.ap_
# The committed R.java is the app's R; public.xml keeps its ids.
rm $gen/com/galdario/radios/R.java

cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.galdario.radios
PROPS
