#!/usr/bin/env bash
# Build step run by Maven in generate-sources: puts the classes of each AAR dependency on the
# class path and makes R (for the app and every library package) and the resource package with aapt.
set -euo pipefail
target=target
aars=$target/aars
out=$target/aar-res
gen=$target/generated-sources/r
mkdir -p "$out" "$gen" "$target/classes" "$target/test-classes"
res_args=()
packages=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$out/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
  fi
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  classes=$target/classes
  case "$package" in androidx.test*) classes=$target/test-classes ;; esac
  if [ -f "$dir/classes.jar" ]; then
    unzip -q -o "$dir/classes.jar" -d "$classes"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$package")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -F "$target/missethnic.ap_"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/missethnic.ap_
android_custom_package=com.alledor.missethnic
PROPS
