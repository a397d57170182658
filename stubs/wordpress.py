#!/usr/bin/env python3
"""A stand-in for a WordPress site with its JSON API, not WordPress itself: it serves on
127.0.0.1:8089 the four requests the app makes, computing each answer from a site file.

    python3 stubs/wordpress.py [--site FILE] [COMMAND ...]

FILE defaults to stubs/site.json. With a COMMAND it serves while the command runs and exits
with the command's status; without one it serves until stopped."""
import json, os, subprocess, sys, threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

args = sys.argv[1:]
site_file = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'site.json')
if args[:1] == ['--site']:
	site_file, args = args[1], args[2:]
with open(site_file) as f:
	site = json.load(f)


def pages(parent):
	return [dict(page, children=pages(page['id'])) for page in site['pages'] if page.get('parent', 0) == parent]


def posts(query, category=None):
	count, page = int(query.get('count', 10)), int(query.get('page', 1))
	fields = query.get('custom_fields', '').split(',')
	found = sorted((p for p in site['posts'] if category is None or category in p['categories']), key=lambda p: p['date'], reverse=True)
	return {'status': 'ok', 'posts': [dict(p, custom_fields={k: v for k, v in p.get('custom_fields', {}).items() if k in fields})
		for p in found[(page - 1) * count:page * count]]}


class Handler(BaseHTTPRequestHandler):
	def do_GET(self):
		query = {k: v[0] for k, v in parse_qs(urlparse(self.path).query).items()}
		method, answer = query.get('json'), None
		if method == 'get_category_index':
			answer = {'status': 'ok', 'categories': site['categories']}
		elif method == 'get_page_index':
			answer = {'status': 'ok', 'pages': pages(0)}
		elif method == 'get_recent_posts':
			answer = posts(query)
		elif method == 'get_category_posts':
			answer = posts(query, int(query['category_id']))
		self.send_response(200 if answer else 404)
		self.end_headers()
		self.wfile.write(json.dumps(answer or {'status': 'error', 'error': 'Not found.'}).encode())

	def log_message(self, *args):
		pass


server = ThreadingHTTPServer(('127.0.0.1', 8089), Handler)
if not args:
	server.serve_forever()
threading.Thread(target=server.serve_forever, daemon=True).start()
sys.exit(subprocess.call(args))
