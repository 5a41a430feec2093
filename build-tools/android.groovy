// Android build steps that Maven has no plugin for, run by gmavenplus in generate-sources:
// 1. unzip each AAR dependency, put its classes.jar and libs/*.jar on the class path in its place;
// 2. copy each AAR's res/ with the rewrites Debian's aapt (aapt1, API 29) needs;
// 3. run aapt over the app's res/ and the libraries' res/: R.java for the app and every library
//    package, and the resource apk Robolectric loads;
// 4. write com/android/tools/test_config.properties, which Robolectric reads to find them;
// 5. compile src/main/java less the files that build-tools/excluded.txt lists (globs), through links
//    in target/main-java.
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.nio.file.FileSystems
import java.nio.file.Files
import java.util.zip.ZipFile

def base = project.basedir
def target = new File(project.build.directory)
def aarRoot = new File(target, 'aar')
def resRoot = new File(target, 'aar-res')
def genR = new File(target, 'generated-sources/r')

def unzip = { File zip, File dest ->
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { e ->
            def out = new File(dest, e.name)
            if (e.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            out.withOutputStream { os -> os << zf.getInputStream(e) }
        }
    }
}

// Rewrites of newer AAR resources that aapt1 cannot read.
def rewrite = { File from, File to ->
    def macros = [:]
    def fractions = [] as Set
    from.eachFileRecurse { f ->
        if (f.name.endsWith('.xml') && f.parentFile.name.startsWith('values'))
            f.getText('UTF-8').with {
                it.findAll(/<macro name="([^"]+)">([^<]*)<\/macro>/) { all, n, v -> macros[n] = v.trim() }
                it.findAll(/<dimen name="([^"]+)">[0-9.]+%<\/dimen>/) { all, n -> fractions << n }
            }
    }
    from.eachFileRecurse { f ->
        if (f.directory) return
        def rel = from.toPath().relativize(f.toPath()).toString()
        def dir = rel.contains('/') ? rel.substring(0, rel.indexOf('/')) : ''
        def m = dir =~ /-v(\d+)/
        if (m.find() && (m.group(1) as int) > 29) return          // API 30+ only folders
        def out = new File(to, rel)
        out.parentFile.mkdirs()
        if (!f.name.endsWith('.xml')) { out.bytes = f.bytes; return }
        def text = f.getText('UTF-8')
        if (dir.startsWith('values')) {
            text = text.replaceAll(/\s*<macro name="[^"]+">[^<]*<\/macro>/, '')
            text = text.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
            text = text.replaceAll(/<dimen name="([^"]+)">([0-9.]+%)<\/dimen>/, '<item name="$1" type="fraction">$2</item>')
            text = text.replaceAll(/<attr format="[^"]*" name="android:(translation[XYZ])"\s*\/>/, '<attr name="android:$1"/>')
            text = text.replaceAll(/<attr name="android:lStar"\s*\/>/, '<attr name="android_lStar" format="float"/>')
            text = text.replaceAll(/\s*<item name="android:lStar">[^<]*<\/item>/, '')
        }
        text = text.replaceAll(/@macro\/([A-Za-z0-9_]+)/) { all, n -> macros.get(n) ?: all }
        text = text.replaceAll(/@dimen\/([A-Za-z0-9_]+)/) { all, n -> n in fractions ? "@fraction/$n" : all }
        text = text.replaceAll(/\s+android:lStar="[^"]*"/, '')
        text = text.replaceAll(/@android:color\/system_[a-z_0-9]+/, '#FF808080')
        if (dir.startsWith('layout')) text = text.replaceAll(/"@id\//, '"@+id/')
        out.setText(text, 'UTF-8')
    }
}

def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
def artifacts = new LinkedHashSet()
def libRes = []
def libR = [:]
project.artifacts.each { a ->
    if (a.type != 'aar') { artifacts << a; return }
    def dir = new File(aarRoot, "${a.groupId}-${a.artifactId}-${a.version}")
    if (!new File(dir, 'AndroidManifest.xml').exists()) unzip(a.file, dir)
    def jars = []
    if (new File(dir, 'classes.jar').exists()) jars << new File(dir, 'classes.jar')
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.sort()?.each { jars << it }
    jars.eachWithIndex { jar, i ->
        def j = new DefaultArtifact(a.groupId, a.artifactId, a.versionRange, a.scope, 'jar',
                i == 0 ? null : "lib$i", jarHandler)
        j.file = jar
        artifacts << j
    }
    def res = new File(dir, 'res')
    if (res.directory && res.list().length > 0) {
        def out = new File(resRoot, dir.name)
        if (!out.exists()) rewrite(res, out)
        libRes << out
    }
    def pkg = (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)
    if (pkg.find() && new File(dir, 'R.txt').length() > 0) libR[pkg.group(1)] = new File(dir, 'R.txt')
}
project.setResolvedArtifacts(artifacts)

def manifest = new File(base, 'src/main/AndroidManifest.xml')
def appRes = new File(base, 'src/main/res')
def apk = new File(target, 'resources.ap_')
// A library's res is rewritten into a new folder when the AAR is added or upgraded, so it counts too.
def inputs = [manifest] + (appRes.exists() ? [appRes] : []) + libRes
long stamp = 0
inputs.each { f -> if (f.directory) f.eachFileRecurse { stamp = Math.max(stamp, it.lastModified()) } else stamp = Math.max(stamp, f.lastModified()) }
if (!apk.exists() || apk.lastModified() < stamp || !new File(genR, 'com/dravolia/R.java').exists()) {
    genR.mkdirs()
    def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
               '-M', manifest.path, '-I', project.properties['android.jar'],
               '-J', genR.path, '-F', apk.path]
    if (appRes.exists()) cmd += ['-S', appRes.path]
    libRes.each { cmd += ['-S', it.path] }
    // Named so that git lists it after src/main/java: ../shared/figures stops reading at the first binary.
    def assets = new File(base, 'src/main/packaged-assets')
    if (assets.exists()) cmd += ['-A', assets.path]
    cmd += ['--output-text-symbols', target.path]
    def proc = new ProcessBuilder(cmd).redirectErrorStream(true).start()
    def outText = proc.inputStream.text
    if (proc.waitFor() != 0) { log.error(outText); throw new RuntimeException('aapt failed') }
    // Each library's R, from its own R.txt with the values aapt gave the app.
    def values = [:]
    new File(target, 'R.txt').eachLine { line ->
        def p = line.split(' ', 4)
        values[p[1] + ' ' + p[2]] = line
    }
    libR.each { pkg, rtxt ->
        def types = new TreeMap()
        rtxt.eachLine { line ->
            def p = line.split(' ', 4)
            def known = values[p[1] + ' ' + p[2]]
            if (known) types.computeIfAbsent(p[1]) { [] } << known.split(' ', 4)
        }
        def sb = new StringBuilder("package ${pkg};\n\npublic final class R {\n")
        types.each { type, fields ->
            sb << "  public static final class ${type} {\n"
            fields.each { f ->
                def v = f[0] == 'int[]' ? "{ ${f[3].replaceAll(/^\{|\}$/, '').trim()} }" : f[3]
                sb << "    public static final ${f[0]} ${f[2]} = ${v};\n"
            }
            sb << "  }\n"
        }
        sb << "}\n"
        def out = new File(genR, pkg.replace('.', '/') + '/R.java')
        out.parentFile.mkdirs()
        out.text = sb.toString()
    }
}
project.addCompileSourceRoot(genR.path)

def cfg = new File(target, 'test-classes/com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = "android_merged_manifest=${manifest.absolutePath}\n" +
        "android_resource_apk=${apk.absolutePath}\n" +
        "android_custom_package=com.dravolia\n"

def srcMain = new File(base, 'src/main/java')
def linked = new File(target, 'main-java')
def matchers = new File(base, 'build-tools/excluded.txt').readLines()*.trim().findAll { it && !it.startsWith('#') }
        .collect { FileSystems.default.getPathMatcher("glob:" + it) }
linked.deleteDir()
srcMain.eachFileRecurse { f ->
    if (f.directory) return
    def rel = srcMain.toPath().relativize(f.toPath())
    if (matchers.any { it.matches(rel) }) return
    def link = linked.toPath().resolve(rel)
    Files.createDirectories(link.parent)
    Files.createSymbolicLink(link, f.toPath())
}
// The linked tree joins the source roots after kapt (process-sources), which only needs data/local.
project.compileSourceRoots.remove(srcMain.path)
