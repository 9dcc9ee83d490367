#!/bin/bash
# 1. unpacks the AARs that maven-dependency-plugin copied to <build>/aars/{main,test}-files
# 2. puts their classes.jar (and libs/*.jar) into <build>/classes resp. <build>/test-classes
# 3. generates R.java (app package, com.gartaro.app and every AAR package) and the resources APK with Debian's aapt
# Usage: aapt-res.sh <project basedir> <build dir>
set -euo pipefail
BASE=$1
OUT=$2
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
GEN=$OUT/generated-sources/r
APKDIR=$OUT/res-apk

unpack() {  # $1 = main|test, $2 = classes dir
  local files=$OUT/aars/$1-files dir=$OUT/aars/$1
  mkdir -p "$dir" "$2"
  for f in "$files"/*.aar; do
    [ -e "$f" ] || continue
    local d=$dir/$(basename "$f" .aar)
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$2" -x 'META-INF/*'; fi
    done
  done
}
unpack main "$OUT/classes"
unpack test "$OUT/test-classes"

rm -rf "$GEN" && mkdir -p "$GEN" "$APKDIR"
sargs=(-S "$BASE/src/main/res")
pkgs=(com.gartaro.app)
for d in "$OUT"/aars/main/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then sargs+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$p" ]; then pkgs+=("$p"); fi
done
aargs=()
[ -d "$BASE/src/main/assets" ] && aargs=(-A "$BASE/src/main/assets")
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" "${sargs[@]}" "${aargs[@]}" \
  -I "$FRAMEWORK" -J "$GEN" --extra-packages "$extra" \
  -F "$APKDIR/resources.apk"
