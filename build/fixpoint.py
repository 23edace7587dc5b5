#!/usr/bin/env python3
"""fixpoint.py [PROJECT_DIR] [--no-mvn] [--write]
Finds the largest set of src/main/java files (plus stubs/java) that compiles: kotlinc over the
set, drop every file with an error, javac over the Java files with the Kotlin classes, drop
those with errors, repeat. Prints the outside list; with --write, rewrites README.md's
"## Files outside the build" section with it (one line a file, with the first unresolved names).
Run `mvn -B -o -q initialize` first if res/ or the pom changed (the tool does it unless --no-mvn)."""
import os,re,sys,subprocess,shutil,collections
args=[a for a in sys.argv[1:] if not a.startswith('--')]
P=os.path.abspath(args[0] if args else '.')
T='/tmp/fixpoint-'+P.strip('/').replace('/','_')
if '--no-mvn' not in sys.argv:
    r=subprocess.run(['mvn','-B','-o','-q','initialize'],cwd=P,capture_output=True,text=True)
    if r.returncode: print(r.stdout[-3000:]); sys.exit(1)
MAIN=os.path.join(P,'src/main/java'); STUBS=os.path.join(P,'stubs/java')
def files(root):
    out=[]
    for dp,_,fs in os.walk(root):
        for f in fs:
            if f.endswith(('.kt','.java')): out.append(os.path.relpath(os.path.join(dp,f),root))
    return out
main=files(MAIN); stubs=files(STUBS) if os.path.isdir(STUBS) else []
always_out={f:'a decompiled copy of the R table that aapt makes' for f in main if os.path.basename(f).startswith('R$')}
for f in main:
    if re.search(r'\.2\.(kt|java)$',f): always_out[f]='the rest of a class, to be moved into %s'%os.path.basename(f).replace('.2.','.')
reason=dict(always_out)
R=os.path.expanduser('~/.m2/repository')
cp=[l for l in open(os.path.join(P,'target/classpath.txt')).read().split() if l]
cp.append(R+'/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar')
def errors_by_file(text, src):
    d=collections.defaultdict(list)
    for m in re.finditer(r'^(?:e: )?(?:file://)?(\S+?\.(?:kt|java)):(\d+)(?::\d+)?:? (?:error: )?(.*(?:\n(?!\S+\.(?:kt|java):).*){0,4})',text,re.M):
        path,msg=m.group(1),m.group(3)
        if 'warning' in msg[:10]: continue
        ap=path if os.path.isabs(path) else os.path.normpath(os.path.join(T,path))
        if ap.startswith(src+'/'): d[os.path.relpath(ap,src)].append(msg.strip())
    return d
def summarize(msgs):
    names=[]
    for m in msgs:
        for n in re.findall(r"unresolved reference '?([\w.]+)'?|cannot find symbol|symbol:\s+\w+ (\w+)",m):
            pass
        x=(re.search(r"unresolved reference '?(\w+)",m) or re.search(r"symbol:\s+(?:class|variable|method|static) (\w+)",m)
           or re.search(r"package ([\w.]+) does not exist",m) or re.search(r"class (\S+) is not abstract",m))
        if x and x.group(1) not in names: names.append(x.group(1))
    if names: return 'unresolved '+', '.join(names[:6])
    return msgs[0].split('\n')[0][:120] if msgs else 'depends on files outside the build'
# what each file declares and names, to drop at once the files that use a dropped file's classes
parsed={}
def parse(f):
    if f not in parsed:
        t=open(os.path.join(MAIN if f in mainset else STUBS,f),encoding='utf-8',errors='replace').read()
        code=re.sub(r'//[^\n]*|/\*.*?\*/|"(?:\\.|[^"\\\n])*"','',t,flags=re.S)
        m=re.search(r'^\s*package\s+([\w.]+)',code,re.M); pkg=m.group(1) if m else ''
        names=set(re.findall(r'^(?:(?:public|private|internal|abstract|final|open|sealed|data|enum|annotation|inner|static|protected|value|inline|suspend|const)\s+)*(?:class|interface|object|@interface|typealias|enum|fun|val|var)\s+(?:<[^>]*>\s*)?(?:[\w.<>?, ]+\.)?(\w+)',code,re.M))
        names.add(os.path.basename(f).split('.')[0])
        imports=re.findall(r'^\s*import\s+(?:static\s+)?([\w.]+)',code,re.M)
        body=re.sub(r'^\s*(?:import|package)\s[^\n]*','',code,flags=re.M)
        parsed[f]=(pkg,names,imports,set(re.findall(r'\w+',body)))
    return parsed[f]
mainset=set(main)
def users_of(dropped, inbuild):
    dn={}
    for f in dropped:
        pkg,names,_,_=parse(f)
        for n in names: dn.setdefault(pkg,{})[n]=f
    out={}
    for g in inbuild:
        pkg,_,imports,words=parse(g)
        hit=None
        for n,f in dn.get(pkg,{}).items():
            if n in words and f!=g and not any(i.endswith('.'+n) for i in imports): hit=n; break
        if not hit:
            for imp in imports:
                q,_,n=imp.rpartition('.')
                if n=='*' and q in dn and any(x in words for x in dn[q]): hit=imp; break
                while q:
                    if q in dn and n in dn[q]: hit=n; break
                    q,_,n=q.rpartition('.')
                if hit: break
        if hit: out[g]=hit
    return out
it=0; predict=True
while True:
    it+=1
    src=T+'/src'; shutil.rmtree(T,ignore_errors=True); os.makedirs(src)
    for root,lst in ((MAIN,main),(STUBS,stubs)):
        for f in lst:
            if root==MAIN and f in reason: continue
            d=os.path.join(src,f); os.makedirs(os.path.dirname(d),exist_ok=True); shutil.copy(os.path.join(root,f),d)
    out=T+'/kout'
    r=subprocess.run([os.path.join(os.path.dirname(os.path.abspath(__file__)),'kc.sh'),P,out],capture_output=True,text=True,cwd=T,env=dict(os.environ,KC_SRC=src))
    errs=errors_by_file(r.stdout+r.stderr,src)
    bad={f:m for f,m in errs.items()}
    if not bad:
        jf=[os.path.join(src,f) for f in main+stubs if f.endswith('.java') and os.path.exists(os.path.join(src,f))]
        jout=T+'/jout'; os.makedirs(jout,exist_ok=True)
        open(T+'/jfiles','w').write('\n'.join(jf))
        r=subprocess.run(['javac','-nowarn','-Xmaxerrs','100000','-proc:none','-encoding','UTF-8','-d',jout,'-cp',':'.join(cp+[out]),
                          '-sourcepath',src+':'+os.path.join(P,'target/generated-sources/aapt'),'@'+T+'/jfiles'],capture_output=True,text=True,cwd=T)
        bad=errors_by_file(r.stdout+r.stderr,src)
        if not bad and r.returncode!=0: print(r.stdout[-2000:],r.stderr[-2000:]); sys.exit(1)
    stubbad=[f for f in bad if f in stubs and f not in main]
    if stubbad:
        print('errors in stubs/java (fix them, they are never left out):')
        for f in stubbad: print(' ',f,bad[f][:3])
        sys.exit(1)
    print('iteration %d: %d files with errors'%(it,len(bad)),flush=True)
    if not bad:
        guessed=[f for f in reason if reason[f].startswith('needs ') and f not in always_out]
        if not predict or not guessed: break
        # the files dropped for using a dropped file's class: try them once more, compiled for real
        predict=False
        for f in guessed: del reason[f]
        continue
    for f,m in bad.items(): reason[f]=summarize(m)
    dropped=set(bad) if predict else set()
    while dropped:
        more=users_of(dropped,[f for f in main if f not in reason])
        for g,n in more.items(): reason[g]='needs %s (outside the build)'%n
        dropped=set(more)
outside=sorted(reason)
print('%d of %d first-commit files outside the build'%(len(outside),len(main)))
if '--write' in sys.argv:
    rd=os.path.join(P,'README.md'); t=open(rd).read()
    head,sep,rest=t.partition('## Files outside the build\n')
    body=rest.split('\n## ',1)
    intro=[]
    for l in body[0].split('\n'):
        if l.startswith('- `'): break
        intro.append(l)
    lines='\n'.join('- `%s`: %s'%(f,reason[f]) for f in outside)+'\n'
    new=head+sep+'\n'.join(intro).rstrip('\n')+'\n\n'+lines+(('\n## '+body[1]) if len(body)>1 else '')
    open(rd,'w').write(new)
