#!/usr/bin/env bash
# Unpacks each AAR of $1 into $2/NAME/ (NAME = the file name less .aar), so that app.xml can name
# NAME/classes.jar and aapt can read NAME/res. An AAR's libs/*.jar are left inside it.
set -euo pipefail
src=$1 dest=$2
mkdir -p "$dest"
for aar in "$src"/*.aar; do
  name=$(basename "$aar" .aar)
  [ "$aar" -nt "$dest/$name/classes.jar" ] || continue
  rm -rf "${dest:?}/$name"
  unzip -q -o "$aar" -d "$dest/$name"
  [ -f "$dest/$name/classes.jar" ] || (cd "$dest/$name" && zip -q classes.jar AndroidManifest.xml)
done
