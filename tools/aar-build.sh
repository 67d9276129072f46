#!/bin/bash
# AARs for the Maven build (run by exec-maven-plugin in generate-sources, after maven-dependency-plugin
# copied the AARs to target/aar-files and target/test-aar-files):
#   - unzips each AAR to target/aar/<groupId>.<artifactId>-<version>/ (test ones to target/test-aar/), and
#     their classes.jar + libs/*.jar into target/aar-classes (test ones into target/test-aar-classes), which
#     the pom puts on the kotlinc, javac and surefire class paths
#   - copies each AAR's res/ to target/aar-res/<name>/ with the rewrites Debian's aapt (aapt1) needs
#   - runs aapt once: R.java for the app packages and every library package whose classes read its R
#     (target/generated-sources/r), compiled resources + manifest in target/resources.ap_
#   - merges assets into target/merged-assets
#   - writes com/android/tools/test_config.properties for Robolectric (target/generated-test-resources)
# Env: BASEDIR, FRAMEWORK_RES, APP_PACKAGE, EXTRA_APP_PACKAGES (colon-separated).
set -euo pipefail
B=${BASEDIR:-$(pwd)}
T=$B/target
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PACKAGE=${APP_PACKAGE:-com.trithuc.app}
AAPT=${AAPT:-aapt}

command -v unzip >/dev/null || { echo "unzip not found: apt-get install -y unzip" >&2; exit 1; }
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

# unzip_aars <aar-files dir> <unpack dir> <classes dir>: only AARs not unpacked yet
unzip_aars() {
  local src=$1 dst=$2 classes=$3 f d j
  mkdir -p "$src"
  # another set of AARs than last time (a version changed): start over, no stale classes or res
  if ! ls "$src" | cmp -s - "$dst.list"; then rm -rf "$dst" "$classes"; fi
  mkdir -p "$dst" "$classes"
  ls "$src" > "$dst.list"
  for f in "$src"/*.aar; do
    [ -e "$f" ] || continue
    d=$dst/$(basename "$f" .aar)
    [ -f "$d/.done" ] && [ "$d/.done" -nt "$f" ] && continue
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$classes"
    done
    touch "$d/.done"
  done
}
unzip_aars "$T/aar-files" "$T/aar" "$T/aar-classes"
unzip_aars "$T/test-aar-files" "$T/test-aar" "$T/test-aar-classes"

RES_OUT=$T/aar-res
GEN=$T/generated-sources/r
ASSETS=$T/merged-assets
rm -rf "$RES_OUT" "$GEN" "$ASSETS"
mkdir -p "$RES_OUT" "$GEN" "$ASSETS" "$T/generated-test-resources/com/android/tools"

packages=${EXTRA_APP_PACKAGES:-}
res_args=()
declare -A seen_module=()
for d in "$T"/aar/*/; do
  d=${d%/}; name=$(basename "$d")
  # R for the package of each library whose classes read their own R (<pkg>/R$...)
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  if [ -n "$pkg" ] && [ -f "$d/classes.jar" ] && { unzip -p "$d/classes.jar" '*.class' || true; } | grep -qaF "${pkg//.//}/R\$"; then
    packages="$packages:$pkg"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" "$RES_OUT/$name"
    res_args+=(-S "$RES_OUT/$name")
  fi
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$ASSETS/"
  # All main AAR classes share target/aar-classes: two Kotlin module files of one name would hide
  # one library's top-level functions from kotlinc, so stop on that.
  if [ -f "$d/classes.jar" ]; then
    for m in $(unzip -Z1 "$d/classes.jar" 'META-INF/*.kotlin_module' 2>/dev/null || true); do
      if [ -n "${seen_module[$m]:-}" ]; then
        echo "ERROR: $m in both ${seen_module[$m]} and $name" >&2; exit 1
      fi
      seen_module[$m]=$name
    done
  fi
done
[ -d "$B/src/main/assets" ] && cp -r "$B/src/main/assets/." "$ASSETS/"

# The app's res/ goes through a copy too: aapt1 has no res/navigation, so navigation graphs become
# res/xml/ (and "@navigation/" references "@xml/"); R.navigation is added back after aapt.
APP_RES=$T/app-res
rm -rf "$APP_RES"; mkdir -p "$APP_RES"
[ -d "$B/src/main/res" ] && cp -r "$B/src/main/res/." "$APP_RES/"
nav_graphs=()
for nd in "$APP_RES"/navigation*; do
  [ -d "$nd" ] || continue
  xd=$APP_RES/xml${nd#"$APP_RES"/navigation}
  mkdir -p "$xd"
  for f in "$nd"/*.xml; do
    [ -e "$xd/$(basename "$f")" ] && { echo "ERROR: $f clashes with res/xml" >&2; exit 1; }
    nav_graphs+=("$(basename "$f" .xml)"); mv "$f" "$xd/"
  done
  rmdir "$nd"
done
find "$APP_RES" -name '*.xml' -print0 | xargs -0 -r perl -pi -e 's{\@navigation/}{\@xml/}g'
# aapt1 wants every <public type="id"> (values/public*.xml) declared in values/, not only by "@+id/" in a layout
publics=$(ls "$APP_RES"/values/public*.xml 2>/dev/null || true)
if [ -n "$publics" ]; then
  ids=$(perl -ne 'print "$1\n" while /<public\s+type="id"\s+name="([^"]+)"/g' $publics)
  {
    echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
    for i in $ids; do
      grep -qE "(type=\"id\"\s+name=\"$i\"|<id\s+name=\"$i\"|name=\"$i\"\s+type=\"id\")" $(ls "$APP_RES"/values/*.xml | grep -v '/public[^/]*\.xml$') \
        || echo "    <item type=\"id\" name=\"$i\"/>"
    done
    echo '</resources>'
  } > "$APP_RES/values/zz_public_ids.xml"
fi

# aapt1 rewrites of library resources
#  1. <attr name="android:X" format="..."/> (in styleables): drop format
#  2. "@id/ -> "@+id/ (layouts and other XML files)
#  3. <id name="X"/> -> <item type="id" name="X"/>
#  4. <attr name="android:lStar"/> (API 31) dropped; R fix below
find "$RES_OUT" -path '*/values*/*.xml' -print0 | xargs -0 -r perl -0pi -e '
  s{<attr\s+name="android:lStar"\s*/>\s*}{}g;
  s{<attr\s+format="[^"]*"\s+name="android:lStar"\s*/>\s*}{}g;
  s{<attr\b([^>]*?)/>}{my $a=$1; $a=~s/\s+format="[^"]*"// if $a=~/name="android:/; "<attr$a/>"}ge;
  s{<id\s+name="([^"]*)"\s*/>}{<item type="id" name="$1"/>}g;
  s{<id\s+name="([^"]*)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
'
find "$RES_OUT" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g'

extra=$(echo "$packages" | tr ':' '\n' | grep -v '^$' | grep -vx "$APP_PACKAGE" | sort -u | paste -sd: -)
app_res=(-S "$APP_RES")
"$AAPT" package -f -m --auto-add-overlay \
  -J "$GEN" -M "$B/src/main/AndroidManifest.xml" \
  "${app_res[@]}" "${res_args[@]}" \
  --extra-packages "$extra" \
  -I "$FRAMEWORK_RES" -F "$T/resources.ap_"

# aapt's javadoc makes up most of each R.java: drop it (kotlinc and javac parse these files)
find "$GEN" -name R.java -print0 | xargs -0 -r perl -0pi -e 's{[ \t]*/\*\*.*?\*/\n}{}gs'

# android:lStar was dropped, but core's classes read R.styleable.ColorStateListItem_android_lStar:
# give it the index of ColorStateListItem_lStar in every R that has that.
grep -rl 'ColorStateListItem_lStar' "$GEN" | while read -r f; do
  grep -q 'ColorStateListItem_android_lStar' "$f" && continue
  perl -pi -e 's{^(\s*public static (final )?int ColorStateListItem_lStar\s*=\s*(\w+);)}{$1\n        public static $2int ColorStateListItem_android_lStar = $3;}' "$f"
done

# R.navigation.<graph> = R.xml.<graph> in every R
if [ ${#nav_graphs[@]} -gt 0 ]; then
  export NAV_GRAPHS="${nav_graphs[*]}"
  find "$GEN" -name R.java -print0 | xargs -0 perl -0pi -e '
    my $b = join "", map { "        public static final int $_ = xml.$_;\n" } split " ", $ENV{NAV_GRAPHS};
    s#\}\s*\z#    public static final class navigation {\n$b    }\n}\n#;'
fi

cat > "$T/generated-test-resources/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$ASSETS
android_custom_package=$APP_PACKAGE
EOF
echo "aapt: R for $(echo "$extra" | tr ':' '\n' | wc -l) extra packages, ${#res_args[@]} / 2 library res dirs"
