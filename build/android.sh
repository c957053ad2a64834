#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes beside the app's, and makes R and the resource package.
set -euo pipefail
t=target
# no class of an earlier build may stand in for a file that is out of the build now
rm -rf $t/aar $t/classes $t/generated-sources/r && mkdir -p $t/aar $t/classes $t/generated-sources/r
# the sources that are in the build: src/main/java less build/out-of-build.txt
python3 - <<'PY'
import pathlib, shutil
out = {l.strip() for l in open('build/out-of-build.txt') if l.strip() and not l.startswith('#')}
src, dst = pathlib.Path('src/main/java'), pathlib.Path('target/src-in-build')
shutil.rmtree(dst, ignore_errors=True)
for f in src.rglob('*'):
    rel = f.relative_to(src).as_posix()
    if f.is_file() and rel not in out and not any(rel.startswith(o) for o in out if o.endswith('/')):
        (dst / rel).parent.mkdir(parents=True, exist_ok=True)
        shutil.copy2(f, dst / rel)
PY
res=()
pkgs=()
for aar in $t/aars/*.aar; do
  n=$(basename "$aar" .aar)
  mkdir -p $t/aar/$n && unzip -qo "$aar" -d $t/aar/$n
  [ -f $t/aar/$n/classes.jar ] && unzip -qo $t/aar/$n/classes.jar -d $t/classes >/dev/null || true
  if [ -d $t/aar/$n/res ] && [ -n "$(ls -A $t/aar/$n/res)" ]; then
    res+=(-S $t/aar/$n/res)
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $t/aar/$n/AndroidManifest.xml | head -1)
    pkgs+=("$p")
  fi
done
# aapt 1 reads neither <id name=..> nor an attribute named twice in one styleable: write them the old way
python3 - $t/aar <<'PY'
import pathlib, re, shutil, sys
# framework-res is API 29: folders for API 30 and later name attributes that it lacks
for d in pathlib.Path(sys.argv[1]).glob('*/res/*-v3[0-9]*'):
    shutil.rmtree(d)
for f in pathlib.Path(sys.argv[1]).glob('*/res/values*/*.xml'):
    s = f.read_text(encoding='utf-8')
    t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
    t = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:', t)
    t = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', t)
    def dedupe(m):
        seen, out = set(), []
        for line in m.group(0).split('\n'):
            a = re.search(r'<attr name="([^"]+)"\s*/>', line)
            if a and a.group(1) in seen:
                continue
            if a:
                seen.add(a.group(1))
            out.append(line)
        return '\n'.join(out)
    t = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', dedupe, t, flags=re.S)
    if t != s:
        f.write_text(t, encoding='utf-8')
for f in pathlib.Path(sys.argv[1]).glob('*/res/*/*.xml'):
    s = f.read_text(encoding='utf-8')
    t = s.replace('"@id/', '"@+id/') if '/layout' in str(f) else s
    t = re.sub(r'\s+android:lStar="[^"]*"', '', t)
    if t != s:
        f.write_text(t, encoding='utf-8')
PY
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J $t/generated-sources/r -F $t/resources.ap_
mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=co.dalvaren.pentacomix
P
# framework-res of API 29 has no android:lStar; core reads ColorStateListItem_android_lStar: let it read the library's own lStar
for r in $(grep -rl 'ColorStateListItem_lStar' $t/generated-sources/r); do
  grep -q 'ColorStateListItem_android_lStar' "$r" || sed -i -E 's/^(\s*)public static int ColorStateListItem_lStar *= *([0-9]+);/&\n\1public static int ColorStateListItem_android_lStar = \2;/' "$r"
done
