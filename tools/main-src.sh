#!/bin/bash
# Copies src/main/java and the stand-ins in stubs/ to target/main-src; kapt, kotlinc and javac
# compile that copy.
# kapt makes Java stubs of every Kotlin file there, and javac can't compile a stub naming a library's
# private class: Kotlin files that reach library internals (file-level INVISIBLE_REFERENCE
# suppression; they hold no Hilt annotations) go to target/internal-src, which kotlinc alone reads.
set -euo pipefail
B=${BASEDIR:-$(pwd)}
out=$B/target/main-src
internal=$B/target/internal-src
rm -rf "$out" "$internal"; mkdir -p "$out" "$internal"
cp -r "$B/src/main/java/." "$out/"
[ -d "$B/stubs" ] && cp -r "$B/stubs/." "$out/"
(cd "$out" && grep -rl --include='*.kt' '^@file:Suppress(.*INVISIBLE_REFERENCE' . || true) | while read -r f; do
  mkdir -p "$internal/$(dirname "$f")"; mv "$out/$f" "$internal/$f"
done
