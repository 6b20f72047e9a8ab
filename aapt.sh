#!/usr/bin/env bash
# Unzips the support library's aars (classes into target/classes, res/ to aapt) and makes R and
# target/resources.ap_ from the app's and the aars' resources with Debian's aapt. Test-only aars
# (Robolectric's) give their classes to target/test-classes.
set -euo pipefail
cd "$(dirname "$0")"
out=target/generated-sources/r
rm -rf target/aar "$out"
mkdir -p target/classes target/test-classes "$out"
for aar in target/test-aars/*.aar; do
    [ -f "target/aars/${aar##*/}" ] && continue
    unzip -p "$aar" classes.jar > target/test.jar
    unzip -qo target/test.jar -d target/test-classes -x 'META-INF/*'
done
res=() pkgs=()
for aar in target/aars/*.aar; do
    dir=target/aar/$(basename "$aar" .aar)
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes -x 'META-INF/*'
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$out" -F target/resources.ap_
