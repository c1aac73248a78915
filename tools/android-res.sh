#!/usr/bin/env bash
# Android part of the Maven build (run by exec-maven-plugin in generate-sources).
#  0. copies the compile set (the folders and files under src/main/java that compile-set.txt lists) to
#     target/compile-set, the only main source root besides stubs/ and the R classes;
#  1. unpacks every AAR dependency (lists written by dependency:build-classpath) to target/aar/<artifactId>-<version>/
#     and its classes.jar + libs/*.jar into target/classes, so javac and surefire see them;
#  2. runs aapt (v1) over src/main/res + each AAR's res/ and writes
#       target/generated-sources/r/**/R.java  (from aapt's R.txt: the app package, R_PACKAGES and every
#                                              AAR package, the AARs with just their own names)
#       target/android/resources.ap_          (binary resources + manifest + assets)
#  3. writes target/generated-test-resources/android/com/android/tools/test_config.properties,
#     which Robolectric reads from the test class path to find the manifest and resources.ap_.
# Environment (set by the pom): BASEDIR TARGET AAPT FRAMEWORK_RES R_PACKAGES ANDROID_ALL
set -euo pipefail

: "${BASEDIR:?}" "${TARGET:?}"
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
R_PACKAGES=${R_PACKAGES:-}
ANDROID_ALL=${ANDROID_ALL:-}

manifest=$BASEDIR/src/main/AndroidManifest.xml
res=$BASEDIR/src/main/res
assets=$BASEDIR/src/main/assets
aardir=$TARGET/aar
out=$TARGET/android
gen=$TARGET/generated-sources/r
cfg=$TARGET/generated-test-resources/android/com/android/tools

die() { echo "android-res.sh: $*" >&2; exit 1; }
command -v "$AAPT" >/dev/null || die "$AAPT not found (apt-get install aapt android-framework-res)"
[ -f "$FRAMEWORK_RES" ] || die "$FRAMEWORK_RES missing (apt-get install android-framework-res)"

# extract FILE DIR: the unzip tool if there is one, else the JDK's jar tool
extract() {
  local f=$1 d=$2
  mkdir -p "$d"
  if command -v unzip >/dev/null; then
    unzip -qo "$f" -d "$d"
  else
    (cd "$d" && jar xf "$f")
  fi
}
# AAR values written for aapt2 that aapt (v1) rejects: a declare-styleable that re-states the
# format of a framework attribute (<attr format="float" name="android:alpha"/>) is read by
# aapt as a second definition ("already been defined"): drop the format on android: attrs;
# aapt2's <id name="x"/> shorthand ("Found tag id where item is expected"): <item type="id" .../>;
# a layout that refers to an id (@id/x) above the view that defines it (@+id/x): aapt wants @+id.
sanitize_res() {
  [ -d "$1" ] || return 0
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -E -i \
    -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
    -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g'
  find "$1" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
}
pkg_of() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -n 1; }
read_list() { [ -s "$1" ] && tr ':' '\n' < "$1" | sed '/^$/d' || true; }

mkdir -p "$TARGET/classes"

# 0. the compile set
src=$BASEDIR/src/main/java set=$TARGET/compile-set
rm -rf "$set" && mkdir -p "$set"
sed -e 's/#.*//' -e '/^[[:space:]]*$/d' "$BASEDIR/compile-set.txt" | (cd "$src" && xargs cp -r --parents -t "$set/") \
  || die "compile set: a path of compile-set.txt is not under src/main/java"
mapfile -t main_aars < <(read_list "$aardir/main-aars.txt")
mapfile -t all_aars < <(read_list "$aardir/all-aars.txt")

# 1. unpack (once per AAR version); classes to target/classes
unpack() {  # AAR CLASSES_DIR
  local aar=$1 dest=$2 dir
  dir=$aardir/$(basename "$aar" .aar)
  if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir"
    extract "$aar" "$dir"
    sanitize_res "$dir/res"
    touch "$dir/.unpacked"
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then extract "$jar" "$dest"; fi
  done
  echo "$dir"
}

main_dirs=()
for aar in "${main_aars[@]}"; do
  main_dirs+=("$(unpack "$aar" "$TARGET/classes")")
done
# test-only AARs (e.g. androidx.test:monitor from Robolectric): classes only, also into
# target/classes, because surefire loads the *Test classes it finds under target/test-classes.
for aar in "${all_aars[@]}"; do
  printf '%s\n' "${main_aars[@]}" | grep -qxF "$aar" || unpack "$aar" "$TARGET/classes" >/dev/null
done

# framework-res.apk is API 29. AARs built for newer platforms use android: resources it lacks
# (core >= 1.7.0: android:lStar, API 31). framework-extra.apk is a second "android" package
# (id 0x01) holding just the missing attrs/colors/styles/... with their real IDs, read from
# android-all's android.R$* constants; aapt takes it as another -I. Values are dummies: at
# run time Robolectric's SDK 35 framework resolves these IDs.
framework_extra() {  # -> $out/framework-extra.apk
  local o=$out/framework-extra t
  [ -f "$o.apk" ] && [ "$o.apk" -nt "$ANDROID_ALL" ] && return 0
  rm -rf "$o" && mkdir -p "$o/res/values"
  "$AAPT" dump resources "$FRAMEWORK_RES" \
    | sed -n 's/.*spec resource 0x[0-9a-f]* android:\([a-z]*\)\/\([^:]*\):.*/\1 \2/p' > "$o/have.txt"
  for t in attr color dimen style id string drawable integer bool; do
    javap -constants -cp "$ANDROID_ALL" "android.R\$$t"
  done 2>/dev/null | awk '
    /^public final class android.R\$/ { t=$4; sub(/.*\$/, "", t) }
    /static final int .* = / { v=$7; sub(/;$/, "", v); print t, $5, v }' > "$o/all.txt"
  awk 'NR==FNR { have[$1" "$2]=1; next } !(($1" "$2) in have)' "$o/have.txt" "$o/all.txt" \
  | awk -v pub="$o/res/values/public.xml" -v val="$o/res/values/values.xml" '
    BEGIN { print "<resources>" > pub; print "<resources>" > val }
    { t=$1; n=$2; if (t=="style") gsub(/_/, ".", n)
      printf "  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", t, n, $3 > pub
      if (t=="attr") printf "  <attr name=\"%s\" format=\"reference|color|dimension|float|integer|boolean|string|fraction\"/>\n", n > val
      else if (t=="color")    printf "  <color name=\"%s\">#00000000</color>\n", n > val
      else if (t=="dimen")    printf "  <dimen name=\"%s\">0dp</dimen>\n", n > val
      else if (t=="style")    printf "  <style name=\"%s\" parent=\"\"/>\n", n > val
      else if (t=="id")       printf "  <item type=\"id\" name=\"%s\"/>\n", n > val
      else if (t=="string")   printf "  <string name=\"%s\"></string>\n", n > val
      else if (t=="drawable") printf "  <drawable name=\"%s\">#00000000</drawable>\n", n > val
      else if (t=="integer")  printf "  <integer name=\"%s\">0</integer>\n", n > val
      else if (t=="bool")     printf "  <bool name=\"%s\">false</bool>\n", n > val }
    END { print "</resources>" > pub; print "</resources>" > val }'
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$o/AndroidManifest.xml"
  "$AAPT" package -f -x -M "$o/AndroidManifest.xml" -S "$o/res" -F "$o.apk"
}

# 2. aapt. -S order = priority (first wins): the app, then the AARs in Maven's resolution
#    order (a library before the libraries it depends on).
app_pkg=$(pkg_of "$manifest")
args=(-S "$res")
aar_pkgs=()
for dir in "${main_dirs[@]}"; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && args+=(-S "$dir/res")
  p=$(pkg_of "$dir/AndroidManifest.xml")
  [ -n "$p" ] && [ -f "$dir/R.txt" ] && aar_pkgs+=("$p=$dir/R.txt")
done

rm -rf "$gen" "$out/r"
mkdir -p "$gen" "$out/r" "$cfg"
[ -d "$assets" ] && args+=(-A "$assets")
if [ -n "$ANDROID_ALL" ]; then framework_extra; args+=(-I "$out/framework-extra.apk"); fi

# (with two "android" packages aapt's resource table warns "ResourceType W ... entry count
# inconsistent / beyond type entryCount" for every lookup: harmless, filtered out)
rc=0
"$AAPT" package -f -m -J "$out/r" --auto-add-overlay --no-version-vectors \
  -M "$manifest" -I "$FRAMEWORK_RES" -F "$out/resources.ap_" --output-text-symbols "$out" \
  "${args[@]}" 2> "$out/aapt.log" || rc=$?
grep -v '^ResourceType W' "$out/aapt.log" >&2 || true
[ "$rc" -eq 0 ] || die "aapt failed ($rc)"

# R classes from R.txt, without aapt's javadoc (a full R for each of ~80 packages would be
# ~100 MB of source): the app's own packages get every name, each AAR package the names of its
# own R.txt with the values of the app's.
r_java() {  # PACKAGE [NAMES_R_TXT] -> $gen/<package>/R.java
  local d=$gen/${1//.//}
  mkdir -p "$d"
  awk -v pkg="$1" -v names="${2:-}" '
    BEGIN { if (names != "") while ((getline l < names) > 0) { split(l, f, " "); keep[f[2]" "f[3]] = 1 } }
    names != "" && !(($2" "$3) in keep) { next }
    { t = $2; n = $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v)
      if (!(t in seen)) { seen[t] = 1; types[++nt] = t }
      body[t] = body[t] "    public static final " $1 " " n " = " v ";\n" }
    END { printf "package %s;\n\npublic final class R {\n", pkg
          for (i = 1; i <= nt; i++) printf "  public static final class %s {\n%s  }\n", types[i], body[types[i]]
          print "}" }' "$out/R.txt" > "$d/R.java"
}
r_java "$app_pkg"
for p in ${R_PACKAGES//:/ }; do r_java "$p"; done
for e in "${aar_pkgs[@]}"; do
  p=${e%%=*}
  [ -f "$gen/${p//.//}/R.java" ] || r_java "$p" "${e#*=}"
done

# 3. Robolectric: binary resources from resources.ap_
cat > "$cfg/test_config.properties" <<EOF
android_merged_manifest=$manifest
android_resource_apk=$out/resources.ap_
android_merged_assets=$assets
android_custom_package=$app_pkg
EOF
