#!/usr/bin/env python3
"""Stand-in for the app's REST servers (the real ones can't be reached from here).

Serves every endpoint the app calls, from data.json and what the requests change (register
stores a user, log in checks the password and hands out a bearer token). The app reaches it when
the system property qdr.server is set: a request to https://HOST/PATH?QUERY then arrives here as
/HOST/PATH?QUERY. Files named by the data (images, documents) are served from files/.
Test-only call: POST /_test/data with a JSON object replaces those keys of the data (e.g.
"purchases", the courses users have bought: a new user has none).

Usage: server.py [PORT]   (0 or nothing: a free port; prints "port N" once listening)
"""
import json
import os
import secrets
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, 'data.json'), encoding='utf-8') as f:
    DATA = json.load(f)
TOKENS = {}  # bearer token -> user id
LOCK = threading.Lock()
UNAUTHENTICATED = {'status': 401, 'message': 'يرجى تسجيل الدخول'}


def public_user(user):
    return {k: v for k, v in user.items() if k != 'password'}


def signed_in(user):
    token = secrets.token_hex(16)
    TOKENS[token] = user['id']
    return {'status': 200, 'message': 'تم تسجيل الدخول', 'data': {'user': public_user(user), 'token': token}}


def register(form):
    for field in ('name', 'email', 'password'):
        if not form.get(field):
            return {'status': 422, 'massage': 'الحقل %s مطلوب' % field}
    if any(u['email'] == form['email'] or u['mobile'] == form.get('mobile') for u in DATA['users']):
        return {'status': 422, 'massage': 'هذا الحساب مسجل مسبقاً'}
    user = {'id': max([u['id'] for u in DATA['users']] + [0]) + 1, 'name': form['name'],
            'email': form['email'], 'mobile': form.get('mobile', ''), 'password': form['password'],
            'Universityid': form.get('Universityid'), 'SpacID': form.get('SpacID'), 'YearID': form.get('YearID'),
            'Mac': form.get('Mac'), 'is_admin': '0', 'is_teacher': '0', 'free': '0', 'active': '1'}
    DATA['users'].append(user)
    return signed_in(user)


def login(form):
    login_name = form.get('email', '')
    user = next((u for u in DATA['users'] if login_name in (u['email'], u['mobile'])), None)
    if user is None:
        return {'status': 404, 'message': 'لا يوجد حساب بهذا الرقم أو البريد'}
    if user['password'] != form.get('password'):
        return {'status': 401, 'message': 'كلمة المرور غير صحيحة'}
    return signed_in(user)


def bought(user_id):
    return {p['course'] for p in DATA['purchases'] if p['user'] == user_id}


def course_json(course, user_id):
    return dict(course, bought=1 if course['id'] in bought(user_id) else 0)


def courses(form, user_id, free_only):
    return {'status': 200, 'data': {'Course': [
        course_json(c, user_id) for c in DATA['courses']
        if str(c['SpacID']) == str(form.get('SpacID')) and str(c['year_id']) == str(form.get('year_id'))
        and (c['free'] or not free_only)]}}


def tests(course_id, free_only):
    return {'status': 200, 'data': {'Tests': [
        t for t in DATA['tests'] if t['CourseID'] == course_id and (t['free'] or not free_only)]}}


def questions(test_id, free_only):
    test = next((t for t in DATA['tests'] if t['id'] == test_id), None)
    if test is None or (free_only and not test['free']):
        return []
    return [dict(q, test_ID=test_id, douration=test['douration'], test={'title': test['title']})
            for q in DATA['questions'] if q['test_ID'] == test_id]


def files(course_id, file_type, user_id):
    course = next((c for c in DATA['courses'] if c['id'] == course_id), None)
    if course is None or (user_id is None and not course['free']):
        return UNAUTHENTICATED
    return {'status': 200, 'data': {'Files': [
        f for f in DATA['files'] if f['CourseID'] == course_id and f['type'] == file_type]}}


def notifications(user_id):
    return {'status': 200, 'data': {'Notifications': [
        n for n in DATA['notifications'] if n['userID'] in (None, str(user_id))]}}


def about(host):
    if host not in DATA['about']:
        return {'status': 0, 'message': 'not found'}
    return {'status': 1, 'data': DATA['about'][host]}


def api(name, args, form, user_id):
    """The answer of /Api/public/api/NAME/ARGS..., or None for an unknown endpoint."""
    if name == 'student-register2':
        return register(form)
    if name == 'student-login2':
        return login(form)
    if name in ('get-Universities2', 'get-Specialties2', 'get-Years2'):
        return DATA[name[4:-1].lower()]
    if name == 'get-allcourseforpublic2':
        return courses(form, user_id, True)
    if name == 'GetAllTestforFree2':
        return tests(int(args[0]), True)
    if name == 'getQuestionsByTestIDforFree2':
        return questions(int(args[0]), True)
    if name == 'get-Libraries2':
        return {'status': 200, 'data': {'Libraries': DATA['libraries']}}
    if name == 'get-Files2':
        return files(int(args[0]), int(args[1]), user_id)
    signed_in_only = {
        'get-allcourse2': lambda: courses(form, user_id, False),
        'App-getUerCours2': lambda: {'status': 200, 'data': {'Course': [
            course_json(c, user_id) for c in DATA['courses'] if c['id'] in bought(user_id)]}},
        'get-alltest2': lambda: tests(int(args[0]), False),
        'questionswihtansbytestid2': lambda: questions(int(args[0]), False),
        'get-Notifications2': lambda: notifications(user_id),
    }
    if name in signed_in_only:
        return signed_in_only[name]() if user_id is not None else UNAUTHENTICATED
    return None


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        self.answer()

    def do_POST(self):
        self.answer()

    def answer(self):
        url = urlsplit(self.path)
        body = self.rfile.read(int(self.headers.get('Content-Length') or 0)).decode('utf-8')
        if body.lstrip().startswith('{'):
            form = {k: str(v) for k, v in json.loads(body).items()}
        else:
            form = dict(parse_qsl(body))
        form.update(parse_qsl(url.query))
        token = (self.headers.get('Authorization') or '').replace('Bearer ', '', 1)
        host, _, path = url.path.lstrip('/').partition('/')
        with LOCK:
            if url.path == '/_test/data':
                DATA.update(json.loads(body))
                return self.send(200, {'status': 200})
            if path == 'AboutUs.php':
                return self.send(200, about(host))
            if path.startswith('Api/public/api/'):
                name, *args = path[len('Api/public/api/'):].split('/')
                result = api(name, args, form, TOKENS.get(token))
                if result is not None:
                    return self.send(200, result)
            elif path.startswith('Api/public/'):
                file = os.path.join(HERE, 'files', os.path.basename(path))
                if os.path.isfile(file):
                    with open(file, 'rb') as f:
                        return self.send(200, f.read())
        self.send(404, {'status': 404, 'message': 'not found'})

    def send(self, code, result):
        if isinstance(result, bytes):
            content, kind = result, {'.png': 'image/png', '.pdf': 'application/pdf', '.mp4': 'video/mp4'}.get(
                os.path.splitext(self.path)[1], 'application/octet-stream')
        else:
            content, kind = json.dumps(result, ensure_ascii=False).encode('utf-8'), 'application/json; charset=utf-8'
        self.send_response(code)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(content)))
        self.end_headers()
        self.wfile.write(content)

    def log_message(self, format, *args):
        sys.stderr.write('stand-in: %s\n' % (format % args))


if __name__ == '__main__':
    server = ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1]) if len(sys.argv) > 1 else 0), Handler)
    print('port', server.server_address[1], flush=True)
    server.serve_forever()
