#!/usr/bin/env bash
# Joins the unpacked AARs to the build: their classes go to target/classes, their res/ to aapt,
# which makes R and the resource file that Robolectric reads (test_config.properties).
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res_args=() packages=()
for aar in $(find "$aars" -name '*.aar'); do
  [ -d "${aar%.aar}" ] || unzip -qo "$aar" -d "${aar%.aar}"
done
for manifest in $(find "$aars" -name AndroidManifest.xml | sort); do
  dir=$(dirname "$manifest")
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$target/classes"
  done
  case "$dir" in */androidx/*) continue ;; esac # their res/ clashes with the support library's
  if [ -d "$dir/res" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)")
  fi
done
# the backend stand-in's certificate, and the trust store the test and start runs are given
if [ ! -f "$target/backend-trust.jks" ]; then
  keytool -genkeypair -keystore "$target/backend.jks" -storepass changeit -alias backend -keyalg RSA -validity 3650 \
    -dname CN=localhost -ext SAN=dns:localhost,ip:127.0.0.1 2>/dev/null
  keytool -exportcert -keystore "$target/backend.jks" -storepass changeit -alias backend -file "$target/backend.cer"
  keytool -importcert -noprompt -keystore "$target/backend-trust.jks" -storepass changeit -alias backend -file "$target/backend.cer"
fi
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.ixlenor.mobile
PROPS
