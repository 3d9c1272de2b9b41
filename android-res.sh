#!/usr/bin/env bash
# Unpacks the classes of each AAR in TARGET/aars into TARGET/classes, then compiles the app's and
# the AARs' resources with aapt into TARGET/mrng.ap_ and the R classes into GENERATED.
# Usage: android-res.sh TARGET GENERATED
set -euo pipefail
target=$1 generated=$2
rm -rf "$target/aar-x" "$generated"
mkdir -p "$target/classes" "$target/aar-x" "$generated"
res=() packages=()
for aar in "$target"/aars/*.aar; do
    dir="$target/aar-x/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes"
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$generated" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/mrng.ap_"
