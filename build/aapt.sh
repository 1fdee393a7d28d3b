#!/usr/bin/env bash
# Packages the app's resources with Debian's aapt (v1) into target/app.ap_, the resource
# package that Robolectric reads, and writes the R classes of the libraries' packages and of the
# SDK's packages (com.wm.*, co.torvivia.tindroid). The app's own R stays src/main/java's R.java:
# build/PublicXml.java gives every resource that src/main/res defines the id R.java names.
set -euo pipefail
cd "$(dirname "$0")/.."
framework=/usr/share/android-framework-res/framework-res.apk
out=target/aapt
rm -rf "$out" && mkdir -p "$out/libres" "$out/r" target/generated-sources/aapt

# aapt v1 rejects <id name=".."/> and android: attrs given a format inside declare-styleable.
res_args=()
packages=(com.wm.common com.wm.weixin com.wm.alipay com.wm.msa co.torvivia.tindroid)
for lib in target/aars/*/; do
  name=$(basename "$lib")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
  [ -d "$lib/res" ] || continue
  cp -r "$lib/res" "$out/libres/$name"
  find "$out/libres/$name" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
  res_args+=(-S "$out/libres/$name")
done

java build/PublicXml.java src/main/java/com/welvalix/converter/R.java \
  "$out/public/values/public.xml" src/main/res

aapt package -f --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res -S "$out/public" "${res_args[@]}" \
  -I "$framework" -F target/app.ap_ -J "$out/r" -m \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"

# aapt v1 refuses asset names outside ASCII (the samples' are Chinese), so the assets go into the
# package by the JDK's jar, under assets/ as aapt would put them and with UTF-8 names marked.
if [ -d src/main/assets ]; then
  mkdir -p "$out/apk" && cp -r src/main/assets "$out/apk/"
  jar --update --no-manifest --file target/app.ap_ -C "$out/apk" assets
fi

# The app's R.java is the first commit's; aapt's copy of it is not compiled.
rm -rf target/generated-sources/aapt && mkdir -p target/generated-sources/aapt
(cd "$out/r" && find . -name R.java ! -path ./com/welvalix/converter/R.java \
  -exec cp --parents {} ../../generated-sources/aapt/ \;)

mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/target/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.welvalix.converter
PROPS
