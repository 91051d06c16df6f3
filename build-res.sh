#!/bin/bash
# Run by Maven at generate-sources: unpacks each AAR that copy-dependencies left in target/aar,
# puts its classes on the class path (test-scope ones on the test class path), and makes R and
# target/resources.ap_ from the app's and the AARs' resources with Debian's aapt.
set -e
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/aapt
pkgs=
res=
for kind in main test; do
  out=$t/classes
  [ $kind = test ] && out=$t/test-classes
  for f in $t/aar/$kind/*.aar; do
    d=${f%.aar}
    mkdir -p $d
    (cd $d && jar xf ../$(basename $f))
    (cd $out && jar xf ../../$d/classes.jar)
    [ $kind = test ] && continue
    pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
    [ -d $d/res ] && res="$res -S $d/res"
  done
done
aapt package -f -m --auto-add-overlay --extra-packages ${pkgs#:} -M src/main/AndroidManifest.xml \
  -S src/main/res $res -A src/main/assets -I "$1" -J $t/generated-sources/aapt -F $t/resources.ap_
