#!/usr/bin/env bash
# Build step (run by the pom in generate-sources): unpacks the AAR dependencies, puts their classes on the
# class path (target/classes) and links the app's and the libraries' resources with Debian's aapt into R
# (target/generated-sources/r) and the resource package Robolectric reads (target/app.ap_).
set -euo pipefail
shopt -s nullglob
B="$1"; ROOT="$(cd "$(dirname "$0")/.." && pwd)"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$B/aar" "$B/classes" "$B/generated-sources/r"
packages=(); resdirs=()
for aar in "$B"/aars/*.aar; do
  name="$(basename "$aar" .aar)"; d="$B/aar/$name"
  if [ ! -f "$d/.unpacked-v2" ] || [ "$aar" -nt "$d/.unpacked-v2" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qq -o "$jar" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' -d "$B/classes"; fi
    done
    if [ -d "$d/res" ]; then
      # aapt 10 knows framework API 29: drop folders qualified above it, and rewrite what it can't read.
      for q in "$d"/res/*-v[0-9]*; do
        v="$(basename "$q" | grep -oE -- '-v[0-9]+' | tail -1 | tr -dc 0-9)"
        if [ -n "$v" ] && [ "$v" -gt 29 ]; then rm -rf "$q"; fi
      done
      find "$d/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' \
        -e 's#android:lStar#android_lStar#g' \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<id name="([^"]*)"\s*>[^<]*</id>#<item type="id" name="\1"/>#g'
      if [[ "$name" == *constraintlayout-* ]]; then
        find "$d/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
          -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g'
      fi
      find "$d/res" -path '*/layout*/*.xml' -print0 | xargs -0 -r sed -i -E 's#"@id/#"@+id/#g'
      find "$d/res" -path '*/values*/*.xml' -print0 | xargs -0 -r perl -0pi -e \
        's#<dimen name="([^"]*)">(-?[0-9.]+%p?)</dimen>#<item type="dimen" format="fraction" name="$1">$2</item>#g'
    fi
    touch "$d/.unpacked-v2"
  fi
  # the old support library AARs bring code only: their resources repeat AndroidX's
  if [[ "$name" != com.android.support.* ]] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    resdirs+=(-S "$d/res")
    pkg="$(grep -oE 'package="[^"]+"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
    if [ -n "$pkg" ]; then packages+=("$pkg"); fi
  fi
done
# AARs only the tests use (e.g. androidx.test monitor): their classes go to target/test-libs.
mkdir -p "$B/test-libs"
for aar in "$B"/test-aars/*.aar; do
  if [ ! -f "$B/aars/$(basename "$aar")" ] && [ "$aar" -nt "$B/test-libs" -o ! -f "$B/test-libs/.done-$(basename "$aar")" ]; then
    unzip -qq -o -p "$aar" classes.jar > "$B/test-libs/tmp.jar" && unzip -qq -o "$B/test-libs/tmp.jar" -x 'META-INF/*' -d "$B/test-libs"
    rm -f "$B/test-libs/tmp.jar"; touch "$B/test-libs/.done-$(basename "$aar")"
  fi
done
extra="$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)"
appres=(); [ -d "$ROOT/src/main/res" ] && appres=(-S "$ROOT/src/main/res")
assets=(); [ -d "$ROOT/src/main/assets" ] && assets=(-A "$ROOT/src/main/assets")
rm -rf "$B/generated-sources/r"; mkdir -p "$B/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-crunch --no-version-vectors \
  -M "$ROOT/src/main/AndroidManifest.xml" -I "$FRAMEWORK" "${appres[@]}" "${resdirs[@]}" "${assets[@]}" \
  -J "$B/generated-sources/r" --extra-packages "$extra" -F "$B/app.ap_"
