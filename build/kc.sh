#!/bin/bash
# kc.sh PROJECT_DIR OUT_DIR [extra kotlinc args] : compiles target/build-src (+R) with kotlinc, fast loop outside Maven
P=${1:-$PWD}; OUT=${2:-/tmp/kc-out}; shift 2
R=~/.m2/repository; V=2.2.21
CC=$R/org/jetbrains/kotlin/kotlin-compiler-embeddable/$V/kotlin-compiler-embeddable-$V.jar:$R/org/jetbrains/kotlin/kotlin-stdlib/$V/kotlin-stdlib-$V.jar:$R/org/jetbrains/kotlin/kotlin-script-runtime/$V/kotlin-script-runtime-$V.jar:$R/org/jetbrains/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar:$R/org/jetbrains/kotlin/kotlin-daemon-embeddable/$V/kotlin-daemon-embeddable-$V.jar:$R/org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar:$R/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar:$R/org/jetbrains/annotations/13.0/annotations-13.0.jar
CP=$(grep -v '^$' $P/target/classpath.txt | tr '\n' ':')$R/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar
mkdir -p $OUT
java -Xmx6g -cp $CC org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 17 -nowarn -Xnullability-annotations=@android.annotation:warn \
  -Xplugin=$R/org/jetbrains/kotlin/kotlin-parcelize-compiler/$V/kotlin-parcelize-compiler-$V.jar \
  -cp "$CP" -d $OUT "$@" ${KC_SRC:-$P/target/build-src} $P/target/generated-sources/aapt 2>&1
