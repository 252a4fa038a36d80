#!/usr/bin/env python3
"""Android steps of the Maven build (called by exec-maven-plugin in generate-sources).

1. Unpacks each AAR that maven-dependency-plugin copied to target/aars: classes.jar and libs/*.jar into
   target/classes (androidx.test AARs into target/test-classes), res/ into target/aar-res/<aar>, rewritten
   where Debian's aapt (v1) can't read what aapt2 accepts.
2. Links src/main/res and the AARs' res with aapt against framework-res.apk: target/resources.ap_ for
   Robolectric and R.java for the manifest package; the R's nested classes are made non-final so that
   each library package (and the ad SDK, com.valmevik.ntadsdk) gets an R whose nested classes extend them.
   Classes built against the old support library (SmartRefreshLayout's) get their references moved to AndroidX,
   as Gradle's Jetifier does for an app on AndroidX.
3. Writes com/android/tools/test_config.properties, which Robolectric reads from the test class path.
4. Builds the host stand-in of the MSA device-id SDK's native library (stubs/native) with gcc.

Usage: android_build.py <project dir>
"""
import os
import re
import shutil
import subprocess
import sys
import struct
import zipfile

FRAMEWORK_RES = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.melsatra.playlet'
EXTRA_R_PACKAGES = ['com.valmevik.ntadsdk']


# Support library name -> AndroidX name, for the support classes that the served AARs reference.
JETIFIER = [
    ('android/support/annotation/', 'androidx/annotation/'),
    ('android/support/design/widget/AppBarLayout', 'com/google/android/material/appbar/AppBarLayout'),
    ('android/support/design/widget/CoordinatorLayout', 'androidx/coordinatorlayout/widget/CoordinatorLayout'),
    ('android/support/v4/content/ContextCompat', 'androidx/core/content/ContextCompat'),
    ('android/support/v4/graphics/ColorUtils', 'androidx/core/graphics/ColorUtils'),
    ('android/support/v4/view/animation/', 'androidx/interpolator/view/animation/'),
    ('android/support/v4/view/ViewPager', 'androidx/viewpager/widget/ViewPager'),
    ('android/support/v4/view/', 'androidx/core/view/'),
    ('android/support/v4/widget/NestedScrollView', 'androidx/core/widget/NestedScrollView'),
    ('android/support/v7/widget/RecyclerView', 'androidx/recyclerview/widget/RecyclerView'),
]
# Constant pool entry sizes after the tag (Utf8 is handled apart; Long and Double take two slots).
CP_SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def jetify(data):
    """Rewrites the support library names in a class file's constant pool (Utf8 entries) to AndroidX names."""
    if b'android/support/' not in data:
        return data
    count = struct.unpack('>H', data[8:10])[0]
    out = [data[:10]]
    pos, index = 10, 1
    while index < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack('>H', data[pos + 1:pos + 3])[0]
            text = data[pos + 3:pos + 3 + length]
            for old, new in JETIFIER:
                text = text.replace(old.encode(), new.encode())
            out.append(bytes([1]) + struct.pack('>H', len(text)) + text)
            pos += 3 + length
        else:
            size = CP_SIZES[tag]
            out.append(data[pos:pos + 1 + size])
            pos += 1 + size
            if tag in (5, 6):
                index += 1
        index += 1
    out.append(data[pos:])
    return b''.join(out)


def unpack_aars(target):
    aars = os.path.join(target, 'aars')
    res_dirs = []
    packages = []
    if not os.path.isdir(aars):
        return res_dirs, packages
    for name in sorted(os.listdir(aars)):
        if not name.endswith('.aar'):
            continue
        base = name[:-4]
        src = os.path.join(aars, name)
        out = os.path.join(target, 'aar', base)
        stamp = os.path.join(out, '.stamp')
        test_aar = base.startswith('androidx.test')
        classes_dir = os.path.join(target, 'test-classes' if test_aar else 'classes')
        if not os.path.exists(stamp) or os.path.getmtime(stamp) < os.path.getmtime(src) \
                or not os.path.isdir(classes_dir) or not os.listdir(classes_dir):
            shutil.rmtree(out, ignore_errors=True)
            os.makedirs(out)
            with zipfile.ZipFile(src) as z:
                z.extractall(out)
            os.makedirs(classes_dir, exist_ok=True)
            jars = [os.path.join(out, 'classes.jar')]
            libs = os.path.join(out, 'libs')
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith('.jar')]
            for jar in jars:
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for entry in z.namelist():
                            if entry.startswith('META-INF/') and not entry.endswith('.kotlin_module'):
                                continue
                            if entry.endswith('/'):
                                continue
                            dest = os.path.join(classes_dir, entry)
                            os.makedirs(os.path.dirname(dest), exist_ok=True)
                            data = z.read(entry)
                            with open(dest, 'wb') as f:
                                f.write(jetify(data) if entry.endswith('.class') else data)
            rewrite_res(os.path.join(out, 'res'), os.path.join(target, 'aar-res', base))
            open(stamp, 'w').close()
        if test_aar:
            continue
        manifest = os.path.join(out, 'AndroidManifest.xml')
        if os.path.exists(manifest):
            m = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
            if m:
                packages.append(m.group(1))
        res = os.path.join(target, 'aar-res', base)
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(res)
    return res_dirs, packages


def rewrite_res(src, dst):
    """Copies an AAR's res, rewritten for aapt v1 (ids, styleable formats and forward ids that it can't read)."""
    shutil.rmtree(dst, ignore_errors=True)
    if not os.path.isdir(src):
        return
    shutil.copytree(src, dst)
    for folder in os.listdir(dst):
        path = os.path.join(dst, folder)
        for f in os.listdir(path):
            if not f.endswith('.xml'):
                continue
            fp = os.path.join(path, f)
            text = open(fp, encoding='utf-8').read()
            new = text
            if folder.startswith('values'):
                new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
                new = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', new)

                def strip_format(m):
                    t = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', m.group(0))
                    return re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', t)
                new = re.sub(r'<declare-styleable[\s\S]*?</declare-styleable>', strip_format, new)
            else:
                new = re.sub(r'"@id/', '"@+id/', new)
            if new != text:
                open(fp, 'w', encoding='utf-8').write(new)


def run_aapt(root, target, res_dirs):
    gen = os.path.join(target, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(root, 'src', 'main', 'AndroidManifest.xml'),
           '-I', FRAMEWORK_RES, '-J', gen, '-F', os.path.join(target, 'resources.ap_')]
    app_res = os.path.join(root, 'src', 'main', 'res')
    if os.path.isdir(app_res):
        cmd += ['-S', app_res]
    for r in res_dirs:
        cmd += ['-S', r]
    assets = os.path.join(root, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    subprocess.run(cmd, check=True)
    r_java = os.path.join(gen, *APP_PACKAGE.split('.'), 'R.java')
    text = open(r_java, encoding='utf-8').read()
    text = text.replace('public static final class ', 'public static class ')
    open(r_java, 'w', encoding='utf-8').write(text)
    return gen, re.findall(r'public static class (\w+) \{', text)


def write_library_rs(gen, nested, packages):
    for pkg in sorted(set(packages + EXTRA_R_PACKAGES)):
        if pkg == APP_PACKAGE:
            continue
        folder = os.path.join(gen, *pkg.split('.'))
        os.makedirs(folder, exist_ok=True)
        body = ''.join('    public static final class %s extends %s.R.%s {}\n' % (n, APP_PACKAGE, n) for n in nested)
        with open(os.path.join(folder, 'R.java'), 'w', encoding='utf-8') as f:
            f.write('/* Generated by scripts/android_build.py: the resources of %s, linked into the app. */\n'
                    'package %s;\n\npublic final class R {\n%s}\n' % (pkg, pkg, body))


def write_test_config(root, target):
    folder = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(folder, exist_ok=True)
    assets = os.path.join(root, 'src', 'main', 'assets')
    with open(os.path.join(folder, 'test_config.properties'), 'w', encoding='utf-8') as f:
        f.write('android_merged_manifest=%s\n' % os.path.join(root, 'src', 'main', 'AndroidManifest.xml'))
        f.write('android_resource_apk=%s\n' % os.path.join(target, 'resources.ap_'))
        f.write('android_custom_package=%s\n' % APP_PACKAGE)
        if os.path.isdir(assets):
            f.write('android_merged_assets=%s\n' % assets)


def build_native(root, target):
    folder = os.path.join(root, 'stubs', 'native')
    if not os.path.isdir(folder):
        return
    out = os.path.join(target, 'native')
    os.makedirs(out, exist_ok=True)
    for c in os.listdir(folder):
        if c.endswith('.c'):
            lib = os.path.join(out, 'lib%s.so' % c[:-2])
            subprocess.run(['gcc', '-shared', '-fPIC', '-o', lib, os.path.join(folder, c)], check=True)


def main():
    root = os.path.abspath(sys.argv[1])
    target = os.path.join(root, 'target')
    res_dirs, packages = unpack_aars(target)
    gen, nested = run_aapt(root, target, res_dirs)
    write_library_rs(gen, nested, packages)
    write_test_config(root, target)
    build_native(root, target)


if __name__ == '__main__':
    main()
