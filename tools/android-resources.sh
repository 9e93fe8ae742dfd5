#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the Android libraries (AARs that
# maven-dependency-plugin copied to target/aars), puts their classes on the class path,
# compiles the app's and the libraries' resources with Debian's aapt into R classes and a
# resource apk, and writes the file through which Robolectric finds them.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
target=$root/target
app_package=beauty.shop.sweet.snap.camera
framework=/usr/share/android-framework-res/framework-res.apk

unpacked=$target/aar-unpacked
gen=$target/generated-sources/r
rm -rf "$unpacked" "$gen" "$target/generated-test-resources"
mkdir -p "$unpacked" "$gen" "$target/classes" "$target/generated-test-resources/com/android/tools"

res_args=(-S "$root/src/main/res")
asset_args=()
[ -d "$root/src/main/assets" ] && asset_args+=(-A "$root/src/main/assets")
packages=()
for aar in "$target"/aars/*.aar; do
  dir=$unpacked/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes"
  for jar in "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
  done
  if [ -d "$dir/res" ]; then
    # aapt v1 does not read some aapt2 syntax: rewrite it in the unpacked copy
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
      -e 's#<id name="([^"]*)"( */>|></id>)#<item type="id" name="\1"/>#g' {} +
    find "$dir/res" -path '*/layout*/*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$dir/res")
  fi
  [ -d "$dir/assets" ] && asset_args+=(-A "$dir/assets")
  if [ -f "$dir/AndroidManifest.xml" ]; then
    packages+=("$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -I "$framework" \
  "${res_args[@]}" "${asset_args[@]}" -J "$gen" -F "$target/resources.ap_"

# The app's R is not final, so that each library package's R can share its ids.
r_java=$gen/${app_package//.//}/R.java
sed -i -E 's/public (static )?final class/public \1class/' "$r_java"
types=$(sed -n -E 's/^ *public static class ([a-z_]+) \{.*/\1/p' "$r_java")
packages+=(butterknife)
for package in $(printf '%s\n' "${packages[@]}" | sort -u); do
  [ -z "$package" ] || [ "$package" = "$app_package" ] && continue
  out=$gen/${package//.//}/R.java
  mkdir -p "$(dirname "$out")"
  {
    echo "package $package;"
    echo "public final class R extends $app_package.R {"
    for type in $types; do
      echo "  public static final class $type extends $app_package.R.$type {}"
    done
    echo "}"
  } > "$out"
done

assets=$root/src/main/assets
mkdir -p "$target/merged-assets"
[ -d "$assets" ] && assets_line=$assets || assets_line=$target/merged-assets
cat > "$target/generated-test-resources/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$assets_line
android_resource_apk=$target/resources.ap_
android_custom_package=$app_package
EOF
