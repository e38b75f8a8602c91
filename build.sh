#!/bin/bash
# Builds the app and starts it on Robolectric through its tests.
set -e
B=build C=build/node_modules/@capacitor/android/capacitor/src/main I="java -jar /usr/share/java/ivy.jar -warn"
mkdir -p $B/r
npm i -s --no-save --prefix $B @capacitor/android@8.6.0
$I -ivy ivy.xml -cachepath $B/cp >/dev/null
$I -dependency org.robolectric android-all 12.1-robolectric-8229987 -types jar -cachepath $B/fw >/dev/null
CP=src/test/resources P=
for a in $(tr : '\n' <$B/cp | sort -u); do
  case $a in *.aar) d=$B/r/$(basename $a)
    unzip -qo $a -d $d
    [ -d $d/res ] && aapt2 compile --dir $d/res -o $d.zip
    P=$P:$(grep -o 'package="[^"]*' $d/AndroidManifest.xml | cut -c10-)
    a=$d/classes.jar;;
  esac
  CP=$CP:$a
done
aapt2 compile --dir $C/res -o $B/r/c.zip
aapt2 compile --dir src/main/res -o $B/r/a.zip
aapt2 link -I $(cat $B/fw) --manifest src/main/AndroidManifest.xml -A src/main/assets -A $C/assets $B/r/*.zip -o $B/app.ap_ --java $B/gen --custom-package com.getcapacitor.android --extra-packages ${P#:}
javac -d $B/cls -cp $CP $(find src $C/java $B/gen -name '*.java')
java -cp $B/cls:$CP org.junit.runner.JUnitCore sg.zalmerel.app.MainActivityTest
