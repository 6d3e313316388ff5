#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar (the app's) and target/aar-test (the tests'):
# their classes join target/classes or target/test-classes, and aapt compiles the app's resources
# with theirs into the R classes and target/app.ap_, which Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
res=(-S src/main/res)
packages=()
for aar in $t/aar/*.aar $t/aar-test/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  classes=$t/classes
  [[ $aar == $t/aar-test/* ]] && classes=$t/test-classes
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes"
  if [[ $aar == $t/aar/* && -d $dir/res ]]; then
    # aapt v1 takes <item type="id" name="x"/> where newer AARs write <id name="x"/>
    find "$dir/res" -name '*.xml' -exec sed -i 's#<id name=#<item type="id" name=#g' {} +
    res+=(-S "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -M src/main/AndroidManifest.xml "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r -F $t/app.ap_
