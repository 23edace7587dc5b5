// Run by gmavenplus-plugin in phase initialize, after Maven resolved the declared
// dependencies (test scope). Three steps:
//  1. AAR closure: every dependency declared with the wildcard exclusion (*:*) is a root.
//     Their POMs are walked here the way Gradle would (highest version wins, version
//     ranges taken at their bound, a POM entry without <type>aar</type> may still be an
//     AAR), because Maven itself fails on AndroidX POMs (exact-version ranges that
//     conflict, AAR dependencies declared as jars). <dependencyManagement> still pins.
//     What is found is added to the project's resolved artifacts.
//  2. Every AAR artifact (from step 1 or resolved by Maven, e.g. androidx.test:monitor)
//     is unpacked to target/aars/ and its Artifact now points at classes.jar, flagged as a
//     class-path artifact: compile, kapt, testCompile and surefire all see it.
//  3. aapt: src/main/res + every AAR's res/ -> R.java for the app and for every AAR
//     package (--extra-packages), and target/aapt/resources.ap_ for Robolectric.
import java.util.zip.ZipFile
import javax.xml.parsers.DocumentBuilderFactory
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.artifact.versioning.ComparableVersion
import org.apache.maven.plugin.MojoExecutionException
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact as AetherArtifact
import org.eclipse.aether.resolution.ArtifactDescriptorRequest
import org.eclipse.aether.resolution.ArtifactRequest

File base = project.basedir
File target = new File(project.build.directory)

// ---- 0. the sources in the build ------------------------------------------------------
// src/main/java and stubs/java, less the first-commit files that README.md lists under
// "Files outside the build" (one `path` a line, relative to src/main/java), copied to
// target/build-src, which the compilers read.
Set<String> outside = new HashSet<>()
boolean inList = false
new File(base, 'README.md').eachLine('UTF-8') { String line ->
    if (line.startsWith('## ')) inList = line.startsWith('## Files outside the build')
    else if (inList) { def m = line =~ /^- `([^`]+)`/; if (m.find()) outside << m.group(1) }
}
File buildSrc = new File(target, 'build-src')
buildSrc.deleteDir()
[new File(base, 'src/main/java'), new File(base, 'stubs/java')].findAll { it.isDirectory() }.each { File root ->
    root.eachFileRecurse(groovy.io.FileType.FILES) { File f ->
        String rel = root.toPath().relativize(f.toPath()).toString().replace('\\', '/')
        if (root.name == 'java' && root.parentFile.name == 'main' && rel in outside) return
        File out = new File(buildSrc, rel)
        if (out.exists()) throw new MojoExecutionException("stubs/java/${rel} stands beside src/main/java/${rel}")
        out.parentFile.mkdirs()
        java.nio.file.Files.copy(f.toPath(), out.toPath())
    }
}
outside.findAll { !new File(base, 'src/main/java/' + it).isFile() }.each { log.warn("README lists ${it}, which is not in src/main/java") }
File serverSrc = new File(base, "stubs/server/java")
if (serverSrc.isDirectory()) project.addTestCompileSourceRoot(serverSrc.path)
project.compileSourceRoots.clear()
project.addCompileSourceRoot(buildSrc.path)
log.info("build-src: ${outside.size()} first-commit files outside the build")

// ---- 1. AAR closure ----------------------------------------------------------------
def system = session.container.lookup(RepositorySystem)
def repoSession = session.repositorySession
def repos = project.remoteProjectRepositories
def ga = { g, a -> "${g}:${a}".toString() }
def bound = { String v ->                         // "[1.6.1]" -> 1.6.1, "[1.0,2.0)" -> 2.0
    if (!(v.startsWith('[') || v.startsWith('('))) return v
    v.replaceAll(/[\[\]()\s]/, '').split(',').findAll { it }.last()
}
def newer = { String a, String b -> new ComparableVersion(a) > new ComparableVersion(b) }
Map<String, String> managed = [:]
project.dependencyManagement?.dependencies?.each { managed[ga(it.groupId, it.artifactId)] = it.version }
Map<String, Object> have = [:]                     // what Maven resolved itself
project.artifacts.each { have[ga(it.groupId, it.artifactId)] = it }

Map<String, Map> want = [:]                        // GA -> [g, a, v, type, scope]
List<String> queue = []
project.dependencies.findAll { d -> d.exclusions.any { it.groupId == '*' && it.artifactId == '*' } }.each { d ->
    String k = ga(d.groupId, d.artifactId)
    want[k] = [g: d.groupId, a: d.artifactId, v: d.version, type: d.type, scope: d.scope ?: 'compile', root: true]
    queue << k
}
Map<String, List> children = [:]
while (queue) {
    String k = queue.remove(0)
    Map w = want[k]
    def desc = system.readArtifactDescriptor(repoSession,
            new ArtifactDescriptorRequest(new AetherArtifact(w.g, w.a, 'pom', w.v), repos, null))
    children[k] = desc.dependencies
    desc.dependencies.each { dep ->
        if (dep.optional || !(dep.scope in ['compile', 'runtime', ''])) return
        def art = dep.artifact
        String ck = ga(art.groupId, art.artifactId)
        String v = managed[ck] ?: bound(art.version)
        String type = art.extension == 'aar' ? 'aar' : 'jar'
        if (have.containsKey(ck)) {
            def m = have[ck]
            if (w.scope == 'compile' && m.scope == 'test') m.scope = 'compile'
            if (!managed[ck] && newer(v, m.version)) log.warn("${ck}: Maven chose ${m.version}, an AAR asks for ${v}")
            return
        }
        Map old = want[ck]
        if (old == null || (!managed[ck] && newer(v, old.v)) || (w.scope == 'compile' && old.scope == 'test')) {
            want[ck] = [g: art.groupId, a: art.artifactId, v: old && !newer(v, old.v) ? old.v : v,
                        type: old?.type == 'aar' ? 'aar' : type,
                        scope: w.scope == 'compile' || old?.scope == 'compile' ? 'compile' : w.scope]
            queue << ck
        }
    }
}
def tryResolve = { Map w, String ext ->
    try {
        system.resolveArtifact(repoSession, new ArtifactRequest(new AetherArtifact(w.g, w.a, ext, w.v), repos, null)).artifact.file
    } catch (Exception ignored) { null }
}
List added = []
want.each { k, w ->
    if (w.root) {                                  // Maven resolved the root itself
        def m = have[k]; if (m) return
    }
    File f = null; String type = w.type
    for (String ext : (w.type == 'aar' ? ['aar', 'jar'] : ['jar', 'aar'])) {
        f = tryResolve(w, ext); if (f) { type = ext; break }
    }
    // a Kotlin Multiplatform root (room-runtime) is only metadata: its -android/-jvm child carries the code
    boolean kmpRoot = children[k]?.any { it.artifact.artifactId in [w.a + '-android', w.a + '-jvm'] }
    if (kmpRoot) return
    if (f == null) throw new MojoExecutionException("cannot resolve ${k}:${w.v} as jar or aar")
    def handler = new DefaultArtifactHandler(type)
    handler.addedToClasspath = (type == 'jar')
    def a = new org.apache.maven.artifact.DefaultArtifact(w.g, w.a, w.v, w.scope, type, null, handler)
    a.file = f
    a.resolved = true
    added << a
}
if (added) {
    Set all = new LinkedHashSet(project.resolvedArtifacts ?: project.artifacts)
    all.addAll(added)
    project.resolvedArtifacts = all
}
log.info("AAR closure: ${added.size()} artifacts added (${added.count { it.type == 'aar' }} AARs)")

// ---- 2. AAR -> classes.jar on the class path -----------------------------------------
File aarRoot = new File(target, 'aars')
def unzip = { File zip, File dest ->
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { e ->
            File out = new File(dest, e.name)
            if (!out.canonicalPath.startsWith(dest.canonicalPath)) return
            if (e.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            zf.getInputStream(e).withCloseable { ins -> out.withOutputStream { it << ins } }
        }
    }
}
def manifestPackage = { File manifest ->
    def f = DocumentBuilderFactory.newInstance()
    f.namespaceAware = true
    f.newDocumentBuilder().parse(manifest).documentElement.getAttribute('package')
}
// AAR res/ is written for aapt2 and a newer framework; rewrite the unpacked copy for aapt 1:
// <id name=".."/> -> <item type="id" ../>; <dimen>30%</dimen> -> <item type="dimen" format="fraction">; <macro> (aapt2, API 31) inlined and dropped;
// format="" on an android: attr inside a declare-styleable (a re-definition for aapt 1) dropped;
// "@id/x" in layouts etc. -> "@+id/x".
def sanitize = { File resDir ->
    Map<String, String> macros = [:]
    resDir.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        if (f.name.endsWith('.xml') && f.parentFile.name.startsWith('values'))
            f.getText('UTF-8').eachMatch(/<macro name="([^"]+)">([^<]*)<\/macro>/) { all, n, v -> macros[n] = v.trim() }
    }
    resDir.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        if (!f.name.endsWith('.xml')) return
        String t = f.getText('UTF-8'), o = t
        if (f.parentFile.name.startsWith('values')) {
            t = t.replaceAll(/<macro name="[^"]+">[^<]*<\/macro>/, '')
            t = t.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
            t = t.replaceAll(/<id name="([^"]+)"\s*>[^<]*<\/id>/, '<item type="id" name="$1"/>')
            t = t.replaceAll(/<dimen name="([^"]+)">([-\d.]+%p?)<\/dimen>/, '<item name="$1" type="dimen" format="fraction">$2</item>')
            t = t.replaceAll(/(<attr\b[^>]*?)\s+format="[^"]*"([^>]*\bname="android:)/, '$1$2')
            t = t.replaceAll(/(<attr\b[^>]*\bname="android:[^"]+"[^>]*?)\s+format="[^"]*"/, '$1')
        }
        else t = t.replace('"@id/', '"@+id/')       // aapt 1 wants an id declared before use
        for (int i = 0; i < 5 && t.contains('@macro/'); i++)
            t = t.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { all, n -> macros[n] ?: all }
        if (t != o) f.setText(t, 'UTF-8')
    }
}
def onClassPath = new DefaultArtifactHandler('aar')
onClassPath.extension = 'aar'
onClassPath.language = 'java'
onClassPath.addedToClasspath = true

List<File> resDirs = []
List libJars = []                                   // jars an AAR carries in libs/
Set<String> packages = new LinkedHashSet<>()
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    File dir = new File(aarRoot, "${a.groupId}-${a.artifactId}-${a.baseVersion}")
    File stamp = new File(dir, '.unpacked')
    if (!stamp.exists()) {
        dir.deleteDir()
        unzip(a.file, dir)
        if (new File(dir, 'res').isDirectory()) sanitize(new File(dir, 'res'))
        stamp.text = a.file.path
    }
    File classes = new File(dir, 'classes.jar')
    if (classes.isFile()) {
        a.file = classes
        a.artifactHandler = onClassPath
    }
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { File lib ->
        def h = new DefaultArtifactHandler('jar'); h.addedToClasspath = true
        def extra = new org.apache.maven.artifact.DefaultArtifact(a.groupId, a.artifactId, a.version, a.scope,
                'jar', 'libs-' + lib.name.replace('.jar', ''), h)
        extra.file = lib
        libJars << extra
    }
    File res = new File(dir, 'res')
    if (a.scope != 'test' && res.isDirectory() && res.list().length > 0) resDirs << res
    File mf = new File(dir, 'AndroidManifest.xml')
    if (a.scope != 'test' && mf.isFile()) packages << manifestPackage(mf)
}

if (libJars) project.resolvedArtifacts = new LinkedHashSet(project.resolvedArtifacts) + libJars

// ---- 3. aapt -------------------------------------------------------------------------
String frameworkRes = project.properties['aapt.framework'] ?: '/usr/share/android-framework-res/framework-res.apk'
File manifest = new File(base, 'src/main/AndroidManifest.xml')
String appPackage = manifestPackage(manifest)
packages.remove(appPackage)
File rDir = new File(target, 'generated-sources/aapt')
File apkDir = new File(target, 'aapt')
rDir.deleteDir(); rDir.mkdirs(); apkDir.mkdirs()
def run = { List<String> c ->
    def p = new ProcessBuilder(c).redirectErrorStream(true).start()
    String text = p.inputStream.text
    if (p.waitFor() != 0) throw new MojoExecutionException("${c[0..1].join(' ')} failed:\n" + text)
    text
}
// framework-res.apk is API 29. AARs name a few newer framework resources (android:lStar,
// @android:color/system_*): build a small extra "android" package (aapt -x, id 0x01) holding
// just those, under their real ids read from android.R in the android-all jar.
List<File> allRes = [new File(base, 'src/main/res')] + resDirs
Set<String> known = new HashSet<>()
run(['aapt', 'dump', 'resources', frameworkRes]).eachMatch(/spec resource 0x\w+ android:(\w+\/[\w.]+)/) { all, n -> known << n }
Set<String> wanted = new TreeSet<>()
allRes.each { r ->
    r.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        if (!f.name.endsWith('.xml')) return
        String t = f.getText('UTF-8')
        t.eachMatch(/name="android:(\w+)"/) { all, n -> wanted << "attr/${n}".toString() }
        t.eachMatch(/[\s<]android:(\w+)=/) { all, n -> wanted << "attr/${n}".toString() }
        t.eachMatch(/@android:(\w+)\/([\w.]+)/) { all, ty, n -> wanted << "${ty}/${n}".toString() }
        t.eachMatch(/\?android:(?:attr\/)?(\w+)/) { all, n -> wanted << "attr/${n}".toString() }
    }
}
wanted.removeAll(known)
List<String> includes = ['-I', frameworkRes]
if (wanted) {
    def androidAll = project.artifacts.find { it.groupId == 'org.robolectric' && it.artifactId == 'android-all' }
    def loader = new URLClassLoader([androidAll.file.toURI().toURL()] as URL[], (ClassLoader) null)
    StringBuilder xml = new StringBuilder('<resources>\n')
    wanted.each { String n ->
        def (String type, String name) = n.split('/')
        Integer id = null
        try { id = loader.loadClass("android.R\$${type}").getField(name).getInt(null) } catch (Throwable ignored) {}
        if (id == null) { log.warn("framework resource android:${n} is neither in framework-res.apk nor in android.R"); return }
        switch (type) {
            case 'attr': xml << "  <attr name=\"${name}\" format=\"${name == 'lStar' ? 'float' : 'reference|color|dimension|float|integer|boolean|string|fraction'}\"/>\n"; break
            case 'color': xml << "  <color name=\"${name}\">#00000000</color>\n"; break
            case 'dimen': xml << "  <dimen name=\"${name}\">0dp</dimen>\n"; break
            case 'string': xml << "  <string name=\"${name}\"></string>\n"; break
            default: xml << "  <item type=\"${type}\" name=\"${name}\" format=\"reference\">@null</item>\n"
        }
        xml << "  <public type=\"${type}\" name=\"${name}\" id=\"0x${Integer.toHexString(id)}\"/>\n"
    }
    xml << '</resources>\n'
    File fx = new File(target, 'aapt/framework-extra')
    new File(fx, 'res/values').mkdirs()
    new File(fx, 'res/values/values.xml').text = xml.toString()
    new File(fx, 'AndroidManifest.xml').text = '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n'
    run(['aapt', 'package', '-f', '-x', '-M', new File(fx, 'AndroidManifest.xml').path, '-S', new File(fx, 'res').path,
         '-F', new File(fx, 'framework-extra.apk').path])
    includes += ['-I', new File(fx, 'framework-extra.apk').path]
    log.info("framework-extra.apk: ${wanted.size()} newer framework resources (${wanted.take(3).join(', ')}...)")
}
List<String> cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
                    '-M', manifest.path] + includes + ['-S', new File(base, 'src/main/res').path]
resDirs.each { cmd += ['-S', it.path] }
File assets = new File(base, 'src/main/assets')
if (assets.isDirectory()) cmd += ['-A', assets.path]
cmd += ['-J', rDir.path, '-F', new File(apkDir, 'resources.ap_').path, '--output-text-symbols', apkDir.path]
packages.addAll((project.properties['aapt.extraPackages'] ?: '').split(',').findAll { it })
packages.remove(appPackage)
if (packages) cmd += ['--extra-packages', packages.join(':')]
log.info("aapt: ${resDirs.size()} AAR res dirs, ${packages.size()} extra R packages")
String out = run(cmd).readLines().findAll { !it.contains('ResourceType W') && !it.startsWith('warning: Package not found for resource #01') }.join('\n')
if (out.trim()) log.info(out.trim())
project.addCompileSourceRoot(rDir.path)

// the class path, for tools that compile outside Maven
new File(target, 'classpath.txt').text = (project.resolvedArtifacts ?: project.artifacts)
        .findAll { it.file && it.artifactHandler.addedToClasspath && it.scope != 'test' }*.file*.path.join('\n') + '\n'
