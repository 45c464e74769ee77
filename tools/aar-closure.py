# Prints the transitive closure (highest version per group:artifact) of AAR dependencies, with each
# one's packaging, from their POMs: the pom lists AARs with their transitive deps excluded, since
# Gradle-made POMs name AAR dependencies as jars.  Usage: aar-closure.py ROOTS (lines: group artifact version)
import os, re, subprocess, sys, xml.etree.ElementTree as ET
M2 = os.path.expanduser('~/.m2/repository')
NS = '{http://maven.apache.org/POM/4.0.0}'
def vkey(v):
    return [int(x) if x.isdigit() else x for x in re.split(r'[.\-]', v)]
def pom_path(g, a, v):
    return f"{M2}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"
def fetch(g, a, v):
    p = pom_path(g, a, v)
    if not os.path.exists(p):
        subprocess.run(['mvn', '-q', 'dependency:get', f'-Dartifact={g}:{a}:{v}:pom', '-Dtransitive=false'], capture_output=True)
    return p if os.path.exists(p) else None
def deps(g, a, v):
    p = fetch(g, a, v)
    if not p: return None, []
    root = ET.parse(p).getroot()
    def t(e, n):
        x = e.find(NS + n); return x.text.strip() if x is not None and x.text else None
    packaging = t(root, 'packaging') or 'jar'
    out = []
    ds = root.find(NS + 'dependencies')
    for d in (ds if ds is not None else []):
        scope = t(d, 'scope') or 'compile'
        if scope not in ('compile', 'runtime') or (t(d, 'optional') == 'true'): continue
        ver = t(d, 'version')
        if not ver: continue
        ver = ver.strip('[]()').split(',')[0]
        out.append((t(d, 'groupId'), t(d, 'artifactId'), ver, t(d, 'type') or 'jar'))
    return packaging, out
best = {}
roots = [l.split() for l in open(sys.argv[1]) if l.strip()]
queue = [(g, a, v) for g, a, v in roots]
for g, a, v in queue: best[(g, a)] = v
seen = set()
changed = True
while changed:
    changed = False
    for (g, a), v in list(best.items()):
        if (g, a, v) in seen: continue
        seen.add((g, a, v))
        pk, ds = deps(g, a, v)
        for dg, da, dv, dt in ds:
            cur = best.get((dg, da))
            if cur is None or vkey(dv) > vkey(cur):
                best[(dg, da)] = dv; changed = True
for (g, a), v in sorted(best.items()):
    pk, _ = deps(g, a, v)
    aar = os.path.exists(f"{M2}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.aar") or pk == 'aar'
    print(g, a, v, 'aar' if aar else pk)
