#!/usr/bin/env bash
# Run by Maven (generate-sources) from the project root. Puts the classes of the AARs that Maven
# copied to target/aar onto target/classes, then links the app's and the AARs' resources with
# Debian's aapt into R.java and target/resources.apk, which Robolectric reads.
set -euo pipefail
framework_res=$1
t=target
gen=$t/generated-sources/r
rm -rf $t/aar-x "$gen"
mkdir -p $t/classes $t/aar-x "$gen"

res=()
for aar in $t/aar/*.aar; do
  d=$t/aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $t/classes -x META-INF/MANIFEST.MF
  done
  [ -d "$d/res" ] || continue
  # Forms that aapt v1 cannot read (API 31+ folders, newer tags, a newer framework attribute).
  rm -rf "$d"/res/*-v3[1-9]* "$d"/res/*-v[4-9][0-9]*
  find "$d/res" -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
    -e 's#"@id/#"@+id/#g' \
    -e '/<attr name="android:lStar"\/>/d' {} +
  res+=(-S "$d/res")
done
rm -f $t/classes/module-info.class

aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -A src/main/assets -I "$framework_res" -J "$gen" -F $t/resources.apk

# The libraries' own R classes: each nested class extends the app's, which holds every id.
r=$gen/com/lanmenix/motivation/R.java
sed -i -E -e 's/public static final class/public static class/' \
  -e 's/^(\s*public static final int )ColorStateListItem_lStar = ([0-9]+);/&\n\1ColorStateListItem_android_lStar = \2;/' "$r"
for d in $t/aar-x/*; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  out=$gen/${pkg//.//}/R.java
  [ -f "$out" ] && continue
  mkdir -p "$(dirname "$out")"
  {
    echo "package $pkg;"
    echo "public final class R {"
    for type in $(cut -d' ' -f2 "$d/R.txt" | sort -u); do
      echo "    public static class $type extends com.lanmenix.motivation.R.$type {}"
    done
    echo "}"
  } > "$out"
done
