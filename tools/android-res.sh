#!/usr/bin/env bash
# Android resource step of the Maven build (no Gradle, no Android SDK): unpacks the AARs into
# target/classes and target/test-classes, compiles res/ with Debian's aapt into resources.ap_
# with the ids of the checked-in R.java files, writes the library R classes and Robolectric's
# test_config.properties. Usage: android-res.sh <basedir> <builddir>
set -euo pipefail

BASE=$(cd "$1" && pwd)
OUT=$(mkdir -p "$2" && cd "$2" && pwd)
AAPT=${AAPT:-aapt}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
SRC=$BASE/src/main/java
W=$OUT/android

if ! command -v "$AAPT" >/dev/null || [ ! -f "$FW" ]; then
  echo "android-res.sh: needs Debian's aapt and framework-res.apk: apt-get install -y aapt android-framework-res" >&2
  exit 1
fi

rm -rf "$W" "$OUT/generated-sources/aapt"
mkdir -p "$W" "$OUT/classes" "$OUT/test-classes" "$OUT/generated-sources/aapt"

unz() { # zip dest
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

# 1. AARs: explode, put their jars' classes on the class path (Maven puts no AAR there)
for scope in main test; do
  dest=$OUT/classes; [ "$scope" = test ] && dest=$OUT/test-classes
  for aar in "$OUT"/aar-files/$scope/*.aar; do
    [ -e "$aar" ] || continue
    d=$W/aar/$scope/$(basename "$aar" .aar)
    unz "$aar" "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unz "$j" "$dest"
    done
  done
done
rm -f "$OUT/classes/META-INF/MANIFEST.MF" "$OUT/test-classes/META-INF/MANIFEST.MF"

# 2. library res, patched for aapt 1 + API 29:
#    (API 29 has no android:lStar; aapt2-only <id name>; a format on a framework attr)
RES_ARGS=()
for d in "$W"/aar/main/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i \
      -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' \
      -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"#<attr name="\1"#g' \
      -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g'
    if grep -rq 'android:lStar' "$d/res"; then
      echo "android-res.sh: unhandled android:lStar use in $d/res" >&2; exit 1
    fi
    RES_ARGS+=(-S "$d/res")
  fi
done

# 3. app res copy + public.xml from the checked-in R.java files
cp -r "$BASE/src/main/res" "$W/res"
parse_r() { # R.java -> "type name value" (decimal), styleable indices included, int[] skipped
  awk '
    /static final class [A-Za-z_]+/ { t=$0; sub(/.*class /,"",t); sub(/[^A-Za-z_].*/,"",t); next }
    t!="" && /static (final )?int [A-Za-z0-9_]+ *= *(0x[0-9a-fA-F]+|[0-9]+) *;/ {
      n=$0; sub(/.*static (final )?int +/,"",n); sub(/ *=.*/,"",n)
      v=$0; sub(/.*= */,"",v); sub(/ *;.*/,"",v)
      if (v ~ /^0x/) { h=tolower(substr(v,3)); v=0; for (i=1;i<=length(h);i++) v=v*16+index("0123456789abcdef",substr(h,i,1))-1 }
      print t, n, v
    }' "$1"
}
CHECKED_IN=$(cd "$SRC" && find . -name R.java | sed 's#^\./##' | sort)
: > "$W/checked-in-ids.txt"
for r in $CHECKED_IN; do parse_r "$SRC/$r" | sed "s#^#$r #" >> "$W/checked-in-ids.txt"; done
# resource names with dots (e.g. style Theme.JoeTV) appear with '_' in R.java
grep -rhoE 'name="[A-Za-z0-9_]+\.[A-Za-z0-9_.]+"' "$W/res" "$W"/aar/main/*/res 2>/dev/null \
  | sed 's/name="\(.*\)"/\1/' | sort -u | awk '{m=$0; gsub(/\./,"_",m); print m, $0}' > "$W/dotted-names.txt"
# app res first: the first -S wins; library res are overlays (--auto-add-overlay)
AAPT_ARGS=(-f --auto-add-overlay --no-version-vectors -M "$MANIFEST" -S "$W/res" "${RES_ARGS[@]}" -I "$FW")
if [ -d "$BASE/src/main/assets" ]; then AAPT_ARGS+=(-A "$BASE/src/main/assets"); fi
if [ ! -f "$W/res/values/public.xml" ]; then
  # aapt 1 needs attr as the first type: every type gets a <public> entry (checked-in ids, one
  # entry for each other type); a probe run lists the types.
  mkdir -p "$W/probe"
  "$AAPT" package "${AAPT_ARGS[@]}" -J "$W/probe" --output-text-symbols "$W/probe"
  awk -v dotted="$W/dotted-names.txt" -v checked="$W/checked-in-ids.txt" -v probe="$W/probe/R.txt" '
    BEGIN {
      while ((getline l < probe) > 0) { split(l, a, " "); defined[a[2] " " a[3]] = 1 }
      while ((getline l < dotted) > 0) { split(l, a, " "); real[a[1]] = a[2] }
      while ((getline l < checked) > 0) {
        split(l, a, " "); t = a[2]; n = a[3]; v = a[4]
        if (t == "styleable" || !((t " " n) in defined)) continue
        if (n in real) n = real[n]
        tid = int(v / 65536) % 256; used[tid] = 1; typed[t] = 1
        if (t == "attr") attrid = tid
        printf "    <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", t, n, v
      }
      next_id = (attrid ? attrid : 1) + 1
    }
    # (attr without checked-in ids stays non-public: it takes slot 0, its usual place)
    $1 == "int" && $2 != "styleable" && $2 != "attr" && !($2 in typed) {
      typed[$2] = 1
      while (next_id in used) next_id++
      used[next_id] = 1
      printf "    <public type=\"%s\" name=\"%s\" id=\"0x7f%02x0000\"/>\n", $2, $3, next_id
    }' "$W/probe/R.txt" | sort -u > "$W/public.body"
  { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'; cat "$W/public.body"; echo '</resources>'; } \
      > "$W/res/values/public.xml"
  # aapt 1 makes public only the ids that values/ defines, not the layouts' @+id ones
  { echo '<resources>'; awk '$1 == "int" && $2 == "id" { print "  <item type=\"id\" name=\"" $3 "\"/>" }' "$W/probe/R.txt"; echo '</resources>'; } \
      > "$W/res/values/ids-from-layouts.xml"
fi

# 4. aapt 1 (-J only because --output-text-symbols needs it; the R.txt written has every symbol
#    with its final id, the R.java there is not used)
mkdir -p "$W/r"
"$AAPT" package "${AAPT_ARGS[@]}" -F "$W/resources.ap_" -J "$W/r" --output-text-symbols "$W"

#    library R classes that are not checked in: the library's own R.txt symbols, with final ids
#    from the app's R.txt (what AGP does for non-transitive R), non-final like AGP's
for d in "$W"/aar/main/*/; do
  d=${d%/}
  [ -s "$d/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  rel=$(echo "$pkg" | tr . /)/R.java
  [ -f "$SRC/$rel" ] && continue
  mkdir -p "$OUT/generated-sources/aapt/$(dirname "$rel")"
  awk -v pkg="$pkg" -v lib="$d" '
    NR==FNR { k=$2" "$3; v=$0; sub(/^[^ ]+ [^ ]+ [^ ]+ /,"",v); val[k]=v; arr[k]=($1=="int[]"); next }
    { k=$2" "$3
      if (!(k in val)) { skipped++; next }
      if (seen[k]++) next
      if (!($2 in types)) { types[$2]=1; order[++nt]=$2 }
      body[$2]=body[$2] "        public static int" (arr[k] ? "[]" : "") " " $3 " = " val[k] ";\n" }
    END {
      print "package " pkg ";\n\npublic final class R {\n    private R() {}"
      for (i=1;i<=nt;i++) { t=order[i]; printf "    public static final class %s {\n        private %s() {}\n%s    }\n", t, t, body[t] }
      print "}"
      if (skipped) print "android-res.sh: " pkg ".R: " skipped " symbols of its R.txt are not in the table (left out)" > "/dev/stderr" }' \
    "$W/R.txt" "$d/R.txt" > "$OUT/generated-sources/aapt/$rel"
done

# 6. Robolectric binary resources ("build system API")
PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
mkdir -p "$OUT/test-classes/com/android/tools"
{
  echo "android_resource_apk=$W/resources.ap_"
  echo "android_merged_manifest=$MANIFEST"
  echo "android_custom_package=$PKG"
  if [ -d "$BASE/src/main/assets" ]; then echo "android_merged_assets=$BASE/src/main/assets"; fi
} > "$OUT/test-classes/com/android/tools/test_config.properties"
echo "android-res.sh: $(find "$OUT/generated-sources/aapt" -name R.java | wc -l) library R classes, $(grep -c '<public ' "$W/res/values/public.xml") public ids, $(stat -c %s "$W/resources.ap_") bytes resources.ap_"
