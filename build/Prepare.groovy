// Runs in generate-sources (gmavenplus). It
//  1. copies the sources of src/main/java into target/generated-sources/app, less the files that
//     build/excluded.txt keeps out of the build;
//  2. resolves the Android libraries (AAR) named in the pom's <aars> without reading their POMs,
//     puts their classes into target/classes (so that they are on every class path) and their
//     resources and assets beside them;
//  3. runs Debian's aapt over the app's and the libraries' resources: R.java for every package,
//     resources.ap_ and the test_config.properties that Robolectric reads.
import java.nio.file.*
import java.util.zip.ZipFile
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.resolution.ArtifactRequest

def base = project.basedir
def target = new File(project.build.directory)
def mainJava = new File(base, 'src/main/java')
def appSources = new File(project.properties['app.sources'])
def rSources = new File(project.properties['r.sources'])
def classes = new File(project.build.outputDirectory)

// 1. Sources.
def excluded = new File(base, 'build/excluded.txt').readLines()
        .collect { it.trim() }.findAll { it && !it.startsWith('#') } as Set
if (appSources.exists()) appSources.deleteDir()
def srcRoot = mainJava.toPath()
Files.walk(srcRoot).filter { Files.isRegularFile(it) }.each { Path p ->
    def rel = srcRoot.relativize(p).toString()
    if (!excluded.contains(rel)) {
        def to = appSources.toPath().resolve(rel)
        Files.createDirectories(to.parent)
        Files.copy(p, to)
    }
}

// 2. Android libraries.
def coordinates = project.properties['aars'].split('\\s+').findAll { it }
def aarDir = new File(target, 'aar')
def stamp = new File(aarDir, 'stamp')
def system = session.container.lookup(RepositorySystem)
// 'assets,' marks an unpacking that kept the libraries' assets too.
def fresh = stamp.exists() && stamp.text == 'assets,' + coordinates.join(',')
def packages = []
def resDirs = []
def assetDirs = []
coordinates.each { String c ->
    def (g, a, v) = c.split(':')
    def dir = new File(aarDir, "$g-$a")
    def request = new ArtifactRequest(new DefaultArtifact(g, a, 'aar', v), project.remoteProjectRepositories, null)
    def file = system.resolveArtifact(session.repositorySession, request).artifact.file
    if (!fresh) {
        dir.deleteDir(); dir.mkdirs()
        new ZipFile(file).withCloseable { zip ->
            zip.entries().each { e ->
                if (e.directory) return
                def name = e.name
                if (name == 'classes.jar' || (name.startsWith('libs/') && name.endsWith('.jar'))) {
                    unjar(zip.getInputStream(e), classes)
                } else if (name.startsWith('res/') || name.startsWith('assets/') || name == 'AndroidManifest.xml') {
                    def out = new File(dir, name)
                    out.parentFile.mkdirs()
                    out.bytes = zip.getInputStream(e).bytes
                }
            }
        }
        // aapt 1 reads neither <id name=".."/> in values nor the lStar attribute.
        if (new File(dir, 'res').exists()) new File(dir, 'res').eachFileRecurse { f ->
            if (f.name.endsWith('.xml')) {
                def t = f.text
                def u = t.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                        .replaceAll(/\s*android:lStar="[^"]*"/, '')
                        .replaceAll(/\s*<attr name="android:lStar"\/>/, '')
                if (u != t) f.text = u
            }
        }
    }
    def pkg = (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
    packages << pkg
    if (new File(dir, 'res').exists()) resDirs << new File(dir, 'res')
    if (new File(dir, 'assets').exists()) assetDirs << new File(dir, 'assets')
}
aarDir.mkdirs()
stamp.text = 'assets,' + coordinates.join(',')

// 3. Resources.
rSources.deleteDir(); rSources.mkdirs()
def manifest = new File(base, 'src/main/AndroidManifest.xml')
def apk = new File(target, 'resources.ap_')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest.path, '-S', new File(base, 'src/main/res').path]
resDirs.each { cmd += ['-S', it.path] }
// The libraries' assets (emojibase's emojibase.json) go into the same resources.ap_.
assetDirs.each { cmd += ['-A', it.path] }
cmd += ['-I', '/usr/share/android-framework-res/framework-res.apk',
        '--min-sdk-version', '24', '--target-sdk-version', '35',
        '--extra-packages', packages.unique().join(':'),
        '-J', rSources.path, '-F', apk.path]
def proc = cmd.execute()
def err = new StringBuilder()
proc.consumeProcessOutput(err, err)
if (proc.waitFor() != 0) throw new RuntimeException("aapt failed:\n$err")
def config = new File(classes, 'com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = """android_merged_manifest=${manifest.path}
android_resource_apk=${apk.path}
android_custom_package=ru.mangokokos.larpgram
"""

static void unjar(InputStream input, File into) {
    new java.util.zip.ZipInputStream(input).withCloseable { zin ->
        def e
        while ((e = zin.nextEntry) != null) {
            if (e.directory || e.name ==~ /META-INF\/(MANIFEST\.MF|.*\.(SF|RSA|DSA))/) continue
            def out = new File(into, e.name)
            out.parentFile.mkdirs()
            out.bytes = zin.readAllBytes()
        }
    }
}
