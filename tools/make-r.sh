#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs, puts their classes on the class path
# (target/classes), makes R for the app and the libraries with Debian's aapt from
# src/main/AndroidManifest.xml, src/main/res and the libraries' res folders, packs the resource
# APK that Robolectric loads.
set -euo pipefail
target=$(realpath "$1")
version=$2
gen=$target/generated-sources/r
mkdir -p "$gen" "$target/lib-classes" "$target/classes"
for aar in $(tr ':' '\n' < "$target/maven-cp.txt" | grep '\.aar$'); do
  d="$target/aar/$(basename "$aar" .aar)"
  [ -d "$d" ] || (mkdir -p "$d" && cd "$d" && jar xf "$aar")
done
# Debian's aapt knows no <id> tag in values (the same declaration as an <item>) and refuses a
# format given again for a framework attribute; it also wants an id declared before a layout
# refers to it.
grep -rlE '<id name=|<attr format="[^"]*" name="android:' "$target"/aar/*/res/values | xargs -r sed -i \
  -e 's#<id name=\("[^"]*"\)/>#<item type="id" name=\1/>#g' -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' || true
grep -rl '"@id/' "$target"/aar/*/res/layout* | xargs -r sed -i 's#"@id/#"@+id/#g' || true
res=(-S src/main/res)
pkgs=()
for d in "$target"/aar/*/; do
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] && [ ! -e "$target/lib-classes/.done" ] && (cd "$target/lib-classes" && jar xf "$j")
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
if [ ! -e "$target/lib-classes/.done" ]; then
  python3 tools/jetify.py "$target/lib-classes/com/scwang"
  rm -rf "$target/lib-classes/META-INF" && touch "$target/lib-classes/.done"
fi
cp -r "$target/lib-classes/." "$target/classes/"
aapt package -f -m --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$target/resources.ap_"
echo "$target/lib-classes:$(tr ':' '\n' < "$target/maven-cp.txt" | grep -v '\.aar$' | paste -sd:)" > "$target/cp.txt"
