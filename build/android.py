#!/usr/bin/env python3
"""Android build step, run by Maven in generate-sources (there is no Android SDK or Gradle here).

- Unpacks every AAR: its classes.jar and libs/*.jar go to target/classes (test-only AARs to
  target/test-classes), so that the compilers and Robolectric find them.
- Links the resources with aapt2 against Debian's framework-res.apk: the libraries' res first, the
  app's last; writes the app's R (with the same ids for the extra R packages the code names), a
  small R for each library from the symbols of its own R.txt, and the resource APK.
- Writes Robolectric's com/android/tools/test_config.properties.

Arguments: project dir, build dir.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE, TARGET = sys.argv[1], sys.argv[2]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.wifi.accelerator"
EXTRA_PACKAGES = ["com.garvira", "com.sdk.ad"]
ANDROID = os.path.join(TARGET, "android")
R_DIR = os.path.join(TARGET, "generated-sources", "r")


def read_list(name):
    path = os.path.join(TARGET, name)
    if not os.path.exists(path):
        return []
    text = open(path).read().strip()
    return [p for p in text.split(os.pathsep) if p]


def unpack(aar, classes_dir):
    name = os.path.basename(aar)[:-4]
    dest = os.path.join(ANDROID, "aar", name)
    if not os.path.isdir(dest):
        with zipfile.ZipFile(aar) as z:
            z.extractall(dest)
    stamp = os.path.join(classes_dir, ".aar", name)
    if not os.path.exists(stamp):
        jars = [os.path.join(dest, "classes.jar")]
        libs = os.path.join(dest, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
        entries = []
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for entry in z.namelist():
                        if not entry.startswith("META-INF/") or entry.startswith("META-INF/services/"):
                            z.extract(entry, classes_dir)
                            entries.append(entry)
        os.makedirs(os.path.dirname(stamp), exist_ok=True)
        open(stamp, "w").write("\n".join(entries))
    return dest


def drop_stale_classes(classes_dir):
    """Deletes the classes an earlier build compiled, keeping the AARs' ones, so that a source
    left out of compilation (or deleted) leaves no class behind."""
    stamps = os.path.join(classes_dir, ".aar")
    keep = set()
    if os.path.isdir(stamps):
        for name in os.listdir(stamps):
            keep.update(os.path.normpath(e) for e in open(os.path.join(stamps, name)).read().split("\n") if e)
    for folder, _, files in os.walk(classes_dir):
        for f in files:
            path = os.path.join(folder, f)
            if f.endswith(".class") and os.path.relpath(path, classes_dir) not in keep:
                os.remove(path)


def aar_package(dest):
    manifest = open(os.path.join(dest, "AndroidManifest.xml"), encoding="utf-8").read()
    return re.search(r'package="([^"]+)"', manifest).group(1)


def aapt2(*args):
    subprocess.run(["aapt2", *args], check=True)


def parse_symbols(path):
    symbols = {}
    for line in open(path, encoding="utf-8"):
        parts = line.split(None, 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def write_library_r(package, names, merged, modifiers="static"):
    by_type = {}
    for key in names:
        if key in merged:
            by_type.setdefault(key[0], []).append(key[1])
    lines = ["package %s;" % package, "", "public final class R {"]
    for rtype in sorted(by_type):
        lines.append("  public static final class %s {" % rtype)
        for name in sorted(by_type[rtype]):
            jtype, value = merged[(rtype, name)]
            if jtype == "int[]":
                lines.append("    public %s int[] %s = %s;" % (modifiers, name, value))
            else:
                lines.append("    public %s int %s = %s;" % (modifiers, name, value))
        lines.append("  }")
    lines.append("}")
    path = os.path.join(R_DIR, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, "w", encoding="utf-8").write("\n".join(lines) + "\n")


def resources():
    main_aars = read_list("aars-main.txt")
    test_aars = [a for a in read_list("aars-test.txt") if a not in main_aars]
    classes = os.path.join(TARGET, "classes")
    test_classes = os.path.join(TARGET, "test-classes")
    libraries = [unpack(a, classes) for a in main_aars]
    for aar in test_aars:
        unpack(aar, test_classes)
    drop_stale_classes(classes)
    drop_stale_classes(test_classes)

    flat = os.path.join(ANDROID, "flat")
    os.makedirs(flat, exist_ok=True)
    overlays = []
    for dest in reversed(libraries):  # deepest first, so that the libraries above override them
        res = os.path.join(dest, "res")
        if os.path.isdir(res) and os.listdir(res):
            out = os.path.join(flat, os.path.basename(dest) + ".zip")
            if not os.path.exists(out):
                aapt2("compile", "--dir", res, "-o", out)
            overlays.append(out)
    app_res = os.path.join(BASE, "src", "main", "res")
    if os.path.isdir(app_res):
        out = os.path.join(flat, "app.zip")
        aapt2("compile", "--dir", app_res, "-o", out)
        overlays.append(out)

    if os.path.isdir(R_DIR):
        shutil.rmtree(R_DIR)
    os.makedirs(R_DIR)
    link = ["link", "-I", FRAMEWORK, "--manifest", os.path.join(BASE, "src", "main", "AndroidManifest.xml"),
            "--auto-add-overlay", "--warn-manifest-validation", "--java", R_DIR,
            "--output-text-symbols", os.path.join(ANDROID, "R.txt"), "-o", os.path.join(ANDROID, "resources.ap_")]
    for out in overlays:
        link += ["-R", out]
    assets = os.path.join(BASE, "src", "main", "assets")
    if os.path.isdir(assets):
        link += ["-A", assets]
    aapt2(*link)

    merged = parse_symbols(os.path.join(ANDROID, "R.txt"))
    packages = {}
    for dest in libraries:
        symbols = os.path.join(dest, "R.txt")
        if os.path.exists(symbols):
            packages.setdefault(aar_package(dest), set()).update(parse_symbols(symbols))
    library_symbols = set()
    for package, names in packages.items():
        library_symbols |= names
        if package != APP_PACKAGE and package not in EXTRA_PACKAGES:
            write_library_r(package, names, merged)
    own = [key for key in merged if key not in library_symbols]
    for package in EXTRA_PACKAGES:  # the app's own resources, with the ids of the app's R
        write_library_r(package, own, merged, "static final")

    config = os.path.join(test_classes, "com", "android", "tools", "test_config.properties")
    os.makedirs(os.path.dirname(config), exist_ok=True)
    open(config, "w").write(
        "android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n" % (
            os.path.join(ANDROID, "resources.ap_"),
            os.path.join(BASE, "src", "main", "AndroidManifest.xml"), APP_PACKAGE))


resources()
